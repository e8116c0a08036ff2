package com.valvitia.coffee.wheelyscoffeephone.jsbridge;

import android.webkit.WebView;

import com.google.gson.Gson;
import com.valvitia.coffee.wheelyscoffeephone.domain.WapPayBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.WebCallBackBean;
import com.valvitia.coffee.wheelyscoffeephone.jsbridge.core.JsCallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The methods a site page may call through the bridge; WebViewPayActivity registers this class
 * with RainbowBridge.
 */
public class JsInvokeJavaScope {

    /**
     * The page asks to log in (tologin), reports a login (isLogin), reports a paid order (success,
     * returnurl) or asks to pay an order (tradeno, payfee, ordertitle, paymethod): params is a
     * WapPayBean in JSON. It goes with the callback to WebViewPayActivity, which acts on it and
     * answers the page through the callback.
     */
    public static void wapPay(WebView webView, JSONObject params, JsCallback callback) {
        WapPayBean bean = new Gson().fromJson(params.toString(), WapPayBean.class);
        EventBus.getDefault().post(new WebCallBackBean(bean, callback));
    }
}
