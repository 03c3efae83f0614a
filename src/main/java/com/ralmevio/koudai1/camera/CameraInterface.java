/*
 * Wraps the back camera as a process-wide singleton. Call doOpenCamera, then doStartPreview with a
 * surface, then doTakePicture as often as needed, and doStopCamera to release. mParams is filled
 * by doStartPreview, so doGetPrictureSize needs a started preview. isPreviewing guards capture: it
 * is false while a shot is in flight and true again once the callback restarts the preview. Each
 * shot is decoded, rotated by the sensor orientation, center-cropped and saved, and the path (or
 * null) goes to the one registered SubmitPicListener.
 */
package com.ralmevio.koudai1.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.ralmevio.koudai1.utils.FileUtils;

import java.io.IOException;
import java.util.List;

/**
 * 后置摄像头（android.hardware.Camera）：打开、预览、拍照。
 * 拍照后按竖屏转正，从中间裁出取景框大小，存成文件后把路径交给 SubmitPicListener。
 */
public class CameraInterface {
    /**
     * The single shared instance, built on the first getInstance and never cleared, so every
     * caller shares one camera handle.
     */
    private static CameraInterface mCameraInterface;

    private Context mContext;
    private Camera mCamera;
    private Camera.Parameters mParams;
    private int mOrientation;
    private boolean isPreviewing = false;
    private SubmitPicListener mSubmitPicListener;

    public interface CamOpenOverCallback {
        void cameraHasOpened();
    }

    public interface SubmitPicListener {
        /** 图片路径；解析失败时为空 */
        void submitPicListener(String imgPath);
    }

    private CameraInterface(Context context) {
        // The application context is kept so the static instance does not hold on to an activity.
        mContext = context.getApplicationContext();
    }

    public static synchronized CameraInterface getInstance(Context context) {
        if (mCameraInterface == null) {
            mCameraInterface = new CameraInterface(context);
        }
        return mCameraInterface;
    }

    public void setSubmitPicListener(SubmitPicListener listener) {
        mSubmitPicListener = listener;
    }

    /** 打开后置摄像头，打开后回调 cameraHasOpened */
    public void doOpenCamera(CamOpenOverCallback callback) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Picks the first back-facing camera. The callback runs whether or not one was found, and
        // when none is found mCamera stays as it was.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                mCamera = Camera.open(i);
                // Sensor orientation in degrees, used both for the preview display and for
                // rotating the saved photo.
                mOrientation = info.orientation;
                break;
            }
        }
        callback.cameraHasOpened();
    }

    /**
     * 开始预览
     *
     * @param previewRate 屏幕的宽高比，选相同比例的预览和拍照尺寸
     */
    public void doStartPreview(SurfaceHolder holder, float previewRate) {
        // A running preview is stopped before the parameters change, so calling this again
        // restarts the preview with the new settings.
        if (isPreviewing) {
            mCamera.stopPreview();
        }
        mParams = mCamera.getParameters();
        mParams.setPictureFormat(ImageFormat.JPEG);
        // The photo size is capped at 1920 wide. The preview size has no cap, so it takes the
        // widest size that matches. Either keeps the camera's default when no size matches the
        // ratio.
        Camera.Size pictureSize = getPropSize(mParams.getSupportedPictureSizes(), previewRate, 1920);
        if (pictureSize != null) {
            mParams.setPictureSize(pictureSize.width, pictureSize.height);
        }
        Camera.Size previewSize = getPropSize(mParams.getSupportedPreviewSizes(), previewRate, Integer.MAX_VALUE);
        if (previewSize != null) {
            mParams.setPreviewSize(previewSize.width, previewSize.height);
        }
        if (mParams.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            mParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        mCamera.setParameters(mParams);
        mCamera.setDisplayOrientation(mOrientation);
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            isPreviewing = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Re-read after setParameters so doGetPrictureSize reports the values the camera actually
        // holds.
        mParams = mCamera.getParameters();
    }

    public void doStopCamera() {
        if (mCamera != null) {
            // The camera is released and nulled, so doOpenCamera must run again before the next
            // preview.
            mCamera.stopPreview();
            isPreviewing = false;
            mCamera.release();
            mCamera = null;
        }
    }

    /** 拍照的尺寸，x 为宽，y 为高（横向） */
    public Point doGetPrictureSize() {
        Camera.Size size = mParams.getPictureSize();
        return new Point(size.width, size.height);
    }

    /**
     * 拍照，从转正后的照片中间裁出 w x h（照片像素）
     */
    public void doTakePicture(final int w, final int h) {
        // Ignored when there is no camera or while a previous shot is pending, because
        // isPreviewing stays false until that shot's callback finishes.
        if (mCamera == null || !isPreviewing) {
            return;
        }
        isPreviewing = false;
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                String path = null;
                // A failed decode returns null and leaves path null, but the listener is still
                // called.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap != null) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(mOrientation);
                    Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    // The crop is clamped to the rotated image, then centered. For example, a
                    // 1080x1920 image with w=1000 and h=1500 is cut from x=40, y=210.
                    int cw = Math.min(w, rotated.getWidth());
                    int ch = Math.min(h, rotated.getHeight());
                    Bitmap cropped = Bitmap.createBitmap(rotated, (rotated.getWidth() - cw) / 2,
                            (rotated.getHeight() - ch) / 2, cw, ch);
                    path = FileUtils.saveBitmap(mContext, cropped);
                    bitmap.recycle();
                    rotated.recycle();
                    cropped.recycle();
                }
                // 继续预览，可以重拍
                camera.startPreview();
                // The preview is running again before the listener fires, so the listener may call
                // doTakePicture directly.
                isPreviewing = true;
                if (mSubmitPicListener != null) {
                    mSubmitPicListener.submitPicListener(path);
                }
            }
        });
    }

    /** 比例与 rate 相同（宽高不分先后）、宽不超过 maxWidth 的最大尺寸，没有时为 null */
    private Camera.Size getPropSize(List<Camera.Size> sizes, float rate, int maxWidth) {
        // Ratios are compared as long side over short side, so 0.5625 and 1.7778 mean the same
        // shape.
        float r = rate >= 1f ? rate : 1f / rate;
        Camera.Size result = null;
        for (Camera.Size s : sizes) {
            float sr = (float) Math.max(s.width, s.height) / Math.min(s.width, s.height);
            // Example: with r = 1.7778 and sizes 1920x1080, 1280x720 and 4000x3000, the result is
            // 1920x1080. 4000x3000 has a ratio of 1.333, and 1920 is wider than 1280. A size wider
            // than maxWidth is skipped even when its ratio matches.
            if (Math.abs(sr - r) <= 0.05f && s.width <= maxWidth
                    && (result == null || s.width > result.width)) {
                result = s;
            }
        }
        return result;
    }
}
