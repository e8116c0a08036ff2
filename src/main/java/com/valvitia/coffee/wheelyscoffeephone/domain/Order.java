/*
 * Groups one ScannerOrderMenu item with a list of CoffeeBean products as a Serializable pair;
 * serializing an Order works only if those types are serializable too.
 */
package com.valvitia.coffee.wheelyscoffeephone.domain;

import java.io.Serializable;
import java.util.List;

public class Order implements Serializable{
    private ScannerOrderMenu item;
    private List<CoffeeBean> productList;

    public ScannerOrderMenu getItem() {
        return item;
    }

    public void setItem(ScannerOrderMenu item) {
        this.item = item;
    }

    public List<CoffeeBean> getProductList() {
        return productList;
    }

    public void setProductList(List<CoffeeBean> productList) {
        this.productList = productList;
    }

    /**
     * String concatenation prints null for unset fields and relies on the parts' own toString.
     */
    @Override
    public String toString() {
        return "Order{" +
                "item=" + item +
                ", productList=" + productList +
                '}';
    }
}
