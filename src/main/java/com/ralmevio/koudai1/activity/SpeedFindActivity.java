/*
 * Runs the quick car-finding request screen, where the user picks a vehicle, colours, production
 * date, pickup area and vehicle status, enters an optional expected price and remark, and
 * publishes a request. onCreate reads the logged-in user's privilege and approval flags and any
 * preset vehicle from the launch intent. onResume fetches today's remaining request count for
 * users without the privilege flag. Picker screens return the vehicle and colours through
 * onActivityResult, while in-place grid dialogs set the other three choices. onClick checks that
 * every required choice is present before submit builds the JSON body and posts it.
 */
package com.ralmevio.koudai1.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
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
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.CustomModel;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.model.VehicleItem;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.NoScrollGridView;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;
import com.ralmevio.koudai1.ui.sneaker.Sneaker;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 急速寻车界面
 *
 */
public class SpeedFindActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Used as the Volley request tag for both network calls, so one cancel call in onDestroy
     * covers them all.
     */
    public static final String TAG = SpeedFindActivity.class.getSimpleName();

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_choosevehicle)
    TextView tvChoosevehicle;
    @BindView(R.id.edittext)
    EditText edittext;
    @BindView(R.id.tv_textcount)
    TextView tvTextcount;
    @BindView(R.id.et_expectprice)
    EditText etExpectprice;
    @BindView(R.id.tv_vehiclestatus)
    TextView tvVehiclestatus;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_colors)
    TextView tvColors;
    @BindView(R.id.tv_produceddate)
    TextView tvProduceddate;
    @BindView(R.id.tv_surpluscount)
    TextView tvSurpluscount;
    @BindView(R.id.img_surplus_explain)
    ImageView imgSurplusExplain;
    @BindView(R.id.layout_RemainingNum)
    LinearLayout layout_RemainingNum;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.layout_choosevehicle)
    RelativeLayout layout_choosevehicle;

    /**
     * Brand, series and vehicle start from the launch intent extras and are replaced together
     * whenever a request-code-1 result arrives.
     */
    private String mBrandId;
    private String mSeriesId;
    private VehicleItem mVehicle;
    private DecimalFormat mFormater;

    /**
     * A catalog colour id stays null until a colour result arrives, and is set to an empty string
     * when a custom colour is chosen instead; the null check in onClick and the emptiness check in
     * submit both rely on this.
     */
    private String mColorId_out;
    private String mColorId_in;
    private String mCustomColor_out;
    private String mCustomColor_in;

    /**
     * Holds the item last picked in each choice dialog; while one is null, submit sends a default
     * code for it.
     */
    private CustomModel mProdutDate;
    private CustomModel mTicheArea;
    private CustomModel mVehicleStatus;


    private LoadingDialog loadingDialog;

    /**
     * Starts at 0, so a user without the privilege flag can't publish until the remaining-count
     * request has returned a positive number.
     */
    private int mSurplusNum = 0;
    private boolean is_privilege = false;  //是否拥有无限制查询权限（默认false）
    private boolean is_approved = false;  //是否认证过（默认false）

    /**
     * Privilege and approval flags are read once here, so a change to the logged-in user is not
     * picked up until the screen is recreated.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speedfind);
        ButterKnife.bind(this);

        User user = AppContext.getInstance().getLoginUser();
        // With no logged-in user both flags stay false, so the user is treated as limited and
        // unapproved.
        if (user != null) {
            is_privilege = user.isIs_privilege();
            is_approved = user.isIs_approved();
        }

        mFormater = new DecimalFormat("#0.00");
        mBrandId = getIntent().getStringExtra("brand_id");
        mSeriesId = getIntent().getStringExtra("series_id");
        // The extras may be absent, in which case these fields stay null and publishing is blocked
        // until the user picks a vehicle.
        mVehicle = (VehicleItem) getIntent().getSerializableExtra("vehicle");
        // 选择车辆设置内容
        if (mVehicle != null) {
            String guidePrice = mFormater.format(mVehicle.getPrice() / 10000.0).replace(".", "");
            tvChoosevehicle.setText(mVehicle.getTitle() + " " + guidePrice);
        }

        etSearch.setOnClickListener(this);

        // 备注信息
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the remark length after each edit, for example 12 after twelve characters
                // are typed.
                tvTextcount.setText(s.length() + "");
            }
        });

        // 期望价格
        etExpectprice.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the expected price to at most two decimal places and below 9999, and runs
                // again after each change this method makes to the text.
                String priceContent = s.toString().trim();
                if (!TextUtils.isEmpty(priceContent)) {
                    if (priceContent.contains(".")) {
                        int posDot = priceContent.indexOf(".");
                        // A leading dot such as ".5" or a lone "." returns early, so
                        // Double.parseDouble is never given an incomplete number here.
                        if (posDot <= 0) {
                            return;
                        }
                        // Example: "12.345" has its dot at index 2, and 6 - 2 - 1 = 3 digits
                        // follow it, so the character at index 5 is removed and "12.34" is left.
                        if ((s.length() - posDot - 1) > 2) {
                            s.delete(posDot + 3, posDot + 4);
                        }
                    }
                    double priceContent_double = Double.parseDouble(priceContent);
                    // Clearing the field calls this watcher again with empty text, and the isEmpty
                    // check makes that second pass do nothing.
                    if (priceContent_double >= 9999) {
                        etExpectprice.setText("");
                        Toast.makeText(SpeedFindActivity.this, "请输入真实价格", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count is fetched again on every resume, so it updates after returning from a picker
        // or from the approval screen.
        if (!is_privilege) {
            getrRemainingNum();
            layout_RemainingNum.setVisibility(View.VISIBLE);
            // Approved users don't see the explain icon that leads to the approval dialog.
            if (is_approved) {  //已认证过
                imgSurplusExplain.setVisibility(View.GONE);
            }
        } else {
            layout_RemainingNum.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.layout_back, R.id.et_search, R.id.tv_colors, R.id.tv_publish, R.id.tv_area, R.id.layout_choosevehicle, R.id.tv_produceddate
            , R.id.tv_vehiclestatus, R.id.img_surplus_explain})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.et_search: // 选择车辆
                Intent searchIntent = new Intent(SpeedFindActivity.this, SearchVehicleActivity.class);
                searchIntent.putExtra("isNeedResult", true);
                // Both the search screen and the choose-vehicle screen use request code 1, so
                // onActivityResult reads brand, series and vehicle the same way from either one.
                startActivityForResult(searchIntent, 1);
                break;
            case R.id.tv_colors://选择颜色
                Intent intent_colors = new Intent(SpeedFindActivity.this, DealColorsActitity.class);
                // Without a chosen vehicle the colour screen is opened with no vehicle id.
                if (mVehicle != null) {
                    intent_colors.putExtra("vehicle_id", mVehicle.getId());
                }
                startActivityForResult(intent_colors, 2);
                break;
            case R.id.img_surplus_explain: // 剩余次数详情
                showExplainDialog();
                break;
            case R.id.tv_publish:   //发布寻车信息
                // The checks run in this order and stop at the first one that fails: remaining
                // count, then brand, series, vehicle, exterior colour and interior colour.
                if (!is_privilege && mSurplusNum == 0) {
                    Toast.makeText(this, "今日寻车次数已用完", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(mBrandId)) {
                    Toast.makeText(this, "请选择品牌", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(mSeriesId)) {
                    Toast.makeText(this, "请选择车系", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mVehicle == null) {
                    Toast.makeText(this, "请选择车型", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A colour counts as chosen if its id field is non-null, even an empty string, or
                // if a custom colour name is set.
                if (mColorId_out == null && TextUtils.isEmpty(mCustomColor_out)) {
                    Toast.makeText(this, "请选择外观", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mColorId_in == null && TextUtils.isEmpty(mCustomColor_in)) {
                    Toast.makeText(this, "请选择内饰", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 提交
                submit();
                break;
            case R.id.tv_area://提车区域
                showChooseDialog(1);
                break;
            case R.id.layout_choosevehicle://选择车型
                Intent intent_choosevehicle = new Intent(SpeedFindActivity.this, ChooseVehicleActivity.class);
                startActivityForResult(intent_choosevehicle, 1);
                break;
            case R.id.tv_produceddate: //生产日期
                showChooseDialog(0);
                break;
            case R.id.tv_vehiclestatus: // 车辆状态
                showChooseDialog(2);
                break;
        }
    }

    /**
     * 认证说明
     */
    private void showExplainDialog() {
        // Inflates the approval explanation layout into a dialog; cancel only closes it, and
        // approve opens the approval screen and then closes it.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_findexplain, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.inputDialog);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // The content is set after show(), because AlertDialog builds its own layout when first
        // shown, and that layout would replace one set earlier.
        dialog.setContentView(layout);

        TextView tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
        TextView tv_approve = (TextView) layout.findViewById(R.id.tv_approve);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_approve = new Intent(SpeedFindActivity.this, ApproveActivity.class);
                startActivity(intent_approve);
                dialog.dismiss();
            }
        });
    }

    /**
     * 选择车辆状态、提车区域、生产日期
     */
    private void showChooseDialog(final int type) {
        // Builds one grid dialog for the three choice kinds, where type 0 is production date, 1 is
        // pickup area and any other value is vehicle status; the type decides the title, icon,
        // string arrays, preselected item and which field a tap sets.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_guideview, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.inputDialog);
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setContentView(layout);

        TextView tv_title = (TextView) layout.findViewById(R.id.tv_title);
        ImageView img_choosetype = (ImageView) layout.findViewById(R.id.img_choosetype);
        NoScrollGridView gridview = (NoScrollGridView) layout.findViewById(R.id.gridview);

        // 适配器
        QuickAdapter<CustomModel> adapter = new QuickAdapter<CustomModel>(SpeedFindActivity.this, R.layout.layout_choosedialog_item) {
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

        // Each name array is paired by index with its code array, so the code array must be at
        // least as long as the name array or the loop throws ArrayIndexOutOfBoundsException.
        List<CustomModel> datas = new ArrayList<CustomModel>();
        String[] dialog_arry = null;
        String[] dialog_arry_code = null;
        if (type == 0) {  // 生产日期
            tv_title.setText("生产日期");
            img_choosetype.setImageResource(R.drawable.img_calendar);
            dialog_arry = getResources().getStringArray(R.array.dialog_productdate);
            dialog_arry_code = getResources().getStringArray(R.array.dialog_productdate_code);
        } else if (1 == type) { // 提车区域
            tv_title.setText("提车区域");
            img_choosetype.setImageResource(R.drawable.img_map);
            dialog_arry = getResources().getStringArray(R.array.dialog_tichearea);
            dialog_arry_code = getResources().getStringArray(R.array.dialog_tichearea_code);
        } else { // 车辆状态
            tv_title.setText("车辆状态");
            img_choosetype.setImageResource(R.drawable.img_vehiclestatus);
            dialog_arry = getResources().getStringArray(R.array.dialog_vehiclestatus);
            dialog_arry_code = getResources().getStringArray(R.array.dialog_vehiclestatus_code);
        }
        if (dialog_arry != null && dialog_arry_code != null) {
            for (int i = 0; i < dialog_arry.length; i++) {
                String name = dialog_arry[i];
                CustomModel customModel = new CustomModel();
                customModel.setName(name);
                customModel.setCode(dialog_arry_code[i]);
                // An item is marked checked when its display name matches the name of the current
                // selection, so a reopened dialog highlights the previous choice.
                if (type == 0 && mProdutDate != null && name.equals(mProdutDate.getName())) {
                    customModel.isChecked = true;
                } else if (1 == type && mTicheArea != null && name.equals(mTicheArea.getName())) {
                    customModel.isChecked = true;
                } else if (mVehicleStatus != null && name.equals(mVehicleStatus.getName())) {
                    customModel.isChecked = true;
                }
                datas.add(customModel);
            }

            adapter.addAll(datas);
            gridview.setAdapter(adapter);
        }
        // 设置监听
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap saves the whole CustomModel, so submit later reads its code while the
                // label shows its name; the dialog closes only after a non-null item is picked.
                CustomModel customModel = (CustomModel) parent.getItemAtPosition(position);
                if (customModel != null) {
                    if (type == 0) { // 生产日期
                        mProdutDate = customModel;
                        tvProduceddate.setText(mProdutDate.getName());
                    } else if (1 == type) { // 提车区域
                        mTicheArea = customModel;
                        tvArea.setText(mTicheArea.getName());
                    } else { // 车辆状态
                        mVehicleStatus = customModel;
                        tvVehiclestatus.setText(mVehicleStatus.getName());
                    }
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Vehicle results are used only with RESULT_OK and non-null data; if the returned vehicle
        // is null, the field is still overwritten but the label keeps its old text.
        if (1 == requestCode && RESULT_OK == resultCode && data != null) { //车型选择返回
            mBrandId = data.getStringExtra("brand_id");
            mSeriesId = data.getStringExtra("series_id");
            mVehicle = (VehicleItem) data.getSerializableExtra("vehicle");
            if (mVehicle != null) {
                String guidePrice = mFormater.format(mVehicle.getPrice() / 10000.0).replace(".", "");
                tvChoosevehicle.setText(mVehicle.getTitle() + " " + guidePrice);
            }
        } else if (2 == requestCode && data != null) { // 颜色选择
            tvColors.setText(data.getStringExtra("colorstr"));
            // 设置选中的颜色
            if (!TextUtils.isEmpty(data.getStringExtra("colorid_out"))) {
                // A catalog id takes priority over a custom name in the same result, and each
                // side, exterior and interior, is handled on its own.
                mColorId_out = data.getStringExtra("colorid_out");
            } else if (!TextUtils.isEmpty(data.getStringExtra("colorcustom_out"))) {
                // Clearing the id to an empty string makes submit fall through to the custom
                // colour, while the non-null value still passes the check in onClick.
                mColorId_out = "";
                mCustomColor_out = data.getStringExtra("colorcustom_out");
            }

            if (!TextUtils.isEmpty(data.getStringExtra("colorid_in"))) {
                mColorId_in = data.getStringExtra("colorid_in");
            } else if (!TextUtils.isEmpty(data.getStringExtra("colorcustom_in"))) {
                mColorId_in = "";
                mCustomColor_in = data.getStringExtra("colorcustom_in");
            }
        }
    }

    /**
     * 提交数据
     */
    private void submit() {
        // 开启进度条
        loadingDialog = UIHelper.showLoadingDialog(SpeedFindActivity.this);
        // Builds the request body from the current selections, shows a loading dialog and posts
        // it; the dialog is dismissed in both the success and error callbacks.
        JSONObject reqJson = new JSONObject();
        try {
            reqJson.put("brand_id", mBrandId);
            reqJson.put("series_id", mSeriesId);
            // A vehicle whose id is "customVehicle" is sent by title, plus its price when that
            // price is non-zero, instead of by vehicle id.
            if (!mVehicle.getId().equals("customVehicle")) {  // 非自定义车型
                reqJson.put("is_custom_title", false);
                reqJson.put("vehicle_id", mVehicle.getId());
            } else {
                reqJson.put("is_custom_title", true);
                reqJson.put("custom_title", mVehicle.getTitle());
                if (0 != mVehicle.getPrice())
                    reqJson.put("custom_price", mVehicle.getPrice());
            }
            // A non-empty catalog id wins; if both the id and the custom name are empty, no colour
            // fields are added for that side.
            if (!TextUtils.isEmpty(mColorId_out)) {
                reqJson.put("outside_color_id", mColorId_out);
                reqJson.put("is_custom_outside", false);
            } else if (!TextUtils.isEmpty(mCustomColor_out)) {
                reqJson.put("custom_outside", mCustomColor_out);
                reqJson.put("is_custom_outside", true);
            }

            if (!TextUtils.isEmpty(mColorId_in)) {
                reqJson.put("inside_color_code", mColorId_in);
                reqJson.put("is_custom_inside", false);
            } else if (!TextUtils.isEmpty(mCustomColor_in)) {
                reqJson.put("custom_inside", mCustomColor_in);
                reqJson.put("is_custom_inside", true);
            }

            String expectPriceStr = etExpectprice.getText().toString().trim();
            // A lone "." can remain in the field, because the watcher returns early for it, so it
            // is skipped here to avoid a NumberFormatException.
            if (!TextUtils.isEmpty(expectPriceStr) && !".".equals(expectPriceStr)) {
                double price = Double.parseDouble(expectPriceStr);
                // Example: 12.5 becomes "12.50", then "1250", then 1250 * 100 = 125000; the
                // watcher keeps values below 9999, so the largest result, 999899 * 100 = 99989900,
                // fits in an int.
                reqJson.put("expect_price", Integer.parseInt(new DecimalFormat("0.00").format(price).replace(".", "")) * 100);
            }

            if (!TextUtils.isEmpty(edittext.getText().toString().trim())) {
                reqJson.put("remark", edittext.getText().toString().trim());
            }
            // These defaults are sent when the user never opened the matching dialog.
            if (mProdutDate != null) {
                reqJson.put("production_date_code", mProdutDate.getCode());
            } else {
                reqJson.put("production_date_code", "liugeyue"); // 默认
            }
            if (mTicheArea != null) {
                reqJson.put("receiving_area_code", mTicheArea.getCode());
            } else {
                reqJson.put("receiving_area_code", "quanguo"); //默认
            }
            // A chosen status with an empty code sends no status field, unlike no choice at all,
            // which sends the default code.
            if (mVehicleStatus != null) {
                if (!TextUtils.isEmpty(mVehicleStatus.getCode())) {
                    reqJson.put("vehicle_status_code", mVehicleStatus.getCode());
                }
            } else {
                reqJson.put("vehicle_status_code", "xianche");
            }

        } catch (JSONException e1) {
            // A JSONException is only logged, and the request is still posted with whatever fields
            // were added before it.
            e1.printStackTrace();
        }

        // Tagged with TAG so that onDestroy can cancel it.
        VolleyManager.newInstance().PostjsonRequest(TAG, "https://api.carfinder.example/ucenter/find_vehicle", reqJson, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The dialog reference is cleared so that a second callback can't dismiss it
                // twice.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                try {
                    if (response != null) {
                        // The Android JSONObject response is converted to text and parsed again as
                        // a fastjson object to read Code and Msg.
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
                        // If Code is missing, unboxing the null Integer throws, and the catch
                        // block shows the data-exception message.
                        int Code = jsonObject.getInteger("Code");
                        // On Code 0 the screen finishes; any other code shows the server's Msg
                        // text as a warning.
                        if (Code == 0) {
                            android.widget.Toast.makeText(SpeedFindActivity.this, "发布成功！寻车信息已推送至相关车源方", android.widget.Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Sneaker.with(SpeedFindActivity.this)
                                    .setMessage(jsonObject.getString("Msg"))
                                    .sneakWarningNoIcon();
                        }
                    } else {
                        Sneaker.with(SpeedFindActivity.this)
                                .setMessage("返回数据为空，请重试")
                                .sneakWarningNoIcon();
                    }
                } catch (Exception e) {
                    Sneaker.with(SpeedFindActivity.this)
                            .setMessage(getResources().getString(R.string.data_exception))
                            .sneakWarningNoIcon();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                // Every Volley error, whatever its cause, is reported with the same no-network
                // message.
                Sneaker.with(SpeedFindActivity.this)
                        .setMessage(getResources().getString(R.string.no_network_connection_toast))
                        .sneakWarningNoIcon();
            }
        });
    }

    /**
     * 获取今日剩余寻车次数
     */
    private void getrRemainingNum() {
        // Reads Data.num into the remaining count when Code is 0; failures are ignored silently,
        // so the previous count and label stay as they were.
        VolleyManager.newInstance().GsonGetRequest(TAG, "https://api.carfinder.example/ucenter/find_vehicle/remaining_num", com.alibaba.fastjson.JSONObject.class,
                new Response.Listener<com.alibaba.fastjson.JSONObject>() {
                    @Override
                    public void onResponse(com.alibaba.fastjson.JSONObject response) {
                        if (response != null) {
                            try {
                                int Code = response.getInteger("Code");
                                if (Code == 0) {
                                    com.alibaba.fastjson.JSONObject Data = response.getJSONObject("Data");
                                    if (Data != null) {
                                        // A missing num unboxes to null and throws, and the empty
                                        // catch leaves mSurplusNum unchanged.
                                        mSurplusNum = Data.getInteger("num");
                                        tvSurpluscount.setText(mSurplusNum + "");
                                    }
                                }
                            } catch (Exception e) {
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

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen goes to the background, such as when a
        // picker screen opens.
        UIHelper.closeSofrKeyboard(SpeedFindActivity.this);
    }

    @Override
    protected void onDestroy() {
        // Cancels every request under TAG, both submit and remaining-count. Responses that arrive
        // after the screen is destroyed are not delivered.
        VolleyManager.newInstance().cancel(TAG);
        super.onDestroy();
    }
}
