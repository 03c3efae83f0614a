/*
 * Contract for screens that own a SwipeRefreshLayout and a flag saying whether loading indication
 * is intercepted.
 */
package com.ralmevio.koudai1.common.network;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

public interface Refreshable {
    SwipeRefreshLayout getSwipeRefreshLayout();

    Context getContext();

    void setInterceptLoading(boolean interceptLoading);

    boolean isInterceptLoading();
}
