/*
 * Places children in one row, each after the first shifted left by pileWidth onto its neighbour;
 * later children are drawn over earlier ones. Measure and layout apply the same fit rule: children
 * are taken in order until one would pass the right edge, and that child and all later ones are
 * left out.
 */
package com.ralmevio.koudai1.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * 头像堆叠: children in one row, each overlapping the one before it (reviewer avatars).
 */
public class PileLayout extends ViewGroup {

    /** How far each child covers the previous one. */
    private int pileWidth;

    public PileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pileWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Example with 40 px children and a 16 px pileWidth: widths run 40, 64, 88; under an
            // 80 px limit the third breaks the loop and the measured content is 64 px.
            int next = width + child.getMeasuredWidth() - (i > 0 ? pileWidth : 0);
            // With an UNSPECIFIED width every child is counted.
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && next > maxWidth) {
                break;
            }
            width = next;
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        boolean full = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = i > 0 ? x - pileWidth : x;
            // the children that no longer fit in the row are left out
            if (full || left + child.getMeasuredWidth() > right) {
                full = true;
                // Laid out with zero size, so it takes no space and is not seen; full keeps later,
                // narrower children out as well.
                child.layout(0, 0, 0, 0);
                continue;
            }
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x = left + child.getMeasuredWidth();
        }
    }
}
