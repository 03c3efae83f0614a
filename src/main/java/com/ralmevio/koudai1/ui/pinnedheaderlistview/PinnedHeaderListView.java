/*
 * Draws the section header of the first visible row over the top of the ListView, on top of the
 * normal rows, but only when the adapter is a SectionedBaseAdapter. setAdapter registers an
 * observer whose only effect is to clear the cached section when the data changes. dispatchDraw
 * fetches, measures, lays out and draws one reused header view, and shifts it up when the next
 * section's header row reaches it.
 */
package com.ralmevio.koudai1.ui.pinnedheaderlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 组头悬停的 ListView：适配器为 SectionedBaseAdapter 时，顶部一直画着当前组的组头，
 * 下一组的组头到顶时把它顶上去。
 */
public class PinnedHeaderListView extends ListView {
    private SectionedBaseAdapter mAdapter;
    private View mCurrentHeader;
    /**
     * -1 means no section is cached, which makes the next dispatchDraw ask the adapter for a
     * header view.
     */
    private int mCurrentSection = -1;
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mCurrentSection = -1;
        }

        @Override
        public void onInvalidated() {
            mCurrentSection = -1;
        }
    };

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer leaves the old adapter so that adapter's changes no longer reset this
        // list's pinned header.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        // Any other adapter type leaves mAdapter null, and dispatchDraw then pins nothing.
        mAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // The old header view may come from another adapter, so it is dropped rather than offered
        // back as convertView.
        mCurrentHeader = null;
        mCurrentSection = -1;
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Subtracting the list's header views gives an adapter position; while one of those views
        // is first, first is negative and nothing is pinned.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (mAdapter == null || getChildCount() == 0 || first < 0 || first >= mAdapter.getCount()) {
            return;
        }
        int section = mAdapter.getSectionForPosition(first);
        if (section != mCurrentSection || mCurrentHeader == null) {
            // The previous header view is passed as convertView, so the adapter can rebind it
            // instead of inflating a new one.
            mCurrentHeader = mAdapter.getSectionHeaderView(section, mCurrentHeader, this);
            mCurrentSection = section;
        }
        View header = mCurrentHeader;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The header is laid out at the origin; its position on screen comes from the canvas
        // translation below.
        header.layout(0, 0, width, header.getMeasuredHeight());

        // 下一行是下一组的组头且已碰到悬停组头：往上推
        int offset = 0;
        if (getChildCount() > 1 && first + 1 < mAdapter.getCount() && mAdapter.isSectionHeader(first + 1)) {
            int nextTop = getChildAt(1).getTop();
            // Child 1 is the row after the first visible one. E.g. with a 40 px header and the
            // next header's top at 25, offset is -15, so the pinned header's bottom touches the
            // incoming one.
            if (nextTop < header.getMeasuredHeight()) {
                offset = nextTop - header.getMeasuredHeight();
            }
        }
        // save and restore keep the translation from affecting anything drawn later.
        canvas.save();
        canvas.translate(getPaddingLeft(), offset);
        header.draw(canvas);
        canvas.restore();
    }
}
