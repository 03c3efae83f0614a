/*
 * Collects a deposit payment application for one order, checks the form, sends it to the server
 * and then uploads the attached photos. onCreate reads the intent extras. With is_agent set,
 * price, count and deposit come from the extras and are locked, and the user later picks an order.
 * Otherwise the order details for order_id are loaded through getOrderPaymentDetail. On submit,
 * onClick validates the form and calls submit_up (agent, PUT) or submit_down (POST); both build
 * the JSON body from the shared fields. The returned order_payment_id then drives two or three
 * uploadImage calls, and the activity finishes with RESULT_OK once mFileTypeNum uploads have
 * succeeded.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.mic.etoast2.Toast;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.http.OkHttpManager;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.CustomModel;
import com.ralmevio.koudai1.model.SearchManItem;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.NoScrollGridView;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;
import com.ralmevio.koudai1.ui.sneaker.Sneaker;
import com.ralmevio.koudai1.ui.takephoto.activity.BGAPhotoPickerActivity;
import com.ralmevio.koudai1.ui.takephoto.activity.BGAPhotoPickerPreviewActivity;
import com.ralmevio.koudai1.ui.takephoto.widget.BGASortableNinePhotoLayout;
import com.ralmevio.koudai1.utils.FileUtils;
import com.ralmevio.koudai1.utils.Logg;
import com.ralmevio.koudai1.utils.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * description：下游款项申请
 */
public class ApplyDownPaymentActivityCopy extends BaseFragmentActivity implements EasyPermissions.PermissionCallbacks, BGASortableNinePhotoLayout.Delegate {
    /**
     * Used both as the log tag and as the Volley request tag for the detail, PUT and POST
     * requests.
     */
    public static final String TAG = "ApplyDownPaymentActivityCopy";

    /**
     * Result codes of the preview screen, one per photo grid; onActivityResult uses them to decide
     * which grid and list to replace.
     */
    private static final int REQUEST_CODE_PHOTO_PREVIEW_buycontact = 3,REQUEST_CODE_PHOTO_PREVIEW_sellcontact = 4,REQUEST_CODE_PHOTO_PREVIEW_bankcard = 5;// 调用BGAPhotoPickerPreviewActivity（图片预览）后的返回码
    /**
     * The chooser codes 0, 1 and 2 match the type argument of choicePhotoWrapper. The permission
     * code only reaches onRequestPermissionsResult, not onActivityResult, so sharing the value 1
     * with the sell-contract chooser code does not mix the two callbacks.
     */
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1,REQUEST_CODE_CHOOSE_PHOTO_buycontact = 0,REQUEST_CODE_CHOOSE_PHOTO_sellcontact = 1,REQUEST_CODE_CHOOSE_PHOTO_bankcard = 2;// 调用BGAPhotoPickerActivity（图片选择）后的返回码

    @BindView(R.id.layout_back)
    LinearLayout layoutBack;   //返回
    @BindView(R.id.tv_title)
    TextView tvTitle;    //Title
    @BindView(R.id.view_header_line)
    View view_header_line;   //header 下面的刻度尺

    /**
     * Hidden in agent mode, because the payee then comes from seller_info and tapping it is
     * disabled.
     */
    @BindView(R.id.img_arrow_payee)
    ImageView img_arrow_payee;   //收款人header 箭头
    /**
     * Tapping opens SearchPeopleActivity with request 11; the chosen person's name is shown here.
     */
    @BindView(R.id.tv_payee)
    TextView tvPayee;   //收款人
    @BindView(R.id.tv_payeephone)
    TextView tvPayeephone;   //收款人联系方式

    /**
     * Made visible only in agent mode, where the order number can be tapped to choose an order.
     */
    @BindView(R.id.img_arrow_ordernum)
    ImageView imgArrowOrdernum;   //订单编号header 箭头
    /**
     * Clickable only in agent mode; it then opens OrderChooseActivity with request 22. It shows
     * id_number from the detail response.
     */
    @BindView(R.id.tv_ordernum)
    TextView tvOrdernum; // 订单号
    @BindView(R.id.tv_buyer_downpayment)
    TextView tvBuyerDownpayment;  // 买家预付定金金额
    @BindView(R.id.tv_buyer_downpayment_residue)
    TextView tv_buyer_downpayment_residue;  // 买家预付定金金额剩余
    @BindView(R.id.tv_ordercount)
    TextView tvOrdercount;   // 总下单的数量
    /**
     * Read by updateIncome as the per-car buying price. In agent mode it is filled from
     * order_price and locked.
     */
    @BindView(R.id.et_price)
    EditText etPrice;   //  购车单价

    /**
     * Shows sale_price minus the buying price in etPrice, or is blank when either value is
     * missing.
     */
    @BindView(R.id.tv_singleearning)
    TextView tvSingleEarning;   //平台单台利润（述职说）
    /**
     * Shows the per-car earning multiplied by the count in etDealcount.
     */
    @BindView(R.id.tv_totalearning)
    TextView tv_totalearning;   //平台总共获得利润（述职说）

    /**
     * This field, the account and the bank name must all be non-empty when the offline tab is
     * selected.
     */
    @BindView(R.id.et_offline_name)
    EditText etOfflineName;   //收款人(公司)
    @BindView(R.id.et_offline_account)
    EditText etOfflineAccount;   //银行账号
    @BindView(R.id.et_offline_bankname)
    EditText etOfflineBankname;   //开户行
    /**
     * In non-agent mode it is prefilled with left_quantity from the detail response, and on submit
     * it must parse to at least 1. In agent mode it is filled from order_count and locked.
     */
    @BindView(R.id.et_dealcount)
    EditText etDealcount;   //购车数量
    @BindView(R.id.et_earning)
    EditText etEarning;   //盈余还款

    /**
     * These four amount fields are optional; each is sent as an integer only when its trimmed text
     * is not empty.
     */
    @BindView(R.id.et_cashdeposit)
    EditText etCashdeposit;   //线上保证金
    @BindView(R.id.et_offline_cashdeposit)
    EditText etOfflineCashdeposit;   //线下保证金
    @BindView(R.id.et_updownpayment)
    EditText etUpdownpayment;   //支付上游订金
    @BindView(R.id.et_backdownpayment)
    EditText etBackdownpayment;   //退下定金
    /**
     * The segment tab shows exactly one of these two layouts: index 0 shows the offline one, index
     * 1 the online one.
     */
    @BindView(R.id.layout_offline)
    LinearLayout layoutOffline;   //线下布局
    @BindView(R.id.layout_online)
    LinearLayout layoutOnline;   //线上布局

