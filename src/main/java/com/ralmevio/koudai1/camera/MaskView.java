/*
 * Draws a dimmed frame around a clear rectangle: setCenterRect stores the rectangle and asks for a
 * redraw, and onDraw fills the four bands outside it with the translucent paint, then strokes its
 * border in white.
 */
package com.ralmevio.koudai1.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 取景框：中间的矩形透明并描边（对准身份证），四周盖一层半透明黑。
 */
public class MaskView extends View {
    /**
     * Null until setCenterRect is called; onDraw draws nothing while it stays null.
     */
    private Rect mCenterRect = null;
    private final Paint mAreaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaskView(Context context) {
        this(context, null);
    }

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAreaPaint.setColor(Color.argb(160, 0, 0, 0));
        mAreaPaint.setStyle(Paint.Style.FILL);
        mLinePaint.setColor(Color.WHITE);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(4f);
    }

    /** 设置取景框（屏幕坐标），可在任意线程调用 */
    public void setCenterRect(Rect r) {
        mCenterRect = r;
        // postInvalidate rather than invalidate, so a call off the UI thread still schedules
        // onDraw.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCenterRect == null) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        Rect r = mCenterRect;
        // Top and bottom bands span the full width, while the side bands only cover r.top to
        // r.bottom, so no area is darkened twice.
        canvas.drawRect(0, 0, w, r.top, mAreaPaint);
        canvas.drawRect(0, r.bottom, w, h, mAreaPaint);
        canvas.drawRect(0, r.top, r.left, r.bottom, mAreaPaint);
        canvas.drawRect(r.right, r.top, w, r.bottom, mAreaPaint);
        canvas.drawRect(r, mLinePaint);
    }
}
