/* Stand-in for com.umeng.socialize.UMShareAPI (Umeng share, not served): a plain stand-in for a
 * service that is not rebuilt. Only the members the app calls. */
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI {
    private static UMShareAPI sInstance;

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) sInstance = new UMShareAPI();
        return sInstance;
    }
}
