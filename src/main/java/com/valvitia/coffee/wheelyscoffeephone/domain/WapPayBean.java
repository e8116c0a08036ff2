/*
 * Carries the data of one web payment: trade number, fee as text, return link, order title,
 * allowed pay methods, and flags for success and login. It is Serializable with a fixed
 * serialVersionUID, so stored or passed copies still read back as long as the field layout stays
 * compatible.
 */
package com.valvitia.coffee.wheelyscoffeephone.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Wap支付信息
 */
public class WapPayBean implements Serializable {

    private static final long serialVersionUID = -6890684473098127769L;
    private String tradeno;
    private String payfee;
    private String returnurl;
    private String ordertitle;
    private boolean success;
    /**
     * Serializing the bean needs this list object itself to be of a serializable class.
     */
    private List<String> paymethod;
    /**
     * With the getter isLogin() and the setter setLogin(), JavaBeans introspection sees a property
     * named login rather than isLogin.
     */
    private boolean isLogin;
    private boolean tologin;

    public boolean isTologin() {
        return tologin;
    }

    public void setTologin(boolean tologin) {
        this.tologin = tologin;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getTradeno() {
        return tradeno;
    }

    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }

    public String getPayfee() {
        return payfee;
    }

    public void setPayfee(String payfee) {
        this.payfee = payfee;
    }

    public String getReturnurl() {
        return returnurl;
    }

    public void setReturnurl(String returnurl) {
        this.returnurl = returnurl;
    }

    public String getOrdertitle() {
        return ordertitle;
    }

    public void setOrdertitle(String ordertitle) {
        this.ordertitle = ordertitle;
    }

    public List<String> getPaymethod() {
        return paymethod;
    }

    public void setPaymethod(List<String> paymethod) {
        this.paymethod = paymethod;
    }
}
