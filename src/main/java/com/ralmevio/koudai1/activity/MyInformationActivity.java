/*
 * Shows a user's profile screen with a store section, a business-license image and a personal
 * section, filled from a Volley GET when the screen is created and again after a successful edit.
 * The five path and intro fields are shared state: getUserInformation fills them, initViewData
 * draws them, and onClick reads them to open an image full screen or to pass them to the editor.
 * Editing the store or personal section opens EditTextAndImgActivity with request code 1. Editing
 * the license checks permissions, opens the photo picker with request code 11, uploads the chosen
 * file with OkHttp and shows it locally.
 */
package com.ralmevio.koudai1.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.mic.etoast2.Toast;
import com.stfalcon.frescoimageviewer.ImageViewer;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.http.OkHttpManager;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.glide.GlideUtil;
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

public class MyInformationActivity extends BaseFragmentActivity implements View.OnClickListener {

    public static final String TAG = "MyInformationActivity";

    private ImageView img_store;
    private ImageView img_businesslicense;
    private ImageView img_userinfo;

    private TextView tv_title;
    private TextView tv_info_store;
    private TextView tv_info_user;
    private LinearLayout layout_back;
    private TextView tv_edit_store;
    private TextView tv_edit_businesslicense;
    private TextView tv_edit_userinfo;

    /**
     * Read from the "user_id" extra in onCreate and placed into the profile request path, so it
     * must be set before getUserInformation runs.
     */
    private String mUserId;
    private LoadingDialog loadingDialog;

    /**
     * The five fields below are filled only from a response with Code 0 and a Data object, and
     * stay null until then. While null, the edit screens receive null extras and image taps do
     * nothing.
     */
    private String store_path;
    private String store_intro;
    private String license_path;
    private String profile_path;
    private String user_intro;

