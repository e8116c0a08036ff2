/*
 * Holds one address-book entry as a Serializable value. The id, names, contact details and status
 * are read-only. The address, detail address, coordinates and tag have setters, so the same object
 * can be edited or relabeled with a tag before it is passed on. Every field is a string or a
 * primitive number, so the object serializes without any further Serializable types.
 */
package com.valvitia.coffee.wheelyscoffeephone.domain;

import java.io.Serializable;

/**
 * 地址簿中的一个收货地址：地点名、地址、详细地址、经纬度、联系人和电话；status 标记默认地址，tag 标记
 * 调用方的用途。Serializable，随 Bundle 传递（"dis_addbean"），也经 EventBus 发送。
 */
public class UserAddressBean implements Serializable {

    /**
     * Keep this value fixed; a changed UID makes previously serialized entries unreadable.
     */
    private static final long serialVersionUID = 6402718359146627093L;
    /**
     * An int id reads as 0 when it is absent from the data, which cannot be told apart from a real
     * id of 0.
     */
    private int id;
    private String addressname;
    private String address;
    private String detailaddress;
    private double latitude;
    private double longitude;
    private String username;
    private String sex;
    private String mobile;
    private String status;
    private String tag;

    public int getId() {
        return id;
    }

    public String getAddressname() {
        return addressname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetailaddress() {
        return detailaddress;
    }

    public void setDetailaddress(String detailaddress) {
        this.detailaddress = detailaddress;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getUsername() {
        return username;
    }

    public String getSex() {
        return sex;
    }

    public String getMobile() {
        return mobile;
    }

    public String getStatus() {
        return status;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
