package com.ralmevio.koudai1.ui.flowtaglayout;

import java.util.List;

/**
 * <p>标签选中回调</p>
 */

public interface OnTagSelectListener {

    /**
     * 标签选中回调
     *
     * @param parent
     * @param selectedList 选中的Position集合
     */
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
