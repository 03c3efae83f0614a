/*
 * Runs the form for requesting a down payment against an order, either as a first application or
 * as an edit of an existing debit. onCreate reads the intent extras and fills the form. In a first
 * application it fetches the order's purchase-contract images from the server; in an edit it
 * copies the fields from a DebitDetail. Four photo walls (purchase contract, bank card, business
 * licence, payment instruction) each merge server attachments with newly picked local images
 * through updateImgsAdapter. On submit the fields are validated, removed server images are
 * deleted, and the form is posted to a create or modify endpoint. Each wall's new images are then
 * uploaded separately, and a counter decides when all uploads are done. Results go to the
 * main-thread handler: message 1 shows Msg as a warning, and message 2 opens the detail screen.
 */
package com.ralmevio.koudai1.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mic.etoast2.Toast;
import com.stfalcon.frescoimageviewer.ImageViewer;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.event.UpdateOrderDebitDetail;
import com.ralmevio.koudai1.http.OkHttpManager;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.ContractBuyInfo;
import com.ralmevio.koudai1.model.CustomModel;
import com.ralmevio.koudai1.model.DealImage;
import com.ralmevio.koudai1.model.DebitDetail;
import com.ralmevio.koudai1.model.Payee;
import com.ralmevio.koudai1.model.SaleManItem;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.NoScrollGridView;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;
import com.ralmevio.koudai1.ui.sneaker.Sneaker;
import com.ralmevio.koudai1.ui.takephoto.activity.BGAPhotoPickerActivity;
import com.ralmevio.koudai1.utils.FileUtils;
import com.ralmevio.koudai1.utils.Logg;
import com.ralmevio.koudai1.utils.OtherUtils;
import com.ralmevio.koudai1.utils.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

import pub.devrel.easypermissions.EasyPermissions;

