/*
 * Groups a shop's details, its product groups, a notice and a supermarket flag, all with getters
 * only. The nested NoticeBean holds a notice's title, image link, button caption and target link,
 * also read-only.
 */
package com.valvitia.coffee.wheelyscoffeephone.domain;

import java.util.List;

/**
 * 门店详情
 */
public class ShopDetailBean {

    private ShopBean shop;
    private List<ProductItemVoListBean> itemVoList;
    private NoticeBean notice;

    public NoticeBean getNotice() {
        return notice;
    }

    public ShopBean getShop() {
        return shop;
    }

    /**
     * Stays false when it is never assigned.
     */
    private boolean supermarket;

    public boolean isSupermarket() {
        return supermarket;
    }

    public List<ProductItemVoListBean> getItemVoList() {
        return itemVoList;
    }

    public static class NoticeBean {

        private String imageurl;
        private String buttontitle;
        private String tourl;
        private String title;

        public String getButtontitle() {
            return buttontitle;
        }

        public String getTourl() {
            return tourl;
        }

        public String getImageurl() {
            return imageurl;
        }

        public String getTitle() {
            return title;
        }
    }
}
