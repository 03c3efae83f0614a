/*
 * Draws a pill-shaped on/off switch and flips it on each tap. The click listener set in the
 * constructor calls toggle, which flips toggleOn, redraws and tells the listener. setToggleOn and
 * setToggleOff only set the state and redraw, so the listener hears only about taps. onDraw reads
 * toggleOn to colour the track and place the knob.
 */
package com.ralmevio.koudai1.ui.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮: a switch that a tap turns on or off, telling the {@link OnToggleChanged} listener.
 */
public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private static final int ON_COLOR = Color.parseColor("#FF4EBA6F");
    private static final int OFF_COLOR = Color.parseColor("#FFDADBDA");

    private boolean toggleOn = false;
    private OnToggleChanged listener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    /**
     * The only constructor takes attrs, so the view is built from a layout or with explicit attrs.
     */
    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    private void toggle() {
        toggleOn = !toggleOn;
        invalidate();
        if (listener != null) {
            listener.onToggle(toggleOn);
        }
    }

    public void setToggleOn() {
        toggleOn = true;
        invalidate();
    }

    public void setToggleOff() {
        toggleOn = false;
        invalidate();
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        listener = onToggleChanged;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 50dp x 30dp unless the layout gives a size
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the default unless the spec is exact, or is an at-most limit smaller
        // than the default.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // Using half the inner height as the corner radius turns the track's ends into
        // semicircles.
        float radius = h / 2;
        // track
        paint.setColor(toggleOn ? ON_COLOR : OFF_COLOR);
        rect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // knob, at the right end when on
        paint.setColor(Color.WHITE);
        // Gap between the knob and the track edge; e.g. h = 32 gives border 2 and knob radius 14.
        float border = h / 16;
        // The knob centre sits one radius in from the left or right end.
        float cx = toggleOn ? left + w - radius : left + radius;
        canvas.drawCircle(cx, top + radius, radius - border, paint);
    }
}
