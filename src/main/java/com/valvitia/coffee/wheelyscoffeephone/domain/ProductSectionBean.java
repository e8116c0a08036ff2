/*
 * Builds section entries for product lists. One constructor makes a title row from a header flag
 * and text, and the other wraps a ProductListBean as an item. Both only forward to SectionEntry.
 */
package com.valvitia.coffee.wheelyscoffeephone.domain;

import com.valvitia.coffee.wheelyscoffeephone.refresh.entity.SectionEntry;

/**
 * 自定义Section实体Bean
 */
public class ProductSectionBean extends SectionEntry<ProductListBean> {
    public ProductSectionBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ProductSectionBean(ProductListBean productListBean) {
        super(productListBean);
    }
}
