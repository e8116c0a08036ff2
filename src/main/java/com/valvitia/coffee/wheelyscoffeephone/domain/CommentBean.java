/*
 * Holds the review screen's data as read from the server: the order under review, its review rows
 * and two lists of selectable tags. Setters exist only for FlagListBean.checked and the row
 * fields. The screen can therefore edit tag choices and each row's star, remarks, type, name and
 * tag list in place, while the order itself stays read-only.
 */
package com.valvitia.coffee.wheelyscoffeephone.domain;

import java.util.List;

/**
 * 订单评价页的数据：订单、其中的商品，以及配送和门店可选的评价标签。
 */
public class CommentBean {

    private OrderBean order;
    private List<OrderDetailListBean> orderDetailList;
    /**
     * Delivery tags and shop tags share the FlagListBean type, and any of these lists is null when
     * the data lacks it.
     */
    private List<FlagListBean> deliveryFlagList;
    private List<FlagListBean> shopFlagList;

    public OrderBean getOrder() {
        return order;
    }

    public List<OrderDetailListBean> getOrderDetailList() {
        return orderDetailList;
    }

    public List<FlagListBean> getDeliveryFlagList() {
        return deliveryFlagList;
    }

    public List<FlagListBean> getShopFlagList() {
        return shopFlagList;
    }

    /**
     * 一个评价标签；checked 记录是否选中。
     */
    public static class FlagListBean {
        private int id;
        private String content;
        /**
         * Defaults to false unless the data sets it; setChecked is its only writer.
         */
        private boolean checked;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * 被评价的订单。
     */
    public static class OrderBean {
        private int id;
        /**
         * shopid is an int here but a String in CityListBean.OrderMapBean, so comparing the two
         * needs a conversion.
         */
        private int shopid;
        private String shopname;
        private String category;

        public int getId() {
            return id;
        }

        public int getShopid() {
            return shopid;
        }

        public String getShopname() {
            return shopname;
        }

        public String getCategory() {
            return category;
        }
    }

    /**
     * 一项评价（商品、配送或门店）：星级为 "4.0" 这样的字符串。
     */
    public static class OrderDetailListBean {
        private int productid;
        private String productname;
        private String type;
        /**
         * Any numeric use of star must parse it first, and setStar must be given a string in that
         * same format.
         */
        private String star;
        private String remarks;
        /**
         * Only the review rows carry their own tag list. setCoffeeFlagList stores the given list
         * itself, so later changes to that list show up here.
         */
        private List<FlagListBean> coffeeFlagList;

        public int getProductid() {
            return productid;
        }

        public String getProductname() {
            return productname;
        }

        public void setProductname(String productname) {
            this.productname = productname;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStar() {
            return star;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public List<FlagListBean> getCoffeeFlagList() {
            return coffeeFlagList;
        }

        public void setCoffeeFlagList(List<FlagListBean> coffeeFlagList) {
            this.coffeeFlagList = coffeeFlagList;
        }
    }
}
