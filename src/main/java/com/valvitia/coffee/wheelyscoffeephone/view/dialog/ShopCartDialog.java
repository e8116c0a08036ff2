/*
 * Shows the cart of a PointOrderActivity as a bottom sheet: a product list with plus and minus
 * buttons, a badge with the total item count, the summed price and a checkout button. The product
 * list is the very object the activity passed in, so this dialog, its adapter and the activity all
 * read the same items. The dialog hands count changes, clearing and checkout to the activity;
 * removeItem and refreshCart are the public ways to redraw the list, badge and price afterwards.
 */
package com.valvitia.coffee.wheelyscoffeephone.view.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.activity.PointOrderActivity;
import com.valvitia.coffee.wheelyscoffeephone.adapter.ShopCartAdapter;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseApplication;
import com.valvitia.coffee.wheelyscoffeephone.domain.PointOrderBean;
import com.valvitia.coffee.wheelyscoffeephone.widgit.DividerGridItemDecoration;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ShopCartDialog extends Dialog {

    @BindView(R.id.line_clear)
    LinearLayout lineClear;
    @BindView(R.id.rv_goods_list)
    RecyclerView rvGoodsList;
    @BindView(R.id.tv_way)
    TextView tvWay;
    @BindView(R.id.btn_confitm)
    RelativeLayout btnConfitm;
    @BindView(R.id.cart_account)
    TextView cartAccount;
    @BindView(R.id.sum)
    TextView sum;
    @BindView(R.id.tv_cart_num)
    TextView tvCartNum;
    @BindView(R.id.rel_cart_num)
    RelativeLayout relCartNum;
    @BindView(R.id.rel_shop_cart)
    RelativeLayout relShopCart;
    /**
     * Replaced in the constructor by the activity's own list object; clearClick and removeItem
     * change that shared list directly.
     */
    private List<PointOrderBean.ItemVoListBean.ProductListBean> products = new ArrayList<>();
    private NumberFormat currencyFormat;
    private PointOrderActivity activity;
    private ShopCartAdapter adapter;
    /**
     * Sum of getAccount over the products; initViews adds onto its starting value of 0 and
     * refreshCart resets it before summing.
     */
    private double total = 0;

    public ShopCartDialog(PointOrderActivity context, List<PointOrderBean.ItemVoListBean.ProductListBean> products) {
        super(context, R.style.DialogPointGodds);
        activity = context;
        this.products = products;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shop_cart);
        // Must follow setContentView so the bound views exist, and must come before initViews,
        // which uses them.
        ButterKnife.bind(this);

        // The currency format follows the device locale. One or two fraction digits mean 12.35
        // shows as 12.35 and 12 as 12.0 in that currency.
        currencyFormat = NumberFormat.getCurrencyInstance();
        currencyFormat.setMaximumFractionDigits(2);
        currencyFormat.setMinimumFractionDigits(1);

        initViews();
        initWindow();
    }

    /**
     * 清空
     */
    @OnClick(R.id.line_clear)
    void clearClick() {
        // Does nothing for an empty cart; otherwise it empties the shared list, so the activity
        // also sees it empty, and it sets the price text to a fixed string rather than formatting
        // it through currencyFormat.
        if (products.size() != 0) {
            cartAccount.setText("\uffe5 0");
            products.clear();
            updateCartBadge(products);
            activity.clearCart();
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * 确定
     */
    @OnClick(R.id.btn_confitm)
    void confirmClick() {
        // The activity checks out before the dialog closes; when the shop is closed initViews
        // makes this button unclickable, so the method is not reached by tapping it.
        activity.checkout();
        dismiss();
    }

    /**
     * 消失
     */
    @OnClick(R.id.rel_shop_cart)
    void dismissClick() {
        // Tapping the rel_shop_cart area closes the sheet without touching the cart.
        dismiss();
    }

    private void initViews() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rvGoodsList.setLayoutManager(layoutManager);
        adapter = new ShopCartAdapter(activity, products);
        rvGoodsList.setAdapter(adapter);
        rvGoodsList.addItemDecoration(new DividerGridItemDecoration(activity));
        adapter.setOnItemClickListener(new ShopCartAdapter.ItemClickListener() {
            @Override
            public void onPlusClick(View view, int position) {
                // The activity gets the list and the position so it changes the count on the same
                // item the adapter shows.
                activity.increaseCount(products, position);
            }

            @Override
            public void onReduceClick(View view, int position) {
                activity.decreaseCount(products, position);
            }
        });
        updateCartBadge(products);

        // Example: two products with accounts 12.5 and 8 give a total of 20.5, which
        // currencyFormat shows as 20.5 with the device currency symbol.
        for (int i = 0; i < products.size(); i++) {
            total += products.get(i).getAccount();
        }
        cartAccount.setText(currencyFormat.format(total));

        // shopOpen is read only here, and initViews runs only from onCreate, so a later change to
        // the flag is not reflected while this dialog exists.
        if (BaseApplication.shopOpen) {
            btnConfitm.setBackgroundColor(Color.parseColor("#ee2624"));
            tvWay.setText("结算");
            btnConfitm.setClickable(true);
        } else {
            btnConfitm.setBackgroundColor(Color.parseColor("#d9d9d9"));
            tvWay.setText("店铺打烊");
            // Setting clickable to false works because it runs after ButterKnife.bind; setting a
            // click listener makes a view clickable again, so the order matters.
            btnConfitm.setClickable(false);
        }
    }

    private void initWindow() {
        Window window = this.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//窗口大小
        // Anchors the sheet at the bottom at full width, with height from the content.
        window.setGravity(Gravity.BOTTOM);//设置Dialog弹窗在底部
        setCanceledOnTouchOutside(true);//设置窗口外可关闭
        setCancelable(true);//设置点返回键可关闭
    }

    /**
     * Removes the item from the shared list and redraws the rows; the total and the badge keep
     * their old values until refreshCart runs.
     */
    public void removeItem(int position) {
        products.remove(position);
        adapter.notifyDataSetChanged();
    }

    public void refreshCart(List<PointOrderBean.ItemVoListBean.ProductListBean> products) {
        updateCartBadge(products);
        // Resets total before re-summing so repeated refreshes do not pile onto the previous sum;
        // an empty list leaves 0, shown as 0.0 in the device currency.
        total = 0;
        if(products.size()>0){
            for (int i = 0; i < products.size(); i++) {
                total = total + this.products.get(i).getAccount();
            }
        }else{
            total = 0;
        }
        cartAccount.setText(currencyFormat.format(total));

        adapter.notifyDataSetChanged();
    }

    private void updateCartBadge(List<PointOrderBean.ItemVoListBean.ProductListBean> products) {
        // Example: counts 2 and 3 set the badge to 5; a total of 0 hides it with GONE so it takes
        // no space.
        int totalCount = 0;
        for (int i = 0; i < products.size(); i++) {
            totalCount += products.get(i).getCount();
        }
        if (totalCount > 0) {
            tvCartNum.setText("" + totalCount);
            relCartNum.setVisibility(View.VISIBLE);
        } else {
            relCartNum.setVisibility(View.GONE);
        }
    }
}
