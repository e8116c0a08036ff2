package com.valvitia.coffee.wheelyscoffeephone.widgit.alipay;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The Alipay SDK's pay result, read from the map it returns: resultStatus ("9000" is success),
 * result and memo.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    /** The fields that returnAlipay reports: memo only when non-empty, resultStatus and result. */
    public Map<String, String> toParams() {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(memo)) {
            params.put("memo", memo);
        }
        params.put("resultStatus", resultStatus);
        params.put("result", result);
        return params;
    }
}
