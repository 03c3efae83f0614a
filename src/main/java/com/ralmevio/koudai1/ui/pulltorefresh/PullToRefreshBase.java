/*
 * Stacks a zero-height header above a subclass-created content view in a vertical LinearLayout,
 * and turns a downward drag that begins while the content is at its top into header height.
 * onInterceptTouchEvent decides when to take over the gesture. onTouchEvent sizes the header at
 * half the drag distance and, on release, either enters the refreshing state once the 60 dp
 * threshold is reached or collapses the header. While refreshing, touches pass through to the
 * content until onRefreshComplete resets the header to zero height.
 */
package com.ralmevio.koudai1.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新: a header above the refreshable view that is pulled down from the top of the content;
 * released far enough, it stays as "正在刷新..." and calls the OnRefreshListener until
 * onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /** no pulling */
        DISABLED,
        /** pull down to refresh; the list's end is reached through OnLastItemVisibleListener */
        BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    protected T mRefreshableView;

    private LinearLayout mHeader;
    private TextView mHeaderText;
    private ProgressBar mHeaderProgress;
    /** Header height at which releasing starts a refresh. */
    private int mRefreshHeight;
    /**
     * The least downward movement, in pixels, that counts as a pull, so taps and small jitters
     * still reach the content.
     */
    private int mTouchSlop;
    /**
     * The Y of ACTION_DOWN in this layout's coordinates; both the pull test and the header height
     * are measured from it.
     */
    private float mStartY;
    /**
     * True once the current gesture has been taken over; reset on each down, up and cancel.
     */
    private boolean mPulling = false;
    private boolean mRefreshing = false;
    private Mode mMode = Mode.BOTH;
    private OnRefreshListener<T> mOnRefreshListener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60 dp in pixels, e.g. 120 px at density 2.0.
        mRefreshHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());

        mHeader = new LinearLayout(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeaderProgress = new ProgressBar(context);
        // The spinner is half the threshold height, and the text sits a quarter of it to the
        // spinner's right.
        int progressSize = mRefreshHeight / 2;
        mHeader.addView(mHeaderProgress, new LayoutParams(progressSize, progressSize));
        mHeaderText = new TextView(context);
        mHeaderText.setPadding(progressSize / 2, 0, 0, 0);
        mHeader.addView(mHeaderText);
        // The header starts at zero height, so nothing shows until a pull.
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        // This runs inside this constructor, before any subclass field initializer or constructor
        // body, so createRefreshableView must not rely on subclass state.
        mRefreshableView = createRefreshableView(context, attrs);
        // Weight 1 with zero height lets the content fill whatever the header leaves.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the content is scrolled to its top, so a downward drag pulls the header. */
    protected abstract boolean isReadyForPull();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    /**
     * Shows the refreshing header and calls the OnRefreshListener.
     */
    public void setRefreshing() {
        // State and header are set before the listener runs, so a listener that calls
        // onRefreshComplete at once still ends with a collapsed header.
        mRefreshing = true;
        mHeaderText.setText("正在刷新...");
        mHeaderProgress.setVisibility(VISIBLE);
        setHeaderHeight(mRefreshHeight);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    /**
     * Hides the header when the refresh has finished.
     */
    public void onRefreshComplete() {
        mRefreshing = false;
        setHeaderHeight(0);
    }

    private void setHeaderHeight(int height) {
        LayoutParams params = (LayoutParams) mHeader.getLayoutParams();
        // Dragging back above the start point gives a negative height, which is clamped to 0.
        params.height = Math.max(0, height);
        mHeader.setLayoutParams(params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No pull starts while disabled or refreshing, so every event goes to the content.
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move beyond the slop, with the content at its top, starts a
                // pull; upward drags never do.
                if (ev.getY() - mStartY > mTouchSlop && isReadyForPull()) {
                    mPulling = true;
                    // The spinner stays hidden during the pull and reappears in setRefreshing.
                    mHeaderProgress.setVisibility(GONE);
                }
                break;
            default:
                break;
        }
        // Returning true takes the gesture from the child, which then gets a cancel, and the rest
        // of the gesture goes to onTouchEvent.
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mPulling) {
            return false;
        }
        // the header follows the finger at half its speed
        int height = (int) ((event.getY() - mStartY) / 2);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                setHeaderHeight(height);
                mHeaderText.setText(height >= mRefreshHeight ? "松开刷新" : "下拉刷新");
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPulling = false;
                // Only a real lift past the threshold refreshes; a cancel collapses the header
                // even when pulled far enough.
                if (height >= mRefreshHeight && event.getAction() == MotionEvent.ACTION_UP) {
                    setRefreshing();
                } else {
                    setHeaderHeight(0);
                }
                return true;
            default:
                return true;
        }
    }
}
