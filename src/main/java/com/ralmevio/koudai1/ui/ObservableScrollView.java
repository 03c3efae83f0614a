package com.ralmevio.koudai1.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each scroll to a {@link ScrollViewListener}.
 */
public class ObservableScrollView extends ScrollView {

    public interface ScrollViewListener {
        /**
         * @param oldy the previous scroll position
         * @param dy   the new scroll position (pixels from the top)
         * @param isUp true when scrolling back toward the top
         */
        void onScroll(int oldy, int dy, boolean isUp);
    }

    private ScrollViewListener scrollViewListener;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScroll(oldy, y, y < oldy);
        }
    }
}
