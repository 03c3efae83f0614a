/*
 * Shows the pager's page titles as a row of tabs in a horizontal scroller and draws an indicator
 * under the current tab, an underline and dividers. setViewPager registers PageListener, then
 * notifyDataSetChanged inflates and styles one tab per title. As the pager scrolls, PageListener
 * stores currentPosition and currentPositionOffset, scrolls the strip and invalidates, and onDraw
 * blends the indicator between the current and next tab. Each pager event is passed on to the
 * listener from setOnPageChangeListener after the strip handles it. setViewPager must come before
 * notifyDataSetChanged, which reads pager.
 */
package com.solrovel.longshlibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip for a ViewPager: one tab per page title, an indicator under the current tab that
 * follows the swipe, and a marker dot (iv_msg) that can be shown on any tab.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Registered with the pager; forwards each event to delegatePageListener.
     */
    private final PageListener pageListener = new PageListener();
    private ViewPager.OnPageChangeListener delegatePageListener;

    /**
     * Holds the tabs in page order, so child i is tab i.
     */
    private LinearLayout tabsContainer;
    private LinearLayout.LayoutParams defaultTabLayoutParams;
    /**
     * Width 0 with weight 1 shares the width equally among tabs when shouldExpand is on.
     */
    private LinearLayout.LayoutParams expandedTabLayoutParams;

    private ViewPager pager;
    private int tabCount;

    /**
     * Page at the left edge during a swipe and the fraction (0 to 1) scrolled toward the next one,
     * both set in onPageScrolled.
     */
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;
    /**
     * Page whose tab gets selectedTabTextColor; set in onPageSelected.
     */
    private int selectedPosition = 0;
    /**
     * Last value passed to scrollTo, so an unchanged target skips the call.
     */
    private int lastScrollX = 0;

    private Paint rectPaint;
    private Paint dividerPaint;

    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;

    private boolean shouldExpand = false;
    private boolean textAllCaps = true;
    /** The indicator spans only the title text instead of the whole tab. */
    private boolean indicatorinFollowerTv = false;
    /** Marker dots are shown only when this is on. */
    private boolean msgToastPager = false;

    /**
     * These sizes start in dp (text size in sp) and become px in the constructor.
     */
    private int scrollOffset = 52;
    private int indicatorHeight = 8;
    private int underlineHeight = 2;
    private int dividerPadding = 12;
    private int tabPadding = 24;
    private int dividerWidth = 1;

    private int tabTextSize = 12;
    private int tabTextColor = 0xFF666666;
    private int selectedTabTextColor = 0xFF666666;

    private int tabBackgroundResId = R.drawable.background_tab;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Fill viewport lets expanded tabs stretch to the strip's width.
        setFillViewport(true);
        // A ViewGroup skips onDraw unless this is cleared, and the indicator is drawn there.
        setWillNotDraw(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        // defaults are dp / sp
        scrollOffset = dp(scrollOffset);
        indicatorHeight = dp(indicatorHeight);
        underlineHeight = dp(underlineHeight);
        dividerPadding = dp(dividerPadding);
        tabPadding = dp(tabPadding);
        dividerWidth = dp(dividerWidth);
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, tabTextSize, getResources().getDisplayMetrics());

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, indicatorColor);
        underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, underlineColor);
        dividerColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsDividerColor, dividerColor);
        indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight);
        underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, underlineHeight);
        dividerPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsDividerPadding, dividerPadding);
        tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, tabPadding);
        tabBackgroundResId = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabBackground, tabBackgroundResId);
        shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, shouldExpand);
        scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsScrollOffset, scrollOffset);
        textAllCaps = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsTextAllCaps, textAllCaps);
        a.recycle();

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dividerWidth);

        defaultTabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        expandedTabLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Tabs are built from the adapter's count and titles, so a pager without one is rejected.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Removing first keeps a single registration when setViewPager is called again with the
        // same pager.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * Rebuilds the tabs from the pager's adapter titles.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = pager.getAdapter().getPageTitle(i);
            // Null titles become empty tab text.
            addTab(i, title == null ? "" : title.toString());
        }
        selectedPosition = pager.getCurrentItem();
        updateTabStyles();

        // Tabs have no positions until laid out, so the scroll to the current tab waits for the
        // next layout pass; the listener removes itself, so it runs once per rebuild.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                currentPosition = pager.getCurrentItem();
                scrollToChild(currentPosition, 0);
            }
        });
    }

    private void addTab(final int position, String title) {
        // Each tab layout must contain tv_content for the title and iv_msg for the marker dot.
        View tab = LayoutInflater.from(getContext()).inflate(R.layout.layout_tv, tabsContainer, false);
        TextView tv = (TextView) tab.findViewById(R.id.tv_content);
        tv.setText(title);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap selects the page; the pager then drives styling and scrolling through
                // PageListener.
                pager.setCurrentItem(position);
            }
        });
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        // Inserted at position, matching the order in which notifyDataSetChanged builds the tabs.
        tabsContainer.addView(tab, position, shouldExpand ? expandedTabLayoutParams : defaultTabLayoutParams);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            v.setLayoutParams(shouldExpand ? expandedTabLayoutParams : defaultTabLayoutParams);
            // Resource id 0 means no background.
            if (tabBackgroundResId != 0) {
                v.setBackgroundResource(tabBackgroundResId);
            } else {
                v.setBackground(null);
            }
            TextView tab = (TextView) v.findViewById(R.id.tv_content);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            // Only the selected tab gets the selected colour; this runs again on each page
            // selection to move it.
            tab.setTextColor(i == selectedPosition ? selectedTabTextColor : tabTextColor);
            tab.setAllCaps(textAllCaps);
        }
    }

    private void scrollToChild(int position, int offset) {
        if (tabCount == 0) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // Leaves scrollOffset of room before the tab, except for the first tab at rest, which
        // stays flush left; e.g. tab left 300 px, offset 0 and scrollOffset 104 px give scrollX
        // 196.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    /** Left and right of the indicator under the tab at position. */
    private float[] indicatorBounds(int position) {
        View tab = tabsContainer.getChildAt(position);
        float left = tab.getLeft();
        float right = tab.getRight();
        // tv.getLeft is relative to the tab, so it is added to the tab's left.
        if (indicatorinFollowerTv) {
            View tv = tab.findViewById(R.id.tv_content);
            left += tv.getLeft();
            right = left + tv.getWidth();
        }
        return new float[]{left, right};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        final int height = getHeight();

        // indicator, moving between the current and the next tab while swiping
        rectPaint.setColor(indicatorColor);
        float[] bounds = indicatorBounds(currentPosition);
        float lineLeft = bounds[0];
        float lineRight = bounds[1];
        // Blends toward the next tab by the swipe fraction; e.g. current 0-100, next 100-250 and
        // offset 0.25 give 25-137.5. The last tab has no next one.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            float[] next = indicatorBounds(currentPosition + 1);
            lineLeft = currentPositionOffset * next[0] + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * next[1] + (1f - currentPositionOffset) * lineRight;
        }
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

        // underline across the whole strip
        rectPaint.setColor(underlineColor);
        // Spans the whole container, which may be wider than the visible strip.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        // dividers between tabs
        dividerPaint.setColor(dividerColor);
        // One divider at the right edge of each tab except the last.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (tabCount > 0) {
                // The scroll offset is the swiped fraction of the current tab's width, so the
                // strip scrolls in step with the indicator.
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When the swipe settles, snaps to the current tab with no offset.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            // Restyles all tabs to move the selected text colour.
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }

    /**
     * Shows or hides the marker dot on the tab at position (only with setMsgToastPager(true)).
     */
    public void setMsgToast(int position, boolean show) {
        // Out-of-range positions, including any before the tabs are built, do nothing.
        if (position < 0 || position >= tabCount) {
            return;
        }
        View dot = tabsContainer.getChildAt(position).findViewById(R.id.iv_msg);
        // Shown only when both this call and msgToastPager allow it.
        dot.setVisibility(msgToastPager && show ? View.VISIBLE : View.GONE);
    }

    public void setMsgToastPager(boolean msgToastPager) {
        // Only affects later setMsgToast calls; dots already shown keep their state.
        this.msgToastPager = msgToastPager;
    }

    public void updateTabTitle(int position, String title) {
        TextView tv = (TextView) tabsContainer.getChildAt(position).findViewById(R.id.tv_content);
        tv.setText(title);
    }

    public void setIndicatorinFollowerTv(boolean indicatorinFollowerTv) {
        this.indicatorinFollowerTv = indicatorinFollowerTv;
        invalidate();
    }

    public void setIndicatorColorResource(int resId) {
        this.indicatorColor = ContextCompat.getColor(getContext(), resId);
        invalidate();
    }

    public void setIndicatorHeight(float indicatorLineHeightPx) {
        // Value is in px; the cast drops any fraction.
        this.indicatorHeight = (int) indicatorLineHeightPx;
        invalidate();
    }

    public void setUnderlineColorResource(int resId) {
        this.underlineColor = ContextCompat.getColor(getContext(), resId);
        invalidate();
    }

    public void setUnderlineHeight(float underlineHeightPx) {
        this.underlineHeight = (int) underlineHeightPx;
        invalidate();
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
        // The layout params set by updateTabStyles need a new layout pass to resize the tabs.
        requestLayout();
    }

    public void setTextSize(int textSizePx) {
        // Size is in px and is applied with COMPLEX_UNIT_PX.
        this.tabTextSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.tabTextColor = textColor;
        updateTabStyles();
    }

    public void setTextColorResource(int resId) {
        setTextColor(ContextCompat.getColor(getContext(), resId));
    }

    public void setSelectedTextColor(int textColor) {
        this.selectedTabTextColor = textColor;
        updateTabStyles();
    }

    public void setSelectedTextColorResource(int resId) {
        setSelectedTextColor(ContextCompat.getColor(getContext(), resId));
    }

    public void setTabBackground(int resId) {
        // 0 removes the tab backgrounds (see updateTabStyles).
        this.tabBackgroundResId = resId;
        updateTabStyles();
    }
}
