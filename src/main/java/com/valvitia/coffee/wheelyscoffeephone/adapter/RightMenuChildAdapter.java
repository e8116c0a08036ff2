/*
 * Fills one group's product grid. Each cell shows the product's getEnname and getName values, a
 * currency-formatted price and a rounded image, plus a cart badge with the count when that count
 * is at least 1. Tapping a cell asks the owning PointOrderActivity to show its goods dialog for
 * that product. The public cartCount and the product field are overwritten on every bind, so they
 * reflect whichever cell was bound last.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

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
import com.valvitia.coffee.wheelyscoffeephone.util.ImageLoader;
import com.valvitia.coffee.wheelyscoffeephone.domain.PointOrderBean;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class RightMenuChildAdapter extends RecyclerView.Adapter<RightMenuChildAdapter.MyViewHolder> {

    /**
     * Set by every bindProduct call, so it holds the count of the last bound cell, or 0 when that
     * count was below 1.
     */
    public int cartCount;
    private PointOrderBean.ItemVoListBean.ProductListBean product;
    /**
     * Index of the owning group, as passed in by RightMenuAdapter.
     */
    private int groupPosition;
    private PointOrderActivity activity;
    private LayoutInflater inflater;
    private List<PointOrderBean.ItemVoListBean.ProductListBean> products = new ArrayList<>();
    private NumberFormat currencyFormat;

    public RightMenuChildAdapter(PointOrderActivity activity, List<PointOrderBean.ItemVoListBean.ProductListBean> products, int groupPosition) {
        this.products = products;
        this.activity = activity;
        this.groupPosition = groupPosition;
        // Uses the default locale's currency symbol and grouping with at most two decimals, e.g.
        // 3.456 shows as 3.46 with that symbol.
        currencyFormat = NumberFormat.getCurrencyInstance();
        currencyFormat.setMaximumFractionDigits(2);
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_right_menu_child, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        product = products.get(position);
        holder.bindProduct(product);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fetches the product again at click time using the position captured at bind.
                activity.showGoodsDialog(products.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_coffee_pic)
        ImageView ivCoffeePic;
        @BindView(R.id.coffee_name)
        TextView coffeeName;
        @BindView(R.id.coffee_kind)
        TextView coffeeKind;
        @BindView(R.id.coffee_price)
        TextView coffeePrice;
        @BindView(R.id.tv_cart_num)
        TextView tvCartNum;
        @BindView(R.id.rel_cart_num)
        RelativeLayout relCartNum;

        PointOrderBean.ItemVoListBean.ProductListBean product;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindProduct(PointOrderBean.ItemVoListBean.ProductListBean product) {
            this.product = product;
            coffeeName.setText(product.getEnname());
            coffeeKind.setText(product.getName());
            // A count of 0 or below hides the badge with GONE, which frees its space; a positive
            // count such as 3 shows the badge with the text "3".
            if(product.getCount() < 1){
                cartCount = 0;
                relCartNum.setVisibility(View.GONE);
            }else {
                cartCount = product.getCount();
                relCartNum.setVisibility(View.VISIBLE);
                tvCartNum.setText(cartCount+"");
            }
            double price = 0;
            if(!TextUtils.isEmpty(product.getPrice()+"")){
                price = product.getPrice();
            }
            // A price of 0 is still shown, formatted as zero in the locale's currency.
            coffeePrice.setText(currencyFormat.format(price));
            // A new ImageLoader is made on each bind and is given the product image, the
            // goods_loading resource and the target ImageView.
            ImageLoader imageLoader = new ImageLoader(activity);
            imageLoader.loadRoundedImage(product.getImg(),R.mipmap.goods_loading,ivCoffeePic);
        }
    }
}
