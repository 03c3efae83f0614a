/*
 * Clips the image it draws to the largest circle centered in the view, whose radius is half the
 * smaller side.
 */
package com.ralmevio.koudai1.ui.roundimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆形头像: the image cut to the largest circle that fits the view.
 */
public class CircleImageView extends AppCompatImageView {

    /**
     * One path is reused and reset on each draw, so onDraw allocates nothing.
     */
    private Path mClipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mClipPath.reset();
        // A 100×60 view gets a circle of radius 30 at (50, 30), so the parts beyond it on the left
        // and right are cut off.
        mClipPath.addCircle(cx, cy, Math.min(cx, cy), Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClipPath);
        // Only the image is clipped; the view's background is drawn outside onDraw and stays
        // rectangular.
        super.onDraw(canvas);
        canvas.restore();
    }
}
