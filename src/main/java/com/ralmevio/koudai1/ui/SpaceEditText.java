/*
 * Rewrites the text after each edit into groups of four separated by single spaces. It then puts
 * the cursor back after the same number of characters it had before, not counting spaces.
 */
package com.ralmevio.koudai1.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * 银行卡号输入框: the digits in groups of four with a space between groups ("6222 0210 0112").
 */
public class SpaceEditText extends AppCompatEditText {

    public SpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            // Set while the watcher replaces the text, because that replace calls afterTextChanged
            // again.
            private boolean formatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                // Only spaces are removed before regrouping; any other character counts as a
                // digit.
                String digits = s.toString().replace(" ", "");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    if (i > 0 && i % 4 == 0) {
                        sb.append(' ');
                    }
                    sb.append(digits.charAt(i));
                }
                String formatted = sb.toString();
                // Text already in the right form is left untouched, which also ends the rewrite
                // loop.
                if (!formatted.equals(s.toString())) {
                    // the cursor keeps its place among the digits
                    int selection = getSelectionEnd();
                    int digitsBefore = s.subSequence(0, selection).toString().replace(" ", "").length();
                    formatting = true;
                    s.replace(0, s.length(), formatted);
                    formatting = false;
                    // Adds one space per full group before the cursor: 5 digits before it give 5 +
                    // 1 = 6, just after "6222 0"; 4 digits give 4, just before the space.
                    int pos = digitsBefore + (digitsBefore > 0 ? (digitsBefore - 1) / 4 : 0);
                    setSelection(Math.min(pos, formatted.length()));
                }
            }
        });
    }
}
