/*
 * Supplies tag views to a BaseAdapter consumer from its own copy of the items. getView reads the
 * name from a City, Brand or CustomModel2 and builds a new TextView on every call, ignoring
 * convertView. Items change only through clearAndAddAll or clear, and both notify observers.
 */
package com.ralmevio.koudai1.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralmevio.koudai1.model.Brand;
import com.ralmevio.koudai1.model.City;
import com.ralmevio.koudai1.model.CustomModel2;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选城市、品牌或筛选条件的标签（FlowTagLayout 用）：蓝字蓝框，显示名字。
 */
public class TagAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final List<T> mDataList = new ArrayList<>();

    public TagAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T t = mDataList.get(position);
        // Any other item type leaves name null, and a TextView shows null text as empty.
        String name = null;
        if (t instanceof City) {
            name = ((City) t).getName();
        } else if (t instanceof Brand) {
            name = ((Brand) t).getName();
        } else if (t instanceof CustomModel2) {
            name = ((CustomModel2) t).getName();
        }
        return makeTagView(mContext, name);
    }

    /**
     * A rounded, blue-bordered tag with a small margin, built in code.
     */
    static TextView makeTagView(Context context, String text) {
        // Pixels per dp, truncated to int. At density 2.75 this is 2, so the padding becomes 20 by
        // 8 pixels and the corner radius 6 pixels.
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTextColor(Color.parseColor("#0066ff"));
        tv.setPadding(10 * dp, 4 * dp, 10 * dp, 4 * dp);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(3 * dp);
        bg.setStroke(dp, Color.parseColor("#0066ff"));
        tv.setBackground(bg);
        // The margins only take effect if the parent layout reads MarginLayoutParams.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(5 * dp, 5 * dp, 5 * dp, 5 * dp);
        tv.setLayoutParams(lp);
        return tv;
    }

    /**
     * Replaces the tags with datas.
     */
    public void clearAndAddAll(List<T> datas) {
        // Items are copied into the adapter's own list, so later changes to datas do not show
        // until the next call. Null datas throws.
        mDataList.clear();
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }
}
