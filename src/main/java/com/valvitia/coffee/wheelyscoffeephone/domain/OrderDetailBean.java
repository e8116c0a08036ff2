/*
 * Holds the details of one order: payment and discount figures, pickup and delivery text, a refund
 * status and a list of line items. Every value except the line item list is kept as a String, so
 * sums and comparisons need parsing by the caller. The nested DetailListBean carries one line with
 * its quantity and fees. Unlike the other domain beans it does not implement Serializable, so it
 * cannot be put into a Bundle or Intent as a Serializable extra.
 */
package com.valvitia.coffee.wheelyscoffeephone.domain;

import java.util.List;

public class OrderDetailBean {

    /**
     * discount, payfee and the other top-level values are strings, so arithmetic on them needs
     * parsing, and a value never set is null rather than 0.
     */
    private String discount;
    private String payfee;
    /**
     * discountnum is a String here but an int in DetailListBean, so a value copied between the two
     * needs converting.
     */
    private String discountnum;
    private String takekey;
    private String address;
    private String detailaddress;
    private String disreason;
    private String shopaddress;
    private String category;
    private String delivermobile;
    private String taketime;
    private String refundStatus;
    private String discounttype;

    /**
     * Stored by reference and null until set, so code that iterates it must handle null.
     */
    private List<DetailListBean> detailList;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPayfee() {
        return payfee;
    }

    public void setPayfee(String payfee) {
        this.payfee = payfee;
    }

    public String getTakekey() {
        return takekey;
    }

    public void setTakekey(String takekey) {
        this.takekey = takekey;
    }

    public String getShopaddress() {
        return shopaddress;
    }

    public void setShopaddress(String shopaddress) {
        this.shopaddress = shopaddress;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDisreason() {
        return disreason;
    }

    public void setDisreason(String disreason) {
        this.disreason = disreason;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTaketime() {
        return taketime;
    }

    public void setTaketime(String taketime) {
        this.taketime = taketime;
    }

    public String getDetailaddress() {
        return detailaddress;
    }

    public void setDetailaddress(String detailaddress) {
        this.detailaddress = detailaddress;
    }

    public String getDelivermobile() {
        return delivermobile;
    }

    public void setDelivermobile(String delivermobile) {
        this.delivermobile = delivermobile;
    }

    public String getDiscounttype() {
        return discounttype;
    }

    public void setDiscounttype(String discounttype) {
        this.discounttype = discounttype;
    }


    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getDiscountnum() {
        return discountnum;
    }

    public void setDiscountnum(String discountnum) {
        this.discountnum = discountnum;
    }

    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<DetailListBean> detailList) {
        this.detailList = detailList;
    }

    /**
     * A line item whose quantity and discountnum are ints defaulting to 0 while its fees stay
     * strings; nothing here checks that totalfee, paidfee and quantity agree.
     */
    public static class DetailListBean {
        private int discountnum;
        /**
         * paidfee and totalfee keep the text exactly as set, so formatting such as decimal places
         * is preserved.
         */
        private String paidfee;
        /**
         * productename and productname are two separate fields, each with its own accessors.
         */
        private String productename;
        private int quantity;
        private String productname;
        private String description;
        private String totalfee;

        public int getDiscountnum() {
            return discountnum;
        }

        public void setDiscountnum(int discountnum) {
            this.discountnum = discountnum;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getTotalfee() {
            return totalfee;
        }

        public void setTotalfee(String totalfee) {
            this.totalfee = totalfee;
        }

        public String getProductname() {
            return productname;
        }

        public void setProductname(String productname) {
            this.productname = productname;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getProductename() {
            return productename;
        }

        public void setProductename(String productename) {
            this.productename = productename;
        }

        public String getPaidfee() {
            return paidfee;
        }

        public void setPaidfee(String paidfee) {
            this.paidfee = paidfee;
        }
    }
}
