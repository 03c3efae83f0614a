package com.ralmevio.koudai1.common.network;

import android.content.Context;

import java.lang.reflect.Type;

/**
 * Callback for one request. onSuccess gets the parsed T, onError gets a BaseResp, and getTypeClazz
 * describes T.
 */
public interface DataCallback<T> {
    /**
     * do something on callback success
     *
     * @param resp
     */
    void onSuccess(T resp);

    /**
     * do something on callback error
     *
     * @param baseResp
     */
    void onError(BaseResp baseResp);

    Refreshable getRefreshable();

    Context getContext();

    boolean isShowDialog();
    boolean showErrToast();
    Type getTypeClazz();

    void onAfter();

}
