/*
 * Models one row of the order list and is read-only, with no setters. Its DetailListBean is its
 * own nested type holding only a product name, and is separate from
 * OrderConfirmBean.DetailListBean.
 */
package com.valvitia.coffee.wheelyscoffeephone.domain;

import java.util.List;

/**
 * 订单列表中的一单：交易号、门店、状态文字（如 "已支付"）、实付金额（数字字符串）、下单时间
 * （"yyyy-MM-dd HH:mm:ss"）和商品。
 */
public class UserOrderBean {

    private String tradeno;
    /**
     * shopid is an int here but a String in PaySuccessBean, so comparing the two needs a
     * conversion.
     */
    private int shopid;
    private String ordertitle;
    private String orderStatus;
    private String netpaid;
    private String createtime;
    private String shopimg;
    /**
     * Stays null when the data carries no detail list, so check it before iterating.
     */
    private List<DetailListBean> detailList;

    public String getTradeno() {
        return tradeno;
    }

    public int getShopid() {
        return shopid;
    }

    public String getOrdertitle() {
        return ordertitle;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getNetpaid() {
        return netpaid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getShopimg() {
        return shopimg;
    }

    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    /**
     * 订单中的一种商品。
     */
    public static class DetailListBean {
        private String productname;

        public String getProductname() {
            return productname;
        }
    }
}
