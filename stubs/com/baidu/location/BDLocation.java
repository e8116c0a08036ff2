/*
 * A stand-in for the Baidu Location SDK (com.baidu.location), which is not served; written
 * from its callers in the app.
 */
package com.baidu.location;

/**
 * One location fix: coordinates and the address they lie at. Only LocationClient makes these.
 */
public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final String city;
    private final String district;
    private final String street;
    private final String addrStr;

    BDLocation(double latitude, double longitude, String city, String district, String street, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.district = district;
        this.street = street;
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The city, for example "上海市". */
    public String getCity() {
        return city;
    }

    /** The district within the city, for example "黄浦区". */
    public String getDistrict() {
        return district;
    }

    /** The street, for example "南京东路". */
    public String getStreet() {
        return street;
    }

    /** The whole address, starting with the country, for example "中国上海市黄浦区南京东路830号". */
    public String getAddrStr() {
        return addrStr;
    }
}
