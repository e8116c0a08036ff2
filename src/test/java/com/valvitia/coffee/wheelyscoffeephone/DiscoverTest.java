package com.valvitia.coffee.wheelyscoffeephone;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.valvitia.coffee.wheelyscoffeephone.activity.HomePageActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.PointOrderActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.WapPayActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.WebViewPayActivity;
import com.valvitia.coffee.wheelyscoffeephone.domain.WapPayBean;
import com.valvitia.coffee.wheelyscoffeephone.fragment.HomeOrderFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DiscoverTest extends AppTest {

    private static final String SITE = "https://www.wheelyschina.com/wheelyscafe/";

    @Test
    public void discoverShowsTheNewsAndThenTheCacheWithTheServerDown() throws Exception {
        HomePageActivity home = start(HomePageActivity.class);
        click(home.findViewById(R.id.tv_find));
        View list = home.findViewById(R.id.rv_find);
        waitFor(() -> texts(list).contains("冷萃和冰咖啡有什么不同"));
        assertTrue(texts(list).contains("2024年05月20日10:00"));
        waitFor(() -> cachedNews() == 3);

        backend.setDown(true);
        try {
            Errors errors = new Errors();
            EventBus.getDefault().register(errors);
            HomePageActivity later = start(HomePageActivity.class);
            click(later.findViewById(R.id.tv_find));
            View cached = later.findViewById(R.id.rv_find);
            System.out.println("DBG rows=" + cachedNews() + " text=" + texts(cached) + " n=" + ((RecyclerView) cached).getAdapter().getItemCount()+" ch="+((RecyclerView) cached).getChildCount());
            waitFor(() -> errors.count > 0);
            System.out.println("DBG2 text=" + texts(cached) + " n=" + ((RecyclerView) cached).getAdapter().getItemCount()+" ch="+((RecyclerView) cached).getChildCount());
            assertTrue(texts(cached).contains("一杯拿铁里的牛奶学问"));
            assertEquals(View.GONE, later.findViewById(R.id.line_load_error).getVisibility());
        } finally {
            backend.setDown(false);
        }
    }

    @Test
    public void newsItemOpensItsPage() {
        logIn("13800000001");
        HomePageActivity home = start(HomePageActivity.class);
        click(home.findViewById(R.id.tv_find));
        RecyclerView list = home.findViewById(R.id.rv_find);
        waitFor(() -> texts(list).contains("冷萃和冰咖啡有什么不同"));
        click(list.getChildAt(0));
        Intent page = started(home);
        assertEquals(WebViewPayActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("tour");
        assertEquals(backend.baseUrl().replace("app/openapi/mobile/", "page/news_coldbrew.html"), url);

        WebView web = open(page).findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getUserAgentString().endsWith(";wheelyscafe"));
        assertTrue(CookieManager.getInstance().getCookie(url)
                .contains("valvitia_ukey_=" + backend.memberEncode("13800000001")));
    }

    @Test
    public void appUrlsRouteToTheirScreens() {
        logIn("13800000001");
        WebViewPayActivity web = open(page(SITE + "index.xhtml"));
        route(web, SITE + "shop/shopDetail.xhtml?shopid=2");
        Intent menu = started(web);
        assertEquals(PointOrderActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("2", menu.getStringExtra("shop_id"));
        assertTrue(web.isFinishing());

        web = open(page(SITE + "index.xhtml"));
        route(web, SITE + "order/getOrderList.xhtml");
        HomePageActivity orders = start(HomePageActivity.class, started(web));
        for (android.support.v4.app.Fragment f : orders.getSupportFragmentManager().getFragments()) {
            assertEquals(f instanceof HomeOrderFragment, !f.isHidden());
        }
    }

    @Test
    public void bridgeCallAsksToPayAndThePayPageAnswersUnpaid() {
        WebViewPayActivity web = open(page(SITE + "order/pay.xhtml"));
        assertTrue(prompt(web, SITE + "order/pay.xhtml", "rainbow://JsInvokeJavaScope:3/wapPay?"
                + "{\"tradeno\":\"T100\",\"payfee\":\"28.00\",\"ordertitle\":\"拿铁\"}"));
        idle();
        Intent pay = started(web);
        assertEquals(WapPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("T100", ((WapPayBean) pay.getSerializableExtra("wap_pay")).getTradeno());

        WapPayActivity payPage = start(WapPayActivity.class, pay);
        payPage.finish();
        idle();
        assertNull(started(web));
        assertFalse(web.isFinishing());
    }

    @Test
    public void promptFromAnotherSiteIsNotABridgeCall() {
        String other = "https://example.org/pay.html";
        WebViewPayActivity web = open(page(other));
        assertFalse(prompt(web, other, "rainbow://JsInvokeJavaScope:3/wapPay?{\"tologin\":true}"));
        idle();
        assertNull(started(web));
    }

    private static Intent page(String url) {
        Intent intent = new Intent();
        intent.putExtra("tour", url);
        return intent;
    }

    /** Starts the web page and lets its delayed first load run. */
    private static WebViewPayActivity open(Intent page) {
        page.setClassName(org.robolectric.RuntimeEnvironment.getApplication(), WebViewPayActivity.class.getName());
        WebViewPayActivity web = start(WebViewPayActivity.class, page);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return web;
    }

    private static void route(WebViewPayActivity web, String url) {
        WebView view = web.findViewById(R.id.webview);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
        idle();
    }

    /** What the WebChromeClient gets when the page calls prompt(message). */
    private static boolean prompt(WebViewPayActivity web, String url, String message) {
        WebView view = web.findViewById(R.id.webview);
        return shadowOf(view).getWebChromeClient().onJsPrompt(view, url, message, "",
                new JsPromptResult(result -> { }));
    }

    private static long cachedNews() {
        return com.valvitia.coffee.wheelyscoffeephone.model.GreenDBHelper.getInstance().getSession()
                .getFindNewsEntityDao().count();
    }

    /** Counts the Discover tab's error events. */
    public static class Errors {
        volatile int count;

        @Subscribe
        public void onError(String event) {
            if ("find_error".equals(event)) {
                count++;
            }
        }
    }
}