public class ApplyDownPaymentActivity extends BaseFragmentActivity {
	/**
	 * Used both as the Volley request tag and as the log tag for upload results.
	 */
	public static final String TAG = ApplyDownPaymentActivity.class.getSimpleName();

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_ordernum)
    TextView tvOrdernum;
    @BindView(R.id.et_buy_singleprice)
    EditText et_buy_singleprice;

    @BindView(R.id.et_apply_amount)
    EditText et_apply_amount;

    @BindView(R.id.et_payee_company)
    EditText et_payee_company;

    @BindView(R.id.et_payee_realname)
    EditText et_payee_realname;

    @BindView(R.id.et_payee_account)
    EditText et_payee_account;

    @BindView(R.id.et_payee_bank)
    EditText et_payee_bank;

    @BindView(R.id.tv_expectpaytime)
    TextView tv_expectpaytime;

    @BindView(R.id.tv_vehicle_area)
    TextView tv_vehicle_area;


    @BindView(R.id.et_remark)
    EditText et_remark;

    @BindView(R.id.tv_textcount)
    TextView tv_textcount;

    @BindView(R.id.gv_buycontract)
    NoScrollGridView gv_buycontract;

    @BindView(R.id.gv_bankcard)
    NoScrollGridView gv_bankcard;

    @BindView(R.id.gv_license)
    NoScrollGridView gv_license;

    @BindView(R.id.tv_chooserisk)
    TextView tv_chooserisk;

    @BindView(R.id.gv_paycommand)
    NoScrollGridView gv_paycommand;
    /**
     * One loading dialog is shared by the contract fetch, the submit request and the uploads;
     * completion paths dismiss it and set it to null, which is what uploadImage checks before
     * showing a new one.
     */
    private LoadingDialog loadingDialog;
    /**
     * Expected payment date; onCreate presets it, and initData or the picker can replace it.
     * submit passes it through TimeUtils.endOfTodDay and sends the result in seconds.
     */
    private Date mDate_pay;
    /**
     * Hour precision matches the picker, which shows year, month, day and hour only; the result is
     * used just for the on-screen label.
     */
    private SimpleDateFormat simpleDateFormat;
    private Calendar startDate;
    /**
     * Order id, taken from the intent or from the debit detail; it goes into the contract fetch
     * URL and the request body, and it is the target id for purchase-contract uploads.
     */
    private String mOrderId;
    /**
     * Warning text written by the network callbacks just before they send message 1; the handler
     * reads it when that message arrives, so it must be set first.
     */
    private String Msg;

    /**
     * Besides choosing the endpoint, this flag decides whether debit_id is sent, whether deletions
     * from the three non-contract walls are sent, and whether the detail screen opens with
     * CLEAR_TOP.
     */
    private boolean is_modify; //标示是重新申请还是编辑
    /**
     * Each wall keeps the same set of lists: server attachments, newly picked local images, temp_*
     * (attachments followed by picks), imgs_* (temp_* plus a trailing add tile) and the ids of
     * server images the user removed; updateImgsAdapter rebuilds temp_* and imgs_* from the first
     * two.
     */
    private QuickAdapter<DealImage> adapter_buycontract;
    private List<DealImage> mAttachments_buycontract; //购车合同
    private List<DealImage> imgs_buycontract = new ArrayList<>(); //照片墙数据
    private List<DealImage> temp_buycontract = new ArrayList<>(); //照片墙临时数据
    private List<String> deleteAttachments_buycontract = new ArrayList<>(); //标示要删除的购车合同图片
    private List<DealImage> mSelectedImgs_buycontract = new ArrayList<>(); //购车合同新增的图片
    /**
     * Starts true and is replaced by the server's can_modify in getBuyContract; when false the
     * contract wall hides its delete buttons, gets no add tile, and the unit-price field is
     * locked.
     */
    private boolean isDeleteImg_buycontract = true;

    /**
     * Bank-card wall; unlike the contract wall it has no modify flag, so its delete buttons and
     * add tile depend only on the image count.
     */
    private QuickAdapter<DealImage> adapter_bankcard;
    private List<DealImage> mAttachments_bankcard; //银行卡
    private List<DealImage> imgs_bankcard = new ArrayList<>(); //照片墙数据
    private List<DealImage> temp_bankcard = new ArrayList<>(); //照片墙临时数据
    private List<String> deleteAttachments_bankcard = new ArrayList<>(); //标示要删除的图片
    private List<DealImage> mSelectedImgs_bankcard = new ArrayList<>(); //新增的图片

    /**
     * Business-licence wall, handled the same way as the bank-card wall with type 2.
     */
    private QuickAdapter<DealImage> adapter_license;
    private List<DealImage> mAttachments_license; //公司营业执照
    private List<DealImage> imgs_license = new ArrayList<>(); //照片墙数据
    private List<DealImage> temp_license = new ArrayList<>(); //照片墙临时数据
    private List<String> deleteAttachments_license = new ArrayList<>(); //标示要删除的图片
    private List<DealImage> mSelectedImgs_license = new ArrayList<>(); //新增的图片

    /**
     * Payment-instruction wall, handled the same way as the bank-card wall with type 3.
     */
    private QuickAdapter<DealImage> adapter_paycommand;
    private List<DealImage> mAttachments_paycommand; //支付指令
    private List<DealImage> imgs_paycommand = new ArrayList<>(); //照片墙数据
    private List<DealImage> temp_paycommand = new ArrayList<>(); //照片墙临时数据
    private List<String> deleteAttachments_paycommand = new ArrayList<>(); //标示要删除的图片
    private List<DealImage> mSelectedImgs_paycommand = new ArrayList<>(); //新增的图片

    /**
     * Count of walls with new images, computed after the create or modify request succeeds; zero
     * means success is reported at once.
     */
    private int mFileTypeNum = 0; //需要上传的图片类别数
    /**
     * Raised once per successful wall upload; success is reported when it reaches mFileTypeNum.
     * For example, with new contract and bank-card images mFileTypeNum is 2, so the first success
     * leaves 1 and the second makes 2 and finishes.
     */
    private int mFileTypeNum_temp = 0; //标示上传图片资源成功的次数

    /**
     * Area code sent as vehicle_area_code; the dialog sets it to an empty string on deselection,
     * which the submit check treats as not chosen.
     */
    private String mVehicleAreaId;
    /**
     * The area picked in the dialog, used to highlight it when the dialog reopens; initData fills
     * only the id and the label, not this field.
     */
    private CustomModel mVehicleArea;
    /**
     * User id of the chosen risk-control reviewer, taken from the debit detail or from the result
     * of request 11; submit requires it.
     */
    private String risk_id;
    /**
     * Only set in modify mode, from the debit_detail extra.
     */
    private DebitDetail mDebitDetail;
    /**
     * In modify mode it comes from the debit detail; after a create it comes from the response.
     * Uploads for the three non-contract walls and the detail screen both use it.
     */
    private String target_id; //债项id
    private boolean isFromOrderDetail = false;//是否从订单详情页面过来

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downpaymentapply);
        ButterKnife.bind(this);

        tvTitle.setText("申请定金");
        // Format used only for the picker label; it keeps the hour because the picker lets the
        // user choose one.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
        startDate = Calendar.getInstance();
        // set(year, month, day) changes only those three fields, so startDate keeps the current
        // time of day; it becomes the earliest date the picker offers.
        startDate.set(startDate.get(Calendar.YEAR),startDate.get(Calendar.MONTH),startDate.get(Calendar.DAY_OF_MONTH));
        // Presetting the date lets the form pass validation without opening the picker.
        mDate_pay = startDate.getTime();
        et_remark.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the remark's current length, e.g. "abc" shows 3.
                tv_textcount.setText(s.length()+"");
            }
        });

        // The adapters must exist before the updateImgsAdapter calls below, because those call
        // replaceAll on them.
        initAdapter();

        isFromOrderDetail = getIntent().getBooleanExtra("isFromOrderDetail",false);
        is_modify=getIntent().getBooleanExtra("is_modify",false);
        // A missing extra reads as 0 and leaves the field empty; a price of exactly 0 is treated
        // the same way.
        double buy_single_price=getIntent().getDoubleExtra("buy_single_price",0); //单价
        if(0!=buy_single_price){
            et_buy_singleprice.setText(OtherUtils.formatNum4(buy_single_price));
        }
        String order_num ;
        // In a first application the contract wall stays empty until getBuyContract answers,
        // because that response is what calls updateImgsAdapter(0).
        if(!is_modify){ //第一次申请
            mOrderId=getIntent().getStringExtra("order_id");
            order_num=getIntent().getStringExtra("id_number");
            getBuyContract();
        }else {
            // Modify mode requires the debit_detail extra; if it is missing, the next line fails
            // on a null reference.
            mDebitDetail= (DebitDetail) getIntent().getSerializableExtra("debit_detail");
            mOrderId=mDebitDetail.order_id;
            order_num=mDebitDetail.id_number;
            // initData must run before the wall updates so the attachment lists are in place when
            // the walls are built.
            initData();
            // In modify mode no contract fetch is made, so isDeleteImg_buycontract keeps its
            // default of true and contract images stay deletable.
            updateImgsAdapter(0); //购车合同
        }
        tvOrdernum.setText(order_num);

        // The other three walls are built in both modes; with no attachments each shows only the
        // add tile.
        updateImgsAdapter(1);
        updateImgsAdapter(2);
        updateImgsAdapter(3);

    }

    /**
     * Copies the stored debit into the form fields and hands the stored attachment lists to the
     * walls.
     */
    private void initData() {
        target_id=mDebitDetail.id;
        et_buy_singleprice.setText(OtherUtils.formatNum4(mDebitDetail.buy_single_price));
        List<Payee> payeeList=mDebitDetail.debit_payees;
        // Only the first payee is read, and the company name, payee fields and vehicle area are
        // filled only when at least one payee exists.
        if(payeeList!=null&&payeeList.size()>0){
            Payee payee=payeeList.get(0);
            et_apply_amount.setText(payee.amount); //请款金额
            et_payee_company.setText(mDebitDetail.upper_company_name); //公司全称
            et_payee_realname.setText(payee.contact); //姓名
            et_payee_account.setText(payee.account); //银行账号
            et_payee_bank.setText(payee.bank_name); //开户行
            // The stored date is in seconds; TimeUtils formats it for display, and it is converted
            // to milliseconds below, e.g. 86400 becomes 86400000.
            tv_expectpaytime.setText(TimeUtils.getDateToString(payee.expect_payment_date)); //期望支付时间
            // 0 is taken as "no date", which keeps the preset value from onCreate.
            if(0!=payee.expect_payment_date){
                mDate_pay=new Date(payee.expect_payment_date*1000L);
            }
            if(mDebitDetail.vehicle_area!=null){
                mVehicleAreaId= mDebitDetail.vehicle_area.getCode();
                tv_vehicle_area.setText(mDebitDetail.vehicle_area.getName());//车源所在地
            }
        }

        // These are the DebitDetail's own list objects, not copies, so deletions on the walls
        // remove entries from them in place.
        mAttachments_buycontract=mDebitDetail.contract_buy; //购车合同
        mAttachments_bankcard=mDebitDetail.account_payee; //收款方银行卡
        mAttachments_license=mDebitDetail.company_licence; //公司营业执照
        mAttachments_paycommand=mDebitDetail.payment_command; //支付指令
        // A blank stored remark leaves the field untouched.
        if(!TextUtils.isEmpty(mDebitDetail.remark)){
            et_remark.setText(mDebitDetail.remark); //备注
        }

        // With no stored risk user, risk_id stays null and submit asks the user to choose one.
        User risk= mDebitDetail.risk_user;
        if(risk!=null){
            risk_id=risk.getUser_id();
            tv_chooserisk.setText(risk.getRealname());
        }
    }

    /**
     * Builds four adapters on the same item layout; they differ in which lists they read and which
     * wall type they pass. Each tile is a server image (has image_url), a local pick (has a local
     * path) or the add tile (id "add").
     */
    private void initAdapter() {
        adapter_buycontract=new QuickAdapter<DealImage>(this,R.layout.layout_dealimg_item) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final DealImage item) {
                View view=helper.getView();
                final ImageView img_detelte= (ImageView)view.findViewById(R.id.img_detelte);
                // The position is the tile's index in temp_buycontract, where server attachments
                // come first and picks follow. An item with an id is recorded for server deletion
                // and dropped from the attachments; otherwise it is matched by local path and
                // dropped from the picks. The wall is then rebuilt.
                img_detelte.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The add tile never shows a delete button, and an empty temp list means
                        // there is nothing to remove.
                        if(temp_buycontract.size()>0){
                            int position=helper.getPosition();
                            DealImage dealImage = temp_buycontract.get(position);
                            if(mAttachments_buycontract!=null&&mAttachments_buycontract.size()>0){
                                if(!TextUtils.isEmpty(dealImage.getId())){
                                    deleteAttachments_buycontract.add(dealImage.getId());
                                    mAttachments_buycontract.remove(position);
                                }else { //从新加的图片中删除
                                    if(mSelectedImgs_buycontract.size()>0&&!TextUtils.isEmpty(dealImage.getLocalPath())){
                                        for (DealImage image:mSelectedImgs_buycontract) {
                                            // The loop breaks right after removing because
                                            // removing from a list during a for-each makes the
                                            // next iteration throw
                                            // ConcurrentModificationException.
                                            if(image!=null&&image.getLocalPath().equals(dealImage.getLocalPath())){
                                                mSelectedImgs_buycontract.remove(image);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }else {
                                // With no server attachments, temp holds only the picks in the
                                // same order, so the tile position indexes the pick list directly;
                                // e.g. with two picks, deleting the tile at position 1 removes
                                // pick 1.
                                if(mSelectedImgs_buycontract.size()>0&&!TextUtils.isEmpty(dealImage.getLocalPath())){
                                   mSelectedImgs_buycontract.remove(position);
                                }
                            }
                            updateImgsAdapter(0);
                        }
                    }
                });
                SimpleDraweeView drawee=(SimpleDraweeView)view.findViewById(R.id.drawee);
                drawee.setAspectRatio(1.0f);
                // The branches are tried in order: server URL, then local path, then the add tile.
                // This works because the add tile's image_url is set to an empty string.
                if(!TextUtils.isEmpty(item.getImage_url())){
                    // When the server says the contract can't be modified, its images are shown
                    // without a delete button.
                    if(!isDeleteImg_buycontract){ //不能删除
                        img_detelte.setVisibility(View.GONE);
                    }else {
                        img_detelte.setVisibility(View.VISIBLE);
                    }
                    drawee.setImageURI(item.getImage_url());
                }else if(!TextUtils.isEmpty(item.getLocalPath())){
                    if(!isDeleteImg_buycontract){
                        img_detelte.setVisibility(View.GONE);
                    }else {
                        img_detelte.setVisibility(View.VISIBLE);
                    }
                    drawee.setImageURI(Uri.parse("file://"+item.getLocalPath()));
                }else if("add".equals(item.getId())){
                    img_detelte.setVisibility(View.GONE);
                    drawee.setImageResource(R.drawable.img_bg_camera);
                }
                // Tapping a server image opens the full-screen viewer; tapping a local pick or the
                // add tile opens the photo picker for this wall.
                drawee.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The viewer gets only the server URLs and starts at the tapped tile's
                        // position; server attachments are listed first in temp, so that position
                        // indexes them.
                        List<String> imgsList = new ArrayList<>();
                        for (DealImage image : temp_buycontract){
                            if(!TextUtils.isEmpty(image.getImage_url())){
                                imgsList.add(image.getImage_url());
                            }
                        }
                        if(!TextUtils.isEmpty(item.getImage_url())){ //点击网络图
                            new ImageViewer.Builder(ApplyDownPaymentActivity.this, imgsList)
                                    .setStartPosition(helper.getPosition())
                                    .show();
                        }else { //点击本地图库
                            selectImage(0);
                        }
                    }
                });
            }
        };
        gv_buycontract.setAdapter(adapter_buycontract);

        // Same delete and tap logic as the contract wall, but its delete button is shown for any
        // image tile.
        adapter_bankcard=new QuickAdapter<DealImage>(this,R.layout.layout_dealimg_item) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final DealImage item) {
                View view=helper.getView();
                final ImageView img_detelte= (ImageView)view.findViewById(R.id.img_detelte);
                img_detelte.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(temp_bankcard.size()>0){
                            int position=helper.getPosition();
                            DealImage dealImage = temp_bankcard.get(position);
                            if(mAttachments_bankcard!=null&&mAttachments_bankcard.size()>0){
                                if(!TextUtils.isEmpty(dealImage.getId())){
                                    deleteAttachments_bankcard.add(dealImage.getId());
                                    mAttachments_bankcard.remove(position);
                                }else { //从新加的图片中删除
                                    if(mSelectedImgs_bankcard.size()>0&&!TextUtils.isEmpty(dealImage.getLocalPath())){
                                        for (DealImage image:mSelectedImgs_bankcard) {
                                            if(image!=null&&image.getLocalPath().equals(dealImage.getLocalPath())){
                                                mSelectedImgs_bankcard.remove(image);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }else {
                                if(mSelectedImgs_bankcard.size()>0&&!TextUtils.isEmpty(dealImage.getLocalPath())){
                                    mSelectedImgs_bankcard.remove(position);
                                }
                            }
                            updateImgsAdapter(1);
                        }
                    }
                });
                SimpleDraweeView drawee=(SimpleDraweeView)view.findViewById(R.id.drawee);
                drawee.setAspectRatio(1.0f);
                if(!TextUtils.isEmpty(item.getImage_url())){ //网络图
                    img_detelte.setVisibility(View.VISIBLE);
                    drawee.setImageURI(item.getImage_url());
                }else if(!TextUtils.isEmpty(item.getLocalPath())){
                    img_detelte.setVisibility(View.VISIBLE);
                    drawee.setImageURI(Uri.parse("file://"+item.getLocalPath()));
                }else if("add".equals(item.getId())){
                    img_detelte.setVisibility(View.GONE);
                    drawee.setImageResource(R.drawable.img_bg_camera);
                }
                drawee.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> imgsList = new ArrayList<>();
                        for (DealImage image : temp_bankcard){
                            if(!TextUtils.isEmpty(image.getImage_url())){
                                imgsList.add(image.getImage_url());
                            }
                        }
                        if(!TextUtils.isEmpty(item.getImage_url())){ //点击网络图
                            new ImageViewer.Builder(ApplyDownPaymentActivity.this, imgsList)
                                    .setStartPosition(helper.getPosition())
                                    .show();
                        }else { //点击本地图库
                            selectImage(1);
                        }
                    }
                });
            }


        };
        gv_bankcard.setAdapter(adapter_bankcard);

        // Licence wall; the logic is identical to the bank-card adapter, using the licence lists
        // and type 2.
        adapter_license=new QuickAdapter<DealImage>(this,R.layout.layout_dealimg_item) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final DealImage item) {
                View view=helper.getView();
                final ImageView img_detelte= (ImageView)view.findViewById(R.id.img_detelte);
                img_detelte.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(temp_license.size()>0){
                            int position=helper.getPosition();
                            DealImage dealImage = temp_license.get(position);
                            if(mAttachments_license!=null&&mAttachments_license.size()>0){
                                if(!TextUtils.isEmpty(dealImage.getId())){
                                    deleteAttachments_license.add(dealImage.getId());
                                    mAttachments_license.remove(position);
                                }else { //从新加的图片中删除
                                    if(mSelectedImgs_license.size()>0&&!TextUtils.isEmpty(dealImage.getLocalPath())){
                                        for (DealImage image:mSelectedImgs_license) {
                                            if(image!=null&&image.getLocalPath().equals(dealImage.getLocalPath())){
                                                mSelectedImgs_license.remove(image);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }else {
                                if(mSelectedImgs_license.size()>0&&!TextUtils.isEmpty(dealImage.getLocalPath())){
                                    mSelectedImgs_license.remove(position);
                                }
                            }
                            updateImgsAdapter(2);
                        }
                    }
                });
                SimpleDraweeView drawee=(SimpleDraweeView)view.findViewById(R.id.drawee);
                drawee.setAspectRatio(1.0f);
                if(!TextUtils.isEmpty(item.getImage_url())){ //网络图
                    img_detelte.setVisibility(View.VISIBLE);
                    drawee.setImageURI(item.getImage_url());
                }else if(!TextUtils.isEmpty(item.getLocalPath())){
                    img_detelte.setVisibility(View.VISIBLE);
                    drawee.setImageURI(Uri.parse("file://"+item.getLocalPath()));
                }else if("add".equals(item.getId())){
                    img_detelte.setVisibility(View.GONE);
                    drawee.setImageResource(R.drawable.img_bg_camera);
                }
                drawee.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> imgsList = new ArrayList<>();
                        for (DealImage image : temp_license){
                            if(!TextUtils.isEmpty(image.getImage_url())){
                                imgsList.add(image.getImage_url());
                            }
                        }
                        if(!TextUtils.isEmpty(item.getImage_url())){ //点击网络图
                            new ImageViewer.Builder(ApplyDownPaymentActivity.this, imgsList)
                                    .setStartPosition(helper.getPosition())
                                    .show();
                        }else { //点击本地图库
                            selectImage(2);
                        }
                    }
                });
            }


        };
        gv_license.setAdapter(adapter_license);

        // Payment-instruction wall; the logic is identical to the bank-card adapter, using its own
        // lists and type 3.
        adapter_paycommand=new QuickAdapter<DealImage>(this,R.layout.layout_dealimg_item) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final DealImage item) {
                View view=helper.getView();
                final ImageView img_detelte= (ImageView)view.findViewById(R.id.img_detelte);
                img_detelte.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(temp_paycommand.size()>0){
                            int position=helper.getPosition();
                            DealImage dealImage = temp_paycommand.get(position);
                            if(mAttachments_paycommand!=null&&mAttachments_paycommand.size()>0){
                                if(!TextUtils.isEmpty(dealImage.getId())){
                                    deleteAttachments_paycommand.add(dealImage.getId());
                                    mAttachments_paycommand.remove(position);
                                }else { //从新加的图片中删除
                                    if(mSelectedImgs_paycommand.size()>0&&!TextUtils.isEmpty(dealImage.getLocalPath())){
                                        for (DealImage image:mSelectedImgs_paycommand) {
                                            if(image!=null&&image.getLocalPath().equals(dealImage.getLocalPath())){
                                                mSelectedImgs_paycommand.remove(image);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }else {
                                if(mSelectedImgs_paycommand.size()>0&&!TextUtils.isEmpty(dealImage.getLocalPath())){
                                    mSelectedImgs_paycommand.remove(position);
                                }
                            }
                            updateImgsAdapter(3);
                        }
                    }
                });
                SimpleDraweeView drawee=(SimpleDraweeView)view.findViewById(R.id.drawee);
                drawee.setAspectRatio(1.0f);
                if(!TextUtils.isEmpty(item.getImage_url())){ //网络图
                    img_detelte.setVisibility(View.VISIBLE);
                    drawee.setImageURI(item.getImage_url());
                }else if(!TextUtils.isEmpty(item.getLocalPath())){
                    img_detelte.setVisibility(View.VISIBLE);
                    drawee.setImageURI(Uri.parse("file://"+item.getLocalPath()));
                }else if("add".equals(item.getId())){
                    img_detelte.setVisibility(View.GONE);
                    drawee.setImageResource(R.drawable.img_bg_camera);
                }
                drawee.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> imgsList = new ArrayList<>();
                        for (DealImage image : temp_paycommand){
                            if(!TextUtils.isEmpty(image.getImage_url())){
                                imgsList.add(image.getImage_url());
                            }
                        }
                        if(!TextUtils.isEmpty(item.getImage_url())){ //点击网络图
                            new ImageViewer.Builder(ApplyDownPaymentActivity.this, imgsList)
                                    .setStartPosition(helper.getPosition())
                                    .show();
                        }else { //点击本地图库
                            selectImage(3);
                        }
                    }
                });
            }


        };
        gv_paycommand.setAdapter(adapter_paycommand);
    }


    /**
     * The type (0 to 3) names the wall and is also used as the request code, so onActivityResult
     * can add the picked paths to the right wall.
     */
    private void selectImage(final int type) {
        String[] perms = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA };
        // Without both storage and camera permission it only asks for them with code 111 and
        // returns; it does not open the picker again on its own.
        if (EasyPermissions.hasPermissions(ApplyDownPaymentActivity.this, perms)) {
            Intent intent = null;
            switch (type) {
                case 0:
                    // The picker allows 9 minus the images already on the wall; temp does not
                    // include the add tile. For example, 3 images leave room for 6.
                    intent = BGAPhotoPickerActivity.newIntent(this, FileUtils.getPicturesCatchFile(this),
                            9 - temp_buycontract.size(), null, false);
                    break;
                case 1:
                    intent = BGAPhotoPickerActivity.newIntent(this, FileUtils.getPicturesCatchFile(this),
                            9 - temp_bankcard.size(), null, false);
                    break;
                case 2:
                    intent = BGAPhotoPickerActivity.newIntent(this, FileUtils.getPicturesCatchFile(this),
                            9 - temp_license.size(), null, false);
                    break;
                case 3:
                    intent = BGAPhotoPickerActivity.newIntent(this, FileUtils.getPicturesCatchFile(this),
                            9 - temp_paycommand.size(), null, false);
                    break;
            }
            if(intent!=null){
                startActivityForResult(intent, type);
            }
        }else{
            EasyPermissions.requestPermissions(ApplyDownPaymentActivity.this, "请打开以下权限:\n\n1.访问相册\n\n2.拍照",111, perms);
        }
    }


    /**
     * Rebuilds one wall from its attachments and picks and pushes it to the adapter; a new
     * add-tile object is made on each call.
     */
    private void updateImgsAdapter(int type) {
        DealImage addImg=new DealImage();
        addImg.setId("add");
        // The empty URL sends this item past the first branch in convert, so it is drawn as the
        // camera add tile.
        addImg.setImage_url("");
        switch (type){
            case 0: //购车合同
                imgs_buycontract.clear();
                temp_buycontract.clear();
                if(mAttachments_buycontract!=null&&mAttachments_buycontract.size()>0){
                    temp_buycontract.addAll(mAttachments_buycontract);
                }

                if(mSelectedImgs_buycontract!=null&&mSelectedImgs_buycontract.size()>0){
                    temp_buycontract.addAll(mSelectedImgs_buycontract);
                }

                if(temp_buycontract.size()>0){
                    imgs_buycontract.addAll(temp_buycontract);
                    // The add tile is added only below 9 images; e.g. 8 images give 9 tiles with
                    // the add tile last, while 9 images give 9 tiles and no add tile.
                    if(isDeleteImg_buycontract&&imgs_buycontract.size()<9){ //可删除  最多支持9张
                        imgs_buycontract.add(addImg);
                    }
                    adapter_buycontract.replaceAll(imgs_buycontract);
                }else {
                    if(isDeleteImg_buycontract){ //可删除
                        imgs_buycontract.add(addImg);
                        adapter_buycontract.replaceAll(imgs_buycontract);
                    }
                }
                break;

            case 1: //银行卡
                imgs_bankcard.clear();
                temp_bankcard.clear();
                if(mAttachments_bankcard!=null&&mAttachments_bankcard.size()>0){
                    temp_bankcard.addAll(mAttachments_bankcard);
                }

                if(mSelectedImgs_bankcard!=null&&mSelectedImgs_bankcard.size()>0){
                    temp_bankcard.addAll(mSelectedImgs_bankcard);
                }
                if(temp_bankcard.size()>0){
                    imgs_bankcard.addAll(temp_bankcard);
                    // Walls without a modify flag get the add tile whenever they hold fewer than 9
                    // images, including when they are empty.
                    if(imgs_bankcard.size()<9){ //最多支持9张
                        imgs_bankcard.add(addImg);
                    }
                    adapter_bankcard.replaceAll(imgs_bankcard);
                }else {
                    imgs_bankcard.add(addImg);
                    adapter_bankcard.replaceAll(imgs_bankcard);
                }
                break;
                //营业执照
            case 2:
                imgs_license.clear();
                temp_license.clear();
                if(mAttachments_license!=null&&mAttachments_license.size()>0){
                    temp_license.addAll(mAttachments_license);
                }

                if(mSelectedImgs_license!=null&&mSelectedImgs_license.size()>0){
                    temp_license.addAll(mSelectedImgs_license);
                }
                if(temp_license.size()>0){
                    imgs_license.addAll(temp_license);
                    if(imgs_license.size()<9){ //最多支持9张
                        imgs_license.add(addImg);
                    }
                    adapter_license.replaceAll(imgs_license);
                }else {
                    imgs_license.add(addImg);
                    adapter_license.replaceAll(imgs_license);
                }
                break;
            case 3:
                imgs_paycommand.clear();
                temp_paycommand.clear();
                if(mAttachments_paycommand!=null&&mAttachments_paycommand.size()>0){
                    temp_paycommand.addAll(mAttachments_paycommand);
                }

                if(mSelectedImgs_paycommand!=null&&mSelectedImgs_paycommand.size()>0){
                    temp_paycommand.addAll(mSelectedImgs_paycommand);
                }
                if(temp_paycommand.size()>0){
                    imgs_paycommand.addAll(temp_paycommand);
                    if(imgs_paycommand.size()<9){ //最多支持9张
                        imgs_paycommand.add(addImg);
                    }
                    adapter_paycommand.replaceAll(imgs_paycommand);
                }else {
                    imgs_paycommand.add(addImg);
                    adapter_paycommand.replaceAll(imgs_paycommand);
                }
                break;
        }
    }

    /**
     * Opens a grid dialog of vehicle areas. Tapping an area selects it and updates the label;
     * tapping the current area clears the choice. The dialog closes after either.
     */
    private void showChooseDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_guideview, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.inputDialog);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // The custom layout replaces the dialog's whole content, so the title, icon and grid all
        // come from this layout.
        dialog.setContentView(layout);
        TextView tv_title= (TextView)layout.findViewById(R.id.tv_title);
        ImageView img_choosetype= (ImageView)layout.findViewById(R.id.img_choosetype);
        NoScrollGridView gridview=(com.ralmevio.koudai1.ui.NoScrollGridView)layout.findViewById(R.id.gridview);
        QuickAdapter<CustomModel> adapter=new QuickAdapter<CustomModel>(this,R.layout.layout_choosedialog_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, CustomModel item) {
                View view=helper.getView();
                TextView textview= (TextView) view.findViewById(R.id.textview);
                textview.setText(item.getName());
                // Checked items use the chosen background and color, and others use the normal
                // ones.
                if(!item.isChecked){
                    textview.setTextColor(ApplyDownPaymentActivity.this.getResources().getColor(R.color.text_color_blue));
                    textview.setBackgroundResource(R.drawable.img_bg_normal);
                }else {
                    textview.setTextColor(ApplyDownPaymentActivity.this.getResources().getColor(R.color.light_blue5));
                    textview.setBackgroundResource(R.drawable.img_bg_choosed);
                }
            }
        };
        tv_title.setText("车源所在地");
        img_choosetype.setImageResource(R.drawable.img_map);
        List<CustomModel> datas=new ArrayList<>();
        String[] names=getResources().getStringArray(R.array.dialog_tichearea2);
        String[] codes=getResources().getStringArray(R.array.dialog_tichearea_code2);

        if(names!=null && codes!=null){
            // Names and codes are paired by index, so the codes array must be at least as long as
            // the names array.
            for (int i=0;i<names.length;i++){
                String name=names[i];
                CustomModel customModel=new CustomModel();
                customModel.setName(name);
                customModel.setCode(codes[i]);
                // The current choice is matched by name to decide which item starts checked.
                if(mVehicleArea !=null&&name.equals(mVehicleArea.getName())){
                    customModel.isChecked=true;
                }
                datas.add(customModel);
            }
            adapter.addAll(datas);
            gridview.setAdapter(adapter);
        }
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustomModel customModel= (CustomModel) parent.getItemAtPosition(position);
                if(customModel!=null){
                    // Matching codes means the current area was tapped again, which clears it.
                    if(mVehicleArea !=null&& mVehicleArea.getCode().equals(customModel.getCode())){
                        //再次点击已选中项则取消选择
                        mVehicleArea =null;
                        // Clearing the id to an empty string makes the submit check ask for the
                        // area again; the label shows "--".
                        mVehicleAreaId="";
                        tv_vehicle_area.setText("--");
                    }else {
                        mVehicleArea =customModel;
                        mVehicleAreaId=mVehicleArea.getCode();
                        tv_vehicle_area.setText(mVehicleArea.getName());
                    }
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Handles back, the date picker, the area dialog, submit and the risk-reviewer chooser.
     */
    @OnClick({R.id.layout_back,R.id.tv_expectpaytime,R.id.tv_submit,R.id.tv_chooserisk,R.id.tv_vehicle_area})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_expectpaytime:
                showDatePicker();
                break;
            case R.id.tv_vehicle_area:
                showChooseDialog();
                break;
            case R.id.tv_submit:
                // Checks run in this order and stop at the first failure with a toast; text fields
                // count as empty when they hold only spaces.
                if(TextUtils.isEmpty(et_buy_singleprice.getText().toString().trim())){
                    Toast.makeText(ApplyDownPaymentActivity.this,"请填写购车单价",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(et_apply_amount.getText().toString().trim())){
                    Toast.makeText(ApplyDownPaymentActivity.this,"请填写请款金额",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(et_payee_company.getText().toString().trim())){
                    Toast.makeText(ApplyDownPaymentActivity.this,"请填写公司全称",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(et_payee_realname.getText().toString().trim())){
                    Toast.makeText(ApplyDownPaymentActivity.this,"请填写收款方姓名",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(et_payee_account.getText().toString().trim())){
                    Toast.makeText(ApplyDownPaymentActivity.this,"请填写收款账号",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(et_payee_bank.getText().toString().trim())){
                    Toast.makeText(ApplyDownPaymentActivity.this,"请填写开户行",Toast.LENGTH_SHORT).show();
                }else if(mDate_pay==null){
                    Toast.makeText(ApplyDownPaymentActivity.this,"请选择期望支付时间",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(mVehicleAreaId)){
                    Toast.makeText(ApplyDownPaymentActivity.this,"请选择车源所在地",Toast.LENGTH_SHORT).show();
                }else if((mAttachments_buycontract==null||mAttachments_buycontract.size()==0) && mSelectedImgs_buycontract.size()==0){
                    Toast.makeText(ApplyDownPaymentActivity.this,"请上传购车合同",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(risk_id)){
                    Toast.makeText(ApplyDownPaymentActivity.this,"请选择风控",Toast.LENGTH_SHORT).show();
                }else {
                    submit();
                }
                break;
            case R.id.tv_chooserisk:
                // The chooser is filtered by the role name risk; its result comes back as request
                // 11.
                Intent intent_risk=new Intent(ApplyDownPaymentActivity.this,ChooseApproveUserActivity.class);
                intent_risk.putExtra("role_name","risk");
                startActivityForResult(intent_risk,11);
                break;
        }

    }

    private void showDatePicker() {
        // Hiding the keyboard is best effort; any exception is ignored so the picker still opens.
        try{
            UIHelper.closeSofrKeyboard(ApplyDownPaymentActivity.this);
        }catch (Exception e){

        }
        // The picker's range starts at startDate with no upper bound, and it shows fields down to
        // the hour.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String dateStr = simpleDateFormat.format(date);
                // The full picked Date is stored, but submit passes it through
                // TimeUtils.endOfTodDay before sending.
                mDate_pay=date;
                tv_expectpaytime.setText(dateStr+"时");
            }
        })
                .setType(new boolean[]{true, true, true, true, false, false})// 显示年月日时
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(18)//滚轮文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setSubmitColor(R.color.text_color_blue)//确定按钮文字颜色
                .setCancelColor(R.color.text_color_blue)//取消按钮文字颜色
                .setLabel("年","月","日","时","分","秒")
                .isCenterLabel(false) // 是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false) // 设置是否显示为对话框样式
                .setRangDate(startDate,null)
                .build();
        pvTime.show();
    }

    //获取购车合同信息
    private void getBuyContract() {
        // Loads the order's existing purchase-contract images and whether they may still be
        // changed.
        loadingDialog = UIHelper.showLoadingDialog(ApplyDownPaymentActivity.this);
        VolleyManager.newInstance().GsonGetRequest(TAG,
                "https://api.lender.example/ucenter/v25/debit/contract_buy/" + mOrderId,
                com.alibaba.fastjson.JSONObject.class,
                new Response.Listener<com.alibaba.fastjson.JSONObject>() {
                    @Override
                    public void onResponse(com.alibaba.fastjson.JSONObject response) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        if (response != null) {
                            try {
                                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
                                // If Code is missing, unboxing the null throws; the catch below
                                // ignores it after the dialog has already been dismissed.
                                int Code = jsonObject.getInteger("Code");
                                if (Code == 0) {
                                    JSONObject Data=jsonObject.getJSONObject("Data");
                                    if(Data!=null){
                                        JSONObject contract_buy_info=Data.getJSONObject("contract_buy_info");
                                        if(contract_buy_info!=null){
                                            ContractBuyInfo contractBuyInfo= JSONObject.parseObject(contract_buy_info.toJSONString(),ContractBuyInfo.class);
                                            if(contractBuyInfo!=null){
                                                mAttachments_buycontract=contractBuyInfo.contract_buy;
                                                // can_modify controls both the contract wall's
                                                // delete buttons and add tile and whether the unit
                                                // price can be edited.
                                                isDeleteImg_buycontract=contractBuyInfo.can_modify;
                                                if(!isDeleteImg_buycontract){ //不可修改
                                                    // Turning off focus and enabled together keeps the
                                                    // price field from taking touch focus or input.
                                                    et_buy_singleprice.setFocusableInTouchMode(false);
                                                    et_buy_singleprice.setFocusable(false);
                                                    et_buy_singleprice.setEnabled(false);
                                                }
                                            }
                                        }
                                        // This call runs only when Data is present, and in
                                        // first-application mode it is what first fills the
                                        // contract wall.
                                        updateImgsAdapter(0); //购车合同
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }, new Response.ErrorListener() {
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
     * Builds the request, fires the pending deletions, posts the create or modify request, and on
     * success starts the image uploads.
     */
    private void submit() {
        loadingDialog = UIHelper.showLoadingDialog(ApplyDownPaymentActivity.this);
        org.json.JSONObject reqJson=new org.json.JSONObject();
        /* category_code:定金-prepayment
        * 车价
        * 请款金额
        * 收款方：
        *   开户行
        *   收款方姓名
        *   收款方账号
        *   期望支付时间
        * 备注
        * 风控*/
        try {
            reqJson.put("category_code","prepayment"); //定金
            reqJson.put("order_id",mOrderId); //订单ID
            // debit_id is added only when editing and a debit detail exists.
            if(is_modify&& mDebitDetail !=null){
                reqJson.put("debit_id", mDebitDetail.id); // 债项ID
            }
            // The price and amount fields are sent as ints, so their text must parse with
            // Integer.parseInt; other text stops the submission with a warning.
            reqJson.put("buy_single_price",Integer.parseInt(et_buy_singleprice.getText().toString())); //单价
            reqJson.put("upper_company_name",et_payee_company.getText().toString()); //公司全称
            reqJson.put("vehicle_area_code", mVehicleAreaId); //车源所在地

            // A remark of only spaces is left out; otherwise the text is sent as typed, spaces
            // included.
            if(!TextUtils.isEmpty(et_remark.getText().toString().trim())){
                reqJson.put("remark",et_remark.getText().toString()); //备注
            }
            reqJson.put("risk_user_id",risk_id); // 风控
            // The request carries a single payee, built from the form fields.
            JSONArray debit_payees_array=new JSONArray();
            org.json.JSONObject debit_payee=new org.json.JSONObject();
            debit_payee.put("amount",Integer.parseInt(et_apply_amount.getText().toString())); //请款金额
            debit_payee.put("contact",et_payee_realname.getText().toString().trim()); //姓名
            debit_payee.put("account",et_payee_account.getText().toString().trim()); //银行账号
            debit_payee.put("bank_name",et_payee_bank.getText().toString().trim()); //开户行
            // The date is sent in seconds, the same unit initData reads back.
            debit_payee.put("expect_payment_date",TimeUtils.endOfTodDay(mDate_pay)/1000L); //期望支付时间
            debit_payees_array.put(debit_payee);
            reqJson.put("debit_payees",debit_payees_array);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            Msg = "请填写整数金额";
            handler.sendEmptyMessage(1);
            return;
        }
        // Contract deletions are sent in both modes, while the other walls' deletions are sent
        // only when editing. These requests run on their own and are not waited for before the
        // main request.
        if(deleteAttachments_buycontract.size()>0){
            deleteAttachments(deleteAttachments_buycontract);
        }

        String url;
        if(!is_modify){
            url ="https://api.lender.example/ucenter/v25/debit/info/create";  //创建
        }else {
            url ="https://api.lender.example/ucenter/v25/debit/info/modify"; //编辑
            if(deleteAttachments_bankcard.size()>0){
                deleteAttachments(deleteAttachments_bankcard);
            }
            if(deleteAttachments_license.size()>0){
                deleteAttachments(deleteAttachments_license);
            }
            if(deleteAttachments_paycommand.size()>0){
                deleteAttachments(deleteAttachments_paycommand);
            }
        }
        VolleyManager.newInstance().PostjsonRequest(TAG, url, reqJson, new Response.Listener<org.json.JSONObject>() {
            @Override
            public void onResponse(org.json.JSONObject response) {
                try {
                    if (response != null) {
                        com.alibaba.fastjson.JSONObject jsonObject =com.alibaba.fastjson.JSONObject.parseObject(response.toString());
                        // The org.json response is re-parsed with fastjson to read Code, Data and
                        // Msg.
                        final int Code = jsonObject.getInteger("Code");
                        if (Code == 0) { //返回0 表示接口调用成功
                            JSONObject Data=jsonObject.getJSONObject("Data");
                            if(Data!=null){
                                if(!is_modify){  //新增返回的
                                    // A create returns the new debit id, which the non-contract
                                    // uploads and the detail screen need.
                                    target_id=Data.getString("target_id");
                                }
                                // Both counters are reset so a repeated submit counts from zero.
                                mFileTypeNum = 0;
                                mFileTypeNum_temp = 0;
                                if(mSelectedImgs_buycontract.size()>0) //上传购车合同
                                    mFileTypeNum++;

                                if(mSelectedImgs_bankcard.size()>0) //上传银行卡
                                    mFileTypeNum++;

                                if(mSelectedImgs_license.size()>0) //上传营业执照
                                    mFileTypeNum++;

                                if(mSelectedImgs_paycommand.size()>0) //上传支付指令
                                    mFileTypeNum++;

                                // With no new images, success is reported as soon as the main
                                // request succeeds.
                                if(mFileTypeNum==0){ //没有需要上传的附件
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                        loadingDialog = null;
                                    }
                                    handler.sendEmptyMessage(2); //成功
                                }else {

                                    // The uploads start one after another without waiting, so
                                    // their callbacks can finish in any order.
                                    if(mSelectedImgs_buycontract.size()>0) { //上传购车合同
                                        uploadImage("contract_buy", mSelectedImgs_buycontract);
                                    }

                                    if(mSelectedImgs_bankcard.size() > 0) //上传银行卡
                                        uploadImage("account_payee",mSelectedImgs_bankcard);

                                    if(mSelectedImgs_license.size() > 0) //上传公司营业执照
                                        uploadImage("company_licence",mSelectedImgs_license);

                                    if(mSelectedImgs_paycommand.size() > 0) //上传支付指令
                                        uploadImage("payment_command",mSelectedImgs_paycommand);
                                }

                            }
                        } else {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                            // A non-zero Code shows the server's Msg as the warning.
                            Msg = jsonObject.getString("Msg");
                            handler.sendEmptyMessage(1);
                        }
                    }
                } catch (Exception e) {
                    // Any parsing error, such as a missing Code, ends with a generic retry
                    // message.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    Msg = "提交失败，请重试";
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
                // Network failures show the app's no-connection text.
                Msg = getResources().getString(R.string.no_network_connection_toast); //网络连接不可用，请检查后重试
                handler.sendEmptyMessage(1);
            }
        }
        );
    }

    //删除图片
    private void deleteAttachments(final List<String> img_ids) {
        org.json.JSONObject reqJson=new org.json.JSONObject();
        /* 附件ID数组*/
        try {
            JSONArray attachments=new JSONArray();
            for (String item:img_ids){
                attachments.put(item);
            }
            reqJson.put("attachment_ids",attachments);

        } catch (Exception e) {
        }
        VolleyManager.newInstance().PostjsonRequest(TAG, "https://api.lender.example/ucenter/v25/attachments/delete", reqJson, new Response.Listener<org.json.JSONObject>() {
            @Override
            public void onResponse(org.json.JSONObject orgJSONObject) {
                if(orgJSONObject!=null){
                    try {
                        com.alibaba.fastjson.JSONObject jsonObject=com.alibaba.fastjson.JSONObject.parseObject(orgJSONObject.toString());
                        int code=jsonObject.getInteger("Code");
                        if(code==0){
                            // Clearing happens on the response, so a submit made before this
                            // response arrives sends the same ids again.
                            img_ids.clear();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }


    //文件上传
    private void uploadImage(String type_code,List<DealImage> mSelectedImages){
        // The dialog from submit is normally still showing; a new one is created only if another
        // path has already closed it.
        if(loadingDialog==null){
            loadingDialog = UIHelper.showLoadingDialog(ApplyDownPaymentActivity.this);
        }
        List<File> files=new ArrayList<>();
        try {
            // If resolving a file throws, the remaining images are skipped and the files collected
            // so far are still uploaded.
            for(DealImage dealImage :mSelectedImages){
                files.add(FileUtils.getFile(ApplyDownPaymentActivity.this,dealImage.getLocalPath()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
//     POST attachments/upload 文件上传
//     key:target_id,type_code,category_code,images (可以多次)
        // 上传购车合同时传订单id，category_code传order
        String id,category_code;
        // Contract images attach to the order under category order; the other walls attach to the
        // debit id under category debit. For example, bank-card images go with target_id and
        // category_code debit.
        if("contract_buy".equals(type_code)){
            id= mOrderId;
            category_code="order";
        }else {
            id= target_id;
            category_code="debit";
        }
        String url="https://api.lender.example/ucenter/v25/attachments/upload?target_id=" + id + "&type_code="
                + type_code + "&category_code=" + category_code;
        OkHttpManager.newInstance().uploadFile(url, files, null, new okhttp3.Callback(){
            @Override
            public void onFailure(Call call, IOException e) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                Msg ="附件上传失败，请重试";
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // OkHttp runs this callback off the main thread, which is why results reach the UI
                // through handler messages.
                final String responseStr = response.body().string();
                Logg.v(TAG, "附件上传结果 === " + responseStr);
                if(!TextUtils.isEmpty(responseStr)){
                    com.alibaba.fastjson.JSONObject jsonObject=OkHttpManager.answer(responseStr, "附件上传失败，请重试");
                    int Code=jsonObject.getInteger("Code");
                    if(Code==0){
                        // Each wall's callback increments this counter, so it is updated under a lock.
                        boolean allUploaded;
                        synchronized (ApplyDownPaymentActivity.this) {
                            mFileTypeNum_temp++;  //计算成功请求的次数
                            // For example, with mFileTypeNum 3, only the third successful callback
                            // sees the two counts equal and reports success.
                            allUploaded = mFileTypeNum_temp==mFileTypeNum;
                        }
                        if(allUploaded){ //只有当所有类别的图片都上传完，才成功返回
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                            handler.sendEmptyMessage(2);
                        }
                    }else {
                        // A non-zero Code shows the server's Msg and does not count this wall as
                        // uploaded.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        Msg = jsonObject.getString("Msg");
                        handler.sendEmptyMessage(1);
                    }
                }else {
                    // An empty response body is treated as a failed upload.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    Msg ="附件上传失败，请重试";
                    handler.sendEmptyMessage(1);
                }
            }
        });
    }

    /**
     * Created on the main thread when the activity is built, so both messages run there. Message 1
     * shows Msg as a warning; message 2 finishes the flow.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    Sneaker.with(ApplyDownPaymentActivity.this)
                            .setMessage(Msg)
                            .sneakWarningNoIcon();
                    break;
                case 2: //成功
                    if (isFromOrderDetail) {
                        // Only when opened from the order detail screen, an event is posted so
                        // that screen can refresh its debit data.
                        EventBus.getDefault().post(new UpdateOrderDebitDetail());
                    }
                    Intent intent =new Intent(ApplyDownPaymentActivity.this,ApplyDownPaymentDetailActivity.class);
                    // The detail screen is opened for target_id, either the new debit's id or the
                    // edited one.
                    intent.putExtra("debit_id",target_id);
                    if (is_modify) {
                        // When editing, CLEAR_TOP removes any activities above an existing detail
                        // screen in the task instead of stacking a second one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    startActivity(intent);
                    finish();
                    break;

            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data, such as many cancellations, are ignored.
        if (data != null ) {
            if (11 == requestCode && Activity.RESULT_OK == resultCode) { //选择风控
                SaleManItem risk= (SaleManItem) data.getSerializableExtra("user");
                // The chooser returns the reviewer under the extra "user"; its id is stored for
                // submit and its name is shown.
                risk_id= risk.getUser_id();
                tv_chooserisk.setText(risk.getRealname());
            }else if(requestCode== 0 && resultCode== Activity.RESULT_OK) {
                //0选择购车合同照片
                List<String> imgsPath= BGAPhotoPickerActivity.getSelectedImages(data);
                // Picked paths are appended to the wall's new images as local-only entries (no id
                // or URL), then the wall is rebuilt; an empty selection changes nothing.
                if(imgsPath!=null&&imgsPath.size()>0){
                    for (String path:imgsPath) {
                        DealImage dealImage=new DealImage();
                        dealImage.setLocalPath(path);
                        mSelectedImgs_buycontract.add(dealImage);
                    }
                    updateImgsAdapter(0);
                }
            }else if(requestCode== 1 && resultCode== Activity.RESULT_OK) {
                //1选择银行卡照片
                List<String> imgsPath= BGAPhotoPickerActivity.getSelectedImages(data);
                if(imgsPath!=null&&imgsPath.size()>0){
                    for (String path:imgsPath) {
                        DealImage dealImage=new DealImage();
                        dealImage.setLocalPath(path);
                        mSelectedImgs_bankcard.add(dealImage);
                    }
                    updateImgsAdapter(1);

                }
            }else if(requestCode== 2 && resultCode== Activity.RESULT_OK) {
                //2选择营业执照照片
                List<String> imgsPath= BGAPhotoPickerActivity.getSelectedImages(data);
                if(imgsPath!=null&&imgsPath.size()>0){
                    for (String path:imgsPath) {
                        DealImage dealImage=new DealImage();
                        dealImage.setLocalPath(path);
                        mSelectedImgs_license.add(dealImage);
                    }
                    updateImgsAdapter(2);

                }
            }else if(requestCode== 3 && resultCode== Activity.RESULT_OK) {
                //选择支付指令照片
                List<String> imgsPath= BGAPhotoPickerActivity.getSelectedImages(data);
                if(imgsPath!=null&&imgsPath.size()>0){
                    for (String path:imgsPath) {
                        DealImage dealImage=new DealImage();
                        dealImage.setLocalPath(path);
                        mSelectedImgs_paycommand.add(dealImage);
                    }
                    updateImgsAdapter(3);

                }
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen is paused.
        UIHelper.closeSofrKeyboard(ApplyDownPaymentActivity.this);
    }


}
