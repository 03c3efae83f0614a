package com.ralmevio.koudai1.common.base;

import android.support.v7.widget.RecyclerView;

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

    /**
     * Load-more stays on only when the rows fill the list: rows that all fit on screen ask for no
     * further page.
     */
    public void checkFullPage(RecyclerView recyclerView) {
        checkFullPage(this, recyclerView);
    }

    static void checkFullPage(final BaseQuickAdapter<?, ?> adapter, final RecyclerView recyclerView) {
        adapter.setEnableLoadMore(false);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (recyclerView.canScrollVertically(1) || recyclerView.canScrollVertically(-1)) {
                    adapter.setEnableLoadMore(true);
                }
            }
        });
    }
}
