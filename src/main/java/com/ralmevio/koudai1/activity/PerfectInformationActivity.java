/*
 * Lets the user edit an order's actual price, its ID card front and back images and up to nine
 * contract images, then sends the changes to the server. onCreate reads the order id and price
 * from the intent, binds the views and calls getOrderCardIdImgs. A successful reply fills the card
 * and contract fields and then runs initViewData, which builds the UI. Photo picker results come
 * back through onActivityResult, and deletions are recorded in flags and id lists. Tapping 完成 runs
 * submit, which sends new images as Base64 along with the ids to delete. mOrderContractUrls holds
 * both server items (URL and id) and local items (file path), and the adapter mirrors it.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.ContractImg;
import com.ralmevio.koudai1.ui.HorizontalListView;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.ShowBigImageDialog;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.glide.GlideUtil;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;
import com.ralmevio.koudai1.ui.takephoto.activity.BGAPhotoPickerActivity;
import com.ralmevio.koudai1.ui.takephoto.activity.BGAPhotoPickerPreviewActivity;
import com.ralmevio.koudai1.utils.BitmapUtil;
import com.ralmevio.koudai1.utils.FileUtils;
import com.ralmevio.koudai1.utils.Logg;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 完善信息
 */
public class PerfectInformationActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Serves as both the log tag and the Volley request tag, so onDestroy can cancel this screen's
     * requests by it.
     */
    public static final String TAG = "PerfectInformationActivity";

    /**
     * Request code for the contract picker. The card pickers use the literal codes 11 and 22, so
     * these constants must stay different from those.
     */
    private final static int REQUEST_CODE_CHOOSE_PHOTO = 111;
    private final static int REQUEST_CODE_PHOTO_PREVIEW = 222;

    private LinearLayout layout_back;
    private TextView tv_title;
    private TextView tv_header_right;

    private EditText et_ActualPriceStr;
    private TextView str_contracts;/**上传代售合同*/
    private FrameLayout layout_addnewimg;/**添加照片*/
    private HorizontalListView hsv_contracts;/**代售合同图片列表*/
    private FrameLayout layout_cameraA;/**身份证正面*/
    private FrameLayout layout_cameraB;/**身份证反面*/
    private ImageView img_cardA;/**身份证正面*/
    private ImageView img_cardB;/**身份证反面*/
    private ImageView img_detelteA;/*删除身份证正面图片*/
    private ImageView img_detelteB;/*删除身份证反面图片*/
    private String filePathA;/**身份证正面图片文件*/
    private String filePathB;/**身份证反面图片文件*/
    private Bitmap bitmap_A;/**身份证正面Bitmap*/
    private Bitmap bitmap_B;/**身份证反面Bitmap*/
    /**
     * Sent as "OrderId" in both the fetch and the submit request.
     */
    private String mOrderId;
    /**
     * Comes from the intent and defaults to 0, which the price field then shows as "0".
     */
    private double mActualPrice;
    /**
     * Stays null until a reply carries a non-empty contract list. initViewData swaps null for an
     * empty list. After that, addNewImg and the delete listener change this same list in place
     * rather than replacing it.
     */
    private List<ContractImg> mOrderContractUrls;
    /**
     * Card ids and URLs come from the server reply. A URL is emptied when its image is deleted,
     * but the id is kept so submit can still name the image to delete.
     */
    private String mCardPositiveId;
    private String mCardPositiveUrl;
    private String mCardNegativeId;
    private String mCardNegativeUrl;
    /**需要删除的身份证和图片ID*/
    private List<String> mDeleteContractIds = new ArrayList<>();
    private List<String> mDeleteCardIds = new ArrayList<>();

    /**合同图片Adapter*/
    private QuickAdapter<ContractImg> mContractsAdapter;

    /**数字转换四舍五入*/
    private DecimalFormat df_division;
    /**
     * Shown when 完成 is tapped. Both submit callbacks dismiss it and set it back to null.
     */
    private LoadingDialog loadingDialog;

    /**
     * Directory handed to the photo picker for the two ID card pickers.
     */
    private File takePhotoDir;

    /**
     * Set only when an image that came from the server (non-empty URL) is deleted. submit uses the
     * flag to ask for deletion by id when no new photo replaces it.
     */
    private boolean isDeteleNegative;/**删除反面图片*/
    private boolean isDetelePositive;/**删除正面图片*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfectinformation);

        // The pattern groups thousands and keeps up to two decimals. For example, 12345.6 shows as
        // "12,345.6". submit() sends the trimmed field text as typed, commas included.
        df_division = new DecimalFormat(",##0.##");
        takePhotoDir = FileUtils.getPicturesCatchFile(this);

        // The caller must supply these extras. Without "OrderId" the requests carry a null id.
        mOrderId = getIntent().getStringExtra("OrderId");
        mActualPrice = getIntent().getDoubleExtra("ActualPrice", 0);

        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_header_right = (TextView) findViewById(R.id.tv_header_right);
        // The right-hand header text works as the 完成 button, and clicking it starts the delayed
        // submit.
        tv_header_right.setVisibility(View.VISIBLE);
        tv_title.setText("完善资料");
        tv_header_right.setText("完成");
        tv_header_right.setOnClickListener(this);
        layout_back.setOnClickListener(this);

        et_ActualPriceStr = (EditText) findViewById(R.id.et_ActualPriceStr);

        layout_cameraA = (FrameLayout) findViewById(R.id.layout_cameraA);
        layout_cameraB = (FrameLayout) findViewById(R.id.layout_cameraB);
        img_cardA = (ImageView) findViewById(R.id.img_cardA);
        img_cardB = (ImageView) findViewById(R.id.img_cardB);
        img_detelteA = (ImageView) findViewById(R.id.img_detelteA);
        img_detelteB = (ImageView) findViewById(R.id.img_detelteB);
        layout_cameraA.setOnClickListener(this);
        layout_cameraB.setOnClickListener(this);
        img_cardA.setOnClickListener(this);
        img_cardB.setOnClickListener(this);
        // Each card side has two states. When empty, the camera frame is clickable and the image
        // is not. When filled, the image is clickable and the delete icon shows. Every branch
        // below switches all three views together.
        img_cardA.setClickable(false);
        img_cardB.setClickable(false);
        img_cardA.setDrawingCacheEnabled(true);/**开启图像缓存*/
        img_cardB.setDrawingCacheEnabled(true);/**开启图像缓存*/
        img_detelteA.setOnClickListener(this);
        img_detelteB.setOnClickListener(this);

        str_contracts = (TextView) findViewById(R.id.str_contracts);
        layout_addnewimg = (FrameLayout) findViewById(R.id.layout_addnewimg);
        hsv_contracts = (HorizontalListView) findViewById(R.id.hsv_contracts);
        layout_addnewimg.setOnClickListener(this);

        // initViewData runs only after a successful reply that contains Data. If the fetch fails,
        // the adapter is never built and mOrderContractUrls stays null, which is why the
        // add-contract click checks for null.
        getOrderCardIdImgs();
    }
    /**装填界面内容*/
    private void initViewData() {
        // The price is shown grouped, so 1500 becomes "1,500" and 1234.567 becomes "1,234.57".
        et_ActualPriceStr.setText(""+df_division.format(mActualPrice));

        /**正面身份证*/
        if (!TextUtils.isEmpty(mCardPositiveUrl)) {
            GlideUtil.getInstance().setImg_Small(this, mCardPositiveUrl, img_cardA);
            layout_cameraA.setClickable(false);
            img_cardA.setClickable(true);
            img_detelteA.setVisibility(View.VISIBLE);
        }

        /**反面身份证*/
        if (!TextUtils.isEmpty(mCardNegativeUrl)) {
            GlideUtil.getInstance().setImg_Small(this, mCardNegativeUrl, img_cardB);
            layout_cameraB.setClickable(false);
            img_cardB.setClickable(true);
            img_detelteB.setVisibility(View.VISIBLE);
        }

        // Gives updateContractsStr and the adapter a list to use even when the server sent no
        // contracts.
        if (mOrderContractUrls == null) {
            mOrderContractUrls = new ArrayList<>();
        }
        updateContractsStr();

        /**设置合同图片*/
        mContractsAdapter = new QuickAdapter<ContractImg>(this, R.layout.layout_image) {
            @Override
            protected void convert(BaseAdapterHelper helper, final ContractImg item) {
                View rootView = helper.getView();
                ImageView view_image = (ImageView) rootView.findViewById(R.id.view_image);
                ImageView img_detelte = (ImageView) rootView.findViewById(R.id.img_detelte);
                if (!TextUtils.isEmpty(item.getOrderContractUrl())) {
                    GlideUtil.getInstance().setImg_Small(PerfectInformationActivity.this, item.getOrderContractUrl(), view_image);/**加载网络图片*/
                    img_detelte.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(item.getContractImgFile())) {
                    view_image.setImageBitmap(BitmapUtil.decodeSampledBitmapFromFd(item.getContractImgFile(), 480, 800));/**加载本地图片*/
                    img_detelte.setVisibility(View.VISIBLE);
                }
                // Delete touch: an item with a server id has that id queued for DeleteContractIds,
                // while a local item is just dropped. The item leaves both the backing list and
                // the adapter so their counts stay equal. Returning false leaves the touch event
                // unconsumed.
                img_detelte.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (!TextUtils.isEmpty(item.getOrderContractId())) {
                            mDeleteContractIds.add(item.getOrderContractId());
                        }
                        mOrderContractUrls.remove(item);
                        mContractsAdapter.remove(item);
                        mContractsAdapter.notifyDataSetChanged();
                        updateContractsStr();
                        return false;
                    }
                });
            }
        };
        mContractsAdapter.addAll(mOrderContractUrls);
        hsv_contracts.setAdapter(mContractsAdapter);
        // A tap opens the full-size viewer, using the server URL first and the local file path
        // otherwise.
        hsv_contracts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ContractImg item = (ContractImg) parent.getItemAtPosition(position);
                if (!TextUtils.isEmpty(item.getOrderContractUrl())) {
                    UIHelper.intoImageViewAcivity(PerfectInformationActivity.this, item.getOrderContractUrl(), false);/**合同图片*/
                } else if (!TextUtils.isEmpty(item.getContractImgFile())) {
                    UIHelper.intoImageViewAcivity_FilePath(PerfectInformationActivity.this, item.getContractImgFile(), false);/**本地文件图片*/
                }
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the picker with a limit of one image. Request code 11 sends the result to the
            // front-card branch of onActivityResult.
            case R.id.layout_cameraA:
                /**拍照*/
                startActivityForResult(BGAPhotoPickerActivity.newIntent(this,
                        takePhotoDir, 1, null, false), 11);
                break;
            // A newly picked bitmap takes priority over the server URL, because after a new pick
            // the image shows that photo.
            case R.id.img_cardA:
                if (bitmap_A != null) {
                    showBigImage(bitmap_A, "");
                } else if (!TextUtils.isEmpty(mCardPositiveUrl)) {
                    UIHelper.intoImageViewAcivity(PerfectInformationActivity.this, mCardPositiveUrl, true);/**显示网络图片*/
                }
                break;
            // Front delete: if the image came from the server, the URL is cleared and the flag set
            // so submit sends its id for deletion. Clearing bitmap_A and filePathA stops submit
            // from uploading a front image. The views go back to the empty state.
            case R.id.img_detelteA:
                if (!TextUtils.isEmpty(mCardPositiveUrl)) {
                    mCardPositiveUrl = "";
                    isDetelePositive = true;
                }

                img_cardA.setImageBitmap(null);
                img_detelteA.setVisibility(View.GONE);
                img_cardA.setClickable(false);
                layout_cameraA.setClickable(true);

                filePathA = "";
                bitmap_A = null;
                mDeleteCardIds.add(mCardPositiveId);
                break;
            case R.id.layout_cameraB:
                /**拍照*/
                startActivityForResult(BGAPhotoPickerActivity.newIntent(this,
                        takePhotoDir, 1, null, false), 22);
                break;
            case R.id.img_cardB:
                if (bitmap_B != null) {
                    showBigImage(bitmap_B, "");
                } else if (!TextUtils.isEmpty(mCardNegativeUrl)) {
                    UIHelper.intoImageViewAcivity(PerfectInformationActivity.this, mCardNegativeUrl, true);/**显示网络图片*/
                }
                break;
            // Back delete works the same way as the front delete, using the negative-side fields.
            case R.id.img_detelteB:
                if (!TextUtils.isEmpty(mCardNegativeUrl)) {
                    mCardNegativeUrl = "";
                    isDeteleNegative = true;
                }

                img_cardB.setImageBitmap(null);
                img_detelteB.setVisibility(View.GONE);
                img_cardB.setClickable(false);
                layout_cameraB.setClickable(true);
                filePathB = "";
                bitmap_B = null;
                mDeleteCardIds.add(mCardNegativeId);
                break;
            case R.id.layout_back:
                finish();
                break;
            // Shows the loading dialog first, then runs submit one second later on the main thread
            // through a Handler.
            case R.id.tv_header_right:
                /**点击完成*/
                loadingDialog = UIHelper.showLoadingDialog(this);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        submit();
                    }
                }, 1000);
                break;
            // The picker limit is whatever room is left under nine. For example, with 6 contracts
            // the user may pick up to 3 more. At 9 contracts the picker does not open and a toast
            // appears instead.
            case R.id.layout_addnewimg:
                if ((mOrderContractUrls != null) && (mOrderContractUrls.size() < 9)) {
                    File takePhotoDir = FileUtils.getPicturesCatchFile(this);
                    startActivityForResult(BGAPhotoPickerActivity.newIntent(this,
                            takePhotoDir, 9-mOrderContractUrls.size(), null, false), REQUEST_CODE_CHOOSE_PHOTO);
                } else {
                    Toast.makeText(this, "最多上传9张", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**显示本地图片大图*/
    private void showBigImage(Bitmap bitmap, String imgUrl) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Front result: only the first selected path is used. filePathA is assigned before
        // decoding, so if getimage returns null the path is kept but the bitmap and views stay as
        // they were.
        if ((resultCode == RESULT_OK) && (requestCode == 11) && (data != null)) {
            ArrayList<String> imgs = BGAPhotoPickerActivity.getSelectedImages(data);
            if (imgs != null && imgs.size() > 0) {
                filePathA = imgs.get(0);
                Logg.d(TAG, "身份证正面 === " + filePathA);
                Bitmap bitmapA = BitmapUtil.getimage(filePathA);
                if (bitmapA != null) {
                    bitmap_A = bitmapA;
                    img_cardA.setImageBitmap(bitmap_A);
                    img_cardA.setClickable(true);
                    layout_cameraA.setClickable(false);
                    img_detelteA.setVisibility(View.VISIBLE);
                }
            }
        } else if ((resultCode == RESULT_OK) && (requestCode == 22) && (data != null)) {
            ArrayList<String> imgs = BGAPhotoPickerActivity.getSelectedImages(data);
            if (imgs != null && imgs.size() > 0) {
                filePathB = imgs.get(0);
                Logg.d(TAG, "身份证反面 === " + filePathB);
                Bitmap bitmapB = BitmapUtil.getimage(filePathB);
                if (bitmapB != null) {
                    bitmap_B = bitmapB;
                    img_cardB.setImageBitmap(bitmap_B);
                    img_cardB.setClickable(true);
                    layout_cameraB.setClickable(false);
                    img_detelteB.setVisibility(View.VISIBLE);
                }
            }
        } else if ((resultCode == RESULT_OK) && (requestCode == REQUEST_CODE_CHOOSE_PHOTO) && (data != null)) {
            /**合同图片*/
            ArrayList<String> imgs = BGAPhotoPickerActivity.getSelectedImages(data);
            // Contract picks are turned into local items by addNewImg.
            addNewImg(imgs);
        } else if ((requestCode == REQUEST_CODE_PHOTO_PREVIEW) && (data != null)) {
            ArrayList<String> imgs = BGAPhotoPickerPreviewActivity.getSelectedImages(data);
            addNewImg(imgs);
        }
    }
    /**添加新的代售合同图片*/
    private void addNewImg(ArrayList<String> imgsPath) {
        if (imgsPath != null && imgsPath.size() > 0) {
            List<ContractImg> tempList = new ArrayList<>();
            for (int i = 0; i < imgsPath.size(); i++) {
                ContractImg img = new ContractImg();
                img.setContractImgFile(imgsPath.get(i));
                tempList.add(img);
            }
            tempList.addAll(mOrderContractUrls);
            mOrderContractUrls.clear();
            mOrderContractUrls.addAll(tempList);
            mContractsAdapter.replaceAll(mOrderContractUrls);
            updateContractsStr();
        }
    }
    /**更新代售合同图片标题数字*/
    private void updateContractsStr(){
        str_contracts.setText("上传代售合同" + "(" + mOrderContractUrls.size() + "/9)");
    }
    /**获取合同及身份证图片*/
    private void getOrderCardIdImgs() {
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("OrderId", mOrderId);
        VolleyManager.newInstance().GsonPostRequest(TAG, reqMap, "https://client.app.example/V1BC/GetOrderCardIdImgs",
                com.alibaba.fastjson.JSONObject.class,
                new Response.Listener<com.alibaba.fastjson.JSONObject>() {
                    @Override
                    public void onResponse(com.alibaba.fastjson.JSONObject jsonObject) {
                        if (jsonObject != null) {
                            try {
                                // If "Code" is absent, getInteger returns null and unboxing it
                                // throws. The catch below absorbs that, and nothing is shown.
                                int code = jsonObject.getInteger("Code");
                                if (code == 0) {
                                    JSONObject data = jsonObject.getJSONObject("Data");
                                    if (data != null) {
                                        /**合同图片*/
                                        JSONArray orderContractUrls = data.getJSONArray("OrderContractUrls");
                                        // The list is replaced only when the server sends at least
                                        // one contract, so an empty array leaves the field null
                                        // until initViewData.
                                        if (orderContractUrls != null && orderContractUrls.size() > 0) {
                                            mOrderContractUrls = JSONArray.parseArray(
                                                    orderContractUrls.toJSONString(), ContractImg.class);
                                        }
                                        /**获取身份证图片*/
                                        JSONObject CustomerCardIdImgs = data.getJSONObject("CustomerCardIdImgs");
                                        // Missing keys give null values, which TextUtils.isEmpty
                                        // treats the same as empty strings, so those sides stay in
                                        // the empty state.
                                        if (CustomerCardIdImgs != null) {
                                            mCardPositiveId =
                                                    CustomerCardIdImgs.getString("CardPositiveId");
                                            mCardPositiveUrl =
                                                    CustomerCardIdImgs.getString("CardPositiveUrl");
                                            mCardNegativeId =
                                                    CustomerCardIdImgs.getString("CardNegativeId");
                                            mCardNegativeUrl =
                                                    CustomerCardIdImgs.getString("CardNegativeUrl");
                                        }
                                        initViewData();/**装填界面内容*/
                                    }
                                } else {
                                    Toast.makeText(PerfectInformationActivity.this, jsonObject.getString("Reason"), Toast.LENGTH_SHORT
                                    ).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On a network failure the screen shows only a toast, and the UI fields
                        // are never filled.
                        Toast.makeText(PerfectInformationActivity.this, R.string.no_network_connection_toast, Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**提交完善的订单信息*/
    private void submit() {
        org.json.JSONObject reqJson = new org.json.JSONObject();
        try {
            reqJson.put("OrderId", mOrderId);

            // The price is sent as the trimmed text the user typed, and the key is left out when
            // the field is empty.
            String actualPriceStr = et_ActualPriceStr.getText().toString().trim();
            if (!TextUtils.isEmpty(actualPriceStr)) {
                reqJson.put("ActualPrice", actualPriceStr);
            }

            org.json.JSONArray deleteContractCardsArray = new org.json.JSONArray();

            // A new front photo is uploaded and takes the place of a deletion entry. The id goes
            // to DeleteCardIds only when the server image was removed and not re-picked, and only
            // if that id is known.
            if (bitmap_A != null) {
                reqJson.put("CardPositive", UIHelper.bitmapToBase64(bitmap_A));/**身份证
                 正面Base64编码图片*/
            } else if (isDetelePositive && !TextUtils.isEmpty(mCardPositiveId)) {
                deleteContractCardsArray.put(mCardPositiveId);
            }

            if (bitmap_B != null) {
                reqJson.put("CardNegative", UIHelper.bitmapToBase64(bitmap_B));/**身份证
                 反面Base64编码图片*/
            } else if (isDeteleNegative && !TextUtils.isEmpty(mCardNegativeId)) {
                deleteContractCardsArray.put(mCardNegativeId);
            }

            // The key is added only when at least one side was removed without replacement, so the
            // array holds one or two ids.
            if (deleteContractCardsArray.length() > 0) {
                reqJson.put("DeleteCardIds", deleteContractCardsArray);/**需要删除的
                 身份证对应ID 可能存在正面或者反面*/
            }

            // Copies the server ids collected by the contract delete listener. The key is left out
            // when none were removed.
            if (mDeleteContractIds.size() > 0) {
                org.json.JSONArray deleteContractIdsArray = new org.json.JSONArray();
                for (int i = 0; i < mDeleteContractIds.size(); i++) {
                    deleteContractIdsArray.put(mDeleteContractIds.get(i));
                }
                reqJson.put("DeleteContractIds", deleteContractIdsArray);/**需要删除的合同
                 对应ID 可能多张*/
            }

            // Only local-file items are encoded, and server items are skipped. For example,
            // [p1,S1,S2] produces one entry. If the list holds only server items, ContractUrls is
            // still sent, as an empty array.
            if (mOrderContractUrls != null && mOrderContractUrls.size() > 0) {
                org.json.JSONArray imgArray = new org.json.JSONArray();
                for (int i = 0; i < mOrderContractUrls.size(); i++) {
                    ContractImg item = mOrderContractUrls.get(i);
                    if (!TextUtils.isEmpty(item.getContractImgFile())) {/**合同是需要替换的新图片*/
                        imgArray.put(UIHelper.bitmapToString(item.getContractImgFile()));/**新图片Base64*/
                    }
                }
                Logg.d(TAG, "需要更新的合同图片个数 ==== " + imgArray.length());
                reqJson.put("ContractUrls", imgArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        VolleyManager.newInstance().PostjsonRequest(TAG,
                "https://client.app.example/V1BC/PrefectedOrderInfo",
                reqJson,
                new Response.Listener<org.json.JSONObject>() {
                    @Override
                    public void onResponse(org.json.JSONObject orgJSONObject) {
                        // The dialog is dismissed before parsing, so it closes whether the reply
                        // succeeds, fails or cannot be parsed.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        if (orgJSONObject != null) {
                            try {
                                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(orgJSONObject.toString());
                                int Code = jsonObject.getInteger("Code");
                                // Code 0 finishes with result code 100, which the calling screen
                                // can check to know the order was updated.
                                if (Code == 0) {
                                    /**成功则返回上一个界面*/
                                    setResult(100);
                                    finish();
                                } else {
                                    /**失败提示错误信息*/
                                    Toast.makeText(PerfectInformationActivity.this, jsonObject.getString("Reason"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // After a network failure the dialog closes and the screen stays open, so
                        // the user can tap 完成 again.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        Toast.makeText(PerfectInformationActivity.this, R.string.no_network_connection_toast, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Requests tagged with TAG are cancelled only when the activity is destroyed, so pauses
        // caused by opening the photo picker or the image viewer leave them running.
        VolleyManager.newInstance().cancel(TAG);
        super.onDestroy();
    }
}
