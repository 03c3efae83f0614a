/*
 * Callback for a click on one tag in FlowTagLayout.
 */
package com.ralmevio.koudai1.ui.flowtaglayout;

import android.view.View;

public interface OnTagClickListener {

    /**
     * <p>标签点击回调</p>
     */
    void onItemClick(FlowTagLayout parent, View view, int position);
}
