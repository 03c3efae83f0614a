/*
 * Callback with one method that receives an untyped tag object.
 */
package com.ralmevio.koudai1.ui;

public interface OnDismissListener {
    void onDismiss(Object tag);
}
