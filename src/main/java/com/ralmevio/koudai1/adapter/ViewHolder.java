/*
 * Holder that keeps the inflated row as mConvertView and caches child lookups by id. Its chainable
 * setText is meant for convert code.
 */
package com.ralmevio.koudai1.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * ViewHolder of CommonAdapter and of the header rows of HeaderRecyclerAndFooterWrapperAdapter.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    public ViewHolder(View itemView) {
        super(itemView);
        mConvertView = itemView;
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // Each id is searched once while it is found. A missing id stays null and is searched
            // again on every call.
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        // Throws ClassCastException if viewId is not a TextView and NullPointerException if it is
        // absent. Returns this so calls can chain.
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }
}
