/* Stand-in for com.github.jdsjlzx.ItemDecoration.LuDividerDecoration (LRecyclerView, not served): a
   colored line of a set height below each row of the wrapped adapter (not below footers), inset by
   left and right paddings. Only the members the app calls. */
package com.github.jdsjlzx.ItemDecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;

public class LuDividerDecoration extends RecyclerView.ItemDecoration {

    private final LuRecyclerViewAdapter mAdapter;
    private final int mHeight;
    private final int mLeftPadding;
    private final int mRightPadding;
    private final Paint mPaint = new Paint();

    private LuDividerDecoration(LuRecyclerViewAdapter adapter, int height, int leftPadding, int rightPadding, int color) {
        mAdapter = adapter;
        mHeight = height;
        mLeftPadding = leftPadding;
        mRightPadding = rightPadding;
        mPaint.setColor(color);
    }

    private boolean isRow(int position) {
        return position >= 0 && position < mAdapter.getInnerAdapter().getItemCount();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isRow(parent.getChildAdapterPosition(view))) {
            outRect.set(0, 0, 0, mHeight);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + mLeftPadding;
        int right = parent.getWidth() - parent.getPaddingRight() - mRightPadding;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!isRow(parent.getChildAdapterPosition(child))) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }

    public static class Builder {
        private final Context mContext;
        private final LuRecyclerViewAdapter mAdapter;
        private int mHeight;
        private int mLeftPadding;
        private int mRightPadding;
        private int mColor;

        public Builder(Context context, LuRecyclerViewAdapter adapter) {
            mContext = context;
            mAdapter = adapter;
        }

        /** Dimension resource of the line height. */
        public Builder setHeight(int resource) {
            mHeight = mContext.getResources().getDimensionPixelSize(resource);
            return this;
        }

        public Builder setColorResource(int resource) {
            mColor = ContextCompat.getColor(mContext, resource);
            return this;
        }

        /** Dimension resource of the gap left of the line. */
        public Builder setLeftPadding(int resource) {
            mLeftPadding = mContext.getResources().getDimensionPixelSize(resource);
            return this;
        }

        /** Dimension resource of the gap right of the line. */
        public Builder setRightPadding(int resource) {
            mRightPadding = mContext.getResources().getDimensionPixelSize(resource);
            return this;
        }

        public LuDividerDecoration build() {
            return new LuDividerDecoration(mAdapter, mHeight, mLeftPadding, mRightPadding, mColor);
        }
    }
}
