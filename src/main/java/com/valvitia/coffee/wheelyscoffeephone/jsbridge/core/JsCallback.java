package com.valvitia.coffee.wheelyscoffeephone.jsbridge.core;

import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer channel of one bridge call: the page's callback waiting on port is run by
 * javascript:RainbowBridge.onComplete(port, {"status": "success" or "fail", "data": {...},
 * "msg": "..."}). Used on the main thread.
 */
public class JsCallback {

    private WebView webView;
    private String port;

    public JsCallback(WebView webView, String port) {
        this.webView = webView;
        this.port = port;
    }

    /**
     * Answers the page; a null callback (no call waiting) does nothing.
     */
    public static void invokeJsCallback(JsCallback callback, boolean isSuccess, JSONObject data, String msg) {
        if (callback == null) {
            return;
        }
        JSONObject answer = new JSONObject();
        try {
            answer.put("status", isSuccess ? "success" : "fail");
            answer.put("data", data == null ? new JSONObject() : data);
            answer.put("msg", msg == null ? "" : msg);
        } catch (JSONException e) {
            // put only fails for a null key or a non-finite number
        }
        callback.webView.loadUrl("javascript:RainbowBridge.onComplete(" + JSONObject.quote(callback.port)
                + ", " + answer + ");");
    }
}
