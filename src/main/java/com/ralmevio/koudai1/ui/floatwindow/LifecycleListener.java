/*
 * Callbacks for showing, hiding and returning to the desktop.
 */
package com.ralmevio.koudai1.ui.floatwindow;

/**
 * <p>Description:生命周期监听</p>
 */
interface LifecycleListener {

    void onShow();

    void onHide();

    void onBackToDesktop();
}
