/*
 * Lets a user publish a price quotation for one vehicle, or edit an existing one, and sends it to
 * a server with Volley. On start the screen either loads an existing quotation by id, or first
 * asks the server whether this vehicle is already quoted and then loads either that quotation or
 * the plain vehicle data. Both paths feed initViewData, which sets the guide price and pre-fills
 * the form. Two text watchers recompute the final price whenever the discount percentage or the
 * cash reduction changes. Colour pickers run as child activities and option lists run as bottom
 * sheets; all of them write into fields that publish reads to build the POST or PUT body.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mic.etoast2.Toast;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.ColorItem;
import com.ralmevio.koudai1.model.CustomModel;
import com.ralmevio.koudai1.model.VehicleInfoPublish;
import com.ralmevio.koudai1.ui.CustomBottomView;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.NoScrollListView;
import com.ralmevio.koudai1.ui.ScrollEditText;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;
import com.ralmevio.koudai1.ui.sneaker.Sneaker;
import com.ralmevio.koudai1.utils.Logg;
import com.ralmevio.koudai1.utils.SharedPreferences;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Warnings from every path go through one shared pattern: assign the Msg field, then post message
 * 1 to the handler. Network state lives in quotation_id, isNewPublish and loadingDialog, which
 * more than one callback reads and writes.
 */
public class PublishVehicleActivity extends BaseFragmentActivity implements View.OnClickListener {

    public static final String TAG = "PublishVehicleActivity";

    private TextView tv_title, tv_header_right;

    private LinearLayout layout_back;

    private View view_header_line;

    private TextView tv_vehiclename, tv_colors_out, tv_colors_in, tv_finalprice, tv_guideprice, tv_vehiclestate,
            tv_formalitystatus, tv_billtype, tv_cancel_BillType, tv_cancel_FormalityStatus,
            tv_cancel_VehicleState;

    private EditText et_point, et_reducedprice;

    private ScrollEditText et_vehiclebeizhu;

    private TextView tv_textcount;

    /**
     * The two selected lists start empty and are never replaced, only cleared and refilled. The
     * full option lists stay null until the vehicle data arrives, so onClick must check them for
     * null before it can open a picker.
     */
    private List<ColorItem> mColors_out, mColors_in, mSelectedColors_out = new ArrayList<ColorItem>(),
            mSelectedColors_in = new ArrayList<ColorItem>();

    /**
     * Each of these holds the option the user picked from its bottom sheet, or the option matched
     * from the loaded data. It stays null when nothing matches, and publish then leaves its code
     * out of the request.
     */
    private CustomModel mVehicleStatus, mFormalityStatus, mBillType;

    /**
     * These lists are read once from SharedPreferences in initView and may be null. A null or
     * empty list shows an empty bottom sheet and skips the pre-selection step in initViewData.
     */
    private List<CustomModel> mVehicleStatusListDatas, mFormalityStatusListDatas, mBillTypeListDatas;

    private String vehicle_id, quotation_id;

    /**
     * When true, publish sends vehicle_id by POST; when false, it sends quotation_id by PUT.
     * isQuote can switch it from true to false once it finds an existing quotation.
     */
    private boolean isNewPublish;

    /**
     * Decides where a successful publish goes: back to the caller with RESULT_OK, or to
     * MainActivity.
     */
    private boolean isFromMyVehicles = false;

    private DecimalFormat mFormater;

    private QuickAdapter<CustomModel> mVehicleStateAdapter, mFormalityStatusAdapter, mBillTypeAdapter;

    private CustomBottomView mBottomView_VehicleState, mBottomView_FormalityStatus, mBottomView_BillType;

    private NoScrollListView lv_options_VehicleState, lv_options_FormalityStatus, lv_options_BillType;

    /**
     * The guide price in units of ten thousand (万), derived in initViewData; for example a price
     * of 235800 gives 23.58. Both text watchers read it, so it must be set before their fields are
     * filled.
     */
    private double mGuidePrice;

    private VehicleInfoPublish mVehicleInfo;

    /**
     * Holds the text of the next warning. The handler reads it when the message is handled, not
     * when it is sent, so it must be assigned before sendEmptyMessage(1).
     */
    private String Msg;

    private LoadingDialog loadingDialog;

