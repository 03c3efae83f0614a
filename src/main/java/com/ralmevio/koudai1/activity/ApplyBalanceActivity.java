/*
 * Collects and submits a remaining-balance payment request for one order, either creating it or,
 * when the is_modify extra is set, editing an existing debit whose DebitDetail arrives in the
 * intent. onCreate fills the form from a server fetch of purchase-contract attachments or from
 * that DebitDetail. updateImgsAdapter rebuilds four image grids from server attachments plus
 * locally picked photos. The submit button validates the form; submit then posts the request,
 * sends queued attachment deletions and, on success, uploads each category of new photos. Every
 * path ends through the Handler: message 1 shows Msg as a warning, and message 2 opens the detail
 * screen.
 */
package com.ralmevio.koudai1.activity;

import android.Manifest;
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
import android.widget.LinearLayout;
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
import com.ralmevio.koudai1.ui.NoScrollListView;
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

public class ApplyBalanceActivity extends BaseFragmentActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_ordernum)
    TextView tvOrdernum;
    @BindView(R.id.layout_buy_singleprice)
    LinearLayout layout_buy_singleprice;
    @BindView(R.id.et_buy_carriage)
    EditText et_buy_carriage;
    @BindView(R.id.et_carriage)
    EditText et_carriage;
    @BindView(R.id.et_buy_singleprice)
    EditText et_buy_singleprice;
    /**
     * et_apply_amount through et_payee_bank, together with tv_expectpaytime and mDate_pay,
     * describe the first payee. submit sends that payee as element 0 of debit_payees, and onClick
     * validates it; any further payees live in lv_payees.
     */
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
    @BindView(R.id.tv_vehicle_area)
    TextView tv_vehicle_area;
    @BindView(R.id.tv_expectpaytime)
    TextView tv_expectpaytime;
    @BindView(R.id.tv_textcount)
    TextView tv_textcount;
    @BindView(R.id.et_remark)
    EditText et_remark;
    /**
     * Holds the additional payees after the first one; each row edits its own Payee object through
     * adapter_payee.
     */
    @BindView(R.id.lv_payees)
    NoScrollListView lv_payees;
    /**
     * Each grid shows one attachment category; its items come only from updateImgsAdapter, which
     * puts the add tile after the real images.
     */
    @BindView(R.id.gv_buycontract)
    NoScrollGridView gv_buycontract;
    @BindView(R.id.gv_bankcard)
    NoScrollGridView gv_bankcard;
    @BindView(R.id.gv_license)
    NoScrollGridView gv_license;
    @BindView(R.id.gv_paycommand)
    NoScrollGridView gv_paycommand;
    /**
     * Shows the chosen risk-control user's name; the matching id is kept in risk_id, which
     * initData or onActivityResult fills.
     */
    @BindView(R.id.tv_chooserisk)
    TextView tv_chooserisk;
    /*代理商*/
    private QuickAdapter<Payee> adapter_payee;
    /*购车合同*/
    private List<DealImage> imgs_buycontract = new ArrayList<>();
    /**
     * Holds the real images of the category in grid order, server attachments first and then local
     * picks, without the add tile. Grid positions index into it, selectImage subtracts its size
     * from the limit of 9, and the image viewer takes its URLs from it.
     */
    private List<DealImage> temp_buycontract = new ArrayList<>();
    /**
     * Ids of server attachments the user removed from the grid. deleteAttachments posts them at
     * submit time and empties the list once the server answers with Code 0.
     */
    private List<String> deleteAttachments_buycontract = new ArrayList<>();
    private QuickAdapter<DealImage> adapter_buycontract;
    /**
     * Photos picked on the device that have no server id yet. onActivityResult appends to it,
     * delete taps remove from it, and after a successful submit they are uploaded with
     * uploadImage.
     */
    private List<DealImage> mSelectedImgs_buycontract = new ArrayList<>();
    /**
     * Starts true and is replaced by can_modify from getBuyContract. When false, the contract grid
     * hides delete icons and gets no add tile. Only this category has such a flag; the other three
     * grids are always editable.
     */
    private boolean isDeleteImg_buycontract = true;
    /*银行卡*/
    private List<DealImage> imgs_bankcard = new ArrayList<>();
    /**
     * Same roles as the purchase-contract lists above, for bank-card photos, with no editability
     * flag.
     */
    private List<DealImage> temp_bankcard = new ArrayList<>();
    private List<String> deleteAttachments_bankcard = new ArrayList<>();
    private QuickAdapter<DealImage> adapter_bankcard;
    private List<DealImage> mSelectedImgs_bankcard = new ArrayList<>();
    /*公司营业执照*/
    private List<DealImage> imgs_license = new ArrayList<>();
    /**
     * Same roles as the purchase-contract lists, for business-licence photos.
     */
    private List<DealImage> temp_license = new ArrayList<>();
    private List<String> deleteAttachments_license = new ArrayList<>();
    private QuickAdapter<DealImage> adapter_license;
    private List<DealImage> mSelectedImgs_license = new ArrayList<>();
    /*付款委托书*/
    private List<DealImage> imgs_paycommand = new ArrayList<>();
    /**
     * Same roles as the purchase-contract lists, for payment-authorisation photos.
     */
    private List<DealImage> temp_paycommand = new ArrayList<>();
    private List<String> deleteAttachments_paycommand = new ArrayList<>();
    private QuickAdapter<DealImage> adapter_paycommand;
    private List<DealImage> mSelectedImgs_paycommand = new ArrayList<>();

    /**
     * Comes from the order_id extra when creating, or from the DebitDetail when modifying. It
     * feeds the contract fetch URL, the order_id request field and the target id for contract
     * uploads.
     */
    private String mOrderId;
    private DebitDetail mDebitDetail;
    /**
     * Sent as vehicle_area_code; onClick refuses to submit while it is null or empty. It is
     * cleared to "" when the chosen area is tapped again in the dialog.
     */
    private String mVehicleAreaId;
    /**
     * The area picked in the dialog, used to highlight it and to detect a second tap. initData
     * sets only mVehicleAreaId, so in modify mode this stays null until the dialog is used.
     */
    private CustomModel mVehicleArea;
    /**
     * Required before submit; sent as risk_user_id.
     */
    private String risk_id;
    /**
     * Id of the debit. In modify mode initData copies it from the DebitDetail; in create mode it
     * is read from the create response. It is passed to the detail screen and is the target of
     * every non-contract upload.
     */
    private String target_id;

    /**
     * A single loading dialog shared by all requests. Each place that ends a request dismisses it
     * and sets it to null, and uploadImage opens a new one only when the field is null, so
     * concurrent uploads share the dialog left by submit.
     */
    private LoadingDialog loadingDialog;
    /**
     * mFileTypeNum is the number of categories with local photos to upload after a successful
     * submit; mFileTypeNum_temp counts the uploads that came back with Code 0. When the two become
     * equal, message 2 is sent.
     */
    private int mFileTypeNum = 0;
    private int mFileTypeNum_temp = 0;

    /**
     * Expected payment time of the first payee, sent in seconds. onCreate starts it at the current
     * moment, and initData or the header picker replace it.
     */
    private Date mDate_pay;

    /**
     * Earliest moment the date picker allows; it is also the source of the initial mDate_pay.
     */
    private Calendar startDate;

    /**
     * Formats picker results down to the hour, which the header then shows followed by the
     * character 时.
     */
    private SimpleDateFormat simpleDateFormat;

    public static final String TAG = ApplyBalanceActivity.class.getSimpleName();

    /**
     * When true, message 2 first posts UpdateOrderDebitDetail on the default EventBus so
     * subscribers can refresh.
     */
    private boolean isFromOrderDetail = false;
    private boolean is_modify;//是否是修改尾款条款

    /**
     * Text shown by handler message 1. Callers assign it first and then send the message.
     */
    private String Msg;
    /**
     * The default Handler constructor binds to the looper of the thread that creates the activity.
     * Callbacks use it to run dialog and navigation work through handleMessage instead of doing
     * that work directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Closes any loading dialog and shows Msg as a warning, so Msg must be assigned
                // before sending 1.
                case 1:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    Sneaker.with(ApplyBalanceActivity.this)
                            .setMessage(Msg)
                            .sneakWarningNoIcon();
                    break;
                // Success: reached when submit has no photos to upload, or when the last upload
                // succeeds.
                case 2:
                    if (isFromOrderDetail) {
                        //通知订单详情更新
                        EventBus.getDefault().post(new UpdateOrderDebitDetail());
                    }
                    // Opens the detail screen for target_id, which must already be set: from the
                    // DebitDetail in modify mode or from the create response otherwise.
                    Intent intent = new Intent(ApplyBalanceActivity.this, ApplyBalanceDeatailActivity.class);
                    intent.putExtra("debit_id", target_id);
                    // With FLAG_ACTIVITY_CLEAR_TOP, if a detail activity is already in the task,
                    // the activities above it are closed and that instance receives the intent.
                    // This happens only in modify mode.
                    if (is_modify) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    startActivity(intent);
                    // Closes this form so Back from the detail screen does not return to it.
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balanceapply);
        ButterKnife.bind(this);
        tvTitle.setText("申请尾款");
        // The pattern stops at the hour, because the picker hides minutes and seconds.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
        startDate = Calendar.getInstance();
        // Calendar.set(year, month, date) rewrites only those three fields and keeps the current
        // time of day, so startDate and mDate_pay hold the moment the screen opened.
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE));
        mDate_pay = startDate.getTime();
        // Keeps tv_textcount equal to the remark's character count; a 12-character remark shows
        // 12.
        et_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_textcount.setText("" + s.length());
            }
        });
        // Must come before initData and every updateImgsAdapter call, because both use the
        // adapters built here.
        initAdapter();
        isFromOrderDetail = getIntent().getBooleanExtra("isFromOrderDetail", false);
        is_modify = getIntent().getBooleanExtra("is_modify", false);

        // A value of 0 is treated as "not supplied" and leaves the field empty. In modify mode
        // initData sets the field again from the DebitDetail.
        double buy_single_price = getIntent().getDoubleExtra("buy_single_price", 0);
        if (0 != buy_single_price) {
            et_buy_singleprice.setText(OtherUtils.formatNum4(buy_single_price));
        }
        String id_number;
        // Create mode reads the order from extras and fetches the contract attachments. Modify
        // mode takes everything from the serialized DebitDetail and never calls getBuyContract, so
        // isDeleteImg_buycontract stays true.
        if (!is_modify) {
            mOrderId = getIntent().getStringExtra("order_id");
            id_number = getIntent().getStringExtra("id_number");
            // The request is asynchronous; the contract grid is filled by updateImgsAdapter(0)
            // inside its response handler, not here.
            getBuyContract();
        } else {
            mDebitDetail = (DebitDetail) getIntent().getSerializableExtra("debit_detail");
            mOrderId = mDebitDetail.order_id;
            id_number = mDebitDetail.id_number;
            initData();
            updateImgsAdapter(0);//购车合同
        }
        tvOrdernum.setText(id_number);
        // The other three grids are built in both modes; in create mode their attachment lists are
        // still null, so each grid shows just the add tile.
        updateImgsAdapter(1);//银行卡
        updateImgsAdapter(2);//营业执照
        updateImgsAdapter(3);//委托单
    }

    /**
     * Copies the DebitDetail into the form. The first payee goes into the fixed fields, the rest
     * into adapter_payee, and the four attachment lists are taken over for the grids that onCreate
     * rebuilds next.
     */
    private void initData() {
        target_id = mDebitDetail.id;
        //数据初始化
        et_buy_carriage.setText(""+mDebitDetail.buyer_freight_cost);
        et_carriage.setText(""+mDebitDetail.freight_cost);

        et_buy_singleprice.setText(OtherUtils.formatNum4(mDebitDetail.buy_single_price));
        //是否可以修改
        if (!mDebitDetail.can_modify) {
            et_buy_singleprice.setFocusableInTouchMode(false);
            et_buy_singleprice.setFocusable(false);
            et_buy_singleprice.setEnabled(false);
        }

        List<Payee> debit_payees = mDebitDetail.debit_payees;
        // Payee fields, the expected date and the vehicle area are filled only when there is at
        // least one payee; with an empty or null list they keep their defaults.
        if (debit_payees != null && debit_payees.size() > 0) {
            Payee payee = debit_payees.get(0);
            et_apply_amount.setText(payee.amount);
            et_payee_company.setText(mDebitDetail.upper_company_name);
            et_payee_realname.setText(payee.contact);
            et_payee_account.setText(payee.account);
            et_payee_bank.setText(payee.bank_name);
            // The stored date is shown and kept in mDate_pay, so submit sends it for the first
            // payee unless the picker is used.
            tv_expectpaytime.setText(TimeUtils.getDateToYMDH(payee.expect_payment_date) + "时");
            if (0 != payee.expect_payment_date) {
                mDate_pay = new Date(payee.expect_payment_date * 1000L);
            }

            // Only the code and the label are set here; mVehicleArea stays unset.
            if (mDebitDetail.vehicle_area != null) {
                mVehicleAreaId = mDebitDetail.vehicle_area.getCode();
                tv_vehicle_area.setText(mDebitDetail.vehicle_area.getName());
            }

            // Works on a new list so that removing the first payee leaves
            // mDebitDetail.debit_payees unchanged. For example, three payees put payee 0 in the
            // fixed fields and payees 1 and 2 in the list.
            List<Payee> payees = new ArrayList<>();
            payees.addAll(debit_payees);
            payees.remove(0);
            if (payees != null && payees.size() > 0) {
                adapter_payee.addAll(payees);
            }
        }

        //附件
        mAttachments_buycontract = mDebitDetail.contract_buy;
        mAttachments_bankcard = mDebitDetail.account_payee;
        mAttachments_license = mDebitDetail.company_licence;
        mAttachments_paycommand = mDebitDetail.payment_command;

        //备注
        if (!TextUtils.isEmpty(mDebitDetail.remark)) {
            et_remark.setText(mDebitDetail.remark);
        }

        //风控
        User risk_user = mDebitDetail.risk_user;
        if (risk_user != null) {
            risk_id = risk_user.getUser_id();
            tv_chooserisk.setText(risk_user.getRealname());
        }
    }

    /**
     * Builds the payee list adapter and the four image-grid adapters. The three adapters after the
     * first follow the same code as the contract adapter, except that their delete icons ignore
     * any editability flag.
     */
    private void initAdapter() {
        /********************************代理商、开户行*********************************/
        adapter_payee = new QuickAdapter<Payee>(this, R.layout.layout_payee_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, final Payee item) {
                View view = helper.getView();
                TextView tv_delete = view.findViewById(R.id.tv_delete);
                final EditText et_apply_amount = view.findViewById(R.id.et_apply_amount);
                final EditText et_payee_realname = view.findViewById(R.id.et_payee_realname);
                final EditText et_payee_account = view.findViewById(R.id.et_payee_account);
                final EditText et_payee_bank = view.findViewById(R.id.et_payee_bank);
                TextView tv_expectpaytime = view.findViewById(R.id.tv_expectpaytime);

                // Removes the row at its current position; the Payee is discarded, so submit no
                // longer sends it.
                tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//删除
                        adapter_payee.remove(helper.getPosition());
                    }
                });
                //申请金额
                et_apply_amount.setTag(item);
                et_payee_realname.setTag(item);
                et_payee_account.setTag(item);
                et_payee_bank.setTag(item);

                et_apply_amount.clearFocus();
                et_apply_amount.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String str = s.toString().trim();
                        // Empty text is stored as well, so submit() sees a cleared field.
                        Payee payee = (Payee) et_apply_amount.getTag();
                        payee.amount = str;
                    }
                });
                // Sets the text explicitly in both branches, so the field always matches
                // item.amount, including when it is null or empty.
                if (!TextUtils.isEmpty(item.amount)) {
                    et_apply_amount.setText(item.amount);
                } else {
                    et_apply_amount.setText("");
                }

                //收款方姓名
                et_payee_realname.clearFocus();
                et_payee_realname.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String str = s.toString().trim();
                        Payee payee = (Payee) et_payee_realname.getTag();
                        payee.contact = str;
                    }
                });
                // Same pattern as the amount field: the watcher stores the trimmed text in
                // contact, and the field is set from item.
                if (!TextUtils.isEmpty(item.contact)) {
                    et_payee_realname.setText(item.contact);
                } else {
                    et_payee_realname.setText("");
                }

                //收款方账号
                et_payee_account.clearFocus();
                et_payee_account.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String str = s.toString().trim();
                        Payee payee = (Payee) et_payee_account.getTag();
                        payee.account = str;
                    }
                });
                // Same pattern again for the account number.
                if (!TextUtils.isEmpty(item.account)) {
                    et_payee_account.setText(item.account);
                } else {
                    et_payee_account.setText("");
                }

                //开户行
                et_payee_bank.clearFocus();
                et_payee_bank.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String str = s.toString().trim();
                        Payee payee = (Payee) et_payee_bank.getTag();
                        payee.bank_name = str;
                    }
                });
                // Same pattern again for the bank name.
                if (!TextUtils.isEmpty(item.bank_name)) {
                    et_payee_bank.setText(item.bank_name);
                } else {
                    et_payee_bank.setText("");
                }

                // Opens the picker in list mode for this row's position; the picker's listener
                // writes the date into that Payee and calls adapter_payee.set to redraw the row.
                tv_expectpaytime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDatePicker(true, helper.getPosition());
                    }
                });
                // expect_payment_date is in seconds, and 0 means unset, which shows a blank label;
                // submit rejects a row with 0.
                if (0 != item.expect_payment_date) {
                    tv_expectpaytime.setText(TimeUtils.getDateToYMDH(item.expect_payment_date) + "时");
                } else {
                    tv_expectpaytime.setText("");
                }
            }
        };
        lv_payees.setAdapter(adapter_payee);

        /********************************购车合同*********************************/
        adapter_buycontract = new QuickAdapter<DealImage>(this, R.layout.layout_dealimg_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, final DealImage item) {
                View view = helper.getView();
                ImageView img_detelte = view.findViewById(R.id.img_detelte);
                img_detelte.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //删除-移除图片
                        if (temp_buycontract.size() > 0) {
                            int position = helper.getPosition();
                            DealImage dealImage = temp_buycontract.get(position);
                            if (mAttachments_buycontract != null && mAttachments_buycontract.size() > 0) {
                                if (!TextUtils.isEmpty(dealImage.getId())) {
                                    deleteAttachments_buycontract.add(dealImage.getId());
                                    mAttachments_buycontract.remove(position);
                                } else {
                                    if (mSelectedImgs_buycontract.size() > 0 && !TextUtils.isEmpty(dealImage.getLocalPath())) {
                                        // break follows the removal at once, so the for-each
                                        // iterator is never advanced over the changed list.
                                        for (DealImage localItem : mSelectedImgs_buycontract) {
                                            if (localItem != null && localItem.getLocalPath().equals(dealImage.getLocalPath())) {
                                                mSelectedImgs_buycontract.remove(localItem);
                                                break;
                                            }
                                        }
                                    }
                                }
                            } else {
                                // With no server attachments, grid positions equal indexes in
                                // mSelectedImgs_buycontract, so removal by position is enough.
                                if (mSelectedImgs_buycontract.size() > 0 && !TextUtils.isEmpty(dealImage.getLocalPath())) {
                                    mSelectedImgs_buycontract.remove(position);
                                }
                            }
                            updateImgsAdapter(0);
                        }
                    }
                });
                SimpleDraweeView drawee = view.findViewById(R.id.drawee);
                drawee.setAspectRatio(1.0f);
                // Picks the tile's source in order: server URL, then local file path, then the add
                // tile marked by the id "add". Delete icons appear only while
                // isDeleteImg_buycontract is true.
                if (!TextUtils.isEmpty(item.getImage_url())) {
                    if (!isDeleteImg_buycontract) {
                        img_detelte.setVisibility(View.GONE);
                    } else {
                        img_detelte.setVisibility(View.VISIBLE);
                    }
                    drawee.setImageURI(item.getImage_url());
                } else if (!TextUtils.isEmpty(item.getLocalPath())) {
                    if (!isDeleteImg_buycontract) {
                        img_detelte.setVisibility(View.GONE);
                    } else {
                        img_detelte.setVisibility(View.VISIBLE);
                    }
                    drawee.setImageURI(Uri.parse("file://" + item.getLocalPath()));
                } else {
                    if ("add".equals(item.getId())) {
                        img_detelte.setVisibility(View.GONE);
                        drawee.setImageResource(R.drawable.img_bg_camera);
                    }
                }
                // Only server URLs go to the viewer, and they start the list in temp_buycontract,
                // so a server image's grid position is its index in imgsList. A local photo has no
                // URL and takes the same branch as the add tile, opening the picker.
                drawee.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> imgsList = new ArrayList<>();
                        for (DealImage image : temp_buycontract) {
                            if (!TextUtils.isEmpty(image.getImage_url())) {
                                imgsList.add(image.getImage_url());
                            }
                        }
                        if (!TextUtils.isEmpty(item.getImage_url())) {//查看大图
                            new ImageViewer.Builder<>(ApplyBalanceActivity.this, imgsList)
                                    .setStartPosition(helper.getPosition())
                                    .show();
                        } else { //打开相机
                            selectImage(0);
                        }
                    }
                });
            }
        };
        gv_buycontract.setAdapter(adapter_buycontract);

        /********************************银行卡*********************************/
        adapter_bankcard = new QuickAdapter<DealImage>(this, R.layout.layout_dealimg_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, final DealImage item) {
                View view = helper.getView();
                ImageView img_detelte = view.findViewById(R.id.img_detelte);
                img_detelte.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //删除-移除图片
                        if (temp_bankcard.size() > 0) {
                            int position = helper.getPosition();
                            DealImage dealImage = temp_bankcard.get(position);
                            if (mAttachments_bankcard != null && mAttachments_bankcard.size() > 0) {
                                if (!TextUtils.isEmpty(dealImage.getId())) {
                                    deleteAttachments_bankcard.add(dealImage.getId());
                                    mAttachments_bankcard.remove(position);
                                } else {
                                    if (mSelectedImgs_bankcard.size() > 0 && !TextUtils.isEmpty(dealImage.getLocalPath())) {
                                        for (DealImage localItem : mSelectedImgs_bankcard) {
                                            if (localItem != null && localItem.getLocalPath().equals(dealImage.getLocalPath())) {
                                                mSelectedImgs_bankcard.remove(localItem);
                                                break;
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (mSelectedImgs_bankcard.size() > 0 && !TextUtils.isEmpty(dealImage.getLocalPath())) {
                                    mSelectedImgs_bankcard.remove(position);
                                }
                            }
                            updateImgsAdapter(1);
                        }
                    }
                });
                SimpleDraweeView drawee = view.findViewById(R.id.drawee);
                drawee.setAspectRatio(1.0f);
                // The source order is server URL, local path, then the add tile.
                if (!TextUtils.isEmpty(item.getImage_url())) {
                    img_detelte.setVisibility(View.VISIBLE);
                    drawee.setImageURI(item.getImage_url());
                } else if (!TextUtils.isEmpty(item.getLocalPath())) {
                    img_detelte.setVisibility(View.VISIBLE);
                    drawee.setImageURI(Uri.parse("file://" + item.getLocalPath()));
                } else {
                    if ("add".equals(item.getId())) {
                        img_detelte.setVisibility(View.GONE);
                        drawee.setImageResource(R.drawable.img_bg_camera);
                    }
                }
                // Only server images open the viewer; any other tap opens the picker for type 1.
                drawee.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> imgsList = new ArrayList<>();
                        for (DealImage image : temp_bankcard) {
                            if (!TextUtils.isEmpty(image.getImage_url())) {
                                imgsList.add(image.getImage_url());
                            }
                        }
                        if (!TextUtils.isEmpty(item.getImage_url())) {//查看大图
                            new ImageViewer.Builder<>(ApplyBalanceActivity.this, imgsList)
                                    .setStartPosition(helper.getPosition())
                                    .show();
                        } else {//打开相机
                            selectImage(1);
                        }
                    }
                });
            }
        };
        gv_bankcard.setAdapter(adapter_bankcard);

        /********************************营业执照*********************************/
        adapter_license = new QuickAdapter<DealImage>(this, R.layout.layout_dealimg_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, final DealImage item) {
                View view = helper.getView();
                ImageView img_detelte = view.findViewById(R.id.img_detelte);
                img_detelte.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //删除-移除图片
                        if (temp_license.size() > 0) {
                            int position = helper.getPosition();
                            DealImage dealImage = temp_license.get(position);
                            if (mAttachments_license != null && mAttachments_license.size() > 0) {
                                if (!TextUtils.isEmpty(dealImage.getId())) {
                                    deleteAttachments_license.add(dealImage.getId());
                                    mAttachments_license.remove(position);
                                } else {
                                    if (mSelectedImgs_license.size() > 0 && !TextUtils.isEmpty(dealImage.getLocalPath())) {
                                        for (DealImage localItem : mSelectedImgs_license) {
                                            if (localItem != null && localItem.getLocalPath().equals(dealImage.getLocalPath())) {
                                                mSelectedImgs_license.remove(localItem);
                                                break;
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (mSelectedImgs_license.size() > 0 && !TextUtils.isEmpty(dealImage.getLocalPath())) {
                                    mSelectedImgs_license.remove(position);
                                }
                            }
                            updateImgsAdapter(2);
                        }
                    }
                });
                SimpleDraweeView drawee = view.findViewById(R.id.drawee);
                drawee.setAspectRatio(1.0f);
                if (!TextUtils.isEmpty(item.getImage_url())) {
                    img_detelte.setVisibility(View.VISIBLE);
                    drawee.setImageURI(item.getImage_url());
                } else if (!TextUtils.isEmpty(item.getLocalPath())) {
                    img_detelte.setVisibility(View.VISIBLE);
                    drawee.setImageURI(Uri.parse("file://" + item.getLocalPath()));
                } else {
                    if ("add".equals(item.getId())) {
                        img_detelte.setVisibility(View.GONE);
                        drawee.setImageResource(R.drawable.img_bg_camera);
                    }
                }
                // Viewer for server images, picker for the rest.
                drawee.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> imgsList = new ArrayList<>();
                        for (DealImage image : temp_license) {
                            if (!TextUtils.isEmpty(image.getImage_url())) {
                                imgsList.add(image.getImage_url());
                            }
                        }
                        if (!TextUtils.isEmpty(item.getImage_url())) {//查看大图
                            new ImageViewer.Builder<>(ApplyBalanceActivity.this, imgsList)
                                    .setStartPosition(helper.getPosition())
                                    .show();
                        } else {//打开相机
                            selectImage(2);
                        }
                    }
                });
            }
        };
        gv_license.setAdapter(adapter_license);

        /********************************付款委托书*********************************/
        adapter_paycommand = new QuickAdapter<DealImage>(this, R.layout.layout_dealimg_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, final DealImage item) {
                View view = helper.getView();
                ImageView img_detelte = view.findViewById(R.id.img_detelte);
                img_detelte.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //删除-移除图片
                        if (temp_paycommand.size() > 0) {
                            int position = helper.getPosition();
                            DealImage dealImage = temp_paycommand.get(position);
                            if (mAttachments_paycommand != null && mAttachments_paycommand.size() > 0) {
                                if (!TextUtils.isEmpty(dealImage.getId())) {
                                    deleteAttachments_paycommand.add(dealImage.getId());
                                    mAttachments_paycommand.remove(position);
                                } else {
                                    if (mSelectedImgs_paycommand.size() > 0 && !TextUtils.isEmpty(dealImage.getLocalPath())) {
                                        for (DealImage localItem : mSelectedImgs_paycommand) {
                                            if (localItem != null && localItem.getLocalPath().equals(dealImage.getLocalPath())) {
                                                mSelectedImgs_paycommand.remove(localItem);
                                                break;
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (mSelectedImgs_paycommand.size() > 0 && !TextUtils.isEmpty(dealImage.getLocalPath())) {
                                    mSelectedImgs_paycommand.remove(position);
                                }
                            }
                            updateImgsAdapter(3);
                        }
                    }
                });
                SimpleDraweeView drawee = view.findViewById(R.id.drawee);
                drawee.setAspectRatio(1.0f);
                if (!TextUtils.isEmpty(item.getImage_url())) {
                    img_detelte.setVisibility(View.VISIBLE);
                    drawee.setImageURI(item.getImage_url());
                } else if (!TextUtils.isEmpty(item.getLocalPath())) {
                    img_detelte.setVisibility(View.VISIBLE);
                    drawee.setImageURI(Uri.parse("file://" + item.getLocalPath()));
                } else {
                    if ("add".equals(item.getId())) {
                        img_detelte.setVisibility(View.GONE);
                        drawee.setImageResource(R.drawable.img_bg_camera);
                    }
                }
                // Viewer for server images, picker for the rest.
                drawee.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> imgsList = new ArrayList<>();
                        for (DealImage image : temp_paycommand) {
                            if (!TextUtils.isEmpty(image.getImage_url())) {
                                imgsList.add(image.getImage_url());
                            }
                        }
                        if (!TextUtils.isEmpty(item.getImage_url())) {//查看大图
                            new ImageViewer.Builder<>(ApplyBalanceActivity.this, imgsList)
                                    .setStartPosition(helper.getPosition())
                                    .show();
                        } else {//打开相机
                            selectImage(3);
                        }
                    }
                });
            }
        };
        gv_paycommand.setAdapter(adapter_paycommand);
    }


    /**
     * Opens the photo picker for category type (0 to 3) once both storage and camera permissions
     * are held. The request code equals type, so onActivityResult knows which list receives the
     * photos.
     */
    private void selectImage(int type) {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            Intent intent = null;
            switch (type) {
                case 0:
                    // The picker may return up to 9 minus the images already in the category; with
                    // 3 images shown, at most 6 more can be picked.
                    intent = BGAPhotoPickerActivity.newIntent(this, FileUtils.getPicturesCatchFile(this), 9 - temp_buycontract.size(), null, false);
                    break;
                case 1:
                    intent = BGAPhotoPickerActivity.newIntent(this, FileUtils.getPicturesCatchFile(this), 9 - temp_bankcard.size(), null, false);
                    break;
                case 2:
                    intent = BGAPhotoPickerActivity.newIntent(this, FileUtils.getPicturesCatchFile(this), 9 - temp_license.size(), null, false);
                    break;
                case 3:
                    intent = BGAPhotoPickerActivity.newIntent(this, FileUtils.getPicturesCatchFile(this), 9 - temp_paycommand.size(), null, false);
                    break;
            }
            if (intent != null) {
                startActivityForResult(intent, type);
            }
        } else {
            // Without the permissions, EasyPermissions asks for them with request code 111, and no
            // picker is opened on this tap.
            EasyPermissions.requestPermissions(this, "请打开以下权限:\n\n1.访问相册\n\n2.拍照", 111, perms);
        }
    }

    /**
     * Server-side attachments of each category. They are null until initData or getBuyContract
     * assign them, and delete taps remove entries from them in place.
     */
    private List<DealImage> mAttachments_buycontract;//购车合同

    private List<DealImage> mAttachments_bankcard;//银行卡

    private List<DealImage> mAttachments_license;//营业执照

    private List<DealImage> mAttachments_paycommand;//付款委托书

    //0-购车合同 1-银行卡 2-营业执照 3-付款委托书
    private void updateImgsAdapter(int type) {
        // A new add tile on every call. The id "add" makes convert draw the camera image, and its
        // empty URL keeps it out of the viewer list.
        DealImage addImg = new DealImage();
        addImg.setId("add");
        addImg.setImage_url("");
        switch (type) {
            case 0:
                imgs_buycontract.clear();
                temp_buycontract.clear();
                if (mAttachments_buycontract != null && mAttachments_buycontract.size() > 0) {
                    temp_buycontract.addAll(mAttachments_buycontract);
                }
                if (mSelectedImgs_buycontract != null && mSelectedImgs_buycontract.size() > 0) {
                    temp_buycontract.addAll(mSelectedImgs_buycontract);
                }
                if (temp_buycontract.size() > 0) {
                    imgs_buycontract.addAll(temp_buycontract);
                    if (isDeleteImg_buycontract) {//是否能修改尾款条款,删除附件
                        if (imgs_buycontract.size() < 9) {
                            imgs_buycontract.add(addImg);
                        }
                    }
                    adapter_buycontract.replaceAll(imgs_buycontract);
                } else {
                    // With no contract images and editing not allowed, the adapter is not replaced
                    // at all.
                    if (isDeleteImg_buycontract) {
                        imgs_buycontract.add(addImg);
                        adapter_buycontract.replaceAll(imgs_buycontract);
                    }
                }
                break;
            case 1:
                imgs_bankcard.clear();
                temp_bankcard.clear();
                if (mAttachments_bankcard != null && mAttachments_bankcard.size() > 0) {
                    temp_bankcard.addAll(mAttachments_bankcard);
                }
                if (mSelectedImgs_bankcard != null && mSelectedImgs_bankcard.size() > 0) {
                    temp_bankcard.addAll(mSelectedImgs_bankcard);
                }
                if (temp_bankcard.size() > 0) {
                    imgs_bankcard.addAll(temp_bankcard);
                    if (imgs_bankcard.size() < 9) {
                        imgs_bankcard.add(addImg);
                    }
                    adapter_bankcard.replaceAll(imgs_bankcard);
                } else {
                    imgs_bankcard.add(addImg);
                    adapter_bankcard.replaceAll(imgs_bankcard);
                }
                break;
            case 2:
                imgs_license.clear();
                temp_license.clear();
                if (mAttachments_license != null && mAttachments_license.size() > 0) {
                    temp_license.addAll(mAttachments_license);
                }
                if (mSelectedImgs_license != null && mSelectedImgs_license.size() > 0) {
                    temp_license.addAll(mSelectedImgs_license);
                }
                if (temp_license.size() > 0) {
                    imgs_license.addAll(temp_license);
                    if (imgs_license.size() < 9) {
                        imgs_license.add(addImg);
                    }
                    adapter_license.replaceAll(imgs_license);
                } else {
                    imgs_license.add(addImg);
                    adapter_license.replaceAll(imgs_license);
                }
                break;
            case 3:
                imgs_paycommand.clear();
                temp_paycommand.clear();
                if (mAttachments_paycommand != null && mAttachments_paycommand.size() > 0) {
                    temp_paycommand.addAll(mAttachments_paycommand);
                }
                if (mSelectedImgs_paycommand != null && mSelectedImgs_paycommand.size() > 0) {
                    temp_paycommand.addAll(mSelectedImgs_paycommand);
                }
                if (temp_paycommand.size() > 0) {
                    imgs_paycommand.addAll(temp_paycommand);
                    if (imgs_paycommand.size() < 9) {
                        imgs_paycommand.add(addImg);
                    }
                    adapter_paycommand.replaceAll(imgs_paycommand);
                } else {
                    imgs_paycommand.add(addImg);
                    adapter_paycommand.replaceAll(imgs_paycommand);
                }
                break;
        }
    }


    /**
     * 车源所在地
     */
    private void showChooseDialog() {
        // Builds a single-choice dialog of vehicle-source areas; choosing an area sets
        // mVehicleArea, mVehicleAreaId and the label, then closes the dialog.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_guideview, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.inputDialog);
        final AlertDialog dialog = builder.create();
        // setContentView is called after show, so the custom layout replaces the dialog's own
        // content once its window exists.
        dialog.show();
        dialog.setContentView(layout);
        TextView tv_title = layout.findViewById(R.id.tv_title);
        ImageView img_choosetype = layout.findViewById(R.id.img_choosetype);
        NoScrollGridView gridview = layout.findViewById(R.id.gridview);
        QuickAdapter<CustomModel> adapter = new QuickAdapter<CustomModel>(this, R.layout.layout_choosedialog_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, CustomModel item) {
                TextView textview = helper.getView().findViewById(R.id.textview);
                textview.setText(item.getName());
                // An item with isChecked drawn in the highlight colour and background marks the
                // current area.
                if (!item.isChecked) {
                    textview.setTextColor(ApplyBalanceActivity.this.getResources().getColor(R.color.text_color_blue));
                    textview.setBackgroundResource(R.drawable.img_bg_normal);
                } else {
                    textview.setTextColor(ApplyBalanceActivity.this.getResources().getColor(R.color.light_blue5));
                    textview.setBackgroundResource(R.drawable.img_bg_choosed);
                }
            }
        };
        tv_title.setText("车源所在地");
        img_choosetype.setImageResource(R.drawable.img_map);
        List<CustomModel> datas = new ArrayList<>();
        // The two resource arrays are parallel: codes[i] belongs to names[i], so codes needs at
        // least as many entries as names.
        String[] names = ApplyBalanceActivity.this.getResources().getStringArray(R.array.dialog_tichearea2);
        String[] codes = ApplyBalanceActivity.this.getResources().getStringArray(R.array.dialog_tichearea_code2);
        if (names != null && codes != null) {
            for (int i = 0; i < names.length; i++) {
                String name = names[i];
                CustomModel customModel = new CustomModel();
                customModel.setName(name);
                customModel.setCode(codes[i]);
                // The current area is matched by name to preselect it; mVehicleArea is null in
                // modify mode, so nothing is highlighted there.
                if (mVehicleArea != null && name.equals(mVehicleArea.getName())) {
                    customModel.isChecked = true;
                }
                datas.add(customModel);
            }
            adapter.addAll(datas);
            gridview.setAdapter(adapter);
        }
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustomModel customModel = (CustomModel) parent.getItemAtPosition(position);
                if (customModel != null) {
                    // Tapping the area already chosen clears it, so the label shows "--" and
                    // submit then asks for an area; any other tap selects the new area.
                    if (mVehicleArea != null && mVehicleArea.getCode().equals(customModel.getCode())) {
                        mVehicleArea = null;
                        mVehicleAreaId = "";
                        tv_vehicle_area.setText("--");
                    } else {
                        mVehicleArea = customModel;
                        mVehicleAreaId = mVehicleArea.getCode();
                        tv_vehicle_area.setText(mVehicleArea.getName());
                    }
                    dialog.dismiss();
                }
            }
        });
    }


    /**
     * Handles the bound header and footer views. Submit checks each required value in a fixed
     * order and shows a toast for the first one missing, so only one message appears per tap.
     */
    @OnClick({R.id.tv_vehicle_area, R.id.tv_expectpaytime, R.id.tv_add_payee, R.id.tv_chooserisk, R.id.tv_submit, R.id.layout_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_expectpaytime://期望付款时间
                showDatePicker(false, 0);
                break;
            case R.id.tv_vehicle_area://车源所在地
                showChooseDialog();
                break;
            case R.id.tv_add_payee://代理商
                // Adds an empty Payee row; submit refuses it until every field and the date are
                // filled.
                Payee payee = new Payee();
                adapter_payee.add(payee);
                break;
            case R.id.tv_chooserisk://风控
                Intent intent_risk = new Intent(ApplyBalanceActivity.this, ChooseApproveUserActivity.class);
                intent_risk.putExtra("role_name", "risk");
                // Request code 11 is the one onActivityResult reads back for the risk user.
                startActivityForResult(intent_risk, 11);
                break;
            case R.id.tv_submit://提交
                // These checks cover only the fixed first-payee fields and the shared values; rows
                // in lv_payees are validated inside submit.
                if (TextUtils.isEmpty(et_buy_carriage.getText().toString().trim())) {
                    Toast.makeText(this, "请填写买家支付运费", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(et_carriage.getText().toString().trim())) {
                    Toast.makeText(this, "请填写运费成本", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(et_buy_singleprice.getText().toString().trim())) {
                    Toast.makeText(this, "请填写购车单价", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(et_apply_amount.getText().toString().trim())) {
                    Toast.makeText(this, "请填写请款金额", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(et_payee_company.getText().toString().trim())) {
                    Toast.makeText(this, "请填写公司全称", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(et_payee_realname.getText().toString().trim())) {
                    Toast.makeText(this, "请填写收款方姓名", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(et_payee_account.getText().toString().trim())) {
                    Toast.makeText(this, "请填写收款账号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(et_payee_bank.getText().toString().trim())) {
                    Toast.makeText(this, "请填写开户行", Toast.LENGTH_SHORT).show();
                } else if (mDate_pay == null) {
                    Toast.makeText(this, "请选择期望支付时间", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mVehicleAreaId)) {
                    Toast.makeText(this, "请选择车源所在地", Toast.LENGTH_SHORT).show();
                } else if ((mAttachments_buycontract == null || mAttachments_buycontract.size() == 0) && mSelectedImgs_buycontract.size() == 0) {
                    Toast.makeText(this, "请上传购车合同", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(risk_id)) {
                    Toast.makeText(this, "请选择风控", Toast.LENGTH_SHORT).show();
                } else {
                    submit();
                }
                break;
            case R.id.layout_back:
                finish();
                break;
        }
    }

    /**
     * Shows an hour-level date picker. With isList false the choice becomes mDate_pay and the
     * header text; otherwise it is stored in seconds on the payee row at position.
     */
    private void showDatePicker(final boolean isList, final int position) {
        try {
            // Hides the keyboard so it does not cover the picker; any exception from that is
            // ignored.
            UIHelper.closeSofrKeyboard(this);
        } catch (Exception e) {
        }
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String dateStr = simpleDateFormat.format(date);
                if (!isList) {
                    mDate_pay = date;
                    tv_expectpaytime.setText(dateStr + "时");
                } else {
                    Payee payee = adapter_payee.getItem(position);
                    // Milliseconds become seconds by integer division, as the server fields
                    // expect: 1,700,000,000,123 ms gives 1,700,000,000.
                    payee.expect_payment_date = date.getTime() / 1000;
                    // Putting the same Payee back through set makes the adapter redraw the row, so
                    // the new date appears.
                    adapter_payee.set(position, payee);
                }
            }
        })
                .setType(new boolean[]{true, true, true, true, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(18)
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setSubmitColor(R.color.text_color_blue)
                .setCancelColor(R.color.text_color_blue)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)
                .setRangDate(startDate, null)
                .build();
        pvTime.show();
    }

    /*获取购车合同*/
    private void getBuyContract() {
        loadingDialog = UIHelper.showLoadingDialog(ApplyBalanceActivity.this);
        VolleyManager.newInstance().GsonGetRequest(TAG, "https://client.app.example/ucenter/v25/debit/contract_buy/" + mOrderId, JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                if (response != null) {
                    try {
                        JSONObject jsonObject = JSONObject.parseObject(response.toString());
                        // getInteger returns an Integer; unboxing a missing Code throws, which the
                        // empty catch below absorbs, leaving the grid unbuilt.
                        int Code = jsonObject.getInteger("Code");
                        if (Code == 0) {
                            JSONObject Data = jsonObject.getJSONObject("Data");
                            if (Data != null) {
                                JSONObject contract_buy_info = Data.getJSONObject("contract_buy_info");
                                if (contract_buy_info != null) {
                                    ContractBuyInfo contractBuyInfo = JSONObject.parseObject(contract_buy_info.toJSONString(), ContractBuyInfo.class);
                                    if (contractBuyInfo != null) {
                                        mAttachments_buycontract = contractBuyInfo.contract_buy;
                                        isDeleteImg_buycontract = contractBuyInfo.can_modify;
                                        // A contract that cannot be modified also locks the
                                        // unit-price field, as initData does in modify mode.
                                        if (!isDeleteImg_buycontract) {//设置不能操作
                                            et_buy_singleprice.setFocusableInTouchMode(false);
                                            et_buy_singleprice.setFocusable(false);
                                            et_buy_singleprice.setEnabled(false);
                                        }
                                    }
                                }
                                // Runs whenever Data exists, even without contract_buy_info, so
                                // the grid still gets its add tile when editing is allowed.
                                updateImgsAdapter(0);//购车合同
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the dialog is closed with no message, and the contract grid
                // is not built.
                if (ApplyBalanceActivity.this.loadingDialog != null) {
                    ApplyBalanceActivity.this.loadingDialog.dismiss();
                    ApplyBalanceActivity.this.loadingDialog = null;
                }
            }
        });
    }

    /*提交*/
    private void submit() {
        loadingDialog = UIHelper.showLoadingDialog(ApplyBalanceActivity.this);
        org.json.JSONObject reqJson = new org.json.JSONObject();
        try {
            // category_code marks this debit as the remaining-balance kind.
            reqJson.put("category_code", "remaining");
            reqJson.put("order_id", mOrderId);

            // Only modify requests name the debit being changed.
            if (is_modify && mDebitDetail != null) {
                reqJson.put("debit_id", mDebitDetail.id);
            }

            // These fields must hold whole numbers. Text such as "1200" parses, while "12.5"
            // throws NumberFormatException, and submission then stops with a warning.
            reqJson.put("buyer_freight_cost", Integer.parseInt(et_buy_carriage.getText().toString()));
            reqJson.put("freight_cost", Integer.parseInt(et_carriage.getText().toString()));
            reqJson.put("buy_single_price", Integer.parseInt(et_buy_singleprice.getText().toString()));
            reqJson.put("upper_company_name", et_payee_company.getText().toString());
            reqJson.put("vehicle_area_code", mVehicleAreaId);
            // A blank remark is left out of the request; a non-blank one is sent untrimmed.
            if (!TextUtils.isEmpty(et_remark.getText().toString().trim())) {
                reqJson.put("remark", et_remark.getText().toString());
            }

            reqJson.put("risk_user_id", risk_id);

            // Element 0 comes from the fixed fields, followed by one element per row of
            // adapter_payee; two extra rows give an array of three.
            JSONArray debit_payees_array = new JSONArray();
            org.json.JSONObject debit_payees = new org.json.JSONObject();

            debit_payees.put("amount", Integer.parseInt(et_apply_amount.getText().toString()));
            debit_payees.put("contact", et_payee_realname.getText().toString().trim());
            debit_payees.put("account", et_payee_account.getText().toString().trim());
            debit_payees.put("bank_name", et_payee_bank.getText().toString().trim());
            // Sent in seconds, like the per-row dates.
            debit_payees.put("expect_payment_date", mDate_pay.getTime() / 1000);
            debit_payees_array.put(debit_payees);

            // Each row is checked in order: amount, name, account, bank, date. The first empty
            // value stops the whole submit through message 1, which also closes the loading dialog
            // opened above. Row amounts go through parseInt too, so "12.5" lands in the
            // NumberFormatException handler.
            if (adapter_payee.getCount() > 0) {
                for (int i = 0; i < adapter_payee.getCount(); i++) {
                    Payee payee = adapter_payee.getItem(i);
                    org.json.JSONObject debit_payee = new org.json.JSONObject();
                    if (!TextUtils.isEmpty(payee.amount)) {
                        debit_payee.put("amount", Integer.parseInt(payee.amount));
                    } else {
                        Msg = "有未填写的请款金额";
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    if (!TextUtils.isEmpty(payee.contact)) {
                        debit_payee.put("contact", payee.contact);
                    } else {
                        Msg = "有未填写的收款方姓名";
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    if (!TextUtils.isEmpty(payee.account)) {
                        debit_payee.put("account", payee.account);
                    } else {
                        Msg = "有未填写的收款账号";
                        handler.sendEmptyMessage(1);
                        return;
                    }

                    if (!TextUtils.isEmpty(payee.bank_name)) {
                        debit_payee.put("bank_name", payee.bank_name);
                    } else {
                        Msg = "有未填写的开户行";
                        handler.sendEmptyMessage(1);
                        return;
                    }

                    if (0 != payee.expect_payment_date) {
                        debit_payee.put("expect_payment_date", payee.expect_payment_date);
                    } else {
                        Msg = "有未填写的期望支付时间";
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    debit_payees_array.put(debit_payee);
                }
            }
            reqJson.put("debit_payees", debit_payees_array);

        } catch (JSONException e) {
            // A JSONException is only printed, and the request is still sent with whatever was
            // filled in before it.
            e.printStackTrace();
        } catch (NumberFormatException e) {
            Msg = "请填写整数金额";
            handler.sendEmptyMessage(1);
            return;
        }
        // Contract deletions are sent in both modes; the other categories' deletions only in
        // modify mode. They go out before the main request and do not wait for or depend on its
        // result.
        if (deleteAttachments_buycontract.size() > 0) {
            deleteAttachments(deleteAttachments_buycontract);
        }
        String url;
        if (!is_modify) {
            url = "https://client.app.example/ucenter/v25/debit/info/create";
        } else {
            url = "https://client.app.example/ucenter/v25/debit/info/modify";
            if (deleteAttachments_bankcard.size() > 0) {
                deleteAttachments(deleteAttachments_bankcard);
            }
            if (deleteAttachments_license.size() > 0) {
                deleteAttachments(deleteAttachments_license);
            }
            if (deleteAttachments_paycommand.size() > 0) {
                deleteAttachments(deleteAttachments_paycommand);
            }
        }
        // On Code 0 with Data, create mode takes target_id from the response, and the categories
        // holding local photos are counted. No photos means immediate success; otherwise one
        // upload runs per such category. Another Code shows the server's Msg, and an exception
        // shows a retry warning.
        VolleyManager.newInstance().PostjsonRequest(TAG, url, reqJson, new Response.Listener<org.json.JSONObject>() {
            @Override
            public void onResponse(org.json.JSONObject response) {
                try {
                    if (response != null) {
                        JSONObject jsonObject = JSONObject.parseObject(response.toString());
                        int Code = jsonObject.getInteger("Code");
                        if (Code == 0) {
                            JSONObject Data = jsonObject.getJSONObject("Data");
                            if (Data != null) {
                                if (!is_modify) {//判断是否是修改尾款条款 :如果不是,则表示创建申请
                                    target_id = Data.getString("target_id");
                                }

                                // Both counters are reset on each successful response, so a
                                // repeated submit counts its uploads from zero.
                                mFileTypeNum = 0;
                                mFileTypeNum_temp = 0;
                                if (mSelectedImgs_buycontract.size() > 0) {
                                    mFileTypeNum++;
                                }
                                if (mSelectedImgs_bankcard.size() > 0) {
                                    mFileTypeNum++;
                                }
                                if (mSelectedImgs_license.size() > 0) {
                                    mFileTypeNum++;
                                }
                                if (mSelectedImgs_paycommand.size() > 0) {
                                    mFileTypeNum++;
                                }

                                // Closes the dialog and goes straight to the detail screen, since
                                // there is nothing to upload.
                                if (mFileTypeNum == 0) {//未附件要上传, 直接提交成功
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                        loadingDialog = null;
                                    }
                                    handler.sendEmptyMessage(2);
                                } else {//附件上传
                                    // The uploads start one after another without waiting, and
                                    // their callbacks may return in any order; completion is
                                    // judged only by the counter in uploadImage.
                                    if (mSelectedImgs_buycontract.size() > 0) {//购车合同
                                        uploadImage("contract_buy", mSelectedImgs_buycontract);
                                    }
                                    if (mSelectedImgs_bankcard.size() > 0) {//银行卡
                                        uploadImage("account_payee", mSelectedImgs_bankcard);
                                    }
                                    if (mSelectedImgs_license.size() > 0) {//营业执照
                                        uploadImage("company_licence", mSelectedImgs_license);
                                    }
                                    if (mSelectedImgs_paycommand.size() > 0) {//委托单
                                        uploadImage("payment_command", mSelectedImgs_paycommand);
                                    }
                                }
                            }
                        } else {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                            Toast.makeText(ApplyBalanceActivity.this, jsonObject.getString("Msg"), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    Msg = "提交失败，请重试";
                    handler.sendEmptyMessage(1);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (ApplyBalanceActivity.this.loadingDialog != null) {
                    ApplyBalanceActivity.this.loadingDialog.dismiss();
                    ApplyBalanceActivity.this.loadingDialog = null;
                }
                Toast.makeText(ApplyBalanceActivity.this, getResources().getString(R.string.no_network_connection_toast), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Posts the given attachment ids as attachment_ids. The list passed in is one of the
     * deleteAttachments fields, and it is emptied on Code 0 so those ids are not sent again on a
     * later submit. Errors are ignored.
     */
    private void deleteAttachments(final List<String> img_ids) {
        org.json.JSONObject reqJson = new org.json.JSONObject();
        try {
            org.json.JSONArray attachments = new org.json.JSONArray();
            for (String item : img_ids) {
                attachments.put(item);
            }
            reqJson.put("attachment_ids", attachments);
        } catch (Exception e) {
        }
        VolleyManager.newInstance().PostjsonRequest(TAG, "https://client.app.example/ucenter/v25/attachments/delete", reqJson, new Response.Listener<org.json.JSONObject>() {
            @Override
            public void onResponse(org.json.JSONObject orgJSONObject) {
                if (orgJSONObject != null) {
                    try {
                        Logg.v(TAG, orgJSONObject.toString());
                        int code = JSONObject.parseObject(orgJSONObject.toString()).getInteger("Code");
                        if (code == 0) {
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

    /**
     * 上传图片
     *
     * @param type_code
     * @param mSelectedImages
     */
    private void uploadImage(String type_code, List<DealImage> mSelectedImages) {
        // Reuses the dialog left open by submit, so several uploads share one dialog.
        if (loadingDialog == null) {
            loadingDialog = UIHelper.showLoadingDialog(ApplyBalanceActivity.this);
        }

        final List<File> files = new ArrayList<>();
        // If resolving a path throws, the loop stops there and the upload still goes ahead with
        // the files collected so far.
        try {
            for (DealImage dealImage : mSelectedImages) {
                files.add(FileUtils.getFile(this, dealImage.getLocalPath()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String id;
        String category_code;
        // Contract photos are attached to the order (category "order"); every other type is
        // attached to the debit named by target_id (category "debit").
        if (!"contract_buy".equals(type_code)) {
            id = target_id;
            category_code = "debit";
        } else {
            id = mOrderId;
            category_code = "order";
        }


        String url = "https://client.app.example/ucenter/v25/attachments/upload?target_id=" + id + "&type_code=" + type_code + "&category_code=" + category_code;

        OkHttpManager.newInstance().uploadFile(url, files, null, new okhttp3.Callback() {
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
                // string() reads the whole response body into memory at once.
                String responseStr = response.body().string();
                Logg.v(TAG, "附件上传结果 === " + responseStr);
                if (!TextUtils.isEmpty(responseStr)) {
                    JSONObject jsonObject = OkHttpManager.answer(responseStr, "附件上传失败，请重试");
                    int Code = jsonObject.getInteger("Code");
                    if (Code == 0) {
                        boolean allDone;
                        // The increment and the comparison happen under the activity's lock, so
                        // when two uploads finish together each sees its own count and only the
                        // one reaching the total sends message 2. Example: with three categories,
                        // the third success brings the count to 3 and completes.
                        synchronized (ApplyBalanceActivity.this) {
                            mFileTypeNum_temp++;
                            allDone = mFileTypeNum_temp == mFileTypeNum;
                        }
                        if (allDone) {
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


    /**
     * Request codes 0 to 3 come from selectImage and add the returned paths as local picks to that
     * category before rebuilding its grid. A result with null data is ignored in every case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Request code 11 returns the chosen user.
            if (11 == requestCode && RESULT_OK == resultCode) {
                SaleManItem risk = (SaleManItem) data.getSerializableExtra("user");
                // Sets both the id that submit sends and the label shown.
                risk_id = risk.getUser_id();
                tv_chooserisk.setText(risk.getRealname());
            } else if (requestCode == 0 && resultCode == RESULT_OK) {//购车合同
                // Each path becomes a DealImage with only a local path and no id, which the delete
                // handlers use to tell local picks from server attachments.
                List<String> imgsPath = BGAPhotoPickerActivity.getSelectedImages(data);
                if (imgsPath != null && imgsPath.size() > 0) {
                    for (String path : imgsPath) {
                        DealImage dealImage = new DealImage();
                        dealImage.setLocalPath(path);
                        mSelectedImgs_buycontract.add(dealImage);
                    }
                    updateImgsAdapter(0);
                }
            } else if (requestCode == 1 && resultCode == RESULT_OK) {//银行卡
                List<String> imgsPath = BGAPhotoPickerActivity.getSelectedImages(data);
                if (imgsPath != null && imgsPath.size() > 0) {
                    for (String path : imgsPath) {
                        DealImage dealImage = new DealImage();
                        dealImage.setLocalPath(path);
                        mSelectedImgs_bankcard.add(dealImage);
                    }
                    updateImgsAdapter(1);
                }
            } else if (requestCode == 2 && resultCode == RESULT_OK) {//营业执照
                List<String> imgsPath = BGAPhotoPickerActivity.getSelectedImages(data);
                if (imgsPath != null && imgsPath.size() > 0) {
                    for (String path : imgsPath) {
                        DealImage dealImage = new DealImage();
                        dealImage.setLocalPath(path);
                        mSelectedImgs_license.add(dealImage);
                    }
                    updateImgsAdapter(2);
                }
            } else if (requestCode == 3 && resultCode == RESULT_OK) {//委托书
                List<String> imgsPath = BGAPhotoPickerActivity.getSelectedImages(data);
                if (imgsPath != null && imgsPath.size() > 0) {
                    for (String path : imgsPath) {
                        DealImage dealImage = new DealImage();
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
        // Hides the soft keyboard whenever the screen leaves the foreground.
        UIHelper.closeSofrKeyboard(ApplyBalanceActivity.this);
    }
}
