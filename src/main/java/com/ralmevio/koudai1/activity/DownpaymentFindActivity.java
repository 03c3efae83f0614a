/*
 * Collects a deposit-backed vehicle search request from a form, publishes it, then hands the
 * returned order to payment. Vehicle, colour and city choices come back from other screens through
 * onActivityResult. The six option pickers are filled by showChooseDialog, and the free-text
 * fields are read straight from the views. submit checks everything in a fixed order, builds one
 * JSON body and sends it through VolleyManager. A reply with Code 0 and a Data.id opens
 * PayActivity through intoPayActivity, and a successful payment result closes the screen; error
 * text is stored in Msg and shown by handler.
 */
package com.ralmevio.koudai1.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mic.etoast2.Toast;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.City;
import com.ralmevio.koudai1.model.CustomModel;
import com.ralmevio.koudai1.model.VehicleItem;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.NoScrollGridView;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;
import com.ralmevio.koudai1.ui.sneaker.Sneaker;
import com.ralmevio.koudai1.utils.Logg;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pickers and submit share no calls, only fields: each picker or result writes its field, and
 * submit reads them all when the publish button is tapped.
 */
public class DownpaymentFindActivity extends BaseFragmentActivity {
    /**
     * Passed to VolleyManager as the tag of the request built in submit.
     */
    public static final String TAG = "DownpaymentFindActivity";

