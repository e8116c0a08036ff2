/*
 * A stand-in for the Baidu Location SDK (com.baidu.location), which is not served; written
 * from its callers in the app.
 */
package com.baidu.location;

/**
 * How a LocationClient should locate. The stand-in's client reads its one fix from system
 * properties, so none of these settings change what it delivers.
 */
public class LocationClientOption {

    /** How a fix is found: with GPS and network together, network only, or the device only. */
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setOpenGps(boolean openGps) {
    }

    /** The coordinate system of the fixes, for example "bd09ll". */
    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    /** Milliseconds between fixes; 0 asks for a single fix. */
    public void setScanSpan(int scanSpan) {
    }
}
