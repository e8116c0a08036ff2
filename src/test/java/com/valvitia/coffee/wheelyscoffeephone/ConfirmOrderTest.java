/*
 * Robolectric tests that drive an order from the confirm screen through a delivery address, a
 * reserved time or a coupon, then into Alipay or WeChat payment and the order-complete page. Each
 * test makes a member, and confirm() calls order/step1 for the OrderConfirmBean that the menu
 * would pass before it starts OrderConfirmActivity with it. The tests then click views and check
 * either the screen text or the server's order through detail() and newestOrder(). Alipay's answer
 * comes from PayTask.answerForTests, which is set to AppTest::paid and reset to null in finally,
 * so other tests get the default answer that these tests see as a failed payment. WeChat results
 * come from fromWeChat, which sends a PayResp through the SDK's message channel.
 */
package com.valvitia.coffee.wheelyscoffeephone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.valvitia.coffee.wheelyscoffeephone.activity.CouponOrderActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.ModifyAddressActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.OrderCompleteActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.OrderConfirmActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.OrderDetailActivity;
import com.valvitia.coffee.wheelyscoffeephone.adapter.OrderConfirmAdapter;
import com.valvitia.coffee.wheelyscoffeephone.api.ApiClient;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseApplication;
import com.valvitia.coffee.wheelyscoffeephone.domain.OrderConfirmBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.OrderDetailBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.PaySuccessBean;
import com.valvitia.coffee.wheelyscoffeephone.util.SignUtil;
import com.valvitia.coffee.wheelyscoffeephone.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 9: confirming an order (pickup, reserved time or delivery, coupon), paying, and the
 * order-complete page (jobs J13 to J17).
 */
public class ConfirmOrderTest extends AppTest {

