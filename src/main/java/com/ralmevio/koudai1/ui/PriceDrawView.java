/*
 * Draws a price-comparison chart on a plain View: three prices, set through the setters, appear as
 * labelled points on a descending two-segment line, with a gray fill, a gradient band, dashed
 * brackets and two savings figures. Every coordinate, x and y alike, is a fraction of the width
 * captured in the constructor, so the drawing scales with that width and needs a view height of
 * about 0.81 of it. The setters only store strings and do not call invalidate, so a change shows
 * on the next draw. onDraw parses the strings as decimal numbers when it computes the savings.
 */
package com.ralmevio.koudai1.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Shader;
import android.text.TextUtils;
import android.view.View;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.utils.DeviceUtil;
import com.ralmevio.koudai1.utils.Logg;

import java.text.DecimalFormat;

public class PriceDrawView extends View {
    private int width;
    /**
     * Default pixel sizes for the savings lines, price values and gray captions. The constructor
     * raises each by 5 when the width is above 1280 px: 1440 gives 50/45/40, while exactly 1280
     * keeps 45/40/35.
     */
    private float maxTextSize = 45f;
    private float bigTextSize = 40f;
    private float smallTextSize = 35f;
    private String guidePriceStr;
    private String brandShopPriceStr;
    private String retailPriceStr;
    /**
     * Formats savings with at least one integer digit and exactly two decimals, so 2.25 prints as
     * "2.25" and 0.5 as "0.50"; a negative difference keeps its minus sign.
     */
    private DecimalFormat df;

    public void setGuidePriceStr(String guidePriceStr) {
        this.guidePriceStr = guidePriceStr;
    }

    public void setBrandShopPriceStr(String brandShopPriceStr) {
        this.brandShopPriceStr = brandShopPriceStr;
    }

    public void setRetailPriceStr(String retailPriceStr) {
        this.retailPriceStr = retailPriceStr;
    }

