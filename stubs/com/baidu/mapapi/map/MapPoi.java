/*
 * A stand-in for the Baidu Map SDK (com.baidu.mapapi), which is not served; written from its
 * callers in the app.
 */
package com.baidu.mapapi.map;

/** A named place drawn on the map. No map is drawn here, so none is ever clicked. */
public class MapPoi {
}
