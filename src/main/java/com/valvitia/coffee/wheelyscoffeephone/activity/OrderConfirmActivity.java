/*
 * Confirms a shop order before payment, starting from the server's pre-computed order (items,
 * totals, discount, preselected coupon, address) passed in the launching intent. The user picks
 * pickup, reserved pickup or delivery and may change the coupon or address; those choices arrive
 * as EventBus events on the main thread and update shared fields such as couponId, payAmount,
 * addressId and category. Confirming opens a payment-method popup, then submitOrder signs those
 * fields and sends them to confirmOrder. A "new" pay status starts Alipay or WeChat payment, and
 * any other status goes straight to the completion screen. Static BaseApplication flags
 * (couponApplied, buyOneGetOne) carry the coupon and discount mode from refreshUI to getCoupon.
 */
package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.adapter.OrderConfirmAdapter;
import com.valvitia.coffee.wheelyscoffeephone.adapter.ReserveTimeAdapter;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseActivity;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseApplication;
import com.valvitia.coffee.wheelyscoffeephone.domain.OrderConfirmBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.OrderCouponBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.PaySuccessBean;
import com.valvitia.coffee.wheelyscoffeephone.api.ApiClient;
import com.valvitia.coffee.wheelyscoffeephone.error.ApiException;
import com.valvitia.coffee.wheelyscoffeephone.net.ErrorSubscriber;
import com.valvitia.coffee.wheelyscoffeephone.util.PreferenceHelper;
import com.valvitia.coffee.wheelyscoffeephone.util.SignUtil;
import com.valvitia.coffee.wheelyscoffeephone.widgit.CustomerEditText;
import com.valvitia.coffee.wheelyscoffeephone.widgit.DividerGridItemDecoration;
import com.valvitia.coffee.wheelyscoffeephone.widgit.alipay.AuthResult;
import com.valvitia.coffee.wheelyscoffeephone.widgit.alipay.PayResult;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the order state as plain fields written by the intent, the event handlers and the click
 * handlers, and read by submitOrder, so the last writer before the user confirms decides what is
 * sent.
 */
public class OrderConfirmActivity extends BaseActivity {

    /**
     * Labels for the two service modes; initData fills this list, but the shown code never reads
     * it.
     */
    private List<String> serviceTypes = new ArrayList<>();
    /**
     * Nine grid labels for rcReserve, shown as three rows of three; selectTime maps their
     * positions to minute values.
     */
    private List<String> reserveTimes = new ArrayList<>();
    private OrderConfirmAdapter adapter;
    /**
     * Static so that payHandler, a field initializer, can show toasts; it is set to the running
     * instance in onCreate.
     */
    private static Context context;

    private static final int PAY_RESULT_WHAT = 1;
    private static final int AUTH_RESULT_WHAT = 2;

    /**
     * Service category sent to the server: "TAKE", "RESERVED" or "TAKEAWAY". It stays null until
     * the user picks a mode, and submitOrder then falls back to "TAKE".
     */
    private String category;
    /**
     * Minutes as a string ("10" to "60"), or "" for immediate pickup. It is sent only when
     * category is "RESERVED".
     */
    private String reservedTime;

    private String shopName;

    private String shopId;

