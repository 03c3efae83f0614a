/*
 * Shows a user's store photo and intro, business license photo, and personal photo and intro,
 * fetched from the server for the id given to newInstance. The id travels through the fragment
 * arguments into onCreate. The views are bound in onCreateView, and onActivityCreated stores the
 * activity as context and starts the profile request. A successful response fills five string
 * fields and calls initViewData, which loads each remote image with Glide or falls back to a
 * drawable and example text. Clicking an image with a non-empty path opens it in a full-screen
 * viewer. A picked license image returns through onActivityResult, where it is uploaded over
 * OkHttp and previewed from a local bitmap.
 */
package com.ralmevio.koudai1.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.mic.etoast2.Toast;
import com.stfalcon.frescoimageviewer.ImageViewer;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.http.OkHttpManager;
import com.ralmevio.koudai1.http.VolleyManager;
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

public class UserInformationFragment extends Fragment implements View.OnClickListener {
    /**
     * Serves both as the log tag and as the Volley request tag, so cancel(TAG) in onDestroy
     * matches the request made in getUserInformation.
     */
    public static final String TAG = "UserInformationFragment";

    private Unbinder unbinder;

    @BindView(R.id.img_store)
    ImageView img_store;
    @BindView(R.id.tv_info_store)
    TextView tv_info_store;
    @BindView(R.id.img_businesslicense)
    ImageView img_businesslicense;
    @BindView(R.id.img_userinfo)
    ImageView img_userinfo;
    @BindView(R.id.tv_info_user)
    TextView tv_info_user;

    /**
     * Read from the arguments in onCreate and inserted into the profile URL path. A null id
     * becomes the literal segment "null" through string concatenation.
     */
    private String mUserId;
    /**
     * Assigned the host activity in onActivityCreated. The image viewer, picker intent, upload and
     * toast all use it.
     */
    private Context mContext;
    /**
     * The path and decoded bitmap of the most recently picked license image. They keep their
     * values after the upload has started.
     */
    private String selectedLicenseImgPath;
    private Bitmap mLicenseBitmap;

    /**
     * Filled only by a successful profile response. A null or empty value means "not set" to
     * initViewData and to onClick.
     */
    private String store_path;
    private String store_intro;
    private String license_path;
    private String profile_path;
    private String user_intro;

    /**
     * The fragment must be created through this factory. onCreate calls getArguments() with no
     * null check and reads the same "user_id" key stored here.
     */
    public static UserInformationFragment newInstance(String user_id) {
        UserInformationFragment fragment = new UserInformationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", user_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserId = getArguments().getString("user_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_userinformation, container, false);
        // Binding must happen before the listener calls below, because img_store and the other
        // fields are null until ButterKnife assigns them. The returned Unbinder is released in
        // onDestroy.
        unbinder = ButterKnife.bind(this, view);

        img_store.setOnClickListener(this);
        img_businesslicense.setOnClickListener(this);
        img_userinfo.setOnClickListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request starts only after the views are bound, because its listener writes into them
        // through initViewData.
        mContext = getActivity();

