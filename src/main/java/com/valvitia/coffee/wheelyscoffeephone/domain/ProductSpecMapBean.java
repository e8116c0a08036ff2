/*
 * Holds three ProductStyleBean lists for a product's spec info, spec items and spec attributes;
 * the class only reads them and never assigns them.
 */
package com.valvitia.coffee.wheelyscoffeephone.domain;

import java.util.List;

public class ProductSpecMapBean {

    private List<ProductStyleBean> specInfoList;
    private List<ProductStyleBean> specItemList;
    private List<ProductStyleBean> specAttrList;

    public List<ProductStyleBean> getSpecInfoList() {
        return specInfoList;
    }

    public List<ProductStyleBean> getSpecItemList() {
        return specItemList;
    }

    public List<ProductStyleBean> getSpecAttrList() {
        return specAttrList;
    }
}
