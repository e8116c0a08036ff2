/*
 * Holds a shop's coordinates as two doubles. It is Serializable because OrderConfirmBean contains
 * it and is serialized whole.
 */
package com.valvitia.coffee.wheelyscoffeephone.domain;

import java.io.Serializable;

/**
 * 结算数据中的门店位置（经纬度）。
 */
public class ShopInfoBean implements Serializable {

    private static final long serialVersionUID = 1958273640517382946L;
    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
