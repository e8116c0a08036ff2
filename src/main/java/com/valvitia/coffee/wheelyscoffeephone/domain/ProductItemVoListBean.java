package com.valvitia.coffee.wheelyscoffeephone.domain;

/**
 * ShopDetailBean 中的商品分类（旧版门店详情，未使用）。
 */
public class ProductItemVoListBean {
}
