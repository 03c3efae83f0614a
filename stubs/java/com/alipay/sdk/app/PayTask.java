/* Stand-in for com.alipay.sdk.app.PayTask (Alipay SDK, not served): a plain stand-in for a payment
 * service that is not rebuilt. No payment can be made, so payV2 always answers unpaid: the result
 * map has resultStatus "6001" (user cancelled; "9000" would be paid), an empty result and a memo.
 * Only the members the app calls. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
