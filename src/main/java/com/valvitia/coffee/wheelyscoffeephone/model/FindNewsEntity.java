package com.valvitia.coffee.wheelyscoffeephone.model;

import com.valvitia.coffee.wheelyscoffeephone.domain.FindNewsBean;

/**
 * A discover-tab news item as cached in the local database (table FIND_NEWS_ENTITY). The server
 * sends no id, so the key is made from the title and the link URL: saving the same item again
 * replaces its row instead of adding one.
 */
public class FindNewsEntity {

    private Long   id;
    private String title;
    private String overview;
    private String newspicture;
    private String publishtime;
    private String tourl;

    public FindNewsEntity(Long id, String title, String overview, String newspicture,
                          String publishtime, String tourl) {
        this.id = id;
        this.title = title;
        this.overview = overview;
        this.newspicture = newspicture;
        this.publishtime = publishtime;
        this.tourl = tourl;
    }

    public FindNewsEntity(FindNewsBean bean) {
        this(((long) String.valueOf(bean.getTitle()).hashCode() << 32)
                        | (String.valueOf(bean.getTourl()).hashCode() & 0xFFFFFFFFL),
                bean.getTitle(), bean.getOverview(), bean.getNewspicture(),
                bean.getPublishtime(), bean.getTourl());
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOverview() {
        return overview;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public String getNewspicture() {
        return newspicture;
    }

    public void setNewspicture(String newspicture) {
        this.newspicture = newspicture;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public String getTourl() {
        return tourl;
    }

    public void setTourl(String tourl) {
        this.tourl = tourl;
    }
}
