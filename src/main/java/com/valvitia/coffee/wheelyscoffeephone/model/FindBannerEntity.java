package com.valvitia.coffee.wheelyscoffeephone.model;

import com.valvitia.coffee.wheelyscoffeephone.domain.FindBannerBean;

/**
 * A discover-tab banner as cached in the local database (table FIND_BANNER_ENTITY). The server
 * sends no id, so the key is made from the image and link URLs: saving the same banner again
 * replaces its row instead of adding one.
 */
public class FindBannerEntity {

    private Long   id;
    private String title;
    private String imageurl;
    private String tourl;

    public FindBannerEntity(Long id, String title, String imageurl, String tourl) {
        this.id = id;
        this.title = title;
        this.imageurl = imageurl;
        this.tourl = tourl;
    }

    public FindBannerEntity(FindBannerBean bean) {
        this(((long) String.valueOf(bean.getImageurl()).hashCode() << 32)
                        | (String.valueOf(bean.getTourl()).hashCode() & 0xFFFFFFFFL),
                bean.getTitle(), bean.getImageurl(), bean.getTourl());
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

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getTourl() {
        return tourl;
    }

    public void setTourl(String tourl) {
        this.tourl = tourl;
    }
}
