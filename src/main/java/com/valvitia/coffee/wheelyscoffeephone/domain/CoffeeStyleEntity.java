/*
 * A plain mutable record of a product id, a free-text string and a quantity; both int fields stay
 * 0 until their setters are called.
 */
package com.valvitia.coffee.wheelyscoffeephone.domain;

public class CoffeeStyleEntity {
    private int productid;
    private String otherinfo;
    private int quantity;

    public void setProductid(int productid) {
        this.productid = productid;
    }

    public String getOtherinfo() {
        return otherinfo;
    }

    public void setOtherinfo(String otherinfo) {
        this.otherinfo = otherinfo;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