    public PriceDrawView(Context context, Activity activity) {
        super(context);
        // The width used for every coordinate is taken from the activity, not from this view's
        // measured size; the log labels it as screen width in pixels.
        width = DeviceUtil.getWidth(activity);
        Logg.d("屏幕宽度(px) == ", width + "");
        // Larger text on wide screens
        if (width > 1280) {
            maxTextSize = 50f;
            bigTextSize = 45f;
            smallTextSize = 40f;
        }
        df = new DecimalFormat("#0.00");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // One Paint is reused for every element. Each reset() clears the color, text size, style,
        // shader and path effect, which is why every block sets antialiasing and its own
        // attributes again.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.text_color_black));
        paint.setTextSize(bigTextSize);
        // Each price is a value line with a gray caption about 0.037w lower, placed to the left of
        // and below its chart point. With a width of 1080 the first value's baseline is at y≈230
        // and its point at (199.8, 199.8).
        canvas.drawText(guidePriceStr + "万", (float) (width * 0.028), (float) (width * 0.213), paint);
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.text_color_gray));
        paint.setTextSize(smallTextSize);
        canvas.drawText("官方指导价", (float) (width * 0.028), (float) (width * 0.25), paint);
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.text_color_black));
        // Short tick leading into the first chart point at (0.185w, 0.185w); the two later ticks
        // do the same for the points at (0.556w, 0.463w) and (0.926w, 0.741w).
        canvas.drawLine((float) (width * 0.158), (float) (width * 0.185), (float) (width * 0.185), (float) (width * 0.185), paint);
        paint.reset();

        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.text_color_black));
        paint.setTextSize(bigTextSize);
        canvas.drawText(brandShopPriceStr + "万", (float) (width * 0.389), (float) (width * 0.491), paint);
        paint.reset();

        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.text_color_gray));
        paint.setTextSize(smallTextSize);
        canvas.drawText("4S店售价", (float) (width * 0.389), (float) (width * 0.528), paint);
        paint.reset();

        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.text_color_black));
        canvas.drawLine((float) (width * 0.528), (float) (width * 0.463), (float) (width * 0.556), (float) (width * 0.463), paint);
        paint.reset();

        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.text_color_red));
        paint.setTextSize(bigTextSize);
        // The retail value is drawn in red, while the other two values are drawn in black.
        canvas.drawText(retailPriceStr + "万", (float) (width * 0.759), (float) (width * 0.769), paint);
        paint.reset();

        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.text_color_gray));
        paint.setTextSize(smallTextSize);
        canvas.drawText("小得售价", (float) (width * 0.759), (float) (width * 0.806), paint);
        paint.reset();

        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.text_color_black));
        canvas.drawLine((float) (width * 0.898), (float) (width * 0.741), (float) (width * 0.926), (float) (width * 0.741), paint);
        paint.reset();


        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.background_gray));
        paint.setStyle(Paint.Style.FILL);
        // Gray region bounded below by the chart line through the three points and above by y =
        // 0.093w, spanning x from 0.185w to 0.926w. It is drawn before the line so that the line
        // stays on top.
        Path path1 = new Path();
        path1.moveTo((float) (width * 0.185), (float) (width * 0.093));
        path1.lineTo((float) (width * 0.185), (float) (width * 0.185));
        path1.lineTo((float) (width * 0.556), (float) (width * 0.463));
        path1.lineTo((float) (width * 0.926), (float) (width * 0.741));
        path1.lineTo((float) (width * 0.926), (float) (width * 0.093));
        path1.close();
        canvas.drawPath(path1, paint);
        paint.reset();

        paint.setAntiAlias(true);
        // The gradient runs along the second segment's diagonal. Null positions spread the four
        // colors evenly, and CLAMP extends the end colors beyond it. The band it fills covers x
        // 0.556w–0.926w, between y 0.370w and the chart line, over the gray area.
        Shader mShader = new LinearGradient((float) (width * 0.556), (float) (width * 0.370), (float) (width * 0.926), (float) (width * 0.741),
                new int[]{Color.parseColor("#acc7ea"), Color.parseColor("#b7ceee"), Color.parseColor("#c4d7f1"), Color.parseColor("#dce7f7")},
                null, Shader.TileMode.CLAMP);
        paint.setShader(mShader);
        Path path2 = new Path();
        path2.moveTo((float) (width * 0.556), (float) (width * 0.370));
        path2.lineTo((float) (width * 0.556), (float) (width * 0.463));
        path2.lineTo((float) (width * 0.926), (float) (width * 0.741));
        path2.lineTo((float) (width * 0.926), (float) (width * 0.370));
        path2.close();
        canvas.drawPath(path2, paint);
        paint.reset();

        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.text_color_black));
        // The two segments of the chart line, drawn after both fills so that neither fill covers
        // them.
        canvas.drawLine((float) (width * 0.185), (float) (width * 0.185), (float) (width * 0.556), (float) (width * 0.463), paint);
        canvas.drawLine((float) (width * 0.556), (float) (width * 0.463), (float) (width * 0.926), (float) (width * 0.741), paint);


        // 20 px dash and 10 px gap, repeated. One instance serves all four dashed paths, but it
        // must be set on the paint each time because reset() removes it.
        PathEffect effects = new DashPathEffect(new float[]{20, 10, 20, 10}, 0);
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.DKGRAY);
        Path path3 = new Path();
        // Dark-gray brackets rise from the first and third points to y 0.028w, leaving a gap from
        // x 0.426w to 0.667w where the first savings text starts at 0.463w.
        path3.moveTo((float) (width * 0.185), (float) (width * 0.185));
        path3.lineTo((float) (width * 0.185), (float) (width * 0.028));
        path3.lineTo((float) (width * 0.426), (float) (width * 0.028));
        paint.setPathEffect(effects);
        canvas.drawPath(path3, paint);
        paint.reset();

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.DKGRAY);
        Path path4 = new Path();
        path4.moveTo((float) (width * 0.926), (float) (width * 0.741));
        path4.lineTo((float) (width * 0.926), (float) (width * 0.028));
        path4.lineTo((float) (width * 0.667), (float) (width * 0.028));
        paint.setPathEffect(effects);
        canvas.drawPath(path4, paint);
        paint.reset();


        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLUE);
        Path path5 = new Path();
        // Blue brackets at y 0.306w over the gradient band, ending at 0.611w and 0.833w, frame the
        // second savings text at x 0.63w.
        path5.moveTo((float) (width * 0.556), (float) (width * 0.370));
        path5.lineTo((float) (width * 0.556), (float) (width * 0.306));
        path5.lineTo((float) (width * 0.611), (float) (width * 0.306));
        paint.setPathEffect(effects);
        canvas.drawPath(path5, paint);
        paint.reset();

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLUE);
        Path path6 = new Path();
        path6.moveTo((float) (width * 0.926), (float) (width * 0.370));
        path6.lineTo((float) (width * 0.926), (float) (width * 0.306));
        path6.lineTo((float) (width * 0.833), (float) (width * 0.306));
        paint.setPathEffect(effects);
        canvas.drawPath(path6, paint);
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.text_color_black));
        paint.setTextSize(maxTextSize);

        // Guide price minus retail price: "20.50" and "18.25" give 2.25, drawn as "2.25" inside
        // the label. If either string is null or empty, the fixed zero text is drawn instead. A
        // non-numeric string makes parseDouble throw NumberFormatException during drawing.
        if (!TextUtils.isEmpty(guidePriceStr) && !TextUtils.isEmpty(retailPriceStr)) {
            double price = Double.parseDouble(guidePriceStr) - Double.parseDouble(retailPriceStr);
            canvas.drawText("节省" + df.format(price) + "万", (float) (width * 0.463),
                    (float) (width * 0.046), paint);

        } else {
            canvas.drawText("节省0万", (float) (width * 0.463),
                    (float) (width * 0.046), paint);
        }

        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.text_color_red));
        paint.setTextSize(maxTextSize);


        // Brand-shop price minus retail price, drawn in red below the blue brackets, with the same
        // zero fallback and parsing rule.
        if (!TextUtils.isEmpty(brandShopPriceStr) && !TextUtils.isEmpty(retailPriceStr)) {
            double price = Double.parseDouble(brandShopPriceStr) - Double.parseDouble(retailPriceStr);
            canvas.drawText("节省" + df.format(price) + "万", (float) (width * 0.63),
                    (float) (width * 0.324), paint);

        } else {
            canvas.drawText("节省0万", (float) (width * 0.63),
                    (float) (width * 0.324), paint);

        }
    }
}
