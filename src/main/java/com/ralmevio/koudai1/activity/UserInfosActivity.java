/*
 * Shows the logged-in user's profile and their find-vehicle message settings on one screen, and
 * lets the user change both. onCreate fills the profile fields from the login user held by
 * AppContext, then starts two requests: one for the quoted dealers list and one for the message
 * settings. initMessageSettings applies the settings to the toggles, area checkboxes and brand
 * grid once they arrive. Profile edits go to other screens through startActivityForResult, and
 * onActivityResult refreshes the matching field. A new avatar is uploaded with OkHttp, and the
 * result comes back to the UI through the handler. The header "完成" button sends only the message
 * settings back with a PUT request.
 */
package com.ralmevio.koudai1.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.mic.etoast2.Toast;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.common.AppContext;
import com.ralmevio.koudai1.easemob.cache.UserCacheManager;
import com.ralmevio.koudai1.fragment.UserFragment;
import com.ralmevio.koudai1.http.OkHttpManager;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.Brand;
import com.ralmevio.koudai1.model.City;
import com.ralmevio.koudai1.model.FindVehicleSettings;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.NoScrollGridView;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.glide.GlideUtil;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;
import com.ralmevio.koudai1.ui.roundimage.CircleImageView;
import com.ralmevio.koudai1.ui.sneaker.Sneaker;
import com.ralmevio.koudai1.ui.takephoto.activity.BGAPhotoPickerActivity;
import com.ralmevio.koudai1.utils.BitmapUtil;
import com.ralmevio.koudai1.utils.FileUtils;
import com.ralmevio.koudai1.utils.Logg;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 用户信息界面（查看个人信息、修改个人信息、设置消息接收）
 *
 */
