/*
 * Draws its own text: onDraw skips the EditText drawing and instead splits the width into
 * mNumChars equal slots, with a line under each slot and the typed characters centered above. The
 * watcher clears the error state on any edit and calls the listener when the length reaches
 * mNumChars. Callers use setError to color the lines and focus to open the keyboard.
 */
package com.ralmevio.koudai1.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;

/**
 * 验证码输入框: one slot with a line under it per character (as many as android:maxLength, 4 by
 * default); the listener is called when every slot is filled.
 */
public class PinEntryEditText extends AppCompatEditText {

    private static final String XML_NAMESPACE_ANDROID = "http://schemas.android.com/apk/res/android";

    public interface OnPinEnteredListener {
        void onPinEntered(CharSequence str);
    }

    private int mNumChars;
    private float mSpace;
    private float mLineStroke;
    private Paint mLinePaint;
    private boolean mHasError = false;
    private OnPinEnteredListener mOnPinEnteredListener;

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The count is read straight from the android:maxLength attribute, falling back to 4 when
        // that attribute is missing or no attributes are given.
        mNumChars = attrs == null ? 4 : attrs.getAttributeIntValue(XML_NAMESPACE_ANDROID, "maxLength", 4);
        mSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        mLineStroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStrokeWidth(mLineStroke);
        setBackground(null);
        // The cursor and long press are turned off, since the slots show the position instead.
        setCursorVisible(false);
        setLongClickable(false);

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit ends the red error state set by setError.
                mHasError = false;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires each time the text reaches exactly mNumChars characters, so deleting one
                // and typing it again calls the listener again.
                if (mOnPinEnteredListener != null && s.length() == mNumChars) {
                    mOnPinEnteredListener.onPinEntered(s);
                }
            }
        });
    }

    public void setOnPinEnteredListener(OnPinEnteredListener l) {
        mOnPinEnteredListener = l;
    }

    /**
     * Shows the lines in red until the text changes.
     */
    public void setError(boolean hasError) {
        mHasError = hasError;
        invalidate();
    }

    /**
     * Takes the focus and opens the keyboard.
     */
    public void focus() {
        requestFocus();
        setSelection(length());
        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard request is posted to run after the focus request instead of within the same
        // call.
        post(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(PinEntryEditText.this, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int available = getWidth() - getPaddingRight() - getPaddingLeft();
        // Example: 280 px available, 32 px spacing and 4 slots give (280 - 3 * 32) / 4 = 46 px per
        // slot.
        float charSize = (available - mSpace * (mNumChars - 1)) / mNumChars;
        float bottom = getHeight() - getPaddingBottom();
        CharSequence text = getText();
        int textLength = text == null ? 0 : text.length();
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Puts the text baseline above the line by the stroke width, the font descent and half the
        // spacing, so the glyphs clear the line.
        float baseline = bottom - mLineStroke - (fm.descent + mSpace / 2);

        float startX = getPaddingLeft();
        for (int i = 0; i < mNumChars; i++) {
            if (mHasError) {
                mLinePaint.setColor(Color.RED);
            } else if (isFocused() && i == textLength) {
                mLinePaint.setColor(Color.parseColor("#FF4A90E2"));
            } else {
                mLinePaint.setColor(Color.GRAY);
            }
            canvas.drawLine(startX, bottom, startX + charSize, bottom, mLinePaint);
            if (i < textLength) {
                String c = String.valueOf(text.charAt(i));
                float w = textPaint.measureText(c);
                canvas.drawText(c, startX + (charSize - w) / 2, baseline, textPaint);
            }
            startX += charSize + mSpace;
        }
    }
}
