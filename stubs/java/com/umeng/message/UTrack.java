/* Stand-in for com.umeng.message.UTrack (Umeng push, not served): only its callback interface,
 * told how an alias request went. Only the members the app calls. */
package com.umeng.message;

public class UTrack {

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
