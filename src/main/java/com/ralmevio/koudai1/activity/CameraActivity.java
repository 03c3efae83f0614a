/*
 * Shows a full-screen camera preview with a centered viewfinder frame, takes a photo scaled to
 * that frame, and hands the resulting image path back to the caller. onCreate sizes the frame from
 * the screen (69% of width, 62% of height, stored in dp) and stretches the preview surface to full
 * screen. onResume opens the camera on a short-delayed background thread, and CameraInterface
 * calls cameraHasOpened, which starts the preview and draws the frame on the mask. onPause and
 * that thread share cameraLock and pendingOpenThread, so a pause, or a newer resume, cancels an
 * open that has not run yet. The submit listener either shows an error toast or puts the path in
 * the result and finishes.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.camera.CameraInterface;
import com.ralmevio.koudai1.camera.CameraSurfaceView;
import com.ralmevio.koudai1.camera.MaskView;
import com.ralmevio.koudai1.utils.DeviceUtil;

public class CameraActivity extends BaseFragmentActivity implements
        CameraInterface.CamOpenOverCallback, View.OnClickListener {

    public static final String TAG = "CameraActivity";

    // 预览页面的宽高比例
    private float previewRate = -1f;

    // 摄像头页面
    private CameraSurfaceView surfaceView = null;
    // 取景框区域页面
    private MaskView maskView = null;

    private ImageButton shutterBtn;
    private Button btn_back;

    // 拍照区域的宽高：单位dp
    private int DST_CENTER_RECT_WIDTH = 280;
    private int DST_CENTER_RECT_HEIGHT = 420;

    // 拍照的结果的宽高
    private Point rectPictureSize = null;

    // 当前等待打开摄像头的线程，暂停时置空
    private Thread pendingOpenThread = null;
    private final Object cameraLock = new Object();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        // Replaces the 280/420 defaults with screen-relative sizes, e.g. a 1080 px wide screen
        // gives ceil(745.2) = 746 px, converted to dp here and back to px with dp2px wherever the
        // frame is used.
        DST_CENTER_RECT_WIDTH = DeviceUtil.px2dp(this,
                (float) Math.ceil(DeviceUtil.getWidth(this) * 0.69));
        DST_CENTER_RECT_HEIGHT = DeviceUtil.px2dp(this,
                (float) Math.ceil(DeviceUtil.getHeight(this) * 0.62));

        initUI();
        initViewParams();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a 50 ms delay the thread opens the camera only if it is still the pending one,
        // checked under cameraLock; if onPause cleared the field or a later onResume replaced it,
        // it returns without opening.
        Thread openThread = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    // An interrupt only logs, and the open still goes ahead.
                    e.printStackTrace();
                }
                synchronized (cameraLock) {
                    if (pendingOpenThread != this) {
                        return;
                    }
                    try {
                        CameraInterface.getInstance(CameraActivity.this)
                                .doOpenCamera(CameraActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A camera that cannot be opened closes the screen.
                        CameraActivity.this.finish();
                    }
                }
            }
        };
        // Set before start so that the identity check inside run can match this thread.
        pendingOpenThread = openThread;
        openThread.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Holding the lock keeps the clear and the stop atomic against the open thread: either the
        // open finishes first and is then stopped, or the thread later sees null and skips
        // opening.
        synchronized (cameraLock) {
            pendingOpenThread = null;
            try {
                CameraInterface.getInstance(this).doStopCamera();
            } catch (Exception e) {
                e.printStackTrace();
                this.finish();
            }
        }
    }

    // 初始化UI
    private void initUI() {
        surfaceView = (CameraSurfaceView) findViewById(R.id.camera_surfaceview);
        shutterBtn = (ImageButton) findViewById(R.id.btn_shutter);
        btn_back = (Button) findViewById(R.id.btn_back);
        maskView = (MaskView) findViewById(R.id.view_mask);

        btn_back.setOnClickListener(this);
        shutterBtn.setOnClickListener(this);

        CameraInterface.getInstance(this).setSubmitPicListener(
                new CameraInterface.SubmitPicListener() {
                    @Override
                    public void submitPicListener(String imgPath) {
                        if (TextUtils.isEmpty(imgPath)) {
                            Toast.makeText(CameraActivity.this, "图片解析错误，请重新拍摄",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(CameraActivity.this,
                                    CarBuyInfoActivity.class);
                            intent.putExtra("imgPath", imgPath);
                            // The path travels in the "imgPath" extra with result code 0.
                            setResult(0, intent);
                            finish();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_shutter:
                // Computed on the first shutter press and cached, since it needs the camera's
                // picture size.
                if (rectPictureSize == null) {
                    rectPictureSize = createCenterPictureRect(
                            DeviceUtil.dp2px(this, DST_CENTER_RECT_WIDTH),
                            DeviceUtil.dp2px(this, DST_CENTER_RECT_HEIGHT));
                }
                // 拍照
                CameraInterface.getInstance(this).doTakePicture(
                        rectPictureSize.x, rectPictureSize.y);
                break;

            default:
                break;
        }
    }

    /**
     * 初始化surfaceview的宽高
     */
    private void initViewParams() {
        // 预览的宽高
        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        Point p = DeviceUtil.getScreenMetrics(this);
        params.width = p.x;
        params.height = p.y;
        // 预览的宽高比例
        previewRate = DeviceUtil.getScreenRate(this);
        surfaceView.setLayoutParams(params);
    }

    @Override
    public void cameraHasOpened() {
        // Needs previewRate from initViewParams, so it relies on onCreate having run before the
        // camera opens.
        SurfaceHolder holder = surfaceView.getSurfaceHolder();
        CameraInterface.getInstance(this).doStartPreview(holder, previewRate);
        if (maskView != null) {

            // 设置取景框区域
            Rect screenCenterRect = createCenterScreenRect(
                    DeviceUtil.dp2px(this, DST_CENTER_RECT_WIDTH),
                    DeviceUtil.dp2px(this, DST_CENTER_RECT_HEIGHT));
            maskView.setCenterRect(screenCenterRect);
        }
    }

    /**
     * 计算拍出来的图片的宽高
     */
    private Point createCenterPictureRect(int w, int h) {
        // The picture size's y is used as the width and its x as the height. Example: screen
        // 1080x1920, picture size x=3264, y=2448, frame 746x1191 px gives rates 2.2667 and 1.7, so
        // the result is 1690x2024 after truncation.
        int wScreen = DeviceUtil.getScreenMetrics(this).x;
        int hScreen = DeviceUtil.getScreenMetrics(this).y;
        int wSavePicture = CameraInterface.getInstance(this)
                .doGetPrictureSize().y;
        int hSavePicture = CameraInterface.getInstance(this)
                .doGetPrictureSize().x;
        float wRate = (float) (wSavePicture) / (float) (wScreen);
        float hRate = (float) (hSavePicture) / (float) (hScreen);
        int wRectPicture = (int) ((float) w * wRate);
        int hRectPicture = (int) ((float) h * hRate);
        return new Point(wRectPicture, hRectPicture);
    }

    /**
     * 计算屏幕上的取景框的矩形
     *
     * @param w 取景框的宽度
     * @param h 取景框的高度
     * @return 屏幕上的取景框的矩形
     */
    private Rect createCenterScreenRect(int w, int h) {
        // Centers the frame with integer halves, e.g. screen width 1080 and w 746 give x1 = 540 -
        // 373 = 167 and x2 = 913.
        int x1 = DeviceUtil.getScreenMetrics(this).x / 2 - w / 2;
        int y1 = DeviceUtil.getScreenMetrics(this).y / 2 - h / 2;
        int x2 = x1 + w;
        int y2 = y1 + h;
        return new Rect(x1, y1, x2, y2);
    }

}
