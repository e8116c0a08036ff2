/*
 * Exercises a shop's menu screen: the category list, the product grid, the options dialog, the
 * cart dialog and checkout to the confirmation screen. The helper menu starts the screen with the
 * shop extras and returns only once the category list has items, so every test begins with the
 * shop's data loaded. gridItem, add, badge and openCart then act on views by id. Products are
 * found by English name in the first category's grid only. Every checkout test logs in first
 * except the one that expects the login screen. Shop 4 is the closed shop.
 */
package com.valvitia.coffee.wheelyscoffeephone;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvitia.coffee.wheelyscoffeephone.activity.LoginCodeActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.OrderConfirmActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.PointOrderActivity;
import com.valvitia.coffee.wheelyscoffeephone.domain.OrderConfirmBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Issue 8: a shop's menu, adding a coffee with options, the cart, and checkout.
 */
public class MenuTest extends AppTest {

    /** Opens the menu as a shop row on the home tab does, and waits for the shop's data. */
    private static PointOrderActivity menu(String shopId, String shopName) {
        // The screen reads the shop from the shop_id and shop_name extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PointOrderActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shop_name", shopName);
        final PointOrderActivity menu = start(PointOrderActivity.class, intent);
        final RecyclerView left = (RecyclerView) menu.findViewById(R.id.left_menu);
        // The category list fills only after the shop's data arrives. idle then runs pending
        // layout, so the grids have child views to search.
        waitFor(() -> left.getAdapter().getItemCount() > 0);
        idle();
        return menu;
    }

