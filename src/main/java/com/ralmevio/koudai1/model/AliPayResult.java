package com.ralmevio.koudai1.model;

import java.util.Map;

/**
 * The answer of PayTask.payV2: resultStatus ("9000" is paid), result (the signed data to check on
 * the server) and memo. A null map leaves all three null.
 */
public class AliPayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public AliPayResult(Map<String, String> rawResult) {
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
}
