/* Stand-in for com.google.android.flexbox.FlexWrap (flexbox 3.0.0 is served but lays out androidx's
   RecyclerView only): whether a FlexboxLayoutManager breaks items into more lines. Only the members
   the app calls. */
package com.google.android.flexbox;

public final class FlexWrap {
    /** An item that does not fit on the current line starts a new line. */
    public static final int WRAP = 1;

    private FlexWrap() {
    }
}