    /**
     * Set by showDatePicker(0). Submitting requires a date here only when the advance option is
     * chosen.
     */
    @BindView(R.id.tv_estimated_payback_date)
    TextView tv_estimated_payback_date;   //预计回款时间
    /**
     * Shows today's date at start, matching the default mDate_pay; showDatePicker(1) can change
     * it.
     */
    @BindView(R.id.tv_expected_payment_date)
    TextView tv_expected_payment_date;   //预计付款时间
    /**
     * Filled from the area dialog. It shows "--" after a second tap on the area that is already
     * selected.
     */
    @BindView(R.id.tv_vehiclearea)
    TextView tvVehiclearea;   //车源区域

    /**
     * The checked button sets isDianKuan and shows or hides layoutDate. Submitting is refused
     * until one of the two buttons is checked.
     */
    @BindView(R.id.gv_diankuan)
    RadioGroup gvDiankuan;   //垫款radiogroup
    @BindView(R.id.str_diankuan)
    TextView strDiankuan;   //垫款字符串
    /**
     * Visible only while rb_yes is checked, so the payback date can only be picked when an advance
     * is chosen.
     */
    @BindView(R.id.layout_date)
    RelativeLayout layoutDate;   //垫款锁金额布局
    @BindView(R.id.str_date)
    TextView strDate;   //垫款锁金额日期
    @BindView(R.id.rb_yes)
    RadioButton rbYes;  //垫款
    @BindView(R.id.rb_no)
    RadioButton rbNo;  //不垫款

    /**
     * Updated after each remark edit with the remark's character count.
     */
    @BindView(R.id.tv_textcount)
    TextView tvTextcount;    //备注填写字数统计
    @BindView(R.id.et_remark)
    EditText etRemark;  //  备注

    /**
     * Shows sale_price from the detail response, the price that updateIncome subtracts from.
     */
    @BindView(R.id.tv_price)
    TextView tvPrice;   //  销售单价（述职）

    @BindView(R.id.tv_submit)
    TextView tvSubmit;    //提交
    @BindView(R.id.segmentTabLayout)
    SegmentTabLayout segmentTabLayout;
    /**
     * Created while the activity is built, so it handles messages on the thread that built the
     * activity; uploadImage's network callbacks post here to show messages or finish. What 1 shows
     * the current Msg as a warning banner. What 2 returns RESULT_OK and closes the screen.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Msg is read when the message is handled, not when it is sent, so the sender
                    // must assign Msg first.
                    Sneaker.with(ApplyDownPaymentActivityCopy.this)
                            .setMessage(Msg)
                            .sneakWarningNoIcon();
                    break;
                case 2:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    };
/**
 * Tab index 0 means offline payment and index 1 means online payment; onTabSelect relies on this
 * order.
 */
private String[] mTitles = {"线下付款", "线上付款"};

    /**
     * Each grid holds up to 9 photos, and its paths are mirrored in the matching mSelectedImages
     * list used for uploading.
     */
    @BindView(R.id.bga_buycontract)
    BGASortableNinePhotoLayout bgaBuycontract; //购车合同
    @BindView(R.id.bga_sellcontract)
    BGASortableNinePhotoLayout bgaSellcontract; //调货销售合同
    @BindView(R.id.bga_bankcard)
    BGASortableNinePhotoLayout bgaBankcard; //收款账号

    /**
     * Shared by the detail load, both submits and the uploads. Every path that dismisses it also
     * sets it to null, which is how uploadImage decides whether to show a new dialog.
     */
    private LoadingDialog loadingDialog;
    /**
     * Msg carries the text for handler message 1. mOrderId comes from the order_id extra.
     * mSelectDownOrderId is set when an order is chosen with request 22.
     */
    private String Msg, mOrderId, mSelectDownOrderId;     // 从订单详情传过来的 订单号 , 用于请求接口使用的 product_id

    /**
     * Present only in agent mode. Its mobile is sent as payee_mobile by submit_up when paying
     * online.
     */
    private User seller_info; //代理订单传过来的 卖车人信息
    /**
     * Returned by a successful submit and placed in every upload URL; uploads therefore only start
     * after it is set.
     */
    private String order_payment_id;   // 用于请求接口使用的 order_payment_id
    private int quantity;      // 获取订单详情返回的 总下单数量
    private int left_quantity;      // 获取订单详情返回的 还可以购车数量
    /**
     * Stays 0 until details load, and updateIncome shows nothing while it is 0.
     */
    private int sale_price;    //获取订单详情返回的 出车单价
    private int prepayment;    //获取订单详情返回的 买家预付定金金额
    private int left_prepayment;    //获取订单详情返回的 剩余買家預付定金
    /**
     * mDate_pay starts as today. mDate_huikuan stays null until a payback date is picked.
     */
    private Date mDate_pay,mDate_huikuan;     // 预计打款时间,预计回款时间
    private SimpleDateFormat simpleDateFormat;
    /**
     * Today's date. It is the earliest date the picker allows.
     */
    private Calendar startDate;
    /**
     * Pattern "#0" prints no decimals, so an order_price of 1234.56 is shown as "1235".
     */
    private DecimalFormat decimalFormat;
    /**
     * These lists run parallel to the three grids: each add, delete and preview result updates the
     * grid and its list together.
     */
    private ArrayList<String> mSelectedImages_buycontact = new ArrayList<>(),mSelectedImages_sellcontact = new ArrayList<>(),mSelectedImages_bankcard = new ArrayList<>() ;
    /**
     * Set from SearchPeopleActivity with request 11. An online non-agent submit requires it and
     * sends its user id and mobile.
     */
    private SearchManItem mSearchPeople; //搜索职员 实体类
    /**
     * Null means no area was chosen, in which case no area_code is sent.
     */
    private CustomModel mVehicleArea; //获取车源区域

    /**
     * Filled from the agent extras; each defaults to 0 when its extra is absent.
     */
    private int mOrderDownPayment, mOrderCount;  private double mOrderPrice;  //代理订单传过来的 定金,数量,单价
    private boolean is_agent = false;
    /**
     * isDianKuan follows the radio group and isOnLinePay follows the segment tab; both submit
     * methods and onClick read them.
     */
    private boolean isDianKuan = false,isOnLinePay = false;    ///判断是否垫款,是否线上支付

