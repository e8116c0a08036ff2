/*
 * Groups a named option category with its list of ProductStyleBean choices; the list is stored and
 * returned as the same instance, not a copy.
 */
package com.valvitia.coffee.wheelyscoffeephone.domain;

import java.util.List;

/**
 * 商品可选类型Bean
 */
public class ProductLableBean {

    private String name;
    private List<ProductStyleBean> styleList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ProductStyleBean> getStyleList() {
        return styleList;
    }

    public void setStyleList(List<ProductStyleBean> styleList) {
        this.styleList = styleList;
    }
}
