/*
 * Callback for a tap or long press on an item, passing the container, view, item and data
 * position.
 */
package com.ralmevio.koudai1.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup viewGroup, View view, T t, int dataPosition);
    boolean onItemLongClick(ViewGroup viewGroup, View view, T t, int dataPosition);
}
