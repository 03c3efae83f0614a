/*
 * Lets the user publish a resource made of text and up to nine picked photos. The header's publish
 * button sends the text and the image count in one POST. If images were chosen, the resource_id
 * from that response is used to upload each image in its own request, and the server's attachment
 * and received counts decide when the publish is complete. Network callbacks do not touch views:
 * they set the shared Msg field and post a code to the handler, which shows a warning for code 1,
 * or for code 2 toasts, posts a RefreshFilterResourceEvent and finishes the activity.
 */
package com.ralmevio.koudai1.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mic.etoast2.Toast;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.event.RefreshFilterResourceEvent;
import com.ralmevio.koudai1.http.OkHttpManager;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.ScrollEditText;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.sneaker.Sneaker;
import com.ralmevio.koudai1.ui.takephoto.activity.BGAPhotoPickerActivity;
import com.ralmevio.koudai1.ui.takephoto.activity.BGAPhotoPickerPreviewActivity;
import com.ralmevio.koudai1.ui.takephoto.widget.BGASortableNinePhotoLayout;
import com.ralmevio.koudai1.utils.FileUtils;
import com.ralmevio.koudai1.utils.Logg;
import com.ralmevio.koudai1.utils.OtherUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class PublishResourceActivity extends BaseFragmentActivity implements View.OnClickListener , EasyPermissions.PermissionCallbacks,BGASortableNinePhotoLayout.Delegate{
    /**
     * Serves as both the Volley request tag and the log tag.
     */
    public static final String TAG = "PublishResourceActivity";
    private LinearLayout layout_back;
    private TextView tv_header_right;
    private TextView tv_textcount;
    private TextView tv_title;
    private View view_header_line;
    private ScrollEditText edittext;
    private BGASortableNinePhotoLayout mPhotosSnpl;
    private LoadingDialog loadingDialog;
    /**
     * Text the handler shows for code 1; it must be assigned before that code is sent, because the
     * handler reads it only when the message runs.
     */
    private String Msg;
    /**
     * Set from the publish response; every image upload URL and form carries it.
     */
    private String resource_id;//资源ID
    /**
     * Paths of the chosen photos, kept in grid order so that a grid position also indexes this
     * list.
     */
    private ArrayList<String> mSelectedImages = new ArrayList<>();

    private static final int REQUEST_CODE_PHOTO_PREVIEW = 2;
    //图片选择器的权限请求码
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;
    /**
     * Shares the value 1 with the permission request code; the two arrive through different
     * callbacks, onActivityResult and the permission result.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    /**
     * Created while the activity is constructed, so handleMessage runs on that thread and may
     * update views whichever thread a network callback comes from.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Sneaker.with(PublishResourceActivity.this)
                            .setMessage(Msg)
                            .sneakWarningNoIcon();
                    break;
                case 2:
                    Toast.makeText(PublishResourceActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new RefreshFilterResourceEvent());
                    OtherUtils.delayFinishActivity(PublishResourceActivity.this);
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publishresource);

        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        layout_back.setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("发布资源");
        tv_header_right = (TextView) findViewById(R.id.tv_header_right);
        tv_header_right.setVisibility(View.VISIBLE);
        tv_header_right.setTextColor(getResources().getColor(R.color.text_color_blue));
        tv_header_right.setText("发布");
        tv_header_right.setOnClickListener(this);
        view_header_line = findViewById(R.id.view_header_line);
        view_header_line.setVisibility(View.VISIBLE);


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
                // The counter shows the raw length, spaces included, even though publishing trims
                // the text.
                tv_textcount.setText(""+s.length());

            }
        });

        mPhotosSnpl = (BGASortableNinePhotoLayout) findViewById(R.id.img_pickpicture);
        // The grid holds at most nine photos; choicePhotoWrapper asks the picker only for the
        // slots still free.
        mPhotosSnpl.setMaxItemCount(9);
        mPhotosSnpl.setEditable(true);
        mPhotosSnpl.setPlusEnable(true);
        // Sorting is off, so dragging cannot reorder the grid away from mSelectedImages.
        mPhotosSnpl.setSortable(false);
        mPhotosSnpl.setDelegate(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_header_right:
                // Publishing needs either non-blank text or at least one photo; whitespace-only
                // text with no photo gets a warning and nothing is sent.
                if(TextUtils.isEmpty(edittext.getText().toString().trim())&&mSelectedImages.size()==0){
                    Msg="请填写要发布的资源";
                    handler.sendEmptyMessage(1);
                    return;
                }
                publish();
                break;
        }
    }

    private  void publish(){
        // The dialog stays open through the POST and, when images follow, until the uploads finish
        // or one fails.
        loadingDialog = UIHelper.showLoadingDialog(this);
        HashMap<String,String> reqMap = new HashMap<>();
        // Blank text is left out of the form entirely rather than sent as an empty value.
        if(!TextUtils.isEmpty(edittext.getText().toString().trim())){
            reqMap.put("content",edittext.getText().toString().trim());
        }

            // The count is always sent, as "0" for a text-only publish.
            reqMap.put("image_count",""+mSelectedImages.size());

        VolleyManager.newInstance().GsonPostRequest(TAG, reqMap, "https://api.carshop.example/ucenter/resources", JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Code 0 means the resource was accepted; any other code closes the dialog and
                    // shows the server's Msg.
                    int Code = response.getInteger("Code");
                    if (Code == 0) {
                        // With images, success is not reported yet: the dialog is left open, and
                        // uploadImage takes over once the response carries a non-empty
                        // resource_id.
                        if(mSelectedImages.size()>0) {
                            JSONObject data = response.getJSONObject("Data");
                            if (data != null) {
                                resource_id = data.getString("resource_id");
                                if (!TextUtils.isEmpty(resource_id)) {
                                    uploadImage();
                                }
                            }
                        }else {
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
                    // A response that fails JSON access closes the dialog and shows a generic
                    // retry message.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    Msg = "发布失败，请重试";
                    handler.sendEmptyMessage(1);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                // Every Volley error, server error statuses included, is reported with the
                // no-network message.
                Msg = getResources().getString(R.string.no_network_connection_toast);
                handler.sendEmptyMessage(1);
            }
        });
    }

    private void uploadImage() {
        // Reuses the dialog that publish left open, and shows a new one only if it has been
        // cleared in the meantime.
        if (loadingDialog == null) {
            loadingDialog = UIHelper.showLoadingDialog(this);
        }
        // Starts one request per image without waiting for earlier ones, so the responses can
        // arrive in any order.
        for (int i = 0; i < mSelectedImages.size(); i++) {
            final HashMap<String, String> reqMap = new HashMap<>();
            reqMap.put("resource_id", resource_id);
            List<File> files = new ArrayList<>();
            try {
                // If a path cannot be turned into a file, the exception is only printed and the
                // request still goes out with an empty file list.
                files.add(FileUtils.getFile(this, mSelectedImages.get(i)));
            } catch (Exception e) {
                e.printStackTrace();
            }

            OkHttpManager.newInstance().uploadFile("https://api.carshop.example/ucenter/resources/"+resource_id+"/upload_image", files, reqMap, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    dismissLoadingDialog();
                    Msg = "发布失败，请重试";
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    // The body is read once as text; an empty body is reported as empty data
                    // further down.
                    final String PicResultData = response.body().string();
                    Logg.v(TAG, "发布结果 === " + PicResultData);
                    try {
                        if (!TextUtils.isEmpty(PicResultData)) {
                            JSONObject jsonObject = JSONObject.parseObject(PicResultData);
                            int Code = jsonObject.getInteger("Code");
                            if (Code == 0) {
                                JSONObject data = jsonObject.getJSONObject("Data");
                                if (data != null) {
                                    int attachment_count = data.getInteger("attachment_count");
                                    int received_count = data.getInteger("received_count");
                                    // Only the response whose counts match completes the publish.
                                    // For example, with three images, responses reporting 1 and 2
                                    // received out of 3 send nothing and leave the dialog open,
                                    // and the one reporting 3 of 3 triggers success.
                                    if (attachment_count == received_count) {
                                        dismissLoadingDialog();
                                        handler.sendEmptyMessage(2);
                                    }
                                } else {
                                    dismissLoadingDialog();
                                    Msg = "返回数据为空，请重试";
                                    handler.sendEmptyMessage(1);
                                }
                            } else {
                                dismissLoadingDialog();
                                Msg = jsonObject.getString("Msg");
                                handler.sendEmptyMessage(1);
                            }

                        } else {
                            dismissLoadingDialog();
                            Msg = "返回数据为空，请重试";
                            handler.sendEmptyMessage(1);
                        }
                    } catch (RuntimeException e) {
                        dismissLoadingDialog();
                        Msg = "发布失败，请重试";
                        handler.sendEmptyMessage(1);
                    }

                }
            });

        }


    }


    /**
     * Synchronized so that several upload callbacks check and clear the dialog one at a time,
     * which means it is dismissed only once.
     */
    private synchronized void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {

        // The add tile goes through the permission check before the picker opens.
        choicePhotoWrapper();

    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removes the same position from the grid and the list to keep them aligned; the size
        // check skips the list when it is empty.
        mPhotosSnpl.removeItem(position);
        if(mSelectedImages.size()>0){
            mSelectedImages.remove(position);
        }

    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Opens the preview over the grid's current paths at the tapped position; its result
        // replaces the whole selection in onActivityResult.
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this, mPhotosSnpl.getMaxItemCount(), models, models, position, false), REQUEST_CODE_PHOTO_PREVIEW);

    }

    /**
     * EasyPermissions calls this method again once the permissions are granted, so the picker
     * opens without a second tap.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            File takePhotoDir = FileUtils.getPicturesCatchFile(PublishResourceActivity.this);
            // Asks the picker for only the free slots; for example, six photos already in the grid
            // leave 9 - 6 = 3.
            startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir, mPhotosSnpl.getMaxItemCount() - mPhotosSnpl.getItemCount(), null, false), REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls the granted or denied callback and
        // reruns the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Nothing to do here, because the annotated choicePhotoWrapper is rerun to open the picker.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            android.widget.Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Picked images are appended to both the grid and the list, so their orders stay in step.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO && data != null) {
            ArrayList<String> imgs = BGAPhotoPickerActivity.getSelectedImages(data);
            mPhotosSnpl.addMoreData(imgs);
            mSelectedImages.addAll(imgs);

        } else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW && data != null) {
            // The preview result is taken whatever its result code, as long as data comes back.
            ArrayList<String>   imgs = BGAPhotoPickerPreviewActivity.getSelectedImages(data);
            mPhotosSnpl.setData(imgs);
            // the preview returns the whole selection, which replaces the current one
            mSelectedImages.clear();
            mSelectedImages.addAll(imgs);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard each time the screen is paused.
        UIHelper.closeSofrKeyboard(PublishResourceActivity.this);
    }


}
