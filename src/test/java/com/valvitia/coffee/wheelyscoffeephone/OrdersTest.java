/*
 * Robolectric tests of the orders tab on HomePageActivity, the order detail screen with its call
 * to the courier, and the order-again buttons of the list, the detail and a completed order. Each
 * test logs in the seeded member, or makes a new member and places orders for it. ordersTab then
 * clicks the tab and waits until its RecyclerView has items and laid-out rows, so row can read
 * view holders. pullUp drives paging with real touch events on spring_view, and the Intent from
 * started(...) shows what a tap launched. Each test that calls backend.setDown(true) sets it back
 * to false in a finally block, so the steps after it see the backend up again.
 */
package com.valvitia.coffee.wheelyscoffeephone;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valvitia.coffee.wheelyscoffeephone.activity.HomePageActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.OrderCompleteActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.OrderDetailActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.PointOrderActivity;
import com.valvitia.coffee.wheelyscoffeephone.adapter.OrderDetailAdapter;
import com.valvitia.coffee.wheelyscoffeephone.domain.OrderDetailBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.PaySuccessBean;
import com.valvitia.coffee.wheelyscoffeephone.fragment.HomeOrderFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;



import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 10: my orders, an order's detail with a call to the courier, and ordering again (jobs J18
 * to J20).
 */
public class OrdersTest extends AppTest {

    /** The seeded member's orders, newest first: shop 7 (reserved), then shop 1 (delivery). */
    private static final String MEMBER = "13800000001";

    /**
     * The first page holds five of the member's seven orders; one pull-up must add the other two
     * and leave the footer with the no-more-orders text.
     */
    @Test
    public void sevenOrdersShowFiveThenSevenAfterLoadingMore() {
        logIn(MEMBER);
        HomePageActivity home = start(HomePageActivity.class);
        View tab = ordersTab(home);
        RecyclerView list = tab.findViewById(R.id.rv_home_order);
        // Five of seven shows the first request asked for one page only, so the second page must
        // bring exactly two more.
        assertEquals(5, list.getAdapter().getItemCount());
        // Row 0 is the newest order (shop 7, per MEMBER); its paid label "已支付" must be drawn in
        // R.color.dark_red.
        TextView status = row(list, 0).findViewById(R.id.pay_status);
        assertEquals("已支付", status.getText().toString());
        assertEquals(home.getResources().getColor(R.color.dark_red), status.getCurrentTextColor());

        // pullUp scrolls to the end before dragging, so the drag reaches the footer instead of
        // scrolling the list.
        pullUp(tab);
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        assertTrue(texts(tab).contains("没有更多订单了"));
    }

