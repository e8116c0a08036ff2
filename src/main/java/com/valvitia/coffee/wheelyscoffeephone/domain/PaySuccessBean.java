/*
 * Carries an order after placement or payment as a Serializable value. It holds identification,
 * the pay status with the data for the payment step, the pickup code and time, and two lists of
 * GoodsBean lines. No setters exist, so fields are set only by reflective deserialization.
 * GoodsBean takes the line-item fields of OrderConfirmBean.DetailListBean by inheritance, which
 * also makes it Serializable.
 */
package com.valvitia.coffee.wheelyscoffeephone.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 下单或支付后的订单：交易号、支付状态（"new" 表示待支付，payurl 为支付宝订单串，微信支付用 partnerId
 * 等字段）、取杯码和取杯时间。Serializable，随 Bundle 传给完成页（"pay_bean"）。
 */
public class PaySuccessBean implements Serializable {

    /**
     * Changing this value stops earlier serialized instances from being read back, with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = -6039481726153904872L;
    private String shopid;
    private String tradeno;
    /**
     * Test with "new".equals(paystatus) so that a null status falls through instead of throwing.
     */
    private String paystatus;
    private String payurl;
    private String catekKeyimgurl;
    private String taketime;
    private String takekey;
    private List<GoodsBean> takeList;
    private List<GoodsBean> takeawayList;
    private String partnerId;
    private String prepayId;
    private String packageValue;
    private String nonceStr;
    private String timeStamp;
    private String sign;

    public String getShopid() {
        return shopid;
    }

    public String getTradeno() {
        return tradeno;
    }

    public String getPaystatus() {
        return paystatus;
    }

    public String getPayurl() {
        return payurl;
    }

    public String getCatekKeyimgurl() {
        return catekKeyimgurl;
    }

    public String getTaketime() {
        return taketime;
    }

    public String getTakekey() {
        return takekey;
    }

    public List<GoodsBean> getTakeList() {
        return takeList;
    }

    public List<GoodsBean> getTakeawayList() {
        return takeawayList;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }

    /**
     * 订单中的一行商品，与确认页的商品行（OrderConfirmBean.DetailListBean）相同。
     */
    public static class GoodsBean extends OrderConfirmBean.DetailListBean {
        /**
         * A subclass does not inherit its parent's UID, so this one is declared separately.
         */
        private static final long serialVersionUID = 2846105937265013478L;
    }
}
