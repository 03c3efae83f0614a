/*
 * Records that a payment has been received for an order. The user enters an amount, picks a date
 * and hour, attaches up to nine images, chooses a finance user and picks a deposit or balance
 * category. Submitting posts these fields with Volley. When the server returns Code 0, the images
 * are uploaded with OkHttp under the returned target_id. Outcomes reach the UI through the
 * handler: message 1 shows the shared Msg text as a warning, and message 2 posts an EventBus
 * refresh event, opens ReturnDetailActivity and finishes. The loading dialog stays open from
 * submit through the upload and is dismissed and nulled on every reported end path.
 */
package com.ralmevio.koudai1.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.event.UpdateOrderDebitDetail;
import com.ralmevio.koudai1.http.OkHttpManager;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.SaleManItem;
import com.ralmevio.koudai1.ui.CustomPopWindow;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.sneaker.Sneaker;
import com.ralmevio.koudai1.ui.takephoto.activity.BGAPhotoPickerActivity;
import com.ralmevio.koudai1.ui.takephoto.activity.BGAPhotoPickerPreviewActivity;
import com.ralmevio.koudai1.ui.takephoto.widget.BGASortableNinePhotoLayout;
import com.ralmevio.koudai1.utils.FileUtils;
import com.ralmevio.koudai1.utils.Logg;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ReturnConfirmActivity extends BaseFragmentActivity implements EasyPermissions.PermissionCallbacks,
        BGASortableNinePhotoLayout.Delegate{
    /**
     * EasyPermissions uses this code to call choicePhotoWrapper again once both permissions are
     * granted, and onPermissionsDenied compares against it.
     */
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;
    private static final int REQUEST_CODE_PHOTO_PREVIEW = 2;
    /**
     * This has the same value as the permission code, but it comes back through onActivityResult
     * rather than onRequestPermissionsResult. The finance chooser uses the literal 0 instead.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    public static final String TAG = ReturnConfirmActivity.class.getSimpleName();
    @BindView(R.id.et_apply_price)
    EditText et_apply_price;
    @BindView(R.id.tv_choosefinance)
    TextView tv_choosefinance;
    @BindView(R.id.img_pickpicture)
    BGASortableNinePhotoLayout mPhotosSnpl;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_return_time)
    TextView tv_return_time;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Set from the chooser result. The validation in onClick keeps it non-null before submit
     * dereferences it.
     */
    private SaleManItem mFinance;
    /**
     * Set only by the time picker. Submit sends it as whole Unix seconds.
     */
    private Date mDate;
    /**
     * Text for handler message 1. Each sender assigns it just before sending, including the
     * network callbacks.
     */
    private String Msg;
    /**
     * Each end path dismisses and nulls it, so uploadImage can tell whether a dialog is already
     * showing.
     */
    private LoadingDialog loadingDialog;
    private String order_id;
    private CustomPopWindow mCustomPopWindow;
    /**
     * Local image paths, kept index-aligned with the photo layout.
     */
    private ArrayList<String> mSelectedImages = new ArrayList<>();
    /**
     * Sent as category_code. Only the popup changes it: the deposit option sets prepayment and the
     * balance option sets remaining.
     */
    private String category_code = "prepayment";
    /**
     * Filled from the create response. It is used in the upload URL and passed to the detail
     * screen on success.
     */
    private String target_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_returnconfirm);
        ButterKnife.bind(this);
        order_id = getIntent().getStringExtra("order_id");
        tv_title.setText("收款确认");
        // Nine is the cap the picker works from when it asks for the remaining free slots.
        mPhotosSnpl.setMaxItemCount(9);
        mPhotosSnpl.setEditable(true);
        mPhotosSnpl.setPlusEnable(true);
        // With sorting off, layout positions keep matching mSelectedImages, which the delete
        // callback removes by index.
        mPhotosSnpl.setSortable(false);
        mPhotosSnpl.setDelegate(this);
    }

    @OnClick({R.id.tv_choosefinance, R.id.tv_return_time, R.id.tv_type, R.id.tv_submit, R.id.layout_back})
    public void onClick(View view) {
        switch (view.getId()) {
            //提交
            case R.id.tv_submit:
                // The checks run in order (amount, time, images, finance), so only the first
                // missing field is reported. The amount is tested after trimming and only for
                // emptiness.
                if (TextUtils.isEmpty(et_apply_price.getText().toString().trim())) {
                    Msg = "请填写收款金额";
                    handler.sendEmptyMessage(1);
                } else if (mDate == null) {
                    Msg = "请选择收款时间";
                    handler.sendEmptyMessage(1);
                } else if (mSelectedImages.size() == 0) {
                    Msg = "请上传收款凭证";
                    handler.sendEmptyMessage(1);
                } else if (mFinance == null) {
                    Msg = "请选择财务";
                    handler.sendEmptyMessage(1);
                } else {
                    submit();
                }
                break;
            //返回
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_type:
                showPopupWindow();
                break;
            //选择到账时间
            case R.id.tv_return_time:
                // If closing the keyboard fails, the error is ignored so the picker still opens.
                try {
                    UIHelper.closeSofrKeyboard(this);
                } catch (Exception e) {
                }
                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        mDate = date;
                        // The pattern stops at the hour, and the 时 suffix is appended. For
                        // example, a pick at hour 14 ends in "14时".
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");
                        tv_return_time.setText(sdf.format(date) + "时");
                    }
                }).setType(new boolean[]{true, true, true, true, false, false})// 只显示年月日时
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setContentTextSize(18)//滚轮文字大小
                        .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                        .isCyclic(false)//是否循环滚动
                        .setSubmitColor(Color.parseColor("#74a1e3"))//确定按钮文字颜色
                        .setCancelColor(Color.parseColor("#74a1e3"))//取消按钮文字颜色
                        .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .isDialog(false)//是否显示为对话框样式
                        .build();
                pvTime.show();
                break;
            //选择财务
            case R.id.tv_choosefinance:
                // The role_name extra asks the chooser for finance users. Request code 0
                // identifies this result in onActivityResult.
                Intent intent = new Intent(this, ChooseApproveUserActivity.class);
                intent.putExtra("role_name", "finance");
                startActivityForResult(intent, 0);
                break;
        }
    }

    //弹出popupWindow，选择收款类型
    private void showPopupWindow() {
        // The view is inflated without a parent. handleLogic wires its options before the window
        // is built.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_menu_return, null);
        //处理popWindow 显示内容
        handleLogic(contentView);
        //创建并显示popWindow
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(false)
                .create()
                .showAsDropDown(tv_type, 0, -50);
    }

    private void handleLogic(View contentView) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window closes first. Any click on a view other than the two options only
                // closes it.
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.tv_return_downpayment:
                        category_code = "prepayment";
                        tv_type.setText("定金");
                        break;
                    case R.id.tv_return_balance:
                        category_code = "remaining";
                        tv_type.setText("尾款");
                        break;
                }
            }
        };
        contentView.findViewById(R.id.tv_return_downpayment).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_return_balance).setOnClickListener(listener);

    }

    //提交
    private void submit() {
        // After a successful create with images, this same dialog stays up through uploadImage.
        loadingDialog = UIHelper.showLoadingDialog(this);
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("order_id",order_id);
        reqMap.put("category_code",category_code);
        reqMap.put("finance_user_id",mFinance.getUser_id());
        // Milliseconds are divided down to seconds and sent as a string. For example,
        // 1234567890123 becomes "1234567890".
        reqMap.put("credit_date",mDate.getTime()/1000+"");
        // The raw text is sent: it is not trimmed or parsed.
        reqMap.put("amount",et_apply_price.getText().toString());
        VolleyManager.newInstance().GsonPostRequest(TAG, reqMap, "https://client.example/ucenter/v25/credit/info/create", JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int code = response.getInteger("Code");
                    if (code == 0) {
                        // With images, the dialog stays open and the upload starts, but only when
                        // Data holds a non-empty target_id.
                        if (mSelectedImages.size() > 0) {
                            JSONObject data = response.getJSONObject("Data");
                            if (data != null) {
                                target_id =  data.getString("target_id");
                                if(!TextUtils.isEmpty(target_id)){
                                    uploadImage(target_id);
                                }
                            }
                        } else {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                            handler.sendEmptyMessage(2);
                        }
                    } else {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        Msg = response.getString("Msg");
                        handler.sendEmptyMessage(1);
                    }
                } catch (JSONException e) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error, including error statuses from the server, is reported with
                // the no-network string.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                Msg = getResources().getString(R.string.no_network_connection_toast);
                handler.sendEmptyMessage(1);
            }
        });
    }

    //附件上传
    private void uploadImage(String target_id) {
        // The dialog from submit is reused, and a new one is shown only if none is open.
        if (loadingDialog == null) {
            loadingDialog = UIHelper.showLoadingDialog(this);
        }
        List<File> files = new ArrayList<>();
        // The loop runs inside one try. The first path that throws ends it, and files gathered
        // before that point are still uploaded.
        try {
            for (String img_local_path : mSelectedImages) {
                files.add(FileUtils.getFile(this, img_local_path));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // target_id is appended as it is. The type and category codes are fixed.
        String url = "https://client.example/ucenter/v25/attachments/upload" + "?target_id=" + target_id + "&type_code=paying_invoices&category_code=credit";
        OkHttpManager.newInstance().uploadFile(url, files,null, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                Msg = "附件上传失败，请重试";
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // The body is read once into a string and then reused for logging and parsing.
                String responseStr = response.body().string();
                Logg.v(TAG, "附件上传结果 === " + responseStr);
                if (!TextUtils.isEmpty(responseStr)) {
                    // OkHttpManager.answer turns the body into a JSONObject, given the fallback
                    // failure text.
                    JSONObject jsonObject = OkHttpManager.answer(responseStr, "附件上传失败，请重试");
                    int Code = jsonObject.getInteger("Code");
                    if (Code == 0) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        handler.sendEmptyMessage(2);
                    } else {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        Msg = jsonObject.getString("Msg");
                        handler.sendEmptyMessage(1);
                    }
                } else {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    Msg = "附件上传失败，请重试";
                    handler.sendEmptyMessage(1);
                }
            }
        });
    }
    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position,
                                        ArrayList<String> models) {
        // The plus tile goes through the permission wrapper before opening the picker.
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view,
                                           int position,
                                           String model, ArrayList<String> models) {
        // The same position is removed from the layout and from the list. The size guard skips the
        // list when it is empty.
        mPhotosSnpl.removeItem(position);
        if(mSelectedImages.size()>0){
            mSelectedImages.remove(position);
        }
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position,
                                     String model, ArrayList<String> models) {
        // The current models are passed as both the full and selected lists, starting at the
        // tapped image. The returned list replaces the selection in onActivityResult.
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this, mPhotosSnpl.getMaxItemCount(),
                models, models, position, false), REQUEST_CODE_PHOTO_PREVIEW);
    }

    /**
     * Because of this annotation, EasyPermissions reruns the method after a grant, so
     * onPermissionsGranted needs no body.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            File takePhotoDir = FileUtils.getPicturesCatchFile(this);

            // Only the free slots are requested. For example, with a cap of 9 and 4 shown, up to 5
            // more can be picked.
            Intent photoPickerIntent = BGAPhotoPickerActivity.newIntent(this, takePhotoDir, mPhotosSnpl.getMaxItemCount() - mPhotosSnpl.getItemCount(), null, false);
            startActivityForResult(photoPickerIntent, REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passes the result to EasyPermissions, which dispatches to the granted or denied
        // callbacks and the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked paths are appended to the layout and the list in the same order, so their indices
        // stay aligned.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO && data != null) {
            ArrayList<String> imgs = BGAPhotoPickerActivity.getSelectedImages(data);
            mPhotosSnpl.addMoreData(imgs);
            mSelectedImages.addAll(imgs);
        } else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW && data != null) {
            ArrayList<String> imgs = BGAPhotoPickerPreviewActivity.getSelectedImages(data);
            mPhotosSnpl.setData(imgs);
            // 预览返回的是完整列表，替换原有选择
            mSelectedImages.clear();
            mSelectedImages.addAll(imgs);
        }else if (data != null && requestCode == 0 && RESULT_OK == resultCode) {
            mFinance = (SaleManItem) data.getSerializableExtra("user");
            tv_choosefinance.setText(mFinance.getRealname());
        }
    }


    /**
     * Built during construction on the main thread, so messages from background callbacks are
     * handled on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Sneaker.with(ReturnConfirmActivity.this)
                            .setMessage(Msg)
                            .sneakWarningNoIcon();
                    break;
                case 2:
                    // The event is posted before the detail screen opens with target_id and this
                    // screen finishes.
                    EventBus.getDefault().post(new UpdateOrderDebitDetail());
                    Intent intent = new Intent(ReturnConfirmActivity.this, ReturnDetailActivity.class);
                    intent.putExtra("id",target_id);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    };
}
