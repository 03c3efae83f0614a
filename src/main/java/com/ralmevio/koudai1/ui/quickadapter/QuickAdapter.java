/*
 * Keeps its own list of items and builds each row by getting a BaseAdapterHelper for the
 * convertView, then passing it to the subclass's convert together with the item at that position.
 * Every method that changes the list ends by calling notifyDataSetChanged, so an attached list
 * view redraws.
 */
package com.ralmevio.koudai1.ui.quickadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView / GridView 的通用适配器：一个行布局，一个数据列表，子类在 convert 里填一行。
 * 改数据的方法都会刷新列表。
 */
public abstract class QuickAdapter<T> extends BaseAdapter {
    private final Context mQuickContext;
    private final int mLayoutResId;
    /**
     * The constructor and addAll copy elements in, so later changes to a caller's list do not
     * reach the adapter.
     */
    private final List<T> mQuickData = new ArrayList<>();

    public QuickAdapter(Context context, int layoutResId) {
        mQuickContext = context;
        mLayoutResId = layoutResId;
    }

    /**
     * Starts with the items of data.
     */
    public QuickAdapter(Context context, int layoutResId, List<T> data) {
        this(context, layoutResId);
        mQuickData.addAll(data);
    }

    protected abstract void convert(BaseAdapterHelper helper, T item);

    @Override
    public int getCount() {
        return mQuickData.size();
    }

    @Override
    public T getItem(int position) {
        return mQuickData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterHelper helper = BaseAdapterHelper.get(mQuickContext, convertView, parent, mLayoutResId, position);
        convert(helper, getItem(position));
        return helper.getView();
    }

    public void add(T elem) {
        mQuickData.add(elem);
        notifyDataSetChanged();
    }

    public void addAll(List<T> elems) {
        mQuickData.addAll(elems);
        notifyDataSetChanged();
    }

    public void set(int index, T elem) {
        mQuickData.set(index, elem);
        notifyDataSetChanged();
    }

    public void remove(T elem) {
        // Removes the first element equal to elem; if there is none, the list stays the same but
        // views are still refreshed.
        mQuickData.remove(elem);
        notifyDataSetChanged();
    }

    /**
     * For QuickAdapter<Integer>, remove(5) resolves to this index version, not to remove(T).
     */
    public void remove(int index) {
        mQuickData.remove(index);
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> elems) {
        mQuickData.clear();
        mQuickData.addAll(elems);
        notifyDataSetChanged();
    }

    public void clear() {
        mQuickData.clear();
        notifyDataSetChanged();
    }
}
