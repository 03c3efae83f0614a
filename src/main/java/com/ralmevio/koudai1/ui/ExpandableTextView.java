package com.ralmevio.koudai1.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralmevio.koudai1.R;

/**
 * 展开收起: the text of its child R.id.expandable_text, cut to a few lines with a "全文" toggle
 * under it when longer. The collapsed state of each list row is kept in a SparseBooleanArray by
 * position, so recycled rows show their own state.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int MAX_COLLAPSED_LINES = 6;

    private TextView mTv;
    private TextView mButton;

    private boolean mCollapsed = true;
    private SparseBooleanArray mCollapsedStatus;
    private int mPosition;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTv = (TextView) findViewById(R.id.expandable_text);
        mButton = new TextView(getContext());
        mButton.setTextColor(Color.parseColor("#FF4A90E2"));
        mButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mButton.setText("全文");
        mButton.setVisibility(View.GONE);
        mButton.setOnClickListener(this);
        addView(mButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View view) {
        mCollapsed = !mCollapsed;
        if (mCollapsedStatus != null) {
            mCollapsedStatus.put(mPosition, mCollapsed);
        }
        applyState();
    }

    private void applyState() {
        mTv.setMaxLines(mCollapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
        mButton.setText(mCollapsed ? "全文" : "收起");
    }

    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        mCollapsedStatus = collapsedStatus;
        mPosition = position;
        mCollapsed = collapsedStatus.get(position, true);
        mTv.setText(text);
        mTv.setMaxLines(Integer.MAX_VALUE);
        mButton.setVisibility(View.GONE);
        // the toggle shows, and the text is cut, only when the whole text needs more lines than
        // the collapsed view
        mTv.post(new Runnable() {
            @Override
            public void run() {
                if (mTv.getLineCount() > MAX_COLLAPSED_LINES) {
                    mButton.setVisibility(View.VISIBLE);
                    applyState();
                }
            }
        });
    }
}