    /**
     * Holds the first image picked for the license, and the bitmap decoded from it for the
     * immediate preview.
     */
    private String selectedLicenseImgPath;
    private Bitmap mLicenseBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinformation);
        // Read before getUserInformation at the end of onCreate, because that request builds its
        // URL from this id.
        mUserId = getIntent().getStringExtra("user_id");

        layout_back = findViewById(R.id.layout_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("我的简介");
        layout_back.setOnClickListener(this);

        tv_edit_store = findViewById(R.id.tv_edit_store);
        tv_edit_store.setOnClickListener(this);
        img_store = findViewById(R.id.img_store);
        tv_info_store = findViewById(R.id.tv_info_store);

        img_store.setOnClickListener(this);

        tv_edit_businesslicense = findViewById(R.id.tv_edit_businesslicense);
        tv_edit_businesslicense.setOnClickListener(this);
        img_businesslicense = findViewById(R.id.img_businesslicense);
        img_businesslicense.setOnClickListener(this);

        tv_edit_userinfo = findViewById(R.id.tv_edit_userinfo);
        tv_edit_userinfo.setOnClickListener(this);
        img_userinfo = findViewById(R.id.img_userinfo);
        tv_info_user = findViewById(R.id.tv_info_user);
        img_userinfo.setOnClickListener(this);

        tv_edit_store.setVisibility(View.VISIBLE);
        tv_edit_businesslicense.setVisibility(View.VISIBLE);
        tv_edit_userinfo.setVisibility(View.VISIBLE);

        //获取个人数据
        getUserInformation();
    }

    @Override
    public void onClick(View v) {
        // Each image tap opens the full-screen viewer only when a server URL exists, so a local
        // placeholder drawable is never enlarged.
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;

            //编辑门店信息
            case R.id.tv_edit_store:
                // Type 0 marks the store section and type 1 marks the personal section. Both use
                // request code 1, so either edit returns to the same refresh branch.
                intoEditTextAndImgActivity(0, "编辑门店信息", store_intro, store_path);
                break;
            case R.id.img_store:    //查看大图
                if (!TextUtils.isEmpty(store_path)) {
                    // The viewer gets a list with one entry, so start position 0 is its only page.
                    List<String> imgs_store = new ArrayList<>();
                    imgs_store.add(store_path);
                    new ImageViewer.Builder<>(this, imgs_store)
                            .setStartPosition(0)
                            .hideStatusBar(false)
                            .show();
                }
                break;

            //编辑营业执照信息
            case R.id.tv_edit_businesslicense:
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}; //储存控制权限 和  拍照
                // When both storage and camera permissions are granted, the picker opens with
                // request code 11, which routes its result to the license branch of
                // onActivityResult.
                if (EasyPermissions.hasPermissions(this, perms)) {   //EasyPermissions权限设置
                    // 已经申请过权限，做想做的事
                    startActivityForResult(BGAPhotoPickerActivity.newIntent(MyInformationActivity.this, FileUtils.getPicturesCatchFile(this), 1, null, false), 11);
                } else {
                    // Without the permissions, only a request with the rationale text and code 111
                    // is made here, and no picker opens in this branch.
                    EasyPermissions.requestPermissions(MyInformationActivity.this, "请打开以下权限:\n\n1.访问相册\n\n2.拍照", 111, perms);
                }

                break;
            case R.id.img_businesslicense://查看大图
                if (!TextUtils.isEmpty(license_path)) {
                    List<String> imgs_license = new ArrayList<>();
                    imgs_license.add(license_path);
                    new ImageViewer.Builder<>(this, imgs_license)
                            .setStartPosition(0)
                            .hideStatusBar(false)
                            .show();
                }
                break;

            //编辑个人信息
            case R.id.tv_edit_userinfo:
                intoEditTextAndImgActivity(1, "编辑个人信息", user_intro, profile_path);
                break;
            case R.id.img_userinfo://查看大图
                if (!TextUtils.isEmpty(profile_path)) {
                    List<String> imgs_profile = new ArrayList<>();
                    imgs_profile.add(profile_path);
                    new ImageViewer.Builder<>(this, imgs_profile)
                            .setStartPosition(0)
                            .hideStatusBar(false)
                            .show();
                }
                break;
        }
    }

    /**
     * Passes the section type, screen title, current intro and current image URL as extras, so the
     * editor can start from the values last loaded from the server.
     */
    private void intoEditTextAndImgActivity(int type, String title, String content, String imgUrl) {
        Intent intent = new Intent(this, EditTextAndImgActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("imgUrl", imgUrl);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A refresh happens only on RESULT_OK, so a cancelled edit leaves the fields and views as
        // they were.
        if (1 == requestCode && RESULT_OK == resultCode) {
            //  编辑成功后重新获取一下用户简介数据
            getUserInformation();

        } else if (11 == requestCode && data != null) {
            ArrayList<String> imgs = BGAPhotoPickerActivity.getSelectedImages(data);
            if (imgs != null && imgs.size() > 0) {
                selectedLicenseImgPath = imgs.get(0);
                Logg.d(TAG, "选择的营业执照图片地址 === " + selectedLicenseImgPath);
                if (!TextUtils.isEmpty(selectedLicenseImgPath)) {
                    // The upload runs asynchronously while the local preview is decoded and shown
                    // at once, so the preview appears whatever the upload outcome. A later reload
                    // replaces it with the server's license_path.
                    uploadImage(selectedLicenseImgPath);
                    mLicenseBitmap = BitmapUtil.getimage(selectedLicenseImgPath);
                    if (mLicenseBitmap != null) {
                        img_businesslicense.setImageBitmap(mLicenseBitmap);
                    }
                }
            }
        }
    }

    /**
     * Store and personal sections follow one rule. With a server image, Glide loads it and the
     * intro shows in black only if non-empty, otherwise the text is hidden. Without an image, a
     * placeholder drawable is shown and the text always stays visible: the intro in black, or gray
     * sample text. For example, an empty store_path with store_intro "abc" gives bg_store and
     * black "abc".
     */
    private void initViewData() {
        if (!TextUtils.isEmpty(store_path)) {
            GlideUtil.setImg_Big(this, store_path, img_store);
            if (!TextUtils.isEmpty(store_intro)) {
                tv_info_store.setTextColor(getResources().getColor(R.color.text_color_black));
                tv_info_store.setText(store_intro);
                tv_info_store.setVisibility(View.VISIBLE);
            } else {
                tv_info_store.setVisibility(View.GONE);
            }
        } else {// 用本地图标
            img_store.setImageResource(R.drawable.bg_store);
            tv_info_store.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(store_intro)) {
                tv_info_store.setTextColor(getResources().getColor(R.color.text_color_black));
                tv_info_store.setText(store_intro);
            } else {
                tv_info_store.setTextColor(getResources().getColor(R.color.text_color_gray));
                tv_info_store.setText("示例：XX汽贸成立于2017年8月，每月销售两百台车左右，自成立至2018年3月，已累计销售1600台车。\\n地址：XX市 XX区 立汤路XX号\\n电话：010 *** 9969");
            }
        }

        // The license section has no text, only the server image or the placeholder.
        if (!TextUtils.isEmpty(license_path)) {
            GlideUtil.setImg_Big(this, license_path, img_businesslicense);
        } else {// 用本地图标
            img_businesslicense.setImageResource(R.drawable.bg_license);
        }

        if (!TextUtils.isEmpty(profile_path)) {
            GlideUtil.setImg_Big(this, profile_path, img_userinfo);
            if (!TextUtils.isEmpty(user_intro)) {
                tv_info_user.setTextColor(getResources().getColor(R.color.text_color_black));
                tv_info_user.setText(user_intro);
                tv_info_user.setVisibility(View.VISIBLE);
            } else {
                tv_info_user.setVisibility(View.GONE);
            }
        } else {// 用本地图标
            img_userinfo.setImageResource(R.drawable.bg_userintro);
            tv_info_user.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(user_intro)) {
                tv_info_user.setTextColor(getResources().getColor(R.color.text_color_black));
                tv_info_user.setText(user_intro);
            } else {
                tv_info_user.setTextColor(getResources().getColor(R.color.text_color_gray));
                tv_info_user.setText("示例：北京XX4S店工作7年，担任店面总经理，高标准完成本业务领域销售目标，连续7个月获得销售冠军，2017年离职后创办了XX汽贸，车源靠谱价格优惠，同时提供厂家金融与银行低息贷款服务，为当地市场销售了1600多台车。");
            }
        }

    }

    /**
     * An empty path, or an IOException while resolving the file, ends the method without sending
     * anything.
     */
    private void uploadImage(final String imgPath) {
        if (!TextUtils.isEmpty(imgPath)) {
            List<File> files = new ArrayList<>();
            try {
                files.add(FileUtils.getFile(MyInformationActivity.this, imgPath));
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            HashMap<String, String> reqMap = new HashMap<>();
            // Sends form field "type" with value "1" together with the single file.
            reqMap.put("type", "1");
            OkHttpManager.newInstance().uploadFile("https://client.example/ucenter/modify_bussiness_license", files, reqMap, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Toast.makeText(MyInformationActivity.this, "营业执照上传失败，请重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Reading the body as a string consumes it, so the body cannot be read again
                    // after this.
                    Logg.v(TAG, "上传照片成功：response = " + response.body().string());
                }
            });
        }
    }

    /**
     * Keeps the dialog in a field. Both the success and error listeners dismiss it and set it to
     * null, so whichever runs first closes it once.
     */
    private void getUserInformation() {
        loadingDialog = UIHelper.showLoadingDialog(this);
        // The request is tagged with TAG and its response is parsed into a fastjson JSONObject.
        VolleyManager.newInstance().GsonGetRequest(TAG, "https://client.example/ucenter/users/" + mUserId + "/data", JSONObject.class, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                if (jsonObject != null) {
                    try {
                        Logg.v(TAG, "个人资料 == " + jsonObject.toJSONString());

                        // If "Code" is absent, unboxing the null Integer throws. The catch below
                        // swallows that, leaving the fields and views unchanged.
                        int Code = jsonObject.getInteger("Code");
                        if (Code == 0) {
                            JSONObject data = jsonObject.getJSONObject("Data");
                            // All five fields are overwritten together from Data before redrawing,
                            // so a missing key becomes null and initViewData shows that section's
                            // placeholder.
                            if (data != null) {
                                license_path = data.getString("license_path");
                                profile_path = data.getString("profile_path");
                                store_intro = data.getString("store_intro");
                                store_path = data.getString("store_path");
                                user_intro = data.getString("user_intro");

                                initViewData();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        });

    }

}
