/*
 * Shows the lines of an existing order, one row each, from OrderDetailBean detail entries. A row
 * shows the product name followed directly by its description, the other product name, a count and
 * a currency amount. The fees arrive as strings and are parsed on each bind. The count and fee
 * shown follow the same buy-one-get-one rule as the confirm list. setItems copies new lines into
 * the list given to the constructor and redraws all rows.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseApplication;
import com.valvitia.coffee.wheelyscoffeephone.domain.OrderDetailBean;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<OrderDetailBean.DetailListBean> items = new ArrayList<>();
    private OrderDetailBean.DetailListBean currentDetail;
    private NumberFormat priceFormat;

    public OrderDetailAdapter(Context context, List<OrderDetailBean.DetailListBean> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        priceFormat = NumberFormat.getCurrencyInstance();
        priceFormat.setMaximumFractionDigits(2);
        priceFormat.setMinimumFractionDigits(1);
    }

    @Override
    public OrderDetailAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_order_detail, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        currentDetail = items.get(position);
        if (currentDetail != null) {
            // The description is appended with no separator between it and the name.
            holder.name.setText(currentDetail.getProductname()+currentDetail.getDescription());
            holder.nickName.setText(currentDetail.getProductename());
            double accountPrice = 0.00;
            int count = 0;
            int discountnum = 0;
            if (!TextUtils.isEmpty(currentDetail.getDiscountnum()+"")) {
                discountnum = currentDetail.getDiscountnum();
            }
            // With buy-one-get-one on and a positive discount number, the row shows that number
            // and the paid fee; otherwise it shows the quantity and total fee.
            if (BaseApplication.buyOneGetOne) {
                if (discountnum > 0) {
                    // parseDouble throws NumberFormatException on a non-numeric fee and
                    // NullPointerException on null.
                    accountPrice = Double.parseDouble(currentDetail.getPaidfee());
                    count = discountnum;
                } else {
                    accountPrice = Double.parseDouble(currentDetail.getTotalfee());
                    count = currentDetail.getQuantity();
                }
            } else {
                accountPrice = Double.parseDouble(currentDetail.getTotalfee());
                count = currentDetail.getQuantity();
            }
            // A quantity of 3 and a total fee of 36 show as X3 and 36.0 with the locale's currency
            // symbol.
            holder.count.setText("X" + count);
            holder.account.setText(priceFormat.format(accountPrice));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return items == null ? 0 : items.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.nick_name)
        TextView nickName;
        @BindView(R.id.account)
        TextView account;
        @BindView(R.id.count)
        TextView count;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setItems(List<OrderDetailBean.DetailListBean> detailList) {
        // An empty list leaves the current rows in place; detailList itself must not be null.
        if (detailList.size() > 0) {
            items.clear();
            items.addAll(detailList);
            notifyDataSetChanged();
        }
    }
}
