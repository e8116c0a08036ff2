package com.valvitia.coffee.wheelyscoffeephone.domain;

/**
 * ShopDetailBean 中的门店（旧版门店详情，未使用）。
 */
public class ShopBean {
}
