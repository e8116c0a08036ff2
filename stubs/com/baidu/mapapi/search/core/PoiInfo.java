/*
 * A stand-in for the Baidu Map SDK (com.baidu.mapapi), which is not served; written from its
 * callers in the app.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/** A place found by a search: its name, its address and where it is. */
public class PoiInfo {

    public String name;
    public String address;
    public LatLng location;
}