    //Activity生命周期 start
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downpaymentapply_copy);
        ButterKnife.bind(this);
        // Also used below to print the agent order price without decimals.
        decimalFormat = new DecimalFormat("#0");
        mOrderId = getIntent().getStringExtra("order_id"); //代理接的卖单时 is_agent = true , 购车申请定金时的标识 ;
        // Selects between the two flows: with is_agent the order is chosen later and submit_up is
        // used; otherwise the order is loaded now and submit_down is used.
        is_agent = getIntent().getBooleanExtra("is_agent", false);

        //代理接了卖单之后申请打款时  传过来几个值（卖车人info， 订单价格， 订单数量， 订单定金）
        if (is_agent) {
            //卖车人info
            seller_info = (User) getIntent().getSerializableExtra("seller_info");
            //订单单价
            mOrderPrice = getIntent().getDoubleExtra("order_price", 0);
            //订单数量
            mOrderCount = getIntent().getIntExtra("order_count", 0);
            //订单定金
            mOrderDownPayment = getIntent().getIntExtra("order_downpayment", 0);
            // Fills the payee from the seller and makes it untappable, so the search screen cannot
            // replace the seller.
            if (seller_info != null) { // 卖单
                tvPayee.setText(seller_info.getRealname());
                tvPayeephone.setText(seller_info.getMobile());
                tvPayee.setClickable(false);
            }
            // In agent mode the order is picked by the user, so its row gets a tap target and an
            // arrow.
            tvOrdernum.setClickable(true);
            imgArrowOrdernum.setVisibility(View.VISIBLE);
            img_arrow_payee.setVisibility(View.GONE);
            // These locked fields are filled before the text watchers are added below, so setting
            // them here does not run updateIncome.
            etUpdownpayment.setText(String.valueOf(mOrderDownPayment));   // 订单定金
            etUpdownpayment.setFocusableInTouchMode(false);
            etUpdownpayment.setFocusable(false);
            etUpdownpayment.setEnabled(false);
            etDealcount.setText(String.valueOf(mOrderCount)); // 订单数量
            etDealcount.setFocusableInTouchMode(false);
            etDealcount.setFocusable(false);
            etDealcount.setEnabled(false);
            etPrice.setText(decimalFormat.format(mOrderPrice));  //订单单价
            etPrice.setFocusableInTouchMode(false);
            etPrice.setFocusable(false);
            etPrice.setEnabled(false);
        } else {
            // In non-agent mode the order is fixed by the order_id extra, so tapping its number
            // does nothing.
            tvOrdernum.setClickable(false);
        }
        tvTitle.setText("申请定金");
        view_header_line.setVisibility(View.VISIBLE);
        //初始化变量
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        //当前时间
        startDate = Calendar.getInstance();
        // Calendar.set with year, month and day leaves hour, minute and second as they were, so
        // startDate still holds the current time of day.
        startDate.set(startDate.get(Calendar.YEAR),startDate.get(Calendar.MONTH),startDate.get(Calendar.DAY_OF_MONTH));

        //初始化时间
        mDate_pay = startDate.getTime();

        // Shows the same date as the default mDate_pay, so leaving it untouched submits today as
        // the payment date.
        tv_expected_payment_date.setText(simpleDateFormat.format(startDate.getTime()));


        // Hiding layoutDate does not clear mDate_huikuan; a date picked earlier is simply not sent
        // while isDianKuan is false.
        gvDiankuan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_yes) { // 垫款
                    isDianKuan = true;
                    layoutDate.setVisibility(View.VISIBLE);
                } else { // 不垫款
                    isDianKuan = false;
                    layoutDate.setVisibility(View.GONE); // 垫款才显示 锁金额预计回款时间
                }
            }
        });

        // A tab selection changes both the flag read by the submit methods and which input layout
        // is visible.
        segmentTabLayout.setTabData(mTitles);
        segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if(position==0){
                    isOnLinePay=false;
                    layoutOffline.setVisibility(View.VISIBLE);
                    layoutOnline.setVisibility(View.GONE);
                }else{
                    isOnLinePay=true;
                    layoutOffline.setVisibility(View.GONE);
                    layoutOnline.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        //购车数量 输入监听
        etDealcount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String count = s.toString().trim();
                if (!TextUtils.isEmpty(count)) {
                }
                updateIncome();
            }
        });
        //预计支付上游单价输入监听
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateIncome();
            }
        });
        //备注输入监听 start
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the raw length, including spaces that the submit later trims away.
                tvTextcount.setText(s.length() + "");
            }
        });


        // All three grids use the same setup: up to 9 items, editable, with a plus tile and no
        // sorting. This activity is the delegate that receives add, delete and tap events.
        bgaBuycontract.setMaxItemCount(9);
        bgaBuycontract.setEditable(true);
        bgaBuycontract.setPlusEnable(true);
        bgaBuycontract.setSortable(false);
        bgaBuycontract.setDelegate(this);

        bgaSellcontract.setMaxItemCount(9);
        bgaSellcontract.setEditable(true);
        bgaSellcontract.setPlusEnable(true);
        bgaSellcontract.setSortable(false);
        bgaSellcontract.setDelegate(this);

        bgaBankcard.setMaxItemCount(9);
        bgaBankcard.setEditable(true);
        bgaBankcard.setPlusEnable(true);
        bgaBankcard.setSortable(false);
        bgaBankcard.setDelegate(this);


        // Details are loaded now only in non-agent mode with an order id; agent mode loads them
        // after an order is chosen.
        if (!is_agent && !TextUtils.isEmpty(mOrderId)) {
            getOrderPaymentDetail(mOrderId);  //如果不是代理订单并且直接从订单列表传过来订单id就就请求数据，否则选择订单；代理则不加载；
        }
    }
    //Activity生命周期 end

    /**
     * 更新买车利润
     */
    private void updateIncome() {
        // Computes the earnings only when sale_price is non-zero and both inputs are non-empty.
        // For example, sale_price 200000, price 190000 and count 3 give 10000 per car and 30000 in
        // total. Non-numeric input throws NumberFormatException, which is caught and leaves the
        // previous values shown.
        String dealCount = etDealcount.getText().toString();
        String price = etPrice.getText().toString();

        if (sale_price != 0 && !TextUtils.isEmpty(dealCount) && !TextUtils.isEmpty(price)) {
            try {
                int income = sale_price - Integer.parseInt(price);  //平台单台 利润
                tvSingleEarning.setText(""+income);
                tv_totalearning.setText(""+income * Integer.parseInt(dealCount));  //平台总共获得利润
            } catch (NumberFormatException e) {
            }
        } else {
            // Clears both earning fields while any input is missing.
            tvSingleEarning.setText("");
            tv_totalearning.setText("");
        }
    }

    /**
     * 弹出框显示车源分布区域
     */
    private void showChooseDialog() {
        // Builds the vehicle-area dialog as a grid of area names. The current mVehicleArea is
        // highlighted, and a tap selects an area or, if it is already selected, clears it.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_guideview, null);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this,R.style.inputDialog);
        // setContentView is called after show, so the inflated layout replaces the dialog's whole
        // content.
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setContentView(layout);

        TextView tv_title =  (TextView) layout.findViewById(R.id.tv_title);
        ImageView img_choosetype =  (ImageView) layout.findViewById(R.id.img_choosetype);
        NoScrollGridView gridview= (NoScrollGridView) layout.findViewById(R.id.gridview);
        // Checked items use the chosen background and colour; all others use the normal style.
        QuickAdapter<CustomModel> adapter = new QuickAdapter<CustomModel>(this, R.layout.layout_choosedialog_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, CustomModel item) {
                TextView textview = (TextView) helper.getView().findViewById(R.id.textview);
                textview.setText(item.getName());
                if(!item.isChecked){
                    textview.setTextColor(getResources().getColor(R.color.text_color_blue));
                    textview.setBackgroundResource(R.drawable.img_bg_normal);
                }else{
                    textview.setTextColor(getResources().getColor(R.color.light_blue5));
                    textview.setBackgroundResource(R.drawable.img_bg_choosed);
                }
            }
        };

        tv_title.setText("车源区域");
        img_choosetype.setImageResource(R.drawable.img_map);
        List<CustomModel> datas = new ArrayList<>();
        // The names and codes arrays are parallel: the code at index i belongs to the name at
        // index i, so codes must be at least as long as names.
        String[] names = getResources().getStringArray(R.array.dialog_tichearea2);
        String[] codes = getResources().getStringArray(R.array.dialog_tichearea_code2);
        if (names != null  && codes !=null) {
            for(int i=0;i<names.length;i++){
                String name = names[i];
                final CustomModel customModel = new CustomModel();
                customModel.setName(name);
                customModel.setCode(codes[i]);
                // The earlier choice is matched by name to mark it as checked.
                if(mVehicleArea!=null && name.equals(mVehicleArea.getName())){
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
                CustomModel customModel = (CustomModel) parent.getItemAtPosition(position);  //返回的 是每一个 item 对象
                if(customModel != null)
                {
                    // A second tap on the selected area (matched by code) clears it; any other tap
                    // replaces it. The dialog closes in both cases.
                    if(mVehicleArea!=null && mVehicleArea.getCode().equals(customModel.getCode())){
                        mVehicleArea = null;
                        tvVehiclearea.setText("--");
                    }else{
                        mVehicleArea = customModel;
                        tvVehiclearea.setText(mVehicleArea.getName());
                    }
                    dialog.dismiss();
                }
            }
        });

    }

    //点击事件
    @OnClick({ R.id.tv_payee, R.id.tv_ordernum, R.id.tv_submit, R.id.layout_back, R.id.tv_estimated_payback_date, R.id.tv_expected_payment_date,R.id.tv_vehiclearea })  //收款人 ；订單號；返回
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_payee:
                // The result arrives in onActivityResult as request 11.
                Intent intent = new Intent(this, SearchPeopleActivity.class);
                startActivityForResult(intent, 11);
                break;
            case R.id.tv_ordernum:
                Intent intent_order = new Intent(this, OrderChooseActivity.class);
                // Passes the current mOrderId under the key "oder_id"; the chosen order comes back
                // as request 22 with an "orderId" extra.
                intent_order.putExtra("oder_id", mOrderId);  // 把来自订单详情的 product_id 传过去,作为当时选中的 product_id
                startActivityForResult(intent_order, 22);
                break;
            case R.id.layout_back:
                this.finish();
                break;
            case R.id.tv_submit:
                // Checks run in a fixed order and stop at the first failure with a toast. First
                // the advance choice (plus its payback date), then the payee data for the selected
                // tab, then the fields of the chosen flow.
                if (rbYes.isChecked() || rbNo.isChecked()) { //是否垫款 ；点击了 垫款，必须选择  锁金额预计回款时间
                    // When an advance is chosen, a payback date is required. This guarantees that
                    // the submit methods always have mDate_huikuan when isDianKuan is true.
                    if (isDianKuan && mDate_huikuan == null) {
                        Toast.makeText(ApplyDownPaymentActivityCopy.this, "请选择预计回款日期" , Toast.LENGTH_SHORT).show();
                        break;
                    }
                }else{
                    Toast.makeText(ApplyDownPaymentActivityCopy.this, "请选择是否垫款" , Toast.LENGTH_SHORT).show();
                    break;
                }
                // Offline payment needs the payee name, account number and bank name.
                if (!isOnLinePay ) { // 选择线下支付,必须选择  线下支付的  收款人
                    if (TextUtils.isEmpty(etOfflineName.getText().toString().trim())) {
                        Toast.makeText(ApplyDownPaymentActivityCopy.this, "请填写收款人(公司)", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (TextUtils.isEmpty(etOfflineAccount.getText().toString().trim())) {
                        Toast.makeText(ApplyDownPaymentActivityCopy.this, "请填写银行账号", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (TextUtils.isEmpty(etOfflineBankname.getText().toString().trim())) {
                        Toast.makeText(ApplyDownPaymentActivityCopy.this, "请填写开户行", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }else{
                    // Online non-agent payment needs a searched payee; in agent mode the payee
                    // comes from seller_info.
                    if (!is_agent && mSearchPeople == null) {
                        Toast.makeText(ApplyDownPaymentActivityCopy.this, "请选择收款人", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }

                // The agent flow only requires a chosen order, since price, count and deposit come
                // from the extras. It checks none of the photo lists before calling submit_up.
                if (is_agent) {
                    if (TextUtils.isEmpty(mSelectDownOrderId)) {
                        Toast.makeText(ApplyDownPaymentActivityCopy.this, "请选择订单", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    submit_up();
                } else {

                    if (TextUtils.isEmpty(etDealcount.getText().toString().trim())) {
                        Toast.makeText(ApplyDownPaymentActivityCopy.this, "请填写购车数量" , Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Reaching this line means the text is non-empty. A count of 0 or below is
                    // then refused.
                    int dealCount = Integer.parseInt(etDealcount.getText().toString().trim());
                    if (dealCount < 1) {  //购车数量 小于1
                        Toast.makeText(ApplyDownPaymentActivityCopy.this, "购车数量不能小于1" , Toast.LENGTH_SHORT).show();
                        break;
                    }

                    if (TextUtils.isEmpty(etUpdownpayment.getText().toString().trim())) {  // 支付上游定金
                        Toast.makeText(ApplyDownPaymentActivityCopy.this, "请输入支付上游定金" , Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (TextUtils.isEmpty(etPrice.getText().toString().trim())) {  //  单价
                        Toast.makeText(ApplyDownPaymentActivityCopy.this, "请输入购车单价" , Toast.LENGTH_SHORT).show();
                        break;
                    }

                    // The purchase contract and bank account photos are required; the sales
                    // contract photos are optional.
                    if (mSelectedImages_buycontact.size()==0) {  //  购车申请上传图片
                        Toast.makeText(ApplyDownPaymentActivityCopy.this, "请上传购车合同" , Toast.LENGTH_SHORT).show();
                        break;
                    }

                    if (mSelectedImages_bankcard.size()==0) {  //  购车申请上传收款图片
                        Toast.makeText(ApplyDownPaymentActivityCopy.this, "请上传收款账号" , Toast.LENGTH_SHORT).show();
                        break;
                    }
                    submit_down();
                }
                break;
            case R.id.tv_estimated_payback_date:
                // Type 0 edits the payback date and type 1 edits the payment date.
                showDatePicker(0);
                break;
            case R.id.tv_expected_payment_date:
                showDatePicker(1);
                break;
            case R.id.tv_vehiclearea:
                showChooseDialog();
                break;
        }
    }



    /**
     * 弹出时间对话框
     * @param type 0：预计回款时间，其他：预计打款时间
     */
    private void showDatePicker(final int type) {
        // A failure to close the keyboard is ignored so that the picker still opens.
        try {
            UIHelper.closeSofrKeyboard(this);
        }catch (Exception e){

        }

        // Shows a year-month-day picker. The selected date goes to mDate_huikuan for type 0 and to
        // mDate_pay for any other type, and the matching text view shows it as yyyy-MM-dd.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String dateStr = simpleDateFormat.format(date); //格式化时间

                if (type == 0) { // 预计回款 时间
                    mDate_huikuan = date;
                    tv_estimated_payback_date.setText(dateStr);
                } else { // 预计打款时间
                    mDate_pay = date;
                    tv_expected_payment_date.setText(dateStr);
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(18)//滚轮文字大小
                .setOutSideCancelable(true)//点击外部dismiss default true
                .isCyclic(false)//是否循环滚动
                .setSubmitColor(R.color.text_color_blue)//确定按钮文字颜色
                .setCancelColor(R.color.text_color_blue)//取消按钮文字颜色
                .setLabel("年","月","日","时","分","秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .setRangDate(startDate, null)//起始终止年月日设定
                .build();
        pvTime.show();
    }

    /**
     * 请求订单详情，并显示在页面上
     */
    private void getOrderPaymentDetail(String order_id) {

        // Fetches the order details with a GET and fills the order number, counts, deposits and
        // sale price. It then refreshes the earnings. Called from onCreate with mOrderId and from
        // onActivityResult with the chosen order id.
        loadingDialog = UIHelper.showLoadingDialog(this);
        VolleyManager.newInstance().GsonGetRequest(TAG, "https://client.demo.example/ucenter/order_payment/orders/" + order_id,
                JSONObject.class, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The dialog is dismissed first, so it closes whether or not the body can
                        // be parsed.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        try {

                            if (response != null) {
                                // fastjson's getInteger returns null for a missing key. Unboxing
                                // that null throws, and the catch below swallows it, so any fields
                                // after the missing one stay unset.
                                int Code = response.getInteger("Code");
                                // Code 0 means success; any other code shows the server's Msg
                                // through the handler.
                                if (Code == 0) {

                                    final JSONObject Data = response.getJSONObject("Data");
                                    if (Data != null) {
                                        // An empty id_number leaves the order number text
                                        // unchanged.
                                        String id_number = Data.getString("id_number"); // 如果是从订单列表过来的 id_number 不为空;如果是代理订单则可后期选择订单编号
                                        if (!TextUtils.isEmpty(id_number)) {
                                            tvOrdernum.setText(id_number);
                                        }
                                        // In agent mode the count field is locked to order_count,
                                        // so left_quantity is not loaded over it.
                                        if(!is_agent){  //代理接单 不用加载买家还能购车数量 信息
                                            left_quantity = Data.getInteger("left_quantity"); //  买家 可压车数量
                                            etDealcount.setText(""+left_quantity);  //默认为 可压车数量 加载上去
                                        }

                                        prepayment = Data.getInteger("prepayment"); //  买家预付定金金额
                                        tvBuyerDownpayment.setText(prepayment + "元");

                                        left_prepayment = Data.getInteger("left_prepayment"); //  买家预付定金剩余
                                        tv_buyer_downpayment_residue.setText("剩余预付定金" + left_prepayment + "元");

                                        quantity = Data.getInteger("quantity"); //  总下单的订单数量
                                        tvOrdercount.setText(quantity + "台");

                                        // Once sale_price is non-zero, the updateIncome call below
                                        // can show the earnings.
                                        sale_price = Data.getInteger("sale_price");
                                        tvPrice.setText(""+sale_price); // 销售单价

                                        updateIncome();   //更新利润 ；
                                    }
                                } else {
                                    Msg = response.getString("Msg");
                                    handler.sendEmptyMessage(1);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        // Volley errors of any kind show the no-network toast.
                        Toast.makeText(ApplyDownPaymentActivityCopy.this, getResources().getString(R.string.no_network_connection_toast), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    //-----------------------   提交订单 购车款项

    /**
     * 上游订单 - 款项申请 func
     */
    private void submit_up() {
        // Sends the agent-side application with a PUT. The URL uses the chosen order
        // mSelectDownOrderId, while the body's agent_order_id is mOrderId from the intent. On
        // success it starts the photo uploads.
        loadingDialog = UIHelper.showLoadingDialog(this);
        org.json.JSONObject reqJson = new org.json.JSONObject();
        try {
            // Offline sends the typed payee and bank fields. Online sends the seller's mobile, and
            // nothing for the payee if seller_info is null.
            if (!isOnLinePay) { // 线下支付 ;
                reqJson.put("payee", etOfflineName.getText().toString().trim());
                reqJson.put("bandcard_no", etOfflineAccount.getText().toString().trim());
                reqJson.put("bank_address", etOfflineBankname.getText().toString().trim());
            }else{
                if(seller_info!=null){
                    reqJson.put("payee_mobile", seller_info.getMobile());
                }
            }
            reqJson.put("agent_order_id", mOrderId);  //来自上个页面的 product_id
            reqJson.put("is_online", isOnLinePay);  //线上支付类型
            reqJson.put("is_advance", isDianKuan);  //是否 先垫款

            // estimated_payback_date is sent only with an advance. The value from
            // TimeUtils.endOfTodDay, divided by 1000, is sent as the timestamp, and 0 is sent if
            // no date exists.
            if (isDianKuan) { // 选择了 垫款 ，必须选择  预计回款时间
                if (mDate_huikuan != null) {
                    reqJson.put("estimated_payback_date", TimeUtils.endOfTodDay(mDate_huikuan) / 1000); //预计回款时间 格式：时间戳
                } else {
                    reqJson.put("estimated_payback_date", 0); //预计回款时间 格式：时间戳
                }
            }
            // mDate_pay starts as today, so the 0 branch is only reached if it has been set to
            // null.
            if (mDate_pay != null) {
                reqJson.put("expected_payment_date", TimeUtils.endOfTodDay(mDate_pay) / 1000); //预计付款时间 格式：时间戳
            } else {
                reqJson.put("expected_payment_date", 0); //预计付款时间 格式：时间戳
            }
            if (mVehicleArea != null) {
                reqJson.put("area_code", mVehicleArea.getCode());  //区域
            }
            // Each optional amount is parsed as an int only when its trimmed text is non-empty; an
            // empty field leaves its key out.
            if (!TextUtils.isEmpty(etCashdeposit.getText().toString().trim())) {  // 线上保证金
                reqJson.put("online_margin", Integer.parseInt(etCashdeposit.getText().toString().trim()));
            }

            if (!TextUtils.isEmpty(etOfflineCashdeposit.getText().toString().trim())) {  // 线下保证金
                reqJson.put("offline_margin", Integer.parseInt(etOfflineCashdeposit.getText().toString().trim()));
            }
            if (!TextUtils.isEmpty(etBackdownpayment.getText().toString().trim())) {  // 退下定金
                reqJson.put("refund", Integer.parseInt(etBackdownpayment.getText().toString().trim()));
            }

            if (!TextUtils.isEmpty(etEarning.getText().toString().trim())) {  // 盈余还款
                reqJson.put("income", Integer.parseInt(etEarning.getText().toString().trim()));
            }

            if (!TextUtils.isEmpty(etRemark.getText().toString().trim())) {  // 备注
                reqJson.put("remark", etRemark.getText().toString().trim());
            }



        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The response listener is called for any reply Volley accepts; the result is then decided
        // by the Code field.
        VolleyManager.newInstance().PutjsonRequest(TAG, "https://client.demo.example/ucenter/orders/" + mSelectDownOrderId + "/order_payment/agent", reqJson,  //提交代理 订单(上游) 款项申请
                new Response.Listener<org.json.JSONObject>() {
                    @Override
                    public void onResponse(org.json.JSONObject response) {
                        try {
                            if (response != null) {
                                Logg.v(TAG, "上游订单-款项申请结果 === " + response.toString());
                                // The org.json reply is parsed again into a fastjson object to
                                // read Code and Data.
                                JSONObject jsonObject = JSONObject.parseObject(response.toString());
                                int Code = jsonObject.getInteger("Code");
                                if (Code == 0) {
                                    JSONObject Data = jsonObject.getJSONObject("Data");
                                    if (Data != null) {
                                        order_payment_id = Data.getString("order_payment_id");
                                        if (!TextUtils.isEmpty(order_payment_id)) {
                                            // mFileTypeNum is the number of upload calls issued
                                            // below, 3 with sales contract photos and 2 without.
                                            // mFileTypeNum_temp is reset before any upload starts,
                                            // so only completions from this batch are counted.
                                            if (mSelectedImages_sellcontact.size() > 0) {  // 有调货销售合同时 需要上传三类附件
                                                mFileTypeNum = 3;
                                            }else{
                                                mFileTypeNum = 2;
                                            }
                                            mFileTypeNum_temp = 0;
                                            // The uploads are started one after another without
                                            // waiting, so they can finish in any order.
                                            uploadImage("buy_contract",mSelectedImages_buycontact);
                                            uploadImage("payment_account",mSelectedImages_bankcard);
                                            if (mSelectedImages_sellcontact.size() > 0) {  // 有调货销售合同时 才上传
                                                uploadImage("sell_contract",mSelectedImages_sellcontact);
                                            }
                                        }
                                    }
                                } else {
                                    // On a non-zero Code the dialog closes and the server's Msg is
                                    // shown; nothing is uploaded.
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                        loadingDialog = null;
                                    }
                                    Toast.makeText(ApplyDownPaymentActivityCopy.this, jsonObject.getString("Msg"), Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while handling the reply closes the dialog and shows a
                            // generic failure toast.
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                            Toast.makeText(ApplyDownPaymentActivityCopy.this, "提交失败，请重试", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        Toast.makeText(ApplyDownPaymentActivityCopy.this, getResources().getString(R.string.no_network_connection_toast), Toast.LENGTH_LONG).show();

                    }
                });

    }

    /**
     * 下游订单 - 款项申请 func
     */
    private void submit_down() {
        // Sends the buyer-side application with a POST to the order from the intent. It adds
        // quantity, payment and buying price to the fields shared with submit_up, then starts the
        // same uploads on success.
        loadingDialog = UIHelper.showLoadingDialog(this);
        org.json.JSONObject reqJson = new org.json.JSONObject();
        try {
            if (!isOnLinePay) { // 线下支付 ;
                reqJson.put("payee", etOfflineName.getText().toString().trim());
                reqJson.put("bandcard_no", etOfflineAccount.getText().toString().trim());
                reqJson.put("bank_address", etOfflineBankname.getText().toString().trim());
            }else {
                reqJson.put("seller_user_id", mSearchPeople.getUser_id()); //收款人
                reqJson.put("payee_mobile", mSearchPeople.getMobile()); //收款人联系方式
            }
            reqJson.put("is_online", isOnLinePay);  //线上支付类型
            reqJson.put("is_advance", isDianKuan);  //是否 先垫款
            // With an advance, onClick has already ensured mDate_huikuan is set, so the 0 value is
            // used only if this method runs without that check.
            if (isDianKuan) { // 选择了 垫款 ，必须选择  预计回款时间
                if (mDate_huikuan != null) {
                    reqJson.put("estimated_payback_date", TimeUtils.endOfTodDay(mDate_huikuan) / 1000); //预计回款时间 格式：时间戳
                } else {
                    reqJson.put("estimated_payback_date", 0); //预计回款时间 格式：时间戳
                }
            }
            if (mDate_pay != null) {
                reqJson.put("expected_payment_date", TimeUtils.endOfTodDay(mDate_pay) / 1000); //预计付款时间 格式：时间戳
            } else {
                reqJson.put("expected_payment_date", 0); //预计付款时间 格式：时间戳
            }
            if (mVehicleArea != null) {
                reqJson.put("area_code", mVehicleArea.getCode());  //区域
            }

            // onClick has already checked that this text is non-empty and at least 1.
            reqJson.put("quantity", Integer.parseInt(etDealcount.getText().toString().trim()));  // 购车数量

            if (!TextUtils.isEmpty(etCashdeposit.getText().toString().trim())) {  // 线上保证金
                reqJson.put("online_margin", Integer.parseInt(etCashdeposit.getText().toString().trim()));
            }

            if (!TextUtils.isEmpty(etOfflineCashdeposit.getText().toString().trim())) {  // 线下保证金
                reqJson.put("offline_margin", Integer.parseInt(etOfflineCashdeposit.getText().toString().trim()));
            }
            if (!TextUtils.isEmpty(etUpdownpayment.getText().toString().trim())) {  // 支付上游定金
                reqJson.put("payment", Integer.parseInt(etUpdownpayment.getText().toString().trim()));
            }
            if (!TextUtils.isEmpty(etBackdownpayment.getText().toString().trim())) {  // 退下定金
                reqJson.put("refund", Integer.parseInt(etBackdownpayment.getText().toString().trim()));
            }

            if (!TextUtils.isEmpty(etEarning.getText().toString().trim())) {  // 盈余还款
                reqJson.put("income", Integer.parseInt(etEarning.getText().toString().trim()));
            }
            if (!TextUtils.isEmpty(etPrice.getText().toString().trim())) {  // 购车单价
                reqJson.put("buying_price", Integer.parseInt(etPrice.getText().toString().trim()));
            }

            if (!TextUtils.isEmpty(etRemark.getText().toString().trim())) {  // 备注
                reqJson.put("remark", etRemark.getText().toString().trim());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        VolleyManager.newInstance().PostjsonRequest(TAG, "https://client.demo.example/ucenter/orders/" + mOrderId + "/order_payment", reqJson,  //提交 订单(下游) 购车款项申请
                new Response.Listener<org.json.JSONObject>() {
                    @Override
                    public void onResponse(org.json.JSONObject response) {
                        try {
                            if (response != null) {
                                Logg.v(TAG, "下游订单-款项申请结果 === " + response.toString());
                                JSONObject jsonObject = JSONObject.parseObject(response.toString());
                                int Code = jsonObject.getInteger("Code");

                                if (Code == 0) {
                                    JSONObject Data = jsonObject.getJSONObject("Data");
                                    if (Data != null) {
                                        // On success, the same upload sequence as in submit_up
                                        // runs, keyed by this order_payment_id.
                                        order_payment_id = Data.getString("order_payment_id");
                                        if (!TextUtils.isEmpty(order_payment_id)) {
                                            if (mSelectedImages_sellcontact.size() > 0) {  // 有调货销售合同时 需要上传三类附件
                                                mFileTypeNum = 3;
                                            }else{
                                                mFileTypeNum = 2;
                                            }
                                            mFileTypeNum_temp = 0;
                                            uploadImage("buy_contract",mSelectedImages_buycontact);
                                            uploadImage("payment_account",mSelectedImages_bankcard);
                                            if (mSelectedImages_sellcontact.size() > 0) {  // 有调货销售合同时 才上传
                                                uploadImage("sell_contract",mSelectedImages_sellcontact);
                                            }
                                        }
                                    }
                                } else {
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                        loadingDialog = null;
                                    }
                                    Toast.makeText(ApplyDownPaymentActivityCopy.this, jsonObject.getString("Msg"), Toast.LENGTH_LONG).show();
                                }

                            }
                        } catch (Exception e) {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                            Toast.makeText(ApplyDownPaymentActivityCopy.this, "提交失败，请重试", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;

                        }
                        Toast.makeText(ApplyDownPaymentActivityCopy.this, getResources().getString(R.string.no_network_connection_toast), Toast.LENGTH_LONG).show();

                    }
                });

    }

    /**
     * 需要上传的附件类型数量，已上传成功的附件类型数量
     */
    private int mFileTypeNum = 0,mFileTypeNum_temp = 0;
    /**
     * Uploads one attachment type as a multipart request with a type field. It counts successes
     * across concurrent calls, and on the mFileTypeNum-th success it asks the handler to finish
     * with RESULT_OK. For example, with three types, the third success makes done equal 3 and the
     * screen closes.
     */
    private void uploadImage(String file_type,List<String> mSelectedImages) {
        // Calls after a submit reuse that submit's dialog; a new one is shown only if none is
        // open.
        if(loadingDialog==null){
            loadingDialog = UIHelper.showLoadingDialog(this);
        }

        HashMap<String,String> reqMap = new HashMap<>();  //需要提交的 数据
        reqMap.put("type",file_type); //附件类型

        //组装成 file
        List<File> files = new ArrayList<>();
        // An exception while converting a path stops the loop, so only the files converted before
        // it are sent.
        try {
            for (String imgPath : mSelectedImages) {
                files.add(FileUtils.getFile(this,imgPath));  //把图片路径转为file
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // order_payment_id must already be set by a successful submit.
        String url = "https://client.demo.example/ucenter/order_payment/" + order_payment_id + "/upload";  // 拼接 上传图片的 url
        OkHttpManager.newInstance().uploadFile(url, files, reqMap, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure sets Msg before sending message 1, because the handler reads
                // Msg when it runs.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                Msg = "附件上传失败，请重试";
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // The body is read as a string; an empty string is treated as a failed upload.
                String responseStr = response.body().string();
                Logg.v(TAG, "附件上传结果 === " + responseStr);
                if (!TextUtils.isEmpty(responseStr)) {
                    JSONObject jsonObject = OkHttpManager.answer(responseStr, "附件上传失败，请重试");
                    int Code = jsonObject.getInteger("Code");
                    if (Code == 0) {
                        int done;
                        // The lock makes each increment and its read happen together when
                        // callbacks overlap, so each success gets a distinct count and only one of
                        // them can equal mFileTypeNum.
                        synchronized (ApplyDownPaymentActivityCopy.this) {
                            done = ++mFileTypeNum_temp;
                        }
                        if(done == mFileTypeNum){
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

    //bga九宫格 回调 start
    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // Maps the tapped grid to picker type 0, 1 or 2, matching the chooser request codes.
        if (sortableNinePhotoLayout.getId() == R.id.bga_buycontract) {
            choicePhotoWrapper(0);
        }else if(sortableNinePhotoLayout.getId() == R.id.bga_sellcontract){
            choicePhotoWrapper(1);
        }else if(sortableNinePhotoLayout.getId() == R.id.bga_bankcard){
            choicePhotoWrapper(2);
        }
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removes the same position from the grid and its list so that the two stay parallel. The
        // size check skips the list when it is already empty.
        if (sortableNinePhotoLayout.getId() == R.id.bga_buycontract) { // 购车合同
            bgaBuycontract.removeItem(position);
            if (mSelectedImages_buycontact.size() > 0) {
                mSelectedImages_buycontact.remove(position);
            }
        }else if(sortableNinePhotoLayout.getId() == R.id.bga_sellcontract){ // 销售合同
            bgaSellcontract.removeItem(position);
            if (mSelectedImages_sellcontact.size() > 0) {
                mSelectedImages_sellcontact.remove(position);
            }
        }else if(sortableNinePhotoLayout.getId() == R.id.bga_bankcard){  // 收款账号
            bgaBankcard.removeItem(position);
            if (mSelectedImages_bankcard.size() > 0) {
                mSelectedImages_bankcard.remove(position);
            }
        }
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) { //第几张图，已选中的图片集合
        if (sortableNinePhotoLayout.getId() == R.id.bga_buycontract) { // 购车合同
            // Opens the preview with all grid paths as both the full and the selected set,
            // starting at the tapped photo. The request code tells onActivityResult which grid to
            // replace.
            startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this, 9, models, models, position, false), REQUEST_CODE_PHOTO_PREVIEW_buycontact);
        }else if(sortableNinePhotoLayout.getId() == R.id.bga_sellcontract){ // 销售合同
            startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this, 9, models, models, position, false), REQUEST_CODE_PHOTO_PREVIEW_sellcontact);
        }else if(sortableNinePhotoLayout.getId() == R.id.bga_bankcard){  // 收款账号
            startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this, 9, models, models, position, false), REQUEST_CODE_PHOTO_PREVIEW_bankcard);
        }
    }
    //bga九宫格 回调 end

    //选择图片相关 start
    private int mPendingPhotoType;

    /**
     * EasyPermissions calls this after the photo permissions are granted for this request code. It
     * reopens the picker for the grid saved in mPendingPhotoType.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePendingPhoto() {
        choicePhotoWrapper(mPendingPhotoType);
    }

    private void choicePhotoWrapper(int type) {
        // The type is saved before the permission check so that choicePendingPhoto can resume the
        // same grid after a grant.
        mPendingPhotoType = type;
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // Needs both storage and camera permission; if either is missing, both are requested
        // together.
        if (EasyPermissions.hasPermissions(this, perms)) {
            File takePhotoDir = FileUtils.getPicturesCatchFile(this);

            if (type == 0) {  //购车合同
                // The picker limit is 9 minus the photos already in the grid; for example, 4
                // photos allow 5 more. Type 0 is the purchase contract.
                startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir, 9 - bgaBuycontract.getItemCount(), null, false), REQUEST_CODE_CHOOSE_PHOTO_buycontact);
            }else if(1 == type){   //销售合同
                // Type 1 is the sales contract, with its own request code.
                startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir, 9 - bgaSellcontract.getItemCount(), null, false), REQUEST_CODE_CHOOSE_PHOTO_sellcontact);
            }else if(2 == type){  //收款账号
                // Type 2 is the bank account photos, with its own request code.
                startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir, 9 - bgaBankcard.getItemCount(), null, false), REQUEST_CODE_CHOOSE_PHOTO_bankcard);
            }

        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }
    /**
     * Passes the result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied and the method annotated for this code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty because reopening the picker after a grant is done by choicePendingPhoto through
     * its annotation.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denial shows a toast; mPendingPhotoType is kept and used on the next attempt.
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * 因为调用了BGAPhotoPickerActivity.newIntent()所以此处必须重写onActivityResult
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored altogether, so cancelled screens change nothing.
        if (data != null) {
            // Request 22 stores the chosen order and loads its details. That id later forms the
            // submit_up URL, and onClick requires it in agent mode.
            if (resultCode == RESULT_OK && requestCode == 22) {  //选择订单
                mSelectDownOrderId = data.getStringExtra("orderId");
                getOrderPaymentDetail(mSelectDownOrderId);
            }else if (resultCode == RESULT_OK && requestCode == 11) //收款人
            {
                // Request 11 stores the searched payee and shows its name and mobile.
                mSearchPeople = (SearchManItem)data.getSerializableExtra("searchPeople");
                if(mSearchPeople!=null){
                    tvPayee.setText(mSearchPeople.getRealname());
                    tvPayeephone.setText(mSearchPeople.getMobile());
                }
            }else  if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO_buycontact) {   //购车合同
                // Chooser results are appended to both the grid and its list, keeping them
                // parallel.
                ArrayList<String> imgs = BGAPhotoPickerActivity.getSelectedImages(data);
                bgaBuycontract.addMoreData(imgs);
                mSelectedImages_buycontact.addAll(imgs);
            }else  if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO_sellcontact) { //销售合同
                ArrayList<String> imgs = BGAPhotoPickerActivity.getSelectedImages(data);
                bgaSellcontract.addMoreData(imgs);
                mSelectedImages_sellcontact.addAll(imgs);
            }else  if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO_bankcard) {  //收款账号
                ArrayList<String> imgs = BGAPhotoPickerActivity.getSelectedImages(data);
                bgaBankcard.addMoreData(imgs);
                mSelectedImages_bankcard.addAll(imgs);
            }else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW_buycontact){

                ArrayList<String> imgs = BGAPhotoPickerPreviewActivity.getSelectedImages(data);
                bgaBuycontract.setData(imgs);
                mSelectedImages_buycontact.clear();
                mSelectedImages_buycontact.addAll(imgs);
            }else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW_sellcontact){

                ArrayList<String> imgs = BGAPhotoPickerPreviewActivity.getSelectedImages(data);
                bgaSellcontract.setData(imgs);
                mSelectedImages_sellcontact.clear();
                mSelectedImages_sellcontact.addAll(imgs);
            }else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW_bankcard){

                ArrayList<String> imgs = BGAPhotoPickerPreviewActivity.getSelectedImages(data);
                bgaBankcard.setData(imgs);
                mSelectedImages_bankcard.clear();
                mSelectedImages_bankcard.addAll(imgs);
            }
        }
    }
    //选择图片相关 end

    @Override
    public void onPause() {
        super.onPause();
        // Closes the soft keyboard whenever the screen is paused.
        UIHelper.closeSofrKeyboard(this);
    }
}
