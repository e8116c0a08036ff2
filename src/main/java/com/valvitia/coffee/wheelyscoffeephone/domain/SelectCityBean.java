/*
 * Carries a chosen city or position. It has only the default constructor, so its fields are filled
 * through the setters, and any field left unset stays null or 0.0.
 */
package com.valvitia.coffee.wheelyscoffeephone.domain;

/**
 * 选择的城市或位置，经 EventBus 发给首页：城市名、城市编码和经纬度（没有定位时为 0）。
 */
public class SelectCityBean {

    private String cityName;
    private String cityCode;
    /**
     * The coordinates are doubles with no unset marker, so a real 0.0 cannot be told apart from a
     * missing location.
     */
    private double latitude;
    private double lngtitude;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLngtitude() {
        return lngtitude;
    }

    public void setLngtitude(double lngtitude) {
        this.lngtitude = lngtitude;
    }
}
