/*
 * Models a merchant listing as nested Serializable beans: a city map and a list of shops. The
 * top-level bean only holds references to the two parts, and each nested bean is a field-per-value
 * holder with getters and setters and no other logic. Gson's SerializedName annotations tie the
 * city map's fields to numeric JSON keys, so the map can be filled from a JSON object whose keys
 * are digits and so cannot be Java identifiers. All three classes implement Serializable, so an
 * instance, with its list and nested beans, can go through Java serialization as one object graph.
 */
package com.valvitia.coffee.wheelyscoffeephone.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this bean also writes citymap and every shopList element, so it succeeds
 * only when the list object stored in shopList is itself serializable.
 */
public class MerchantListBean implements Serializable{
    /**
     * A fixed serialVersionUID keeps streams written by one build readable by another while the
     * fields stay compatible; the nested classes declare none, so theirs is computed from their
     * structure and changes when their members change.
     */
    private static final long serialVersionUID = -7132901341124643583L;
    /**
     * Stays null until setCitymap is called or a deserializer fills it.
     */
    private CitymapBean citymap;
    /**
     * Held by reference: the getter hands out the same list, so changes made through it change
     * this bean.
     */
    private List<ShopListBean> shopList;


    public CitymapBean getCitymap() {
        return citymap;
    }

    public void setCitymap(CitymapBean citymap) {
        this.citymap = citymap;
    }

    public List<ShopListBean> getShopList() {
        return shopList;
    }

    public void setShopList(List<ShopListBean> shopList) {
        this.shopList = shopList;
    }

    /**
     * Each field holds the string value found under one numeric key of a JSON object. Gson matches
     * keys to fields by the SerializedName value rather than by the field name, so renaming a
     * field changes nothing, but changing an annotation value changes which key it reads. Keys
     * with no matching annotation are skipped when Gson reads the object, and fields whose key is
     * absent stay null.
     */
    public static class CitymapBean implements Serializable {
        /**
         * A Java field name cannot start with a digit, so the key is bound here and the field name
         * puts a prefix in front of it.
         */
        @SerializedName("120000")
        private String cityCode120000;
        @SerializedName("310000")
        private String cityCode310000;
        @SerializedName("320100")
        private String cityCode320100;
        @SerializedName("320200")
        private String cityCode320200;
        @SerializedName("320500")
        private String cityCode320500;
        @SerializedName("320600")
        private String cityCode320600;
        @SerializedName("330100")
        private String cityCode330100;
        @SerializedName("350200")
        private String cityCode350200;
        @SerializedName("350600")
        private String cityCode350600;
        @SerializedName("370200")
        private String cityCode370200;
        @SerializedName("410100")
        private String cityCode410100;
        @SerializedName("440600")
        private String cityCode440600;
        @SerializedName("510100")
        private String cityCode510100;
        @SerializedName("520100")
        private String cityCode520100;

        /**
         * The getters and setters below follow no key order; each one reads or writes the field
         * whose name ends in the same code.
         */
        public String getCityCode350600() {
            return cityCode350600;
        }

        public void setCityCode350600(String cityCode350600) {
            this.cityCode350600 = cityCode350600;
        }

        public String getCityCode370200() {
            return cityCode370200;
        }

        public void setCityCode370200(String cityCode370200) {
            this.cityCode370200 = cityCode370200;
        }

        public String getCityCode510100() {
            return cityCode510100;
        }

        public void setCityCode510100(String cityCode510100) {
            this.cityCode510100 = cityCode510100;
        }

        public String getCityCode440600() {
            return cityCode440600;
        }

        public void setCityCode440600(String cityCode440600) {
            this.cityCode440600 = cityCode440600;
        }

        public String getCityCode350200() {
            return cityCode350200;
        }

        public void setCityCode350200(String cityCode350200) {
            this.cityCode350200 = cityCode350200;
        }

        public String getCityCode330100() {
            return cityCode330100;
        }

        public void setCityCode330100(String cityCode330100) {
            this.cityCode330100 = cityCode330100;
        }

        public String getCityCode310000() {
            return cityCode310000;
        }

        public void setCityCode310000(String cityCode310000) {
            this.cityCode310000 = cityCode310000;
        }

        public String getCityCode120000() {
            return cityCode120000;
        }

        public void setCityCode120000(String cityCode120000) {
            this.cityCode120000 = cityCode120000;
        }

        public String getCityCode520100() {
            return cityCode520100;
        }

