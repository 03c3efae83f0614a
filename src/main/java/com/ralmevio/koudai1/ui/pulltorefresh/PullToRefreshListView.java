/*
 * Supplies a ListView as the pull target and, at construction, installs a scroll listener that
 * tracks whether the end of the list is in view and forwards every event to the caller's listener
 * set through setOnScrollListener. When scrolling goes idle with the end in view,
 * OnLastItemVisibleListener fires; callers pair it with the footer methods. withLoadMoreView must
 * run before any footer method, since they all use the TextView it creates.
 */
package com.ralmevio.koudai1.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * 下拉刷新列表: a ListView with the pull-down header of PullToRefreshBase and, with
 * withLoadMoreView, a footer that says whether more rows are loading.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    /**
     * The list's own listener slot holds the internal listener, so callers must register theirs
     * here instead.
     */
    private AbsListView.OnScrollListener mOnScrollListener;
    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    /**
     * Refreshed on every onScroll and read when scrolling goes idle.
     */
    private boolean mLastItemVisible = false;
    private TextView mLoadMoreView;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshableView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires on each transition to idle while the end is visible, so the same end can
                // be reported more than once.
                if (scrollState == SCROLL_STATE_IDLE && mLastItemVisible && mOnLastItemVisibleListener != null) {
                    mOnLastItemVisibleListener.onLastItemVisible();
                }
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount counts footer rows too; the -1 lets one row, such as the
                // load-more footer, still be off screen. E.g. 20 rows with rows 0–18 visible gives
                // 0 + 19 >= 19.
                mLastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        // With an id, the framework can save and restore the list's scroll state.
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected boolean isReadyForPull() {
        // An empty list, or one not yet laid out, counts as at its top, so a pull is allowed.
        if (mRefreshableView.getCount() == 0 || mRefreshableView.getChildCount() == 0) {
            return true;
        }
        // At the top means the first row is shown and its top has not scrolled above the top
        // padding.
        return mRefreshableView.getFirstVisiblePosition() == 0
                && mRefreshableView.getChildAt(0).getTop() >= mRefreshableView.getPaddingTop();
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    /**
     * The view shown instead of the list while the adapter is empty; null shows the list.
     */
    public void setEmptyView(View emptyView) {
        mRefreshableView.setEmptyView(emptyView);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    /**
     * Called when scrolling stops with the last rows in view.
     */
    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    /**
     * Adds the load-more footer to the list (hidden until a page has loaded).
     */
    public void withLoadMoreView() {
        LinearLayout footer = new LinearLayout(getContext());
        footer.setGravity(Gravity.CENTER);
        mLoadMoreView = new TextView(getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        mLoadMoreView.setPadding(padding, padding, padding, padding);
        mLoadMoreView.setText("加载中...");
        mLoadMoreView.setVisibility(View.GONE);
        footer.addView(mLoadMoreView);
        // The footer is not selectable and carries no data.
        mRefreshableView.addFooterView(footer, null, false);
    }

    /**
     * A page of rows has arrived: the footer shows when there are rows.
     */
    public void updateLoadMoreViewText(List<?> list) {
        // A null or empty page hides the footer.
        mLoadMoreView.setVisibility(list != null && list.size() > 0 ? View.VISIBLE : View.GONE);
    }

    public void setLoadMoreViewTextLoading() {
        mLoadMoreView.setText("加载中...");
        mLoadMoreView.setVisibility(View.VISIBLE);
    }

    public void setLoadMoreViewTextNoMoreData() {
        mLoadMoreView.setText("没有更多数据了");
        mLoadMoreView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the footer (a refresh starts the list again).
     */
    public void hintAllFootView() {
        mLoadMoreView.setVisibility(View.GONE);
    }
}
