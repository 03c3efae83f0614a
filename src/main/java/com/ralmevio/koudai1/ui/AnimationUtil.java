/*
 * Static helpers for view motion: one maps a gravity to an animation resource, and two build
 * one-second vertical slides measured in the view's own height.
 */
package com.ralmevio.koudai1.ui;

import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.ralmevio.koudai1.R;

public class AnimationUtil {

    private static final int INVALID = -1;

    /**
     * 动画资源
     */
    public static int getAnimationResource(int gravity, boolean isEnter) {
        int animationResId = INVALID;
        // Only an exact Gravity.BOTTOM matches; any other value, including
        // BOTTOM|CENTER_HORIZONTAL, returns INVALID (-1), and callers must check for that.
        switch (gravity) {
            case Gravity.BOTTOM:
                animationResId = isEnter ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
                break;
        }
        return animationResId;
    }

    /**
     * 显示动画
     */
    public static TranslateAnimation showAction() {
        // Y runs from 1.0 to 0.0 of the view's height, so the view starts one full height lower
        // and slides up into place.
        TranslateAnimation mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(1000);
        return mShowAction;
    }

    /**
     * 隐藏动画
     */
    public static TranslateAnimation hiddenAction() {
        // The reverse path: Y goes from 0.0 to 1.0, sliding the view down by its own height.
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(1000);
        return mHiddenAction;
    }
}
