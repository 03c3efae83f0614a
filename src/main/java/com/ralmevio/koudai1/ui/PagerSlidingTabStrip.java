package com.ralmevio.koudai1.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.ralmevio.koudai1.R;

/**
 * The app's tab strip: com.solrovel.longshlibrary.PagerSlidingTabStrip, whose title colors, title
 * size and indicator width are also set from the layout (pstsTextColor, pstsSelectedTextColor,
 * pstsTextSize, pstsIndicatorinFollowerTv).
 */
public class PagerSlidingTabStrip extends com.solrovel.longshlibrary.PagerSlidingTabStrip {

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        if (a.hasValue(R.styleable.PagerSlidingTabStrip_pstsTextColor)) {
            int textColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsTextColor, 0);
            setTextColor(textColor);
            // the current tab keeps the same color unless pstsSelectedTextColor is given
            setSelectedTextColor(a.getColor(R.styleable.PagerSlidingTabStrip_pstsSelectedTextColor, textColor));
        } else if (a.hasValue(R.styleable.PagerSlidingTabStrip_pstsSelectedTextColor)) {
            setSelectedTextColor(a.getColor(R.styleable.PagerSlidingTabStrip_pstsSelectedTextColor, 0));
        }
        if (a.hasValue(R.styleable.PagerSlidingTabStrip_pstsTextSize)) {
            setTextSize(a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTextSize, 0));
        }
        setIndicatorinFollowerTv(a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsIndicatorinFollowerTv, false));
        a.recycle();
    }
}
