/*
 * A stand-in for the Baidu Location SDK (com.baidu.location), which is not served; written
 * from its callers in the app.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Locates the device. Without a device to ask, start() delivers one fix, on the main thread,
 * to every registered listener. The fix is read from the system properties stub.location.lat,
 * stub.location.lng, stub.location.city, stub.location.district, stub.location.street and
 * stub.location.address; each one not set falls back to a place on Nanjing Road East in
 * Shanghai (see com/baidu/places.json), so set them together to move the device.
 */
public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    /** Starts locating; the fix arrives later on the main thread, unless stop() comes first. */
    public void start() {
        started = true;
        final BDLocation location = new BDLocation(
                Double.parseDouble(System.getProperty("stub.location.lat", "31.2401")),
                Double.parseDouble(System.getProperty("stub.location.lng", "121.4828")),
                System.getProperty("stub.location.city", "上海市"),
                System.getProperty("stub.location.district", "黄浦区"),
                System.getProperty("stub.location.street", "南京东路"),
                System.getProperty("stub.location.address", "中国上海市黄浦区南京东路830号"));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
