/*
 * A SurfaceView for the camera preview; its two constructors serve code and layout inflation, and
 * getSurfaceHolder only hands out the view's own holder.
 */
package com.ralmevio.koudai1.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 相机预览的画面，CameraInterface.doStartPreview 把预览放到它的 SurfaceHolder 上。
 */
public class CameraSurfaceView extends SurfaceView {

    public CameraSurfaceView(Context context) {
        super(context);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SurfaceHolder getSurfaceHolder() {
        return getHolder();
    }
}
