/* Stand-in for com.jude.rollviewpager.RollPagerView (RollViewPager, not served): a banner built in
 * code around a support ViewPager. While it is on screen and not touched it moves to the next page
 * every play delay, sliding over the animation duration, and from the last page back to the first.
 * An optional hint view sits over the bottom of the pages. Only the members the app calls. */
package com.jude.rollviewpager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class RollPagerView extends RelativeLayout {
    private ViewPager mViewPager;
    private View mHintView;
    private int mPlayDelay;
    private int mAnimationDuration = 300;

    private final Runnable mRoll = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mViewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                rollTo((mViewPager.getCurrentItem() + 1) % adapter.getCount());
            }
            postDelayed(this, mPlayDelay);
        }
    };

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Milliseconds between two pages; 0 or less stops the rolling. */
    public void setPlayDelay(int delay) {
        mPlayDelay = delay;
        startPlay();
    }

    /** Milliseconds one automatic page change takes. */
    public void setAnimationDurtion(int duration) {
        mAnimationDuration = duration;
    }

    public void setAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
        startPlay();
    }

    /** Shows the given view over the bottom of the pages in place of the last one; null shows none. */
    public void setHintView(View hintView) {
        if (mHintView != null) removeView(mHintView);
        mHintView = hintView;
        if (hintView != null) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            addView(hintView, lp);
        }
    }

    private void startPlay() {
        removeCallbacks(mRoll);
        if (mPlayDelay > 0 && isAttachedToWindow()) postDelayed(mRoll, mPlayDelay);
    }

    private void rollTo(int item) {
        // Back to the first page, or no room for a drag: jump with the pager's own animation.
        if (item == 0 || mViewPager.getWidth() == 0 || !mViewPager.beginFakeDrag()) {
            mViewPager.setCurrentItem(item, true);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(0, mViewPager.getWidth());
        animator.setDuration(mAnimationDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private int mLast;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                if (mViewPager.isFakeDragging()) mViewPager.fakeDragBy(mLast - value);
                mLast = value;
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mViewPager.isFakeDragging()) mViewPager.endFakeDrag();
            }
        });
        animator.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // No rolling while a finger is on the banner.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(mRoll);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startPlay();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mRoll);
        super.onDetachedFromWindow();
    }
}