        public void setCityCode520100(String cityCode520100) {
            this.cityCode520100 = cityCode520100;
        }

        public String getCityCode320500() {
            return cityCode320500;
        }

        public void setCityCode320500(String cityCode320500) {
            this.cityCode320500 = cityCode320500;
        }

        public String getCityCode320600() {
            return cityCode320600;
        }

        public void setCityCode320600(String cityCode320600) {
            this.cityCode320600 = cityCode320600;
        }

        public String getCityCode410100() {
            return cityCode410100;
        }

        public void setCityCode410100(String cityCode410100) {
            this.cityCode410100 = cityCode410100;
        }

        public String getCityCode320100() {
            return cityCode320100;
        }

        public void setCityCode320100(String cityCode320100) {
            this.cityCode320100 = cityCode320100;
        }

        public String getCityCode320200() {
            return cityCode320200;
        }

        public void setCityCode320200(String cityCode320200) {
            this.cityCode320200 = cityCode320200;
        }
    }

    /**
     * One shop in the list. Most values are kept as strings, coordinates included, so any numeric
     * use needs parsing by the caller; the int, double and boolean fields default to 0, 0.0 and
     * false when never set.
     */
    public static class ShopListBean implements Serializable {
        private String shopaddress;
        private String shopname;
        private String shopimg;
        private String shopintroduce;
        private String shoptime;
        private String shoptelephone;
        private int shopid;
        private String shopimg3;
        /**
         * shoplon and shoplat are stored apart from lng and lat below; each pair has its own
         * accessors, and nothing here keeps the two pairs in step.
         */
        private String shoplon;
        private String booking;
        private String shoplat;
        private String shopaccount;
        private String lng;
        private String lat;
        /**
         * shopstate and distance are never derived here: they hold only what a setter or a
         * deserializer put in.
         */
        private int shopstate;
        private String citycode;
        private double distance;
        /**
         * sortKey is only stored; ShopListBean does not implement Comparable, so it has no natural
         * order.
         */
        private String sortKey;
        private  boolean open;//是否营业
        private  String cityname;

        public int getShopid() {
            return shopid;
        }

        public void setShopid(int shopid) {
            this.shopid = shopid;
        }

        public String getShopname() {
            return shopname;
        }

        public void setShopname(String shopname) {
            this.shopname = shopname;
        }

        public String getShopaddress() {
            return shopaddress;
        }

        public void setShopaddress(String shopaddress) {
            this.shopaddress = shopaddress;
        }

        public String getShopimg() {
            return shopimg;
        }

        public void setShopimg(String shopimg) {
            this.shopimg = shopimg;
        }

        public String getShopimg3() {
            return shopimg3;
        }

        public void setShopimg3(String shopimg3) {
            this.shopimg3 = shopimg3;
        }

        public String getShoplon() {
            return shoplon;
        }

        public void setShoplon(String shoplon) {
            this.shoplon = shoplon;
        }

        public String getShoplat() {
            return shoplat;
        }

        public void setShoplat(String shoplat) {
            this.shoplat = shoplat;
        }

        public String getShopaccount() {
            return shopaccount;
        }

        public void setShopaccount(String shopaccount) {
            this.shopaccount = shopaccount;
        }

        public int getShopstate() {
            return shopstate;
        }

        public void setShopstate(int shopstate) {
            this.shopstate = shopstate;
        }

        public String getShoptime() {
            return shoptime;
        }

        public void setShoptime(String shoptime) {
            this.shoptime = shoptime;
        }

        public String getShoptelephone() {
            return shoptelephone;
        }

        public void setShoptelephone(String shoptelephone) {
            this.shoptelephone = shoptelephone;
        }

        public String getShopintroduce() {
            return shopintroduce;
        }

        public void setShopintroduce(String shopintroduce) {
            this.shopintroduce = shopintroduce;
        }

        public String getCitycode() {
            return citycode;
        }

        public void setCitycode(String citycode) {
            this.citycode = citycode;
        }

        public String getBooking() {
            return booking;
        }

        public void setBooking(String booking) {
            this.booking = booking;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getSortKey() {
            return sortKey;
        }

        public void setSortKey(String sortKey) {
            this.sortKey = sortKey;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public String getCityname() {
            return cityname;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        /**
         * Returns the stored distance unchanged; nothing here computes it from the coordinates.
         */
        public  double getDistance(){return distance;}

        public void setDistance(double distance) {
            this.distance = distance;
        }
    }
}
