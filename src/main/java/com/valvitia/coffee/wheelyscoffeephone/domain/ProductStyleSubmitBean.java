/*
 * Collects the values of one product choice to submit: product id, spec id, spec text, extra text
 * and quantity. The class has setters only, so the values are written here and read by other
 * means. Until set, the ints default to 0 and the Strings to null.
 */
package com.valvitia.coffee.wheelyscoffeephone.domain;

/**
 * 提交实体
 */
public class ProductStyleSubmitBean {

    /**
     * productid
     */

    private int productid;

    /**
     * specid
     */

    private String specid;

    /**
     * specinfo
     */

    private String specinfo;

    /**
     * otherinfo
     */

    private String otherinfo;

    /**
     * quantity
     */

    private int quantity;

    public void setProductid(int productid) {
        this.productid = productid;
    }

    public void setSpecid(String specid) {
        this.specid = specid;
    }

    public void setOtherinfo(String otherinfo) {
        this.otherinfo = otherinfo;
    }

    public void setSpecinfo(String specinfo) {
        this.specinfo = specinfo;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