    /**
     * Same layout as PaySuccessBean's taketime, so characters 11 to 16 of a take time are its
     * HH:mm part.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * The payment is left to fail, because this test only checks what the server stored for the
     * order: category TAKEAWAY, the chosen point as address and the typed detail address.
     */
    @Test
    public void deliveryOrderSendsTheStoredAddress() {
        String phone = "13900009101";
        newMember(phone);
        OrderConfirmActivity confirm = confirm("1", "陆家嘴店", lines(101, 2));
        click(confirm.findViewById(R.id.rel_distribute));
        // ModifyAddressActivity is started with the intent that the confirm screen sent, as the
        // app would start it.
        ModifyAddressActivity modify = start(ModifyAddressActivity.class, started(confirm));
        click(modify.findViewById(R.id.distribute_district));
        // The district click opens a dialog that lists pickup points, and idle() lets that list
        // lay out rows before the second row is clicked.
        RecyclerView points = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rc_address);
        idle();
        click(points.getChildAt(1));
        ((EditText) modify.findViewById(R.id.et_address_detail)).setText("8 楼前台");
        ((EditText) modify.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) modify.findViewById(R.id.et_contacts)).setText("王女士");
        click(modify.findViewById(R.id.tv_confirm));
        // The confirm screen's address is read only after the edit screen finishes, because saving
        // ends that screen.
        waitFor(modify::isFinishing);
        assertEquals("地点：陆家嘴金融中心 B 座大堂", text(confirm, R.id.address));

        pay(confirm, R.id.rel_zfb);
        // With no answer set, the Alipay path shows the failure toast, but the order already
        // exists, so newestOrder() finds it.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        OrderDetailBean detail = detail(newestOrder().getTradeno());
        assertEquals("TAKEAWAY", detail.getCategory());
        assertEquals("陆家嘴金融中心 B 座大堂", detail.getAddress());
        assertEquals("8 楼前台", detail.getDetailaddress());
    }

    /**
     * The third reserve row is the 30-minute slot, and the paid answer makes the confirm screen
     * start the complete page, whose intent carries the reserved take time.
     */
    @Test
    public void reservedOrderSendsItsTime() {
        newMember("13900009102");
        OrderConfirmActivity confirm = confirm("1", "陆家嘴店", lines(101, 1));
        RecyclerView times = (RecyclerView) confirm.findViewById(R.id.rc_reserve);
        assertEquals("30分钟", ((TextView) times.getChildAt(2).findViewById(R.id.time)).getText().toString());
        click(times.getChildAt(2));

        PayTask.answerForTests = AppTest::paid;
        Intent complete;
        try {
            pay(confirm, R.id.rel_zfb);
            Intent[] next = new Intent[1];
            // A one-slot array carries the intent out of the lambda, and waitFor polls until the
            // confirm screen has started something.
            waitFor(() -> (next[0] = started(confirm)) != null);
            complete = next[0];
        } finally {
            PayTask.answerForTests = null;
        }
        PaySuccessBean pay = (PaySuccessBean) complete.getSerializableExtra("pay_bean");
        // The take time is counted from the click, and toMinutes truncates, so 29 min 50 s later
        // reads 29. The 28 to 30 range allows for that and for slow runs.
        long minutes = Duration.between(LocalDateTime.now(), LocalDateTime.parse(pay.getTaketime(), TIME)).toMinutes();
        assertTrue(pay.getTaketime(), minutes >= 28 && minutes <= 30);
        OrderCompleteActivity page = start(OrderCompleteActivity.class, complete);
        // The complete page shows only HH:mm, the substring 11 to 16 of the take time.
        assertEquals(pay.getTaketime().substring(11, 16), text(page, R.id.take_time));
    }

    @Test
    public void couponLowersTheAmountAndOnlyUsableCouponsCanBePicked() {
        // This member already holds the coupons that the picker lists.
        logIn("13800000001");
        // 3 Americanos: 54, the shop's 8 off from 40 gives 46
        OrderConfirmActivity confirm = confirm("1", "陆家嘴店", lines(101, 3));
        assertEquals("46.0", toPay(confirm));

        CouponOrderActivity picker = openCoupons(confirm);
        // The 60-threshold coupon does not apply to a 54 order, so the click leaves the picker
        // open. The no-threshold coupon closes it.
        click(couponRow(picker, "满60减15元券"));
        assertFalse(picker.isFinishing());
        click(couponRow(picker, "10元无门槛券"));
        assertTrue(picker.isFinishing());
        // the coupon takes the place of the shop's offer: 54 - 10
        assertEquals("44.0", toPay(confirm));

        picker = openCoupons(confirm);
        // "No coupon" brings back the shop's own offer (46) and clears the app-wide couponApplied
        // flag.
        click(picker.findViewById(R.id.tv_no_coupon));
        assertEquals("46.0", toPay(confirm));
        assertFalse(BaseApplication.couponApplied);
    }

    @Test
    public void couponAfterBuyOneGetOneTakesOffOnlyWhatIsLeft() {
        String phone = "13900009105";
        newMember(phone);
        // A 20 coupon is more than the 16 left after buy-one-get-one, so the amount stops at 0.0
        // and does not go below it.
        backend.giveCoupon(phone, 20);
        // 2 Americanos: 32, the shop's buy-one-get-one leaves 16
        OrderConfirmActivity confirm = confirm("3", "徐家汇店", lines(101, 2));
        assertEquals("16.0", toPay(confirm));
        click(couponRow(openCoupons(confirm), "20.00元无门槛券"));
        assertEquals("0.0", toPay(confirm));

        // With nothing to pay, the default Alipay answer still leads to the complete page, and the
        // server records a pay fee of 0.00.
        pay(confirm, R.id.rel_zfb);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = started(confirm)) != null);
        PaySuccessBean pay = (PaySuccessBean) next[0].getSerializableExtra("pay_bean");
        assertEquals("0.00", detail(pay.getTradeno()).getPayfee());
    }

    @Test
    public void unpaidAnswerLeavesTheScreenAndTheOrderUnpaid() {
        newMember("13900009103");
        OrderConfirmActivity confirm = confirm("2", "静安寺店", lines(101, 1));
        pay(confirm, R.id.rel_zfb);
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // idle() runs any work posted after the toast, so the null check below would catch a late
        // screen start.
        idle();
        assertFalse(confirm.isFinishing());
        assertNull(started(confirm));
        assertEquals("待支付", newestOrder().getOrderStatus());

        // Robolectric has no WeChat client, so the app shows its not-installed dialog and the
        // order stays unpaid.
        pay(confirm, R.id.rel_wechat);
        waitFor(() -> dialogText().contains("您还未安装微信客户端"));
        assertFalse(confirm.isFinishing());
        assertNull(started(confirm));
        assertEquals("待支付", newestOrder().getOrderStatus());
    }

    @Test
    public void orderWithNothingToPayOpensTheCompletePageWithItsPickupKey() {
        String phone = "13900009104";
        newMember(phone);
        backend.giveCoupon(phone, 20);
        // Product 401 at shop 2 with the 20 coupon comes to 0.0, so paying goes straight to the
        // complete page, finishes the confirm screen and sets BaseApplication.orderPlaced.
        OrderConfirmActivity confirm = confirm("2", "静安寺店", lines(401, 1));
        assertEquals("0.0", toPay(confirm));
        pay(confirm, R.id.rel_zfb);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = started(confirm)) != null);
        assertEquals(OrderCompleteActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(confirm.isFinishing());
        assertTrue(BaseApplication.orderPlaced);

        PaySuccessBean pay = (PaySuccessBean) next[0].getSerializableExtra("pay_bean");
        OrderCompleteActivity page = start(OrderCompleteActivity.class, next[0]);
        // The take key is four digits, and the complete page shows it as it is. Its order-detail
        // link passes the trade number on as trade_no.
        assertTrue(pay.getTakekey(), pay.getTakekey().matches("\\d{4}"));
        assertEquals(pay.getTakekey(), text(page, R.id.take_key));
        click(page.findViewById(R.id.order_detail));
        Intent detail = started(page);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(pay.getTradeno(), detail.getStringExtra("trade_no"));
        assertEquals("paid", pay.getPaystatus());
    }

    /**
     * The entry activity gets no trade number from WeChat, so a match with tradeNo shows that it
     * reports for the order the confirm screen last stored.
     */
    @Test
    public void weChatPayResultIsReportedForTheStoredOrder() {
        newMember("13900009106");
        OrderConfirmActivity confirm = confirm("2", "静安寺店", lines(101, 1));
        pay(confirm, R.id.rel_wechat);
        waitFor(() -> dialogText().contains("您还未安装微信客户端"));
        String tradeNo = newestOrder().getTradeno();

        // An errCode of -2 is the SDK's user-cancel code. The entry screen finishes, and the order
        // stays unpaid.
        WXPayEntryActivity cancelled = start(WXPayEntryActivity.class, fromWeChat(-2));
        waitFor(cancelled::isFinishing);
        assertEquals("待支付", newestOrder().getOrderStatus());

        // An errCode of 0 is success. The entry screen opens the complete page with the server's
        // take key, then finishes.
        WXPayEntryActivity paid = start(WXPayEntryActivity.class, fromWeChat(0));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = started(paid)) != null);
        assertEquals(OrderCompleteActivity.class.getName(), next[0].getComponent().getClassName());
        PaySuccessBean pay = (PaySuccessBean) next[0].getSerializableExtra("pay_bean");
        assertEquals(tradeNo, pay.getTradeno());
        assertEquals(detail(tradeNo).getTakekey(), pay.getTakekey());
        assertTrue(paid.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aLineWithoutOptionsDoesNotShowThoseOfTheLineBefore() {
        logIn("13800000001");
        OrderConfirmActivity confirm = confirm("2", "静安寺店", lines(101, 1));
        // Each description is a JSON string inside JSON, hence the double escaping. Its cafelarge
        // and cafemilk set to y show as "(大杯·加奶)" after the name.
        OrderConfirmBean.DetailListBean[] items = new Gson().fromJson("[{\"productname\":\"拿铁\",\"quantity\":1,"
                + "\"totalfee\":12.25,\"description\":\"{\\\"cafelarge\\\":\\\"y\\\",\\\"cafemilk\\\":\\\"y\\\"}\"},"
                + "{\"productname\":\"牛角包\",\"quantity\":1,\"totalfee\":12}]", OrderConfirmBean.DetailListBean[].class);
        // The raw cast lets the test call onCreateViewHolder and onBindViewHolder with a plain
        // ViewHolder, which is the unchecked use that the annotation silences.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter) new OrderConfirmAdapter(confirm, Arrays.asList(items));
        RecyclerView.ViewHolder latte = adapter.onCreateViewHolder(new FrameLayout(confirm), 0);
        adapter.onBindViewHolder(latte, 0);
        String shown = texts(latte.itemView);
        assertTrue(shown, shown.contains("拿铁(大杯·加奶)") && shown.contains("12.25"));
        // The croissant gets its own new holder, so any options shown on it would have to come
        // from state the adapter keeps between binds.
        RecyclerView.ViewHolder croissant = adapter.onCreateViewHolder(new FrameLayout(confirm), 0);
        adapter.onBindViewHolder(croissant, 1);
        shown = texts(croissant.itemView);
        assertFalse(shown, shown.contains("大杯") || shown.contains("加奶"));
    }

    /** What the WeChat app sends back after a payment, through the SDK's own channel. */
    private static Intent fromWeChat(int errCode) {
        // toBundle writes the response fields. MMessageActV2.send starts the target activity,
        // Robolectric records that start without running it, and getNextStartedActivity takes it
        // back so the test can start it.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://pay";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** productListJson as the menu builds it: one line of a product without options. */
    private static String lines(int productId, int quantity) {
        // An empty otherinfo object means the line has no options. For example, lines(101, 2)
        // gives one line of product 101, quantity 2.
        return "[{\"otherinfo\":\"{}\",\"productid\":" + productId + ",\"quantity\":" + quantity + "}]";
    }

    /** Opens the confirm screen as the menu's checkout does: order/step1, then its extras. */
    private static OrderConfirmActivity confirm(String shopId, String shopName, String infoJson) {
        Map<String, String> params = new HashMap<>();
        params.put("shopid", shopId);
        params.put("productListJson", infoJson);
        // The parameters are signed as the app signs them, and the bean that comes back is what
        // the screen reads as confirm_bean.
        OrderConfirmBean bean = call(ApiClient.getInstance().getOrderConfirm(SignUtil.signParams(params)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("info_json", infoJson);
        intent.putExtra("shop_name", shopName);
        intent.putExtra("confirm_bean", bean);
        OrderConfirmActivity confirm = start(OrderConfirmActivity.class, intent);
        // idle() lets the screen's posted setup run, so callers can read its views and amounts at
        // once.
        idle();
        return confirm;
    }

    /** Confirms, and picks the pay row (rel_zfb or rel_wechat) in the popup. */
    private static void pay(OrderConfirmActivity confirm, int row) {
        // The confirm button opens a popup window of pay rows, which is taken from Robolectric's
        // record of the latest popup.
        click(confirm.findViewById(R.id.btn_confitm));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(row));
    }

    private static CouponOrderActivity openCoupons(OrderConfirmActivity confirm) {
        click(confirm.findViewById(R.id.rel_coupon));
        CouponOrderActivity picker = start(CouponOrderActivity.class, started(confirm));
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.rv_coupon);
        // Coupons arrive from the server, so the picker is returned only after its list shows at
        // least one row.
        waitFor(() -> list.getChildCount() > 0);
        return picker;
    }

    private static View couponRow(CouponOrderActivity picker, String name) {
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.rv_coupon);
        // Only rows laid out as children are searched. A missing name fails with the text of the
        // whole list.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.coupon_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError(name + " not listed: " + texts(list));
    }

    private static OrderDetailBean detail(String tradeNo) {
        Map<String, String> params = new HashMap<>();
        params.put("tradeno", tradeNo);
        return call(ApiClient.getInstance().getOrderDetail(SignUtil.signParams(params)));
    }

    /** The amount to pay shown on the confirm screen, without "实付" and the currency sign. */
    private static String toPay(OrderConfirmActivity confirm) {
        // Strips everything but digits and dots; for example, "实付 ¥46.0" gives "46.0".
        return text(confirm, R.id.pay_account).replaceAll("[^0-9.]", "");
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
