/*
 * Shows the items of an order awaiting confirmation, one row each, filled by onBindViewHolder. The
 * row name joins the product name with a style label. That label is decoded from the item's
 * description JSON into four y or n flags for cup size, temperature, strength and milk. Count and
 * amount come from bindCountAndAccount. It shows either the discount number and paid fee or the
 * quantity and total fee, depending on BaseApplication.buyOneGetOne and the item's discount
 * number.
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

import com.google.gson.Gson;
import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseApplication;
import com.valvitia.coffee.wheelyscoffeephone.domain.OrderConfirmBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.StyleInfo;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderConfirmAdapter extends RecyclerView.Adapter<OrderConfirmAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<OrderConfirmBean.DetailListBean> items = new ArrayList<>();
    private OrderConfirmBean.DetailListBean currentDetail;
    /**
     * Scratch values shared by every bind; each bind assigns them all before reading them.
     */
    private String description;
    private String cupSizeText ;
    private String strengthText ;
    private String temperatureText ;
    private String milkText ;
    /**
     * Set on each bind: a row without a description shows medium, normal, hot, no milk.
     */
    private String largeFlag = "n";
    private String strongFlag = "n";
    private String hotFlag = "y";
    private String milkFlag = "n";
    private StyleInfo style;
    private NumberFormat priceFormat;

    public OrderConfirmAdapter(Context context, List<OrderConfirmBean.DetailListBean> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        priceFormat = NumberFormat.getCurrencyInstance();
        priceFormat.setMaximumFractionDigits(2);
        priceFormat.setMinimumFractionDigits(1);
    }

    @Override
    public OrderConfirmAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_order_detail, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        currentDetail = items.get(position);
        holder.nickName.setText(currentDetail.getProductename());
        description = currentDetail.getDescription();
        if (!TextUtils.isEmpty(description)) {
            // Gson maps the description onto StyleInfo, and malformed JSON throws. A missing key
            // leaves its flag null, which later falls to the empty-label branches.
            style = new Gson().fromJson(description, StyleInfo.class);
            largeFlag = style.getCafelarge();
            strongFlag = style.getCafebean();
            hotFlag = style.getCafehot();
            milkFlag = style.getCafemilk();
        } else {
            largeFlag = "n";
            strongFlag = "n";
            hotFlag = "y";
            milkFlag = "n";
        }
        // Flag y picks the large cup label, n the medium one, and any other value gives no label.
        if (TextUtils.equals(largeFlag, "y")) {
            cupSizeText = "大杯";
        } else if(TextUtils.equals(largeFlag, "n")) {
            cupSizeText = "中杯";
        } else {
            cupSizeText = "";
        }
        if (TextUtils.equals(strongFlag, "y")) {
            strengthText = "·特浓";
        } else {
            strengthText = "";
        }
        // Here n means cold and y hot; any other value adds nothing.
        if (TextUtils.equals(hotFlag, "n")) {
            temperatureText = "·冷";
        } else if(TextUtils.equals(hotFlag, "y")) {
            temperatureText = "·热";
        } else {
            temperatureText = "";
        }
        if (TextUtils.equals(milkFlag, "y")) {
            milkText = "·加奶";
        } else {
            milkText = "";
        }
        // Parts join in the order cup, temperature, strength, milk, so flags large y, hot n,
        // strong y, milk y give 大杯·冷·特浓·加奶.
        description = cupSizeText + temperatureText + strengthText + milkText;
        description = description.replace("null","");
        // Drops the leading separator left when the cup label is empty, so an unknown size flag
        // with hot y yields 热, not ·热.
        if (!TextUtils.isEmpty(description) && description.substring(0, 1).equals("·")) {
            description =  description.substring(1,description.length());
        }
        // For a Latte with a medium, hot style this shows Latte(中杯·热).
        if (TextUtils.isEmpty(description)) {
            holder.name.setText(currentDetail.getProductname());
        } else {
            holder.name.setText(currentDetail.getProductname() + "(" + description + ")");
        }
        int discountnum = 0;
        if (!TextUtils.isEmpty(currentDetail.getDiscountnum()+"")) {
            discountnum = currentDetail.getDiscountnum();
        }
        // Under buy-one-get-one, a positive discount number switches the row to that number and
        // the paid fee; otherwise the quantity and total fee are shown.
        if (BaseApplication.buyOneGetOne) {
            if (discountnum > 0) {
                bindCountAndAccount(holder,currentDetail.getDiscountnum(),currentDetail.getPaidfee());
            } else {
                bindCountAndAccount(holder, currentDetail.getQuantity()
                        , currentDetail.getTotalfee());
            }
        } else {
            bindCountAndAccount(holder, currentDetail.getQuantity()
                    , currentDetail.getTotalfee());
        }
    }

    /**
     * Shows the count as X followed by the number, so 2 becomes X2, and shows the amount through
     * the shared currency format.
     */
    private void bindCountAndAccount (MyViewHolder holder, int count, double account) {
        String countText = "X" + count;
        holder.count.setText(countText);
        double accountPrice = 0;
        if (!TextUtils.isEmpty(account + "")) {
            accountPrice = account;
        }
        holder.account.setText(priceFormat.format(accountPrice));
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
}
