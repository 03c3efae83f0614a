/* Stand-in for com.umeng.commonsdk.UMConfigure (Umeng common SDK, not served): a plain stand-in
 * for a service that is not rebuilt; there is nothing to set up. Only the members the app calls. */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
