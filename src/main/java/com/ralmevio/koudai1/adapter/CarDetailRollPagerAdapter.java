/*
 * Supplies the pages of a rolling banner on the car detail screen. Each URL in datas becomes a
 * page inflated from layout_banner, with its image loaded at large size through GlideUtil and a
 * counter in the form "n/total".
 */
package com.ralmevio.koudai1.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.rollviewpager.adapter.DynamicPagerAdapter;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.ui.glide.GlideUtil;

import java.util.List;

/**
 * 车辆详情轮播图
 */
public class CarDetailRollPagerAdapter extends DynamicPagerAdapter {
    private List<String> datas;
    private Activity activity;

    public CarDetailRollPagerAdapter(Activity activity, List<String> datas) {
        this.activity = activity;
        this.datas = datas;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // A new page view is inflated for every call; none is reused.
        View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_banner, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_bannersrc);
        GlideUtil.getInstance();
        GlideUtil.setImg_Big(activity, datas.get(position), imageView);
        TextView tv_scrollnum = (TextView) view.findViewById(R.id.tv_scrollnum);
        // Positions are zero-based, so with three images the first page shows "1/3".
        tv_scrollnum.setText((position + 1) + "/" + datas.size());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public int getCount() {
        // The page count is the list size, so datas must not be null.
        return datas.size();
    }
}
