/*
 * A stand-in for the Baidu Map SDK (com.baidu.mapapi), which is not served; written from its
 * callers in the app.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A change to apply to a map: a new centre, a new zoom level, or both. Made by
 * MapStatusUpdateFactory; a null part leaves that part as it is.
 */
public class MapStatusUpdate {

    final LatLng target;
    final Float zoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
