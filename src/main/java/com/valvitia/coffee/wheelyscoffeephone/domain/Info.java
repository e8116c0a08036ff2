package com.valvitia.coffee.wheelyscoffeephone.domain;

/**
 * One slide of a CycleViewPager banner: its title and the URL of its image.
 */
public class Info {
    private String title;
    private String url;

    public Info(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
