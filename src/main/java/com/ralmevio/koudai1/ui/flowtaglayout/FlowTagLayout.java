/*
 * Turns each adapter item into a child view and arranges the children in rows, starting a new row
 * when the next tag does not fit. reloadData rebuilds every view and clears the selection whenever
 * a new adapter is set or the adapter reports a change. A click toggles the tag in
 * mCheckedTagArray and in the view's selected state, and then the click listener is told.
 * Positions double as child indexes because reloadData adds the views in adapter order. The check
 * mode is read while reloading, so it has to be set before setAdapter for the adapter's initial
 * selection to be applied.
 */
package com.ralmevio.koudai1.ui.flowtaglayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式标签布局：标签从适配器来，一行放不下就换行。点击回调 OnTagClickListener；
 * 设了单选或多选模式时，点击切换选中（View.setSelected）并回调 OnTagSelectListener，
 * 适配器实现 OnInitSelectedPosition 时按它设好初始选中。
 */
public class FlowTagLayout extends ViewGroup {
    /**
     * Check modes for setTagCheckedMode: none leaves selection alone, single keeps at most one tag
     * selected, and multi keeps any number.
     */
    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    private ListAdapter mAdapter;
    /**
     * Any data change rebuilds all tags, so the selection made by clicks is lost and only the
     * adapter's initial one comes back.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }
    };
    private OnTagClickListener mOnTagClickListener;
    private OnTagSelectListener mOnTagSelectListener;
    /**
     * Clicks change selection only when this is not FLOW_TAG_CHECKED_NONE.
     */
    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
    /**
     * Selected adapter positions. Unchecked entries are deleted rather than set to false, so every
     * key is selected and keys come out in ascending order.
     */
    private final SparseBooleanArray mCheckedTagArray = new SparseBooleanArray();

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
        mOnTagSelectListener = onTagSelectListener;
    }

    public void setTagCheckedMode(int tagMode) {
        mTagCheckMode = tagMode;
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the previous adapter so its changes no longer rebuild this layout.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        reloadData();
    }

    private void reloadData() {
        // Views are created again from the adapter each time, with no convertView reused.
        removeAllViews();
        mCheckedTagArray.clear();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            final View tag = mAdapter.getView(i, null, this);
            // In single mode only the first position the adapter marks as selected is used: if it
            // marks 2 and 5, only 2 is selected.
            if (mTagCheckMode != FLOW_TAG_CHECKED_NONE && mAdapter instanceof OnInitSelectedPosition
                    && ((OnInitSelectedPosition) mAdapter).isSelectedPosition(i)
                    && (mTagCheckMode == FLOW_TAG_CHECKED_MULTI || mCheckedTagArray.size() == 0)) {
                mCheckedTagArray.put(i, true);
                tag.setSelected(true);
            }
            addView(tag);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is updated before the click listener runs, so the listener sees
                    // the new selected state.
                    if (mTagCheckMode != FLOW_TAG_CHECKED_NONE) {
                        toggle(position);
                    }
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onItemClick(FlowTagLayout.this, tag, position);
                    }
                }
            });
        }
    }

    private void toggle(int position) {
        // A position missing from the array reads as false, so the first click selects it.
        boolean checked = !mCheckedTagArray.get(position);
        // Single mode clears all others first. With 1 selected, a click on 3 leaves only 3; a
        // second click on 3 leaves none.
        if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(false);
            }
            mCheckedTagArray.clear();
        }
        if (checked) {
            mCheckedTagArray.put(position, true);
        } else {
            mCheckedTagArray.delete(position);
        }
        // The child index equals the adapter position because reloadData adds one view per
        // position in order.
        getChildAt(position).setSelected(checked);
        if (mOnTagSelectListener != null) {
            List<Integer> selectedList = new ArrayList<>();
            // The list is in ascending position order, not in click order.
            for (int i = 0; i < mCheckedTagArray.size(); i++) {
                selectedList.add(mCheckedTagArray.keyAt(i));
            }
            mOnTagSelectListener.onItemSelect(this, selectedList);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows wrap at the spec width less the horizontal padding.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int maxLineWidth = widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Starts a new row when the tag would overflow, but never on an empty row, so a tag
            // wider than the row still gets a row to itself. Example: row width 300 with tags of
            // 120, 120 and 100 puts the third on a second row since 240 + 100 > 300.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        height += lineHeight;
        // An exact width is kept; otherwise the widest row plus padding is used.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? widthSize : usedWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The same wrap rule as onMeasure, measured from the actual width, so the rows match
            // the measured height.
            if (left > getPaddingLeft() && left + childWidth > maxRight) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            // The margins sit inside the slot each tag takes in the row.
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            left += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    /**
     * onMeasure and onLayout cast every child's params to MarginLayoutParams, so each route that
     * creates params builds that type, and checkLayoutParams makes other params be converted.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
