/*
 * Shows one product from PointOrderActivity in a full-screen dialog with its pictures, size
 * labels, price and a quantity control, and edits that product's cart entries. The constructor
 * copies the caller's cart map into a TreeMap keyed by goods key. onCreate binds views and then
 * runs initViews, which picks the product to show, draws the labels and sets the starting count.
 * Label clicks set goodsKey, selectedIndex and count. The plus, reduce and add-cart buttons then
 * change the entry stored under goodsKey and pass the whole map to activity.updateCart with
 * orderPosition.
 */
package com.valvitia.coffee.wheelyscoffeephone.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.activity.PointOrderActivity;
import com.valvitia.coffee.wheelyscoffeephone.adapter.DialogPictureAdapter;
import com.valvitia.coffee.wheelyscoffeephone.domain.ProductListBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.ProductPictureBean;
import com.valvitia.coffee.wheelyscoffeephone.util.CommonUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class UnmanVehicleDialog extends Dialog {
    //关闭
    @BindView(R.id.iv_close)
    ImageView ivClose;
    //图片栏
    @BindView(R.id.rv_picture)
    RecyclerView rvPicture;
    //规格
    @BindView(R.id.flexbox_layout)
    FlexboxLayout flexboxLayout;
    //商品名称
    @BindView(R.id.tv_name)
    TextView tvName;
    //提示
    @BindView(R.id.tv_alert)
    TextView tvAlert;
    //总价
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.add_account)
    TextView addAccount;
    //加入购物车
    @BindView(R.id.add_cart)
    TextView addCart;
    //加号
    @BindView(R.id.iv_plus)
    ImageView ivPlus;
    //数量
    @BindView(R.id.tv_count)
    TextView tvCount;
    //减号
    @BindView(R.id.iv_reduce)
    ImageView ivReduce;
    //加入购物车按钮
    @BindView(R.id.rel_add_cart)
    RelativeLayout relAddCart;
    //加减号
    @BindView(R.id.rel_count)
    RelativeLayout relCount;

    private PointOrderActivity activity;
    private ProductListBean product;
    private DialogPictureAdapter adapter;
    // 图片集合
    private List<ProductPictureBean> picMaps = new ArrayList<>();
    //规格
    private List<String> sizes = new ArrayList<>();
    //货号
    private String goodsKey;
    //已加入购物车
    private TreeMap<String, ProductListBean> cartItems = new TreeMap<>();
    /**
     * Holds the values of cartItems in ascending key order; only initViews reads it, to pick the
     * first entry.
     */
    private List<ProductListBean> cartList = new ArrayList<>();
    //数量
    private int count = 0;
    //选中的位置
    private int selectedIndex = -1;
    /**
     * Passed unchanged to every activity.updateCart call.
     */
    private int orderPosition = (-1);
    //单价
    private double unitPrice;
    //应付账款
    private double account;
    //货币格式化
    private NumberFormat currencyFormat;

    /**
     * putAll copies references, so the beans in cartItems are the caller's objects: count and
     * account changes on existing entries show through the caller's map, while added or removed
     * keys affect only this copy.
     */
    public UnmanVehicleDialog(PointOrderActivity activity, ProductListBean product,
                              Map<String, ProductListBean> cartItems, int orderPosition) {
        super(activity, R.style.DialogPointGodds);
        this.activity = activity;
        this.product = product;
        this.orderPosition = orderPosition;

        // A null map leaves the cart empty, so the add button is shown.
        if (cartItems != null) {
            this.cartItems.putAll(cartItems);
        }

        // TreeMap iterates in key order, so cartList.get(0) is the entry with the smallest goods
        // key string.
        if (this.cartItems.size() > 0) {
            for (ProductListBean bean : this.cartItems.values()) {
                cartList.add(bean);
            }
        }

        // Without pictures, picMaps stays an empty list, so the adapter always gets a non-null
        // list.
        if (product.getPicMapList() != null) {
            picMaps = product.getPicMapList();
        }
        // An empty size string leaves sizes empty, so no labels are drawn and goodsKey comes only
        // from the product.
        if (!TextUtils.isEmpty(product.getSize())) {
            sizes = CommonUtils.splitToList(product.getSize());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_unman_vehicle);
        ButterKnife.bind(this);

        // Must be set before initViews, which formats the first price; the currency symbol follows
        // the device's default locale.
        currencyFormat = NumberFormat.getCurrencyInstance();
        currencyFormat.setMaximumFractionDigits(2);
        initViews();
        setupWindow();
    }
    @OnClick({ R.id.iv_close,R.id.iv_plus, R.id.iv_reduce })
    void imgClick(ImageView img) {
        // Plus and reduce both change the cart first and then recompute the price from the new
        // count.
        switch (img.getId()) {
            // 关闭
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_plus:
                addToCart();
                updateTotal();
                break;
            case R.id.iv_reduce:
                reduceFromCart();
                updateTotal();
                break;

        }
    }

    @OnClick({ R.id.add_cart })
    void onAddCart() {
        // Adding is allowed when the product has no sizes or a size is selected; addToCart then
        // writes the real count over the "1" set here. The price label is not recomputed on this
        // path.
        if (TextUtils.isEmpty(product.getSize()) || !TextUtils.isEmpty(goodsKey)) {
            tvCount.setText("1");
            addToCart();
        } else {
            activity.showToast("请选择商品规格");
            return;
        }


    }

    /**
     * 初始化控件
     */
    private void initViews(){
        // With no product nothing is filled in, and the views keep their layout defaults.
        if (product == null) return;
        // When the cart has entries, its first entry replaces the passed product, so name, price,
        // count and goodsKey come from that entry.
        if (cartList.size() > 0) {
            product = cartList.get(0);
        }

        tvName.setText(product.getName());
        tvAlert.setText(product.getNote());
        if (!TextUtils.isEmpty(product.getPrice() + "")) {
            unitPrice = product.getPrice();   // 当前实际单价就是原单价
        }
        // The starting count is the shown product's stored count, which updateCartState below may
        // replace.
        count = product.getCount();
        //如果折扣后总价不为0，则不变
        account = product.getAccount();
        if(account == 0){
            account = unitPrice;
        }
        // Example: count 2 and unit price 12.5 show 25; count 0 shows the bare unit price 12.5
        // instead.
        double totalPrice = count * unitPrice;
        if (totalPrice == 0) {
            tvAccount.setText(CommonUtils.formatPrice(currencyFormat.format(unitPrice)));
        }else {
            tvAccount.setText(CommonUtils.formatPrice(currencyFormat.format(totalPrice)));
        }

        // 商品图片
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        rvPicture.setLayoutManager(linearLayoutManager);
        adapter = new DialogPictureAdapter(activity, picMaps);
        rvPicture.setAdapter(adapter);

        // goodsKey must be set before the loop, because the matching size sets selectedIndex and
        // createLabel reads it to pick the selected background.
        goodsKey = product.getGoodskey();
        // Clearing keeps child index i equal to sizes index i, which the label click handler
        // relies on through getChildAt.
        flexboxLayout.removeAllViews();

        // 规格标签
        for (int i = 0; i < sizes.size(); i++) {
            if (TextUtils.equals(goodsKey,sizes.get(i)))
                selectedIndex = i;
            flexboxLayout.addView(createLabel(i));
        }

        // The starting cart lookup uses the product's size value as the key.
        updateCartState(product.getSize());
    }

    /**
     * 规格标签
     */
    public TextView createLabel(final int position) {
        TextView label = new TextView(activity);
        label.setGravity(Gravity.CENTER);
        label.setText(sizes.get(position));
        label.setTextSize(14);
        label.setTextColor(ContextCompat.getColor(activity, R.color.tv_pale_black));

        if (selectedIndex == position) {
            label.setBackgroundResource(R.drawable.shape_lable_selected);
        } else {
            label.setBackgroundResource(R.drawable.shape_lable_unselected);
        }

        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedIndex != position) {
                    // -1 means no label is selected, so there is no old background to reset.
                    if (selectedIndex >= 0) {
                        flexboxLayout.getChildAt(selectedIndex).setBackgroundResource(R.drawable.shape_lable_unselected);
                    }

                    flexboxLayout.getChildAt(position).setBackgroundResource(R.drawable.shape_lable_selected);
                    selectedIndex = position;
                    goodsKey = sizes.get(position);
                } else {
                    flexboxLayout.getChildAt(position).setBackgroundResource(R.drawable.shape_lable_unselected);
                    selectedIndex = -1;
                    goodsKey = "";
                }

                //判断点击的产品在已选的产品列表中
                updateCartState(goodsKey);
                // Runs after updateCartState so the price uses the count of the newly chosen size;
                // a size not in the cart shows one unit's price.
                updateTotal();
            }
        });

        // Padding and margins are given in dp and converted to pixels for the current screen
        // density.
        int verticalPadding = CommonUtils.dp2px(activity, 5);
        int horiZontalPadding = CommonUtils.dp2px(activity, 25);
        ViewCompat.setPaddingRelative(label, horiZontalPadding, verticalPadding, horiZontalPadding, verticalPadding);

        FlexboxLayout.LayoutParams layoutParams =
                new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int leftMargin = CommonUtils.dp2px(activity, 6);
        layoutParams.setMargins(leftMargin, CommonUtils.dp2px(activity, 16), leftMargin, 0);
        label.setLayoutParams(layoutParams);

        return label;
    }

    /**
     * 窗口设置
     */
    private void setupWindow(){
        // Must run after setContentView in onCreate; the window fills the screen, and touching
        // outside the content or pressing back closes the dialog.
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * 更新总价和实际总价
     */
    private void updateTotal(){
        // A zero count is raised to 1 in the field itself, so the label shows one unit's price.
        // Example: count 0 and unit price 12 give count 1 and a total of 12.
        if (count == 0){
            count = 1;
        }
        double total = count * unitPrice; //实际总价

        tvAccount.setText(CommonUtils.formatPrice(currencyFormat.format(total)));
        account = 0;
        account = account + total;
    }

    //选中产品更新状态
    private void updateCartState(String goodsKey) {
        ProductListBean cart = new ProductListBean();
        int count = 0;
        if (cartItems.size() > 0) {
            cart = cartItems.get(goodsKey);
        }

        if (cart != null) {
            count = cart.getCount();
        }

        // A positive count shows the plus/minus control with that number; otherwise the add button
        // is shown.
        if (count > 0) {
            tvCount.setText("" + count);
            relCount.setVisibility(View.VISIBLE);
            relAddCart.setVisibility(View.GONE);
        } else {
            relCount.setVisibility(View.GONE);
            relAddCart.setVisibility(View.VISIBLE);
        }

        this.count = count;
    }

    /**
     * 添加到购物车
     */
    private void addToCart() {
        // The new bean is used only when goodsKey has no entry yet; the selected size string is
        // stored as both its size and its goods key.
        ProductListBean cart = new ProductListBean();
        cart.setId(product.getId());
        cart.setName(product.getName());
        cart.setEnname(product.getEnname());
        cart.setNote(product.getNote());              // 说明
        cart.setPrice(product.getPrice());    // 原单价
        cart.setUnitprice(unitPrice);
        cart.setSize(this.goodsKey);                  // 规格
        cart.setGoodskey(goodsKey);            // 货号

        // A new key starts at count 1. An existing entry is incremented up to 99; at 99 a toast is
        // shown and the method returns without notifying the activity.
        if (cartItems.get(goodsKey) == null) {
            cart.setCount(1);
            cartItems.put(goodsKey, cart);  // 加入购物车
            relAddCart.setVisibility(View.GONE);
            relCount.setVisibility(View.VISIBLE);
        } else {
            cart = cartItems.get(goodsKey);
            if (cart.getCount() >= 99) {
                Toast.makeText(activity, "该商品类型已达到购买上限", Toast.LENGTH_LONG).show();
                return;
            }
            cart.setCount(cart.getCount() + 1);  // 加1
        }

        // Example: unit price 12.5 and count 3 give an account of 37.5.
        cart.setAccount(unitPrice * cart.getCount());    // 折扣后价格
        count = cart.getCount();
        tvCount.setText(count+"");

        // Sends the product id as a string, the whole cart map and the row position back to the
        // activity.
        activity.updateCart(cart.getId() + "", cartItems, orderPosition);
    }


    /**
     * 从购物车移除一件商品
     */
    private void reduceFromCart() {
        // With no entry for the current goodsKey nothing changes and the activity is not notified.
        if (cartItems.get(goodsKey) != null) {
            ProductListBean cart = cartItems.get(goodsKey);
            int count = cart.getCount();
            // A count of 1 removes the key. The removed bean keeps count 1, so the lines below set
            // the count field and label to 1 even though the control is hidden.
            if (count > 1) {
                cart.setCount(count - 1);
                this.count = cart.getCount();
                tvCount.setText(this.count+"");
            } else {
                cartItems.remove(goodsKey);
                relAddCart.setVisibility(View.VISIBLE);
                relCount.setVisibility(View.GONE);
            }

            cart.setAccount(unitPrice * cart.getCount());
            this.count = cart.getCount();
            tvCount.setText(this.count+"");
            // Sends the shown product's id, not the id stored on the cart entry.
            activity.updateCart(product.getId() + "", cartItems, orderPosition);
        }
    }
}