    /**
     * Created in a field initialiser, so it binds to the looper of the thread that builds the
     * activity, and warnings are shown on that thread even when sent from callbacks.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Only message code 1 is handled; it shows the current Msg as a warning banner
                    // with no icon.
                    Sneaker.with(PublishVehicleActivity.this).setMessage(Msg).sneakWarningNoIcon();
                    break;
            }

        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);

        // The "#0.00" pattern always prints two decimals with at least one integer digit, so 5
        // becomes "5.00" and 0.5 becomes "0.50".
        mFormater = new DecimalFormat("#0.00");

        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        layout_back.setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("发布车源");

        tv_header_right = (TextView) findViewById(R.id.tv_header_right);
        tv_header_right.setVisibility(View.VISIBLE);
        tv_header_right.setTextColor(getResources().getColor(R.color.text_color_blue));
        tv_header_right.setText("发布");
        tv_header_right.setOnClickListener(this);

        view_header_line = findViewById(R.id.view_header_line);
        view_header_line.setVisibility(View.VISIBLE);

        tv_vehiclename = (TextView) findViewById(R.id.tv_vehiclename);

        tv_colors_out = (TextView) findViewById(R.id.tv_colors_out);
        tv_colors_in = (TextView) findViewById(R.id.tv_colors_in);

        tv_finalprice = (TextView) findViewById(R.id.tv_finalprice);
        tv_guideprice = (TextView) findViewById(R.id.tv_guideprice);

        et_point = (EditText) findViewById(R.id.et_point);
        et_reducedprice = (EditText) findViewById(R.id.et_reducedprice);

        tv_vehiclestate = (TextView) findViewById(R.id.tv_vehiclestate);
        tv_formalitystatus = (TextView) findViewById(R.id.tv_formalitystatus);
        tv_billtype = (TextView) findViewById(R.id.tv_billtype);

        et_vehiclebeizhu = (ScrollEditText) findViewById(R.id.et_vehiclebeizhu);
        tv_textcount = (TextView) findViewById(R.id.tv_textcount);

        tv_colors_out.setOnClickListener(this);
        tv_colors_in.setOnClickListener(this);

        tv_vehiclestate.setOnClickListener(this);
        tv_formalitystatus.setOnClickListener(this);
        tv_billtype.setOnClickListener(this);

        // The views are looked up before initView runs, because the watchers and network callbacks
        // that initView sets up write to them.
        initView();
    }

    /**
     * Adds the three text watchers, reads the intent extras and cached option lists, then starts
     * loading the data. The watchers are added before any data load, so the setText calls in
     * initViewData also trigger the price recomputation.
     */
    private void initView() {
        TextWatcher pointWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // 最多保留一位小数
                if (s.toString().trim().contains(".")) {
                    // A leading dot gives posDot 0, and the watcher then returns before the final
                    // price is recomputed.
                    int posDot = s.toString().trim().indexOf(".");

                    if (posDot <= 0)
                        return;

                    // This runs after every edit, so text grows one character at a time. For
                    // example, typing "4" after "12.3" gives "12.34": 5 - 2 - 1 = 2 > 1, so the
                    // character at index 4 is removed and the text goes back to "12.3". The delete
                    // fires this watcher again with the shorter text.
                    if (s.length() - posDot - 1 > 1) {
                        s.delete(posDot + 2, posDot + 3);
                    }
                }

                // The cash reduction is entered in yuan, so it is divided by 10000 to match
                // mGuidePrice, which is in 万.
                String discountAmount = et_reducedprice.getText().toString().trim();

                double tempPrice = 0;

                // Skips parsing when the text is empty or ends in a minus sign, so a lone "-"
                // never reaches Double.parseDouble. In that case only the cash reduction, if any,
                // is applied.
                if (!TextUtils.isEmpty(s) && !s.toString().substring(s.toString().length() - 1, s.toString().length())
                        .equals("-")) {
                    // A percentage above 100 is rejected and the field is cleared, which fires
                    // this watcher again with empty text. The outer call then goes on to show the
                    // price with only the cash reduction applied.
                    if (Double.parseDouble(s.toString()) > 100) {
                        Toast.makeText(PublishVehicleActivity.this, "最终报价必须大于0", Toast.LENGTH_SHORT).show();
                        et_point.setText("");
                        if (!TextUtils.isEmpty(discountAmount)) {
                            tempPrice = mGuidePrice - Double.parseDouble(discountAmount) / 10000;
                        }
                    } else {
                        // Worked case: guide price 20, 5 percent, 3000 yuan off gives 20 - 20 * 5
                        // / 100 = 19, then 19 - 0.3 = 18.7, shown as "18.70万".
                        tempPrice = mGuidePrice - mGuidePrice * Double.parseDouble(s.toString().trim()) / 100;
                        if (!TextUtils.isEmpty(discountAmount)) {
                            tempPrice -= Double.parseDouble(discountAmount) / 10000;
                        }
                        // If the percentage and the reduction together bring the price to zero or
                        // below, the percentage is dropped and the price is rebuilt from the cash
                        // reduction alone, or from the guide price if there is none.
                        if (tempPrice <= 0) {
                            Toast.makeText(PublishVehicleActivity.this, "最终报价必须大于0", Toast.LENGTH_SHORT).show();
                            et_point.setText("");

                            if (!TextUtils.isEmpty(discountAmount)) {
                                tempPrice = mGuidePrice - Double.parseDouble(discountAmount) / 10000;
                            } else {
                                tempPrice = mGuidePrice;
                            }
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(discountAmount)) {
                        tempPrice = mGuidePrice - Double.parseDouble(discountAmount) / 10000;
                    }
                }
                // A tempPrice of exactly 0 means neither discount was applied. The guide price is
                // then shown with Double's own string form instead of the two-decimal format, for
                // example "20.0万".
                if (0 != tempPrice) {
                    tv_finalprice.setText(mFormater.format(tempPrice) + "万");
                } else {
                    tv_finalprice.setText(mGuidePrice + "万");
                }
            }
        };
        et_point.addTextChangedListener(pointWatcher);
        et_point.clearFocus();

