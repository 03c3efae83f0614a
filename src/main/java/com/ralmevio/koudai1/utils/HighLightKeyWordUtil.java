/*
 * Builds a SpannableString with the matches of the given keywords coloured. It finds them in a
 * lowercased copy and applies spans at the same indices in the original text.
 */
package com.ralmevio.koudai1.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Colours every occurrence of each keyword in a text (ignoring case), for search results.
 */
public class HighLightKeyWordUtil {

    /**
     * Colour used by the two-argument overload.
     */
    private static final int DEFAULT_COLOR = Color.parseColor("#f85f30");

    public static SpannableString getHighLightKeyWord(String text, String[] keywords) {
        return getHighLightKeyWord(DEFAULT_COLOR, text, keywords);
    }

    /**
     * keywords may be null, then the text is returned without colour.
     */
    public static SpannableString getHighLightKeyWord(int color, String text, String[] keywords) {
        SpannableString ss = new SpannableString(text);
        if (keywords == null) {
            return ss;
        }
        String lower = text.toLowerCase();
        for (String keyword : keywords) {
            // An empty keyword would keep matching at the same index and never end the loop.
            if (keyword == null || keyword.length() == 0) {
                continue;
            }
            String key = keyword.toLowerCase();
            int start = lower.indexOf(key);
            while (start >= 0) {
                // A new span per match, since setting the same span object again only moves it.
                ss.setSpan(new ForegroundColorSpan(color), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Search resumes after each match, so matches do not overlap: "aa" in "aaaa"
                // colours 0-2 and 2-4.
                start = lower.indexOf(key, start + key.length());
            }
        }
        return ss;
    }
}
