/*
 * Drives an order-confirmation screen: it reads an OrderConfirmBean and shop data from the intent
 * extras, picks a fulfilment type ("TAKE", "RESERVED" or "TAKEAWAY") from the shop's support flags
 * and the user's taps, and keeps the payable total in sync as coupons, addresses and fees change.
 * onCreate must run loadIntentData, initReserveTimes, initViews and applyOrderAmounts in that
 * order, because each step reads fields the one before fills. Coupon and address choices made on
 * other screens come back as EventBus events, which change the same amount fields the click
 * handlers use. Some state is shared through static BaseApplication flags such as couponApplied,
 * buyOneGetOne and addressCleared. Confirming builds a signed parameter map for confirmOrder, then
 * starts an Alipay or WeChat payment or goes straight to a result page.
 */
package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.adapter.OrderConfirmAdapter;
import com.valvitia.coffee.wheelyscoffeephone.adapter.ReserveTimeAdapter;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseActivity;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseApplication;
import com.valvitia.coffee.wheelyscoffeephone.error.ApiException;
import com.valvitia.coffee.wheelyscoffeephone.api.ApiClient;
import com.valvitia.coffee.wheelyscoffeephone.net.ErrorSubscriber;
import com.valvitia.coffee.wheelyscoffeephone.util.CommonUtils;
import com.valvitia.coffee.wheelyscoffeephone.util.SignUtil;
import com.valvitia.coffee.wheelyscoffeephone.util.PreferenceHelper;
import com.valvitia.coffee.wheelyscoffeephone.domain.OrderConfirmBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.OrderCouponBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.PaySuccessBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.ShopInfoBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.UserAddressBean;
import com.valvitia.coffee.wheelyscoffeephone.widgit.CustomerEditText;
import com.valvitia.coffee.wheelyscoffeephone.widgit.DividerLinerItemDecoration;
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
 * The fields below hold mutable order state shared by click handlers, EventBus subscribers and
 * payment callbacks. All of them run on the main thread except the Alipay worker thread, which
 * hands its result over through payHandler.
 */
