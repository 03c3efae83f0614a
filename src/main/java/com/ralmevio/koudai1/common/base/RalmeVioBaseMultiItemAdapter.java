package com.ralmevio.koudai1.common.base;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Base of the app's adapters with several row layouts (one per item type, set with addItemType):
 * a BaseMultiItemQuickAdapter with the plain BaseViewHolder.
 */
public abstract class RalmeVioBaseMultiItemAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {

    public RalmeVioBaseMultiItemAdapter(List<T> data) {
        super(data);
    }

    /**
     * As RalmeVioBaseQucikAdapter.checkFullPage: load-more stays on only when the rows fill the list.
     */
    public void checkFullPage(RecyclerView recyclerView) {
        RalmeVioBaseQucikAdapter.checkFullPage(this, recyclerView);
    }
}
