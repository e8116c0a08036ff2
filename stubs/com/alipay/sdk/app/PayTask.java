/*
 * A stand-in for the Alipay SDK's PayTask. Payment is billing, which can't be had here: the served
 * SDK needs the Alipay app or its servers, and under Robolectric its payV2 only answers "5000"
 * (its repeated-request guard, as the clock starts near 0) or "4000" after trying the network.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers every payment at once as not paid: resultStatus "6001", the SDK's answer when the user
 * leaves the payment. Only a test may set {@link #paidForTests}; then it answers "9000" with the
 * order's out_trade_no in result, as the SDK does after a payment.
 */
public class PayTask {

    /**
     * For tests only: answer paid. Nothing in the app sets it.
     */
    public static boolean paidForTests = false;

    private static final Pattern TRADE_NO = Pattern.compile("\"out_trade_no\"\\s*:\\s*\"(\\w+)\"");

    public PayTask(Activity activity) {
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (paidForTests) {
            Matcher matcher = TRADE_NO.matcher(orderInfo == null ? "" : orderInfo);
            String tradeNo = matcher.find() ? matcher.group(1) : "";
            result.put("resultStatus", "9000");
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\","
                    + "\"out_trade_no\":\"" + tradeNo + "\"}}");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
        }
        return result;
    }
}
