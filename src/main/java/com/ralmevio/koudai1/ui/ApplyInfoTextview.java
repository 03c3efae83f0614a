/*
 * Compound row widget: it inflates its layout into itself, binds the child views, then reads XML
 * attributes to set the left and right labels, an optional unit label and an optional arrow. All
 * three constructors run init, so the children exist before any public method is called. A click
 * on the right area is forwarded to the registered listener only while the arrow is showing.
 */
package com.ralmevio.koudai1.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralmevio.koudai1.R;

public class ApplyInfoTextview extends RelativeLayout {

    @BindView(R.id.right_view)
    LinearLayout right_view;
    @BindView(R.id.tv_left)
    TextView tv_left;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;
    @BindView(R.id.tv_unit)
    TextView tv_unit;
    @BindView(R.id.tv_right)
    TextView tv_right;

    /**
     * Must be set through setOnRightClickListener before the right area is clicked while the arrow
     * shows, because the click handler calls it directly.
     */
    private OnRightClickListener onRightClickListener;

    public ApplyInfoTextview(Context context) {
        super(context);
        init(context, null);
    }

    public ApplyInfoTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ApplyInfoTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setRightText(String rightText) {
        tv_right.setText(rightText);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating with attachToRoot true adds the layout's views as children of this view, and
        // this must happen before bind so the ids can be found.
        LayoutInflater.from(context).inflate(R.layout.widget_textview_apply_info, this, true);
        ButterKnife.bind(this);

        // Attribute indices within R.styleable.ApplyInfoTextview
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ApplyInfoTextview);
        String textLeft = typedArray.getString(R.styleable.ApplyInfoTextview_textLeft);
        String textRight = typedArray.getString(R.styleable.ApplyInfoTextview_textRight);
        // The fallback is 14sp converted to pixels: at density 2 and font scale 1 that is 28px.
        // Because getDimension also returns pixels, sizes are applied with COMPLEX_UNIT_PX so they
        // aren't scaled twice.
        float defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        float textLeftSize = typedArray.getDimension(R.styleable.ApplyInfoTextview_textLeftSize, defaultTextSize);
        float textRightSize = typedArray.getDimension(R.styleable.ApplyInfoTextview_textRightSize, defaultTextSize);
        boolean isArrowVisiable = typedArray.getBoolean(R.styleable.ApplyInfoTextview_isArrowVisiable, false);
        boolean isYuanVisiable = typedArray.getBoolean(R.styleable.ApplyInfoTextview_isYuanVisiable, false);
        int textLeftColor = typedArray.getColor(R.styleable.ApplyInfoTextview_textLeftColor, getResources().getColor(R.color.gray_666));
        int textRightColor = typedArray.getColor(R.styleable.ApplyInfoTextview_textRightColor, getResources().getColor(R.color.gray_333));
        // Recycled only after every attribute has been read, because the array must not be used
        // once it is returned.
        typedArray.recycle();

        tv_left.setText(textLeft);
        tv_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, textLeftSize);
        tv_left.setTextColor(textLeftColor);

        tv_right.setText(textRight);
        tv_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, textRightSize);
        tv_right.setTextColor(textRightColor);

        // The unit label always takes the right text's size but a fixed gray_333 colour, whatever
        // textRightColor is.
        tv_unit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textRightSize);
        tv_unit.setTextColor(getResources().getColor(R.color.gray_333));

        if (isArrowVisiable) {
            iv_arrow.setVisibility(View.VISIBLE);
        } else {
            iv_arrow.setVisibility(View.GONE);
        }

        if (isYuanVisiable) {
            tv_unit.setVisibility(View.VISIBLE);
        } else {
            tv_unit.setVisibility(View.GONE);
        }

        right_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown is true only when the arrow and all its ancestors are visible, so with
                // isArrowVisiable false the click does nothing.
                if (iv_arrow.isShown()) {
                    onRightClickListener.onClick(v);
                }
            }
        });
    }

    public void setOnRightClickListener(OnRightClickListener onRightClickListener) {
        this.onRightClickListener = onRightClickListener;
    }

    public interface OnRightClickListener {
        void onClick(View v);
    }
}