        TextWatcher reducedpriceWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Mirrors the percentage watcher with the roles swapped. It reads the percentage from
            // et_point, applies it first, and then subtracts this field's yuan amount divided by
            // 10000.
            @Override
            public void afterTextChanged(Editable s) {
                String declinePoint = et_point.getText().toString().trim();

                double tempPrice = 0;

                if (!TextUtils.isEmpty(s) && !s.toString().substring(s.toString().length() - 1, s.toString().length())
                        .equals("-")) {
                    // A reduction at or above the whole guide price is cleared; for example,
                    // 200000 yuan against a guide price of 20 gives 20 >= 20. The price then falls
                    // back to the percentage alone.
                    if ((Double.parseDouble(s.toString()) / 10000) >= mGuidePrice) {
                        Toast.makeText(PublishVehicleActivity.this, "最终报价必须大于0", Toast.LENGTH_SHORT).show();
                        et_reducedprice.setText("");

                        if (!TextUtils.isEmpty(declinePoint)) {
                            tempPrice = mGuidePrice - (mGuidePrice * Double.parseDouble(declinePoint)) / 100;
                        }
                    } else {
                        if (!TextUtils.isEmpty(declinePoint)) {
                            tempPrice = mGuidePrice - (mGuidePrice * Double.parseDouble(declinePoint)) / 100;
                            // The reduction is also checked against the price left after the
                            // percentage. With guide price 20 and 5 percent the price is 19, so
                            // 190000 yuan is rejected and the field is cleared, while tempPrice
                            // keeps the percentage-only 19.
                            if (Double.parseDouble(s.toString().trim()) / 10000 >= tempPrice) {
                                Toast.makeText(PublishVehicleActivity.this, "最终报价必须大于0", Toast.LENGTH_SHORT).show();
                                et_reducedprice.setText("");
                            } else {
                                tempPrice -= Double.parseDouble(s.toString().trim()) / 10000;
                            }
                        } else {
                            // With no percentage entered, the reduction comes straight off the
                            // guide price: 20 - 30000 / 10000 = 17.
                            tempPrice = mGuidePrice - (Double.parseDouble(s.toString().trim()) / 10000);
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(declinePoint)) {
                        tempPrice = mGuidePrice - (mGuidePrice * Double.parseDouble(declinePoint)) / 100;
                    }
                }
                if (0 != tempPrice) {
                    tv_finalprice.setText(mFormater.format(tempPrice) + "万");
                } else {
                    tv_finalprice.setText(mGuidePrice + "万");
                }
            }
        };
        et_reducedprice.addTextChangedListener(reducedpriceWatcher);
        et_reducedprice.clearFocus();