public class UserInfosActivity extends BaseFragmentActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Log tag, also passed as the request tag to every Volley request made here.
     */
    public static final String TAG = "UserInfosActivity";

    @BindView(R.id.img_header)
    CircleImageView img_header;
    @BindView(R.id.arrow_username)
    ImageView arrow_username;

    @BindView(R.id.tv_account)
    TextView tv_account;            //手机号码
    @BindView(R.id.tv_username)
    TextView tv_username;           //用户名
    @BindView(R.id.tv_companyname)
    TextView tv_companyname;        //门店全称
    @BindView(R.id.tv_storename)
    TextView tv_storename;          //门店简称
    @BindView(R.id.tv_mainbrands)
    TextView tv_mainbrands;         //主营品牌
    @BindView(R.id.tv_city)
    TextView tv_city;               //所在城市
    @BindView(R.id.tv_address)
    TextView tv_address;            //详细地址


    /**
     * Login user read from AppContext in onCreate and read again on every activity result, so
     * edits saved by other screens show up here. uploadAvatar's callback also changes it.
     */
    private User mUser;
    /**
     * Decoded locally from the picked file so the header shows the new picture before the upload
     * finishes.
     */
    private Bitmap mAvatarBitmap;
    /**
     * Main brands. They start as the user's brands and are replaced by whatever the brand chooser
     * returns. They are joined for tv_mainbrands, passed back to the chooser as its preselection,
     * and fill the grid while the message type is "brand".
     */
    private List<Brand> mBrandList;

    /**  1:修改姓名、2:修改全称、3:修改简称、6:修改详细地址 */
    private int mType = 0;
    /**
     * Set only from the city picker result under request code 5. Only its name is shown; nothing
     * else here reads it.
     */
    private City mCity;

    /** 设置消息接收的参数 */
    //标题栏
    @BindView(R.id.layout_back)
    LinearLayout layout_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.layout_header)
    RelativeLayout layout_header;
    @BindView(R.id.view_header_line)
    View view_header_line;
    @BindView(R.id.tv_header_right)
    TextView tv_header_right;

    //消息接收
    @BindView(R.id.tv_receive)
    TextView tv_receive;            //是否接收找车消息(接收)
    @BindView(R.id.tv_noreceive)
    TextView tv_noreceive;          //是否接收找车消息(不接收)
    @BindView(R.id.layout_hint)
    LinearLayout layout_hint;       //消息设置（布局）
    @BindView(R.id.cb_dongqu)
    CheckBox cb_dongqu;             //东区
    @BindView(R.id.cb_nanqu)
    CheckBox cb_nanqu;              //南区
    @BindView(R.id.cb_xiqu)
    CheckBox cb_xiqu;               //西区
    @BindView(R.id.cb_dabei)
    CheckBox cb_dabei;              //大北区
    @BindView(R.id.cb_xiaobei)
    CheckBox cb_xiaobei;            //小北区

    //消息类型
    @BindView(R.id.tv_typestr)
    TextView tv_typestr;                //消息类型提示
    @BindView(R.id.tv_type_mainbrands)
    TextView tv_type_mainbrands;        //消息类型(品牌)
    @BindView(R.id.tv_type_vehicles)
    TextView tv_type_vehicles;          //消息类型(车源)

    //品牌Grid
    @BindView(R.id.gridView_brands)
    NoScrollGridView gridView_brands;

    /**
     * Current choice of the receive/don't-receive toggle. It starts from the server settings and
     * is changed by clicks on tv_receive or tv_noreceive. It decides whether the area check runs
     * on submit and whether the type and areas are sent.
     */
    private boolean is_find_message;                            //是否接收找车消息

    /**
     * Parsed from the "setting" object of the settings response. It is read only by
     * initMessageSettings.
     */
    private FindVehicleSettings mFindVehicleSettings;           //消息设置
    /**
     * Stays null until the settings load. Any value other than "brand", including null, is treated
     * as the vehicle type, so the dealers list fills the grid.
     */
    private String find_receving_type_code;                     //消息接收类型：brand:品牌；vehicle:车源
    /**
     * Filled by getPublishedVehicles from the "dealers" array, parsed as Brand items so that both
     * lists can share one adapter.
     */
    private List<Brand> list_quotedDealers;                     //报价经销商列表
    /**
     * One adapter serves both message types. Each switch clears it and refills it with either
     * mBrandList or list_quotedDealers.
     */
    private QuickAdapter<Brand> adapter_brands;

    //加载中
    private LoadingDialog loadingDialog;

    /**
     * Binds the views, shows the profile, wires the clicks, builds the grid adapter, and then
     * starts both network loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfos);

        // Must run before any of the @BindView fields are touched below, because they are null
        // until ButterKnife assigns them.
        ButterKnife.bind(this);
        mUser = AppContext.getInstance().getLoginUser();
        layout_back.setOnClickListener(this);
        tv_title.setText("个人信息");

        //蓝色完成
        view_header_line.setVisibility(View.VISIBLE);
        tv_header_right.setVisibility(View.VISIBLE);
        tv_header_right.setText("完成");
        tv_header_right.setTextColor(getResources().getColor(R.color.light_blue5));
        tv_header_right.setOnClickListener(this);

        //点击事件绑定
        layout_header.setOnClickListener(this);
        tv_companyname.setOnClickListener(this);
        tv_storename.setOnClickListener(this);
        tv_mainbrands.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        tv_receive.setOnClickListener(this);
        tv_noreceive.setOnClickListener(this);
        tv_type_mainbrands.setOnClickListener(this);
        tv_type_vehicles.setOnClickListener(this);

        if (mUser != null) {
            //头像
            if (!TextUtils.isEmpty(mUser.getAvatar())) {
                // The returned instance is unused; the call sits before the static setter in each
                // place GlideUtil is used.
                GlideUtil.getInstance();
                GlideUtil.setImg_Header(this, mUser.getAvatar(), img_header);
            }
            //手机号
            tv_account.setText(mUser.getMobile());
            //用户姓名
            tv_username.setText(mUser.getRealname());
            //门店全称
            tv_companyname.setText(mUser.getCompany_name());
            //门店简称
            tv_storename.setText(mUser.getCompany_short_name());
            //所在城市
            tv_city.setText(mUser.getCity_name());
            //详细地址
            tv_address.setText(mUser.getCompany_address());

            //是否认证通过(未认证通过可修改姓名；已认证则无法修改)
            if (!mUser.isIs_approved()) {
                // The name row gets a click listener only while the user is not approved, so an
                // approved user's name cannot open the edit screen. The arrow shows which case
                // applies.
                tv_username.setOnClickListener(this);
                arrow_username.setVisibility(View.VISIBLE);
            } else {
                arrow_username.setVisibility(View.GONE);
            }

            //主营品牌
            mBrandList = mUser.getBrands();
            // Joins the brand names with commas and no trailing comma. For example, brands A, B
            // and C give "A,B,C"; a single brand A gives "A". An empty or null list leaves the
            // text as laid out.
            if (mBrandList != null && mBrandList.size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < mBrandList.size(); i++) {
                    Brand item = mBrandList.get(i);
                    if (i != mBrandList.size() - 1) {
                        sb.append(item.getName() + ",");
                    } else {
                        sb.append(item.getName());
                    }
                }
                tv_mainbrands.setText(sb.toString());
            }
        }

        //车源数据
        adapter_brands = new QuickAdapter<Brand>(this, R.layout.layout_mainbrands_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, Brand item) {
                helper.setImageUrl(R.id.img_brand, item.getIcon()).setText(R.id.tv_brandname, item.getName());
            }
        };
        gridView_brands.setAdapter(adapter_brands);

        // The two requests can finish in either order. The dealers callback fills the grid only
        // when the type isn't "brand". initMessageSettings refills the grid from whichever list
        // the type selects. Either order therefore ends with the grid matching the loaded type.
        getPublishedVehicles();
        getFindVehicleSetting();
    }

    /** 初始化消息设置 */
    private void initMessageSettings() {
        //是否接收找车消息
        is_find_message = mFindVehicleSettings.isIs_find_message();
        // The selected button gets the blue background with white text, and the other gets gray.
        // The area and type block (layout_hint) is visible only while receiving is on.
        if (is_find_message) {
            tv_receive.setBackgroundResource(R.drawable.shape_corners_blue5);
            tv_receive.setTextColor(getResources().getColor(R.color.white));
            tv_noreceive.setBackgroundResource(R.drawable.shape_corners_linegray);
            tv_noreceive.setTextColor(getResources().getColor(R.color.text_color_gray));
            layout_hint.setVisibility(View.VISIBLE);
        } else {
            layout_hint.setVisibility(View.GONE);
            tv_receive.setBackgroundResource(R.drawable.shape_corners_linegray);
            tv_receive.setTextColor(getResources().getColor(R.color.text_color_gray));
            tv_noreceive.setBackgroundResource(R.drawable.shape_corners_blue5);
            tv_noreceive.setTextColor(getResources().getColor(R.color.white));
        }

        //区域CheckBox
        List<String> receiveAreas = mFindVehicleSettings.getFind_receving_area_code();
        // Each checkbox is checked only when its code appears in the loaded area list. The same
        // five codes are written back in submit, so the loaded and saved values keep the same
        // form.
        if (receiveAreas.contains("dongqu")) {
            cb_dongqu.setChecked(true);
        } else {
            cb_dongqu.setChecked(false);
        }

        if (receiveAreas.contains("nanqu")) {
            cb_nanqu.setChecked(true);
        } else {
            cb_nanqu.setChecked(false);
        }

        if (receiveAreas.contains("xiqu")) {
            cb_xiqu.setChecked(true);
        } else {
            cb_xiqu.setChecked(false);
        }

        if (receiveAreas.contains("dabei")) {
            cb_dabei.setChecked(true);
        } else {
            cb_dabei.setChecked(false);
        }

        if (receiveAreas.contains("xiaobei")) {
            cb_xiaobei.setChecked(true);
        } else {
            cb_xiaobei.setChecked(false);
        }

        //消息接收的类型
        find_receving_type_code = mFindVehicleSettings.getFind_receving_type_code();
        // Only the exact value "brand" selects the brand layout. Everything else, including null,
        // falls to the vehicle layout with the quoted dealers list.
        if ("brand".equals(find_receving_type_code)) {                  //品牌
            tv_type_mainbrands.setBackgroundResource(R.drawable.shape_corners_blue5);
            tv_type_mainbrands.setTextColor(getResources().getColor(R.color.white));
            tv_type_vehicles.setBackgroundResource(R.drawable.shape_corners_linegray);
            tv_type_vehicles.setTextColor(getResources().getColor(R.color.text_color_gray));
            tv_typestr.setText(R.string.messagetype_mainbrands);
            // Clearing first keeps the grid from mixing items from both lists when the type
            // changes.
            adapter_brands.clear();     //清空
            if (mBrandList != null)
                adapter_brands.addAll(mBrandList);
        } else {                                                        //车源
            tv_type_mainbrands.setBackgroundResource(R.drawable.shape_corners_linegray);
            tv_type_mainbrands.setTextColor(getResources().getColor(R.color.text_color_gray));
            tv_type_vehicles.setBackgroundResource(R.drawable.shape_corners_blue5);
            tv_type_vehicles.setTextColor(getResources().getColor(R.color.white));
            tv_typestr.setText(R.string.messagetype_vehicles);
            adapter_brands.clear();     //清空
            if (list_quotedDealers != null) {
                adapter_brands.addAll(list_quotedDealers);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;

            case R.id.layout_header: //修改头像
                // Both storage and camera permission are needed before the photo picker opens. If
                // either is missing, EasyPermissions asks for them under request code 111, and
                // onPermissionsGranted opens the picker.
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                if (EasyPermissions.hasPermissions(this, perms)) {
                    // Opens the picker with request code 11, which onActivityResult uses to
                    // recognize the avatar result.
                    startActivityForResult(BGAPhotoPickerActivity.newIntent(this, FileUtils.getPicturesCatchFile(this),
                            1, null, false), 11);
                } else {
                    EasyPermissions.requestPermissions(this, "请打开以下权限:\n\n1.访问相册\n\n2.拍照", 111, perms);
                }
                break;

            case R.id.tv_address:    //详细地址
                // mType doubles as the request code for EditActivity. Here 6 later makes
                // onActivityResult refresh the address.
                mType = 6;
                intoEditActivity("详细地址", tv_address.getText().toString().trim());
                break;

            case R.id.tv_city:   //所在城市
                Intent cityIntent = new Intent(this, CityActivity.class);
                if (mUser != null)
                    cityIntent.putExtra("currentCityId", mUser.getCity_id());
                // Request code 5 is handled in onActivityResult, where the returned City is read.
                // The current city id is passed only when a user is loaded.
                startActivityForResult(cityIntent, 5);
                break;

            case R.id.tv_mainbrands:    //主营品牌
                Intent brandIntent = new Intent(this, BrandChooseActivity.class);
                if (mBrandList != null)
                    brandIntent.putExtra("choosedBrandList", (Serializable) mBrandList);
                // Request code 4. The chooser gets the current list as a Serializable extra so it
                // can show what is already chosen.
                startActivityForResult(brandIntent, 4);
                break;

            case R.id.tv_storename:     //门店简称
                mType = 3;
                intoEditActivity("门店简称", tv_storename.getText().toString().trim());
                break;

            case R.id.tv_companyname:   //门店全称
                mType = 2;
                intoEditActivity("门店全称", tv_companyname.getText().toString().trim());
                break;

            case R.id.tv_username:  //用户名
                mType = 1;
                intoEditActivity("姓名", tv_username.getText().toString().trim());
                break;

            //消息接收
            case R.id.tv_receive:   //接收消息
                // These changes are local only. The server sees them when the header button
                // submits.
                is_find_message = true;
                layout_hint.setVisibility(View.VISIBLE);
                tv_receive.setBackgroundResource(R.drawable.shape_corners_blue5);
                tv_receive.setTextColor(getResources().getColor(R.color.white));
                tv_noreceive.setBackgroundResource(R.drawable.shape_corners_linegray);
                tv_noreceive.setTextColor(getResources().getColor(R.color.text_color_gray));
                break;

            case R.id.tv_noreceive: //不接收消息
                is_find_message = false;
                layout_hint.setVisibility(View.GONE);
                tv_receive.setBackgroundResource(R.drawable.shape_corners_linegray);
                tv_receive.setTextColor(getResources().getColor(R.color.text_color_gray));
                tv_noreceive.setBackgroundResource(R.drawable.shape_corners_blue5);
                tv_noreceive.setTextColor(getResources().getColor(R.color.white));
                break;

            case R.id.tv_type_mainbrands:  //消息类型(品牌)
                // Switches the grid to the user's main brands and sets the type code that is sent
                // on submit.
                find_receving_type_code = "brand";
                tv_type_mainbrands.setBackgroundResource(R.drawable.shape_corners_blue5);
                tv_type_mainbrands.setTextColor(getResources().getColor(R.color.white));
                tv_type_vehicles.setBackgroundResource(R.drawable.shape_corners_linegray);
                tv_type_vehicles.setTextColor(getResources().getColor(R.color.text_color_gray));
                tv_typestr.setText(R.string.messagetype_mainbrands);
                adapter_brands.clear();     //清空
                if (mBrandList != null)
                    adapter_brands.addAll(mBrandList);
                break;

            case R.id.tv_type_vehicles: //消息类型(车源)
                // Switches the grid to the quoted dealers. If they haven't loaded, the grid stays
                // empty after the clear.
                find_receving_type_code = "vehicle";
                tv_type_mainbrands.setBackgroundResource(R.drawable.shape_corners_linegray);
                tv_type_mainbrands.setTextColor(getResources().getColor(R.color.text_color_gray));
                tv_type_vehicles.setBackgroundResource(R.drawable.shape_corners_blue5);
                tv_type_vehicles.setTextColor(getResources().getColor(R.color.white));
                tv_typestr.setText(R.string.messagetype_vehicles);
                adapter_brands.clear();     //清空
                if (list_quotedDealers != null)
                    adapter_brands.addAll(list_quotedDealers);
                break;

            case R.id.tv_header_right:    //提交
                //判断是否选择了区域
                if (is_find_message && !cb_dongqu.isChecked() && !cb_nanqu.isChecked()
                        && !cb_xiqu.isChecked() && !cb_dabei.isChecked() && !cb_xiaobei.isChecked()) {
                    Toast.makeText(this, "请至少选择一个区域", Toast.LENGTH_SHORT).show();
                    return;
                }

                //提交数据
                List<String> listAreaCodes = new ArrayList<>();

                //区域编码
                if (cb_dongqu.isChecked()) {
                    listAreaCodes.add("dongqu");
                }

                if (cb_nanqu.isChecked()) {
                    listAreaCodes.add("nanqu");
                }

                if (cb_xiqu.isChecked()) {
                    listAreaCodes.add("xiqu");
                }

                if (cb_dabei.isChecked()) {
                    listAreaCodes.add("dabei");
                }

                if (cb_xiaobei.isChecked()) {
                    listAreaCodes.add("xiaobei");
                }
                submitFindVehicleSetting(listAreaCodes);
                break;
        }
    }

    /**
     * Opens EditActivity with the current mType as both the "type" extra and the request code. The
     * caller must set mType first, because the result is routed by that code.
     */
    private void intoEditActivity(String title, String content) {
        Intent intent = new Intent(this, EditActivity.class);
        intent.putExtra("type", mType);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        startActivityForResult(intent, mType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UserFragment.isRefreshUserInfo = true;  //刷新用户信息
        // Code 11 is the photo picker. Only the first selected image is used. The upload starts
        // before the local bitmap is shown, and a blank path stops the whole method early.
        if (11 == requestCode && data != null) {
            ArrayList<String> imgs = BGAPhotoPickerActivity.getSelectedImages(data);
            if (imgs != null && imgs.size() > 0) {
                selectedAvatarImgPath = imgs.get(0);
                if (TextUtils.isEmpty(selectedAvatarImgPath))
                    return;
                uploadAvatar();
                mAvatarBitmap = BitmapUtil.getimage(selectedAvatarImgPath);
                if (mAvatarBitmap != null) {
                    img_header.setImageBitmap(mAvatarBitmap);
                }
            }
        }
        // The login user is re-read so that codes 1, 2, 3 and 6 show whatever the stored user
        // holds after the edit screen returns. Those cases take nothing from the returned Intent.
        mUser = AppContext.getInstance().getLoginUser();
        switch (requestCode) {
            case 1:     //用户姓名
                if (mUser != null)
                    tv_username.setText(mUser.getRealname());
                break;

            case 2:     //门店全称
                if (mUser != null)
                    tv_companyname.setText(mUser.getCompany_name());
                break;

            case 3:     //门店简称
                if (mUser != null)
                    tv_storename.setText(mUser.getCompany_short_name());
                break;

            case 4:     //主营品牌
                if (data != null) {
                    // The chooser returns the new list under "brandlist". The comma-joined text is
                    // rebuilt the same way as in onCreate. The grid is refreshed only while the
                    // brand type is selected; otherwise it keeps showing the dealers.
                    mBrandList = (List<Brand>) data.getSerializableExtra("brandlist");
                    // A null or empty returned list still replaces mBrandList, but it leaves the
                    // old text and grid in place.
                    if (mBrandList != null && mBrandList.size() > 0) {
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < mBrandList.size(); i++) {
                            Brand brand = mBrandList.get(i);
                            if (i != mBrandList.size() - 1) {
                                sb.append(brand.getName() + ",");
                            } else {
                                sb.append(brand.getName());
                            }
                        }
                        tv_mainbrands.setText(sb.toString());
                        if ("brand".equals(find_receving_type_code)) {
                            adapter_brands.clear();     //清空
                            if (mBrandList != null)
                                adapter_brands.addAll(mBrandList);
                        }
                    }
                }
                break;

            case 5:     //所在城市
                if (data != null) {
                    // Only the text changes here; the city is not written into mUser or
                    // AppContext.
                    mCity = (City) data.getSerializableExtra("city");
                    if (mCity != null) {
                        tv_city.setText(mCity.getName());
                    }
                }
                break;

            case 6:     //详细地址
                if (mUser != null)
                    tv_address.setText(mUser.getCompany_address());
                break;
        }
    }

    /**
     * 头像上传成功后刷新头像（用户头像更改会员列表头像）
     */
    private void cacheImUser() {
        if (mUser != null) {
            int is_approved = 1;
            if (!mUser.isIs_approved())
                is_approved = 0;
            UserCacheManager.save("im" + mUser.getUser_id().replace("-", ""), mUser.getRealname(), mUser.getAvatar(), is_approved, mUser.getMobile(), mUser.getCompany_short_name() + "-" + mUser.getCity_name());
        }
    }

    /**
     * 上传头像
     */
    private void uploadAvatar() {
        List<File> files = new ArrayList<>();
        try {
            // If the file cannot be obtained, the method returns before any request is sent.
            files.add(FileUtils.getFile(this, selectedAvatarImgPath));
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        final String path = "https://client.example/ucenter/upload_avatar";
        OkHttpManager.newInstance().uploadFile(path, files, null, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Msg must be set before message 1 is posted, because the handler reads the field
                // when it shows the warning.
                Msg = getResources().getString(R.string.no_network_connection_toast);
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                Logg.v(TAG, "上传头像 == " + responseStr);
                if (!TextUtils.isEmpty(responseStr)) {
                    // The response string is turned into a JSON object through
                    // OkHttpManager.answer, and "Code" 0 means success.
                    JSONObject jsonObject = OkHttpManager.answer(responseStr, getResources().getString(R.string.no_network_connection_toast));
                    int Code = jsonObject.getInteger("Code");
                    if (Code == 0) {
                        JSONObject Data = jsonObject.getJSONObject("Data");
                        if (Data != null) {
                            String avatar_url = Data.getString("avatar_url");
                            // On success the new URL is stored in three places: the IM avatar
                            // cache, the login user saved in AppContext, and the IM user cache
                            // through cacheImUser. Then it is posted to the handler for display.
                            if (mUser != null && !TextUtils.isEmpty(avatar_url)) {
                                UserCacheManager.updateMyAvatar(avatar_url);
                                mUser.setAvatar(avatar_url);
                                AppContext.getInstance().saveUser(mUser);
                                cacheImUser();
                                //异步显示头像
                                Message message0 = new Message();
                                message0.what = 0;
                                message0.obj = avatar_url;
                                handler.sendMessage(message0);
                            } else
                                handler.sendEmptyMessage(1);
                        } else {
                            Msg = "返回数据为空，请重试";
                            handler.sendEmptyMessage(1);
                        }
                    } else {
                        // On a nonzero code, the server's "Msg" text becomes the warning.
                        Msg = jsonObject.getString("Msg");
                        handler.sendEmptyMessage(1);
                    }
                } else {
                    Msg = getResources().getString(R.string.no_network_connection_toast);
                    handler.sendEmptyMessage(1);
                }
            }
        });
    }

    private String selectedAvatarImgPath;
    private String Msg;
    /**
     * Created as a field, so it is tied to the Looper of the thread that built the activity. This
     * lets the OkHttp callbacks post UI work onto that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:     //异步显示头像
                    try {
                        GlideUtil.getInstance();
                        // Loads the uploaded avatar URL into the header. Any exception while
                        // loading is swallowed, so a failure leaves the locally decoded bitmap in
                        // place.
                        GlideUtil.setImg_Small(UserInfosActivity.this, (String) msg.obj, img_header);
                    } catch (Exception e) {}
                    break;

                case 1:     //提示错误信息
                    // Shows whatever text was last stored in Msg.
                    Sneaker.with(UserInfosActivity.this).setMessage(Msg).sneakWarningNoIcon();
                    break;
            }
        }
    };

    /**
     * 获取"我的-修改资料信息"--上架经销商列表
     */
    private void getPublishedVehicles() {
        final String path = "https://client.example/ucenter/quoted_dealers";
        VolleyManager.newInstance().GsonGetRequest(TAG, path, JSONObject.class, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    try {
                        int Code = response.getInteger("Code");
                        if (Code == 0) {
                            JSONObject Data = response.getJSONObject("Data");
                            if (Data != null) {
                                JSONArray dealers = Data.getJSONArray("dealers");
                                // A missing or empty "dealers" array leaves list_quotedDealers
                                // unchanged, which is null if it never loaded. Parse and field
                                // errors are swallowed by the catch below, and network errors are
                                // ignored.
                                if (dealers != null && dealers.size() > 0) {
                                    list_quotedDealers = JSONArray.parseArray(dealers.toJSONString(), Brand.class);
                                    if (list_quotedDealers != null) {
                                        if (!"brand".equals(find_receving_type_code)) {   //车源
                                            adapter_brands.clear();     //清空
                                            adapter_brands.addAll(list_quotedDealers);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {}
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {}
        });
    }

    /**
     * 获取找车设置
     */
    private void getFindVehicleSetting() {
        loadingDialog = UIHelper.showLoadingDialog(this);
        final String path = "https://client.example/ucenter/find_vehicle/setting";
        VolleyManager.newInstance().GsonGetRequest(TAG, path, JSONObject.class, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                if (response != null) {
                    try {
                        int Code = response.getInteger("Code");
                        if (Code == 0) {
                            JSONObject Data = response.getJSONObject("Data");
                            if (Data != null) {
                                JSONObject setting = Data.getJSONObject("setting");
                                if (setting != null) {
                                    // The "setting" object is converted back to a JSON string and
                                    // parsed into FindVehicleSettings, then applied to the UI.
                                    mFindVehicleSettings = JSONObject.parseObject(setting.toJSONString(), FindVehicleSettings.class);
                                    if (mFindVehicleSettings != null) {
                                        initMessageSettings();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {}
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

    /**
     * 提交找车设置
     */
    private void submitFindVehicleSetting(List<String> listAreaCodes) {
        loadingDialog = UIHelper.showLoadingDialog(this);
        final String path = "https://client.example/ucenter/find_vehicle/setting";
        // Uses org.json here because the PUT helper takes and returns org.json objects. The reply
        // is converted to a fastjson object below to read "Code" and "Msg".
        org.json.JSONObject reqJson = new org.json.JSONObject();
        try {
            reqJson.put("is_find_message", is_find_message);
            if (is_find_message) {
                reqJson.put("find_receving_type_code", find_receving_type_code);
                org.json.JSONArray find_receving_area_code = new org.json.JSONArray();
                for (String str : listAreaCodes) {
                    find_receving_area_code.put(str);
                }

                reqJson.put("find_receving_area_code", find_receving_area_code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        VolleyManager.newInstance().PutjsonRequest(
                TAG,
                path,
                reqJson,
                new com.android.volley.Response.Listener<org.json.JSONObject>() {
                    @Override
                    public void onResponse(org.json.JSONObject orgJSONObject) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        try {
                            if (orgJSONObject != null) {
                                JSONObject jsonObject = JSONObject.parseObject(orgJSONObject.toString());
                                Logg.v(TAG, "消息设置结果 = " + jsonObject.toJSONString());
                                int code = jsonObject.getInteger("Code");
                                // Code 0 shows the success toast; any other code shows the
                                // server's "Msg" text. A null reply shows "提交失败".
                                if (code == 0) {
                                    Toast.makeText(UserInfosActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(UserInfosActivity.this, jsonObject.getString("Msg"), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(UserInfosActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the dialog is closed and the no-connection text is
                        // shown. The settings on screen stay as the user left them, so they can
                        // press submit again.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        Toast.makeText(UserInfosActivity.this, UserInfosActivity.this.getResources().getString(R.string.no_network_connection_toast), Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Opens the photo picker with request code 11, the same way a click does when both
        // permissions are already held.
        startActivityForResult(BGAPhotoPickerActivity.newIntent(this, FileUtils.getPicturesCatchFile(this),
                1, null, false), 11);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The toast is shown only for request code 111, the avatar permission request made in
        // onClick.
        if (requestCode == 111) {
            Toast.makeText(this, "您拒绝了「拍照」所需的相关权限！", Toast.LENGTH_SHORT).show();
        }
    }
}
