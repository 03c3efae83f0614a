package com.ralmevio.koudai1.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralmevio.koudai1.model.CustomModel2;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选筛选条件的标签（FlowTagLayout 用），显示 CustomModel2 的名字，样式同 TagAdapter。
 */
public class TagAdapter2<T> extends BaseAdapter {

    private final Context mContext;
    private final List<T> mDataList = new ArrayList<>();

    public TagAdapter2(Context context) {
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
        String name = t instanceof CustomModel2 ? ((CustomModel2) t).getName() : null;
        return TagAdapter.makeTagView(mContext, name);
    }

    public void clearAndAddAll(List<T> datas) {
        mDataList.clear();
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }
}
