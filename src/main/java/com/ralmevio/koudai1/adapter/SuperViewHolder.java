/*
 * Row holder that caches child views by id in a SparseArray, so each findViewById runs once per
 * holder.
 */
package com.ralmevio.koudai1.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * ViewHolder of ListBaseAdapter: finds and caches the views of a row by id.
 */
public class SuperViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public SuperViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // An id that is not found yields null, which is stored but searched for again on the next
        // call. The unchecked cast fails at the caller if the view has another type.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }
}
