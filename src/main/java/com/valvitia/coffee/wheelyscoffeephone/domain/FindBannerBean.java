/*
 * Builds a banner either empty, through the no-argument constructor, for reflective filling, or
 * from a cached FindBannerEntity by copying its three strings.
 */
package com.valvitia.coffee.wheelyscoffeephone.domain;

import com.valvitia.coffee.wheelyscoffeephone.model.FindBannerEntity;

/**
 * 发现页 Banner：标题、图片地址和网页地址。也可由本地缓存的 FindBannerEntity 还原。
 */
public class FindBannerBean {

    private String title;
    private String imageurl;
    private String tourl;

    public FindBannerBean() {
    }

    /**
     * A null entity throws NullPointerException. A field added to both classes must also be copied
     * here, or it stays null.
     */
    public FindBannerBean(FindBannerEntity entity) {
        this.title = entity.getTitle();
        this.imageurl = entity.getImageurl();
        this.tourl = entity.getTourl();
    }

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
