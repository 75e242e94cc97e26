package com.rensatra.ics.alipay;

import java.util.Map;

/**
 * The result map of PayTask.payV2: resultStatus is the status code (e.g. "9000" paid) and result
 * the payment details.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    /**
     * A null map leaves both fields null. A map without one of the keys leaves that field null.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
