/*
 * Fills a RecyclerView list of cart products, one row per entry of the list handed to the
 * constructor. Each bind turns the product's yes/no option flags into words for the style line,
 * multiplies unit price by count into a currency-formatted total, and changes the minus icon when
 * the count is 1. Plus and minus taps go with the row position to a listener, which is attached
 * only to rows bound after setOnItemClickListener. The option, count and price fields are shared
 * by all rows and hold the values of the last row bound.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.domain.PointOrderBean;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ShopCartAdapter extends RecyclerView.Adapter<ShopCartAdapter.MyViewHolder> {

    //是
    public static final String YES_VALUE = "y";
    //不是
    public static final String NO_VALUE = "n";
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this list with its argument, which may be null; getItemCount then
     * reports no rows.
     */
    private List<PointOrderBean.ItemVoListBean.ProductListBean> products = new ArrayList<PointOrderBean.ItemVoListBean.ProductListBean>();
    private PointOrderBean.ItemVoListBean.ProductListBean currentProduct;
    //购买的杯型 大杯 or 中杯
    private String cupSize;
    //豆子类型 存在:double 不存在:''
    private String beanType;
    //hot:热 cold:冷
    private String temperature;
    //是否加奶 存在:milk 不存在:''
    private String milkType;
    //购买的数量
    private int quantity;
    //总计金额
    private double totalPrice;
    //单件商品的价格
    private double unitPrice = 0;

    /**
     * Created from the default locale, so the currency symbol and separators follow the device
     * settings.
     */
    private NumberFormat currencyFormat;

    //点击监听器
    private ItemClickListener itemClickListener;

    /**
     * Receives taps on a row's plus and minus icons; position is the adapter position captured
     * when that row was last bound.
     */
    public interface ItemClickListener {
        void onPlusClick(View v, int position);

        void onReduceClick(View v, int position);
    }

    public ShopCartAdapter(Activity activity, List<PointOrderBean.ItemVoListBean.ProductListBean> products) {
        this.activity = activity;
        this.products = products;
        inflater = LayoutInflater.from(activity);
        currencyFormat = NumberFormat.getCurrencyInstance();
        //最大小数部分位数
        currencyFormat.setMaximumFractionDigits(2);
        // With at least one and at most two fraction digits, a total of 36 is shown as 36.0 after
        // the currency symbol.
        currencyFormat.setMinimumFractionDigits(1);

    }

    /**
     * Rows already on screen keep their old handlers until they are bound again, since
     * onBindViewHolder reads the listener only at bind time.
     */
    public void setOnItemClickListener(final ItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView add the row itself while the parent
        // still supplies the layout params.
        View view = inflater.inflate(R.layout.item_shop_cart, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        // Kept in a field shared by all rows, so it always refers to the most recently bound
        // product; a null entry leaves a recycled row showing its earlier content.
        currentProduct = products.get(position);

        if (currentProduct != null) {
            //名称
            myViewHolder.goodsName.setText(currentProduct.getName());
            //描述(昵称)
            myViewHolder.goodsNickname.setText(currentProduct.getEnname());

            // Only the exact flag "y" selects the large cup; "n", empty or null all give the
            // medium cup.
            if (TextUtils.equals(currentProduct.getCafelarge(), YES_VALUE)) {
                cupSize = "大杯";
            } else {
                cupSize = "中杯";
            }

            if (TextUtils.equals(currentProduct.getCafebean(), YES_VALUE)) {
                beanType = "double";
            } else {
                beanType = "";
            }

            // When the flag is empty, no temperature is shown.
            if (!TextUtils.isEmpty(currentProduct.getCafehot())) {
                // A non-empty flag other than "y", such as "n", gives cold.
                if (TextUtils.equals(currentProduct.getCafehot(), YES_VALUE)) {
                    temperature = "hot";
                } else {
                    temperature = "cold";
                }
            } else {
                temperature = "";
            }

            if (TextUtils.equals(currentProduct.getCafemilk(), YES_VALUE)) {
                milkType = "milk";
            } else {
                milkType = "";
            }

            // A row without options shows "中杯" followed by blank slots.
            myViewHolder.goodsStyle.setText((cupSize + "  " + beanType + "  " + temperature + "  " + milkType).replace("null", ""));

            if (!TextUtils.isEmpty("" + currentProduct.getCount())) {
                quantity = currentProduct.getCount();
            }
            myViewHolder.goodNum.setText("" + quantity);

            if (!TextUtils.isEmpty("" + currentProduct.getUnitprice())) {
                unitPrice = currentProduct.getUnitprice();
            }
            // For example, a unit price of 12.25 with quantity 3 gives 36.75, which is shown with at
            // most two decimal places.
            totalPrice = unitPrice * quantity;
            myViewHolder.goodAccount.setText((currencyFormat.format(totalPrice)));

            // A count of exactly 1 shows goods_reduce_02, while any other count shows
            // goods_reduce.
            if (quantity == 1) {
                myViewHolder.ivReduce.setImageResource(R.mipmap.goods_reduce_02);
            } else {
                myViewHolder.ivReduce.setImageResource(R.mipmap.goods_reduce);
            }

            // New handlers replace any left on a recycled view; each captures this bind's
            // position, so a row must be rebound after items move for taps to report the right
            // index.
            if (null != itemClickListener) {
                myViewHolder.ivPlus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onPlusClick(v, position);
                    }
                });

                myViewHolder.ivReduce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onReduceClick(v, position);
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never asked for an item.
        return products == null ? 0 : products.size();
    }

    /**
     * ButterKnife fills these fields through the generated binding class, so they must stay
     * non-private and keep the same ids as the layout.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.goods_name)
        TextView goodsName;
        @BindView(R.id.goods_nickname)
        TextView goodsNickname;
        @BindView(R.id.goods_style)
        TextView goodsStyle;
        @BindView(R.id.good_account)
        TextView goodAccount;
        @BindView(R.id.iv_reduce)
        ImageView ivReduce;
        @BindView(R.id.good_num)
        TextView goodNum;
        @BindView(R.id.iv_plus)
        ImageView ivPlus;
        @BindView(R.id.change_num)
        LinearLayout changeNum;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Runs in the constructor so every field is set before the first onBindViewHolder uses
            // it.
            ButterKnife.bind(MyViewHolder.this, itemView);
        }

    }

}
