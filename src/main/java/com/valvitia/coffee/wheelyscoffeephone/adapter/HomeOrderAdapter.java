/*
 * Shows a user's past orders in a RecyclerView, one row per order. onBindViewHolder fills a row
 * from the order at its position and wires two clicks. A tap on the whole row reports the position
 * to the listener from setOnItemClickListener. The rel_again area opens PointOrderActivity for
 * that order's shop. setOrders copies new orders into the same list the constructor received and
 * redraws every row.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.activity.PointOrderActivity;
import com.valvitia.coffee.wheelyscoffeephone.domain.UserOrderBean;
import com.valvitia.coffee.wheelyscoffeephone.util.ImageLoader;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class HomeOrderAdapter extends RecyclerView.Adapter<HomeOrderAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<UserOrderBean> orders = new ArrayList<>();
    private ImageLoader imageLoader;
    /**
     * An order whose status equals this text gets its status drawn in dark red.
     */
    public final static String PAID_STATUS = "已支付";
    private HomeOrderItemClickListener itemClickListener;
    /**
     * Overwritten on every bind and used only inside onBindViewHolder; the click handlers read
     * orders.get(position) instead.
     */
    private UserOrderBean currentOrder;
    /**
     * Currency format with one or two decimal places, so a net paid of 12.35 shows as 12.35 and 12
     * as 12.0.
     */
    private NumberFormat priceFormat;

    public HomeOrderAdapter(Context context, List<UserOrderBean> orders) {
        this.context = context;
        this.orders = orders;
        inflater = LayoutInflater.from(context);
        // Uses the device's default locale, which sets the currency symbol and separators shown.
        priceFormat = NumberFormat.getCurrencyInstance();
        priceFormat.setMaximumFractionDigits(2);
        priceFormat.setMinimumFractionDigits(1);
        imageLoader = new ImageLoader(context);

    }

    /**
     * Rows bound while no listener is set get no row click handler until they are bound again.
     */
    public void setOnItemClickListener(HomeOrderItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_home_order, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        currentOrder = orders.get(position);
        if (currentOrder != null) {
            holder.shopName.setText(currentOrder.getOrdertitle());
            // TextUtils.equals accepts null, so an order with no status takes the pale black
            // branch.
            if (TextUtils.equals(currentOrder.getOrderStatus(), PAID_STATUS)) {
                holder.payStatus.setTextColor(context.getResources().getColor(R.color.dark_red));
            } else {
                holder.payStatus.setTextColor(context
                        .getResources().getColor(R.color.tv_pale_black));
            }
            holder.payStatus.setText(currentOrder.getOrderStatus());
            int goodsCount = currentOrder.getDetailList().size();
            // Assumes at least one detail entry, because get(0) on an empty list throws
            // IndexOutOfBoundsException.
            String goodsName = currentOrder.getDetailList().get(0).getProductname();
            if (goodsCount == 1) {
                holder.goodsInfo.setText(goodsName);
            } else {
                // For three products headed by Latte this shows Latte等3种 >>.
                holder.goodsInfo.setText(goodsName + "等" + goodsCount + "种 >>");
            }
            double accountPrice = 0.00;
            // An empty or null netpaid shows as zero; a non-numeric string makes parseDouble throw
            // NumberFormatException.
            if (!TextUtils.isEmpty(currentOrder.getNetpaid())) {
                accountPrice = Double.parseDouble(currentOrder.getNetpaid());
            }
            holder.payAccount.setText(priceFormat.format(accountPrice));
            if (!TextUtils.isEmpty(currentOrder.getCreatetime())) {
                // Keeps only the first 16 characters; a non-empty time shorter than that throws
                // StringIndexOutOfBoundsException.
                holder.orderDate.setText(currentOrder.getCreatetime().substring(0, 16));
            }
            imageLoader.loadRoundedImage(currentOrder.getShopimg(),R.mipmap.user_head
                    ,holder.shopkeeperHead);
        }
        // position is captured at bind time, so a click reports the index the row had when it was
        // last bound.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, position);
                }
            });
        }
        holder.relAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(context, PointOrderActivity.class);
                // Concatenating with an empty string turns whatever getShopid returns into its
                // text form for the extra.
                bundle.putString("shop_id", "" + orders.get(position).getShopid());
                bundle.putString("shop_name", orders.get(position).getOrdertitle());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return orders == null ? 0 : orders.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.shopkeeper_head)
        ImageView shopkeeperHead;
        @BindView(R.id.shop_name)
        TextView shopName;
        @BindView(R.id.pay_status)
        TextView payStatus;
        @BindView(R.id.goods_info)
        TextView goodsInfo;
        @BindView(R.id.pay_account)
        TextView payAccount;
        @BindView(R.id.order_date)
        TextView orderDate;
        @BindView(R.id.rel_again)
        RelativeLayout relAgain;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface HomeOrderItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 数据刷新
     */
    public void setOrders(List<UserOrderBean> list) {
        // A null list is ignored and leaves the rows as they are; an empty list clears every row.
        if (list != null) {
            orders.clear();
            orders.addAll(list);
            notifyDataSetChanged();
        }
    }
}
