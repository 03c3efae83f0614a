/*
 * Callback reporting whether a permission request succeeded or failed.
 */
package com.ralmevio.koudai1.ui.floatwindow;

/**
 * <p>Description:权限回调</p>
 */
interface PermissionListener {

    void onSuccess();

    void onFail();
}
