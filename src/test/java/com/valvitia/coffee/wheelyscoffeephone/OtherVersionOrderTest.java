/*
 * Robolectric tests of the confirm screen (DisOrderConfirmActivity) with its address editor, of
 * the order result screen, and of commenting on an order in OrderCommentActivity. The helpers
 * build each screen's Intent with the extras the screen before it would send. They get the
 * backend's answers by calling ApiClient directly through call, with parameters signed by
 * SignUtil. The tests read the outcome back the same way: orders() for placed orders and
 * getOrderComment for stored comments. Comment rows can only be reached after loaded or star have
 * measured and laid out the RecyclerView at a fixed 1080 by 3000 size.
 */
package com.valvitia.coffee.wheelyscoffeephone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.valvitia.coffee.wheelyscoffeephone.activity.CommentSuccessActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.DisOrderConfirmActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.ModifyAddressActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.OrderCommentActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.OrderSuccessActivity;
import com.valvitia.coffee.wheelyscoffeephone.api.ApiClient;
import com.valvitia.coffee.wheelyscoffeephone.domain.CommentBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.PaySuccessBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.UserOrderBean;
import com.valvitia.coffee.wheelyscoffeephone.util.SignUtil;
import com.valvitia.coffee.wheelyscoffeephone.view.dialog.CommentAlertDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 12: the other version's confirm screen, its order result and commenting on an order.
 */
public class OtherVersionOrderTest extends AppTest {

    /** Two medium hot lattes, as PointOrderActivity writes the cart (48.00 at shop 2). */
    private static final String TWO_LATTES =
            "[{\"productid\":102,\"quantity\":2,\"otherinfo\":\"{\\\"cafelarge\\\":\\\"n\\\",\\\"cafehot\\\":\\\"y\\\"}\"}]";

    /**
     * Confirming opens the pay-way popup. Picking rel_zfb must place the order, which then shows
     * as the member's only order: 48.00 and still awaiting payment ("待支付"), since nothing
     * completes a payment in this test.
     */
    @Test
    public void pricedOrderIsPlacedOnTheStandIn() {
        newMember("13900001201");
        DisOrderConfirmActivity confirm = start(DisOrderConfirmActivity.class, confirmIntent("2", TWO_LATTES));
        click(confirm.findViewById(R.id.btn_confitm));
        // The pay ways come in a PopupWindow, not a Dialog, so they are read from the shadow
        // application's latest popup.
        PopupWindow payWays = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(payWays.getContentView().findViewById(R.id.rel_zfb));
        // The order is placed by a request of its own, so the test waits until orders() sees it.
        waitFor(() -> orders().size() == 1);
        UserOrderBean order = orders().get(0);
        assertEquals("48.00", order.getNetpaid());
        assertEquals("待支付", order.getOrderStatus());
    }

    /**
     * The member's address is saved through the API first, so the confirm screen must show its
     * detailaddress. Changing that in ModifyAddressActivity must then update the same TextView
     * read before the editor opened, so the saved address has to reach the existing confirm
     * screen.
     */
    @Test
    public void addressEditorGetsTheAddressAndSendsTheSavedOneBack() {
        newMember("13900001202");
        Map<String, String> address = new HashMap<>();
        address.put("shopid", "2");
        address.put("address", "静安嘉里中心南区大堂");
        address.put("detailaddress", "3 楼");
        address.put("mobile", "13900001202");
        address.put("username", "王女士");
        call(ApiClient.getInstance().editMemberAddress(SignUtil.signParams(address)));
        DisOrderConfirmActivity confirm = start(DisOrderConfirmActivity.class, confirmIntent("2", TWO_LATTES));
        TextView shown = confirm.findViewById(R.id.address_detail);
        assertEquals("3 楼", shown.getText().toString());

        click(confirm.findViewById(R.id.iv_modify_address));
        // The editor is started from the Intent that the edit button launched, so it gets the
        // extras the confirm screen sends; the next assertion checks the address arrived.
        final ModifyAddressActivity editor = start(ModifyAddressActivity.class, started(confirm));
        EditText detail = editor.findViewById(R.id.et_address_detail);
        assertEquals("3 楼", detail.getText().toString());
        detail.setText("5 楼");
        click(editor.findViewById(R.id.tv_confirm));
        waitFor(editor::isFinishing);
        assertEquals("5 楼", shown.getText().toString());
    }

