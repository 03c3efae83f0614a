/* Stand-in for com.google.android.flexbox.AlignItems (flexbox 3.0.0 is served but lays out androidx's
   RecyclerView only): how a FlexboxLayoutManager sizes items across a line. Only the members the app
   calls. */
package com.google.android.flexbox;

public final class AlignItems {
    /** Every item in a line takes the height of the line's tallest item. */
    public static final int STRETCH = 4;

    private AlignItems() {
    }
}
