/* Stand-in for com.google.android.flexbox.FlexboxLayoutManager (flexbox 3.0.0 is served but lays out
   androidx's RecyclerView only): a layout manager for the support RecyclerView that lays items out
   in a row, starting a new line when an item does not fit (FlexWrap.WRAP), and stretches items to
   their line's height (AlignItems.STRETCH). Lines stack downward and scroll vertically. Only the
   members the app calls. */
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private int mFlexDirection = FlexDirection.ROW;
    private int mFlexWrap;
    private int mAlignItems;
    private int mScrollOffset;
    private int mContentHeight;

    public FlexboxLayoutManager() {
    }

    /** Only FlexDirection.ROW is laid out. */
    public void setFlexDirection(int flexDirection) {
        if (mFlexDirection != flexDirection) {
            mFlexDirection = flexDirection;
            requestLayout();
        }
    }

    public void setFlexWrap(int flexWrap) {
        if (mFlexWrap != flexWrap) {
            mFlexWrap = flexWrap;
            requestLayout();
        }
    }

    public void setAlignItems(int alignItems) {
        if (mAlignItems != alignItems) {
            mAlignItems = alignItems;
            requestLayout();
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParams((ViewGroup.MarginLayoutParams) lp);
        }
        return new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every item is bound and laid out on each pass, and scrolling only shifts the views,
        // whereas the library lays out and recycles just the items in view.
        detachAndScrapAttachedViews(recycler);
        int itemCount = state.getItemCount();
        if (itemCount == 0) {
            mScrollOffset = 0;
            mContentHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        // Break the items into lines.
        List<List<View>> lines = new ArrayList<>();
        List<View> line = new ArrayList<>();
        int x = left;
        for (int i = 0; i < itemCount; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = childWidth(child);
            if (mFlexWrap == FlexWrap.WRAP && !line.isEmpty() && x + width > right) {
                lines.add(line);
                line = new ArrayList<>();
                x = left;
            }
            line.add(child);
            x += width;
        }
        lines.add(line);
        // Place them line by line.
        int y = getPaddingTop();
        for (List<View> views : lines) {
            int lineHeight = 0;
            for (View child : views) {
                lineHeight = Math.max(lineHeight, childHeight(child));
            }
            x = left;
            for (View child : views) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Only AlignItems.STRETCH changes an item; any other value leaves it at the top of
                // its line, where the library would center it or align it to the bottom or
                // baseline as asked.
                if (mAlignItems == AlignItems.STRETCH && childHeight(child) < lineHeight) {
                    int height = lineHeight - lp.topMargin - lp.bottomMargin - getTopDecorationHeight(child) - getBottomDecorationHeight(child);
                    child.measure(View.MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
                }
                int width = childWidth(child);
                layoutDecoratedWithMargins(child, x, y - mScrollOffset, x + width, y - mScrollOffset + childHeight(child));
                x += width;
            }
            y += lineHeight;
        }
        mContentHeight = y + getPaddingBottom();
        // Keep the scroll inside the content when it got shorter.
        int maxOffset = Math.max(0, mContentHeight - getHeight());
        if (getHeight() > 0 && mScrollOffset > maxOffset) {
            offsetChildrenVertical(mScrollOffset - maxOffset);
            mScrollOffset = maxOffset;
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, mContentHeight - getHeight());
        int delta = Math.max(-mScrollOffset, Math.min(dy, maxOffset - mScrollOffset));
        mScrollOffset += delta;
        offsetChildrenVertical(-delta);
        return delta;
    }

    private int childWidth(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
    }

    private int childHeight(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
    }

    /**
     * Carries no flex attributes such as grow, shrink or alignSelf, which the library's
     * LayoutParams has.
     */
    public static class LayoutParams extends RecyclerView.LayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
