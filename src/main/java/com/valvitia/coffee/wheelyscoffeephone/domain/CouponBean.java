/*
 * Read-only coupon data, filled reflectively. amount and minprice are doubles, and the times stay
 * strings, so any comparison or date formatting must first parse them from the format given above.
 */
package com.valvitia.coffee.wheelyscoffeephone.domain;

/**
 * 会员的一张优惠券。amount 为 0 时是兑换券，显示 dhname；minprice 为使用门槛（0 表示无门槛）；
 * begintime/endtime 为 "yyyy-MM-dd HH:mm:ss"。
 */
public class CouponBean {

    private double amount;
    private String dhname;
    private String cardname;
    private double minprice;
    private String begintime;
    private String endtime;
    private String description;

    public double getAmount() {
        return amount;
    }

    public String getDhname() {
        return dhname;
    }

    public String getCardname() {
        return cardname;
    }

    public double getMinprice() {
        return minprice;
    }

    public String getBegintime() {
        return begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getDescription() {
        return description;
    }
}
