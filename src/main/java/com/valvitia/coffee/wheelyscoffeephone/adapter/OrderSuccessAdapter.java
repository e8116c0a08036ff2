/*
 * Lists the goods of a paid order, one row each, showing the product name with its spec,
 * getProductename's text, a count and a currency-formatted amount. onBindViewHolder picks which
 * count and fee apply, and bindAmount writes them to the row.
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
import com.valvitia.coffee.wheelyscoffeephone.domain.PaySuccessBean;
import com.valvitia.coffee.wheelyscoffeephone.util.CommonUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderSuccessAdapter extends RecyclerView.Adapter<OrderSuccessAdapter.MyViewHolder> {

    /**
     * The constructor replaces this with the caller's list itself. A null list counts as zero
     * rows.
     */
    private List<PaySuccessBean.GoodsBean> goodsList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private NumberFormat currencyFormat;
    /**
     * Holds only the item last bound and is overwritten on every bind.
     */
    private PaySuccessBean.GoodsBean currentGoods;

    public OrderSuccessAdapter(Context context, List<PaySuccessBean.GoodsBean> goods) {
        this.context = context;
        goodsList = goods;
        inflater = LayoutInflater.from(context);

        // Uses the default locale's currency format, capped at two decimal places.
        currencyFormat = NumberFormat.getCurrencyInstance();
        currencyFormat.setMaximumFractionDigits(2);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_order_detail, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        currentGoods = goodsList.get(position);
        holder.nickName.setText(currentGoods.getProductename());
        // An empty description shows the name alone; otherwise the description is appended in
        // parentheses. For example, name Latte and spec Large give "Latte(Large)".
        String spec = currentGoods.getDescription();
        if (TextUtils.isEmpty(spec)) {
            holder.name.setText(currentGoods.getProductname());
        } else {
            holder.name.setText(currentGoods.getProductname() + "(" + spec + ")");
        }
        String discount = "";
        if (!TextUtils.isEmpty(discount + currentGoods.getDiscountnum())) {
            discount = currentGoods.getDiscountnum() + "";
        }
        // With a ONEBUYONE discount (BaseApplication.buyOneGetOne), a positive discount count shows the
        // discount count and the paid fee instead of quantity and total.
        if (BaseApplication.buyOneGetOne) {
            // A discount count of zero or less falls back to quantity and total fee, the same as
            // when the flag is off.
            if (Integer.parseInt(discount) > 0) {
                bindAmount(holder, currentGoods.getDiscountnum(), currentGoods.getPaidfee());
            } else {
                bindAmount(holder, currentGoods.getQuantity(), currentGoods.getTotalfee());
            }
        } else {
            bindAmount(holder, currentGoods.getQuantity(), currentGoods.getTotalfee());
        }


    }

    /**
     * Writes the count with an X prefix, so 2 gives "X2". The fee is formatted by currencyFormat
     * and then passed through CommonUtils.cleanAmount.
     */
    private void bindAmount(MyViewHolder holder, int count, double totalfee) {
        holder.count.setText("X" + count);
        double fee = 0.00;
        if (!TextUtils.isEmpty(totalfee + "")) {
            fee= totalfee;
        }
        holder.account.setText(CommonUtils.cleanAmount(currencyFormat.format(fee)));
    }

    @Override
    public int getItemCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor from the views of
     * item_order_detail.
     */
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
}
