/*
 * Reads the running app's version name through the PackageManager, looking up its own package by
 * name.
 */
package com.valvitia.coffee.wheelyscoffeephone.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app's own package information.
 */
public class AppInfo {

    // 当前安装版本的 versionName，如 "1.0.0"；取不到时为 ""
    public static String getVersionName(Context context) {
        try {
            // Flags 0 requests no extra package details; only versionName is used.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
