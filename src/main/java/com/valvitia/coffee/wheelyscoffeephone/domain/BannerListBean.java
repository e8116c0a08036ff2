/*
 * With only getters, these fields are filled reflectively, as by a JSON parser; any field absent
 * from the data stays null.
 */
package com.valvitia.coffee.wheelyscoffeephone.domain;

/**
 * 首页及门店的 Banner：标题、图片地址和点击后打开的网页地址。
 */
public class BannerListBean {

    private String title;
    private String imageurl;
    private String tourl;

    public String getTitle() {
        return title;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getTourl() {
        return tourl;
    }
}
