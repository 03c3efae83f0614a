/*
 * Builds a row of a "-" label, a numeric text field and a "+" label in code. The labels step the
 * number by one between minDefaultNum and maxValue, and a watcher on the field pulls typed values
 * above maxValue back down. getNumText reads the field, and setCurrentNum writes it and moves the
 * cursor to the end; the setters return this for chaining.
 */
package com.ralmevio.koudai1.ui;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数量选择: "-", the number and "+", kept between a minimum and a maximum.
 */
public class NumberPickerView extends LinearLayout implements View.OnClickListener {

    private TextView mSubtract;
    private TextView mAdd;
    private EditText mNumText;

    private int minDefaultNum = 0;
    private int maxValue = Integer.MAX_VALUE;

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Each button is a 32 dp square; at density 2 that is 64 px, and the field is then at
        // least 96 px wide.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());

        mSubtract = new TextView(context);
        mSubtract.setText("-");
        mSubtract.setGravity(Gravity.CENTER);
        mSubtract.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mSubtract.setOnClickListener(this);
        addView(mSubtract, new LayoutParams(size, size));

        mNumText = new EditText(context);
        mNumText.setGravity(Gravity.CENTER);
        mNumText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mNumText.setBackground(null);
        mNumText.setMinWidth(size * 3 / 2);
        // The field starts at 0 because minDefaultNum still has its initial value here; a later
        // setMinDefaultNum does not change the text shown.
        mNumText.setText(String.valueOf(minDefaultNum));
        addView(mNumText, new LayoutParams(LayoutParams.WRAP_CONTENT, size));

        mAdd = new TextView(context);
        mAdd.setText("+");
        mAdd.setGravity(Gravity.CENTER);
        mAdd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mAdd.setOnClickListener(this);
        addView(mAdd, new LayoutParams(size, size));

        // a typed number above the maximum is brought back to it
        mNumText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setCurrentNum re-enters this watcher, but the second pass sees exactly maxValue
                // and stops; with a maximum of 10, typing 25 turns into 10. An empty field is let
                // through so it can be cleared.
                if (!TextUtils.isEmpty(s) && getNumText() > maxValue) {
                    setCurrentNum(maxValue);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int num = getNumText();
        if (v == mSubtract) {
            // Steps stop at the bounds: at the minimum "-" does nothing, and at the maximum "+"
            // does nothing.
            if (num > minDefaultNum) {
                setCurrentNum(num - 1);
            }
        } else if (v == mAdd) {
            if (num < maxValue) {
                setCurrentNum(num + 1);
            }
        }
    }

    /**
     * The number shown; an empty or unreadable field counts as the minimum.
     */
    public int getNumText() {
        try {
            return Integer.parseInt(mNumText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return minDefaultNum;
        }
    }

    public NumberPickerView setCurrentNum(int currentNum) {
        // No range check is made here; a value above maxValue is pulled back by the watcher, while
        // one below the minimum is kept.
        mNumText.setText(String.valueOf(currentNum));
        mNumText.setSelection(mNumText.length());
        return this;
    }

    public NumberPickerView setMinDefaultNum(int minDefaultNum) {
        this.minDefaultNum = minDefaultNum;
        return this;
    }

    public NumberPickerView setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        return this;
    }
}
