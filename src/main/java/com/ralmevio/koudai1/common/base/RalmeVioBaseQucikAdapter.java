package com.ralmevio.koudai1.common.base;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Base of the app's single-layout list adapters: a BaseQuickAdapter with the plain BaseViewHolder,
 * so subclasses name only their item type.
 */
public abstract class RalmeVioBaseQucikAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public RalmeVioBaseQucikAdapter(int layoutResId) {
        super(layoutResId);
    }
}
