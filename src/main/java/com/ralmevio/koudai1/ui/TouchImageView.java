/*
 * Shows one drawable through a single matrix that first fits the whole image centered in the view,
 * then pinch, double tap and one-finger drags zoom and pan on top of that fit. Every change goes
 * the same way: update mMatrix (and mScale for zooms), run fixTranslation to keep the image over
 * the view, then hand the matrix to setImageMatrix. mMatrix and mScale are shared by all gestures,
 * and fitImage resets both. Fitting needs both a drawable and a laid-out size, so it is tried
 * after each new image and each size change, and only the call that finds both takes effect.
 */
package com.ralmevio.koudai1.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 可缩放图片: the image fitted to the view, zoomed with two fingers (up to 3 times) or a double
 * tap, and moved with one finger while zoomed. A single tap is a click.
 */
public class TouchImageView extends AppCompatImageView {

    /**
     * Upper limit of mScale, relative to the fitted size rather than to the image's own pixels.
     */
    private static final float MAX_SCALE = 3f;

    /**
     * The full transform from drawable pixels to view pixels: the fit from fitImage multiplied by
     * every later zoom and pan.
     */
    private Matrix mMatrix = new Matrix();
    /** Zoom on top of the fitted size, 1 to MAX_SCALE. */
    private float mScale = 1f;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only with MATRIX does ImageView draw with setImageMatrix; any other scale type makes it
        // compute its own matrix.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is the change since the previous onScale call, so successive calls
                // multiply in zoom: 1.1 and then 1.1 give 1.21.
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Without true here GestureDetector drops the rest of the gesture, and no scroll
                // or double tap is reported.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At the fitted size the image is no larger than the view, so there is nothing to
                // pan.
                if (mScale > 1f) {
                    // distanceX and distanceY are the previous position minus the current one, so
                    // they are negated to make the image follow the finger.
                    mMatrix.postTranslate(-distanceX, -distanceY);
                    fixTranslation();
                    setImageMatrix(mMatrix);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap toggles between the fit and twice the fit, centered on the tapped
                // point.
                if (mScale > 1f) {
                    fitImage();
                } else {
                    zoom(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                performClick();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Returns early while the view has no size yet; the fit then happens in onSizeChanged.
        fitImage();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** Shows the whole image centered in the view. */
    private void fitImage() {
        Drawable d = getDrawable();
        // A drawable without an intrinsic size, or a view not yet measured, gives no rectangle to
        // fit, so the previous matrix stays.
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        // CENTER scales uniformly so the whole image fits. Example: a 1000x500 image in a 500x500
        // view is scaled by 0.5 to 500x250 and moved down by 125.
        mMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        mScale = 1f;
        setImageMatrix(mMatrix);
    }

    private void zoom(float factor, float focusX, float focusY) {
        // Clamps the result and then reduces the factor to what was allowed. Example: mScale 2.5
        // and factor 1.5 would give 3.75, clamped to 3, so the matrix grows by only 3 / 2.5 = 1.2;
        // at mScale 1 a pinch inward gives factor 1.
        float newScale = Math.max(1f, Math.min(mScale * factor, MAX_SCALE));
        factor = newScale / mScale;
        mScale = newScale;
        // Scaling about the focus point keeps the spot under the fingers in place before
        // fixTranslation corrects the edges.
        mMatrix.postScale(factor, factor, focusX, focusY);
        fixTranslation();
        setImageMatrix(mMatrix);
    }

    /** Keeps the image over the view: centered where it is smaller, edge to edge where larger. */
    private void fixTranslation() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        // The image's current bounds on screen, found by mapping its intrinsic rectangle through
        // the matrix.
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        // A narrower image is centered. Example: width 300 in a 500 view with left at 40 gives dx
        // = 100 - 40 = 60. A wider one is moved only as far as needed to remove a gap at its left
        // or right edge.
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        // Only the matrix changes here; callers apply it with setImageMatrix afterwards.
        mMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true keeps the rest of each gesture coming
        // to this view.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }
}
