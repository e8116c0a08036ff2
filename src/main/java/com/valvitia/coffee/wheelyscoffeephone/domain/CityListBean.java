/*
 * Read-only city-list response: two code-to-name maps and the nested OrderMapBean, all filled
 * reflectively because no setters exist.
 */
package com.valvitia.coffee.wheelyscoffeephone.domain;

import java.util.Map;

/**
 * 城市列表：cityMap 和 defaultCityMap 都是 城市编码 -> 城市名；orderMap 是最近一次下单的门店，没有时为 null。
 */
public class CityListBean {

    private OrderMapBean orderMap;
    private Map<String, String> cityMap;
    private Map<String, String> defaultCityMap;

    /**
     * Callers must null-check this result before reading shopid or ordertitle from it.
     */
    public OrderMapBean getOrderMap() {
        return orderMap;
    }

    public Map<String, String> getCityMap() {
        return cityMap;
    }

    public Map<String, String> getDefaultCityMap() {
        return defaultCityMap;
    }

    /**
     * 最近下单的门店：门店 id 和订单标题（门店名）。
     */
    public static class OrderMapBean {
        private String shopid;
        private String ordertitle;

        public String getShopid() {
            return shopid;
        }

        public String getOrdertitle() {
            return ordertitle;
        }
    }
}
