/*
 * Adds a TextView with white text in a warning or success color to the top of the activity's
 * content frame, and removes it after DURATION milliseconds. Each sneak call adds a new bar, so
 * bars shown within three seconds of each other overlap in the same spot.
 */
package com.ralmevio.koudai1.ui.sneaker;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 顶部提示条: a message in a colored bar across the top of the screen for three seconds.
 */
public class Sneaker {

    private static final int DURATION = 3000;
    private static final int COLOR_WARNING = Color.parseColor("#FFFF9800");
    private static final int COLOR_SUCCESS = Color.parseColor("#FF4CAF50");

    private Activity mActivity;
    private String mMessage = "";

    private Sneaker(Activity activity) {
        mActivity = activity;
    }

    public static Sneaker with(Activity activity) {
        return new Sneaker(activity);
    }

    public Sneaker setMessage(String message) {
        mMessage = message;
        return this;
    }

    public void sneakWarningNoIcon() {
        sneak(COLOR_WARNING);
    }

    public void sneakSuccessNoIcon() {
        sneak(COLOR_SUCCESS);
    }

    private void sneak(int backgroundColor) {
        // android.R.id.content is the FrameLayout that holds the activity's layout, which is why
        // FrameLayout.LayoutParams with TOP gravity fit here.
        final ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mActivity.getResources().getDisplayMetrics());
        final TextView view = new TextView(mActivity);
        view.setText(mMessage);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setBackgroundColor(backgroundColor);
        view.setPadding(padding, padding, padding, padding);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        content.addView(view, params);
        // The removal is posted through the bar itself and runs on the UI thread after the delay.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                content.removeView(view);
            }
        }, DURATION);
    }
}
