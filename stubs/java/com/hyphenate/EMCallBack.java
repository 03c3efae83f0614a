/* Stand-in for com.hyphenate.EMCallBack of the IM service (not rebuilt): the result of a call to the
   in-memory IM client, such as EMClient.login. */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);
}
