/*
 * Collects string keys for stored values and intent extras, fixed value strings, an app id and one
 * integer request code, with no behavior of their own. Most values echo the constant's name in
 * lower case, while several, such as TAKE or ALIPAY, keep upper case; string comparisons against
 * them are case-sensitive.
 */
package com.valvitia.coffee.wheelyscoffeephone.constants;

/**
 * 常量
 */

public class AppKeys {
    public static final String WECHAT_INDEX = "WECHAT_INDEX";
    public static final String NEWS_INDEX = "NEWS_INDEX";

    /**
     * 定位
     */
    public static final String LOCATE_LATITUDE = "locate_latitude";
    public static final String LOCATE_LONGITUDE = "locate_longitude";
    public static final String UNKNOWN_ERROR = "unknown_error";

    public static final String DOWN_COMPLETED = "down_completed";
    /**
     * Both intent keys share the "service.intent." prefix, unlike the plain keys around them.
     */
    public static final String INTENT_SAVE_NAME = "service.intent.save_name";
    public static final String INTENT_DOWNLOAD_URL = "service.intent.download_url";
    /**
     * Keys ending in _KEY drop that suffix in their value, e.g. VERSION_CODE_KEY is
     * "version_code".
     */
    public static final String VERSION_CODE_KEY = "version_code";
    public static final String ENCODE_KEY = "encode";
    public static final String PHONE_NUMBER_KEY = "phone_number";
    public static final String USER_HEAD_KEY = "user_head";
    public static final String USER_NAME_KEY = "user_name";
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String SHOP_NAME_KEY = "shop_name";
    public static final String SHOP_ID_KEY = "shop_id";
    public static final String OPEN = "open";
    public static final String CLOSE = "close";
    public static final String TRADE_NO_KEY = "trade_no";
    public static final String INFO_JSON_KEY = "info_json";
    /**
     * These values are upper case, so a lower-case "take" does not equal TAKE.
     */
    public static final String TAKE = "TAKE";
    public static final String RESERVED = "RESERVED";
    public static final String TAKEAWAY = "TAKEAWAY";
    public static final String ALIPAY = "ALIPAY";
    public static final String WEIXIN = "WEIXIN";
    public static final String ONEBUYONE = "ONEBUYONE";
    public static final String NEW = "new";
    public static final String FIRST_OPEN_KEY = "first_open";
    public static final String TAB_POSITION_KEY = "tab_position";
    public static final String LOCATE_ADDRESS_KEY = "locate_address";
    /**
     * A plain int constant; it carries no key string like the entries above.
     */
    public static final int REQUEST_CODE = 15607332;
}
