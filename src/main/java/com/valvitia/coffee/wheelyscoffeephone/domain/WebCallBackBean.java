/*
 * Pairs a payment's WapPayBean with a JsCallback so the two travel together; both are set once in
 * the constructor and have no setters.
 */
package com.valvitia.coffee.wheelyscoffeephone.domain;

import com.valvitia.coffee.wheelyscoffeephone.jsbridge.core.JsCallback;

/**
 * 支付信息与对应的JS回调
 */
public class WebCallBackBean {
    private WapPayBean payBean;
    private JsCallback jsCallback;

    public WebCallBackBean(WapPayBean payBean, JsCallback jsCallback) {
        this.payBean = payBean;
        this.jsCallback = jsCallback;
    }

    public WapPayBean getPayBean() {
        return payBean;
    }

    public JsCallback getJsCallback() {
        return jsCallback;
    }
}
