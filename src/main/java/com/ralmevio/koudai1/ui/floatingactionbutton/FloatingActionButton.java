/*
 * A round button whose background is an oval GradientDrawable in one fixed blue, with its icon
 * drawn unscaled in the middle. onMeasure asks for 56dp and lets resolveSize fit that to what the
 * parent allows.
 */
package com.ralmevio.koudai1.ui.floatingactionbutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 悬浮按钮: a round colored button showing its icon (android:src) in the middle, 56dp across
 * unless the layout gives a size.
 */
public class FloatingActionButton extends AppCompatImageButton {

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#FF4A90E2"));
        setBackground(circle);
        // CENTER draws the icon at its intrinsic size without scaling.
        setScaleType(ImageView.ScaleType.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // dp to pixels: at density 3 this is 168px. An exact size from the parent wins, and an
        // at-most limit caps it.
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }
}
