/* Stand-in for com.umeng.message.PushAgent (Umeng push, not served): a plain stand-in for a
 * service that is not rebuilt. There is no push service, so registering and adding an alias
 * report failure at once; no device token is made up. Only the members the app calls. */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final String NO_SERVICE = "push service not available";
    private static PushAgent sInstance;

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) sInstance = new PushAgent();
        return sInstance;
    }

    public void register(IUmengRegisterCallback callback) {
        callback.onFailure("-1", NO_SERVICE);
    }

    public void setDisplayNotificationNumber(int number) {
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
        callback.onMessage(false, NO_SERVICE);
    }
}
