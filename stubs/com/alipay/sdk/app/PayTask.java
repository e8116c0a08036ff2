/*
 * A stand-in for the Alipay SDK's PayTask. Payment is billing, which can't be had here: the served
 * SDK needs the Alipay app or its servers, and under Robolectric its payV2 only answers "5000"
 * (its repeated-request guard, as the clock starts near 0) or "4000" after trying the network.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers every payment at once as not paid: resultStatus "6001", the SDK's answer when the user
 * leaves the payment. Only a test may set {@link #answerForTests}, to answer in its place.
 */
public class PayTask {

    /**
     * For tests only: when set, it answers payV2. Nothing in the app sets it.
     */
    public static Answer answerForTests;

    public interface Answer {
        Map<String, String> payV2(String orderInfo);
    }

    public PayTask(Activity activity) {
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        if (answerForTests != null) {
            return answerForTests.payV2(orderInfo);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