    /**
     * Card id sent as cardid when BaseApplication.couponApplied is true; getCoupon sets it to -1 when
     * a coupon is cleared.
     */
    private int couponId;
    /**
     * Currency format with one or two decimal digits, so 12.26 prints as 12.26 and 12 as 12.0 with
     * the default locale's currency symbol. All money labels use it.
     */
    private NumberFormat defaultFormatDot;
    private List<OrderConfirmBean.DetailListBean> detailList = new ArrayList<>();
    private OrderConfirmBean.CouponCard couponCard;
    private OrderConfirmBean.DiscountBean discountBean;
    private OrderConfirmBean.OrderBean orderBean;
    private OrderConfirmBean.MemberAddressBean memberAddress;
    private int addressId;
    /**
     * Parsed from the order's discount string; shown as a minus amount for non-"ONEBUYONE"
     * discounts.
     */
    private int discountNum;
    private double discountAmount = 0;
    private double payFee = 0;
    /**
     * Amount shown on both payAccount and cartAccount. refreshUI sets it to payFee, and getCoupon
     * recomputes it whenever a coupon event arrives.
     */
    private double payAmount = 0;
    private String token;
    private double couponAmount = 0;
    /**
     * True once an address exists, from the intent or a getDisAdd event; it decides whether
     * tapping delivery selects it or opens the address editor.
     */
    private boolean hasAddress = false;
    private double totalFee = 0;
    private List<String> exprAddrList = new ArrayList<>();
    private String productListJson;
    private boolean reservedStatus = false;
    private boolean ifTakeoutSupport = false;
    /**
     * Instance copy of the "coupon preselected and no shop discount" state. Unlike
     * BaseApplication.couponApplied, refreshUI resets it to false when that state does not hold.
     */
    private boolean couponPreselected = false;
    private String payStatus;
    private String payMethod;
    /**
     * Number of usable coupons from the order; initView chooses the coupon hint texts based on it.
     */
    private int couponCount = 0;
    /**
     * Minimum item count for delivery; when positive, orderAlert gets the notice text and is shown
     * only while delivery is selected.
     */
    private int leastquantity = 0;

    @BindView(R.id.goods_list)
    RecyclerView goodsList;

    @BindView(R.id.dis_line)
    View disLine;

    @BindView(R.id.cart_account)
    TextView cartAccount;

