/*
 * A stand-in for the Baidu Map SDK (com.baidu.mapapi), which is not served; written from its
 * callers in the app.
 */
package com.baidu.mapapi;

import android.content.Context;

/** Sets the map SDK up before its first use. The stand-in needs no set-up. */
public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
