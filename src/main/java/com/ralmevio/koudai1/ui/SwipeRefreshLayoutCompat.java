/*
 * Pull-to-refresh container that stops intercepting a gesture once it turns mostly horizontal, so
 * children that scroll horizontally keep receiving it. A down event records the start point, move
 * events compare the travel against the system touch slop, and up or cancel clear the flag. Every
 * other case falls through to the standard refresh interception.
 */
package com.ralmevio.koudai1.ui;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.ralmevio.koudai1.R;

public class SwipeRefreshLayoutCompat extends SwipeRefreshLayout {
    private float mStartY;
    private float mStartX;
    private int mTouchSlop;
    /**
     * Set for the rest of a gesture once it is judged horizontal; later moves return false at once
     * without recomputing.
     */
    private boolean mDragger;

    public SwipeRefreshLayoutCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(R.color.main_blue_light, R.color.main_blue_dark);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        boolean flag = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                mStartX = ev.getX();
                mDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Horizontal drags are left to the children
                if(mDragger) {
                    return flag;
                } else {
                    float endY = ev.getY();
                    float endX = ev.getX();
                    float distanceX = Math.abs(endX - mStartX);
                    float distanceY = Math.abs(endY - mStartY);
                    // With a slop of 16 px, a move of 30 px across and 10 down counts as
                    // horizontal. A move of 30 across and 40 down does not, and stays with the
                    // refresh logic.
                    if (distanceX > mTouchSlop && distanceX > distanceY) {
                        mDragger = true;
                        return flag;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mDragger = false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
