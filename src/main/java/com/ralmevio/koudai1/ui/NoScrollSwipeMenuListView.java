package com.ralmevio.koudai1.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * SwipeMenuListView that shows all its rows at full height (no scrolling of its own).
 */
public class NoScrollSwipeMenuListView extends SwipeMenuListView {

    public NoScrollSwipeMenuListView(Context context) {
        super(context);
    }

    public NoScrollSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollSwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // as tall as all its rows, so it can sit inside a ScrollView
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
