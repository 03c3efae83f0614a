/*
 * Edits an introduction (text plus one optional picture) and uploads both as a multipart request,
 * choosing the endpoint by the "type" extra. onCreate seeds the text, the remote image URL and a
 * live character counter from intent extras. Tapping the picture opens a permission-checked photo
 * picker, whose result sets selectedImgPath and mBitmap, or previews an already picked bitmap; the
 * delete icon clears the picture and sets isDelete when a remote one existed. submit compares the
 * current state with the initial one, encodes the changes as intro_type and pic_type codes, and
 * uploads through OkHttpManager. Failure messages go through Msg and handler, so they reach the
 * main thread whichever thread runs the callback.
 */
package com.ralmevio.koudai1.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.http.OkHttpManager;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.ScrollEditText;
import com.ralmevio.koudai1.ui.ShowBigImageDialog;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.glide.GlideUtil;
import com.ralmevio.koudai1.ui.sneaker.Sneaker;
import com.ralmevio.koudai1.ui.takephoto.activity.BGAPhotoPickerActivity;
import com.ralmevio.koudai1.utils.BitmapUtil;
import com.ralmevio.koudai1.utils.FileUtils;
import com.ralmevio.koudai1.utils.Logg;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 编辑门店简介或个人简介
 */

public class EditTextAndImgActivity extends BaseFragmentActivity implements View.OnClickListener {
    public final static String TAG = "EditTextAndImgActivity";

    private LinearLayout layout_back;

    private TextView tv_title;

    private TextView tv_header_right;

    private View view_header_line;

    private ImageView imageView;//背景图

    private ImageView img_detelte;//删除按钮

    private ScrollEditText edittext;

    private TextView tv_textcount;//输入的文字数量

    private String mImgUrl;//图片链接

    private String selectedImgPath;//选择的图片地址

    /**
     * 0 and 1 choose both the upload endpoint and the text field name (store_intro or introduce);
     * other values match neither.
     */
    private int mType = 0;//0-修改门店简介,1-修改个人简介

    private String mTitle;//标题

    private String mContent;//内容

    private LoadingDialog loadingDialog;//加载对话框

    /**
     * Holds only a locally picked picture. A remote image loaded from mImgUrl leaves it null, so
     * tapping that image opens the picker instead of a preview.
     */
    private Bitmap mBitmap;

