/*
 * Static helpers shared by the screens: mobile-number checks, repeated-tap and outside-touch
 * detection, dp-to-pixel conversion, great-circle distance, map and buffer formatting, and
 * trimming trailing zeros from amounts. The only state is the click timestamp used by isFastClick.
 * Several public names forward to a single implementation, so changing one changes them all.
 */
package com.valvitia.coffee.wheelyscoffeephone.util;

import android.content.Context;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the screens: checks on input and touches, sizes, distances and the
 * text forms of amounts and maps.
 */
public final class CommonUtils {

    // 大陆手机号：11位，以13-19开头
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Earth's equatorial radius in metres; multiplying the central angle in radians by it gives
     * the distance in metres.
     */
    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * One timestamp for the whole process, so a tap on any control counts against the last tap on
     * any other.
     */
    private static long lastClickTime;

    private CommonUtils() {
    }

    public static void removeParam(Map<String, String> params, String key) {
        params.remove(key);
    }

    public static boolean isMobileNumber(String number) {
        return number != null && MOBILE_PATTERN.matcher(number).matches();
    }

    public static boolean isPhoneNumber(String number) {
        return isMobileNumber(number);
    }

    // 两次点击间隔小于 interval 毫秒时视为重复点击
    public static boolean isFastClick(long interval) {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < interval;
        // The time is stored even when the tap is judged fast. With interval 500 and taps 400 ms
        // apart, the first tap gives false and each later one gives true, because each is measured
        // from the tap just before it.
        lastClickTime = now;
        return fast;
    }

    // 触摸点是否落在 view 之外
    public static boolean isTouchOutsideView(View view, MotionEvent event) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        // The view's screen position and getRawX/getRawY both use screen coordinates; a point
        // exactly on an edge counts as inside.
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        return x < location[0] || x > location[0] + view.getWidth()
                || y < location[1] || y > location[1] + view.getHeight();
    }

    // 获得焦点的输入框之外被触摸时收起键盘
    public static boolean shouldHideKeyboard(View view, MotionEvent event) {
        return view instanceof EditText && isTouchOutsideView(view, event);
    }

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 +
        // 0.5, which gives 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        return dp2px(context, dp);
    }

    // 两个经纬度之间的距离，单位米
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        // Haversine formula: s is the central angle in radians; one degree of latitude is about
        // 0.017453 rad, or about 111319 m.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }

    // 以 key:value 形式用逗号连接
    public static String mapToString(Map<String, String> map) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Commas go only between entries; an empty map gives an empty string, and the order is
            // the map's iteration order.
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(entry.getKey()).append(":").append(entry.getValue());
        }
        return builder.toString();
    }

    // 取 url 中的参数值，没有时为 null
    public static String getParam(String url, String name) {
        return Uri.parse(url).getQueryParameter(name);
    }

    // 内容为空时返回 defaultValue，否则去掉末尾的换行
    public static String bufferToString(StringBuffer buffer, String defaultValue) {
        if (buffer == null || buffer.length() == 0) {
            return defaultValue;
        }
        String text = buffer.toString();
        // Only one trailing newline is removed: "a\n\n" becomes "a\n".
        return text.endsWith("\n") ? text.substring(0, text.length() - 1) : text;
    }

    public static String formatMoney(String amount) {
        return stripZeros(amount);
    }

    public static String cleanAmount(String amount) {
        return stripZeros(amount);
    }

    public static String formatNumber(String number) {
        return stripZeros(number);
    }

    // 去掉小数末尾多余的 0，如 "¥12.50" 为 "¥12.5"，"¥12.00" 为 "¥12"
    private static String stripZeros(String text) {
        // Without a dot nothing is trimmed, so "100" keeps its zeros.
        if (text == null || text.indexOf('.') < 0) {
            return text;
        }
        String result = text.replaceAll("0+$", "");
        // A dot left at the end is dropped too: "0.0" becomes "0." and then "0".
        return result.endsWith(".") ? result.substring(0, result.length() - 1) : result;
    }
}
