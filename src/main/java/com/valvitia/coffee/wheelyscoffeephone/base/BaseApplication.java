/*
 * Process-wide application object holding state that screens share. BaseActivity adds to and
 * removes from its list of open activities. Screens set and read its static flags to pass results
 * to each other, and it also keeps a session state number. onCreate stores the instance and
 * context in static fields and starts Bugly crash reporting, so getInstance and appContext are
 * meant for use after it runs.
 */
package com.valvitia.coffee.wheelyscoffeephone.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {

    /**
     * Kept in creation order, so the last entry is the newest screen.
     */
    public static List<Activity> activities = new ArrayList<Activity>();

    public static Context appContext = null;
    /**
     * Stays -1 until setSessionState is called.
     */
    private static int sessionState = -1;

    private static BaseApplication instance = null;

    public static boolean orderPlaced = false;
    public static boolean shopOpen = false;
    public static boolean buyOneGetOne = false;
    public static boolean couponApplied = false;
    /**
     * Set when the address book deletes the address that DisOrderConfirmActivity had selected.
     */
    public static boolean addressCleared = false;
    /**
     * Whether the WeChat payment under way is for a supermarket order.
     */
    public static boolean supermarketPay = false;
    /**
     * Set when a comment on an order has been sent.
     */
    public static boolean commentSubmitted = false;

    @Override
    public void onCreate() {

        super.onCreate();
        appContext = this;
        instance = this;
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
    }

    public static BaseApplication getInstance() {
        if (instance == null) {
            instance = new BaseApplication();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * finish() does not remove entries; each activity leaves the list in its own onDestroy.
     */
    public static void finishAllActivities() {
        for (int i = 0; i < activities.size(); i++) {
            if (activities.get(i) != null) {
                activities.get(i).finish();
            }
        }
    }

    public static int getActivityCount() {
        return activities.size();
    }

    public void removeActivity(Activity activity) {
        if (null != activity) {
            activities.remove(activity);
        }
    }

    /**
     * Finishes and removes the newest count entries: count 2 on [A, B, C] finishes C, then B, and
     * leaves [A]. A count above the list size makes get(-1) throw.
     */
    public void finishTopActivities(int count) {
        for (int i = 0; i < count; i++) {
            activities.get(activities.size() - 1).finish();
            activities.remove(activities.size() - 1);
        }
    }

    /**
     * Walks from the newest entry back to the oldest, leaving list removal to each activity's
     * onDestroy.
     */
    public static void logAndFinishAll() {
        Log.i("size:", activities.size() + "");
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public static int getSessionState() {
        return sessionState;
    }

    public static void setSessionState(int sessionState) {
        BaseApplication.sessionState = sessionState;
    }

}
