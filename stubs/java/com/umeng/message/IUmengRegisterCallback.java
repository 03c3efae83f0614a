/* Stand-in for com.umeng.message.IUmengRegisterCallback (Umeng push, not served): told how the
 * push registration went. Only the members the app calls. */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
