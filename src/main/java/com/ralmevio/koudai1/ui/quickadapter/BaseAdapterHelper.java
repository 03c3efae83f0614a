package com.ralmevio.koudai1.ui.quickadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmevio.koudai1.ui.glide.GlideUtil;

/**
 * QuickAdapter 的行助手：持有一行的 View（复用时跟着 convertView 走），按 id 缓存子 View，
 * 提供链式的 setText / setImageUrl / setHeaderUrl。
 */
public class BaseAdapterHelper {
    private final Context mContext;
    private final View mConvertView;
    private final SparseArray<View> mViews = new SparseArray<>();
    private int mPosition;

    private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId) {
        mContext = context;
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * Reuses the helper kept on convertView, or inflates layoutId for a new row.
     */
    static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        BaseAdapterHelper helper;
        if (convertView == null) {
            helper = new BaseAdapterHelper(context, parent, layoutId);
        } else {
            helper = (BaseAdapterHelper) convertView.getTag();
        }
        helper.mPosition = position;
        return helper;
    }

    public View getView() {
        return mConvertView;
    }

    /**
     * The position of the row's item in the adapter.
     */
    public int getPosition() {
        return mPosition;
    }

    public BaseAdapterHelper setText(int viewId, String value) {
        TextView view = retrieveView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * Loads an image URL into the ImageView (small list image).
     */
    public BaseAdapterHelper setImageUrl(int viewId, String imageUrl) {
        ImageView view = retrieveView(viewId);
        GlideUtil.setImg_Small(mContext, imageUrl, view);
        return this;
    }

    /**
     * Loads an avatar URL into the ImageView, with the default avatar when empty.
     */
    public BaseAdapterHelper setHeaderUrl(int viewId, String imageUrl) {
        ImageView view = retrieveView(viewId);
        GlideUtil.setImg_Header(mContext, imageUrl, view);
        return this;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T retrieveView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }
}
