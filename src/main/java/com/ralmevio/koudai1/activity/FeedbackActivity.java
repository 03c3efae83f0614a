/*
 * Runs a feedback form: the user picks one problem type from a grid filled by a server request,
 * writes a description, may add a contact and up to three images, then submits. Submitting
 * validates the form, posts the text fields, and, when images are attached, uploads each image
 * separately under the feedback id the server returned. A shared counter tracks the uploads, and
 * the success dialog appears only when the last one succeeds. Network callbacks report to the UI
 * through the handler: they set the shared Msg text, then send message 1 to show it or message 2
 * to show success.
 */
package com.ralmevio.koudai1.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.http.OkHttpManager;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.CustomModel;
import com.ralmevio.koudai1.ui.FullGridView;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;
import com.ralmevio.koudai1.ui.sneaker.Sneaker;
import com.ralmevio.koudai1.ui.takephoto.activity.BGAPhotoPickerActivity;
import com.ralmevio.koudai1.ui.takephoto.activity.BGAPhotoPickerPreviewActivity;
import com.ralmevio.koudai1.ui.takephoto.widget.BGASortableNinePhotoLayout;
import com.ralmevio.koudai1.utils.FileUtils;
import com.ralmevio.koudai1.utils.Logg;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Description:意见反馈
 */

public class FeedbackActivity extends BaseFragmentActivity implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks,BGASortableNinePhotoLayout.Delegate{

    public static final String TAG = "FeedbackActivity";

    /**
     * Activity-result codes for the photo picker and the photo preview; onActivityResult tells the
     * two apart by these values.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    private static final int REQUEST_CODE_PHOTO_PREVIEW = 2;

    /**
     * Shares the value 1 with REQUEST_CODE_CHOOSE_PHOTO without clashing, because it only travels
     * through the permission callbacks and never through onActivityResult.
     */
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;

    private LinearLayout layout_back;
    private TextView tv_title;
    private FullGridView gv_feedbacktype;
    private EditText et_FeedbackContent;
    private EditText et_ContactWay;
    private Button btn_submit;

    private BGASortableNinePhotoLayout mPhotosSnpl;//添加图片，多图片选择

    private QuickAdapter<CustomModel> mFeedbackTypeAdapter;
    private List<CustomModel> mFeedbackTypeList;
    /**
     * Stays null until the user taps a grid item; submit refuses to run while it is null.
     */
    private CustomModel mFeedbackType;