public class DisOrderConfirmActivity extends BaseActivity {
    /**
     * Message code that the Alipay worker thread in startAliPay sets on its result message;
     * payHandler only processes messages with this code.
     */
    private static final int PAY_RESULT_WHAT = 1;
    /**
     * 门店名称
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * 配送到家状态下显示的收货人姓名默认无
     */
    @BindView(R.id.name)
    TextView name;
    /**
     * 配送到家状态下显示的收货人手机号码默认无
     */
    @BindView(R.id.phone)
    TextView phone;
    /**
     * 配送到家状态下显示的收货地址默认无
     */
    @BindView(R.id.address_detail)
    TextView addressDetail;
    /**
     * 配送到家状态下显示的收货地址默认无
     */
    @BindView(R.id.address)
    TextView address;
    /**
     * The three editable receiver fields are used only in the supermarket takeaway layout.
     * setupSupportLayout prefills them, and validateInput reads them back before payment.
     */
    @BindView(R.id.et_address_detail)
    EditText etAddressDetail;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    /**
     * 到店自取说明默认无
     */
    @BindView(R.id.tv_way)
    TextView tvWay;
    /**
     * Tapping this row opens the coupon picker, or the login screen when no user token is stored.
     */
    @BindView(R.id.rel_coupon)
    RelativeLayout relCoupon;
    @BindView(R.id.line_support_all)
    LinearLayout lineSupportAll;
    @BindView(R.id.rel_distribute)
    RelativeLayout relDistribute;
    /**
     * 显示自取，根据支持情况显示
     */
    @BindView(R.id.rc_reserve)
    RecyclerView rcReserve;
    /**
     * 选择商品数量
     */
    @BindView(R.id.sum)
    TextView sum;
    /**
     * 商品列表
     */
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.remark)
    TextView remark;
    /**
     * 商品总额
     */
    @BindView(R.id.cart_account)
    TextView cartAccount;
    /**
     * 最终价格
     */
    @BindView(R.id.pay_account)
    TextView payAccount;
    /**
     * 可用优惠券
     */
    @BindView(R.id.coupon)
    TextView coupon;
    @BindView(R.id.rel_coupon_alert)
    RelativeLayout relCouponAlert;
    @BindView(R.id.rel_support_distribute)
    RelativeLayout relSupportDistribute;
    @BindView(R.id.rel_support_reserve)
    RelativeLayout relSupportReserve;
    @BindView(R.id.rel_reserve)
    RelativeLayout relReserve;
    @BindView(R.id.rel_dis)
    RelativeLayout relDis;
    @BindView(R.id.rel_package)
    RelativeLayout relPackage;
    @BindView(R.id.tv_distribute)
    TextView tvDistribute;
    @BindView(R.id.tv_support_reserve)
    TextView tvSupportReserve;
    @BindView(R.id.reserve)
    TextView reserve;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * 抵掉的金额
     */
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    /**
     * 订单备注
     */
    @BindView(R.id.ce_remarks)
    CustomerEditText ceRemarks;
    @BindView(R.id.line_support)
    LinearLayout lineSupport;
    @BindView(R.id.rel_compain)
    RelativeLayout relCompain;
    /**
     * 可用优惠券数量提示
     */
    @BindView(R.id.tv_coupon_alert)
    TextView tvCouponAlert;
    @BindView(R.id.discount_name)
    TextView discountName;
    @BindView(R.id.coupon_expalin)
    TextView couponExpalin;
    @BindView(R.id.discount_content)
    TextView discountContent;
    @BindView(R.id.dis_line)
    View disLine;
    @BindView(R.id.res_line)
    View resLine;
    /**
     * Confirm button; it is also the anchor view passed to showPayPopup.
     */
    @BindView(R.id.btn_confitm)
    RelativeLayout btnConfitm;
    /**
     * 包装费
     */
    @BindView(R.id.dis_package_fee)
    TextView disPackageFee;
    /**
     * 配送费
     */
    @BindView(R.id.dis_fee)
    TextView disFee;
    /**
     * 描述，当送货到门时候才显示
     */
    @BindView(R.id.order_alert)
    TextView orderAlert;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.rel_add_empty)
    RelativeLayout relAddEmpty;
    /**
     * 选择配送地址
     */
    @BindView(R.id.tv_add_address)
    TextView tvAddAddress;
    @BindView(R.id.line_distribute)
    LinearLayout lineDistribute;
    /**
     * 当配送地址显示的时候显示，否则不显示
     */
    @BindView(R.id.iv_modify_address)
    ImageView ivModifyAddress;
    @BindView(R.id.line_distribute_address)
    LinearLayout lineDistributeAddress;
    /**
     * 是否同意协议
     */
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;
    /**
     * 判断是否是超市
     */
    public boolean supermarket;
    private OrderConfirmAdapter orderAdapter;
    private ReserveTimeAdapter reserveAdapter;
    /**
     * 支付状态
     */
    private String payStatus;
    /**
     * Express address list from the confirm bean; openAddressEditor passes it to
     * ModifyAddressActivity for fixed-point shops.
     */
    private List<String> expressAddressList = new ArrayList<>();
    /**
     * 显示订单备注信息
     */
    private StringBuffer noteBuffer = new StringBuffer();
    /**
     * Order notes joined with newlines; when non-empty they are shown in orderAlert, which appears
     * only while delivery is chosen.
     */
    private String noteText;
    /**
     * Parsed from deliveryFeeText; stays 0 when that text is empty, so updatePriceDisplay then
     * hides the delivery-fee row and adds nothing.
     */
    private double deliveryFee;
    /**
     * 判断当前是否有配送地址
     */
    private boolean hasAddress;
    private List<OrderConfirmBean.DetailListBean> detailList = new ArrayList<>();
    /**
     * Filled with nine entries by initReserveTimes and shown in a three-column grid, giving three
     * rows.
     */
    private List<String> reserveTimeList = new ArrayList<>();
    /**
     * 包装费、快递费
     */
    private String packingFeeText;
    private String deliveryFeeText;
    /**
     * 可用优惠券数量
     */
    private int couponCount = 0;
    /**
     * Sent as the "category" parameter. In the "both modes" and "reserve only" layouts it stays
     * null until the user taps a mode or a time; submitOrder then falls back to "TAKE".
     */
    private String orderType;
    /**
     * 预约时间（分钟）
     */
    private String reserveTime;
    /**
     * 支付方式，用于跳转对应页面
     */
    private String payMethod;
    /**
     * 配送地址限制方式
     */
    private String placeRestriction;
    /**
     * 配送距离，非标距离需要进行判断
     */
    private String flexibleDistance;
    /**
     * Parsed from the order's packing text; 0 when absent, which hides the packing-fee row.
     */
    private double packingFee;
    /**
     * 总共支付的钱
     */
    private double payAmount;
    private NumberFormat currencyFormat;
    /**
     * 门店的id，需要进行判断
     */
    private String shopId;
    /**
     * 商品信息JSON
     */
    private String orderInfoJson;
    private OrderConfirmBean orderConfirmBean;
    /**
     * Source of the shop latitude and longitude passed to the address screens.
     */
    private ShopInfoBean shopInfo;
    /**
     * 配送地址的id
     */
    private int addressId;
    /**
     * 优惠券id
     */
    private int couponId;
    /**
     * Current delivery address. A null value means no address, which for flexible shops makes the
     * delivery view show the add-address row instead.
     */
    private UserAddressBean memberAddress;
    private String shopName;
    /**
     * 判断是否支持到店自取
     */
    private boolean reserveSupported;
    /**
     * 判断是否是配送到家
     */
    private boolean takeoutSupported;
    private OrderConfirmBean.OrderBean orderBean;
    private OrderConfirmBean.DiscountBean discountBean;
    /**
     * The next five fields are parsed in applyOrderAmounts. totalFee and payFee are the two bases
     * that getCoupon subtracts a coupon from, depending on buyOneGetOne.
     */
    private int discountNum;
    private double discountAmount;
    private double payFee;
    private double couponAmount;
    private double totalFee;
    /**
     * Coupon card preselected by the server; applyOrderAmounts applies it only when the order has
     * no discount campaign.
     */
    private OrderConfirmBean.CouponCard couponCard;
    /**
     * True when the preselected card coupon was applied. On coupon removal, getCoupon then resets
     * payAmount to totalFee instead of payFee.
     */
    private boolean cardCouponApplied;
    private String receiverName;
    private String receiverPhone;
    private String receiverAddressDetail;
    /**
     * Receives the Alipay result map posted from the worker thread in startAliPay and handles it
     * on the thread that owns this handler.
     */
    private Handler payHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAY_RESULT_WHAT: {
                    // msg.obj is the Map returned by PayTask.payV2; PayResult wraps it to read the
                    // status and result fields.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // resultStatus等于“9000”代表支付成功，直接将信息返回给服务器，交由服务器进行处理
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On this status code the result is also sent to the server through
                        // submitAliPayResult, which opens the result page when the server answers.
                        Toast.makeText(DisOrderConfirmActivity.this, "", Toast.LENGTH_SHORT).show();
                        // 同步返回需要验证的信息
                        submitAliPayResult(payResult);
                    } else {
                        // 支付失败
                        Toast.makeText(DisOrderConfirmActivity.this, "", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Created once on first use in showPayPopup and reused, so initPop wires its buttons only
     * once.
     */
    private PopupWindow payPopup;
    /**
     * Read from preferences in initViews; an empty value means no login, and the coupon row then
     * opens the login screen.
     */
    private String userToken;
    public boolean payPending;
    /**
     * 是否已经同意了配送协议
     */
    public boolean agreementChecked;

    /**
     * The call order matters. ButterKnife must bind before any view field is touched, and
     * currencyFormat must exist before loadIntentData formats fees. initReserveTimes fills the
     * list before initViews hands it to the adapter, and applyOrderAmounts runs last because it
     * needs orderBean and sets the final displayed totals.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dis_order_confirm);
        ButterKnife.bind(this);
        // Registers for the coupon and address events handled below; onDestroy unregisters.
        EventBus.getDefault().register(this);
        currencyFormat = NumberFormat.getCurrencyInstance();
        // Caps the displayed amounts at two decimals; 3.456 with the locale currency symbol shows
        // as 3.46.
        currencyFormat.setMaximumFractionDigits(2);
        loadIntentData();
        initReserveTimes();
        initViews();
        applyOrderAmounts();
    }

    @OnClick({R.id.rel_coupon, R.id.rel_reserve, R.id.rel_distribute, R.id.btn_confitm})
    void relClick(RelativeLayout rel) {
        switch (rel.getId()) {
            case R.id.rel_coupon:
                if (TextUtils.isEmpty(userToken)) {
                    openActivity(LoginCodeActivity.class);
                } else {
                    Bundle bundleCoupon = new Bundle();
                    bundleCoupon.putBoolean("coupon", true);
                    if (!TextUtils.isEmpty(couponId + "")) {
                        bundleCoupon.putInt("coupon_id", couponId);
                    }
                    // Passes the order JSON and shop id to the coupon screen. A CardListBean later
                    // posted on the EventBus is handled in getCoupon.
                    bundleCoupon.putString("info_json", orderInfoJson);
                    bundleCoupon.putString("shop_id", shopId);
                    openActivityWithBundle(CouponOrderActivity.class, bundleCoupon);
                }
                break;
            case R.id.rel_reserve:
                switchDeliveryMode(false);
                break;
            case R.id.rel_distribute:
                // A fixed-point shop with no address cannot switch to delivery yet, so the address
                // screen opens instead; the mode switches when the saved address arrives through
                // getModifiedAdd.
                if (!hasAddress && "fixed_point".equals(placeRestriction)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("shop_id", shopId);
                    openActivityWithBundle(ModifyAddressActivity.class, bundle);
                } else {
                    switchDeliveryMode(true);
                }
                break;
            case R.id.btn_confitm:
                // Delivery without an address is blocked with a toast before any payment step.
                if (!hasAddress && "TAKEAWAY".equals(orderType)) {
                    showToast("");
                    return;
                }
                // A supermarket takeaway order always goes through the payment popup, but only
                // after the receiver name, phone and address pass validateInput.
                if (supermarket && takeoutSupported) {
                    if (validateInput()) {
                        showPayPopup(btnConfitm);
                    }
                } else {
                    double total;
                    if ("TAKEAWAY".equals(orderType)) {
                        // Delivery adds both fees to the goods amount; for example payAmount 20,
                        // packing 2 and delivery 5 give 27.
                        total = payAmount + packingFee + deliveryFee;
                    } else {
                        total = payAmount;
                    }
                    // A zero total skips the popup. payMethod is cleared, so submitOrder leaves
                    // out the "paymethod" key.
                    if (total == 0) {
                        payMethod = "";
                        submitOrder();
                    } else {
                        showPayPopup(btnConfitm);
                    }
                }
                break;
        }
    }

    @OnClick(R.id.iv_modify_address)
    void modifyAdd() {
        openAddressEditor();
    }

    /**
     * Opens AddManageActivity with the shop id, allowed distance and shop coordinates, so the new
     * address can be related to the shop.
     */
    @OnClick(R.id.tv_add_address)
    void addAddress() {
        //去添加地址
        Bundle bundle = new Bundle();
        bundle.putString("shop_id", shopId);
        bundle.putString("dis_distance", flexibleDistance);
        bundle.putDouble("shop_lati", shopInfo.getLat());
        bundle.putDouble("shop_lonti", shopInfo.getLng());
        openActivityWithBundle(AddManageActivity.class, bundle);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void getCoupon(OrderCouponBean.CardListBean bean) {
        if (bean != null) {
            if (BaseApplication.couponApplied) {
                couponId = bean.getId();
                // Math.abs makes the amount positive whatever sign the bean carries, so a
                // useamount of -5 still subtracts 5.
                couponAmount = Math.abs(bean.getUseamount());
                if (BaseApplication.buyOneGetOne) {
                    payAmount = payFee - couponAmount;
                } else {
                    payAmount = totalFee - couponAmount;
                }
                tvCoupon.setText("-" + CommonUtils.formatMoney(currencyFormat.format(couponAmount)));
                tvCoupon.setTextColor(ContextCompat.getColor(this, R.color.dark_red));
                // A coupon replaces the discount campaign, so the campaign line is greyed and
                // marked as not applied.
                discountContent.setText("未享用此优惠");
                discountContent.setTextColor(ContextCompat.getColor(this, R.color.switch_title));
            } else {
                //未使用优惠券
                couponId = -1;
                if (BaseApplication.buyOneGetOne) {
                    discountContent.setText("" + orderBean.getDiscountnum() + "");
                } else {
                    discountContent.setText("-" + CommonUtils.formatMoney(currencyFormat.format(discountAmount)));
                }
                // With a preselected card coupon the undiscounted totalFee is restored; otherwise
                // payFee, the amount applyOrderAmounts started from.
                if (cardCouponApplied) {
                    payAmount = totalFee;
                } else {
                    payAmount = payFee;
                }
                tvCoupon.setText("点击使用优惠券");
                tvCoupon.setTextColor(ContextCompat.getColor(this, R.color.tv_light_black));
                discountContent.setTextColor(ContextCompat.getColor(this, R.color.dark_red));
            }
            double total;
            if ("TAKEAWAY".equals(orderType)) {
                //进行累加
                total = payAmount + (deliveryFee + packingFee);
            } else {
                total = payAmount;
            }
            payAccount.setText("" + CommonUtils.formatMoney(currencyFormat.format(total)));
            cartAccount.setText(CommonUtils.formatMoney(currencyFormat.format(total)));
        }
    }

    /**
     * 对于非标也需要进行判断
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void getDisAdd(UserAddressBean addBean) {
        if (addBean != null) {
            if ("flexible".equals(placeRestriction)) {
                if ("dis_getadd".equals(addBean.getTag())) {
                    memberAddress = addBean;
                    hasAddress = true;
                    switchDeliveryMode(true);
                    showAddress(addBean);
                    cbAgreement.setChecked(true);
                    updatePriceDisplay(true);
                }
            } else {
                memberAddress = addBean;
                hasAddress = true;
                switchDeliveryMode(true);
                showAddress(addBean);
                cbAgreement.setChecked(true);
                updatePriceDisplay(true);
            }
        }
    }

    /**
     * ModifyAddressActivity sends the saved address back as a MemberAddressBean.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void getModifiedAdd(OrderConfirmBean.MemberAddressBean addBean) {
        getDisAdd(new Gson().fromJson(new Gson().toJson(addBean), UserAddressBean.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasAddress) {
            if (agreementChecked) {
                cbAgreement.setChecked(true);
            } else {
                cbAgreement.setChecked(false);
            }
        } else {
            cbAgreement.setChecked(false);
        }
        if (memberAddress != null) {
            if (BaseApplication.addressCleared) {
                lineDistribute.setVisibility(View.GONE);
                relAddEmpty.setVisibility(View.VISIBLE);
                hasAddress = false;
                BaseApplication.addressCleared = false;
            }
        }
    }

    /**
     * Copies everything needed later out of the intent extras. When the extras or the confirm bean
     * are missing, all fields keep their defaults: zero fees, null lists and no address.
     */
    private void loadIntentData() {
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            shopName = extras.getString("shop_name");
            shopId = extras.getString("shop_id");
            orderInfoJson = extras.getString("info_json");
            orderConfirmBean = (OrderConfirmBean) extras.getSerializable("confirm_bean");
            if (orderConfirmBean != null) {
                shopInfo = orderConfirmBean.getShop();
                takeoutSupported = orderConfirmBean.isIfTakeoutSupport();
                reserveSupported = orderConfirmBean.isIfReservedstatus();
                supermarket = orderConfirmBean.isSupermarket();
                expressAddressList = orderConfirmBean.getExprAddrList();
                if (orderConfirmBean.getNoteList() != null) {
                    for (int i = 0; i < orderConfirmBean.getNoteList().size(); i++) {
                        // Joins the note lines with newlines; noteText is shown later in
                        // orderAlert.
                        noteBuffer.append((String) orderConfirmBean.getNoteList().get(i)).append("\n");
                    }
                    noteText = CommonUtils.bufferToString(noteBuffer, "");
                }
                deliveryFeeText = orderConfirmBean.getDeliveryfee();
                //方便进行判断，不为空
                placeRestriction = orderConfirmBean.getPlacerestrictions();
                // An empty restriction is treated as "fixed_point", so later checks only have to
                // compare with "flexible" and "fixed_point".
                if (TextUtils.isEmpty(placeRestriction)) {
                    placeRestriction = "fixed_point";
                }
                flexibleDistance = orderConfirmBean.getFlexibledistance();
                if (!TextUtils.isEmpty(deliveryFeeText)) {
                    // parseDouble throws NumberFormatException if the server sends non-numeric fee
                    // text.
                    deliveryFee = Double.parseDouble(deliveryFeeText);
                    disFee.setText(CommonUtils.formatMoney(currencyFormat.format(deliveryFee)));
                }
                detailList = orderConfirmBean.getDetailList();
                couponCard = orderConfirmBean.getCard();
                discountBean = orderConfirmBean.getDiscount();
                orderBean = orderConfirmBean.getOrder();
                // Gson round trip from the bean's member address to UserAddressBean; a null
                // address serializes to "null" and comes back as null, which leaves memberAddress
                // null.
                memberAddress = new Gson().fromJson(new Gson().toJson(orderConfirmBean.getMemberAddress()), UserAddressBean.class);
                if (orderBean != null) {
                    packingFeeText = orderBean.getPacking();
                }
                if (!TextUtils.isEmpty(packingFeeText)) {
                    packingFee = Double.parseDouble(packingFeeText);
                    disPackageFee.setText(CommonUtils.formatMoney(currencyFormat.format(packingFee)));
                }
                if (!TextUtils.isEmpty(orderConfirmBean.getCardnum() + "")) {
                    couponCount = orderConfirmBean.getCardnum();
                }
                if (memberAddress != null) {
                    addressId = memberAddress.getId();
                    // Supermarket orders prefill the editable receiver fields from the stored
                    // address; setupSupportLayout copies them into the EditTexts.
                    if (supermarket) {
                        receiverName = memberAddress.getUsername();
                        receiverPhone = memberAddress.getMobile();
                        receiverAddressDetail = memberAddress.getDetailaddress();
                    }
                }
            }
        }
    }

    /**
     * Adds one entry per grid cell, nine in all; setReserveTime maps the tapped cell position to
     * minutes.
     */
    private void initReserveTimes() {
        reserveTimeList.add("");
        reserveTimeList.add("");
        reserveTimeList.add("");
        reserveTimeList.add("");
        reserveTimeList.add("");
        reserveTimeList.add("");
        reserveTimeList.add("");
        reserveTimeList.add("");
        reserveTimeList.add("");
    }

    /**
     * Sets up the title, coupon hint, notes, login token and goods list, then builds the mode
     * layout and the reservation grid. The support flags and couponCount must already be loaded.
     */
    private void initViews() {
        tvTitle.setText("" + shopName + ")");
        tvWay.setText("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        sum.setVisibility(View.GONE);
        // A positive couponCount shows the count banner and an invitation to pick a coupon; zero
        // hides the banner and reports none available.
        if (couponCount > 0) {
            relCouponAlert.setVisibility(View.VISIBLE);
            tvCouponAlert.setText(couponCount + "张可用优惠券");
            tvCoupon.setText("点击使用优惠券");
        } else {
            relCouponAlert.setVisibility(View.GONE);
            tvCoupon.setText("无可用优惠券");
        }

        tvCoupon.setTextColor(ContextCompat.getColor(this, R.color.tv_light_black));
        if (!TextUtils.isEmpty(noteText)) {
            orderAlert.setText(noteText);
        }
        userToken = PreferenceHelper.getString("encode");
        setupSupportLayout();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvGoods.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvGoods.addItemDecoration(new DividerLinerItemDecoration(this, LinearLayoutManager.VERTICAL, ContextCompat.getDrawable(this, R.drawable.recyclerview_divider)));
        rvGoods.setItemAnimator(new DefaultItemAnimator());
        orderAdapter = new OrderConfirmAdapter(this, detailList);
        rvGoods.setAdapter(orderAdapter);
        // Three columns, so the nine reservation entries form three rows.
        rcReserve.setLayoutManager(new GridLayoutManager(this, 3));
        reserveAdapter = new ReserveTimeAdapter(this, reserveTimeList);
        rcReserve.setAdapter(reserveAdapter);
        reserveAdapter.setOnItemClickListener(new ReserveTimeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String time) {
                // Marks the tapped cell and redraws the grid. The type is set to "RESERVED" first
                // because setReserveTime can switch it back to "TAKE".
                reserveAdapter.selectedPosition = position;
                reserveAdapter.notifyDataSetChanged();
                orderType = "RESERVED";
                setReserveTime(position);
            }
        });
    }

    /**
     * Positions 0 to 5 map to (position + 1) × 10 minutes; position 3, for example, gives "40".
     * Position 7 clears the time and turns the order into plain pickup.
     */
    private void setReserveTime(int position) {
        if (position == 0) {
            reserveTime = "10";
        } else if (position == 1) {
            reserveTime = "20";
        } else if (position == 2) {
            reserveTime = "30";
        } else if (position == 3) {
            reserveTime = "40";
        } else if (position == 4) {
            reserveTime = "50";
        } else if (position == 5) {
            reserveTime = "60";
        } else if (position == 7) {
            reserveTime = "";
            orderType = "TAKE";
        }
    }

    /**
     * Picks one of five layouts from the supermarket, takeout and reserve flags, testing the
     * supermarket flag first so it overrides the reserve flag. The supermarket and "neither"
     * branches fix orderType at once. The "both" and "reserve only" branches leave it for the
     * user's taps. Only the takeout-only branch installs a checkbox listener, which makes the
     * agreement checkbox the delivery switch.
     */
    private void setupSupportLayout() {
        if (supermarket && takeoutSupported) {
            //超市只支持外卖
            lineSupport.setVisibility(View.GONE);
            lineDistributeAddress.setVisibility(View.VISIBLE);
            orderType = "TAKEAWAY";
            if (!TextUtils.isEmpty(receiverName)) {
                etName.setText(receiverName);
            }
            if (!TextUtils.isEmpty(receiverPhone)) {
                etPhone.setText(receiverPhone);
            }
            if (!TextUtils.isEmpty(receiverAddressDetail)) {
                etAddressDetail.setText(receiverAddressDetail);
            }
        } else if (supermarket && !takeoutSupported) {
            //超市只支持自提
            lineSupport.setVisibility(View.GONE);
            lineDistributeAddress.setVisibility(View.GONE);
            orderType = "TAKE";
        } else if (reserveSupported && takeoutSupported) {
            //显示配送和到家,使用地址等信息
            lineSupport.setVisibility(View.VISIBLE);
            lineDistributeAddress.setVisibility(View.GONE);
            lineSupportAll.setVisibility(View.VISIBLE);
            relSupportReserve.setVisibility(View.GONE);
            relSupportDistribute.setVisibility(View.GONE);
            rcReserve.setVisibility(View.VISIBLE);
        } else if (takeoutSupported && !reserveSupported) {
            //只显示配送
            lineSupport.setVisibility(View.VISIBLE);
            lineDistributeAddress.setVisibility(View.GONE);
            lineSupportAll.setVisibility(View.GONE);
            relSupportReserve.setVisibility(View.GONE);
            relSupportDistribute.setVisibility(View.VISIBLE);
            cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking the box turns on delivery with fees when an address exists, and
                    // otherwise opens the address editor while the box stays checked. Unchecking
                    // returns to pickup without fees.
                    if (isChecked) {
                        agreementChecked = true;
                        if (hasAddress) {
                            lineDistribute.setVisibility(View.VISIBLE);
                            orderType = "TAKEAWAY";
                            if (!TextUtils.isEmpty(noteText)) {
                                orderAlert.setVisibility(View.VISIBLE);
                            }
                            updatePriceDisplay(true);
                        } else {
                            //跳转到地址管理页面
                            openAddressEditor();
                        }
                    } else {
                        agreementChecked = false;
                        lineDistribute.setVisibility(View.GONE);
                        orderAlert.setVisibility(View.GONE);
                        orderType = "TAKE";
                        updatePriceDisplay(false);
                    }
                }
            });
        } else if (!takeoutSupported && reserveSupported) {
            //支持自提和预定
            lineSupport.setVisibility(View.VISIBLE);
            lineDistributeAddress.setVisibility(View.GONE);
            lineSupportAll.setVisibility(View.GONE);
            relSupportDistribute.setVisibility(View.GONE);
            relSupportReserve.setVisibility(View.VISIBLE);
            rcReserve.setVisibility(View.VISIBLE);
        } else {
            //不(支持自提和支持预定)
            lineSupport.setVisibility(View.GONE);
            orderType = "TAKE";
        }
    }

    /**
     * Parses the server amounts into totalFee, payFee and discountAmount, and starts payAmount at
     * payFee. Empty strings leave the defaults, so a blank payfee gives a 0 payable. It also sets
     * the static buyOneGetOne flag that getCoupon reads later, preapplies the card coupon when no
     * campaign exists, and shows the address if one came with the order.
     */
    private void applyOrderAmounts() {
        if (orderBean != null) {
            if (!TextUtils.isEmpty(orderBean.getTotalfee())) {
                totalFee = Double.parseDouble(orderBean.getTotalfee());
            }
            if (!TextUtils.isEmpty(orderBean.getPayfee())) {
                payFee = Double.parseDouble(orderBean.getPayfee());
            }
            payAmount = payFee;
            discountNum = orderBean.getDiscountnum();
            if (!TextUtils.isEmpty(orderBean.getDiscount())) {
                discountAmount = Double.parseDouble(orderBean.getDiscount());
            }
        }
        if (discountBean != null) {
            relCompain.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(discountBean.getName())) {
                discountName.setText("" + discountBean.getName());
            }
            //对于type下面的不同进行了判断
            if (TextUtils.equals(discountBean.getType(), "ONEBUYONE")) {
                // A "ONEBUYONE" campaign shows the number of discounted items instead of a money
                // amount.
                BaseApplication.buyOneGetOne = true;
                discountContent.setText("" + discountNum + "");
            } else {
                BaseApplication.buyOneGetOne = false;
                discountContent.setText("-" + CommonUtils.formatMoney(currencyFormat.format(discountAmount)));
            }
        } else {
            relCompain.setVisibility(View.GONE);
        }
        //无优惠活动时使用优惠券
        if (couponCard != null && discountBean == null) {
            cardCouponApplied = true;
            BaseApplication.couponApplied = true;
            couponId = couponCard.getId();
            payAmount = payFee;
            couponAmount = couponCard.getUseamount();
            tvCoupon.setText("-" + CommonUtils.formatMoney(currencyFormat.format(couponAmount)));
            tvCoupon.setTextColor(ContextCompat.getColor(this, R.color.dark_red));
        } else {
            cardCouponApplied = false;
        }
        // Shows the total without delivery fees; fees are added later by updatePriceDisplay or
        // getCoupon when delivery is chosen.
        payAccount.setText("" + CommonUtils.formatMoney(currencyFormat.format(payAmount)));
        cartAccount.setText(CommonUtils.formatMoney(currencyFormat.format(payAmount)));
        if (memberAddress != null) {
            hasAddress = true;
            showAddress(memberAddress);
        } else {
            hasAddress = false;
        }
    }

    /**
     * @param withFees 是否计入包装费和配送费
     */
    private void updatePriceDisplay(boolean withFees) {
        double total;
        if (withFees) {
            if (packingFee > 0) {
                relPackage.setVisibility(View.VISIBLE);
            } else {
                relPackage.setVisibility(View.GONE);
            }
            if (deliveryFee > 0) {
                relDis.setVisibility(View.VISIBLE);
            } else {
                relDis.setVisibility(View.GONE);
            }
            total = payAmount + (deliveryFee + packingFee);
        } else {
            relPackage.setVisibility(View.GONE);
            relDis.setVisibility(View.GONE);
            total = payAmount;
        }
        String totalText = CommonUtils.formatMoney(currencyFormat.format(total));
        payAccount.setText("" + totalText);
        cartAccount.setText(totalText);
    }

    private void showAddress(UserAddressBean addBean) {
        address.setText("" + addBean.getAddress());
        if (!TextUtils.isEmpty(addBean.getAddressname())) {
            // The address name, when present, is appended directly to the detail text with no
            // separator.
            addressDetail.setText("" + addBean.getDetailaddress() + addBean.getAddressname());
        } else {
            addressDetail.setText("" + addBean.getDetailaddress());
        }
        phone.setText("" + addBean.getMobile());
        name.setText("" + addBean.getUsername());
        // Stores the id that submitOrder sends as "addressid" for delivery orders.
        addressId = addBean.getId();
    }

    /**
     * @param dilivery 是否是配送
     */
    private void switchDeliveryMode(boolean dilivery) {
        if (dilivery) {
            //配送到家
            orderType = "TAKEAWAY";
            reserve.setTextColor(ContextCompat.getColor(this, R.color.tv_light_black));
            resLine.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            rcReserve.setVisibility(View.GONE);
            tvDistribute.setTextColor(ContextCompat.getColor(this, R.color.dark_red));
            disLine.setBackgroundColor(ContextCompat.getColor(this, R.color.dark_red));
            //非标地址且没有地址时显示添加地址栏
            if ("flexible".equals(placeRestriction) && memberAddress == null) {
                //需要显示没地址添加栏
                lineDistribute.setVisibility(View.GONE);
                relAddEmpty.setVisibility(View.VISIBLE);
            } else {
                lineDistribute.setVisibility(View.VISIBLE);
                relAddEmpty.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(noteText)) {
                orderAlert.setVisibility(View.VISIBLE);
            }
            updatePriceDisplay(true);
        } else {
            //到店自取
            if (TextUtils.isEmpty(reserveTime)) {
                orderType = "TAKE";
            } else {
                orderType = "RESERVED";
            }
            reserve.setTextColor(ContextCompat.getColor(this, R.color.dark_red));
            resLine.setBackgroundColor(ContextCompat.getColor(this, R.color.dark_red));
            rcReserve.setVisibility(View.VISIBLE);
            tvDistribute.setTextColor(ContextCompat.getColor(this, R.color.tv_light_black));
            disLine.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            lineDistribute.setVisibility(View.GONE);
            relAddEmpty.setVisibility(View.GONE);
            orderAlert.setVisibility(View.GONE);
            updatePriceDisplay(false);
        }
    }

    /**
     * Flexible shops go to AddManageActivity with the current address id, the allowed distance and
     * the shop coordinates; the coordinates are left out when shopInfo is null. Fixed-point shops
     * go to ModifyAddressActivity with the current address, converted back to MemberAddressBean by
     * a Gson round trip, and the express address list.
     */
    private void openAddressEditor() {
        Bundle bundle = new Bundle();
        bundle.putString("shop_id", shopId);
        if ("flexible".equals(placeRestriction)) {
            //跳转到地址设置页面
            if (memberAddress != null) {
                bundle.putInt("dis_addid", memberAddress.getId());
            }
            bundle.putString("dis_distance", flexibleDistance);
            if (shopInfo != null) {
                bundle.putDouble("shop_lati", shopInfo.getLat());
                bundle.putDouble("shop_lonti", shopInfo.getLng());
            }
            openActivityWithBundle(AddManageActivity.class, bundle);
        } else {
            //进行修改地址操作
            bundle.putSerializable("userAdd", new Gson().fromJson(new Gson().toJson(memberAddress), OrderConfirmBean.MemberAddressBean.class));
            bundle.putSerializable("addList", (Serializable) expressAddressList);
            openActivityWithBundle(ModifyAddressActivity.class, bundle);
        }
    }

    /**
     * Shows the full-screen payment-method popup, inflating it and wiring its buttons only on the
     * first call. The display settings are applied again on every call.
     */
    private void showPayPopup(View view) {
        //弹出支付选择框
        if (payPopup == null) {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vPop = inflater.inflate(R.layout.popup_select_payway, null);
            //实例化一个PopupWindow对象
            payPopup = new PopupWindow(vPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            initPop(vPop);
        }
        payPopup.setAnimationStyle(android.R.style.Animation_InputMethod);
        //聚焦，解决显示输入键盘问题
        payPopup.setFocusable(true);
        payPopup.setOutsideTouchable(true);//设置可触摸
        // The background drawable, together with setOutsideTouchable, lets touches outside the
        // content dismiss the popup.
        payPopup.setBackgroundDrawable(new BitmapDrawable());
        payPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        payPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
    }


    /**
     * Each payment button sets payMethod before calling submitOrder, because submitOrder sends it
     * as "paymethod" and its response handler branches on it. Cancel only closes the popup.
     */
    public void initPop(View v) {
        //支付宝支付
        RelativeLayout rlZfb = v.findViewById(R.id.rel_zfb);
        //微信支付
        RelativeLayout rlWechat = v.findViewById(R.id.rel_wechat);
        //取消按钮
        LinearLayout cancel = v.findViewById(R.id.cancel);
        rlZfb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                payMethod = "ALIPAY";
                //调用接口
                submitOrder();
                payPopup.dismiss();

            }
        });
        rlWechat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                payMethod = "WEIXIN";
                //调用接口
                submitOrder();
                payPopup.dismiss();

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                payPopup.dismiss();
            }
        });
    }

    /**
     * Trims the three receiver inputs into the fields that submitOrder sends. The checks run in
     * order (name, phone present, phone format, address) and the first failure shows a toast and
     * returns false.
     */
    private boolean validateInput() {
        receiverName = etName.getText().toString().trim();
        receiverPhone = etPhone.getText().toString().trim();
        receiverAddressDetail = etAddressDetail.getText().toString().trim();
        if (TextUtils.isEmpty(receiverName)) {
            showToast("请输入收货人姓名");
            return false;
        } else if (TextUtils.isEmpty(receiverPhone)) {
            showToast("请输入收货人手机号码");
            return false;
        } else if (!CommonUtils.isPhoneNumber(receiverPhone)) {
            showToast("请输入正确的手机号码");
            return false;
        } else if (TextUtils.isEmpty(receiverAddressDetail)) {
            showToast("");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds and signs the order request. Supermarket takeaway sends receiver details; "RESERVED"
     * sends the time in minutes; "TAKEAWAY" or a checked agreement box sends the address id and
     * forces "TAKEAWAY"; anything else becomes "TAKE". A "new" pay status in the reply starts the
     * payment chosen by payMethod, while any other status opens the result page directly.
     */
    private void submitOrder() {
        String remark = ceRemarks.getText().toString().trim();
        Map<String, String> map = new HashMap<>();
        //商品JSON数据
        map.put("productListJson", orderInfoJson);
        //门店标识
        map.put("shopid", shopId);
        if (!TextUtils.isEmpty(payMethod)) {
            map.put("paymethod", payMethod);
        }
        // The coupon id is sent only while the static couponApplied flag is set, so a cleared
        // coupon is not sent.
        if (BaseApplication.couponApplied) {
            map.put("cardid", couponId + "");
        }
        if (takeoutSupported && supermarket) {
            map.put("username", receiverName);
            map.put("phoneCode", receiverPhone);
            map.put("detailaddress", receiverAddressDetail);
        } else if (TextUtils.equals(orderType, "RESERVED")) {
            map.put("reservedtime", reserveTime);
            orderType = "RESERVED";
        } else if (TextUtils.equals(orderType, "TAKEAWAY") || cbAgreement.isChecked()) {
            map.put("addressid", addressId + "");
            orderType = "TAKEAWAY";
        } else {
            orderType = "TAKE";
        }
        map.put("category", orderType);
        if (!TextUtils.isEmpty(remark)) {
            map.put("remark", remark);
        }
        ApiClient.getInstance()
                .confirmOrder(SignUtil.signParams(map))
                .subscribe(new ErrorSubscriber() {
                    @Override
                    public void onNext(Object data) {
                        onPaySuccess((PaySuccessBean) data);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        // Both the error path and the completion path hide the loading indicator,
                        // so it clears on success and on failure.
                        DisOrderConfirmActivity.this.hideLoading();
                        DisOrderConfirmActivity.this.showToast(e.getDisplayMessage());
                    }

                    @Override
                    public void onCompleted() {
                        DisOrderConfirmActivity.this.hideLoading();
                    }

                    public void onPaySuccess(PaySuccessBean bean) {
                        payStatus = bean.getPaystatus();
                        if ("new".equals(payStatus)) {
                            if (TextUtils.equals(payMethod, "ALIPAY")) {
                                startAliPay(bean.getPayurl());
                            } else if (TextUtils.equals(payMethod, "WEIXIN")) {
                                if (supermarket) {
                                    // Records whether this WeChat payment is for a supermarket
                                    // order so later code can read it once the WeChat flow
                                    // returns.
                                    BaseApplication.supermarketPay = true;
                                } else {
                                    BaseApplication.supermarketPay = false;
                                }
                                startWeixinPay(bean);
                            }
                        } else {
                            goToResultPage(bean);
                        }
                    }
                });
    }

    /**
     * PayTask.payV2 blocks until the user finishes in the Alipay flow, so it runs on a new thread.
     * The result map is posted to payHandler for handling.
     */
    private void startAliPay(final String payInfo) {
        Runnable payRun = new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(DisOrderConfirmActivity.this);
                Map<String, String> result = payTask.payV2(payInfo, true);

                Message msg = new Message();
                msg.what = PAY_RESULT_WHAT;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRun);
        payThread.start();
    }

    /**
     * Sends the signed Alipay result fields to the server for checking; a non-null reply opens the
     * result page.
     */
    private void submitAliPayResult(PayResult result) {
        ApiClient.getInstance()
                .returnAlipay(SignUtil.signParams(result.toParams()))
                .subscribe(new ErrorSubscriber() {
                    @Override
                    public void onNext(Object data) {
                        onPaySuccess((PaySuccessBean) data);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        DisOrderConfirmActivity.this.hideLoading();
                        DisOrderConfirmActivity.this.showToast(e.getDisplayMessage());
                    }

                    @Override
                    public void onCompleted() {
                        DisOrderConfirmActivity.this.hideLoading();
                    }

                    public void onPaySuccess(PaySuccessBean bean) {
                        if (bean != null) {
                            goToResultPage(bean);
                        }
                    }
                });
    }

    /**
     * Saves the trade number to preferences so it can be read after the WeChat app returns. It
     * then sends a pay request built from the prepay fields in the server reply, or shows a toast
     * if WeChat is not installed.
     */
    private void startWeixinPay(PaySuccessBean data) {
        PreferenceHelper.putString("returnurl", "");
        PreferenceHelper.putString("trade_no", data.getTradeno());

        final IWXAPI msgApi = WXAPIFactory.createWXAPI(DisOrderConfirmActivity.this, "");
        msgApi.registerApp("");
        if (!msgApi.isWXAppInstalled()) {
            showToast("您还未安装微信客户端，无法使用微信支付.");
        } else {
            PayReq req = new PayReq();
            req.appId = "";
            req.partnerId = data.getPartnerId();
            req.prepayId = data.getPrepayId();
            req.packageValue = data.getPackageValue();
            req.nonceStr = data.getNonceStr();
            req.timeStamp = data.getTimeStamp();
            req.sign = data.getSign();
            msgApi.sendReq(req);
        }
    }

    /**
     * Supermarket orders open OrderSuccessActivity and other orders OrderCompleteActivity, both
     * given the server reply. The static orderPlaced flag is set before finishTopActivities is
     * called.
     */
    private void goToResultPage(PaySuccessBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("pay_bean", bean);
        if (supermarket) {
            openActivityWithBundle(OrderSuccessActivity.class, bundle);
        } else {
            openActivityWithBundle(OrderCompleteActivity.class, bundle);
        }
        BaseApplication.orderPlaced = true;
        BaseApplication.getInstance().finishTopActivities(1);
    }

    /**
     * On each touch-down, hides the soft keyboard when CommonUtils decides the touch falls outside
     * the focused input. The event is always passed to super, so normal touch handling continues.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (CommonUtils.shouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void hideKeyboard(IBinder token) {
        // A null token means there is no window to hide the keyboard from, so nothing is done.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so EventBus no longer delivers coupon or address
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
