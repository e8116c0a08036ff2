/*
 * Robolectric tests of the Discover tab in HomePageActivity and of WebViewPayActivity, the app's
 * in-app web page. The tab tests check that news loads from the backend, that it is saved to the
 * greenDAO tables read through cached(), that it is shown from there while the server is down, and
 * that retry and recreation still fill the list. The web tests call the page's WebViewClient and
 * WebChromeClient directly through Robolectric shadows: route() stands for a link the page
 * follows, and prompt() for a JavaScript prompt, which counts as a bridge call only from the app's
 * own site. Where a test sets backend.setDown(true), it switches the server back on in finally.
 */
package com.valvitia.coffee.wheelyscoffeephone;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.valvitia.coffee.wheelyscoffeephone.activity.HomePageActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.OrderCommentActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.PointOrderActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.WapPayActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.WebViewPayActivity;
import com.valvitia.coffee.wheelyscoffeephone.fragment.HomeFindFragment;
import com.valvitia.coffee.wheelyscoffeephone.fragment.HomeOrderFragment;
import com.valvitia.coffee.wheelyscoffeephone.fragment.HomePageFragment;
import com.valvitia.coffee.wheelyscoffeephone.model.DaoSession;
import com.valvitia.coffee.wheelyscoffeephone.model.GreenDBHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DiscoverTest extends AppTest {

    /**
     * The app's own site. The routing and bridge tests build their page URLs on it.
     */
    private static final String SITE = "https://www.wheelyschina.com/wheelyscafe/";

    @Test
    public void discoverShowsTheNewsAndThenTheCacheWithTheServerDown() {
        View list = discover(start(HomePageActivity.class)).findViewById(R.id.rv_find);
        waitFor(() -> texts(list).contains("冷萃和冰咖啡有什么不同"));
        assertTrue(texts(list).contains("2024年05月20日10:00"));
        // The counts are polled because the cache may be written after the list already shows: 3
        // news rows and 2 banners.
        waitFor(() -> cached().getFindNewsEntityDao().count() == 3
                && cached().getFindBannerEntityDao().count() == 2);

        backend.setDown(true);
        try {
            Errors errors = new Errors();
            // Errors counts the tab's "find_error" posts, so the test knows the failed load has
            // been handled before it checks the screen.
            EventBus.getDefault().register(errors);
            View tab = discover(start(HomePageActivity.class));
            assertTrue(texts(tab.findViewById(R.id.rv_find)).contains("冷萃和冰咖啡有什么不同"));
            waitFor(() -> errors.count > 0);
            // idle() runs the UI work the error posted. The cached news must still show after it,
            // with the error panel hidden.
            idle();
            assertTrue(texts(tab.findViewById(R.id.rv_find)).contains("冷萃和冰咖啡有什么不同"));
            assertEquals(View.GONE, tab.findViewById(R.id.line_load_error).getVisibility());
        } finally {
            backend.setDown(false);
        }
    }

    @Test
    public void serverDownWithoutCacheOffersARetry() {
        View tab;
        backend.setDown(true);
        try {
            tab = discover(start(HomePageActivity.class));
            waitFor(() -> tab.findViewById(R.id.line_load_error).getVisibility() == View.VISIBLE);
        } finally {
            backend.setDown(false);
        }
        click(tab.findViewById(R.id.try_again));
        waitFor(() -> texts(tab.findViewById(R.id.rv_find)).contains("冷萃和冰咖啡有什么不同"));
        assertEquals(View.GONE, tab.findViewById(R.id.line_load_error).getVisibility());
    }

    @Test
    public void discoverKeepsWorkingAfterARotation() {
        ActivityController<HomePageActivity> controller = Robolectric.buildActivity(HomePageActivity.class).setup();
        discover(controller.get());
        Fragment find = tab(controller.get(), HomeFindFragment.class);
        // recreate() builds a new activity, and controller.get() then returns it. The fragment
        // taken before must still fill its list, with rows built on the new activity's context.
        controller.recreate();
        RecyclerView list = find.getView().findViewById(R.id.rv_find);
        waitFor(() -> texts(list).contains("冷萃和冰咖啡有什么不同"));
        assertSame(controller.get(), list.getChildAt(0).getContext());
    }

    @Test
    public void newsItemOpensItsPage() {
        logIn("13800000001");
        HomePageActivity home = start(HomePageActivity.class);
        RecyclerView list = discover(home).findViewById(R.id.rv_find);
        waitFor(() -> texts(list).contains("冷萃和冰咖啡有什么不同"));
        click(list.getChildAt(0));
        Intent page = started(home);
        assertEquals(WebViewPayActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("tour");
        // The page URL is the backend base with the API path replaced by the news page path.
        assertEquals(backend.baseUrl().replace("app/openapi/mobile/", "page/news_coldbrew.html"), url);

        WebView web = open(page).findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The user agent must end in ";wheelyscafe", mixed content must be blocked, and the cookie
        // for the page must carry the logged-in member's encoded key.
        assertTrue(web.getSettings().getUserAgentString().endsWith(";wheelyscafe"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        assertTrue(CookieManager.getInstance().getCookie(url)
                .contains("valvitia_ukey_=" + BackendStandIn.memberEncode("13800000001")));
    }

    @Test
    public void appUrlsRouteToTheirScreens() {
        logIn("13800000001");
        WebViewPayActivity web = open(page(SITE + "index.xhtml"));
        // A shop-detail link opens the menu for its shopid and finishes the web page.
        route(web, SITE + "shop/shopDetail.xhtml?shopid=2");
        Intent menu = started(web);
        assertEquals(PointOrderActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("2", menu.getStringExtra("shop_id"));
        assertTrue(web.isFinishing());

        web = open(page(SITE + "index.xhtml"));
        route(web, SITE + "order/getOrderList.xhtml");
        // The order-list link starts the home screen, which must show the orders tab and hide the
        // home tab.
        HomePageActivity orders = start(HomePageActivity.class, started(web));
        assertFalse(tab(orders, HomeOrderFragment.class).isHidden());
        assertTrue(tab(orders, HomePageFragment.class).isHidden());

        web = open(page(SITE + "index.xhtml"));
        route(web, SITE + "home/writeOrderComment.xhtml?tradeno=T9");
        Intent comment = started(web);
        assertEquals(OrderCommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("T9", comment.getStringExtra("trade_no"));
    }

    @Test
    public void bridgeCallOpensThePayPageWhichPaysOnlyWhenAlipayAnswersPaid() {
        newMember("13900000701");
        String tradeNo = place("2", "[{\"otherinfo\":\"{}\",\"productid\":401,\"quantity\":1}]").getTradeno();
        WebViewPayActivity web = open(page(SITE + "order/pay.xhtml"));
        // true means the chrome client took the prompt as a bridge call. The wapPay parameters
        // name the order, amount, title, pay methods and return page.
        assertTrue(prompt(web, SITE + "order/pay.xhtml", "rainbow://JsInvokeJavaScope:3/wapPay?{\"tradeno\":\"" + tradeNo
                + "\",\"payfee\":\"12.00\",\"ordertitle\":\"牛角包\",\"paymethod\":[\"ALIPAY\",\"WEIXIN\"],"
                + "\"returnurl\":\"" + SITE + "order/paid.xhtml\"}"));
        idle();
        Intent pay = started(web);
        assertEquals(WapPayActivity.class.getName(), pay.getComponent().getClassName());
        WapPayActivity payPage = start(WapPayActivity.class, pay);
        // The pay page's whole text, in order: title, order title, amount and both pay rows.
        assertEquals("支付\n牛角包\n实付 12.00\n支付宝支付\n微信支付\n", texts(payPage.getWindow().getDecorView()));

        // The default Alipay answer fails, and WeChat is not installed, so the page stays open and
        // the order unpaid.
        click(payPage.findViewById(R.id.rel_zfb));
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        click(payPage.findViewById(R.id.rel_wechat));
        assertTrue(dialogText().contains("您还未安装微信客户端"));
        assertFalse(payPage.isFinishing());
        assertEquals("待支付", newestOrder().getOrderStatus());

        PayTask.answerForTests = AppTest::paid;
        try {
            click(payPage.findViewById(R.id.rel_zfb));
            waitFor(payPage::isFinishing);
        } finally {
            PayTask.answerForTests = null;
        }
        // One second of main-looper time lets the web page load the return URL after the pay page
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(SITE + "order/paid.xhtml", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("已支付", newestOrder().getOrderStatus());
    }

    @Test
    public void promptFromAnotherSiteIsNotABridgeCall() {
        String other = "https://example.org/pay.html";
        WebViewPayActivity web = open(page(other));
        // The same message from another site's URL is not handled, so it returns false and nothing
        // is started.
        assertFalse(prompt(web, other, "rainbow://JsInvokeJavaScope:3/wapPay?{\"tologin\":true}"));
        idle();
        assertNull(started(web));
    }

    /** Opens the Discover tab and returns its view. */
    private static View discover(HomePageActivity home) {
        // Clicking tv_find switches to the Discover tab, whose fragment is then found among those
        // added.
        click(home.findViewById(R.id.tv_find));
        return tab(home, HomeFindFragment.class).getView();
    }

    private static Fragment tab(HomePageActivity home, Class<? extends Fragment> type) {
        // Searches the fragments added to the activity for the first of the given type, and fails
        // the test when none is there.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not added");
    }

    private static Intent page(String url) {
        // Only the "tour" extra is set, because start() is given the activity class.
        Intent intent = new Intent();
        intent.putExtra("tour", url);
        return intent;
    }

    /** Starts the web page and lets its delayed first load run. */
    private static WebViewPayActivity open(Intent page) {
        WebViewPayActivity web = start(WebViewPayActivity.class, page);
        // One second of main-looper time runs the page's delayed first load, so getLastLoadedUrl()
        // has a value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return web;
    }

    private static void route(WebViewPayActivity web, String url) {
        WebView view = web.findViewById(R.id.webview);
        // Calls the client as if the page navigated to the URL. idle() then runs whatever screen
        // start or finish it posted.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
        idle();
    }

    /** What the WebChromeClient gets when the page calls prompt(message). */
    private static boolean prompt(WebViewPayActivity web, String url, String message) {
        WebView view = web.findViewById(R.id.webview);
        // The JsPromptResult's receiver does nothing, and the boolean is whether the client
        // handled the prompt.
        return shadowOf(view).getWebChromeClient().onJsPrompt(view, url, message, "",
                new JsPromptResult(result -> { }));
    }

    private static DaoSession cached() {
        return GreenDBHelper.getInstance().getSession();
    }

    /** Counts the Discover tab's error events. */
    public static class Errors {
        /**
         * volatile, so the test thread polling in waitFor sees increments made on the thread that
         * posts the event.
         */
        volatile int count;

        @Subscribe
        public void onError(String event) {
            if ("find_error".equals(event)) {
                count++;
            }
        }
    }
}
