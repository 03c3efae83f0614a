/*
 * A layout that adds its own "+" button after the buttons inflated into it, and shows or hides
 * those other children each time the "+" is tapped. mOpened holds the state; open, close and the
 * setup after inflation all go through showItems, which changes only visibility. onMeasure stacks
 * all children vertically with spacing, and onLayout places the "+" in the bottom right corner
 * with the others above it in child order. The hidden items stay INVISIBLE, so the layout keeps
 * the same size whether open or closed.
 */
package com.ralmevio.koudai1.ui.floatingactionbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 悬浮菜单: a round "+" button in the bottom right corner; a tap on it shows or hides the
 * FloatingActionButtons placed in this layout, stacked above it.
 */
public class FloatingActionMenu extends ViewGroup {

    private FloatingActionButton mMenuButton;
    private boolean mOpened = false;
    /**
     * Set through setClosedOnTouchOutside; read only while the menu is open.
     */
    private boolean mClosedOnTouchOutside = false;
    /**
     * Vertical gap between stacked buttons, 12dp in pixels.
     */
    private int mSpacing;

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) (12 * getResources().getDisplayMetrics().density);
        mMenuButton = new FloatingActionButton(context);
        // A 2dp stroke; PlusDrawable sizes itself from the stroke, so the "+" is 16dp across.
        mMenuButton.setImageDrawable(new PlusDrawable((int) (2 * getResources().getDisplayMetrics().density)));
        mMenuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOpened) {
                    close(true);
                } else {
                    open();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after the inflated children, so it is the last child; measuring and layout tell it
        // apart by identity, not by index.
        addView(mMenuButton);
        // mOpened is still false here, so every inflated item starts hidden.
        showItems();
    }

    private void open() {
        mOpened = true;
        showItems();
    }

    /**
     * Hides the buttons of the menu (there is no closing animation, whatever animate says).
     */
    public void close(boolean animate) {
        // The animate argument is not read.
        mOpened = false;
        showItems();
    }

    private void showItems() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mMenuButton) {
                // INVISIBLE rather than GONE keeps the items measured and laid out, so opening
                // needs no new layout pass.
                child.setVisibility(mOpened ? VISIBLE : INVISIBLE);
            }
        }
    }

    /**
     * With true, a tap anywhere on this layout outside the buttons closes the open menu.
     */
    public void setClosedOnTouchOutside(boolean close) {
        mClosedOnTouchOutside = close;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While open with the flag set, touches on the layout are consumed so views behind it get
        // none. Returning true for ACTION_DOWN is what lets the later ACTION_UP arrive and close
        // the menu.
        if (mOpened && mClosedOnTouchOutside) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                close(true);
            }
            return true;
        }
        // a closed menu lets touches through to the views behind it
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the widest child; height is the sum of the children plus one gap between each
        // pair. Example: three 56dp buttons with 12dp gaps give 168 + 24 = 192dp.
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height += child.getMeasuredHeight() + (i > 0 ? mSpacing : 0);
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // the "+" button in the bottom right corner, the others above it, centered on it
        int centerX = getWidth() - getPaddingRight() - mMenuButton.getMeasuredWidth() / 2;
        // The stack is built upward from the bottom padding edge.
        int bottom = getHeight() - getPaddingBottom();
        // place returns the top of the child it placed, which becomes the bottom of the next one.
        bottom = place(mMenuButton, centerX, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mMenuButton) {
                // Items go up in child order, so the first inflated item sits directly above the
                // "+".
                bottom = place(child, centerX, bottom - mSpacing);
            }
        }
    }

    private int place(View child, int centerX, int bottom) {
        int w = child.getMeasuredWidth();
        int h = child.getMeasuredHeight();
        // Each child is centered on the "+" column, so narrower items line up with its middle.
        child.layout(centerX - w / 2, bottom - h, centerX - w / 2 + w, bottom);
        return bottom - h;
    }

    /** A white "+" for the menu button. */
    private static class PlusDrawable extends Drawable {
        /**
         * Antialiasing smooths the ends of the thick lines.
         */
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        PlusDrawable(int stroke) {
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(stroke);
        }

        @Override
        public void draw(Canvas canvas) {
            float cx = getBounds().exactCenterX();
            float cy = getBounds().exactCenterY();
            // Both arms use half the width; the bounds are square because the intrinsic width and
            // height are equal.
            float half = getBounds().width() / 2f;
            canvas.drawLine(cx - half, cy, cx + half, cy, paint);
            canvas.drawLine(cx, cy - half, cx, cy + half, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            // Eight times the stroke: a 2dp stroke gives a 16dp "+".
            return (int) (paint.getStrokeWidth() * 8);
        }

        @Override
        public int getIntrinsicHeight() {
            return getIntrinsicWidth();
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Only the white lines are painted and the rest of the bounds stays transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
