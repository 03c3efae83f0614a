/* Stand-in for com.hyphenate.util.EasyUtils (IM service, not rebuilt). Only the member the app calls. */
package com.hyphenate.util;

import android.app.Activity;

public class EasyUtils {

    /**
     * Whether the activity is the only one in its task, so closing it leaves the app.
     */
    public static boolean isSingleActivity(Activity activity) {
        return activity.isTaskRoot();
    }
}
