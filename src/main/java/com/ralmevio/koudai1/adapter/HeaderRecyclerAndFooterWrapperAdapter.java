/*
 * Wraps another RecyclerView adapter and puts header rows in front of its items. Headers live in
 * two sparse arrays keyed by the position passed to setHeaderView. Rows are ordered by key and
 * indexed by rank, so keys 0 and 5 give headers at adapter positions 0 and 1. A header's view type
 * is its layout id, which the wrapper inflates itself. Every other type goes to the inner adapter,
 * with the position shifted down by the header count.
 */
package com.ralmevio.koudai1.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * 给一个 RecyclerView.Adapter 加头部：setHeaderView(位置, 布局, 数据)，
 * 头部由子类的 onBindHeaderHolder 绑定，其余位置交给被包的适配器（位置减去头部数）。
 */
public abstract class HeaderRecyclerAndFooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecyclerView.Adapter mInnerAdapter;
    private final SparseIntArray mHeaderLayouts = new SparseIntArray();//头部位置 -> 布局id
    private final SparseArray<Object> mHeaderDatas = new SparseArray<>();//头部位置 -> 数据

    public HeaderRecyclerAndFooterWrapperAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        // 被包的适配器刷新时，整个列表跟着刷新
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    protected abstract void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o);

    /**
     * Sets (or replaces) the header at pos, shown with layoutId and bound with data.
     */
    public void setHeaderView(int pos, int layoutId, Object data) {
        // Nothing is notified here, so call notifyDataSetChanged after adding headers. Reusing a
        // key replaces both the layout and the data in that slot.
        mHeaderLayouts.put(pos, layoutId);
        mHeaderDatas.put(pos, data);
    }

    public int getHeaderViewCount() {
        return mHeaderLayouts.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderViewCount()) {
            return mHeaderLayouts.valueAt(position);
        }
        return mInnerAdapter.getItemViewType(position - getHeaderViewCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type equal to a header layout id is inflated as a header, so the inner
        // adapter's view types must not match those ids.
        if (mHeaderLayouts.indexOfValue(viewType) >= 0) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < getHeaderViewCount()) {
            onBindHeaderHolder((ViewHolder) holder, position, mHeaderLayouts.valueAt(position), mHeaderDatas.valueAt(position));
        } else {
            // For example, with two headers, adapter position 2 binds inner item 0.
            mInnerAdapter.onBindViewHolder(holder, position - getHeaderViewCount());
        }
    }

    @Override
    public int getItemCount() {
        return getHeaderViewCount() + mInnerAdapter.getItemCount();
    }
}
