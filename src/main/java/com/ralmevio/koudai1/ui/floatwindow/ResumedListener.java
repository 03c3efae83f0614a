/*
 * Callback invoked once the watched page becomes visible again.
 */
package com.ralmevio.koudai1.ui.floatwindow;

/**
 * <p>Description:页面可见回调</p>
 */

interface ResumedListener {
    void onResumed();
}
