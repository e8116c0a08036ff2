/*
 * Splits the items of a repeated order into those that can be bought again and those that cannot.
 * Because it is Serializable, writing it out also needs both lists and their ProductOnceBean
 * elements to be serializable.
 */
package com.valvitia.coffee.wheelyscoffeephone.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 再来一单购物车实体
 */
public class ProductOnceAgainBean implements Serializable{
    private static final long serialVersionUID = 8848941261040041228L;
    private List<ProductOnceBean> inSaleList;  //正常购买的商品
    private List<ProductOnceBean> unSaleList;   //不能购买的商品

    public List<ProductOnceBean> getInSaleList() {
        return inSaleList;
    }

    public List<ProductOnceBean> getUnSaleList() {
        return unSaleList;
    }
}
