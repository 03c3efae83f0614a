package com.ralmevio.koudai1.ui.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow set up in a chain (content layout, animation, dimmed background, closing on an
 * outside tap) and shown at a side of an anchor view.
 */
public class EasyPopup {

    private Context mContext;
    private PopupWindow mPopupWindow;
    private View mContentView;
    private int mAnimationStyle;
    private boolean mBackgroundDimEnable;
    private boolean mFocusAndOutsideEnable;

    public EasyPopup(Context context) {
        mContext = context;
    }

    public EasyPopup setContentView(int layoutId) {
        mContentView = LayoutInflater.from(mContext).inflate(layoutId, null);
        return this;
    }

    public EasyPopup setAnimationStyle(int animationStyle) {
        mAnimationStyle = animationStyle;
        return this;
    }

    /** Darkens the screen behind the popup while it shows. */
    public EasyPopup setBackgroundDimEnable(boolean enable) {
        mBackgroundDimEnable = enable;
        return this;
    }

    /** The popup takes the focus and closes on a tap outside it. */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        mFocusAndOutsideEnable = enable;
        return this;
    }

    public EasyPopup createPopup() {
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mAnimationStyle != 0) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        if (mFocusAndOutsideEnable) {
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mBackgroundDimEnable) {
                    setWindowAlpha(1.0f);
                }
            }
        });
        return this;
    }

    public View getView(int viewId) {
        return mContentView.findViewById(viewId);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    /**
     * Shows the popup beside anchor, moved further by x and y pixels.
     *
     * @param vertGravity  0 centered on the anchor, 1 above it, 2 below it, 3 aligned with its
     *                     top, 4 aligned with its bottom
     * @param horizGravity 0 centered on the anchor, 1 left of it, 2 right of it, 3 aligned with its
     *                     left edge, 4 aligned with its right edge
     */
    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
        mContentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = mContentView.getMeasuredWidth();
        int height = mContentView.getMeasuredHeight();
        // showAsDropDown places the popup's top left at the anchor's bottom left
        int yOff;
        switch (vertGravity) {
            case 1:
                yOff = -(anchor.getHeight() + height);
                break;
            case 2:
                yOff = 0;
                break;
            case 3:
                yOff = -anchor.getHeight();
                break;
            case 4:
                yOff = -height;
                break;
            default:
                yOff = -(anchor.getHeight() + height) / 2;
                break;
        }
        int xOff;
        switch (horizGravity) {
            case 1:
                xOff = -width;
                break;
            case 2:
                xOff = anchor.getWidth();
                break;
            case 3:
                xOff = 0;
                break;
            case 4:
                xOff = anchor.getWidth() - width;
                break;
            default:
                xOff = (anchor.getWidth() - width) / 2;
                break;
        }
        if (mBackgroundDimEnable) {
            setWindowAlpha(0.7f);
        }
        mPopupWindow.showAsDropDown(anchor, xOff + x, yOff + y);
    }

    private void setWindowAlpha(float alpha) {
        if (mContext instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) mContext).getWindow().setAttributes(params);
        }
    }
}
