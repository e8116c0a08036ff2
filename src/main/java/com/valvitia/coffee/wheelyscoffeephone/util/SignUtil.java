/*
 * Builds signed request parameters. A timestamp, app type, app key and app version are added, plus
 * the stored member code unless the request is flagged as a login, and the caller's params are
 * merged over them. All entries, sorted by key, are joined into one string with the secret
 * appended. The uppercase MD5 of that string is added as the sign entry in the returned map.
 */
package com.valvitia.coffee.wheelyscoffeephone.util;

import android.text.TextUtils;

import com.valvitia.coffee.wheelyscoffeephone.constants.AppKeys;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class SignUtil {

	public static final String KEY_TIMESTAMP = "timestamp";
	public static final String KEY_APP_TYPE = "apptype";
	public static final String KEY_APP_KEY = "appkey";
	public static final String KEY_APP_VERSION = "appversion";
	public static final String KEY_MEMBER_ENCODE = "memberencode";
	public static final String KEY_SIGN = "sign";

	public static final String APP_TYPE_ANDROID = "android";
	public static final String APP_KEY_ANDROID = "YOUR_APP_KEY";

	public static final String SECRET_KEY = "YOUR_SIGN_SECRET";




public static Map<String, String> signParams(Map<String, String> paramsMap) {
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    // Read through PreferenceHelper's static methods, so PreferenceHelper.getInstance must have
    // run first.
    String memberEncode = PreferenceHelper.getString(AppKeys.ENCODE_KEY);
    String isLogin = paramsMap.get("login");
	String versionCode = PreferenceHelper.getString(AppKeys.VERSION_CODE_KEY);

    // A TreeMap keeps keys in ascending order, which fixes the order of the signed string.
    TreeMap<String, String> tempParams = new TreeMap<>();
    tempParams.put(KEY_TIMESTAMP, df.format(System.currentTimeMillis()));


    tempParams.put(KEY_APP_TYPE, APP_TYPE_ANDROID);
    tempParams.put(KEY_APP_KEY, APP_KEY_ANDROID);
    tempParams.put(KEY_APP_VERSION,versionCode);
    // A value of "login" under the key "login" skips adding memberencode and passes that key to
    // CommonUtils.removeParam.
    if(TextUtils.equals(isLogin, "login")){
        CommonUtils.removeParam(paramsMap, "login");
    }else{
        if (!TextUtils.isEmpty(memberEncode)) {
            tempParams.put(KEY_MEMBER_ENCODE, memberEncode);
        }
    }
    // Added last, so caller entries replace same-named fixed ones before signing.
    tempParams.putAll(paramsMap);
    String signString = buildSignString(tempParams, SECRET_KEY);
    final String signResult = Md5Util.md5Hex(signString).toUpperCase();
	tempParams.put(KEY_SIGN, signResult);
	Map<String, String> signedParams = new HashMap<>();
	signedParams.putAll(tempParams);
    return signedParams;
}

    // Joins the sorted params as key=value pairs with '&', skipping sign fields, then appends the secret.
    // An empty value repeats the last non-empty value.
    private static String buildSignString(TreeMap<String, String> signParams, String secret) {
        String key;
        StringBuilder stringBuilder = new StringBuilder();
        String value = "";
        Iterator<String> iterator = signParams.keySet().iterator();
        while (iterator.hasNext()) {
            key = iterator.next();
            if (!key.toLowerCase().equals("sign") && !key.toLowerCase().equals("signmethod")) {

                if (!TextUtils.isEmpty(signParams.get(key))) {
                    value = signParams.get(key);
                }
                // For a=1 and b=2 this builds "a=1&b=2&"; the trailing ampersand is cut below.
                stringBuilder.append(key).append("=").append(value).append("&");
            }
        }
        String reaultString = stringBuilder.toString();
        // signParams always holds the fixed entries, so the builder is never empty when its last
        // character is checked.
        if ("&".equals(reaultString.substring(reaultString.length() - 1, reaultString.length()))) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        reaultString = stringBuilder.toString();
        // The secret follows the last value directly, with no separator.
        reaultString += secret;
        return reaultString;
    }

}
