/*
 * Holds a share link and an accompanying string, which can be read but are never set by any code
 * in the class.
 */
package com.valvitia.coffee.wheelyscoffeephone.domain;

/**
 * 分享返回的数据信息
 */
public class CouponShareBean {
    private String shareurl;
    private String encryptstr;

    public String getShareurl() {
        return shareurl;
    }

    public String getEncryptstr() {
        return encryptstr;
    }
}
