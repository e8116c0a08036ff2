/*
 * Shows one order's details. It reads the trade number and shop from the launching intent, sets up
 * the toolbar and a vertical goods list, then requests the order with a signed parameter map. When
 * the reply arrives it fills the discount, payment, pickup or delivery and item views.
 * bindOrderDetail stores deliverMobile, which the call confirmation later dials. Calling needs
 * CALL_PHONE, so a tap goes through EasyPermissions first, and both the granted callback and the
 * annotated method lead to showCallConfirm. The reorder button opens PointOrderActivity for the
 * same shop.
 */
package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.adapter.OrderDetailAdapter;
import com.valvitia.coffee.wheelyscoffeephone.api.ApiClient;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseActivity;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseApplication;
import com.valvitia.coffee.wheelyscoffeephone.error.ApiException;
import com.valvitia.coffee.wheelyscoffeephone.net.ErrorSubscriber;
import com.valvitia.coffee.wheelyscoffeephone.domain.OrderDetailBean;
import com.valvitia.coffee.wheelyscoffeephone.util.SignUtil;
import com.valvitia.coffee.wheelyscoffeephone.view.dialog.CommonDialog;
import com.valvitia.coffee.wheelyscoffeephone.widgit.DividerGridItemDecoration;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class OrderDetailActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private static final int CALL_PERMISSION_REQUEST_CODE = 10001;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    //订单商品列表
    private List<OrderDetailBean.DetailListBean> detailList = new ArrayList<>();
    @BindView(R.id.goods_list)
    RecyclerView goodsList;
    @BindView(R.id.tv_compain_content)
    TextView tvCompainContent;
    @BindView(R.id.discount_account)
    TextView discountAccount;
    @BindView(R.id.pay_account)
    TextView payAccount;
    @BindView(R.id.info)
    TextView info;
    @BindView(R.id.key)
    TextView key;
    @BindView(R.id.take_key)
    TextView takeKey;
    @BindView(R.id.distribute_way)
    TextView distributeWay;
    @BindView(R.id.take_date)
    TextView takeDate;
    @BindView(R.id.line_take)
    LinearLayout lineTake;
    @BindView(R.id.distribute_address)
    TextView distributeAddress;
    @BindView(R.id.mobile_phone)
    TextView mobilePhone;
    @BindView(R.id.take_phone)
    TextView takePhone;
    @BindView(R.id.rel_moblie)
    RelativeLayout relMoblie;
    @BindView(R.id.line_call)
    LinearLayout lineCall;
    @BindView(R.id.tv_trade_no)
    TextView tvTradeNo;
    @BindView(R.id.line_address)
    LinearLayout lineAddress;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.take_again)
    TextView takeAgain;
    @BindView(R.id.line_discount)
    LinearLayout lineDiscount;

    /**
     * Stays null when the intent has no extras; it is then sent as the tradeno request value and
     * shown in the trade-number line.
     */
    public String tradeNo;
    public String shopId;
    public String shopName;
    private OrderDetailAdapter goodsAdapter;
    private OrderDetailBean orderDetail; //订单详情
    private CommonDialog callDialog;
    private NumberFormat currencyFormat; //价格格式化

    public String deliveryType, address, deliverMobile;//配送方式描述文字，地址，外卖员电话


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);

        // Currency format uses the device locale; with one to two fraction digits, 12.35 shows as
        // 12.35 and 12 as 12.0, so the displayed amounts match the charged ones.
        currencyFormat = NumberFormat.getCurrencyInstance();
        currencyFormat.setMaximumFractionDigits(2);
        currencyFormat.setMinimumFractionDigits(1);

        // Extras are read first because loadOrderDetail sends tradeNo. setupViews must run before
        // loading because the response callback uses goodsAdapter, and the call flow uses
        // callDialog.
        loadIntentExtras();
        setupViews();

        loadOrderDetail();
    }

    /**
     * Passes the shop under the same shop_id and shop_name keys this activity reads, so
     * PointOrderActivity gets the shop this order came from (or nulls if none was given).
     */
    @OnClick(R.id.take_again)
    void orderAgain() {
        Bundle bundle = new Bundle();
        bundle.putString("shop_id", shopId);
        bundle.putString("shop_name", shopName);
        openActivity(PointOrderActivity.class, bundle);
    }

    @OnClick(R.id.rel_moblie)
    void callClick() {
        requestCallPermission();
    }

    /**
     * Without extras, all three fields keep their null defaults rather than failing here.
     */
    private void loadIntentExtras() {
        Bundle intentExtras = this.getIntent().getExtras();
        if (intentExtras != null) {
            tradeNo = intentExtras.getString("trade_no");
            shopId = intentExtras.getString("shop_id");
            shopName = intentExtras.getString("shop_name");
        }
    }

    private void setupViews() {
        tvTitle.setText("订单详情");
        toolbar.setNavigationIcon(R.mipmap.iv_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderDetailActivity.this.finish();
            }
        });


        // Created once and reused, so showCallConfirm can check isShowing on the same instance.
        callDialog = new CommonDialog(currentActivity);
        //初始化外送列表
        //设置recyclerview的属性设置
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        goodsList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        goodsList.addItemDecoration(new DividerGridItemDecoration(this));
        goodsList.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with the empty list; the loaded items replace it through setItems.
        goodsAdapter = new OrderDetailAdapter(OrderDetailActivity.this, detailList);

        goodsList.setAdapter(goodsAdapter);
    }

    /**
     * Both start at 0 and are overwritten only when the response string is non-empty, so a missing
     * discount leaves 0 and hides the discount line.
     */
    private double discount = 0; //优惠
    private double payFee = 0; //实付金额

    /**
     * Does nothing when orderDetail is null. Otherwise it sets the discount text, the amount paid
     * and one of three pickup or delivery layouts chosen by category, then fills the pickup key,
     * delivery-type and trade-number lines.
     */
    private void bindOrderDetail() {

        if (orderDetail != null) {
            tvCompainContent.setText(orderDetail.getDisreason());//优惠类型

            // ONEBUYONE orders show a free-cup count instead of a money discount, and set the
            // global BaseApplication.buyOneGetOne flag, which other screens can read.
            if (TextUtils.equals(orderDetail.getDiscounttype(), "ONEBUYONE")) {
                BaseApplication.buyOneGetOne = true;
                if (!TextUtils.isEmpty(orderDetail.getDiscountnum())) {
                    discountAccount.setText("送" + orderDetail.getDiscountnum() + "杯");
                }

            } else {
                BaseApplication.buyOneGetOne = false;
                if (!TextUtils.isEmpty(orderDetail.getDiscount())) {
                    // parseDouble throws NumberFormatException on a non-numeric string; nothing in
                    // this method catches it.
                    discount = Double.parseDouble(orderDetail.getDiscount());
                }
                //优惠金额

                if (discount == 0) {
                    lineDiscount.setVisibility(View.GONE);
                } else
                    lineDiscount.setVisibility(View.VISIBLE);
                // The text is set even when the line is hidden. For example, a discount of "5"
                // gives a minus sign followed by the formatted 5.0.
                discountAccount.setText("-" + currencyFormat.format(discount));
            }


            //实付金额

            if (!TextUtils.isEmpty(orderDetail.getPayfee())) {
                payFee = Double.parseDouble(orderDetail.getPayfee());
            }
            deliverMobile = orderDetail.getDelivermobile();

            String category = orderDetail.getCategory();
            payAccount.setText("实付" + currencyFormat.format(payFee));

            // Only the exact strings RESERVED and TAKEAWAY choose the first two layouts; any other
            // category, including null, falls to the same-day pickup layout.
            if ("RESERVED".equals(category)) { //自取预约

                deliveryType = "预约自取";
                address = orderDetail.getShopaddress();
                takeDate.setText("取杯时间：" + orderDetail.getTaketime());
                distributeAddress.setText("店铺地址：" + address);
                lineAddress.setVisibility(View.VISIBLE);//地址布局显示（店铺地址，收货地址）
                lineTake.setVisibility(View.VISIBLE);//取杯时间显示
                lineCall.setVisibility(View.GONE);//收货人手机
            } else if ("TAKEAWAY".equals(category)) { //外卖

                deliveryType = "配送上门";
                // String concatenation turns a null part into the text "null", and the two parts
                // are joined by two spaces.
                address = orderDetail.getAddress() + "  " + orderDetail.getDetailaddress();
                lineAddress.setVisibility(View.VISIBLE);//显示地址布局（店铺地址，收货地址）
                distributeAddress.setText("收货地址：" + address);
                // The number shown here is the same deliverMobile that the confirm dialog dials
                // when rel_moblie is tapped.
                takePhone.setText(orderDetail.getDelivermobile() + "（点击可拨打）");//显示送货人手机号
                lineTake.setVisibility(View.GONE);//隐藏取杯时间布局（用于自取）
                lineCall.setVisibility(View.VISIBLE);//显示收货人手机布局

            } else { //即时自取

                deliveryType = "当日自取";
                address = orderDetail.getShopaddress();
                distributeAddress.setText("店铺地址：" + address);//显示店铺地址
                lineAddress.setVisibility(View.VISIBLE);
                lineTake.setVisibility(View.GONE);//隐藏取杯时间布局
                lineCall.setVisibility(View.GONE);//隐藏收货人手机
            }
            takeKey.setText(orderDetail.getTakekey());

            distributeWay.setText("配送方式：" + deliveryType);
            // The trade number shown comes from the intent, not from the response.
            tvTradeNo.setText("订单编号：" + tradeNo);
        }
    }

    /**
     * Shows a loading indicator, signs the one-entry map through SignUtil and subscribes. The
     * indicator is hidden on both API error and completion, so either ending closes it.
     */
    private void loadOrderDetail() {
        showLoading(this, "正在加载中...");
        Map<String, String> request = new HashMap<>();
        request.put("tradeno", tradeNo);
        ApiClient.getInstance().getOrderDetail(SignUtil.signParams(request))
                .subscribe(new ErrorSubscriber<OrderDetailBean>() {
                    @Override
                    protected void onApiError(ApiException e) {
                        hideLoading();
                        showConfirmDialog(e.getDisplayMessage());
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onNext(OrderDetailBean orderDetailBean) {
                        onOrderDetailLoaded(orderDetailBean);
                    }

                    // Replaces detailList with the response's list and binds the header views. The
                    // adapter is updated only when that list has items, so an empty result (or a
                    // null bean) leaves the list as it was.
                    public void onOrderDetailLoaded(OrderDetailBean orderDetailBean) {
                        orderDetail = orderDetailBean;
                        if (orderDetail != null) {
                            detailList = orderDetail.getDetailList();
                            bindOrderDetail();
                        }

                        // If the response bean's getDetailList returned null, this size call would
                        // throw.
                        if (detailList.size() > 0) {
                            goodsAdapter.setItems(detailList);
                        }
                    }
                });
    }

    //拨打电话
    @AfterPermissionGranted(CALL_PERMISSION_REQUEST_CODE)
    private void requestCallPermission() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            showCallConfirm();
        } else {
            EasyPermissions.requestPermissions(this, "请求开启拨打用户权限",
                    CALL_PERMISSION_REQUEST_CODE, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        showCallConfirm();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // After a permanent denial the system prompt no longer appears, so the user is sent to app
        // settings instead; a plain denial only shows a toast.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, "为了您能使用电话功能，请开启打电话权限！")
                    .setTitle("提示")
                    .setPositiveButton("去设置")
                    .setNegativeButton("取消", null)
                    .setRequestCode(CALL_PERMISSION_REQUEST_CODE)
                    .build()
                    .show();
        } else {
            Toast.makeText(this, "您拒绝了本权限，将无法拨打电话", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result is what makes EasyPermissions invoke the granted or denied
        // callbacks and the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void showCallConfirm() {
        // After a grant, both onPermissionsGranted and the annotated method can call this; the
        // isShowing check keeps a second dialog from opening.
        if (!callDialog.isShowing()) {
            // The first listener only dismisses; the second dials and then dismisses.
            callDialog.showConfirmDialog(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_CALL dials directly, which is why CALL_PHONE is requested first. An
                    // empty or null number skips the call and just closes the dialog.
                    if (!TextUtils.isEmpty(deliverMobile)) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + deliverMobile));
                        startActivity(intent);
                    }
                    callDialog.dismiss();
                }
            }, "您确定拨打客服电话？", "", "取消", "确认");
        }
    }
}
