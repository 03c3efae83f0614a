/*
 * Lets callers decide which tag positions start out selected.
 */
package com.ralmevio.koudai1.ui.flowtaglayout;

/**
 * <p>标签默认选中设置</p>
 */

public interface OnInitSelectedPosition {

    boolean isSelectedPosition(int position);
}
