/* Stand-in for com.google.android.flexbox.FlexDirection (flexbox 3.0.0 is served but lays out
   androidx's RecyclerView only): the main axis of a FlexboxLayoutManager. Only the members the app
   calls. */
package com.google.android.flexbox;

public final class FlexDirection {
    /** Items go left to right; lines go top to bottom. */
    public static final int ROW = 0;

    private FlexDirection() {
    }
}
