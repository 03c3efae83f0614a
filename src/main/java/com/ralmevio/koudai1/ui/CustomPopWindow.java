/*
 * Wraps a wrap-content PopupWindow configured through PopupWindowBuilder: setView,
 * enableBackgroundDark and setBgDarkAlpha write straight into the CustomPopWindow, and create()
 * calls build() to make the PopupWindow. When darkening is on and the context is an Activity,
 * build() keeps that Activity's window. showAsDropDown lowers its alpha, and the dismiss listener
 * sets it back to 1.0.
 */
package com.ralmevio.koudai1.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow built with {@link PopupWindowBuilder}; it can darken the screen behind it while it
 * shows.
 */
public class CustomPopWindow {

    private Context mContext;
    private View mContentView;
    private boolean mIsBackgroundDark = false;
    /**
     * Default 0.7: the activity window is drawn at 70% opacity while the popup shows.
     */
    private float mBackgroundDarkAlpha = 0.7f;
    private PopupWindow mPopupWindow;
    private Window mWindow;

    private CustomPopWindow(Context context) {
        mContext = context;
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        if (mPopupWindow != null) {
            mPopupWindow.showAsDropDown(anchor, xOff, yOff);
            // mWindow is null when darkening is off or the context is not an Activity, so the
            // popup then shows without changing the screen behind.
            if (mWindow != null) {
                WindowManager.LayoutParams params = mWindow.getAttributes();
                params.alpha = mBackgroundDarkAlpha;
                mWindow.setAttributes(params);
            }
        }
        return this;
    }

    public void dissmiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    private PopupWindow build() {
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The window is chosen here, so enableBackgroundDark has no effect after create();
        // setBgDarkAlpha still does, since the alpha is read on each show.
        if (mIsBackgroundDark && mContext instanceof Activity) {
            mWindow = ((Activity) mContext).getWindow();
        }
        // a tap outside closes it
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Being focusable, the popup takes key input such as Back ahead of the window beneath it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity on every dismiss, whether by dissmiss(), an outside tap or
                // Back.
                if (mWindow != null) {
                    WindowManager.LayoutParams params = mWindow.getAttributes();
                    params.alpha = 1.0f;
                    mWindow.setAttributes(params);
                }
            }
        });
        return mPopupWindow;
    }

    public static class PopupWindowBuilder {
        private CustomPopWindow mCustomPopWindow;

        public PopupWindowBuilder(Context context) {
            mCustomPopWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            mCustomPopWindow.mContentView = view;
            return this;
        }

        /** Darkens the screen behind the popup while it shows. */
        public PopupWindowBuilder enableBackgroundDark(boolean isDark) {
            mCustomPopWindow.mIsBackgroundDark = isDark;
            return this;
        }

        /** Alpha of the screen behind the popup, 0 to 1. */
        public PopupWindowBuilder setBgDarkAlpha(float darkValue) {
            mCustomPopWindow.mBackgroundDarkAlpha = darkValue;
            return this;
        }

        public CustomPopWindow create() {
            mCustomPopWindow.build();
            return mCustomPopWindow;
        }
    }
}
