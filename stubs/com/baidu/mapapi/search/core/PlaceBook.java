/*
 * Part of the stand-in for the Baidu Map SDK (com.baidu.mapapi), which is not served; this class
 * is the stand-in's own (not an SDK class): it stands in for Baidu's place servers.
 */
package com.baidu.mapapi.search.core;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The places the stand-in's searches answer with, read once from the class path resource
 * /com/baidu/places.json: a list of {name, city, district, address, lat, lng}.
 */
public final class PlaceBook {

    /** One place of the list. */
    public static class Place {
        public String name;
        public String city;
        public String district;
        public String address;
        public double lat;
        public double lng;
    }

    private static List<Place> places;

    private PlaceBook() {
    }

    /** Every place in the list, in file order. */
    public static synchronized List<Place> all() {
        if (places == null) {
            try (Reader reader = new InputStreamReader(
                    PlaceBook.class.getResourceAsStream("/com/baidu/places.json"), StandardCharsets.UTF_8)) {
                places = Collections.unmodifiableList(Arrays.asList(new Gson().fromJson(reader, Place[].class)));
            } catch (Exception e) {
                throw new IllegalStateException("cannot read /com/baidu/places.json", e);
            }
        }
        return places;
    }

    /** Roughly the distance in metres between two points, good enough to sort places by. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        double y = Math.toRadians(lat2 - lat1);
        return Math.sqrt(x * x + y * y) * 6371000;
    }
}
