/*
 * A stand-in for the Baidu Map SDK (com.baidu.mapapi), which is not served; written from its
 * callers in the app.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceBook;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Finds the places around a point. In place of Baidu's servers it answers from the place list
 * of PlaceBook (com/baidu/places.json): the five places nearest the point, nearest first. The
 * answer goes to the listener on the main thread.
 */
public class GeoCoder {

    private static final int NEAREST_COUNT = 5;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Asks for the places around option's location; without a location the answer is RESULT_NOT_FOUND. */
    public void reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng point = option.location;
        final ReverseGeoCodeResult result;
        if (point == null) {
            result = new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
        } else {
            List<PlaceBook.Place> places = new ArrayList<>(PlaceBook.all());
            Collections.sort(places, new Comparator<PlaceBook.Place>() {
                @Override
                public int compare(PlaceBook.Place a, PlaceBook.Place b) {
                    return Double.compare(PlaceBook.distance(point.latitude, point.longitude, a.lat, a.lng),
                            PlaceBook.distance(point.latitude, point.longitude, b.lat, b.lng));
                }
            });
            List<PoiInfo> poiList = new ArrayList<>();
            for (PlaceBook.Place place : places.subList(0, Math.min(NEAREST_COUNT, places.size()))) {
                PoiInfo info = new PoiInfo();
                info.name = place.name;
                info.address = place.address;
                info.location = new LatLng(place.lat, place.lng);
                poiList.add(info);
            }
            result = new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, poiList);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
    }

    /** Releases the coder; answers still on their way are dropped. */
    public void destroy() {
        destroyed = true;
    }
}
