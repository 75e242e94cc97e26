/*
 * Stand-in for the Alipay client (com.alipay.sdk.app.PayTask). No payment is made here: payV2
 * answers that the order is not paid (resultStatus 4000), unless a test has set another answer
 * with setTestResult. The app's code never calls setTestResult.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static Map<String, String> testResult;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the answer of later payV2 calls; null goes back to the unpaid answer.
     */
    public static void setTestResult(Map<String, String> result) {
        testResult = result;
    }

    /**
     * @return resultStatus, result and memo of the payment of orderInfo
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // showLoading is ignored; no loading view appears.
        if (testResult != null) {
            return new HashMap<>(testResult);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "payment service not available");
        return result;
    }
}