    /**
     * Set only when a remote image existed and was removed. It stays true if a new picture is
     * picked afterwards, but submit checks selectedImgPath first, so the upload then sends
     * pic_type 1.
     */
    private boolean isDelete = false;//图片是否删除

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edittextandimg);

        mType = getIntent().getIntExtra("type", 0);
        mTitle = getIntent().getStringExtra("title");
        mContent = getIntent().getStringExtra("content");
        mImgUrl = getIntent().getStringExtra("imgUrl");

        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        layout_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);

        tv_header_right = (TextView) findViewById(R.id.tv_header_right);
        tv_header_right.setVisibility(View.VISIBLE);
        tv_header_right.setTextColor(getResources().getColor(R.color.text_color_blue));
        tv_header_right.setText("完成");

        tv_header_right.setOnClickListener(this);

        view_header_line = findViewById(R.id.view_header_line);
        view_header_line.setVisibility(View.VISIBLE);

        imageView = (ImageView) findViewById(R.id.imageView);
        img_detelte = (ImageView) findViewById(R.id.img_detelte);
        imageView.setOnClickListener(this);
        img_detelte.setOnClickListener(this);

        tv_textcount = (TextView) findViewById(R.id.tv_textcount);

        edittext = (ScrollEditText) findViewById(R.id.edittext);
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts raw length including spaces, while submit compares and sends the trimmed
                // text.
                tv_textcount.setText(s.length() + "");
            }
        });

        if (!TextUtils.isEmpty(mTitle)) {
            tv_title.setText(mTitle);
        }

        // setText runs the watcher, so the counter starts at the seeded length; with no content
        // the watcher does not run and the counter keeps the layout's initial text.
        if (!TextUtils.isEmpty(mContent)) {//简介内容
            edittext.setText(mContent);
        }

        if (!TextUtils.isEmpty(mImgUrl)) {//简介图片
            img_detelte.setVisibility(View.VISIBLE);
            GlideUtil.setImg_Big(this, mImgUrl, imageView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_detelte:
                imageView.setImageResource(R.drawable.bg_picture);
                img_detelte.setVisibility(View.GONE);
                // Clears both the picked path and its bitmap. Removing a freshly picked picture
                // when no remote one existed leaves isDelete false, so submit sends pic_type 0.
                selectedImgPath = "";
                mBitmap = null;
                if (!TextUtils.isEmpty(mImgUrl)) {//如果网络链接有图片
                    mImgUrl = "";
                    isDelete = true;
                }
                break;
            case R.id.layout_back:
                finish();
                break;
            case R.id.imageView:
                // Preview applies only to a picked bitmap; with none the tap starts picking with
                // request code 11.
                if (mBitmap != null) {
                    showBigImage(mBitmap, "");
                } else {
                    selectImage(11);
                }
                break;
            case R.id.tv_header_right:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * 选择图片
     */
    private void selectImage(int requestCode) {
        // Both storage and camera permissions are required; if any is missing it asks under
        // request code 111 and returns without opening the picker, so the user must tap again.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            startActivityForResult(BGAPhotoPickerActivity.newIntent(this, FileUtils.getPicturesCatchFile(this), 1, null, false), requestCode);
        } else {
            EasyPermissions.requestPermissions(this, "请打开以下权限:\n\n1.访问相册\n\n2.拍照", 111, perms);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 11 with RESULT_OK is handled, and only the first returned path is
        // used. selectedImgPath is kept even if decoding returns null, so submit still uploads
        // that file while the view is unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 11) {//选择一张图片
            if (data != null) {
                ArrayList<String> imgs = BGAPhotoPickerActivity.getSelectedImages(data);
                if (imgs != null && imgs.size() > 0) {
                    selectedImgPath = imgs.get(0);
                    Logg.d(TAG, "选择的图片地址 === " + selectedImgPath);
                    mBitmap = BitmapUtil.getimage(selectedImgPath);
                    if (mBitmap != null) {
                        imageView.setImageBitmap(mBitmap);
                        img_detelte.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 执行显示大图操作
     */
    private void showBigImage(Bitmap bitmap, String imgUrl) {
        // A bitmap takes precedence over a URL; when neither is given no dialog is created or
        // shown.
        ShowBigImageDialog bigImageDialog = null;
        if (bitmap != null) {
            bigImageDialog = new ShowBigImageDialog(this, R.style.img_dialog, 0, 0, bitmap);
        } else if (!TextUtils.isEmpty(imgUrl)) {
            bigImageDialog = new ShowBigImageDialog(this, R.style.img_dialog, 0, 0, imgUrl);
        }
        if (bigImageDialog != null) {
            bigImageDialog.show();
        }
    }

    /**
     * Written by the upload callbacks just before sendEmptyMessage(1) and read by handler when
     * that message runs.
     */
    private String Msg;
    /**
     * Created without a Looper argument while the activity is constructed, so it runs on the main
     * thread and can show the Sneaker warning there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Sneaker.with(EditTextAndImgActivity.this)
                            .setMessage(Msg)
                            .sneakWarningNoIcon();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 提交
     */
    private void submit() {
        String editContent = edittext.getText().toString().trim();
        // Closes without a request only when trimmed text equals the original and no picture was
        // picked or deleted. With a null original and empty input, "".equals(null) is false, so a
        // request goes out carrying intro_type 0 and pic_type 0.
        if (editContent.equals(mContent) && TextUtils.isEmpty(selectedImgPath) && !isDelete) {//内容没变，也没选图片，也没有图片已有的被删除

            finish();

        } else {

            loadingDialog = UIHelper.showLoadingDialog(this);

            String url = "";
            if (0 == mType) {
                url = "https://client.app.example/ucenter/modify_store_info";
            } else if (1 == mType) {
                url = "https://client.app.example/ucenter/modify_personal_introduce";
            }
            HashMap<String, String> reqMap = new HashMap<>();

            // intro_type is 2 when the original had text and the input is now blank, 0 when the
            // text is unchanged or both are empty, and 1 when new text is sent under the field
            // chosen by mType.
            if (TextUtils.isEmpty(editContent) || editContent.equals(mContent)) {//内容为空或者内容没修改 都不传
                if (!TextUtils.isEmpty(mContent) && TextUtils.isEmpty(editContent)) {//修改的内容为空，执行删除操作
                    //执行删除操作

                    reqMap.put("intro_type", "2");
                } else {//无修改
                    reqMap.put("intro_type", "0");
                }
            } else {
                //执行修改操作
                if (0 == mType) {
                    reqMap.put("store_intro", edittext.getText().toString().trim());
                } else if (1 == mType) {
                    reqMap.put("introduce", edittext.getText().toString().trim());
                }
                reqMap.put("intro_type", "1");
            }

            List<File> files = new ArrayList<>();

            // A picked picture wins over a deletion and sends pic_type 1. If getFile throws,
            // pic_type is already "1" but no file is attached.
            if (!TextUtils.isEmpty(selectedImgPath)) {
                try {
                    reqMap.put("pic_type", "1");
                    files.add(FileUtils.getFile(this, selectedImgPath));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (isDelete) {//执行图片删除操作
                reqMap.put("pic_type", "2");
            } else {//图片不做修改
                reqMap.put("pic_type", "0");
            }

            // The loading dialog is closed at the start of both callbacks, before any reply is
            // parsed.
            OkHttpManager.newInstance().uploadFile(url, files, reqMap, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    Msg = "编辑失败，请重试";
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    // Reads the whole body as one string; an empty body gets its own retry message
                    // instead of being parsed.
                    String responseStr = response.body().string();
                    Logg.v(TAG, "提交结果 === " + responseStr);
                    if (!TextUtils.isEmpty(responseStr)) {
                        JSONObject jsonObject = OkHttpManager.answer(responseStr, "编辑失败，请重试");
                        int Code = jsonObject.getInteger("Code");
                        // Success returns RESULT_OK and closes with no message; any other Code
                        // shows the server's Msg through handler and keeps the screen open.
                        if (Code == 0) {
                            setResult(Activity.RESULT_OK);//回传结果
                            finish();
                        } else {
                            Msg = jsonObject.getString("Msg");
                            handler.sendEmptyMessage(1);
                        }
                    } else {
                        Msg = "返回数据为空，请重试";
                        handler.sendEmptyMessage(1);
                    }
                }
            });
        }
    }
}
