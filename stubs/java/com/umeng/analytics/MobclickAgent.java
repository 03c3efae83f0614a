/* Stand-in for com.umeng.analytics.MobclickAgent (Umeng analytics, not served): a plain stand-in
 * for a service that is not rebuilt; nothing is counted or sent. Only the members the app calls. */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }
}