    /**
     * Text shown by handler message 1; each sender assigns it just before sending.
     */
    private String Msg;
    private LoadingDialog loadingDialog;
    /**
     * Local image paths kept in the same order as the items in mPhotosSnpl, so deleting by
     * position removes the matching entry from both.
     */
    private ArrayList<String> mSelectedImages=new ArrayList<>();
    /**
     * Id from the feedback POST response; it becomes part of each image upload URL.
     */
    private String feedbackId;
    /**
     * Reset to zero at the start of each upload batch and only changed inside the activity's
     * monitor.
     */
    private int feedbackNum=0;//上传图片成功次数


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("意见反馈");
        layout_back.setOnClickListener(this);
        // Tapping the title opens the photo picker, the same path as tapping the plus cell.
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choicePhotoWrapper();
            }
        });

        gv_feedbacktype = (FullGridView) findViewById(R.id.gv_feedbacktype);
        et_FeedbackContent = (EditText) findViewById(R.id.et_FeedbackContent);
        et_ContactWay = (EditText) findViewById(R.id.et_ContactWay);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);

        mPhotosSnpl = (BGASortableNinePhotoLayout) findViewById(R.id.img_pickpicture);
        // With a limit of three, choicePhotoWrapper passes the picker only the remaining free
        // slots.
        mPhotosSnpl.setMaxItemCount(3);
        mPhotosSnpl.setEditable(true);
        mPhotosSnpl.setPlusEnable(true);
        mPhotosSnpl.setSortable(false);
        mPhotosSnpl.setDelegate(this);

        // initGridView must come first so the adapter exists when the asynchronous type response
        // calls addAll on it.
        initGridView();
        getFeedbackType();
    }

    /**
     * Each cell shows a type name, and its isChecked flag chooses between the blue selected style
     * and the gray unselected style.
     */
    private void initGridView() {
        mFeedbackTypeAdapter = new QuickAdapter<CustomModel>(this, R.layout.layout_gridview_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, CustomModel item) {
                TextView textView = (TextView) helper.getView().findViewById(R.id.textview);
                textView.setText(item.getName());
                if(!item.isChecked){
                    textView.setTextColor(getResources().getColor(R.color.text_color_black));
                    textView.setBackgroundResource(R.drawable.shape_bg_ligthgray);
                }else{
                    textView.setTextColor(getResources().getColor(R.color.text_color_blue));
                    textView.setBackgroundResource(R.drawable.shape_bg_lightblue);
                }
            }
        };

        gv_feedbacktype.setAdapter(mFeedbackTypeAdapter);

        gv_feedbacktype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped model becomes the chosen type. The loop gives single selection: with
                // four types and position 2 tapped, the flags become false, false, true, false.
                mFeedbackType= (CustomModel) parent.getItemAtPosition(position);
                // This works because mFeedbackTypeList holds the same objects the adapter
                // displays, so notifyDataSetChanged redraws the new flags.
                for(int i=0;i<mFeedbackTypeList.size();i++){
                    if(position==i){
                        mFeedbackTypeList.get(i).isChecked=true;
                    }else{
                        mFeedbackTypeList.get(i).isChecked=false;
                    }
                }

                mFeedbackTypeAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.btn_submit:
                // Validation runs in this order: a type must be chosen, then the trimmed content
                // must be non-empty. The contact field is optional.
                if(mFeedbackType==null){
                    Msg="请选择问题类型";
                    handler.sendEmptyMessage(1);
                    return;
                }
                if(TextUtils.isEmpty(et_FeedbackContent.getText().toString().trim())){
                    Msg="请详细描述您的问题";
                    handler.sendEmptyMessage(1);
                    return;
                }
                submit();
                break;
        }
    }

    /**
     * Loads the problem types. Only Code 0 with a non-empty Data.feedbacks array fills the grid.
     * Any other code, a missing field, a parse error or a request error leaves the grid empty
     * without telling the user.
     */
    private void getFeedbackType() {
        VolleyManager.newInstance().GsonGetRequest("FeedbackActivity", "https://client.app.example/public/feedback_dicts", JSONObject.class,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            try {
                                int Code =response.getInteger("Code");
                                if(Code==0){
                                    JSONObject jsonObject = response.getJSONObject("Data");
                                    if(jsonObject!=null){
                                        JSONArray feedbacks = jsonObject.getJSONArray("feedbacks");
                                        if(feedbacks!=null&&feedbacks.size()>0){
                                            // Re-serialises the array so fastjson can bind each
                                            // element to a CustomModel.
                                            mFeedbackTypeList= JSONArray.parseArray(feedbacks.toJSONString(), CustomModel.class);
                                            if(mFeedbackTypeList!=null&&mFeedbackTypeList.size()>0) {
                                                mFeedbackTypeAdapter.addAll(mFeedbackTypeList);
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        );
    }

    /**
     * Shows the loading dialog, then posts category_code and the trimmed content as a form map.
     * The contact is added only when it is non-blank.
     */
    private void submit(){
        loadingDialog = UIHelper.showLoadingDialog(this);
        HashMap<String, String> reqMap=new HashMap<>();
        reqMap.put("category_code",mFeedbackType.getCode());
        reqMap.put("content",et_FeedbackContent.getText().toString().trim());
        if(!TextUtils.isEmpty(et_ContactWay.getText().toString().trim())){
            reqMap.put("contact",et_ContactWay.getText().toString().trim());
        }
        //发布
        VolleyManager.newInstance().GsonPostRequest("FeedbackActivity", reqMap,"https://client.app.example/ucenter/feedbacks",
                JSONObject.class, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            int code=response.getInteger("Code");
                            if(code==0){
                                // When images are attached, the loading dialog stays up and
                                // uploadImage takes over. Without images, the dialog is closed and
                                // success is shown at once.
                                if(mSelectedImages.size()>0){
                                    JSONObject data = response.getJSONObject("Data");
                                    if (data != null) {
                                        feedbackId=data.getString("id");
                                        if(!TextUtils.isEmpty(feedbackId)){
                                            uploadImage();
                                        }
                                    }
                                }else{
                                    if(loadingDialog!=null){
                                        loadingDialog.dismiss();
                                        loadingDialog=null;
                                    }
                                    showOKDialog();
                                }
                            }else{
                                if(loadingDialog!=null){
                                    loadingDialog.dismiss();
                                    loadingDialog=null;
                                }
                                // A non-zero Code shows the server's own Msg text to the user.
                                Msg= response.getString("Msg");
                                handler.sendEmptyMessage(1);
                            }
                        } catch (JSONException e) {
                            // A malformed response only closes the dialog and shows no message.
                            if(loadingDialog!=null){
                                loadingDialog.dismiss();
                                loadingDialog=null;
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(loadingDialog!=null){
                            loadingDialog.dismiss();
                            loadingDialog=null;
                        }
                        // Every Volley error, whatever its cause, is reported to the user as a
                        // missing network connection.
                        Msg=getResources().getString(R.string.no_network_connection_toast);
                        handler.sendEmptyMessage(1);
                    }
                });
    }

    /**
     * Sends one multipart request per selected image, all started in this loop without waiting for
     * earlier ones. It reuses the dialog that submit left open, or opens a new one if none is
     * showing.
     */
    private void uploadImage(){
        if(loadingDialog==null){
            loadingDialog = UIHelper.showLoadingDialog(this);
        }
        feedbackNum=0;
        for(int i=0;i<mSelectedImages.size();i++){
            List<File> files=new ArrayList<>();
            try {
                // If the path cannot be turned into a File, the exception is only printed and an
                // empty list is still passed to uploadFile.
                files.add(FileUtils.getFile(FeedbackActivity.this,mSelectedImages.get(i)));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // OkHttp callbacks run off the main thread, so every user-visible result is sent
            // through the handler instead of touching views here.
            OkHttpManager.newInstance().uploadFile("https://client.app.example/ucenter/feedbacks/"+feedbackId+"/images", files,null, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    dismissLoadingDialog();
                    Msg = "发布失败，请重试";
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    // The response body can be read only once, so it is kept in result for both
                    // the log and the parse.
                    String result=response.body().string();
                    Logg.v(TAG, "发布结果 === " + result);
                    try{
                        if(!TextUtils.isEmpty(result)){
                            JSONObject jsonObject = JSONObject.parseObject(result);
                            int Code = jsonObject.getInteger("Code");
                            if(Code==0){
                                boolean allDone;
                                // Callbacks for different images can run at the same time, so the
                                // increment and the comparison happen under the same lock. With
                                // three images, only the callback that raises the count from 2 to
                                // 3 sees allDone and sends message 2.
                                synchronized (FeedbackActivity.this) {
                                    feedbackNum++;
                                    allDone = feedbackNum==mSelectedImages.size();
                                }
                                if (allDone){
                                    dismissLoadingDialog();
                                    handler.sendEmptyMessage(2);
                                }
                            }else{
                                dismissLoadingDialog();
                                Msg=jsonObject.getString("Msg");
                                handler.sendEmptyMessage(1);
                            }
                        }else{
                            dismissLoadingDialog();
                            Msg="返回数据为空，请重试";
                            handler.sendEmptyMessage(1);
                        }
                    }catch (Exception e){
                        dismissLoadingDialog();
                        Msg="提交失败，请重试";
                        handler.sendEmptyMessage(1);
                    }

                }
            });
        }
    }

    /**
     * Synchronized on the same monitor as the counter, and the null check plus reset make repeated
     * calls from several callbacks harmless.
     */
    private synchronized void dismissLoadingDialog(){
        if(loadingDialog!=null){
            loadingDialog.dismiss();
            loadingDialog=null;
        }
    }

    /**
     * Shows the success dialog built from a custom layout. Its OK button closes both the dialog
     * and the activity.
     */
    private void showOKDialog(){
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.layout_okdialog, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(layout);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // The button is looked up after show(), once the dialog's content view has been installed.
        Button btn_ok=(Button)alertDialog.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper and
     * runs the UI work the background callbacks request. Message 1 shows Msg as a warning banner;
     * message 2 shows the success dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Sneaker.with(FeedbackActivity.this)
                            .setMessage(Msg)
                            .sneakWarningNoIcon();
                    break;
                case 2:
                    showOKDialog();
                    break;
            }
        }
    };

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // The plus cell opens the picker, which follows the same permission check as the title
        // tap.
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removing the same position from both lists keeps the displayed photos and the upload
        // paths aligned.
        mPhotosSnpl.removeItem(position);
        if(mSelectedImages.size()>0)
            mSelectedImages.remove(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Opens the preview at the tapped photo, passing the current paths as both the full list
        // and the selected list. The result returns under REQUEST_CODE_PHOTO_PREVIEW.
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this, mPhotosSnpl.getMaxItemCount(), models, models, position,false), REQUEST_CODE_PHOTO_PREVIEW);
    }

    //////////////////////////////////图片选择逻辑判断///////////////////////////////////

    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        // EasyPermissions re-invokes this method after the user grants
        // REQUEST_CODE_PERMISSION_PHOTO_PICKER, because of the annotation. Without both
        // permissions, it asks for them instead of opening the picker.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            File takePhotoDir = FileUtils.getPicturesCatchFile(this);
            // Allows only the free slots: with one photo already shown and a maximum of three, the
            // picker accepts two more.
            startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir, mPhotosSnpl.getMaxItemCount() - mPhotosSnpl.getItemCount(), null, false), REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passing the result on to EasyPermissions is what triggers the granted and denied
        // callbacks and the annotated re-run of choicePhotoWrapper.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * [EasyPermissions.PermissionCallbacks]
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * [EasyPermissions.PermissionCallbacks]
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the picker's request code produces this toast.
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // New picks are appended to both the display layout and the upload list, in the same
        // order.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO && data != null) {
            ArrayList<String> imgs = BGAPhotoPickerActivity.getSelectedImages(data);
            mPhotosSnpl.addMoreData(imgs);
            mSelectedImages.addAll(imgs);
        } else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW && data != null) {
            ArrayList<String> imgs = BGAPhotoPickerPreviewActivity.getSelectedImages(data);
            mPhotosSnpl.setData(imgs);
            // the preview returns the full list, which replaces the current selection
            mSelectedImages.clear();
            mSelectedImages.addAll(imgs);
        }
    }

}
