/*
 * Shows a web page in a WebView, loading the URL from the "tour" intent extra with the stored
 * login token attached as a cookie. Site pages can call Java through JS prompt messages. When they
 * navigate to certain site paths, the activity opens the matching native screen and closes itself.
 * Payment and login results arrive as WebCallBackBean events on the main thread, which invoke the
 * saved JS callback, reload the page or start the next activity. onCreate must bind views and read
 * the URL before initWebView, which uses both.
 */
package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseActivity;
import com.valvitia.coffee.wheelyscoffeephone.util.CommonUtils;
import com.valvitia.coffee.wheelyscoffeephone.util.PreferenceHelper;
import com.valvitia.coffee.wheelyscoffeephone.domain.WapPayBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.WebCallBackBean;
import com.valvitia.coffee.wheelyscoffeephone.jsbridge.JsInvokeJavaScope;
import com.valvitia.coffee.wheelyscoffeephone.jsbridge.RainbowBridge;
import com.valvitia.coffee.wheelyscoffeephone.jsbridge.core.JsCallJava;
import com.valvitia.coffee.wheelyscoffeephone.jsbridge.core.JsCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewPayActivity extends BaseActivity {
	public static final String SHOP_ID_KEY = "shopid";
	public static final String TRADE_NO_KEY = "tradeno";
	private static final String SITE_URL_PREFIX = "https://www.wheelyschina.com/";
	/**
	 * Cookie name; syncCookie pairs it with the stored "encode" token as its value.
	 */
	private String cookiePrefix = "valvitia_ukey_";
	/**
	 * Token last read by syncCookie; it is empty until the first load. onKeyDown uses it to decide
	 * whether Back walks the page history.
	 */
	private String userKey = "";
	/**
	 * Page to load. It stays empty if the intent has no extras, and becomes null if the extras
	 * lack "tour". After a successful payment it is replaced by the return URL.
	 */
	private String url = "";

	@BindView(R.id.swipe_layout)
	SwipeRefreshLayout swipeLayout;
	@BindView(R.id.webview)
	WebView webview;
	private WebSettings webSettings;
	@BindView(R.id.progress_bar)
	ProgressBar progressBar;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_right)
	TextView tvRight;
	/**
	 * Callback supplied by the page, kept from the last event that carried one so that a later
	 * login event can answer it.
	 */
	public JsCallback jsCallback;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_pay);
		// Binding has to happen before initWebView, which touches toolbar, webview, swipeLayout
		// and progressBar.
		ButterKnife.bind(this);
		// Paired with the unregister in onDestroy, so events reach onEvent only while the activity
		// exists.
		EventBus.getDefault().register(this);
		readIntentUrl();
		initWebView();
	}

	/**
	 * 微信/支付宝支付回调
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(WebCallBackBean callBackBean) {
		// Checks run in order: to-login, logged-in, success, then anything else is a pay request.
		// A bean with both isLogin and isSuccess true is handled as a login only.
		if(callBackBean != null){
			if(callBackBean.getJsCallback() != null){
				// An event without a callback keeps the previously stored one.
				jsCallback = callBackBean.getJsCallback();
			}
			//接收支付activity回传的返回值
			WapPayBean bean = callBackBean.getPayBean();
			if(bean != null){
				if(bean.isTologin()){               //去登录页面
					Bundle bundle = new Bundle();
					bundle.putString("to_login", "to_login");
					openActivity(LoginCodeActivity.class, bundle);
				} else if(bean.isLogin()){          //已经登录，刷新页面
					//登录成功，回调
					JsCallback.invokeJsCallback(jsCallback, true, null, null);
					//设置cookie，Webview刷新
					syncCookie(this, url);
					// loadPage reads the token again and sets the cookie again before its delayed
					// load.
					loadPage();
				} else if(bean.isSuccess()){        //支付成功，刷新页面
					// The page reloaded after payment is the return URL carried in the result, not
					// the original one.
					url = bean.getReturnurl();
					loadPage();
				} else {                            //微信 or 支付宝支付
					Bundle bundle = new Bundle();
					bundle.putSerializable("wap_pay", bean);
					openActivity(WapPayActivity.class, bundle);
				}
			}
		}
	}

	private void readIntentUrl() {
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			// getString returns null when the key is absent, which then becomes the URL.
			url = bundle.getString("tour");
		}
	}

	private void initWebView() {
		//设置退出响应
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webSettings = webview.getSettings();
		//设置缓存模式
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		//自适应屏幕
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setDisplayZoomControls(false);
		//设置文件访问权限
		webSettings.setAllowFileAccess(true);
		//Android 5.0+，https 页面不加载 http 资源
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		//忽略滚动条
		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		//清理缓存及历史
		webview.clearCache(true);
		// With empty history at start, canGoBack in onKeyDown only sees pages visited in this
		// activity.
		webview.clearHistory();

		webSettings.setJavaScriptEnabled(true);
		//Add 支持Js 调用 Java 方法
		RainbowBridge.getInstance().clazz(JsInvokeJavaScope.class).inject();
		// Drives the progress bar and title, and carries the prompt-based bridge from page
		// JavaScript to Java.
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar hides and the spinner that loadPage or pull-to-refresh turned on
				// is stopped.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
					swipeLayout.setRefreshing(false);
				} else {
					progressBar.setVisibility(View.VISIBLE);//开始加载网页
					progressBar.setProgress(newProgress);//设置进度值
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				// Empty titles and titles of 20 or more characters get the fixed default. For
				// example, a 25-character title shows the default, while a 19-character title
				// shows as is.
				if (TextUtils.isEmpty(title) || title.length() >= 20) {
					title = "详情";
				}
				tvTitle.setText(title);
				super.onReceivedTitle(view, title);
			}

			/**
			 * 通过 JsPromptResult 回调回去，用 message 来进行 API 的映射
			 */
			@Override
			public boolean onJsPrompt(WebView view, String url, String message,
					String defaultValue, JsPromptResult result) {
				// Both the prompt's URL and the WebView's current URL must start with the site
				// prefix. Otherwise default prompt handling applies and nothing is dispatched.
				if (!isSiteUrl(url) || !isSiteUrl(view.getUrl())) {
					return super.onJsPrompt(view, url, message, defaultValue, result);
				}
				// confirm() completes the page's prompt call without showing a dialog, and
				// returning true marks the prompt as handled.
				result.confirm();
				// 通过 message 来传递过来映射方法
				JsCallJava.newInstance().call(view, message);
				return true;
			}
		});

		String userAgent = webview.getSettings().getUserAgentString();
		// Appends a marker to the default agent so site pages can tell they run inside the app.
		webview.getSettings().setUserAgentString(userAgent + ";wheelyscafe");

		//配置刷新参数
		swipeLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.dark_red));
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Waits 500 ms before reloading the current page.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						webview.reload();
					}
				}, 500);
			}
		});

		// The actual loadUrl runs 500 ms later through postDelayed, so the WebViewClient below is
		// already set when it happens.
		loadPage();
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Site URLs go through handleUrlRedirect. If no path there matches, returning
				// false lets the WebView load the URL itself. Other URLs are loaded explicitly
				// with loadUrl.
				if (isSiteUrl(url)) {
					//判断当前的Url，适配跳转
					handleUrlRedirect(url);
				} else {
					view.loadUrl(url);
				}
				return false;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
					SslError error) {
				// The default handling cancels the load when there is a certificate error.
				super.onReceivedSslError(view, handler, error);
			}
		});
	}

	private static boolean isSiteUrl(String url) {
		// A null URL returns false, and the match is on scheme and host prefix, so an http URL for
		// the same host does not count.
		return url != null && url.startsWith(SITE_URL_PREFIX);
	}

	/**
	 * 界面跳转适配
	 */
	private void handleUrlRedirect(String url) {
		// With no stored token, only the home-path check below can apply, and every other site URL
		// stays in the WebView.
		String loginToken = PreferenceHelper.getString("encode");
		// Either home path opens the home screen at tab 0 whether or not the user is logged in.
		if (url.contains("wheelyscafe/index.xhtml") ||
				url.contains("wheelyscafe/shop/index.xhtml")) {
			Bundle bundle = new Bundle();
			bundle.putInt("home_position", 0);
			openActivity(HomePageActivity.class, bundle);
			finish();
		} else if (!TextUtils.isEmpty(loginToken)) {
			if (url.contains("wheelyscafe/shop/shopDetail.xhtml") &&
					!TextUtils.isEmpty(loginToken)) {
				// If the URL has no shop id, the activity still finishes without opening the order
				// screen.
				String shopId = CommonUtils.getParam(url, SHOP_ID_KEY);
				if (!TextUtils.isEmpty(shopId)) {
					Bundle bundle = new Bundle();
					bundle.putString("shop_id", shopId);
					openActivity(PointOrderActivity.class, bundle);
				}
				finish();
			} else if (url.contains("wheelyscafe/order/getOrderList.xhtml") &&
					!TextUtils.isEmpty(loginToken)) {
				Bundle bundle = new Bundle();
				// Order list maps to home tab 2.
				bundle.putInt("home_position", 2);
				openActivity(HomePageActivity.class, bundle);
				finish();
			} else if (url.contains("wheelyscafe/home/cardList.xhtml") &&
					!TextUtils.isEmpty(loginToken)) {
				openActivity(CouponAvailableActivity.class);
				finish();
			} else if (url.contains("wheelyscafe/home/writeOrderComment.xhtml") &&
					!TextUtils.isEmpty(loginToken)) {
				// A missing trade number closes the activity without opening the comment screen.
				String tradeNo = CommonUtils.getParam(url, TRADE_NO_KEY);
				if (!TextUtils.isEmpty(tradeNo)) {
					Bundle bundle = new Bundle();
					bundle.putString("trade_no", tradeNo);
					openActivity(OrderCommentActivity.class, bundle);
				}
				finish();
			}
		}
	}

	/**
	 * 刷新网页
	 */
	private void loadPage() {
		// The cookie is set before the delayed load, so the request carries the token.
		syncCookie(this, url);
		// After 500 ms the spinner is shown and the URL loaded; onProgressChanged turns the
		// spinner off at 100.
		swipeLayout.postDelayed(() -> {
			swipeLayout.setRefreshing(true);
			webview.loadUrl(url);
		}, 500);
	}

	private void syncCookie(Context context, String url) {
		// The token is read fresh each time, so a token stored by a login that just finished is
		// picked up.
		userKey = PreferenceHelper.getString("encode");
		try {
			// CookieSyncManager is needed to persist cookies on older platforms; newer ones
			// persist through CookieManager alone.
			CookieSyncManager.createInstance(context);
			CookieManager cm = CookieManager.getInstance();
			cm.setAcceptCookie(true);
			cm.getCookie(url);
			// The cookie string is name=token; when no token is stored, the value is empty.
			cm.setCookie(url, cookiePrefix + "=" + userKey);
			CookieSyncManager.getInstance().sync();

			cm.getCookie(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Applies a fade transition as the activity goes away.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * 返回键：已登录时网页可后退则后退，否则关闭页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Without a token, Back closes the activity. With a token, it goes back in page history
		// when possible and consumes the key; otherwise it closes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (TextUtils.isEmpty(userKey)) {
				finish();
			} else {
				if (webview.canGoBack()) {
					webview.goBack();
					return true;
				} else {
					finish();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
