/*
 * A stand-in for the Baidu Map SDK (com.baidu.mapapi), which is not served; written from its
 * callers in the app.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

/**
 * The map shown by a MapView. Nothing is drawn: it keeps the centre and zoom, and tells the
 * OnMapStatusChangeListener, on the main thread, each time they are changed. It starts over
 * Tiananmen Square in Beijing at zoom 12.
 */
public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    /** Told when the map is clicked. No map is drawn here, so it is never called. */
    public interface OnMapClickListener {

        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    /** Told when the map starts to move, while it moves and when it has settled. */
    public interface OnMapStatusChangeListener {

        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LatLng target = new LatLng(39.9150, 116.4040);
    private float zoom = 12;
    private OnMapStatusChangeListener onMapStatusChangeListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setMapType(int mapType) {
    }

    /** Moves the map at once. */
    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    /** Moves the map; with nothing drawn there is nothing to animate, so it moves at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    /** The centre and zoom now; targetScreen is the centre of the map view. */
    public MapStatus getMapStatus() {
        return new MapStatus(target, new Point(mapView.getWidth() / 2, mapView.getHeight() / 2), zoom);
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.onMapStatusChangeListener = listener;
    }

    /** Places the location dot; nothing is drawn. */
    public void setMyLocationData(MyLocationData data) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    /** Removes the overlays; there are none. */
    public void clear() {
    }

    private void changeStatus(MapStatusUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        final MapStatus status = getMapStatus();
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener listener = onMapStatusChangeListener;
                if (listener != null) {
                    listener.onMapStatusChangeStart(status);
                    listener.onMapStatusChange(status);
                    listener.onMapStatusChangeFinish(status);
                }
            }
        });
    }
}