    /** The grid item of the product with this English name, in the first category. */
    private static View gridItem(PointOrderActivity menu, String enname) {
        RecyclerView goods = (RecyclerView) menu.findViewById(R.id.goods_menu);
        // Only the first section of the goods list is searched, so a product that sits only in a
        // later category ends in the AssertionError below.
        RecyclerView grid = (RecyclerView) goods.getChildAt(0).findViewById(R.id.right_menu_child);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (enname.equals(((TextView) item.findViewById(R.id.coffee_name)).getText().toString())) {
                return item;
            }
        }
        // Fails the test with the missing product's name.
        throw new AssertionError(enname + " not in the grid");
    }

    /** Taps the product, sets the cup size toggle (checked = normal cup) and confirms. */
    private static void add(PointOrderActivity menu, String enname, boolean large) {
        click(gridItem(menu, enname));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.ToggleButton) dialog.findViewById(R.id.tb_cupe_type)).setChecked(!large);
        click(dialog.findViewById(R.id.tv_confirm));
    }

    private static String badge(PointOrderActivity menu) {
        // The badge is the count text inside the cart bar. It counts cups, not lines.
        return ((TextView) menu.findViewById(R.id.rel_shop_cart).findViewById(R.id.tv_cart_num)).getText().toString();
    }

    private static Dialog openCart(PointOrderActivity menu) {
        click(menu.findViewById(R.id.iv_cart));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void menuShowsTheShopsCategoriesAndProducts() {
        PointOrderActivity menu = menu("1", "陆家嘴店");
        String categories = texts(menu.findViewById(R.id.left_menu));
        assertTrue(categories, categories.contains("经典咖啡") && categories.contains("特调")
                && categories.contains("茶饮") && categories.contains("轻食"));
        String goods = texts(menu.findViewById(R.id.goods_menu));
        assertTrue(goods, goods.contains("Americano") && goods.contains("美式咖啡") && goods.contains("18"));
        assertTrue(goods, goods.contains("Latte") && goods.contains("Mocha"));
        assertEquals("陆家嘴店", ((TextView) menu.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("结算", ((TextView) menu.findViewById(R.id.tv_confirm)).getText().toString());

        RecyclerView left = (RecyclerView) menu.findViewById(R.id.left_menu);
        // Tapping the second category scrolls the goods list so that section 1 is the last fully
        // visible one, and marks that category with its line view.
        click(left.getChildAt(1));
        RecyclerView goodsMenu = (RecyclerView) menu.findViewById(R.id.goods_menu);
        assertEquals(1, ((LinearLayoutManager) goodsMenu.getLayoutManager()).findLastCompletelyVisibleItemPosition());
        assertEquals(View.VISIBLE, left.getChildAt(1).findViewById(R.id.line).getVisibility());

        final ArrayList<View> banner = new ArrayList<>();
        // The banner loads later and is matched by content description. The search repeats until
        // it finds a view, and the list is kept between attempts.
        waitFor(() -> {
            menu.findViewById(R.id.cycle_view).findViewsWithText(banner, "陆家嘴店满40减8",
                    View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            return !banner.isEmpty();
        });
        click(menu.findViewById(R.id.shop_detail));
        String detail = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(detail, detail.contains("07:30-21:00") && detail.contains("上海市浦东新区世纪大道100号1层"));
    }

    @Test
    public void cupSizesStayTwoLinesWithTheirOwnPrices() {
        PointOrderActivity menu = menu("1", "陆家嘴店");
        // One large and two normal Americanos. The two normal cups merge into one line, and the
        // large cup stays a line of its own: large is 18 + 3 = 21, normal is 2 × 18 = 36, and the
        // badge reads 3.
        add(menu, "Americano", true);
        add(menu, "Americano", false);
        add(menu, "Americano", false);
        RecyclerView lines = (RecyclerView) openCart(menu).findViewById(R.id.rv_goods_list);
        idle();
        assertEquals(2, lines.getAdapter().getItemCount());
        String first = texts(lines.getChildAt(0));
        String second = texts(lines.getChildAt(1));
        // The order of the cart rows is not fixed, so each row is identified by its size label.
        String large = first.contains("大杯") ? first : second;
        // A reference comparison is enough here, because large is one of the two strings.
        String normal = large == first ? second : first;
        assertTrue(large, large.contains("大杯") && large.contains("21"));
        assertTrue(normal, normal.contains("中杯") && normal.contains("36"));
        assertEquals("3", badge(menu));
    }

    @Test
    public void aLineWithoutATemperatureShowsNone() {
        PointOrderActivity menu = menu("1", "陆家嘴店");
        add(menu, "Latte", false);
        add(menu, "Cappuccino", false);
        RecyclerView lines = (RecyclerView) openCart(menu).findViewById(R.id.rv_goods_list);
        idle();
        String first = texts(lines.getChildAt(0));
        // The Cappuccino line was added with no temperature chosen, so its row must show neither
        // hot nor cold.
        String cappuccino = first.contains("卡布奇诺") ? first : texts(lines.getChildAt(1));
        assertFalse(cappuccino, cappuccino.contains("hot") || cappuccino.contains("cold"));
    }

    @Test
    public void minusOnOneRemovesTheLine() {
        PointOrderActivity menu = menu("1", "陆家嘴店");
        add(menu, "Americano", false);
        add(menu, "Latte", false);
        Dialog cart = openCart(menu);
        RecyclerView lines = (RecyclerView) cart.findViewById(R.id.rv_goods_list);
        idle();
        // Each line holds one cup, so minus removes the first row. The row count drops from 2 to
        // 1, and the badge from 2 to 1.
        click(lines.getChildAt(0).findViewById(R.id.iv_reduce));
        assertEquals(1, lines.getAdapter().getItemCount());
        assertEquals("1", badge(menu));
    }

    @Test
    public void checkoutPricesTheCartOnTheServer() {
        logIn("13800000002");
        PointOrderActivity menu = menu("1", "陆家嘴店");
        add(menu, "Americano", true);
        add(menu, "Americano", true);
        click(menu.findViewById(R.id.btn_confitm));
        Intent[] confirm = new Intent[1];
        // The intent is kept in a one-element array because a lambda cannot assign a local
        // variable. The wait ends when the server's price answer has started the confirmation
        // screen.
        waitFor(() -> (confirm[0] = started(menu)) != null);
        assertEquals(OrderConfirmActivity.class.getName(), confirm[0].getComponent().getClassName());
        assertEquals("1", confirm[0].getStringExtra("shop_id"));
        assertEquals("陆家嘴店", confirm[0].getStringExtra("shop_name"));
        // info_json carries the cart lines as JSON, including product id 101.
        assertTrue(confirm[0].getStringExtra("info_json").contains("\"productid\":101"));
        OrderConfirmBean bean = (OrderConfirmBean) confirm[0].getSerializableExtra("confirm_bean");
        // 2 large Americanos at 18 + 3, and the shop's 8 off from 40
        assertEquals("42.00", bean.getOrder().getTotalfee());
        // The pay fee is the total less the discount: 42.00 − 8 = 34.00.
        assertEquals("34.00", bean.getOrder().getPayfee());
    }

    @Test
    public void mergingPast99IsRefused() {
        PointOrderActivity menu = menu("1", "陆家嘴店");
        click(gridItem(menu, "Americano"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // One hundred taps push the quantity past 99, and the confirmed line is capped, so the
        // badge reads 99.
        for (int i = 0; i < 100; i++) {
            click(dialog.findViewById(R.id.iv_plus));
        }
        click(dialog.findViewById(R.id.tv_confirm));
        assertEquals("99", badge(menu));
        // One more cup would make 100, so the add is refused and the badge stays at 99.
        add(menu, "Americano", false);
        assertEquals("99", badge(menu));
    }

    @Test
    public void checkoutLoggedOutOpensLogin() {
        PointOrderActivity menu = menu("1", "陆家嘴店");
        add(menu, "Americano", false);
        click(menu.findViewById(R.id.btn_confitm));
        // Logged out, checkout opens login instead of pricing the cart.
        assertEquals(LoginCodeActivity.class.getName(), started(menu).getComponent().getClassName());
    }

    @Test
    public void checkoutWithAnEmptyCartShowsTheDialog() {
        logIn("13800000002");
        PointOrderActivity menu = menu("1", "陆家嘴店");
        click(menu.findViewById(R.id.btn_confitm));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty cart shows a message dialog and starts no screen.
        assertEquals("您的购物车是空的，先去选购吧.", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        assertNull(started(menu));
    }

    @Test
    public void checkoutErrorShowsTheMessageAndStays() {
        logIn("13800000002");
        PointOrderActivity menu = menu("1", "陆家嘴店");
        add(menu, "Americano", false);
        // The backend fails every request until it is reset. The finally block resets it even if
        // the wait times out, so later tests see a working backend.
        backend.setDown(true);
        try {
            click(menu.findViewById(R.id.btn_confitm));
            // The wait ends once the latest dialog has a message view, which is the error dialog
            // rather than the loading one.
            waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null);
        } finally {
            backend.setDown(false);
        }
        assertNull(started(menu));
    }

    @Test
    public void closedShopCannotCheckOut() {
        logIn("13800000002");
        PointOrderActivity menu = menu("4", "人民广场店");
        add(menu, "Americano", false);
        click(menu.findViewById(R.id.btn_confitm));
        // A closed shop relabels the checkout button. No loading dialog is showing, which means
        // the cart was never sent.
        assertEquals("店铺打烊", ((TextView) menu.findViewById(R.id.tv_confirm)).getText().toString());
        // checkout would show the loading dialog before it sends the cart
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Dialog cart = openCart(menu);
        // The cart dialog shows the same closed label in its tv_way field.
        assertEquals("店铺打烊", ((TextView) cart.findViewById(R.id.tv_way)).getText().toString());
    }
}
