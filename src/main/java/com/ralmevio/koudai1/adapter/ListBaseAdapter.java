/*
 * Base adapter with one row layout, taken from getLayoutId, and its own list that starts empty.
 * Subclasses read items from mDataList by position in onBindItemHolder. Both addAll and clear
 * trigger a full notify.
 */
package com.ralmevio.koudai1.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView 列表适配器基类（被 LuRecyclerViewAdapter 包着用）：子类给出行布局和 onBindItemHolder，
 * 分页数据用 addAll 追加，刷新前 clear。
 */
public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {
    protected Context mContext;
    protected List<T> mDataList = new ArrayList<>();

    public ListBaseAdapter(Context context) {
        mContext = context;
    }

    public abstract int getLayoutId();

    public abstract void onBindItemHolder(SuperViewHolder holder, int position);

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SuperViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public List<T> getDataList() {
        // Returns the live list. Changes made through it are not announced to the RecyclerView.
        return mDataList;
    }

    public void addAll(Collection<T> list) {
        // New elements are appended after the existing ones. A null collection throws.
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }
}