    /**
     * The result screen of a placed order must list the latte with its options as "拿铁(中杯·热)" on a
     * line of its own and must hide line_post. On this screen, order_again opens the comment
     * screen.
     */
    @Test
    public void commentWithStarsAndRemarkIsStoredAndOpensSuccess() {
        newMember("13900001203");
        PaySuccessBean placed = place("2", TWO_LATTES);
        Intent result = new Intent(RuntimeEnvironment.getApplication(), OrderSuccessActivity.class);
        result.putExtra("pay_bean", placed);
        OrderSuccessActivity success = start(OrderSuccessActivity.class, result);
        String take = texts(success.findViewById(R.id.line_take));
        assertTrue(take, take.contains("拿铁(中杯·热)\n"));
        assertEquals(View.GONE, success.findViewById(R.id.line_post).getVisibility());
        click(success.findViewById(R.id.order_again));
        OrderCommentActivity screen = start(OrderCommentActivity.class, started(success));
        RecyclerView rows = loaded(screen);

        // Row 0 is the latte and row 1 the service row. The latte gets four stars, its second
        // coffee tag and a remark, the service gets five stars, and tv_right submits.
        star(rows, 0, 4);
        click(((FlexboxLayout) row(rows, 0).findViewById(R.id.flexbox_layout)).getChildAt(1));
        ((EditText) row(rows, 0).findViewById(R.id.et_content)).setText("奶泡很细");
        star(rows, 1, 5);
        click(screen.findViewById(R.id.tv_right));
        waitFor(screen::isFinishing);
        Intent next = started(screen);
        assertEquals(CommentSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("静安寺店", next.getStringExtra("shop_name"));

        // Reads the stored comment back through the API: the latte's stars and remark as sent, and
        // of its coffee tags only the second (index 1, the one tapped) checked.
        Map<String, String> params = new HashMap<>();
        params.put("tradeno", placed.getTradeno());
        CommentBean stored = call(ApiClient.getInstance().getOrderComment(SignUtil.signParams(params)));
        CommentBean.OrderDetailListBean latte = stored.getOrderDetailList().get(0);
        assertEquals("4", latte.getStar());
        assertEquals("奶泡很细", latte.getRemarks());
        assertTrue(latte.getCoffeeFlagList().get(1).isChecked());
        assertFalse(latte.getCoffeeFlagList().get(0).isChecked());
    }

    /**
     * With stars given, back must ask through a CommentAlertDialog and keep the screen open.
     * Cancelling keeps it open too. Only confirming a second ask, this time raised by the
     * toolbar's navigation button, finishes the screen.
     */
    @Test
    public void backWithStarsAsksFirstAndLeavesOnlyOnConfirm() {
        newMember("13900001204");
        OrderCommentActivity screen = start(OrderCommentActivity.class, commentIntent(place("2", TWO_LATTES)));
        star(loaded(screen), 0, 3);
        // Back is handled on the key-up that follows a tracked key-down, so both events are sent.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof CommentAlertDialog && ask.isShowing());
        assertFalse(screen.isFinishing());
        click(ask.findViewById(R.id.line_cancel));
        assertFalse(screen.isFinishing());
        ((ImageButton) navigation(screen)).performClick();
        idle();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.line_confirm));
        assertTrue(screen.isFinishing());
    }

    /**
     * A view holder reused for the service row, which has no remark, must show an empty remark
     * box, not the text typed on the latte row. The test forces that reuse by binding row 0's
     * holder to position 1 directly.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void aRowReusedForARowWithoutARemarkShowsNone() {
        newMember("13900001206");
        OrderCommentActivity screen = start(OrderCommentActivity.class, commentIntent(place("2", TWO_LATTES)));
        RecyclerView rows = loaded(screen);
        ((EditText) row(rows, 0).findViewById(R.id.et_content)).setText("奶泡很细");
        RecyclerView.ViewHolder reused = rows.findViewHolderForAdapterPosition(0);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) rows.getAdapter()).onBindViewHolder(reused, 1);
        assertEquals("", ((EditText) reused.itemView.findViewById(R.id.et_content)).getText().toString());
    }

    /**
     * With no stars given, the navigation button must close the screen at once, without showing a
     * CommentAlertDialog.
     */
    @Test
    public void leavingWithoutStarsJustCloses() {
        newMember("13900001205");
        OrderCommentActivity screen = start(OrderCommentActivity.class, commentIntent(place("2", TWO_LATTES)));
        loaded(screen);
        navigation(screen).performClick();
        assertTrue(screen.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof CommentAlertDialog);
    }

    /** The extras PointOrderActivity's checkout sends, with the cart priced by order/step1. */
    private static Intent confirmIntent(String shopId, String cart) {
        // The confirm bean is fetched from the API for the same shop and cart, so the screen
        // starts with the backend's priced answer, as if checkout had just asked for it.
        Map<String, String> params = new HashMap<>();
        params.put("shopid", shopId);
        params.put("productListJson", cart);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisOrderConfirmActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("info_json", cart);
        intent.putExtra("shop_name", "静安寺店");
        intent.putExtra("confirm_bean", call(ApiClient.getInstance().getOrderConfirm(SignUtil.signParams(params))));
        return intent;
    }

    /** What OrderSuccessActivity's comment button sends. */
    private static Intent commentIntent(PaySuccessBean placed) {
        // Only the trade number is passed, so the comment screen must load the rest itself; this
        // is why the tests call loaded before they touch any row.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCommentActivity.class);
        intent.putExtra("trade_no", placed.getTradeno());
        return intent;
    }

    private static List<UserOrderBean> orders() {
        Map<String, String> params = new HashMap<>();
        // Asks for page 0 with maxnum 5, so it sees at most the member's five newest orders. Every
        // test here makes a new member, so a placed order is the only one listed.
        params.put("pageNo", "0");
        params.put("maxnum", "5");
        return call(ApiClient.getInstance().getOrderList(SignUtil.signParams(params)));
    }

    /** Waits for the comment rows: the products, then the shop or delivery service. */
    private static RecyclerView loaded(OrderCommentActivity screen) {
        // Waits until the screen has set an adapter, then lays the list out so that row can find
        // holders.
        final RecyclerView rows = screen.findViewById(R.id.rv_comment);
        waitFor(() -> rows.getAdapter() != null);
        layOut(rows);
        return rows;
    }

    private static View row(RecyclerView rows, int position) {
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the given star (1 to 5) of the row. */
    private static void star(RecyclerView rows, int position, int stars) {
        // Taps child stars - 1 of the ratingbar, so 4 taps the child at index 3. It then lays the
        // list out again, so later row calls find holders that match any change the tap made.
        click(((ViewGroup) row(rows, position).findViewById(R.id.ratingbar)).getChildAt(stars - 1));
        layOut(rows);
    }

    private static void layOut(RecyclerView rows) {
        idle();
        // Measures the list at exactly 1080 by 3000 and lays it out at that size, so every row
        // within 3000 px gets a view holder and any row beyond that gets none.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 3000);
    }

    private static View navigation(Activity screen) {
        // The support Toolbar adds its navigation button as an ImageButton child once a navigation
        // icon is set, so the first ImageButton child is taken as that button; throws
        // AssertionError when there is none.
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }
}
