/*
 * Runs the real-name verification screen: it fills the form from the logged-in user, lets them
 * pick photos and brands, and submits everything for review. onCreate reads the user's review
 * status, which sets isEditable, and updateView then enables or locks every input to match. submit
 * checks the fields, then starts one upload per newly picked image. A shared counter, mUploading,
 * is changed only on the UI thread, and the auth record is sent once every started upload has
 * succeeded. Photo picking goes through a storage and camera permission check, and results come
 * back in onActivityResult under per-slot request codes.
 */
package com.ralmevio.koudai1.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mic.etoast2.Toast;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.common.AppContext;
import com.ralmevio.koudai1.fragment.UserFragment;
import com.ralmevio.koudai1.http.OkHttpManager;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.Brand;
import com.ralmevio.koudai1.model.RealnameAuth;
import com.ralmevio.koudai1.model.ServiceType;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.NoScrollGridView;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.glide.GlideUtil;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;
import com.ralmevio.koudai1.ui.roundimage.CircleImageView;
import com.ralmevio.koudai1.ui.takephoto.activity.BGAPhotoPickerActivity;
import com.ralmevio.koudai1.utils.BitmapUtil;
import com.ralmevio.koudai1.utils.FileUtils;
import com.ralmevio.koudai1.utils.IDCardValidate;
import com.ralmevio.koudai1.utils.Logg;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks so that a permission granted after a prompt can open
 * the same photo picker that selectePicture would have opened directly.
 */
