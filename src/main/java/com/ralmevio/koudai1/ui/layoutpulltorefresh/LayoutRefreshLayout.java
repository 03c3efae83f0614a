package com.ralmevio.koudai1.ui.layoutpulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh layout whose header view follows the pull through {@link UpdateHandler}.
 * Status codes: 0 idle, 1 pulling, 2 released (refresh about to begin), 3 refreshing,
 * 4 cancelled, 5 finished.
 */
public class LayoutRefreshLayout extends FrameLayout {

    public LayoutRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A header view that shows the state of the pull.
     */
    public interface UpdateHandler {
        void onProgressUpdate(LayoutRefreshLayout source, Progress progress, int status);
    }

    /**
     * How far the header is pulled: currentY, and refreshY, the distance at which releasing starts
     * a refresh.
     */
    public static class Progress {
        private final int currentY;
        private final int refreshY;

        public Progress(int currentY, int refreshY) {
            this.currentY = currentY;
            this.refreshY = refreshY;
        }

        public int getCurrentY() {
            return currentY;
        }

        public int getRefreshY() {
            return refreshY;
        }
    }
}