    @BindView(R.id.pay_account)
    TextView payAccount;
    @BindView(R.id.line_support_all)
    LinearLayout lineSupportAll;
    @BindView(R.id.btn_confitm)
    RelativeLayout btnConfitm;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.ce_remarks)
    CustomerEditText ceRemark;
    @BindView(R.id.order_alert)
    TextView orderAlert;
    @BindView(R.id.coupon)
    TextView coupon;
    @BindView(R.id.coupon_expalin)
    TextView couponExpalin;

    @BindView(R.id.rc_reserve)
    RecyclerView rcReserve;

    @BindView(R.id.tv_coupon)
    TextView tvCoupon;

    @BindView(R.id.res_line)
    View resLine;

    @BindView(R.id.line_distribute)
    LinearLayout lineDistribute;

    @BindView(R.id.tv_distribute)
    TextView tvDistribute;

    @BindView(R.id.tv_way)
    TextView tvWay;

    @BindView(R.id.line_all)
    LinearLayout lineAll;
    @BindView(R.id.rel_support_one)
    RelativeLayout relSupportOne;
    @BindView(R.id.tv_support_kind)
    TextView tvSupportKind;
    @BindView(R.id.sum)
    TextView sum;
    @BindView(R.id.rel_coupon_alert)
    RelativeLayout relCouponAlert;
    @BindView(R.id.tv_coupon_alert)
    TextView tvCouponAlert;
    @BindView(R.id.rel_distribute)
    RelativeLayout relDistribute;
    @BindView(R.id.reserve)
    TextView reserve;
    @BindView(R.id.rel_reserve)
    RelativeLayout relReserve;
    @BindView(R.id.rel_coupon)
    RelativeLayout relCoupon;
    @BindView(R.id.rel_compain)
    RelativeLayout relCompain;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.address_detail)
    TextView addressDetail;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.iv_modify_address)
    ImageView ivModifyAddress;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.discount_content)
    TextView discountContent;
    @BindView(R.id.discount_name)
    TextView discountName;
    private ReserveTimeAdapter reserveTimeAdapter;


    /**
     * The order of steps matters: the intent extras must be read first because initView uses
     * couponCount, leastquantity and the support flags, and refreshUI runs last so it can replace
     * initView's default coupon text with a preselected coupon amount.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_order_confirm);
        ButterKnife.bind(this);
        // Registration is paired with unregister in onDestroy; without it getCoupon and getDisAdd
        // would never receive events.
        EventBus.getDefault().register(this);

        defaultFormatDot = NumberFormat.getCurrencyInstance();
        defaultFormatDot.setMaximumFractionDigits(2);
        defaultFormatDot.setMinimumFractionDigits(1);

        getDataFromIntent();
        initData();
        initView();
        refreshUI();
    }




    /**
     * Applies a coupon choice. With BaseApplication.couponApplied true, the card replaces the shop
     * discount; otherwise the coupon is cleared and the discount text is restored. Example (not
     * offline): totalFee 30 and useamount -5 give couponAmount 5 and payAmount 25.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCoupon(OrderCouponBean.CardListBean cardBeen) {
        if (cardBeen != null) {
            // This branch depends on static state that refreshUI sets, so the result also depends
            // on what an earlier screen left in BaseApplication.
            if (BaseApplication.couponApplied) {
                couponId = cardBeen.getId();
                couponAmount = Math.abs(cardBeen.getUseamount());
                // In "ONEBUYONE" mode (buyOneGetOne) the coupon is subtracted from payFee; otherwise
                // it is subtracted from totalFee.
                if(BaseApplication.buyOneGetOne){
                    payAmount = payFee - couponAmount;
                }else {
                    payAmount = totalFee - couponAmount;
                }
                tvCoupon.setText("-" + defaultFormatDot.format(couponAmount));
                tvCoupon.setTextColor(Color.parseColor("#ee2624"));
                discountContent.setText("未享用此优惠");
                discountContent.setTextColor(Color.parseColor("#787878"));
            } else {
                // -1 marks "no coupon". The value is still sent as cardid whenever
                // BaseApplication.couponApplied is true.
                couponId = -1;
                if(BaseApplication.buyOneGetOne){
                    discountContent.setText("送" + orderBean.getDiscountnum() + "杯");
                }else {
                    discountContent.setText("-" + defaultFormatDot.format(discountAmount));
                }

                // Restores the amount without a coupon: totalFee when the coupon was preselected,
                // otherwise the server's payFee.
                if (couponPreselected) {
                    payAmount = totalFee;

                } else {
                    payAmount = payFee;
                }
                tvCoupon.setText("点击使用优惠券");
                tvCoupon.setTextColor(Color.parseColor("#474747"));
                discountContent.setTextColor(Color.parseColor("#ee2624"));
            }
            payAccount.setText("实付 " + defaultFormatDot.format(payAmount));
            cartAccount.setText(defaultFormatDot.format(payAmount));
        }
    }


    /**
     * Takes a chosen delivery address, switches the mode to delivery through selectDelivery(true) and
     * fills the address labels. The addressId stored here is what submitOrder sends for
     * "TAKEAWAY".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDisAdd(OrderConfirmBean.MemberAddressBean memberAddressBean) {
        if (memberAddressBean != null) {
            this.memberAddress = memberAddressBean;
            hasAddress = true;
            selectDelivery(true);
            address.setText("地点：" + memberAddressBean.getAddress());
            addressDetail.setText("详细：" + memberAddressBean.getDetailaddress());
            phone.setText("电话：" + memberAddressBean.getMobile());
            name.setText("称呼：" + memberAddressBean.getUsername());
            addressId = memberAddressBean.getId();
        }
    }


    /**
     * Dispatches taps on the four clickable rows; confirm does not submit directly but opens the
     * payment popup first.
     */
    @OnClick({R.id.rel_coupon, R.id.btn_confitm, R.id.rel_reserve, R.id.rel_distribute})
    void relClick(RelativeLayout relativeLayout) {
        switch (relativeLayout.getId()) {
            case R.id.rel_coupon:
                // An empty token means no stored login, so the login screen opens instead of the
                // coupon picker.
                if (TextUtils.isEmpty(token)) {
                    openActivity(LoginCodeActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("coupon", true);
                    if (!TextUtils.isEmpty(couponId + "")) {
                        bundle.putInt("coupon_id", couponId);
                    }
                    // The coupon screen receives the same product JSON and shop id that
                    // submitOrder sends, so the coupon list matches the order.
                    bundle.putString("info_json", productListJson);
                    bundle.putString("shop_id", shopId);
                    openActivity(CouponOrderActivity.class, bundle);
                }
                break;
            case R.id.btn_confitm:
                showPopupWindow(btnConfitm);
                break;
            case R.id.rel_reserve:
                // Switches to the reservation view; category becomes "RESERVED" only if a reserve
                // time was already picked, otherwise "TAKE".
                selectDelivery(false);
                break;
            case R.id.rel_distribute:
                // Delivery can only be selected once an address exists; otherwise the address
                // editor opens, and the chosen address later arrives through getDisAdd.
                if (hasAddress) {
                    selectDelivery(true);

                } else {
                    openModifyAddress();
                }
                break;
        }
    }



    @OnClick(R.id.iv_modify_address)
    void modifyAdd() {
        openModifyAddress();
    }

    /**
     * Copies the order extras into fields. When the Bundle is missing, every field keeps its
     * default, so totals stay 0 and the lists stay empty.
     */
    private void getDataFromIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            shopName = bundle.getString("shop_name");
            shopId = bundle.getString("shop_id");
            productListJson = bundle.getString("info_json");
            confirmBean = (OrderConfirmBean) bundle.getSerializable("confirm_bean");
            ifTakeoutSupport = confirmBean.isIfTakeoutSupport();
            reservedStatus = confirmBean.isIfReservedstatus();
            if (confirmBean != null) {
                detailList = confirmBean.getDetailList();
                couponCard = confirmBean.getCard();
                discountBean = confirmBean.getDiscount();

                orderBean = confirmBean.getOrder();

                memberAddress = confirmBean.getMemberAddress();
                if (memberAddress != null) {
                    addressId = memberAddress.getId();
                }
                // Existing addresses are kept so that openModifyAddress can pass them to the
                // address editor.
                exprAddrList = confirmBean.getExprAddrList();
            }
            if (!TextUtils.isEmpty(confirmBean.getCardnum() + ""))
                couponCount = confirmBean.getCardnum();
            if (!TextUtils.isEmpty(confirmBean.getLeastquantity() + ""))
                leastquantity = confirmBean.getLeastquantity();
        }
    }

    /**
     * Fills the labels in the order that selectTime expects: positions 0 to 5 are 10 to 60
     * minutes, and position 7 is immediate pickup.
     */
    private void initData() {
        serviceTypes.add("预约自取");
        serviceTypes.add("配送上门");



        reserveTimes.add("10分钟");
        reserveTimes.add("20分钟");
        reserveTimes.add("30分钟");
        reserveTimes.add("40分钟");
        reserveTimes.add("50分钟");
        reserveTimes.add("60分钟");
        reserveTimes.add("10分钟");
        reserveTimes.add("现取");
        reserveTimes.add("10分钟");
    }

    /**
     * Builds the static parts of the screen from the fields read in getDataFromIntent; it must run
     * after that method and before refreshUI.
     */
    private void initView() {

        tvTitle.setText("订单确认"+"("+shopName+")");
        tvWay.setText("确认支付");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sum.setVisibility(View.GONE);
        // These default coupon texts may later be replaced by refreshUI or getCoupon.
        if (couponCount > 0) {
            relCouponAlert.setVisibility(View.VISIBLE);
            tvCouponAlert.setText(couponCount + "张可用优惠券");
            tvCoupon.setText("点击使用优惠券");
        } else {
            relCouponAlert.setVisibility(View.GONE);
            tvCoupon.setText("无可用优惠券");
        }
        tvCoupon.setTextColor(Color.parseColor("#474747"));
        if (leastquantity > 0) {
            orderAlert.setText("注：由于配送成本较高，本店商品满" + leastquantity + "件起送");
        }

        // Stored login token; relClick checks it before opening the coupon picker.
        token = PreferenceHelper.getString("encode");

        // When both pickup modes are supported, the two-tab selector shows; when only one is
        // supported, the single-mode row shows; when neither is, the whole service section is
        // hidden.
        if (reservedStatus && ifTakeoutSupport) {
            lineAll.setVisibility(View.VISIBLE);
            lineSupportAll.setVisibility(View.VISIBLE);
            relSupportOne.setVisibility(View.GONE);
            lineDistribute.setVisibility(View.GONE);
            rcReserve.setVisibility(View.VISIBLE);
        }else
        if (ifTakeoutSupport && !reservedStatus) {
            lineAll.setVisibility(View.VISIBLE);
            lineSupportAll.setVisibility(View.GONE);
            relSupportOne.setVisibility(View.VISIBLE);
            lineDistribute.setVisibility(View.GONE);

            rcReserve.setVisibility(View.VISIBLE);


        }else
        if (!ifTakeoutSupport && reservedStatus) {
            lineAll.setVisibility(View.VISIBLE);
            lineSupportAll.setVisibility(View.GONE);
            relSupportOne.setVisibility(View.VISIBLE);
            lineDistribute.setVisibility(View.GONE);

            rcReserve.setVisibility(View.VISIBLE);


        } else {
            lineAll.setVisibility(View.GONE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        goodsList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);


        // The vertical list shows the order items from detailList, each adapter row being one
        // detail entry.
        goodsList.addItemDecoration(new DividerGridItemDecoration(this));
        goodsList.setItemAnimator(new DefaultItemAnimator());
        adapter = new OrderConfirmAdapter(this, detailList);
        goodsList.setAdapter(adapter);


        // Three columns turn the nine reserveTimes labels into a 3×3 grid.
        rcReserve.setLayoutManager(new GridLayoutManager(this,3));
        reserveTimeAdapter = new ReserveTimeAdapter(this, reserveTimes);
        rcReserve.setAdapter(reserveTimeAdapter);
        // Marks the tapped cell as selected, redraws the grid to move the highlight, maps the
        // position to a time, and then lets selectDelivery(false) make the order "RESERVED" or "TAKE".
        reserveTimeAdapter.setOnItemClickListener(new ReserveTimeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos, String time) {
                reserveTimeAdapter.selectedPosition = pos;
                reserveTimeAdapter.notifyDataSetChanged();
                selectTime(pos);
                selectDelivery(false);

            }
        });

    }

    /**
     * Maps a grid position to reservedTime. Position 2 gives "30", and position 7 gives "" with
     * category "TAKE". Positions 6 and 8 leave both fields unchanged.
     */
    private void selectTime(int pos) {
        if (pos == 0){
            reservedTime = "10";
        }else if (pos == 1){
            reservedTime = "20";
        }else if (pos == 2){
            reservedTime = "30";
        }else if (pos == 3){
            reservedTime = "40";
        }else if (pos == 4){
            reservedTime = "50";
        }else if (pos == 5){
            reservedTime = "60";
        }else if (pos == 7){
            reservedTime = "";
            category ="TAKE";
        }
    }

    /**
     * Parses the server totals and applies the shop discount or a preselected coupon to the
     * labels. Example: totalfee "30" and payfee "27" give payAmount 27, which is shown on both
     * amount labels.
     */
    private void refreshUI() {
        if (orderBean != null) {
            // Empty strings are skipped, so the fee stays 0 rather than failing in parseDouble.
            if (!TextUtils.isEmpty(orderBean.getTotalfee()))
                totalFee = Double.parseDouble(orderBean.getTotalfee());
            if (!TextUtils.isEmpty(orderBean.getPayfee()))
                payFee = Double.parseDouble(orderBean.getPayfee());
            payAmount = payFee;
            discountNum = orderBean.getDiscountnum();
            if (!TextUtils.isEmpty(orderBean.getDiscount()))
                discountAmount = Double.parseDouble(orderBean.getDiscount());
        }
        if (discountBean != null) {
            relCompain.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(discountBean.getName())) {
                discountName.setText("店铺优惠："+discountBean.getName());
            }
            // The discount type sets the static buyOneGetOne flag that getCoupon reads. "ONEBUYONE"
            // shows free cups, and any other type shows a money amount.
            if (TextUtils.equals(discountBean.getType(), "ONEBUYONE")) {
                BaseApplication.buyOneGetOne = true;
                discountContent.setText("送" + discountNum + "杯");
            } else {
                BaseApplication.buyOneGetOne = false;
                discountContent.setText("-" + defaultFormatDot.format(discountAmount));
            }
        } else {
            relCompain.setVisibility(View.GONE);
        }


        // A coupon is treated as preselected only when the order has no shop discount. payAmount
        // stays at payFee, and the coupon amount is only displayed.
        if (couponCard != null && discountBean == null) {
            couponPreselected = true;
            // Nothing in this method resets this static flag to false, so a value left by an
            // earlier order carries over.
            BaseApplication.couponApplied = true;
            couponId = couponCard.getId();//优惠券id

            payAmount = payFee;
            couponAmount = couponCard.getUseamount();
            tvCoupon.setText("-" + defaultFormatDot.format(couponAmount));
            tvCoupon.setTextColor(Color.parseColor("#ee2624"));
            } else {
            couponPreselected = false;
        }

        payAccount.setText("实付 " +defaultFormatDot.format(payAmount));
        cartAccount.setText(defaultFormatDot.format(payAmount));
        // With an address from the intent, delivery can be chosen in one tap; the id is kept for
        // submitOrder.
        if (memberAddress != null) {
            hasAddress = true;
            address.setText("地点：" + memberAddress.getAddress());
            addressDetail.setText("详细：" + memberAddress.getDetailaddress());
            phone.setText("电话：" + memberAddress.getMobile());
            name.setText("称呼：" + memberAddress.getUsername());
            addressId = memberAddress.getId();
        } else {
            hasAddress = false;
        }
    }


    /**
     * Switches between delivery (true) and reservation (false). It sets category and swaps the tab
     * colours, the grid, the address block and the minimum-quantity alert.
     */
    private void selectDelivery(boolean delivery) {

        if (delivery) {
            category = "TAKEAWAY";
            reserve.setTextColor(getResources().getColor(R.color.tv_light_black));
            resLine.setBackgroundColor(getResources().getColor(R.color.white));
            rcReserve.setVisibility(View.GONE);
            tvDistribute.setTextColor(getResources().getColor(R.color.dark_red));
            disLine.setBackgroundColor(getResources().getColor(R.color.dark_red));
            lineDistribute.setVisibility(View.VISIBLE);
            // The minimum-quantity notice shows only in delivery mode and only when a minimum
            // exists; the reservation branch always hides it.
            if (leastquantity > 0) {
                orderAlert.setVisibility(View.VISIBLE);

            }
        } else {
            // A reservation with no chosen time, or with immediate pickup ("" from position 7), is
            // sent as a plain "TAKE" order.
            if (TextUtils.isEmpty(reservedTime)){
                category = "TAKE";
            }else {
            category = "RESERVED";
            }
            reserve.setTextColor(getResources().getColor(R.color.dark_red));
            resLine.setBackgroundColor(getResources().getColor(R.color.dark_red));
            rcReserve.setVisibility(View.VISIBLE);
            tvDistribute.setTextColor(getResources().getColor(R.color.tv_light_black));
            disLine.setBackgroundColor(getResources().getColor(R.color.white));
            lineDistribute.setVisibility(View.GONE);
            orderAlert.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the address editor with any known addresses and the current address; each one is added
     * only when non-null.
     */
    private void openModifyAddress() {
        Bundle bundle = new Bundle();
        if (exprAddrList != null) {
            bundle.putSerializable("addList", (Serializable) exprAddrList);
        }
        if (memberAddress != null) {
            bundle.putSerializable("userAdd", memberAddress);
        }
        bundle.putString("shop_id", shopId);
        openActivity(ModifyAddressActivity.class, bundle);
    }

    private PopupWindow payPopup;

    /**
     * The popup is inflated and wired once, then reused. Animation, focus and background are
     * reapplied on every show before it is centred over the parent.
     */
    private void showPopupWindow(View parent) {
        if (payPopup == null) {

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View contentView = inflater.inflate(R.layout.popup_select_payway, null);
            payPopup = new PopupWindow(contentView,
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
            initPop(contentView);
        }

        payPopup.setAnimationStyle(android.R.style.Animation_InputMethod);
        payPopup.setFocusable(true); // 设置PopupWindow可获得焦点
        payPopup.setOutsideTouchable(true);
        // A non-null background is set together with outside-touchable so that taps outside the
        // popup dismiss it.
        payPopup.setBackgroundDrawable(new BitmapDrawable());
        payPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        payPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * Wires the two payment rows to set payMethod before submitOrder reads it, and both dismiss
     * the popup afterwards; the cancel row only dismisses.
     */
    @SuppressWarnings("deprecation")
    public void initPop(View contentView) {

        RelativeLayout relZFB = contentView.findViewById(R.id.rel_zfb);
        RelativeLayout relWechat = contentView.findViewById(R.id.rel_wechat);
        LinearLayout llCancel = contentView.findViewById(R.id.cancel);

        relZFB.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                payMethod = "ALIPAY";
                submitOrder();
                payPopup.dismiss();
            }
        });

        relWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMethod = "WEIXIN";
                submitOrder();
                payPopup.dismiss();
            }
        });

        llCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payPopup.dismiss();
            }
        });

    }

    private OrderConfirmBean confirmBean;


    /**
     * Builds the signed order request from the fields set earlier. productListJson, paymethod,
     * shopid and category are always sent; cardid, reservedtime, addressid and remark are sent
     * only when their condition holds.
     */
    private void submitOrder() {
        String remark = ceRemark.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("productListJson", productListJson);
        params.put("paymethod", payMethod);
        params.put("shopid", shopId);
        // The static flag, not the instance couponPreselected field, decides whether the coupon id is
        // sent, so the -1 from a cleared coupon is also sent.
        if (BaseApplication.couponApplied) {
            params.put("cardid", couponId + "");
        }
        // Each category adds its own extra field: "RESERVED" adds reservedtime and "TAKEAWAY" adds
        // addressid. A null or any other value is sent as "TAKE".
        if (TextUtils.equals(category, "RESERVED")){
            params.put("reservedtime", reservedTime);
            category = "RESERVED";
        }else if (TextUtils.equals(category, "TAKEAWAY")){
            params.put("addressid", addressId + "");
            category = "TAKEAWAY";
        }else {
            category = "TAKE";
        }
        params.put("category", category);

        // A blank or whitespace-only remark is left out, because the text is trimmed first.
        if (!TextUtils.isEmpty(remark)) {
            params.put("remark", remark);
        }

        // The parameters are signed as a whole after all keys are added, so any key added later
        // would not be covered by the signature.
        ApiClient.getInstance().confirmOrder(SignUtil.signParams(params))
                .subscribe(new ErrorSubscriber<PaySuccessBean>() {


                    @Override
                    public void onNext(PaySuccessBean paySuccessBean) {
                        onPaySuccess(paySuccessBean);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        hideLoading();
                        showConfirmDialog(e.getDisplayMessage());

                    }

                    @Override
                    public void onCompleted() {

                    }

                    // Only the status "new" starts a client payment, choosing the flow from
                    // payMethod. Any other status skips payment and opens the completion screen.
                    private void onPaySuccess(PaySuccessBean paySuccessBean) {
                        payStatus = paySuccessBean.getPaystatus();
                        if ("new".equals(payStatus)) {
                            if (TextUtils.equals(payMethod, "ALIPAY")) {
                                startAlipayPay(paySuccessBean.getPayurl());
                            } else if (TextUtils.equals(payMethod, "WEIXIN")) {
                                startWechatPay(paySuccessBean);
                            }

                        } else {

                            openOrderComplete(paySuccessBean);

                        }
                    }
                });
    }


    /**
     * payV2 blocks until the payment UI returns, so it runs on a new thread, and the result map is
     * handed to payHandler to be processed on the main thread.
     */
    private void startAlipayPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(OrderConfirmActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = PAY_RESULT_WHAT;
                msg.obj = result;
                payHandler.sendMessage(msg);

            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Reports a successful Alipay result to the server. memo is sent only when non-empty, and the
     * completion screen opens only when a non-null response arrives.
     */
    private void submitAlipayResult(PayResult payResult) {
        ApiClient.getInstance().returnAlipay(SignUtil.signParams(payResult.toParams()))
                .subscribe(new ErrorSubscriber<PaySuccessBean>() {
                    @Override
                    public void onNext(PaySuccessBean paySuccessBean) {
                        onPaySuccess(paySuccessBean);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        hideLoading();
                        showConfirmDialog(e.getDisplayMessage());

                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    private void onPaySuccess(PaySuccessBean paySuccessBean) {
                        if (paySuccessBean != null) {
                            openOrderComplete(paySuccessBean);
                        }
                    }


                });
    }

    /**
     * Created during construction on the main thread, so it handles messages there and can show
     * toasts and start the next request.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAY_RESULT_WHAT:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // "9000" is the only status treated as success, and only then is the result
                    // reported to the server; every other status just shows a failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                        submitAlipayResult(payResult);
                    } else {
                        Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Success here needs both status "9000" and result code "200"; either way a toast
                // with the auth code is shown.
                case AUTH_RESULT_WHAT:
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String authStatus = authResult.getResultStatus();
                    String resultCode = authResult.getResultCode();
                    if (TextUtils.equals(authStatus, "9000") && TextUtils.equals(resultCode, "200")) {
                        Toast.makeText(context, "授权成功" + String.format("\nauthCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * Stores the trade number, then fills the request from the server's pay fields only when both
     * isWXAppInstalled() is true and getWXAppSupportAPI() reaches PAY_SUPPORTED_SDK_INT; otherwise it shows a dialog.
     */
    private void startWechatPay(PaySuccessBean paySuccessBean) {
        PreferenceHelper.putString("trade_no", paySuccessBean.getTradeno());
        String appId = "YOUR_WECHAT_APP_ID";
        com.tencent.mm.opensdk.openapi.IWXAPI api = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(this, appId);
        api.registerApp(appId);

        boolean canPay = api.isWXAppInstalled() && api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;

        if (canPay) {
            com.tencent.mm.opensdk.modelpay.PayReq req = new com.tencent.mm.opensdk.modelpay.PayReq();
            req.appId = appId;
            req.partnerId = paySuccessBean.getPartnerId();
            req.prepayId = paySuccessBean.getPrepayId();
            req.packageValue = paySuccessBean.getPackageValue();
            req.nonceStr = paySuccessBean.getNonceStr();
            req.timeStamp = paySuccessBean.getTimeStamp();
            req.sign = paySuccessBean.getSign();
            api.sendReq(req);
        } else {
            showConfirmDialog("您还未安装微信客户端，无法使用微信支付.");
        }
    }

    /**
     * Passes the server's pay response to the completion screen, sets the flag that makes the menu
     * clear its cart, and closes this screen, the top one, as the order finishes.
     */
    private void openOrderComplete(PaySuccessBean pay) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("pay_bean", pay);
        openActivity(OrderCompleteActivity.class, bundle);
        BaseApplication.orderPlaced = true;
        BaseApplication.getInstance().finishTopActivities(1);

    }

    /**
     * Unregisters from EventBus, balancing the register in onCreate, so the destroyed activity no
     * longer receives events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
