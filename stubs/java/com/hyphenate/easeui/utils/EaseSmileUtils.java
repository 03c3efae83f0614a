/* Stand-in for com.hyphenate.easeui.utils.EaseSmileUtils (IM UI kit, not rebuilt). The real one turns
   emoticon codes into image spans; this stand-in has no emoticon set (its input box sends plain
   text), so the text comes back as it is. */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;

public class EaseSmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return Spannable.Factory.getInstance().newSpannable(text);
    }
}
