/*
 * Builds a news item either empty, for a reflective parser to fill, or from a cached
 * FindNewsEntity by copying its five strings. publishtime stays a string, so sorting or formatting
 * by time needs parsing first.
 */
package com.valvitia.coffee.wheelyscoffeephone.domain;

import com.valvitia.coffee.wheelyscoffeephone.model.FindNewsEntity;

/**
 * 发现页资讯：标题、摘要、配图、发布时间（"yyyy-MM-dd HH:mm:ss"）和网页地址。也可由本地缓存的
 * FindNewsEntity 还原。
 */
public class FindNewsBean {

    private String title;
    private String overview;
    private String newspicture;
    private String publishtime;
    private String tourl;

    public FindNewsBean() {
    }

    /**
     * A null entity throws NullPointerException, and a field added to both classes must also be
     * copied here, or it stays null.
     */
    public FindNewsBean(FindNewsEntity entity) {
        this.title = entity.getTitle();
        this.overview = entity.getOverview();
        this.newspicture = entity.getNewspicture();
        this.publishtime = entity.getPublishtime();
        this.tourl = entity.getTourl();
    }

    public String getTitle() {
        return title;
    }

    public String getOverview() {
        return overview;
    }

    public String getNewspicture() {
        return newspicture;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public String getTourl() {
        return tourl;
    }
}
