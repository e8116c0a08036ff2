/*
 * A stand-in for the Baidu Map SDK (com.baidu.mapapi), which is not served; written from its
 * callers in the app.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Makes the MapStatusUpdates given to BaiduMap.setMapStatus and animateMapStatus. */
public class MapStatusUpdateFactory {

    /** Moves the centre of the map to latLng. */
    public static MapStatusUpdate newLatLng(LatLng latLng) {
        return new MapStatusUpdate(latLng, null);
    }

    /** Sets the zoom level, from 3 (the whole country) to 21 (streets). */
    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(null, zoom);
    }
}
