/*
 * Lists six-digit region codes for provinces and cities, an ordered list of hot city codes and a
 * map from code to Chinese city name filled once in the static block. A code ending in 0000 names
 * a province-level region, and its cities share its first two digits, e.g. WUXI_CODE 320200 under
 * JIANGSU_CODE 320000. HOT_CITY_CODES comes from Arrays.asList, so its size is fixed and add or
 * remove throws UnsupportedOperationException, and its order is the one to show; the map carries
 * names only.
 */
package com.valvitia.coffee.wheelyscoffeephone.constants;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 城市编号
 */

public abstract class CityCodes {

    /**
     * 上海
     */
    public static final String SHANGHAI_CODE = "310000";
    /**
     * Equal to SHANGHAI_CODE, so a lookup by either constant finds the same map entry.
     */
    public static final String SHANGHAI_CODE_ALT = "310000";
    /**
     * 天津
     */
    public static final String TIANJIN_CODE = "120000";
    /**
     * Equal to TIANJIN_CODE, so both constants resolve to one entry.
     */
    public static final String TIANJIN_CODE_ALT = "120000";
    /**
     * 江苏
     */
    public static final String JIANGSU_CODE = "320000";
    /**
     * 无锡
     */
    public static final String WUXI_CODE = "320200";
    /**
     * 苏州
     */
    public static final String SUZHOU_CODE = "320500";
    /**
     * 南京
     */
    public static final String NANJING_CODE = "320100";
    /**
     * 南通
     */
    public static final String NANTONG_CODE = "320600";
    /**
     * 浙江
     */
    public static final String ZHEJIANG_CODE = "330000";
    /**
     * 杭州
     */
    public static final String HANGZHOU_CODE = "330100";
    /**
     * 山东
     */
    public static final String SHANDONG_CODE = "370000";
    /**
     * 青岛
     */
    public static final String QINGDAO_CODE = "370200";
    /**
     * 河南
     */
    public static final String HENAN_CODE = "410000";
    /**
     * 郑州
     */
    public static final String ZHENGZHOU_CODE = "410100";
    /**
     * 福建
     */
    public static final String FUJIAN_CODE = "350000";
    /**
     * 厦门
     */
    public static final String XIAMEN_CODE = "350200";
    /**
     * 漳州
     */
    public static final String ZHANGZHOU_CODE = "350600";
    /**
     * 贵州
     */
    public static final String GUIZHOU_CODE = "520000";
    /**
     * 贵阳
     */
    public static final String GUIYANG_CODE = "520100";
    /**
     * 广东
     */
    public static final String GUANGDONG_CODE = "440000";
    /**
     * 佛山
     */
    public static final String FOSHAN_CODE = "440600";
    /**
     * 四川
     */
    public static final String SICHUAN_CODE = "510000";
    /**
     * 成都
     */
    public static final String CHENGDU_CODE = "510100";

    /**
     * 热门城市
     */
    public static final List<String> HOT_CITY_CODES = Arrays.asList(SHANGHAI_CODE, WUXI_CODE, HANGZHOU_CODE,
            TIANJIN_CODE, SUZHOU_CODE, NANJING_CODE, NANTONG_CODE, QINGDAO_CODE, ZHENGZHOU_CODE,
            XIAMEN_CODE, GUIYANG_CODE, FOSHAN_CODE);

    /**
     * Holds fourteen entries: the twelve hot cities plus Chengdu and Zhangzhou. Codes such as
     * JIANGSU_CODE or ZHEJIANG_CODE have no entry, so get returns null for them, and the field is
     * public and non-final, so other code can replace or extend it.
     */
    public static Map<String, String> CITY_NAMES = new HashMap<>();

    static {
        // Put order does not carry over, since HashMap iteration follows hashing; take display
        // order from HOT_CITY_CODES instead.
        CITY_NAMES.put(SHANGHAI_CODE, "上海");
        CITY_NAMES.put(WUXI_CODE, "无锡");
        CITY_NAMES.put(HANGZHOU_CODE, "杭州");
        CITY_NAMES.put(TIANJIN_CODE, "天津");
        CITY_NAMES.put(SUZHOU_CODE, "苏州");
        CITY_NAMES.put(NANJING_CODE, "南京");
        CITY_NAMES.put(NANTONG_CODE, "南通");
        CITY_NAMES.put(QINGDAO_CODE, "青岛");
        CITY_NAMES.put(ZHENGZHOU_CODE, "郑州");
        CITY_NAMES.put(XIAMEN_CODE, "厦门");
        CITY_NAMES.put(GUIYANG_CODE, "贵阳");
        CITY_NAMES.put(FOSHAN_CODE, "佛山");
        // Chengdu and Zhangzhou get names here but are not in HOT_CITY_CODES, so only a lookup by
        // code reaches them.
        CITY_NAMES.put(CHENGDU_CODE, "成都");
        CITY_NAMES.put(ZHANGZHOU_CODE, "漳州");
    }
}