        et_vehiclebeizhu.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the live character count of the remark, counting every character including
                // whitespace.
                tv_textcount.setText("" + s.length());
            }
        });

        // Both flags default to false. If the extras are missing, the vehicle_id and quotation_id
        // strings are null and go into the request URLs and bodies as they are.
        isFromMyVehicles = getIntent().getBooleanExtra("isFromMyVehicles", false);
        isNewPublish = getIntent().getBooleanExtra("isNewPublish", false);
        vehicle_id = getIntent().getStringExtra("vehicle_id");
        quotation_id = getIntent().getStringExtra("quotation_id");

        SharedPreferences sharedPreferences = SharedPreferences.getInstance();
        // The cached objects are cast without a type check to lists of CustomModel. readObject may
        // return null, and the later code checks for that before using each list.
        mVehicleStatusListDatas = (List<CustomModel>) sharedPreferences.readObject("vehicle_status");
        mFormalityStatusListDatas = (List<CustomModel>) sharedPreferences.readObject("formality_status");
        mBillTypeListDatas = (List<CustomModel>) sharedPreferences.readObject("bill_type");

        // 若为旧车，即重新编辑，则不用判断是否已经报价过
        if (!isNewPublish) {
            // Re-editing goes straight to the quotation identified by the intent's quotation_id.
            getVehicleInfo_oldpublish(quotation_id);
        } else {
            // A new publish first asks the server whether this vehicle already has a quotation,
            // because that answer decides which data to load and whether to POST or PUT.
            isQuote();
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent_colors_out, intent_colors_in;
        switch (v.getId()) {
            case R.id.layout_back:// 返回
                finish();
                break;
            case R.id.tv_header_right:// 发布

                // The keyboard is closed before validation, so the warning banner is not hidden
                // behind it.
                UIHelper.closeSofrKeyboard(this);

                // An exterior colour is the only field required before publishing; every other
                // field is optional in publish.
                if (mSelectedColors_out.size() == 0) {
                    Msg = "请选择外饰颜色";
                    handler.sendEmptyMessage(1);
                } else {
                    publish();
                }
                break;

            case R.id.tv_colors_out:// 外饰颜色
                // The colour list is null until the vehicle data has loaded, so tapping before
                // that, or for a vehicle with no colours, shows a warning instead of opening the
                // picker.
                if (mColors_out == null || mColors_out.size() == 0) {
                    Msg = "无可选外饰颜色";
                    handler.sendEmptyMessage(1);
                } else {
                    intent_colors_out = new Intent(PublishVehicleActivity.this, QuoteColorActivity.class);
                    // The current selection is passed only when it is non-empty, so the picker can
                    // pre-check it. The full list is always passed.
                    if (mSelectedColors_out.size() > 0) {
                        intent_colors_out.putExtra("selectedColors", (Serializable) mSelectedColors_out);
                    }
                    intent_colors_out.putExtra("colors", (Serializable) mColors_out);
                    // Request code 11 marks exterior colours and 22 marks interior colours;
                    // onActivityResult uses these codes to tell the two results apart.
                    startActivityForResult(intent_colors_out, 11);
                }
                break;

            case R.id.tv_colors_in:// 内饰颜色
                if (mColors_in == null || mColors_in.size() == 0) {
                    Msg = "无可选内饰颜色";
                    handler.sendEmptyMessage(1);
                } else {
                    intent_colors_in = new Intent(PublishVehicleActivity.this, QuoteColorActivity.class);
                    if (mSelectedColors_in.size() > 0) {
                        intent_colors_in.putExtra("selectedColors", (Serializable) mSelectedColors_in);
                    }
                    intent_colors_in.putExtra("colors", (Serializable) mColors_in);
                    startActivityForResult(intent_colors_in, 22);
                }
                break;

            case R.id.tv_vehiclestate:// 车辆状态

                UIHelper.closeSofrKeyboard(this);

                showVehicleState();
                break;

            case R.id.tv_formalitystatus:// 手续状态

                UIHelper.closeSofrKeyboard(this);

                showFormalityStatus();
                break;

            case R.id.tv_billtype:// 开票类型

                UIHelper.closeSofrKeyboard(this);

                showBillType();
                break;
        }
    }

    /**
     * Handles any returned Intent, whatever the result code; a null Intent leaves the selection
     * unchanged. A returned Intent replaces the selection completely, and an empty or missing list
     * clears both the list and its label.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (null != data) {
            if (requestCode == 11) {
                List<ColorItem> selectedColors_out = (List<ColorItem>) data.getSerializableExtra("selectedColors");
                mSelectedColors_out.clear();
                if (null != selectedColors_out && selectedColors_out.size() != 0) {
                    mSelectedColors_out.addAll(selectedColors_out);
                    // Joins the colour names with commas and no trailing comma; for example, two
                    // picks named A and B show as "A,B".
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < mSelectedColors_out.size(); i++) {
                        ColorItem colorOut = mSelectedColors_out.get(i);
                        if (i != mSelectedColors_out.size() - 1) {
                            sb.append(colorOut.getName() + ",");
                        } else {
                            sb.append(colorOut.getName());
                        }
                    }
                    tv_colors_out.setText(sb.toString());
                } else {
                    tv_colors_out.setText("");
                }
            } else if (requestCode == 22) {
                List<ColorItem> selectedColors_in = (List<ColorItem>) data.getSerializableExtra("selectedColors");

                mSelectedColors_in.clear();
                if (null != selectedColors_in && selectedColors_in.size() != 0) {
                    mSelectedColors_in.addAll(selectedColors_in);
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < mSelectedColors_in.size(); i++) {
                        ColorItem colorIn = mSelectedColors_in.get(i);
                        if (i != mSelectedColors_in.size() - 1) {
                            sb.append(colorIn.getName() + ",");
                        } else {
                            sb.append(colorIn.getName());
                        }
                    }
                    tv_colors_in.setText(sb.toString());
                } else {
                    tv_colors_in.setText("");
                }
            }
        }
    }

    /**
     * Each tap builds a new bottom sheet with a new adapter instead of reusing the previous one.
     * With a null or empty option list the sheet still opens, with only its cancel button working.
     */
    private void showVehicleState() {
        mBottomView_VehicleState = new CustomBottomView(this, R.layout.layout_publish_bottom);
        mBottomView_VehicleState.setCancelable(true);
        lv_options_VehicleState = (NoScrollListView) mBottomView_VehicleState.findViewById(R.id.lv_options);
        tv_cancel_VehicleState = (TextView) mBottomView_VehicleState.findViewById(R.id.tv_cancel);
        tv_cancel_VehicleState.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mBottomView_VehicleState.dismiss();
            }
        });

        if (null != mVehicleStatusListDatas && mVehicleStatusListDatas.size() > 0) {
            mVehicleStateAdapter = new QuickAdapter<CustomModel>(this, R.layout.layout_textview_bgwhite) {
                @Override
                protected void convert(BaseAdapterHelper helper, CustomModel item) {
                    helper.setText(R.id.textview, item.getName());
                }
            };

            mVehicleStateAdapter.addAll(mVehicleStatusListDatas);
            lv_options_VehicleState.setAdapter(mVehicleStateAdapter);

            lv_options_VehicleState.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The picked item is stored in the field that publish reads, and it replaces
                    // any value pre-selected by initViewData.
                    mVehicleStatus = (CustomModel) parent.getItemAtPosition(position);
                    tv_vehiclestate.setText(mVehicleStatus.getName());
                    mBottomView_VehicleState.dismiss();
                }
            });
        }

        mBottomView_VehicleState.show();
    }

    /**
     * Same construction as showVehicleState, but backed by the formality status list and writing
     * mFormalityStatus.
     */
    private void showFormalityStatus() {
        mBottomView_FormalityStatus = new CustomBottomView(this, R.layout.layout_publish_bottom);
        mBottomView_FormalityStatus.setCancelable(true);
        lv_options_FormalityStatus = (NoScrollListView) mBottomView_FormalityStatus.findViewById(R.id.lv_options);
        tv_cancel_FormalityStatus = (TextView) mBottomView_FormalityStatus.findViewById(R.id.tv_cancel);
        tv_cancel_FormalityStatus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mBottomView_FormalityStatus.dismiss();
            }
        });

        if (null != mFormalityStatusListDatas && mFormalityStatusListDatas.size() > 0) {
            mFormalityStatusAdapter = new QuickAdapter<CustomModel>(this, R.layout.layout_textview_bgwhite) {
                @Override
                protected void convert(BaseAdapterHelper helper, CustomModel item) {
                    helper.setText(R.id.textview, item.getName());
                }
            };

            mFormalityStatusAdapter.addAll(mFormalityStatusListDatas);
            lv_options_FormalityStatus.setAdapter(mFormalityStatusAdapter);

            lv_options_FormalityStatus.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mFormalityStatus = (CustomModel) parent.getItemAtPosition(position);
                    tv_formalitystatus.setText(mFormalityStatus.getName());
                    mBottomView_FormalityStatus.dismiss();
                }
            });
        }

        mBottomView_FormalityStatus.show();
    }

    /**
     * Same construction as showVehicleState, but backed by the bill type list and writing
     * mBillType.
     */
    private void showBillType() {
        mBottomView_BillType = new CustomBottomView(this, R.layout.layout_publish_bottom);
        mBottomView_BillType.setCancelable(true);
        lv_options_BillType = (NoScrollListView) mBottomView_BillType.findViewById(R.id.lv_options);
        tv_cancel_BillType = (TextView) mBottomView_BillType.findViewById(R.id.tv_cancel);
        tv_cancel_BillType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mBottomView_BillType.dismiss();
            }
        });
        if (null != mBillTypeListDatas && mBillTypeListDatas.size() > 0) {
            mBillTypeAdapter = new QuickAdapter<CustomModel>(this, R.layout.layout_textview_bgwhite) {
                @Override
                protected void convert(BaseAdapterHelper helper, CustomModel item) {
                    helper.setText(R.id.textview, item.getName());
                }
            };
            mBillTypeAdapter.addAll(mBillTypeListDatas);
            lv_options_BillType.setAdapter(mBillTypeAdapter);

            lv_options_BillType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mBillType = (CustomModel) parent.getItemAtPosition(position);
                    tv_billtype.setText(mBillType.getName());
                    mBottomView_BillType.dismiss();
                }
            });
        }
        mBottomView_BillType.show();
    }

    /**
     * Fills the form from mVehicleInfo after either load succeeds. Guide price is set first
     * because the edit fields set below fire the price watchers, which read mGuidePrice.
     */
    private void initViewData() {

        tv_vehiclename.setText(mVehicleInfo.getTitle());

        // The price is divided by 10000.0, not 10000, so the result is a floating-point number in
        // 万 and is not truncated by integer division.
        mGuidePrice = mVehicleInfo.getPrice() / 10000.0;
        tv_guideprice.setText("指导价：" + mFormater.format(mGuidePrice) + "万");

        if (0 == mVehicleInfo.getDiscount_point() && 0 == mVehicleInfo.getDiscount_amount()) {
            tv_finalprice.setText(mFormater.format(mGuidePrice) + "万");
        } else {
            tv_finalprice.setText(mFormater.format(mGuidePrice) + "万");

            // Setting et_point fires the percentage watcher, which overwrites the final price
            // shown just above. It is filled before et_reducedprice so that the reduction watcher
            // then combines both discounts.
            String content_point = "" + mVehicleInfo.getDiscount_point() * 100;
            if (!(0 == mVehicleInfo.getDiscount_point())) {
                et_point.setText(content_point);
                et_point.setSelection(et_point.getText().length());
            }
            String content_reducedprice = "" + mVehicleInfo.getDiscount_amount();
            if (!(0 == mVehicleInfo.getDiscount_amount())) {
                et_reducedprice.setText(content_reducedprice);
                // The cursor is moved to the end so that further typing appends to the loaded
                // value.
                et_reducedprice.setSelection(content_reducedprice.length());
            }
        }

        // These full lists are what the colour pickers offer. They stay null if the server sends
        // no colours.
        mColors_out = mVehicleInfo.getOut_colors();
        mColors_in = mVehicleInfo.getInteriors();

        // 已报价车源：回显已选中的外饰、内饰颜色
        if (!isNewPublish) {
            boolean isSelected;

            // Only when re-editing are colours flagged with is_have treated as already chosen, and
            // added to the selection that publish will send.
            if (null != mColors_out) {
                for (int i = 0; i < mColors_out.size(); i++) {
                    ColorItem colorOut = mColors_out.get(i);
                    isSelected = colorOut.isIs_have();

                    if (isSelected) {
                        mSelectedColors_out.add(colorOut);
                    }
                }

                if (null != mSelectedColors_out && mSelectedColors_out.size() > 0) {
                    StringBuffer outSb = new StringBuffer();
                    for (int i = 0; i < mSelectedColors_out.size(); i++) {
                        ColorItem colorOut = mSelectedColors_out.get(i);
                        if (i != mSelectedColors_out.size() - 1) {
                            outSb.append(colorOut.getName() + ",");
                        } else {
                            outSb.append(colorOut.getName());
                        }
                    }
                    tv_colors_out.setText(outSb.toString());
                }
            }
            if (null != mColors_in) {
                for (int i = 0; i < mColors_in.size(); i++) {
                    ColorItem colorIn = mColors_in.get(i);
                    isSelected = colorIn.isIs_have();
                    if (isSelected) {
                        mSelectedColors_in.add(colorIn);
                    }
                }

                if (null != mSelectedColors_in && mSelectedColors_in.size() > 0) {
                    StringBuffer inSb = new StringBuffer();
                    for (int i = 0; i < mSelectedColors_in.size(); i++) {
                        ColorItem colorIn = mSelectedColors_in.get(i);
                        if (i != mSelectedColors_in.size() - 1) {
                            inSb.append(colorIn.getName() + ",");
                        } else {
                            inSb.append(colorIn.getName());
                        }
                    }
                    tv_colors_in.setText(inSb.toString());
                }
            }
        }

        // Vehicle status is matched by code against the cached list. With no code, the first
        // option is chosen, so an existing list always yields a vehicle status even for a new
        // publish.
        if (null != mVehicleStatusListDatas && mVehicleStatusListDatas.size() > 0) {
            if (!TextUtils.isEmpty(mVehicleInfo.getVehicle_status_code())) {
                for (int i = 0; i < mVehicleStatusListDatas.size(); i++) {
                    CustomModel item = mVehicleStatusListDatas.get(i);
                    if (mVehicleInfo.getVehicle_status_code().equals(item.getCode())) {
                        mVehicleStatus = item;
                        tv_vehiclestate.setText(mVehicleStatus.getName());
                        break;
                    }
                }
            } else { // 未设置时默认取第一项
                mVehicleStatus = mVehicleStatusListDatas.get(0);
                tv_vehiclestate.setText(mVehicleStatus.getName().trim());
            }
        }

        // Unlike vehicle status, formality status has no default; if no code matches, it stays
        // null and is left out of publish.
        if (null != mFormalityStatusListDatas && mFormalityStatusListDatas.size() > 0) {
            if (!TextUtils.isEmpty(mVehicleInfo.getFormality_status_code())) {
                for (int i = 0; i < mFormalityStatusListDatas.size(); i++) {
                    CustomModel item = mFormalityStatusListDatas.get(i);
                    if (mVehicleInfo.getFormality_status_code().equals(item.getCode())) {
                        mFormalityStatus = item;
                        tv_formalitystatus.setText(mFormalityStatus.getName());
                        break;
                    }
                }
            }
        }

        // Bill type follows the same rule: it is set only on an exact code match.
        if (null != mBillTypeListDatas && mBillTypeListDatas.size() > 0) {
            if (!TextUtils.isEmpty(mVehicleInfo.getBill_type_code())) {
                for (int i = 0; i < mBillTypeListDatas.size(); i++) {
                    CustomModel item = mBillTypeListDatas.get(i);
                    if (mVehicleInfo.getBill_type_code().equals(item.getCode())) {
                        mBillType = item;
                        tv_billtype.setText(mBillType.getName());
                        break;
                    }
                }
            }
        }

        // The remark is filled only when non-empty; setting it fires the counter watcher, so the
        // character count updates too.
        if (!TextUtils.isEmpty(mVehicleInfo.getRemark())) {
            et_vehiclebeizhu.setText(mVehicleInfo.getRemark());
        }

    }

    /**
     * Every outcome except a confirmed existing quotation falls back to loading the plain vehicle
     * data: a network error, a null response, a non-zero Code, a missing Data, is_quote false or
     * any exception.
     */
    private void isQuote() {
        VolleyManager.newInstance().GsonGetRequest(TAG,
                "https://api.carsource.example/ucenter/vehicle/is_quote/" + vehicle_id, JSONObject.class,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (null != jsonObject) {
                                // getInteger returns an Integer, and unboxing a missing Code
                                // throws; the catch below then falls back to the new-publish load.
                                int code = jsonObject.getInteger("Code");

                                if (0 == code) {
                                    // Data返回的为NULL，返回的JSONObject为{"Code":0}，获取data即为null
                                    JSONObject data = jsonObject.getJSONObject("Data");

                                    if (null != data) {
                                        boolean is_quote = data.getBoolean("is_quote");

                                        // The quotation id returned here is kept and the screen
                                        // switches to editing, so publish() sends quotation_id by PUT.
                                        if (!is_quote) {
                                            getVehicleInfo_newpublish();
                                        } else {
                                            quotation_id = data.getString("quotation_id");
                                            isNewPublish = false;

                                            getVehicleInfo_oldpublish(quotation_id);
                                        }
                                    } else {
                                        getVehicleInfo_newpublish();
                                    }
                                } else {
                                    getVehicleInfo_newpublish();
                                }
                            } else {
                                getVehicleInfo_newpublish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            getVehicleInfo_newpublish();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        getVehicleInfo_newpublish();
                    }
                });
    }

    private void getVehicleInfo_oldpublish(String quotation_id) {

        // 再次编辑已报价的车源
        loadingDialog = UIHelper.showLoadingDialog(this);

        // The parameter shadows the field of the same name, so this request uses whatever id the
        // caller passes in: the intent's id or the id just found by isQuote.
        VolleyManager.newInstance().GsonGetRequest(TAG,
                "https://api.carsource.example/ucenter/vehicle/quotations/" + quotation_id, JSONObject.class,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // The loading dialog is dismissed and nulled first on every response path,
                        // so the dialog is gone even if parsing fails later.
                        if (null != loadingDialog) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }

                        try {
                            if (null != jsonObject) {
                                int code = jsonObject.getInteger("Code");
                                if (0 == code) {
                                    JSONObject Data = jsonObject.getJSONObject("Data");
                                    if (null != Data) {
                                        // Data is re-serialised and parsed into VehicleInfoPublish
                                        // by field name. A null result skips initViewData and
                                        // leaves the form empty without a warning.
                                        mVehicleInfo = JSONObject.parseObject(Data.toJSONString(),
                                                VehicleInfoPublish.class);
                                        if (null != mVehicleInfo) {
                                            initViewData();
                                        }
                                    }
                                } else {
                                    // A non-zero Code shows the server's own Msg text; an
                                    // exception during parsing is only logged.
                                    Msg = jsonObject.getString("Msg");
                                    handler.sendEmptyMessage(1);
                                }
                            } else {
                                Msg = "返回数据为空，请重试";
                                handler.sendEmptyMessage(1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (null != loadingDialog) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        Msg = getResources().getString(R.string.no_network_connection_toast);
                        handler.sendEmptyMessage(1);
                    }
                });
    }

    /**
     * Loads the public vehicle data by POSTing vehicle_id, for a vehicle with no existing
     * quotation. The response is handled the same way as in getVehicleInfo_oldpublish.
     */
    private void getVehicleInfo_newpublish() {

        loadingDialog = UIHelper.showLoadingDialog(this);

        HashMap<String, String> reqMap = new HashMap<String, String>();
        reqMap.put("vehicle_id", vehicle_id);

        VolleyManager.newInstance().GsonPostRequest(TAG, reqMap, "https://api.carsource.example/public/vehicle/info",
                JSONObject.class, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (null != loadingDialog) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }

                        try {
                            if (null != jsonObject) {
                                int code = jsonObject.getInteger("Code");
                                if (0 == code) {
                                    JSONObject Data = jsonObject.getJSONObject("Data");
                                    if (null != Data) {
                                        mVehicleInfo = JSONObject.parseObject(Data.toJSONString(),
                                                VehicleInfoPublish.class);
                                        if (null != mVehicleInfo) {
                                            initViewData();
                                        }
                                    }
                                } else {
                                    Msg = jsonObject.getString("Msg");
                                    handler.sendEmptyMessage(1);
                                }
                            } else {
                                Msg = "返回数据为空，请重试";
                                handler.sendEmptyMessage(1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (null != loadingDialog) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        Msg = getResources().getString(R.string.no_network_connection_toast);
                        handler.sendEmptyMessage(1);
                    }
                });
    }

    /**
     * Builds the request body from the current form state, then sends it with POST for a new
     * quotation or PUT for an existing one. The body identifies its target by exactly one id:
     * vehicle_id or quotation_id.
     */
    private void publish() {
        org.json.JSONObject reqJson = new org.json.JSONObject();
        try {
            if (isNewPublish) {
                reqJson.put("vehicle_id", vehicle_id);
            } else {
                reqJson.put("quotation_id", quotation_id);
            }
            // Colours are sent as arrays of ids. An empty interior selection leaves
            // inside_color_ids out entirely, rather than sending an empty array.
            if (null != mSelectedColors_out && mSelectedColors_out.size() > 0) {
                JSONArray outside_colors = new JSONArray();
                for (int i = 0; i < mSelectedColors_out.size(); i++) {
                    outside_colors.put(mSelectedColors_out.get(i).getId());
                }
                reqJson.put("outside_colors", outside_colors);
            }
            if (null != mSelectedColors_in && mSelectedColors_in.size() > 0) {
                JSONArray inside_color_ids = new JSONArray();
                for (int i = 0; i < mSelectedColors_in.size(); i++) {
                    inside_color_ids.put(mSelectedColors_in.get(i).getId());
                }
                reqJson.put("inside_color_ids", inside_color_ids);
            }
            // The percentage is sent as the trimmed text string, with "0" when empty, while the
            // amount below is sent as a number.
            if (!TextUtils.isEmpty(et_point.getText().toString().trim())) {
                reqJson.put("discount_point", et_point.getText().toString().trim());
            } else {
                reqJson.put("discount_point", "0");
            }
            if (!TextUtils.isEmpty(et_reducedprice.getText().toString().trim())) {
                int discount_amount = 0;
                try {
                    // Text that Integer.parseInt rejects, such as "3000.5" or a value beyond int
                    // range, is sent as 0 instead of failing the publish.
                    discount_amount = Integer.parseInt(et_reducedprice.getText().toString().trim());
                    reqJson.put("discount_amount", discount_amount);
                } catch (NumberFormatException e) {
                    reqJson.put("discount_amount", 0);
                }
            } else {
                reqJson.put("discount_amount", 0);
            }
            // Options that were never chosen or matched are left out of the body, not sent as
            // empty values.
            if (null != mVehicleStatus) {
                reqJson.put("vehicle_status_code", mVehicleStatus.getCode());
            }
            if (null != mFormalityStatus) {
                reqJson.put("formality_status_code", mFormalityStatus.getCode());
            }
            if (null != mBillType) {
                reqJson.put("bill_type_code", mBillType.getCode());
            }
            if (!TextUtils.isEmpty(et_vehiclebeizhu.getText().toString().trim())) {
                reqJson.put("remark", et_vehiclebeizhu.getText().toString().trim());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The dialog is created after the body is built; a JSONException while building is only
        // logged, and the partly built body is still sent.
        loadingDialog = UIHelper.showLoadingDialog(this);

        // 新报价用 POST，修改已有报价用 PUT
        int method;
        if (isNewPublish) {
            method = Request.Method.POST;
        } else {
            method = Request.Method.PUT;
        }

        VolleyManager.newInstance().JsonRequest(TAG, method,
                "https://api.carsource.example/ucenter/vehicle/quotation", reqJson,
                new Response.Listener<org.json.JSONObject>() {

                    @Override
                    public void onResponse(org.json.JSONObject orgJSONObject) {
                        if (null != loadingDialog) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }

                        Logg.v("发布结果 :: ", orgJSONObject.toString());

                        try {
                            if (null != orgJSONObject) {
                                com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(orgJSONObject
                                        .toString());
                                // The org.json response is re-parsed with fastjson so that Code
                                // and Msg are read the same way as in the load callbacks.
                                int code = jsonObject.getInteger("Code");

                                if (0 == code) {
                                    // When not opened from the user's vehicle list, MainActivity
                                    // is started with FLAG_ACTIVITY_CLEAR_TOP, which removes any
                                    // activities above an existing MainActivity in the task.
                                    // Otherwise the caller gets RESULT_OK.
                                    if (!isFromMyVehicles) {
                                        Intent backIntent = new Intent(PublishVehicleActivity.this, MainActivity.class);
                                        backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(backIntent);
                                    } else {
                                        setResult(RESULT_OK);
                                    }
                                    // finish comes before the toast, which is created with this
                                    // activity as its context.
                                    finish();
                                    Toast.makeText(PublishVehicleActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Msg = jsonObject.getString("Msg");
                                    handler.sendEmptyMessage(1);
                                }

                            } else {
                                Msg = getResources().getString(R.string.no_network_connection_toast);
                                handler.sendEmptyMessage(1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (null != loadingDialog) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }

                        Msg = getResources().getString(R.string.no_network_connection_toast);
                        handler.sendEmptyMessage(1);
                    }
                });
    }

    /**
     * Closes the soft keyboard whenever the screen leaves the foreground, for example when a
     * colour picker opens.
     */
    @Override
    public void onPause() {
        super.onPause();
        UIHelper.closeSofrKeyboard(this);
    }

    @Override
    public void onDestroy() {
        // All requests tagged with TAG are cancelled, so no load or publish callback runs after
        // the screen is destroyed.
        VolleyManager.newInstance().cancel(TAG);
        // Dismissing here keeps a loading dialog that is still showing from outliving this
        // activity's window.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }
}
