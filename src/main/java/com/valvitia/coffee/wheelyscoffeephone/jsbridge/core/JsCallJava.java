package com.valvitia.coffee.wheelyscoffeephone.jsbridge.core;

import android.text.TextUtils;
import android.webkit.WebView;

import com.valvitia.coffee.wheelyscoffeephone.jsbridge.RainbowBridge;

import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * Runs one call that a page made with prompt(message). The message reads
 * rainbow://ClassName:port/method?{json}: the method of the class registered with RainbowBridge
 * is invoked with the WebView, the JSON parameters and a JsCallback that answers the page on that
 * port. A message of another form is ignored; an unknown method or a failed call is answered as
 * failed.
 */
public class JsCallJava {

    private static final String SCHEME = "rainbow://";

    public static JsCallJava newInstance() {
        return new JsCallJava();
    }

    public void call(WebView webView, String message) {
        if (message == null || !message.startsWith(SCHEME)) {
            return;
        }
        String rest = message.substring(SCHEME.length());
        int query = rest.indexOf('?');
        String path = query < 0 ? rest : rest.substring(0, query);
        String params = query < 0 ? "" : rest.substring(query + 1);
        int colon = path.indexOf(':');
        int slash = path.indexOf('/');
        if (colon < 0 || slash < colon) {
            return;
        }
        String className = path.substring(0, colon);
        JsCallback callback = new JsCallback(webView, path.substring(colon + 1, slash));
        Method method = RainbowBridge.getInstance().findMethod(className, path.substring(slash + 1));
        if (method == null) {
            JsCallback.invokeJsCallback(callback, false, null, "no such method: " + path);
            return;
        }
        try {
            JSONObject json = TextUtils.isEmpty(params) ? new JSONObject() : new JSONObject(params);
            method.invoke(null, webView, json, callback);
        } catch (Exception e) {
            JsCallback.invokeJsCallback(callback, false, null, String.valueOf(e));
        }
    }
}