        getUserInformation();
    }

    @Override
    public void onClick(View v) {
        // Each image click opens a one-item viewer only when its path is non-empty. A click on a
        // placeholder drawable therefore does nothing.
        switch (v.getId()) {
            case R.id.img_businesslicense:
                if (!TextUtils.isEmpty(license_path)) {
                    List<String> imgs_license = new ArrayList<>();
                    imgs_license.add(license_path);
                    new ImageViewer.Builder<>(mContext, imgs_license)
                            .setStartPosition(0)
                            .hideStatusBar(false)
                            .show();
                }
                break;
            case R.id.img_store:
                if (!TextUtils.isEmpty(store_path)) {
                    List<String> imgs_store = new ArrayList<>();
                    imgs_store.add(store_path);
                    new ImageViewer.Builder<>(mContext, imgs_store)
                            .setStartPosition(0)
                            .hideStatusBar(false)
                            .show();
                }
                break;
            case R.id.tv_edit_businesslicense:
                // Both storage and camera permission must already be granted for the picker to
                // open with request code 11. Otherwise EasyPermissions shows a rationale asking
                // for album and camera access and requests them under code 111.
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                if (EasyPermissions.hasPermissions(mContext, perms)) {
                    startActivityForResult(BGAPhotoPickerActivity.newIntent(mContext,
                            FileUtils.getPicturesCatchFile(mContext), 1, null, false), 11);
                } else {
                    EasyPermissions.requestPermissions(this, "请打开以下权限:\n\n" +
                            "1.访问相册\n\n" +
                            "2.拍照", 111, perms);
                }
                break;
            case R.id.img_userinfo:
                if (!TextUtils.isEmpty(profile_path)) {
                    List<String> imgs_profile = new ArrayList<>();
                    imgs_profile.add(profile_path);
                    new ImageViewer.Builder<>(mContext, imgs_profile)
                            .setStartPosition(0)
                            .hideStatusBar(false)
                            .show();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 reloads the whole profile, and code 11 carries the picker result. Under code 11,
        // a null intent or an empty selection changes nothing.
        if (1 == requestCode) {
            getUserInformation();
        } else if (11 == requestCode) {
            if (null != data) {
                ArrayList<String> imgs = BGAPhotoPickerActivity.getSelectedImages(data);
                if (imgs != null && imgs.size() > 0) {
                    // Only the first selected path is used, even if the list holds more.
                    selectedLicenseImgPath = imgs.get(0);
                    Logg.d(TAG, "选择的营业执照图片地址 === " + selectedLicenseImgPath);
                    if (!TextUtils.isEmpty(selectedLicenseImgPath)) {
                        // The upload starts before the preview is decoded. The preview appears
                        // whether or not the upload later succeeds.
                        uploadImage(selectedLicenseImgPath);
                        // If decoding yields null, the license view keeps whatever it showed
                        // before.
                        mLicenseBitmap = BitmapUtil.getimage(selectedLicenseImgPath);
                        if (mLicenseBitmap != null) {
                            img_businesslicense.setImageBitmap(mLicenseBitmap);
                        }
                    }
                }
            }
        }
    }

    /**
     * Each photo section follows one rule. With a remote image, Glide loads it and the intro is
     * shown only when non-empty. Without one, a placeholder drawable shows and the intro is always
     * visible: black when set, or gray example text when empty. For example, store_path set with
     * store_intro empty hides tv_info_store, while both empty shows the gray sample.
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
        } else {
            img_store.setImageResource(R.drawable.bg_store);
            tv_info_store.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(store_intro)) {
                tv_info_store.setTextColor(getResources().getColor(R.color.text_color_black));
                tv_info_store.setText(store_intro);
            } else {
                tv_info_store.setTextColor(getResources().getColor(R.color.text_color_gray));
                tv_info_store.setText("示例：XX汽贸成立于2017年8月，每月销售两百台车左右，自成立至2018年3月，已累计销售1600台车。\n地址：XX市 XX区 立汤路XX号\n电话：010 *** 0000");
            }
        }

        // The license section has no text, only the loaded image or its placeholder drawable.
        if (!TextUtils.isEmpty(license_path)) {
            GlideUtil.setImg_Big(this, license_path, img_businesslicense);
        } else {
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
        } else {
            img_userinfo.setImageResource(R.drawable.bg_userintro);
            tv_info_user.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(user_intro)) {
                tv_info_user.setTextColor(getResources().getColor(R.color.text_color_black));
                tv_info_user.setText(user_intro);
            } else {
                tv_info_user.setTextColor(getResources().getColor(R.color.text_color_gray));
                tv_info_user.setText(
                        "示例：北京XX4S店工作7年，担任店面总经理，高标准完成本业务领域销售目标，连续7个月获得销售冠军，" +
                                "2017年离职后创办了XX汽贸，车源靠谱价格优惠，同时提供厂家金融与银行低息贷款服务，为当地市场销售了1600多台车。");
            }
        }
    }

    /**
     * Returns quietly on an empty path, or when the file cannot be resolved and throws
     * IOException. Neither case shows the user any message.
     */
    private void uploadImage(String imgPath) {
        if (TextUtils.isEmpty(imgPath))
            return;

        List<File> files = new ArrayList<>();
        try {
            files.add(FileUtils.getFile(mContext, imgPath));
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("type", "1");/*营业执照 type1*/

        // The file list and the form map go out in one upload. Success only logs the body, so
        // license_path keeps its old value until the profile is reloaded.
        OkHttpManager.newInstance().uploadFile("https://client.vendor.example/ucenter/modify_bussiness_license",
                files, reqMap, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // OkHttp calls onFailure for transport errors only. A reply with an error
                        // status still reaches onResponse.
                        Toast.makeText(mContext, "营业执照上传失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Logg.v(TAG, "上传照片成功：response = " + response.body().string());
                    }
                });
    }

    /**
     * Loads the profile for mUserId under TAG so onDestroy can cancel it. Only Code 0 with a Data
     * object updates the fields and redraws. Other codes, network errors and parse exceptions
     * leave the screen unchanged.
     */
    private void getUserInformation() {
        VolleyManager.newInstance().GsonGetRequest(TAG,
                "https://client.vendor.example/ucenter/users/" + mUserId + "/data",
                JSONObject.class, new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (jsonObject != null) {
                            try {
                                Logg.v(TAG, "个人资料 == " + jsonObject.toJSONString());

                                // getInteger returns an Integer, so a missing Code unboxes to a
                                // NullPointerException, which the catch below absorbs.
                                int Code = jsonObject.getInteger("Code");
                                if (Code == 0) {
                                    JSONObject data = jsonObject.getJSONObject("Data");
                                    if (data != null) {
                                        // All five fields are overwritten together. A key missing
                                        // from Data sets its field to null, and initViewData then
                                        // shows that section's placeholder.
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
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending profile requests by tag so their listener does not run after the
        // views are unbound.
        VolleyManager.newInstance().cancel(TAG);
        // Clears the bound view fields. The Unbinder throws if this is reached a second time.
        unbinder.unbind();
    }
}
