/*
 * Marks one row of the product list adapter as either a title row, which uses header, or a product
 * row, which uses productBean. The adapter reads isHeader to choose the row type.
 */
package com.valvitia.coffee.wheelyscoffeephone.domain;

/**
 * 在SectionGoodsAdapter中添加头部样式
 */
public class SectionBean {

    private boolean isHeader;   //是否为Header样式
    private String header;      //标题
    private ProductListBean productBean;    //产品Bean

    public SectionBean(boolean isHeader, String header, ProductListBean productBean) {
        this.isHeader = isHeader;
        this.header = header;
        this.productBean = productBean;
    }

    public boolean isHeader() {
        return isHeader;
    }

    /**
     * Although it shares its name with the String overload, this setter changes the row-type flag,
     * so setHeader(true) turns the entry into a title row.
     */
    public void setHeader(boolean header) {
        isHeader = header;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public ProductListBean getProductBean() {
        return productBean;
    }

    public void setProductBean(ProductListBean productBean) {
        this.productBean = productBean;
    }

    @Override
    public String toString() {
        return "SectionBean{" +
                "isHeader=" + isHeader +
                ", header='" + header + '\'' +
                ", productBean=" + productBean +
                '}';
    }
}