public class ApproveActivity extends BaseFragmentActivity implements EasyPermissions.PermissionCallbacks {
    public static final String TAG = "ApproveActivity";
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.img_header_right)
    ImageView imgHeaderRight;
    @BindView(R.id.layout_checkingstatus)
    RelativeLayout layoutCheckingstatus;
    @BindView(R.id.img_header)
    CircleImageView imgHeader;
    @BindView(R.id.img_identitycard_front)
    ImageView imgIdentitycardFront;
    @BindView(R.id.img_identitycard_behind)
    ImageView imgIdentitycardBehind;
    @BindView(R.id.tv_mainbrands)
    TextView tvMainbrands;
    @BindView(R.id.et_companyName)
    EditText etCompanyName;
    @BindView(R.id.tv_checkingstatus)
    TextView tvCheckingstatus;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_IDCardNum)
    EditText etIDCardNum;
    @BindView(R.id.arrow_header)
    ImageView arrowHeader;
    @BindView(R.id.arrow_realname)
    ImageView arrow_realname;
    @BindView(R.id.arrow_idcard)
    ImageView arrow_idcard;
    @BindView(R.id.arrow_companyname)
    ImageView arrow_companyname;
    @BindView(R.id.arrow_mainbrands)
    ImageView arrowMainbrands;
    @BindView(R.id.tv_repulse)
    TextView tvRepulse;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;
    @BindView(R.id.layout_select_front)
    LinearLayout layout_select_front;
    @BindView(R.id.img_detelte_front)
    ImageView imgDetelteFront;
    @BindView(R.id.layout_select_behind)
    LinearLayout layout_select_behind;
    @BindView(R.id.img_detelte_behind)
    ImageView imgDetelteBehind;
    @BindView(R.id.layout_repulse)
    RelativeLayout layoutRepulse;
    @BindView(R.id.gv_servicetype)
    NoScrollGridView gv_servicetype;
    @BindView(R.id.layout_select_businesslicense)
    LinearLayout layout_select_businesslicense;
    @BindView(R.id.img_businesslicense)
    ImageView img_businesslicense;
    @BindView(R.id.img_detelte_businesslicense)
    ImageView img_detelte_businesslicense;
    @BindView(R.id.layout_handIDCard)
    LinearLayout layout_handIDCard;
    @BindView(R.id.img_handIDCard)
    ImageView img_handIDCard;
    @BindView(R.id.img_detelte_handIDCard)
    ImageView img_detelte_handIDCard;
    @BindView(R.id.tv_remind)
    TextView tvRemind;

    /**
     * Built in onCreate only when the user's auth record lists service types, so it stays null
     * when that list or the auth record is missing.
     */
    QuickAdapter<ServiceType> adapter_servicetype;

    private LoadingDialog loadingDialog;
    private User mUser;
    /**
     * Sent as service_type_code by submitRealnameAuth. onCreate and the grid's click handler
     * overwrite it with the code of the highlighted service type, so this default is used only
     * when no types were loaded.
     */
    private String mCompanyType = "qimao";//公司类型
    private List<Brand> mBrandList;
    /**
     * Overwritten in onCreate from the user, so it can become null or empty. In that case the
     * bottom button goes straight to submit.
     */
    private String approved_status_code = "unapproved";//unapproved 未认证, waiting 等待审核, rejected 审核未通过, approved 已通过
    /**
     * Starts true and is cleared by the waiting, rejected and approved states. The bottom button
     * sets it back to true for rejected and approved, and updateView must be called after each
     * change for the views to follow it.
     */
    private boolean isEditable = true;//是否可编辑
    private RealnameAuth mRealnameAuth;
    private Bitmap mAvatarBitmap;//用户头像
    private Bitmap mBitmap_font;//身份证正面照片
    private Bitmap mBitmap_behind;//身份证背面照片
    private Bitmap mBitmap_handIDCard;//手持身份证照片
    private Bitmap mBitmap_businesslicense;//营业执照
    /**
     * Kept so that onPermissionsGranted, which only receives the permission request code 111, can
     * still start the picker under the right slot's code.
     */
    private int mPictureRequestCode;//选择图片的位置
    /**
     * Only submit and uploaded touch it, and both run on the UI thread. That is why the final zero
     * check cannot race the upload callbacks.
     */
    private int mUploading;//未完成的上传数，上传失败后为-1
    /**
     * Non-empty only after the user has picked an image in this session. The delete buttons reset
     * the ID and licence paths to "", and submit uploads only the non-empty ones.
     */
    private String selectedAvatarImgPath, frontImgPath, behindImgPath, businesslicenseImgPath, handIDCardImgPath;//for 网络上传

    /**
     * The same ServiceType objects are handed to the adapter, so flipping is_select here changes
     * what the grid draws after notifyDataSetChanged.
     */
    private List<ServiceType> serviceTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve);
        ButterKnife.bind(this);
        tv_title.setText("口袋认证");
        imgHeaderRight.setVisibility(View.VISIBLE);
        imgHeaderRight.setImageResource(R.drawable.icon_server);
        // With no logged-in user every block below is skipped. isEditable stays true and the form
        // opens empty and editable.
        mUser = AppContext.getInstance().getLoginUser();
        if (null != mUser) {
            if (!mUser.isIs_approved()) {
                tvRemind.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(mUser.getAvatar())) {
                GlideUtil.getInstance().setImg_Header(this, mUser.getAvatar(), imgHeader);
            }
            etUsername.setText(mUser.getRealname());
            etIDCardNum.setText(mUser.getId_card_no());
            mBrandList = mUser.getBrands();
            // Joins brand names with commas and no trailing comma: brands A, B, C give "A,B,C",
            // and a single brand A gives "A".
            if (null != mBrandList && mBrandList.size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < mBrandList.size(); i++) {
                    Brand item = mBrandList.get(i);
                    if (i != mBrandList.size() - 1) {
                        sb.append(item.getName() + ",");
                    } else {
                        sb.append(item.getName());
                    }
                }
                tvMainbrands.setText(sb.toString());
            }
            mRealnameAuth = mUser.getRealname_auth();
            if (null != mRealnameAuth) {
                etCompanyName.setText(mRealnameAuth.getCompany_name());
                //加载公司类型
                serviceTypes = mRealnameAuth.getService_types();
                if (null != serviceTypes) {
                    boolean isSelecedType = false;
                    // The first item flagged as selected wins, and any later flagged items keep
                    // their flag but do not set mCompanyType.
                    for (ServiceType item : serviceTypes) {
                        if (item.isIs_select()) {
                            isSelecedType = true;
                            mCompanyType = item.getCode();
                            break;
                        }
                    }
                    // When no item arrives marked as selected, the first one is highlighted. The
                    // highlighted item is the type that submit sends.
                    if (!isSelecedType && !serviceTypes.isEmpty()) {
                        serviceTypes.get(0).setIs_select(true);
                        mCompanyType = serviceTypes.get(0).getCode();
                    }
                    // Draws each service type as a label that is filled blue with white text when
                    // is_select is set, and outlined grey otherwise.
                    adapter_servicetype = new QuickAdapter<ServiceType>(this, R.layout.layout_servicetype_item) {
                        @Override
                        protected void convert(BaseAdapterHelper helper, ServiceType item) {
                            TextView tv_servicetype = (TextView) helper.getView().findViewById(R.id.tv_servicetype);
                            tv_servicetype.setText(item.getTitle());
                            if (item.isIs_select()) {
                                tv_servicetype.setBackgroundResource(R.drawable.shape_corners_blue5);
                                tv_servicetype.setTextColor(getResources().getColor(R.color.white));
                            } else {
                                tv_servicetype.setBackgroundResource(R.drawable.shape_corners_linegray);
                                tv_servicetype.setTextColor(getResources().getColor(R.color.text_color_gray));
                            }
                        }
                    };
                    adapter_servicetype.addAll(serviceTypes);
                    gv_servicetype.setAdapter(adapter_servicetype);
                    gv_servicetype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Selection is single: the tapped item's code is compared with every
                            // item, so only matching codes stay selected. Example: types X, Y with
                            // X selected, tap Y, and X is cleared, Y is set, and mCompanyType
                            // becomes Y's code.
                            ServiceType serviceType = (ServiceType) parent.getItemAtPosition(position);
                            for (ServiceType item : serviceTypes) {
                                if (item.getCode().equals(serviceType.getCode())) {
                                    mCompanyType = serviceType.getCode();
                                    item.setIs_select(true);
                                } else {
                                    item.setIs_select(false);
                                }
                            }
                            adapter_servicetype.notifyDataSetChanged();
                        }
                    });
                }
                // Previews come from the server paths already stored on the auth record. These
                // paths are never cleared here, and submit accepts them in place of a new pick.
                String id_card_front_path = mRealnameAuth.getId_card_front_path();
                if (!TextUtils.isEmpty(id_card_front_path)) {
                    imgIdentitycardFront.setVisibility(View.VISIBLE);
                    GlideUtil.setImg_Small(this, id_card_front_path, imgIdentitycardFront);
                }
                String id_card_back_path = mRealnameAuth.getId_card_back_path();
                if (!TextUtils.isEmpty(id_card_back_path)) {
                    imgIdentitycardBehind.setVisibility(View.VISIBLE);
                    GlideUtil.setImg_Small(this, id_card_back_path, imgIdentitycardBehind);
                }
                String namecard_path = mRealnameAuth.getNamecard_path();
                if (!TextUtils.isEmpty(namecard_path)) {
                    img_handIDCard.setVisibility(View.VISIBLE);
                    GlideUtil.setImg_Small(this, namecard_path, img_handIDCard);
                }
                String licence_path = mRealnameAuth.getLicence_path();
                if (!TextUtils.isEmpty(licence_path)) {
                    img_businesslicense.setVisibility(View.VISIBLE);
                    GlideUtil.setImg_Small(this, licence_path, img_businesslicense);
                }
            }
            // Each status sets the bottom button label, the status banner and whether the form is
            // locked. For "waiting" only the banner is set and the button is not made visible
            // here. An unknown or empty status leaves the defaults.
            approved_status_code = mUser.getApproved_status_code();
            if (!TextUtils.isEmpty(approved_status_code)) {
                switch (approved_status_code) {
                    case "unapproved":
                        tvBottom.setText("提交申请");
                        tvBottom.setVisibility(View.VISIBLE);
                        break;
                    case "waiting":
                        isEditable = false;
                        layoutCheckingstatus.setVisibility(View.VISIBLE);
                        tvCheckingstatus.setText("审核中...");
                        break;
                    case "rejected":
                        isEditable = false;
                        tvBottom.setText("重新认证");
                        tvBottom.setVisibility(View.VISIBLE);
                        layoutCheckingstatus.setVisibility(View.VISIBLE);
                        tvCheckingstatus.setText("审核未通过");
                        // Only rejected shows the rejection row, filled with the server's reason
                        // when an auth record exists.
                        layoutRepulse.setVisibility(View.VISIBLE);
                        if (null != mRealnameAuth) {
                            tvRepulse.setText(mRealnameAuth.getRejected_reason());
                        }
                        break;
                    case "approved":
                        isEditable = false;
                        tvBottom.setText("修改认证信息");
                        tvBottom.setVisibility(View.VISIBLE);
                        layoutCheckingstatus.setVisibility(View.VISIBLE);
                        tvCheckingstatus.setText("已认证");
                        tvCheckingstatus.setTextColor(getResources().getColor(R.color.text_color_green));
                        break;
                    default:
                        break;
                }
            }
        }
        // Runs even without a user so the views always match isEditable after creation.
        updateView();
    }

    /**
     * Applies isEditable to every input. Locking removes focusability as well as enabling so the
     * edit texts cannot take the keyboard, and the arrows are hidden. Unlocking restores both, and
     * it also relabels the bottom button as submit.
     */
    private void updateView() {
        //根据是否可编辑,启用或禁用所有控件
        if (!isEditable) {
            layoutHeader.setEnabled(false);
            tvMainbrands.setEnabled(false);
            etUsername.setFocusableInTouchMode(false);
            etUsername.setFocusable(false);
            etUsername.setEnabled(false);
            etIDCardNum.setFocusableInTouchMode(false);
            etIDCardNum.setFocusable(false);
            etIDCardNum.setEnabled(false);
            etCompanyName.setFocusableInTouchMode(false);
            etCompanyName.setFocusable(false);
            etCompanyName.setEnabled(false);
            gv_servicetype.setEnabled(false);
            arrowHeader.setVisibility(View.GONE);
            arrow_realname.setVisibility(View.GONE);
            arrow_idcard.setVisibility(View.GONE);
            arrow_companyname.setVisibility(View.GONE);
            arrowMainbrands.setVisibility(View.GONE);
            layout_select_front.setEnabled(false);
            imgIdentitycardFront.setEnabled(false);
            layout_select_behind.setEnabled(false);
            imgIdentitycardBehind.setEnabled(false);
            layout_handIDCard.setEnabled(false);
            img_handIDCard.setEnabled(false);
            layout_select_businesslicense.setEnabled(false);
            img_businesslicense.setEnabled(false);
        } else {
            layoutHeader.setEnabled(true);
            tvMainbrands.setEnabled(true);
            etUsername.setFocusableInTouchMode(true);
            etUsername.setFocusable(true);
            etUsername.setEnabled(true);
            etIDCardNum.setFocusableInTouchMode(true);
            etIDCardNum.setFocusable(true);
            etIDCardNum.setEnabled(true);
            etCompanyName.setFocusableInTouchMode(true);
            etCompanyName.setFocusable(true);
            etCompanyName.setEnabled(true);
            gv_servicetype.setEnabled(true);
            arrowHeader.setVisibility(View.VISIBLE);
            arrow_realname.setVisibility(View.VISIBLE);
            arrow_idcard.setVisibility(View.VISIBLE);
            arrow_companyname.setVisibility(View.VISIBLE);
            arrowMainbrands.setVisibility(View.VISIBLE);
            layout_select_front.setEnabled(true);
            imgIdentitycardFront.setEnabled(true);
            layout_select_behind.setEnabled(true);
            imgIdentitycardBehind.setEnabled(true);
            layout_handIDCard.setEnabled(true);
            img_handIDCard.setEnabled(true);
            layout_select_businesslicense.setEnabled(true);
            img_businesslicense.setEnabled(true);
            // Delete icons follow only the server-stored paths here. A path picked this session
            // shows its own icon from onActivityResult instead.
            if (null != mRealnameAuth) {
                if (!TextUtils.isEmpty(mRealnameAuth.getId_card_front_path())) {
                    imgDetelteFront.setVisibility(View.VISIBLE);
                } else {
                    imgDetelteFront.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(mRealnameAuth.getId_card_back_path())) {
                    imgDetelteBehind.setVisibility(View.VISIBLE);
                } else {
                    imgDetelteBehind.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(mRealnameAuth.getNamecard_path())) {
                    img_detelte_handIDCard.setVisibility(View.VISIBLE);
                } else {
                    img_detelte_handIDCard.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(mRealnameAuth.getLicence_path())) {
                    img_detelte_businesslicense.setVisibility(View.VISIBLE);
                } else {
                    img_detelte_businesslicense.setVisibility(View.GONE);
                }
            }
            // After a rejected or approved form is unlocked, this label tells the user that the
            // next tap on the button submits.
            tvBottom.setText("提交申请");
        }
    }

    @OnClick({R.id.layout_back, R.id.layout_header, R.id.tv_bottom, R.id.tv_mainbrands,
            R.id.layout_select_front, R.id.img_identitycard_front, R.id.img_detelte_front,
            R.id.layout_select_behind, R.id.img_identitycard_behind, R.id.layout_handIDCard, R.id.img_handIDCard,
            R.id.img_detelte_handIDCard, R.id.layout_select_businesslicense, R.id.img_businesslicense,
            R.id.img_detelte_behind, R.id.img_detelte_businesslicense, R.id.img_header_right})
    public void onClick(View view) {
        // The numbers passed to selectePicture come back as request codes in onActivityResult: 1
        // avatar, 2 front, 3 back, 6 hand-held, 4 licence.
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.layout_header:
                selectePicture(1);
                break;
            case R.id.tv_mainbrands:
                // Passes the current brands so the chooser can show them as chosen. The result
                // returns under request code 5 as the "brandlist" extra.
                Intent brandIntent = new Intent(this, BrandChooseActivity.class);
                if (null != mBrandList) {
                    brandIntent.putExtra("choosedBrandList", (Serializable) mBrandList);
                }
                startActivityForResult(brandIntent, 5);
                break;
            case R.id.layout_select_front://正面
            case R.id.img_identitycard_front:
                selectePicture(2);
                break;
            case R.id.img_detelte_front:
                // Clears only this session's pick and preview. A path already stored on the auth
                // record is untouched, so submit's required-image check can still pass.
                frontImgPath = "";
                imgDetelteFront.setVisibility(View.GONE);
                imgIdentitycardFront.setVisibility(View.GONE);
                mBitmap_font = null;
                break;
            case R.id.layout_select_behind://反面
            case R.id.img_identitycard_behind:
                selectePicture(3);
                break;
            case R.id.img_detelte_behind:
                behindImgPath = "";
                imgDetelteBehind.setVisibility(View.GONE);
                imgIdentitycardBehind.setVisibility(View.GONE);
                mBitmap_behind = null;
                break;
            case R.id.layout_handIDCard:
            case R.id.img_handIDCard:
                selectePicture(6);
                break;
            case R.id.img_detelte_handIDCard:
                handIDCardImgPath = "";
                img_detelte_handIDCard.setVisibility(View.GONE);
                img_handIDCard.setVisibility(View.GONE);
                mBitmap_handIDCard = null;
                break;
            case R.id.layout_select_businesslicense://营业执照
            case R.id.img_businesslicense:
                selectePicture(4);
                break;
            case R.id.img_detelte_businesslicense:
                businesslicenseImgPath = "";
                img_detelte_businesslicense.setVisibility(View.GONE);
                img_businesslicense.setVisibility(View.GONE);
                mBitmap_businesslicense = null;
                break;
            case R.id.tv_bottom:
                // Two-step behaviour: for rejected or approved, the first tap unlocks the form and
                // the next tap submits. Unapproved or empty status submits at once. Waiting and
                // unknown statuses only hide the banner.
                layoutCheckingstatus.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(approved_status_code)) {
                    switch (approved_status_code) {
                        case "unapproved":
                            submit();
                            break;
                        case "rejected":
                        case "approved":
                            if (!isEditable) {
                                isEditable = true;
                                updateView();
                            } else {
                                submit();
                            }
                            break;
                    }
                } else {
                    submit();
                }
                break;
            case R.id.img_header_right:
                Intent intent_linkserver = new Intent(this, KoudaiServerActivity.class);
                startActivity(intent_linkserver);
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast, so nothing is uploaded until
     * every field passes.
     */
    private void submit() {
        // An avatar is required only if the user has none stored and none was picked. When there
        // is no user this check is skipped.
        if (null != mUser && TextUtils.isEmpty(mUser.getAvatar()) && TextUtils.isEmpty(selectedAvatarImgPath)) {
            Toast.makeText(ApproveActivity.this, "请选择头像", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(etUsername.getText().toString().trim())) {
            Toast.makeText(ApproveActivity.this, "请填写真实姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(etIDCardNum.getText().toString().trim())) {
            Toast.makeText(ApproveActivity.this, "请填写身份证号", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // The trimmed number must pass IDCardValidate before the company name is even looked
            // at.
            if (!IDCardValidate.isValid(etIDCardNum.getText().toString().trim())) {
                Toast.makeText(ApproveActivity.this, "请填写正确的身份证号", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (TextUtils.isEmpty(etCompanyName.getText().toString().trim())) {
            Toast.makeText(ApproveActivity.this, "请填写公司全称", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each image needs either a stored server path or a new pick. All four image checks are
        // skipped when the user has no auth record.
        if (null != mRealnameAuth && TextUtils.isEmpty(mRealnameAuth.getId_card_front_path()) && TextUtils.isEmpty(frontImgPath)) {
            Toast.makeText(ApproveActivity.this, "请上传身份证正面图片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (null != mRealnameAuth && TextUtils.isEmpty(mRealnameAuth.getId_card_back_path()) && TextUtils.isEmpty(behindImgPath)) {
            Toast.makeText(ApproveActivity.this, "请上传身份证反面图片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (null != mRealnameAuth && TextUtils.isEmpty(mRealnameAuth.getNamecard_path()) && TextUtils.isEmpty(handIDCardImgPath)) {
            Toast.makeText(ApproveActivity.this, "请上传手持身份证正面图片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (null != mRealnameAuth && TextUtils.isEmpty(mRealnameAuth.getLicence_path()) && TextUtils.isEmpty(businesslicenseImgPath)) {
            Toast.makeText(ApproveActivity.this, "请上传营业执照图片", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before any request starts, so the flag stays set even if an upload or the submit
        // later fails.
        UserFragment.isRefreshUserInfo = true;//提交之后,刷新"我的"页面缓存
        loadingDialog = UIHelper.showLoadingDialog(this);
        // Reset here because a failed earlier attempt leaves the counter at -1 or lower.
        mUploading = 0;
        // Each upload method raises mUploading itself, and only after its file was resolved.
        if (!TextUtils.isEmpty(selectedAvatarImgPath)) {//上传头像
            uploadAvatar();
        }
        if (!TextUtils.isEmpty(frontImgPath)) {//上传身份证正面
            uploadPicture(0, frontImgPath);
        }
        if (!TextUtils.isEmpty(behindImgPath)) {//上传身份证反面
            uploadPicture(1, behindImgPath);
        }
        if (!TextUtils.isEmpty(handIDCardImgPath)) {//上传手持身份证正面
            uploadPicture(2, handIDCardImgPath);
        }
        if (!TextUtils.isEmpty(businesslicenseImgPath)) {//上传营业执照
            uploadPicture(3, businesslicenseImgPath);
        }
        // The upload calls above only start their requests. The auth record is sent once the last
        // of them has succeeded (uploaded), or here when there is none.
        if (mUploading == 0) submitRealnameAuth();
    }

    //一个上传结束(没有回复时responseStr为null)：全部成功后提交认证信息，有一个失败则不提交
    private void uploaded(String responseStr) {
        // An upload counts as a success only when the parsed reply's Code is 0. Failures reach
        // here with a null string from onFailure.
        final boolean success = OkHttpManager.answer(responseStr, null).getIntValue("Code") == 0;
        // OkHttp calls back on its own threads. Posting the counter change to the UI thread keeps
        // it serial and makes it run only after submit has finished counting.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!success) {
                    // Once the counter is -1, later successes only push it further below zero and
                    // never reach zero, so the auth record is not sent for this attempt.
                    mUploading = -1;
                    hintLoadingDialog();
                    Toast.makeText(ApproveActivity.this, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                } else if (--mUploading == 0) {
                    submitRealnameAuth();
                }
            }
        });
    }

    /**
     * Safe to call more than once, since the dialog reference is cleared after dismissing.
     */
    private void hintLoadingDialog() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Request codes read by onActivityResult: 1 avatar, 2 ID card front, 3 ID card back, 4
     * business licence, 6 hand-held ID card photo, and 5 for the brand chooser. Without both
     * permissions nothing is launched here; only the permission prompt with code 111 is shown,
     * and once they are allowed onPermissionsGranted opens the picker under the slot's code.
     */
    private void selectePicture(int requestCode) {
        mPictureRequestCode = requestCode;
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
        if (null != data) {
            if (1 == requestCode) {
                ArrayList<String> imgs = BGAPhotoPickerActivity.getSelectedImages(data);
                if (null != imgs && imgs.size() > 0) {
                    selectedAvatarImgPath = imgs.get(0);
                    if (!TextUtils.isEmpty(selectedAvatarImgPath)) {
                        // The path is kept even if decoding fails. In that case no preview or
                        // delete icon appears, but submit still uploads the file.
                        mAvatarBitmap = BitmapUtil.getimage(selectedAvatarImgPath);
                        if (null != mAvatarBitmap) {
                            imgHeader.setImageBitmap(mAvatarBitmap);
                        }
                    }
                }
            } else if (2 == requestCode) {
                ArrayList<String> imgs = BGAPhotoPickerActivity.getSelectedImages(data);
                if (null != imgs && imgs.size() > 0) {
                    frontImgPath = imgs.get(0);
                    if (!TextUtils.isEmpty(frontImgPath)) {
                        mBitmap_font = BitmapUtil.getimage(frontImgPath);
                        if (null != mBitmap_font) {
                            imgDetelteFront.setVisibility(View.VISIBLE);
                            imgIdentitycardFront.setVisibility(View.VISIBLE);
                            imgIdentitycardFront.setImageBitmap(mBitmap_font);
                        }
                    }
                }
            } else if (3 == requestCode) {
                ArrayList<String> imgs = BGAPhotoPickerActivity.getSelectedImages(data);
                if (null != imgs && imgs.size() > 0) {
                    behindImgPath = imgs.get(0);
                    if (!TextUtils.isEmpty(behindImgPath)) {
                        mBitmap_behind = BitmapUtil.getimage(behindImgPath);
                        if (null != mBitmap_behind) {
                            imgDetelteBehind.setVisibility(View.VISIBLE);
                            imgIdentitycardBehind.setVisibility(View.VISIBLE);
                            imgIdentitycardBehind.setImageBitmap(mBitmap_behind);
                        }
                    }
                }
            } else if (4 == requestCode) {
                ArrayList<String> imgs = BGAPhotoPickerActivity.getSelectedImages(data);
                if (null != imgs && imgs.size() > 0) {
                    businesslicenseImgPath = imgs.get(0);
                    if (!TextUtils.isEmpty(businesslicenseImgPath)) {
                        mBitmap_businesslicense = BitmapUtil.getimage(businesslicenseImgPath);
                        if (null != mBitmap_businesslicense) {
                            img_detelte_businesslicense.setVisibility(View.VISIBLE);
                            img_businesslicense.setVisibility(View.VISIBLE);
                            img_businesslicense.setImageBitmap(mBitmap_businesslicense);
                        }
                    }
                }
            } else if (6 == requestCode) {
                ArrayList<String> imgs = BGAPhotoPickerActivity.getSelectedImages(data);
                if (null != imgs && imgs.size() > 0) {
                    handIDCardImgPath = imgs.get(0);
                    if (!TextUtils.isEmpty(handIDCardImgPath)) {
                        mBitmap_handIDCard = BitmapUtil.getimage(handIDCardImgPath);
                        if (null != mBitmap_handIDCard) {
                            img_detelte_handIDCard.setVisibility(View.VISIBLE);
                            img_handIDCard.setVisibility(View.VISIBLE);
                            img_handIDCard.setImageBitmap(mBitmap_handIDCard);
                        }
                    }
                }
            } else if (5 == requestCode) {
                // The chooser's result is read under the "brandlist" key, which differs from the
                // "choosedBrandList" key sent out.
                List<Brand> brands = (List<Brand>) data.getSerializableExtra("brandlist");
                // mBrandList and the label are replaced only by a non-empty list, the label in the
                // same "A,B,C" form, otherwise the previous choice and text stay.
                if (null != brands && brands.size() > 0) {
                    mBrandList = brands;
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < mBrandList.size(); i++) {
                        Brand brand = mBrandList.get(i);
                        if (i != mBrandList.size() - 1) {
                            sb.append(brand.getName() + ",");
                        } else {
                            sb.append(brand.getName());
                        }
                    }
                    tvMainbrands.setText(sb.toString());
                }
            }
        }
    }

    //提交成功后，弹出提示框
    private void showDialog() {
        // Shows a confirmation dialog after a successful submit, and its button is the only way
        // out to close the screen.
        LayoutInflater mInflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = mInflater.inflate(R.layout.dialog_submitapprove, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // The custom layout is set after show, and the button is looked up in that inflated
        // layout.
        dialog.setContentView(layout);
        //自定义布局应该在这里添加，要在dialog.show()的后面
        Button negativeButton = (Button) layout.findViewById(R.id.negativeButton);
        negativeButton
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Closes the screen together with the dialog, returning the user to the
                        // previous page.
                        finish();
                    }
                });
    }

    //提交认证信息
    private void submitRealnameAuth() {
        // Reads the form fields at send time. Any edits made while uploads were running are
        // included.
        JSONObject reqJson = new JSONObject();
        try {
            reqJson.put("realname", etUsername.getText().toString().trim());
            reqJson.put("id_card_no", etIDCardNum.getText().toString().trim());
            reqJson.put("company_name", etCompanyName.getText().toString().trim());
            reqJson.put("service_type_code", mCompanyType);
            // brand_ids is left out entirely when no brand is chosen, rather than sent as an empty
            // array.
            if (null != mBrandList && mBrandList.size() > 0) {
                JSONArray brandIdArray = new JSONArray();
                for (Brand brand : mBrandList) {
                    brandIdArray.put(brand.getId());
                }
                reqJson.put("brand_ids", brandIdArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Tagged with TAG, which the request manager receives along with the body and listeners.
        VolleyManager.newInstance().PutjsonRequest(TAG, "https://client.example/ucenter/new_realname_auth", reqJson,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject orgJSONObject) {
                        // The loading dialog is closed on every response path, including a null
                        // body.
                        hintLoadingDialog();
                        if (null != orgJSONObject) {
                            try {
                                // The reply is re-parsed to read Code. A non-zero Code shows the
                                // server's Msg, and a parse or read error is only printed.
                                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(orgJSONObject.toString());
                                int Code = jsonObject.getInteger("Code");
                                if (Code == 0) {
                                    showDialog();
                                } else {
                                    Toast.makeText(ApproveActivity.this, jsonObject.getString("Msg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or HTTP failure leaves the form as it was, so the user can tap
                        // submit again.
                        hintLoadingDialog();
                        Toast.makeText(ApproveActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //上传个人头像
    private void uploadAvatar() {
        // Sends the picked avatar as a single file with no extra fields, and its reply feeds the
        // shared counter through uploaded.
        List<File> files = new ArrayList<>();
        try {
            files.add(FileUtils.getFile(this, selectedAvatarImgPath));
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        mUploading++;
        OkHttpManager.newInstance().uploadFile("https://client.example/ucenter/upload_avatar", files, null, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                uploaded(null);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // The body is read once as text and handed on for the Code check.
                uploaded(response.body().string());
            }
        });
    }

    //上传图片
    private void uploadPicture(int type, String imgPath) {
        // The type values come from submit: 0 ID front, 1 ID back, 2 hand-held ID, 3 business
        // licence. The value is sent as a string form field with the file.
        List<File> files = new ArrayList<>();
        try {
            files.add(FileUtils.getFile(this, imgPath));
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type + "");
        // Counted only after the file resolved, which keeps the counter equal to the number of
        // callbacks still expected.
        mUploading++;
        OkHttpManager.newInstance().uploadFile("https://client.example/ucenter/realname_auth/upload_picture", files, map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                uploaded(null);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // An OkHttp response body can be read only once: it is logged, then its Code read.
                String responseStr = response.body().string();
                Logg.v(TAG, "=======================================");
                Logg.v(TAG, "图片提交 === " + responseStr);
                Logg.v(TAG, "=======================================");
                uploaded(responseStr);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions maps the raw result to onPermissionsGranted or onPermissionsDenied on
        // this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The permission request code is ignored. The slot saved by selectePicture decides where
        // the result is delivered.
        startActivityForResult(BGAPhotoPickerActivity.newIntent(this, FileUtils.getPicturesCatchFile(this), 1, null, false), mPictureRequestCode);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the photo permission request, code 111, shows the refusal toast.
        if (requestCode == 111) {
            Toast.makeText(this, "您拒绝了「拍照」所需的相关权限！", Toast.LENGTH_SHORT).show();
        }
    }
}
