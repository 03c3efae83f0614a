/*
 * Base adapter for a single-layout RecyclerView. Rows are inflated from mLayoutId, the subclass
 * fills each row in convert, and the row count comes straight from mDatas. The adapter holds the
 * caller's list itself, not a copy, so clear and addDatas change that list too. When a listener is
 * set, click and long-click listeners are attached on every bind, before convert runs.
 */
package com.ralmevio.koudai1.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 通用适配器：一个布局，一个数据列表，子类在 convert 里填数据。
 * 点击回调的 position 是数据列表里的位置（包在 HeaderRecyclerAndFooterWrapperAdapter 里时不含头部）。
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    private OnItemClickListener<T> mOnItemClickListener;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    public abstract void convert(ViewHolder holder, T t);

    /**
     * Swaps the list without notifying, so the caller must call notifyDataSetChanged. A null list
     * shows zero rows.
     */
    public void setDatas(List<T> datas) {
        mDatas = datas;
    }

    /**
     * Empties the rows (the list given to the constructor may still be null).
     */
    public void clear() {
        if (mDatas != null) {
            mDatas.clear();
        }
        notifyDataSetChanged();
    }

    public void addDatas(List<T> datas) {
        // A null mDatas is first replaced by a new ArrayList. Passing null datas throws from
        // addAll.
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Item and position are captured per bind, and the listeners report those captured values.
        // For example, a row bound at position 3 reports 3 until it is bound again.
        final T t = mDatas.get(position);
        // 先设条目点击，convert 里自己设的点击会盖过它
        if (mOnItemClickListener != null) {
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // v's parent is the RecyclerView holding the row, and it is passed as the
                    // listener's ViewGroup.
                    mOnItemClickListener.onItemClick((ViewGroup) v.getParent(), v, t, position);
                }
            });
            holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The listener's boolean decides whether the long press is consumed. Returning
                    // false lets a normal click follow on release.
                    return mOnItemClickListener.onItemLongClick((ViewGroup) v.getParent(), v, t, position);
                }
            });
        }
        convert(holder, t);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached with a null list.
        return mDatas == null ? 0 : mDatas.size();
    }
}