    /**
     * Five orders fill the first page exactly, so its size alone cannot tell the app that nothing
     * more is coming. The pull-up asks for a second page that comes back empty, and the five rows,
     * the visible spring_view and the hidden no-data view must all survive that answer.
     */
    @Test
    public void aFullLastPageKeepsItsOrdersWhenNothingMoreComes() {
        newMember("13900001001");
        for (int i = 0; i < 5; i++) {
            place("1", "[{\"otherinfo\":\"{}\",\"productid\":101,\"quantity\":1}]");
        }
        View tab = ordersTab(start(HomePageActivity.class));
        RecyclerView list = tab.findViewById(R.id.rv_home_order);
        pullUp(tab);
        // Waits until the loading text "正在加载" is gone, meaning the empty second page has been
        // handled, before the rows are counted.
        waitFor(() -> !texts(tab).contains("正在加载"));
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.spring_view).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.line_no_data).getVisibility());
    }

    /**
     * After an empty second page, a further pull-up must not become a failed request. With the
     * backend down, any request would end in line_load_error, so that view staying gone shows the
     * list did not ask again.
     */
    @Test
    public void anEmptyLastPageAsksNoMore() {
        newMember("13900001002");
        for (int i = 0; i < 5; i++) {
            place("1", "[{\"otherinfo\":\"{}\",\"productid\":101,\"quantity\":1}]");
        }
        View tab = ordersTab(start(HomePageActivity.class));
        pullUp(tab);
        waitFor(() -> !texts(tab).contains("正在加载"));
        backend.setDown(true);
        try {
            pullUp(tab);
            // the footer closes without a request, or a request fails and shows the error
            View spring = tab.findViewById(R.id.spring_view);
            waitFor(() -> {
                // Moves the main looper's clock 100 ms on each poll, so the footer's scroll-back
                // and any failed request's callback get to run between checks.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return spring.getScrollY() == 0 || !spring.isShown();
            });
        } finally {
            backend.setDown(false);
        }
        assertEquals(View.GONE, tab.findViewById(R.id.line_load_error).getVisibility());
    }

    /**
     * After a configuration change the orders list must still show its first page, inflated for
     * the new activity.
     */
    @Test
    public void theOrdersTabKeepsWorkingAfterARotation() {
        logIn(MEMBER);
        ActivityController<HomePageActivity> controller = Robolectric.buildActivity(HomePageActivity.class).setup();
        ordersTab(controller.get());
        // The fragment is taken before recreate() and its view is read after it, so the test
        // passes only if that same HomeOrderFragment instance ends up with a view under the new
        // activity.
        Fragment orders = orderFragment(controller.get());
        controller.recreate();
        RecyclerView list = orders.getView().findViewById(R.id.rv_home_order);
        waitFor(() -> list.getChildCount() > 0);
        // assertSame on the row's context catches rows that were still inflated with the destroyed
        // activity's context.
        assertSame(controller.get(), list.getChildAt(0).getContext());
        assertEquals(5, list.getAdapter().getItemCount());
    }

    /**
     * Leaving the tab and showing it again must reset paging: the list drops from seven rows back
     * to the first page of five instead of keeping what it had loaded.
     */
    @Test
    public void showingTheTabAgainReloadsFromTheFirstPage() {
        logIn(MEMBER);
        HomePageActivity home = start(HomePageActivity.class);
        View tab = ordersTab(home);
        RecyclerView list = tab.findViewById(R.id.rv_home_order);
        pullUp(tab);
        waitFor(() -> list.getAdapter().getItemCount() == 7);

        click(home.findViewById(R.id.tv_home));
        click(home.findViewById(R.id.tv_order));
        waitFor(() -> list.getAdapter().getItemCount() == 5);
    }

    /**
     * With the backend down, the first load fails and line_load_error shows. Once the backend is
     * up again, try_again must load the first page and bring spring_view back.
     */
    @Test
    public void tryAgainAfterAnErrorLoadsTheList() {
        logIn(MEMBER);
        HomePageActivity home = start(HomePageActivity.class);
        // tab is declared outside the try because it is used after the finally block. ordersTab is
        // not used here because it waits for rows, and a failed load never gives any.
        View tab;
        backend.setDown(true);
        try {
            click(home.findViewById(R.id.tv_order));
            tab = orderFragment(home).getView();
            View error = tab.findViewById(R.id.line_load_error);
            waitFor(() -> error.getVisibility() == View.VISIBLE);
        } finally {
            backend.setDown(false);
        }
        // The backend was set up again in the finally block before this tap, so the retry can
        // succeed.
        click(tab.findViewById(R.id.try_again));
        RecyclerView list = tab.findViewById(R.id.rv_home_order);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.spring_view).getVisibility());
    }

    /**
     * Row 1 is the member's delivery order at shop 1 (per MEMBER). Its detail must show the
     * delivery mode, the address with its detail part after two spaces, the courier's number
     * marked as tappable, and the ordered latte.
     */
    @Test
    public void deliveryOrderDetailShowsItsAddressAndCourier() {
        OrderDetailActivity detail = deliveryOrder();
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("配送方式：配送上门"));
        assertTrue(shown, shown.contains("收货地址：陆家嘴金融中心 A 座大堂  12 楼前台"));
        assertTrue(shown, shown.contains("13900000101（点击可拨打）"));
        assertTrue(shown, shown.contains("拿铁"));
    }

    /**
     * With CALL_PHONE already granted, tapping the phone row goes straight to the confirm dialog.
     * Confirming must start ACTION_CALL on a tel: URI with the courier's number shown in the
     * detail.
     */
    @Test
    public void confirmingTheCallDialsTheCourier() {
        OrderDetailActivity detail = deliveryOrder();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(detail.findViewById(R.id.rel_moblie));
        // ShadowDialog.getLatestDialog answers the dialog the tap has just shown.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.line_btn_confirm));

        Intent call = started(detail);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000101", call.getDataString());
    }

    /**
     * Without CALL_PHONE, the tap asks for it. Robolectric shows no system prompt, so the test
     * grants the permission in the shadow application itself. It then calls
     * onRequestPermissionsResult with the request code and permissions the activity asked with, as
     * the system would once the user allows.
     */
    @Test
    public void theCallAsksForThePermissionAndConfirmsOnceGranted() {
        OrderDetailActivity detail = deliveryOrder();
        click(detail.findViewById(R.id.rel_moblie));
        ShadowActivity.PermissionsRequest asked = shadowOf(detail).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        // A granted result must show the confirm dialog; the text check makes sure it is the call
        // prompt and not some other dialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("您确定拨打客服电话？"));
    }

    /**
     * Each of the three order-again buttons must open PointOrderActivity for its own order's shop.
     * These are the list's newest row (shop 7), the delivery order's detail (shop 1) and a
     * completed payment whose bean names shop 3.
     */
    @Test
    public void orderAgainOpensThatOrdersShop() {
        logIn(MEMBER);
        HomePageActivity home = start(HomePageActivity.class);
        RecyclerView list = ordersTab(home).findViewById(R.id.rv_home_order);
        click(row(list, 0).findViewById(R.id.rel_again));
        assertShop("7", started(home));

        click(row(list, 1));
        // The detail activity is started by hand from the Intent the row click launched, since
        // Robolectric records started activities but does not launch them itself.
        OrderDetailActivity detail = start(OrderDetailActivity.class, started(home));
        click(detail.findViewById(R.id.take_again));
        assertShop("1", started(detail));

        // The PaySuccessBean is read from JSON the way a pay answer would give it; only shopid
        // matters to the button, and it must come through as the string "3".
        Intent paid = new Intent(RuntimeEnvironment.getApplication(), OrderCompleteActivity.class);
        paid.putExtra("pay_bean", new Gson().fromJson(
                "{\"shopid\":\"3\",\"tradeno\":\"T20240402093000003\",\"paystatus\":\"paid\"}", PaySuccessBean.class));
        OrderCompleteActivity complete = start(OrderCompleteActivity.class, paid);
        click(complete.findViewById(R.id.order_again));
        assertShop("3", started(complete));
    }

    /**
     * An item's fee must keep both decimals, so a bean whose totalfee is "12.25" must show 12.25
     * and not 12 or 12.3.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void anItemsFeeKeepsItsCents() {
        OrderDetailActivity detail = deliveryOrder();
        OrderDetailBean.DetailListBean[] items = new Gson().fromJson(
                "[{\"productname\":\"拿铁\",\"quantity\":1,\"totalfee\":\"12.25\"}]", OrderDetailBean.DetailListBean[].class);
        // The raw cast lets the test call onCreateViewHolder and onBindViewHolder with a plain
        // ViewHolder, whatever holder type OrderDetailAdapter declares; the annotation covers that
        // unchecked use. The FrameLayout only serves as the parent to inflate into, and view type
        // 0 is passed.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter) new OrderDetailAdapter(detail, Arrays.asList(items));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(detail), 0);
        adapter.onBindViewHolder(row, 0);
        assertTrue(texts(row.itemView), texts(row.itemView).contains("12.25"));
    }

    /**
     * getStringExtra gives null when the extra was put as another type, such as an int, so this
     * also checks that the shop id travels as a String.
     */
    private static void assertShop(String shopId, Intent menu) {
        assertEquals(PointOrderActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals(shopId, menu.getStringExtra("shop_id"));
    }

    /** Opens the seeded member's delivery order from its row in the list, with the row's extras. */
    private static OrderDetailActivity deliveryOrder() {
        // Returns only once take_phone has text, that is, once the detail has been filled from its
        // request, so callers can read or tap its views at once.
        logIn(MEMBER);
        HomePageActivity home = start(HomePageActivity.class);
        click(row(ordersTab(home).findViewById(R.id.rv_home_order), 1));
        OrderDetailActivity detail = start(OrderDetailActivity.class, started(home));
        TextView phone = detail.findViewById(R.id.take_phone);
        waitFor(() -> phone.getText().length() > 0);
        return detail;
    }

    /** Shows the orders tab and answers its view once the first page is listed. */
    private static View ordersTab(HomePageActivity home) {
        // Waits for both counts: the item count rises with the data, but row needs laid-out
        // children, because findViewHolderForAdapterPosition answers null for a position that has
        // no view yet.
        click(home.findViewById(R.id.tv_order));
        View tab = orderFragment(home).getView();
        RecyclerView list = tab.findViewById(R.id.rv_home_order);
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return tab;
    }

    /**
     * Finds the tab by its class among the activity's support fragments; throws AssertionError
     * while no HomeOrderFragment has been added.
     */
    private static Fragment orderFragment(HomePageActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeOrderFragment) {
                return f;
            }
        }
        throw new AssertionError("no orders tab");
    }

    /**
     * Throws NullPointerException for a position that is not laid out, since
     * findViewHolderForAdapterPosition then answers null.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls the list to its end, then pulls it up past the footer and lets go, as a finger would. */
    private static void pullUp(View tab) {
        ((RecyclerView) tab.findViewById(R.id.rv_home_order)).scrollBy(0, 10000);
        View spring = tab.findViewById(R.id.spring_view);
        // Every event shares downTime t; the moves come 10 ms apart and the up comes at t + 120.
        long t = SystemClock.uptimeMillis();
        // The finger starts at mid-width, 10 px above the bottom edge of spring_view.
        float x = spring.getWidth() / 2f;
        float y = spring.getHeight() - 10;
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 40 px take the finger 400 px up, and the up event ends at that same y -
        // 400, so the gesture is released with the footer pulled fully out.
        for (int i = 1; i <= 10; i++) {
            spring.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 400, 0));
        idle();
    }

}
