/*
 * A stand-in for the Baidu Location SDK (com.baidu.location), which is not served; written
 * from its callers in the app.
 */
package com.baidu.location;

/** Told of each location fix of a LocationClient it is registered with. */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    /** Told whether the device's network is a mobile hot spot; this stand-in never calls it. */
    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