    @BindView(R.id.et_downpayment)
    EditText etDownpayment;
    @BindView(R.id.gv_dianbao)
    RadioGroup gvDianbao;
    @BindView(R.id.et_expectprice) EditText etExpectprice;
    @BindView(R.id.gv_customerinfo) RadioGroup gvCustomerinfo;
    @BindView(R.id.et_tichedate) EditText etTichedate;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.layout_unfold) LinearLayout layoutUnfold;
    @BindView(R.id.tv_choosevehicle) TextView tvChoosevehicle;
    @BindView(R.id.tv_colors) TextView tvColors;
    @BindView(R.id.tv_vehicle_status) TextView tvVehicleStatus;
    @BindView(R.id.tv_city) TextView tvCity;
    @BindView(R.id.tv_productDate) TextView tvProductDate;
    @BindView(R.id.tv_formality_status) TextView tvFormalityStatus;
    @BindView(R.id.tv_bill_type) TextView tvBillType;
    @BindView(R.id.tv_dianchedianpiao) TextView tvDianchedianpiao;
    @BindView(R.id.tv_tichearea) TextView tvTichearea;
    @BindView(R.id.layout_other) LinearLayout layoutOther;
    @BindView(R.id.checkbox_deal) CheckBox checkboxDeal;
    @BindView(R.id.tv_dealprotocol_buyer) TextView tvDealprotocolBuyer;
    @BindView(R.id.tv_publish) TextView tvPublish;
    @BindView(R.id.layout_back) LinearLayout layoutBack;
    @BindView(R.id.tv_textcount) TextView tvTextcount;
    @BindView(R.id.et_remark) EditText et_remark;
    @BindView(R.id.rb_dianbao_yes) RadioButton rbDianbaoYes;
    @BindView(R.id.rb_dianbao_no) RadioButton rbDianbaoNo;
    @BindView(R.id.str_diankuan) TextView strDiankuan;
    @BindView(R.id.rb_customerinfo_public) RadioButton rbCustomerinfoPublic;
    @BindView(R.id.rb_customerinfo_private) RadioButton rbCustomerinfoPrivate;
    @BindView(R.id.str_customerinfo) TextView strCustomerinfo;

    /**
     * Brand and series ids arrive only with request code 1 results. A colour id field becomes the
     * empty string, not null, when a custom colour is chosen; that is what lets submit's null
     * checks pass for custom colours.
     */
    private String mBrandId, mSeriesId, mColorId_out, mColorId_in, mCustomColor_out, mCustomColor_in;
    private City mCity;
    private VehicleItem mVehicle;
    /**
     * Shared between the network callbacks and handler: a callback writes the text first and then
     * posts message 1, and handleMessage shows whatever Msg holds when it runs.
     */
    private String Msg;

    /**
     * Holds the current choice for each picker dialog. showChooseDialog marks the list entry whose
     * name equals the held model's name and replaces the field with the tapped entry. mTicheArea
     * starts null, so the pickup area is sent only once one is chosen.
     */
    private CustomModel mVehicleStatus, mProdutDate, mFormalityStatus, mBillType, mDiancheDianpiao, mTicheArea;

    /**
     * Two-decimal pattern, used only for the guide price label built after a vehicle is picked.
     */
    private DecimalFormat mFormater;
    private LoadingDialog loadingDialog;

    /**
     * 0 means the radio group was never touched. The listeners set 1 for the yes or public button
     * and 2 for any other button, and submit sends the value unchanged, so an untouched group
     * sends 0.
     */
    private int type_dianbao = 0;
    private int type_customerinfo = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downpaymentfind);
        ButterKnife.bind(this);

        mFormater = new DecimalFormat("#0.00");
        gvDianbao.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_dianbao_yes){
                    type_dianbao = 1;
                }else{
                    type_dianbao = 2;
                }
            }
        });
        gvCustomerinfo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_customerinfo_public){
                    type_customerinfo = 1;
                }else{
                    type_customerinfo = 2;
                }
            }
        });
        etExpectprice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Keeps at most two digits after the decimal point by deleting the third. For
                // "12.345" the dot is at index 2 and 6-2-1=3 exceeds 2, so index 5 is removed,
                // leaving "12.34". The delete fires afterTextChanged again on the shorter text.
                String priceContent = s.toString().trim();
                if (!TextUtils.isEmpty(priceContent)) {
                    if (priceContent.contains(".")){
                        int posDot = priceContent.indexOf(".");
                        // A leading dot such as ".5" returns here, so the range check below is
                        // skipped for that input.
                        if (posDot <= 0) return;
                        if (s.length() - posDot - 1 > 2){
                            s.delete(posDot + 3, posDot + 4);
                        }
                    }
                    // A value of 9999 or more clears the field and shows a toast. This cap keeps
                    // submit's price conversion inside int range.
                    if(Double.parseDouble(priceContent)>=9999){
                        etExpectprice.setText("");
                        Toast.makeText(DownpaymentFindActivity.this,"请输入真实价格",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        et_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the raw length, including surrounding spaces that submit trims
                // later.
                tvTextcount.setText(s.length() + "");
            }
        });

        // These defaults apply before the user opens any picker, and their names must match
        // entries in the string arrays for the dialog to mark them as selected. The bill type
        // default code "buxian" and the empty code of mDiancheDianpiao mean submit sends neither
        // field until something else is picked.
        mVehicleStatus = new CustomModel();
        mVehicleStatus.isChecked = true;
        mVehicleStatus.setName("现车");
        mVehicleStatus.setCode("xianche");

        mProdutDate = new CustomModel();
        mProdutDate.isChecked = true;
        mProdutDate.setName("6个月内");
        mProdutDate.setCode("liugeyue");

        mFormalityStatus = new CustomModel();
        mFormalityStatus.isChecked = true;
        mFormalityStatus.setName("手续随车");
        mFormalityStatus.setCode("shouxusuiche");

        mBillType = new CustomModel();
        mBillType.isChecked = true;
        mBillType.setName("不限");
        mBillType.setCode("buxian");

        mDiancheDianpiao = new CustomModel();
        mDiancheDianpiao.isChecked = true;
        mDiancheDianpiao.setName("不限");
        mDiancheDianpiao.setCode("");
    }

    @OnClick({R.id.layout_back,R.id.tv_city,R.id.et_search,R.id.tv_explain,R.id.tv_choosevehicle,R.id.tv_colors,R.id.tv_vehicle_status,R.id.tv_productDate,R.id.tv_formality_status,R.id.tv_bill_type,R.id.tv_dianchedianpiao,R.id.tv_tichearea,R.id.tv_dealprotocol_buyer,R.id.tv_publish,R.id.layout_unfold})
    public void onClick(View view){
        switch (view.getId()){
            // Reveals the optional section and hides the unfold row, so this branch runs only
            // once.
            case R.id.layout_unfold://展开
                layoutUnfold.setVisibility(View.GONE);
                layoutOther.setVisibility(View.VISIBLE);
                break;
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_city://选择城市
                // Request codes are 1 for vehicle search and vehicle choice, which share one
                // branch, 2 for colours, 3 for city and 111 for payment; onActivityResult
                // dispatches on these numbers.
                Intent intent_city = new Intent(this, CityActivity.class);
                intent_city.putExtra("isRegester", true);
                startActivityForResult(intent_city,3);
                break;
            case R.id.et_search://搜索
                Intent searchIntent = new Intent(this, SearchVehicleActivity.class);
                searchIntent.putExtra("isNeedResult", true);
                startActivityForResult(searchIntent, 1);
                break;
            case R.id.tv_explain://定金说明
                Intent intent_explain=new Intent(this, WebViewExplainActivity.class);
                intent_explain.putExtra("title", "定金寻车说明");
                intent_explain.putExtra("url", "https://client.app.example/public/prepay_find_vehicel/dep_se_car_flo");
                startActivity(intent_explain);
                break;
            case R.id.tv_choosevehicle://选择车型
                Intent intent_choosevehicle = new Intent(this, ChooseVehicleActivity.class);
                startActivityForResult(intent_choosevehicle, 1);
                break;
            case R.id.tv_colors://车身颜色
                Intent intent_colors = new Intent(this, DealColorsActitity.class);
                // Without a chosen vehicle, the colour screen opens with no vehicle_id extra.
                if (mVehicle != null) {
                    intent_colors.putExtra("vehicle_id", mVehicle.getId());
                }
                startActivityForResult(intent_colors, 2);
                break;
            case R.id.tv_vehicle_status://车辆状态
                showChooseDialog(2);
                break;
            case R.id.tv_productDate://生产日期
                showChooseDialog(0);
                break;
            case R.id.tv_formality_status://手续状态
                showChooseDialog(3);
                break;
            case R.id.tv_bill_type://票据类型
                showChooseDialog(4);
                break;
            case R.id.tv_dianchedianpiao://店车店票要求
                showChooseDialog(5);
                break;
            case R.id.tv_tichearea://提车区域
                showChooseDialog(1);
                break;
            case R.id.tv_dealprotocol_buyer://买方协议
                Intent intent_dealprotocol = new Intent(this, WebViewExplainActivity.class);
                intent_dealprotocol.putExtra("title", "定金寻车协议");
                intent_dealprotocol.putExtra("url", "https://client.app.example/public/prepay_find_vehicel/dep_se_car_pro");
                startActivity(intent_dealprotocol);
                break;
            case R.id.tv_publish://发布
                submit();
                break;
        }
    }

    /**
     * 打开支付界面
     * @param orderId 订单ID
     */
    private void intoPayActivity(String orderId) {
        // Reads and checks the deposit field again instead of reusing submit's value, because this
        // runs only after the server replies. The parsed integer goes out as price with the
        // server's order id, and PayActivity's result comes back under request code 111.
        String dingjinStr = etDownpayment.getText().toString().trim();
        if (TextUtils.isEmpty(dingjinStr)) {
            Toast.makeText(this, "请填写预付定金", Toast.LENGTH_SHORT).show();
        } else {
            try {
                int paymentPrice = Integer.parseInt(dingjinStr);
                if (paymentPrice < 200) {
                    Toast.makeText(this, "定金不得少于200元", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent_pay = new Intent(this, PayActivity.class);
                    intent_pay.putExtra("price", paymentPrice);
                    intent_pay.putExtra("order_id", orderId);
                    intent_pay.putExtra("payCode", "prepayment_find_vehicle");
                    startActivityForResult(intent_pay, 111);
                }
            } catch (NumberFormatException e) {
                Toast.makeText(this, "定金要求为整数", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     *
     * @param type 选择类型
     *             0:生产日期 1:提车区域 2:车辆状态 3:手续状态 4:票据类型 5:店车店票要求
     */
    private void showChooseDialog(final int type) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // One inflated layout serves all six pickers; the switch below only changes its title,
        // icon and item lists.
        View layout = inflater.inflate(R.layout.dialog_guideview, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.inputDialog);
        final android.app.AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setContentView(layout);
        final TextView tv_title = (TextView) layout.findViewById(R.id.tv_title);
        ImageView img_choosetype = (ImageView) layout.findViewById(R.id.img_choosetype);
        NoScrollGridView gridview = (NoScrollGridView) layout.findViewById(R.id.gridview);

        // Checked items get light-blue text and the chosen background, and unchecked ones get blue
        // text and the normal background. isChecked is set only while the list is built below.
        QuickAdapter<CustomModel> adapter = new QuickAdapter<CustomModel>(this, R.layout.layout_choosedialog_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, CustomModel item) {
                TextView textview = (TextView) helper.getView().findViewById(R.id.textview);
                textview.setText(item.getName());
                if (!item.isChecked) {
                    textview.setTextColor(getResources().getColor(R.color.text_color_blue));
                    textview.setBackgroundResource(R.drawable.img_bg_normal);
                } else {
                    textview.setTextColor(getResources().getColor(R.color.light_blue5));
                    textview.setBackgroundResource(R.drawable.img_bg_choosed);
                }

            }
        };
        List<CustomModel> datas = new ArrayList<>();
        String[] names = null;
        String[] codes = null;
        // A type outside 0 to 5 leaves names null, so the dialog opens with an empty title, the
        // default icon and no adapter.
        switch (type){
            case 0://生产日期
                tv_title.setText("生产日期");
                img_choosetype.setImageResource(R.drawable.img_calendar);
                names = getResources().getStringArray(R.array.dialog_productdate);
                codes = getResources().getStringArray(R.array.dialog_productdate_code);
                break;
            case 1://提车区域
                tv_title.setText("提车区域");
                img_choosetype.setImageResource(R.drawable.img_map);
                names = getResources().getStringArray(R.array.dialog_tichearea2);
                codes = getResources().getStringArray(R.array.dialog_tichearea_code2);
                break;
            case 2://车辆状态
                tv_title.setText("车辆状态");
                img_choosetype.setImageResource(R.drawable.img_vehiclestatus);
                names = getResources().getStringArray(R.array.dialog_vehiclestatus);
                codes = getResources().getStringArray(R.array.dialog_vehiclestatus_code);
                break;
            case 3://手续状态
                tv_title.setText("手续状态");
                img_choosetype.setImageResource(R.drawable.img_vehiclestatus);
                names = getResources().getStringArray(R.array.dialog_formality_status);
                codes = getResources().getStringArray(R.array.dialog_formality_code);
                break;
            case 4://票据类型
                tv_title.setText("票据类型");
                img_choosetype.setImageResource(R.drawable.img_vehiclestatus);
                names = getResources().getStringArray(R.array.dialog_billtypes);
                codes = getResources().getStringArray(R.array.dialog_billtype_code);
                break;
            case 5://店车店票要求
                tv_title.setText("店车店票要求");
                img_choosetype.setImageResource(R.drawable.img_vehiclestatus);
                names = getResources().getStringArray(R.array.dialog_dianchedianpiao);
                codes = getResources().getStringArray(R.array.dialog_dianchedianpiao_code);
                break;
        }
        if(names != null && codes != null){
            // names and codes are paired by index, so each codes array must be at least as long as
            // its names array or codes[i] throws. An entry is marked checked when its display name
            // equals the name of the model held for this type.
            for (int i = 0; i < names.length; i++) {
                String name = names[i];
                CustomModel customModel = new CustomModel();
                customModel.setName(name);
                customModel.setCode(codes[i]);
                if (type == 0 && (mProdutDate != null && name.equals(mProdutDate.getName()))) {
                    customModel.isChecked = true;
                } else if (1 == type && (mTicheArea != null && name.equals(mTicheArea.getName()))) {
                    customModel.isChecked = true;
                } else if (2 == type && (mVehicleStatus != null && name.equals(mVehicleStatus.getName()))) {
                    customModel.isChecked = true;
                } else if (3 == type && (mFormalityStatus != null && name.equals(mFormalityStatus.getName()))) {
                    customModel.isChecked = true;
                } else if (4 == type && (mBillType != null && name.equals(mBillType.getName()))) {
                    customModel.isChecked = true;
                } else if (5 == type && (mDiancheDianpiao != null && name.equals(mDiancheDianpiao.getName()))) {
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
                // The tapped list object itself becomes the stored choice, so its code is what
                // submit sends. The dialog closes only when a non-null item comes back.
                CustomModel customModel = (CustomModel) parent.getItemAtPosition(position);
                if (customModel != null) {
                    switch (type){
                        case 0:
                            mProdutDate = customModel;
                            tvProductDate.setText(mProdutDate.getName());
                            break;
                        case 1:
                            mTicheArea = customModel;
                            tvTichearea.setText(mTicheArea.getName());
                            break;
                        case 2:
                            mVehicleStatus = customModel;
                            tvVehicleStatus.setText(mVehicleStatus.getName());
                            break;
                        case 3:
                            mFormalityStatus = customModel;
                            tvFormalityStatus.setText(mFormalityStatus.getName());
                            break;
                        case 4:
                            mBillType = customModel;
                            tvBillType.setText(mBillType.getName());
                            break;
                        case 5:
                            mDiancheDianpiao = customModel;
                            tvDianchedianpiao.setText(mDiancheDianpiao.getName());
                            break;
                    }
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 results need RESULT_OK, but colour and city results are used whenever data is
        // present. Guide price example: a price of 235000 becomes 23.5, is formatted as "23.50",
        // and with the dot removed the label reads "2350".
        if (1 == requestCode && RESULT_OK == resultCode && null != data) {
            mBrandId = data.getStringExtra("brand_id");
            mSeriesId = data.getStringExtra("series_id");
            mVehicle = (VehicleItem) data.getSerializableExtra("vehicle");
            if (null != mVehicle) {
                String guidePrice = mFormater.format(mVehicle.getPrice()/ 10000d).replace(".", "");
                tvChoosevehicle.setText(mVehicle.getTitle() + " " + guidePrice);
            }
        } else if (2 == requestCode && null != data) {//车身颜色选择结果
            tvColors.setText(data.getStringExtra("colorstr"));
            // An id takes precedence over a custom name for each side. Choosing a custom colour
            // sets the id to "", so submit treats that side as answered and then sends the custom
            // name.
            if (!TextUtils.isEmpty(data.getStringExtra("colorid_out"))) {
                mColorId_out = data.getStringExtra("colorid_out");
            } else if (!TextUtils.isEmpty(data.getStringExtra("colorcustom_out"))) {
                mColorId_out = "";
                mCustomColor_out = data.getStringExtra("colorcustom_out");
            }
            if (!TextUtils.isEmpty(data.getStringExtra("colorid_in"))) {
                mColorId_in = data.getStringExtra("colorid_in");
            } else if (!TextUtils.isEmpty(data.getStringExtra("colorcustom_in"))) {
                mColorId_in = "";
                mCustomColor_in = data.getStringExtra("colorcustom_in");
            }
        } else if (3 == requestCode && null != data) {//城市选择 结果
            // mCity is overwritten even with null. submit then asks for a city again, while the
            // label keeps the old name.
            mCity = (City) data.getSerializableExtra("city");
            if (null != mCity) {
                tvCity.setText(mCity.getName());
            }
        } else if (RESULT_OK == resultCode && 111 == requestCode) {//支付成功
            Toast.makeText(this, "发布成功! 寻车信息已推送至相关车源方", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * 提交用户所有信息
     */
    private void submit() {
        // Checks run from top to bottom and stop at the first failure, so each tap shows at most
        // one toast. The isInteger check guards the parseInt on the following check, so that
        // parseInt cannot throw. The expected price may be neither empty nor a lone dot.
        if (TextUtils.isEmpty(mBrandId)) {
            Toast.makeText(this, "请选择品牌", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mSeriesId)) {
            Toast.makeText(this, "请选择车系", Toast.LENGTH_SHORT).show();
        } else if (null == mVehicle) {
            Toast.makeText(this, "请选择车型", Toast.LENGTH_SHORT).show();
        } else if (null == mColorId_out && TextUtils.isEmpty(mCustomColor_out)) {
            Toast.makeText(this, "请选择外观", Toast.LENGTH_SHORT).show();
        } else if (null == mColorId_in && TextUtils.isEmpty(mCustomColor_in)){
            Toast.makeText(this, "请选择内饰", Toast.LENGTH_SHORT).show();
        } else if(TextUtils.isEmpty(etDownpayment.getText().toString().trim())) {
            Toast.makeText(this, "请填写预付定金", Toast.LENGTH_SHORT).show();
        } else if(!isInteger(etDownpayment.getText().toString().trim())) {
            Toast.makeText(this, "定金要求为整数", Toast.LENGTH_SHORT).show();
        } else if(Integer.parseInt(etDownpayment.getText().toString().trim())<200) {
            Toast.makeText(this, "预付定金不得少于200元", Toast.LENGTH_SHORT).show();
        } else if(TextUtils.isEmpty(etExpectprice.getText().toString().trim())
                || ".".equals(etExpectprice.getText().toString().trim())) {
            Toast.makeText(this, "请填写期望落地成交价", Toast.LENGTH_SHORT).show();
        } else if(null == mCity) {
            Toast.makeText(this, "请选择上牌城市", Toast.LENGTH_SHORT).show();
        } else if (!checkboxDeal.isChecked()) {
            Toast.makeText(this, "请阅读并同意《定金寻车协议》", Toast.LENGTH_SHORT).show();
        } else {
            // The loading dialog is kept in a field so that either network callback can dismiss it
            // and clear it.
            loadingDialog = UIHelper.showLoadingDialog(this);
            JSONObject reqJson = new JSONObject();

            try {
                reqJson.put("brand_id", mBrandId);
                reqJson.put("series_id", mSeriesId);
                // The id "customVehicle" marks a vehicle the user typed in: its title is sent
                // instead of an id, and a price of 0 is left out.
                if (!mVehicle.getId().equals("customVehicle")) {
                    reqJson.put("is_custom_title", false);
                    reqJson.put("vehicle_id", mVehicle.getId());//车型Id 【is_custom_title为false 必填】
                } else {
                    reqJson.put("is_custom_title", true);
                    reqJson.put("custom_title", mVehicle.getTitle());//自定义车型标题 【is_custom_title为true 必填】
                    if (0d != mVehicle.getPrice()) {
                        reqJson.put("custom_price", mVehicle.getPrice());//车型指导价
                    }
                }
                // 外观
                if(!TextUtils.isEmpty(mColorId_out)) {
                    reqJson.put("outside_color_id", mColorId_out);
                } else if (!TextUtils.isEmpty(mCustomColor_out)) {
                    reqJson.put("custom_outside", mCustomColor_out);//自定义外观
                    reqJson.put("is_custom_outside",true);
                }
                //内饰
                if (!TextUtils.isEmpty(mColorId_in)) {
                    reqJson.put("inside_color_code", mColorId_in);
                } else if (!TextUtils.isEmpty(mCustomColor_in)) {
                    reqJson.put("custom_inside", mCustomColor_in);//自定义内饰
                    reqJson.put("is_custom_inside", true);
                }
                reqJson.put("amount", Integer.parseInt(etDownpayment.getText().toString().trim()));//预付定金
                //期望价格
                String expectPriceStr = etExpectprice.getText().toString().trim();
                double price = Double.parseDouble(expectPriceStr);
                // Example: "12.5" parses to 12.5, formats as "12.50", becomes 1250 without the
                // dot, and is multiplied to 125000. Because of the watcher's cap, the largest
                // accepted value, 9998.99, gives 99989900, which fits an int.
                reqJson.put("expect_price", Integer.parseInt(new DecimalFormat("0.00").format(price).replace(".", ""))*100);
                reqJson.put("city_id", mCity.getId());//上牌城市
                //车辆状态
                if(mVehicleStatus != null) {
                    if(!TextUtils.isEmpty(mVehicleStatus.getCode())) {
                        reqJson.put("vehicle_status_code", mVehicleStatus.getCode());//车辆状态
                    }
                } else {
                    reqJson.put("vehicle_status_code", "xianche");
                }
                //生产日期
                if (mProdutDate != null && !TextUtils.isEmpty(mProdutDate.getCode())) {
                    reqJson.put("production_date_code", mProdutDate.getCode());//生产日期
                } else {
                    reqJson.put("production_date_code", "liugeyue");
                }
                //手续状态
                if(mFormalityStatus != null && !TextUtils.isEmpty(mFormalityStatus.getCode())) {
                    if(!"buxian".equals(mFormalityStatus.getCode())){
                        reqJson.put("formality_status_code", mFormalityStatus.getCode());
                    }
                } else {
                    reqJson.put("formality_status_code", "shouxusuiche");
                }
                //票据类型
                if(mBillType != null && !TextUtils.isEmpty(mBillType.getCode())) {
                    if(!"buxian".equals(mBillType.getCode())) {
                        reqJson.put("bill_type_code", mBillType.getCode());//票据类型
                    }
                }
                //店车店票要求
                if(mDiancheDianpiao != null && !TextUtils.isEmpty(mDiancheDianpiao.getCode())){
                    reqJson.put("ticket_type_code", mDiancheDianpiao.getCode());
                }
                //店保要求
                reqJson.put("insurance_type", type_dianbao);
                //客户信息
                reqJson.put("customer_type", type_customerinfo);

                //提车区域
                if(mTicheArea != null){
                    // Sent only after the user picks an area, since mTicheArea has no default.
                    reqJson.put("receiving_area_code", mTicheArea.getCode());
                }
                //提车时间
                if(!TextUtils.isEmpty(etTichedate.getText().toString().trim())){
                    reqJson.put("receive_vehicle_time", etTichedate.getText().toString().trim());//提车时间
                }
                //备注
                if(!TextUtils.isEmpty(et_remark.getText().toString().trim())){
                    reqJson.put("remark", et_remark.getText().toString().trim());//备注
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Both callbacks dismiss the loading dialog before anything else, so it closes on
            // success and on failure alike.
            VolleyManager.newInstance().PutjsonRequest(TAG, "https://client.app.example/ucenter/find_vehicle_prepayment", reqJson, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject orgJSONObject) {
                    if(loadingDialog!=null){
                        loadingDialog.dismiss();
                        loadingDialog=null;
                    }
                    Logg.v("定金寻车提交结果 :: ",orgJSONObject.toString());
                    if (orgJSONObject != null) {
                        try {
                            // The reply is parsed again with fastjson to read Code and Data. Code
                            // 0 with a non-empty Data.id moves on to payment. A missing Data or id
                            // gives a generic retry message, and any other code shows the server's
                            // Msg. Exceptions here, such as unboxing a missing Code, are only
                            // printed, and the user sees nothing.
                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(orgJSONObject.toString());
                            int code = jsonObject.getInteger("Code");
                            if(code == 0){
                                com.alibaba.fastjson.JSONObject Data = jsonObject.getJSONObject("Data");
                                if(Data != null){//订单ID
                                    String id = Data.getString("id");
                                    if(!TextUtils.isEmpty(id)){
                                        intoPayActivity(id);
                                    } else {
                                        Msg = "提交失败，请重试";
                                        handler.sendEmptyMessage(1);
                                    }
                                } else {
                                    Msg = "提交失败，请重试";
                                    handler.sendEmptyMessage(1);
                                }
                            }else{
                                Msg = jsonObject.getString("Msg");
                                handler.sendEmptyMessage(1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
                    // Every Volley error, whatever its cause, is reported with the no-network
                    // string.
                    Msg = getResources().getString(R.string.no_network_connection_toast);
                    handler.sendEmptyMessage(1);
                }
            });
        }
    }

    /**
     * Accepts anything Integer.parseInt accepts, including a sign, so "-300" passes here and is
     * then rejected by the 200 minimum. Values beyond int range return false.
     */
    private static boolean isInteger(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Built with the activity on the main thread, so the warning banner is shown from that thread.
     * Message 1 is the only one handled, and it displays the current Msg.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Sneaker.with(DownpaymentFindActivity.this)
                            .setMessage(Msg)
                            .sneakWarningNoIcon();
                    break;
            }
        }
    };
}
