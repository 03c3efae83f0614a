/* Stand-in for com.github.jdsjlzx.recyclerview.LuRecyclerView (LRecyclerView, not served): a support
   RecyclerView that asks for the next page when it comes to rest on its last row, with a footer
   row (added to its LuRecyclerViewAdapter) that shows loading, no-more or network-error. The footer
   is built in code. Only the members the app calls. */
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;

public class LuRecyclerView extends RecyclerView {

    private static final int STATE_NORMAL = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_NO_MORE = 2;
    private static final int STATE_NETWORK_ERROR = 3;

    private LinearLayout mFooterView;
    private ProgressBar mProgressBar;
    private TextView mHintView;
    private String mLoadingHint = "加载中...";
    private String mNoMoreHint = "没有更多了";
    private String mNetworkErrorHint = "加载失败，点击重试";

    private LuRecyclerViewAdapter mWrapAdapter;
    private OnLoadMoreListener mLoadMoreListener;
    private OnNetWorkErrorListener mNetWorkErrorListener;
    private boolean mRefreshing;
    private boolean mLoadingData;
    private boolean mNoMore;
    private int mFooterState;

    public LuRecyclerView(Context context) {
        this(context, null);
    }

    public LuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        mFooterView = new LinearLayout(context);
        mFooterView.setOrientation(LinearLayout.HORIZONTAL);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = padding / 2;
        mFooterView.addView(mProgressBar, lp);
        mHintView = new TextView(context);
        mHintView.setPadding(0, padding, 0, padding);
        mHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mFooterView.addView(mHintView);
        setFooterState(STATE_NORMAL);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof LuRecyclerViewAdapter) {
            mWrapAdapter = (LuRecyclerViewAdapter) adapter;
            mWrapAdapter.addFooterView(mFooterView);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /** Shows the network-error footer; a tap on it shows loading and calls reload(). */
    public void setOnNetWorkErrorListener(OnNetWorkErrorListener listener) {
        mNetWorkErrorListener = listener;
        setFooterState(STATE_NETWORK_ERROR);
    }

    /** Color resources of the progress indicator, the hint text and the footer background. */
    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        mProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), indicatorColor), PorterDuff.Mode.SRC_IN);
        mHintView.setTextColor(ContextCompat.getColor(getContext(), hintColor));
        mFooterView.setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColor));
    }

    public void setFooterViewHint(String loading, String noMore, String noNetWork) {
        mLoadingHint = loading;
        mNoMoreHint = noMore;
        mNetworkErrorHint = noNetWork;
        setFooterState(mFooterState);
    }

    /** A refresh starts paging again: no load-more runs until refreshComplete. */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        if (refreshing) {
            mNoMore = false;
            mLoadingData = false;
            setFooterState(STATE_NORMAL);
        }
    }

    /** A page has been added (pageSize is the app's page size); the footer goes quiet until the next load. */
    public void refreshComplete(int pageSize) {
        mRefreshing = false;
        mLoadingData = false;
        if (!mNoMore) {
            setFooterState(STATE_NORMAL);
        }
    }

    public void setNoMore(boolean noMore) {
        mLoadingData = false;
        mNoMore = noMore;
        setFooterState(noMore ? STATE_NO_MORE : STATE_NORMAL);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadMoreListener == null || mWrapAdapter == null
                || mRefreshing || mLoadingData || mNoMore) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        int childCount = layoutManager == null ? 0 : layoutManager.getChildCount();
        if (childCount == 0) {
            return;
        }
        // Loads when the last row of the wrapped adapter is on screen.
        int last = getChildAdapterPosition(layoutManager.getChildAt(childCount - 1));
        if (last >= mWrapAdapter.getInnerAdapter().getItemCount() - 1) {
            mLoadingData = true;
            setFooterState(STATE_LOADING);
            mLoadMoreListener.onLoadMore();
        }
    }

    private String hintFor(int state) {
        switch (state) {
            case STATE_LOADING:
                return mLoadingHint;
            case STATE_NO_MORE:
                return mNoMoreHint;
            case STATE_NETWORK_ERROR:
                return mNetworkErrorHint;
            default:
                return "";
        }
    }

    private void setFooterState(int state) {
        mFooterState = state;
        mHintView.setText(hintFor(state));
        mProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        // In the normal state the footer is empty and takes no height.
        mHintView.setVisibility(state == STATE_NORMAL ? View.GONE : View.VISIBLE);
        if (state == STATE_NETWORK_ERROR) {
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setFooterState(STATE_LOADING);
                    mLoadingData = true;
                    mNetWorkErrorListener.reload();
                }
            });
        } else {
            mFooterView.setOnClickListener(null);
            mFooterView.setClickable(false);
        }
    }
}
