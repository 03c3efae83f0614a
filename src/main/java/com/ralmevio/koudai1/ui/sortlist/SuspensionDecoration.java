/*
 * Draws group titles for a RecyclerView from the shared data list. hasTitle marks a row as a group
 * start when its suspension tag is non-null and differs from the previous row's. getItemOffsets
 * reserves mTitleHeight above such rows and onDraw paints the title there, while onDrawOver paints
 * the current group's title pinned at the top. Adapter positions are turned into data positions by
 * subtracting mHeaderViewCount, so that count and the list must match the adapter.
 */
package com.ralmevio.koudai1.ui.sortlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import java.util.List;

/**
 * 分组标题：每组第一项上方画出 getSuspensionTag()，列表顶部悬停当前组的标题，
 * 下一组标题到顶时把它顶上去。头部 View（没有数据项的）不算在内。
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private List<? extends BaseIndexPinyinBean> mDatas;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    private int mTitleHeight;
    private int mColorTitleBg;
    private int mColorTitleFont;
    private int mHeaderViewCount;
    private final int mPaddingLeft;

    public SuspensionDecoration(Context context, List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        mPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
    }

    public SuspensionDecoration setmTitleHeight(int mTitleHeight) {
        this.mTitleHeight = mTitleHeight;
        return this;
    }

    public SuspensionDecoration setColorTitleBg(int colorTitleBg) {
        mColorTitleBg = colorTitleBg;
        return this;
    }

    public SuspensionDecoration setTitleFontSize(int titleFontSize) {
        mPaint.setTextSize(titleFontSize);
        return this;
    }

    public SuspensionDecoration setColorTitleFont(int colorTitleFont) {
        mColorTitleFont = colorTitleFont;
        return this;
    }

    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    public SuspensionDecoration setmDatas(List<? extends BaseIndexPinyinBean> mDatas) {
        this.mDatas = mDatas;
        return this;
    }

    /**
     * True when the row at data position pos starts a group that shows a title.
     */
    private boolean hasTitle(int pos) {
        if (mDatas == null || pos < 0 || pos >= mDatas.size()) {
            return false;
        }
        String tag = mDatas.get(pos).getSuspensionTag();
        if (tag == null) {
            return false;
        }
        // Comparing only with the previous row groups correctly only when the list is already
        // sorted by tag, as sortSourceDatas leaves it. The first data row starts a group whenever
        // its tag is non-null.
        return pos == 0 || !tag.equals(mDatas.get(pos - 1).getSuspensionTag());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Header rows map to negative positions, which hasTitle rejects, so they get no gap.
        int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition() - mHeaderViewCount;
        outRect.set(0, hasTitle(pos) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int pos = params.getViewLayoutPosition() - mHeaderViewCount;
            if (hasTitle(pos)) {
                // The title fills exactly the gap reserved by getItemOffsets, ending at the outer
                // edge of the child's top margin.
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, right, bottom - mTitleHeight, mDatas.get(pos).getSuspensionTag());
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDatas == null || !(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        int pos = first - mHeaderViewCount;
        if (pos < 0 || pos >= mDatas.size()) {
            return;
        }
        String tag = mDatas.get(pos).getSuspensionTag();
        if (tag == null) {
            return;
        }
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(first);
        // The pinned title is drawn at the parent's top padding, over whatever row is there.
        int top = parent.getPaddingTop();
        boolean pushed = false;
        // 下一项是新的一组，且当前项快滚出去了：把悬停标题跟着往上推
        if (holder != null && pos + 1 < mDatas.size() && !tag.equals(mDatas.get(pos + 1).getSuspensionTag())) {
            View child = holder.itemView;
            // The shift is the row's bottom minus the title's bottom: with top 0, a 60px title and
            // the row's bottom at 40, it translates by -20, so the next group's title appears to
            // push this one out. save/restore keeps the shift off later drawing.
            if (child.getBottom() < top + mTitleHeight) {
                c.save();
                c.translate(0, child.getBottom() - top - mTitleHeight);
                pushed = true;
            }
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, tag);
        if (pushed) {
            c.restore();
        }
    }

    private void drawTitle(Canvas c, int left, int right, int top, String tag) {
        mPaint.setColor(mColorTitleBg);
        c.drawRect(left, top, right, top + mTitleHeight, mPaint);
        mPaint.setColor(mColorTitleFont);
        mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        // The baseline is the title's middle plus half the measured text height, which roughly
        // centres the glyphs. Text starts 15dp in from the left edge.
        c.drawText(tag, left + mPaddingLeft, top + mTitleHeight / 2 + mBounds.height() / 2, mPaint);
    }
}
