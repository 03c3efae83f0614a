/*
 * Collects a dealer's price quotation for one vehicle-finding request and posts it to the server.
 * onCreate reads the request id, title, brand image, remarks and guide price from the launching
 * Intent, fills the header, attaches text watchers that recompute the shown price on every
 * keystroke, and builds five single-choice option grids. Shared fields link these parts: down_up
 * and isDiscount choose the price formula, finalprice_discount and finalprice_direct cache each
 * tab's shown result so switching tabs can restore it, and the five selected-option fields are
 * read when the quotation is sent. On confirm with no price typed, a dialog first asks whether to
 * quote at the guide price; a successful reply notifies other listeners and closes the screen.
 */
package com.ralmevio.koudai1.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.event.UpdateFindVehicleDetail;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.CustomModel;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.NoScrollGridView;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.glide.GlideUtil;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;
import com.ralmevio.koudai1.utils.OtherUtils;
import com.ralmevio.koudai1.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QuotationActivity extends BaseFragmentActivity {

    public static final String TAG = "QuotationActivity";

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.view_header_line)
    View viewHeaderLine;
    @BindView(R.id.img_brand)
    ImageView img_brand;
    @BindView(R.id.tv_vehicletitle)
    TextView tv_vehicletitle;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.gv_productdate)
    NoScrollGridView gvProductdate;
    @BindView(R.id.gv_vehiclestatus)
    NoScrollGridView gvVehiclestatus;
    @BindView(R.id.gv_billtypes)
    NoScrollGridView gvBilltypes;

    @BindView(R.id.gv_vehiclesarea)
    NoScrollGridView gv_vehiclesarea;

    @BindView(R.id.gv_formalitystatus)
    NoScrollGridView gvFormalitystatus;

    @BindView(R.id.layout_other_content)
    LinearLayout layout_other_content;
    @BindView(R.id.img_unfold)
    ImageView img_unfold;
    @BindView(R.id.tv_unfold)
    TextView tv_unfold;

    /**
     * Each adapter draws one option grid, and the isChecked flag on its CustomModel items picks
     * the normal or selected background for each cell.
     */
    private QuickAdapter<CustomModel> adapter_productdate;
    private QuickAdapter<CustomModel> adapter_vehiclestatus;
    private QuickAdapter<CustomModel> adapter_billtypes;
    private QuickAdapter<CustomModel> adapter_formalitystatus;
    private QuickAdapter<CustomModel> adapter_vehiclesareas;

    /**
     * The option currently picked in each grid, or null when nothing is picked; quotation() sends
     * the code only for those that are non-null.
     */
    private CustomModel mProductdate;
    private CustomModel mVehiclestatus;
    private CustomModel mVehicleArea;
    private CustomModel mBilltype;
    private CustomModel mFormalitystatus;

    @BindView(R.id.et_remark)
    EditText et_remark;

    @BindView(R.id.et_discountpoint)
    EditText et_discountpoint;  // 降点

    @BindView(R.id.et_discountamount)
    EditText et_discountamount;  // 降金额

    @BindView(R.id.layout_discount)
    LinearLayout layout_discount; // 降点降金额的 layout

    @BindView(R.id.layout_direct)
    LinearLayout layout_direct; // 直接报价的 layout

    @BindView(R.id.et_direct)
    EditText et_direct;

    @BindView(R.id.str_finalprice)
    TextView str_finalprice;
    @BindView(R.id.tv_finalprice)
    TextView tv_finalprice; // 最终报价

    @BindView(R.id.str_discountamount)
    TextView str_discountamount;

    @BindView(R.id.tv_textcount)
    TextView tvTextcount;  // 特色说明 文字个数

    @BindView(R.id.tv_guideprice)
    TextView tv_guideprice;

    @BindView(R.id.tv_down)
    TextView tv_down;
    @BindView(R.id.tv_up)
    TextView tv_up;

    @BindView(R.id.tv_discount)
    TextView tv_discount;
    @BindView(R.id.tv_direct)
    TextView tv_direct;
    @BindView(R.id.str_unit) // 万/元 切换
    TextView str_unit;

    /**
     * Starts true, so the first tap on the optional-details header collapses that section.
     */
    private boolean isUnfold = true;
    /**
     * True while the point/amount tab is active and false on the direct-quote tab; it decides
     * which inputs the confirm button checks and which fields quotation() sends.
     */
    private boolean isDiscount = true;
    private LoadingDialog loadingDialog;
    private String mFindId;
    private String vehicle_title;
    private String brand_url;
    private String remarks;
    /**
     * Rewritten at the end of every discount recalculation and copied back into tv_finalprice when
     * the user returns to the discount tab.
     */
    private String finalprice_discount; // 折扣后的报价
    /**
     * Set only by the direct-price watcher; it holds a discount amount rather than a final price,
     * is empty after the input is cleared, and stays null until that field is first edited.
     */
    private String finalprice_direct; // 直接报价
    /**
     * Read by both discount watchers, the down/up buttons and quotation(), where 1 makes the
     * amount go out with a leading minus sign.
     */
    private int down_up = 0; // 0 向下,1 向上,
    /**
     * Defaults to 0 when the Intent carries no guide_price extra.
     */
    private double mGuidePrice; // 指导价


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotation_speedfind);
        ButterKnife.bind(this);

        tvTitle.setText("报价");
        viewHeaderLine.setVisibility(View.VISIBLE);

        // initViews must run after initParams, because it shows the title, brand image, remarks
        // and guide price read there; initAdapter depends on neither.
        initParams();
        initViews();
        initAdapter();
    }

    private void initParams() {
        // Each extra is read once; a string extra that is absent comes back as null.
        mFindId = getIntent().getStringExtra("find_id");
        vehicle_title = getIntent().getStringExtra("vehicle_title");
        brand_url = getIntent().getStringExtra("brand_url");
        remarks = getIntent().getStringExtra("remarks");
        mGuidePrice = getIntent().getDoubleExtra("guide_price", 0);
    }

    private void initViews() {
        // Loads the brand image from the URL passed in the Intent into the small header image.
        GlideUtil.setImg_Small(this, brand_url, img_brand);
        tv_vehicletitle.setText(vehicle_title);
        tv_remark.setText(remarks);
        tv_finalprice.setText(Utils.formatPrice4(mGuidePrice));
        // The discount cache is seeded with the formatted guide price, so switching tabs before
        // any input still shows a price.
        finalprice_discount = tv_finalprice.getText().toString();
        tv_guideprice.setText(Utils.formatPrice2(mGuidePrice) + "万"); // guide_price 的单位为元

        // 降点
        TextWatcher pointWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps at most one digit after the decimal point. Each keystroke adds one
                // character, so deleting the single character after the first decimal digit is
                // enough: "5.2" then "3" gives "5.23", posDot 1, 4 - 1 - 1 = 2 > 1, and index 3 is
                // removed, leaving "5.2". Editing the Editable here makes Android run this watcher
                // again before the current call goes on.
                if (s.toString().trim().contains(".")) {
                    int posDot = s.toString().trim().indexOf(".");
                    // A leading dot gives posDot 0 and returns at once, so "." alone is never
                    // parsed and the price is left as it was.
                    if (posDot <= 0) return;
                    if (s.length() - posDot - 1 > 1) { //.后输入的数字大于1位，抛弃多余的数字
                        s.delete(posDot + 2, posDot + 3); // 多余的数字
                    }
                }
                // Worked example: guide 200000 and point 5 give 200000 - 200000 * 5 / 100 =
                // 190000; an amount of 3000 then gives 187000 when down and 193000 when up.
                String discountAmount = et_discountamount.getText().toString().trim();
                double tempPrice = 0;
                if (!TextUtils.isEmpty(s)) {
                    // A point above 100 would push the price below zero, so the field is cleared
                    // (which runs this watcher again with empty text) and the price falls back to
                    // the guide price adjusted by the amount alone.
                    if (Double.parseDouble(s.toString()) > 100) {
                        Toast.makeText(QuotationActivity.this, "最终报价必须大于0", Toast.LENGTH_SHORT).show();
                        et_discountpoint.setText("");

                        if (!TextUtils.isEmpty(discountAmount)) {
                            if (down_up == 0) {
                                tempPrice = mGuidePrice - Double.parseDouble(discountAmount);
                            } else {
                                tempPrice = mGuidePrice + Double.parseDouble(discountAmount);
                            }
                        }
                    } else {
                        tempPrice = mGuidePrice - mGuidePrice * Double.parseDouble(s.toString().trim()) / 100;
                        // 如果输入了降金额,减去降金额,降金额向下,减去降金额,降金额向上,加上降金额
                        if (!TextUtils.isEmpty(discountAmount)) {
                            if (down_up == 0) {
                                tempPrice -= Double.parseDouble(discountAmount);
                            } else {
                                tempPrice += Double.parseDouble(discountAmount);
                            }
                        }
                        // When point and amount together bring the price to zero or below, the
                        // point is dropped and the price is rebuilt from the amount alone, or set
                        // to the guide price when no amount is typed.
                        if (tempPrice <= 0) {
                            Toast.makeText(QuotationActivity.this, "最终报价必须大于0", Toast.LENGTH_SHORT).show();
                            et_discountpoint.setText("");

                            if (!TextUtils.isEmpty(discountAmount)) {
                                if (down_up == 0) {
                                    tempPrice = mGuidePrice - Double.parseDouble(discountAmount);
                                } else {
                                    tempPrice = mGuidePrice + Double.parseDouble(discountAmount);
                                }
                            } else {
                                tempPrice = mGuidePrice;
                            }
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(discountAmount)) {
                        if (down_up == 0) {
                            tempPrice = mGuidePrice - Double.parseDouble(discountAmount);
                        } else {
                            tempPrice = mGuidePrice + Double.parseDouble(discountAmount);
                        }
                    }
                }
                // tempPrice stays 0 when neither field holds a usable value, so 0 here means no
                // discount and the guide price is shown instead.
                if (tempPrice != 0) {
                    tv_finalprice.setText(OtherUtils.formatPrice4(tempPrice));
                } else {
                    tv_finalprice.setText(OtherUtils.formatPrice2(mGuidePrice));
                }
                // Cached so the discount tab can put this value back after a visit to the direct
                // tab.
                finalprice_discount = tv_finalprice.getText().toString();
            }
        };
        // clearFocus keeps the field from taking focus while the screen is first set up.
        et_discountpoint.addTextChangedListener(pointWatcher);
        et_discountpoint.clearFocus();

        // 降金额
        TextWatcher amountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the point watcher: the point-based price is computed first and the
                // amount is then applied on top in the chosen direction.
                String declinePoint = et_discountpoint.getText().toString().trim();
                double tempPrice = 0;
                if (!TextUtils.isEmpty(s)) {
                    // An amount equal to or above the whole guide price is refused in either
                    // direction; clearing the field runs this watcher again, which then shows the
                    // point-only price.
                    if (Double.parseDouble(s.toString()) >= mGuidePrice) {
                        Toast.makeText(QuotationActivity.this, "最终报价必须大于0", Toast.LENGTH_SHORT).show();
                        et_discountamount.setText("");

                        if (!TextUtils.isEmpty(declinePoint)) {
                            // 最终报价 = 指导价 — 指导价降点率 / 100
                            tempPrice = mGuidePrice - mGuidePrice * Double.parseDouble(declinePoint) / 100;
                        }
                    } else {
                        // 先判断点位
                        if (!TextUtils.isEmpty(declinePoint)) {
                            tempPrice = mGuidePrice - mGuidePrice * Double.parseDouble(declinePoint) / 100;
                            // The amount is checked against the point-discounted price: guide
                            // 200000 and point 10 give 180000, so an amount of 180000 or more is
                            // refused and the price stays at 180000.
                            if (Double.parseDouble(s.toString().trim()) >= tempPrice) { // 降金额>=降点后的报价, 最终报价不大于0
                                Toast.makeText(QuotationActivity.this, "最终报价必须大于0", Toast.LENGTH_SHORT).show();
                                et_discountamount.setText("");
                            } else {
                                if (down_up == 0) {
                                    tempPrice -= Double.parseDouble(s.toString().trim());
                                } else {
                                    tempPrice += Double.parseDouble(s.toString().trim());
                                }
                            }
                        } else {
                            // With no point typed, the amount alone moves the guide price: 200000
                            // with 5000 gives 195000 down or 205000 up.
                            if (down_up == 0) {
                                tempPrice = mGuidePrice - Double.parseDouble(s.toString().trim());
                            } else {
                                tempPrice = mGuidePrice + Double.parseDouble(s.toString().trim());
                            }
                        }
                    }
                } else {
                    // Once the amount is cleared only the point is left; if both are empty
                    // tempPrice stays 0 and the guide price is shown below.
                    if (!TextUtils.isEmpty(declinePoint)) {
                        tempPrice = mGuidePrice - mGuidePrice * Double.parseDouble(declinePoint) / 100;
                    }
                }
                if (tempPrice != 0) {
                    tv_finalprice.setText(OtherUtils.formatPrice4(tempPrice));
                } else {
                    tv_finalprice.setText(OtherUtils.formatPrice2(mGuidePrice));
                }
                finalprice_discount = tv_finalprice.getText().toString();
            }
        };
        et_discountamount.addTextChangedListener(amountWatcher);
        et_discountamount.clearFocus();

        //直接报价
        TextWatcher directWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Allows up to four digits after the decimal point, deleting a fifth one as soon
                // as it is typed, in the same way as the point watcher.
                if (s.toString().trim().contains(".")) {
                    int posDot = s.toString().trim().indexOf(".");
                    if (posDot <= 0) return;
                    if (s.length() - posDot - 1 > 4) { //.后输入的数字大于4位，抛弃多余的数字
                        s.delete(posDot + 5, posDot + 6); // 多余的数字
                    }
                }
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    // The typed quote is multiplied by 10000 before it is subtracted, and the
                    // result is the gap from the guide price, which the direct tab labels as the
                    // discount amount. Example: guide 200000 and 18.5 typed give 200000 - 185000 =
                    // 15000.
                    double discountAmount = mGuidePrice - Double.parseDouble(s.toString()) * 10000;
                    finalprice_direct = OtherUtils.formatNum4(discountAmount);
                    tv_finalprice.setText(finalprice_direct);
                } else {
                    // Clearing the input also clears the cache, so returning to this tab later
                    // shows nothing.
                    tv_finalprice.setText("");
                    finalprice_direct = "";
                }
            }
        };
        et_direct.addTextChangedListener(directWatcher);
        et_direct.clearFocus();

        //备注说明
        TextWatcher remarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows how many characters the remark holds after each edit.
                tvTextcount.setText("" + s.length());
            }
        };
        et_remark.addTextChangedListener(remarkWatcher);
    }

    private void initAdapter() {
        //自用时间 adapter
        adapter_productdate = new QuickAdapter<CustomModel>(this, R.layout.layout_choose_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, CustomModel item) {
                TextView textview = helper.getView().findViewById(R.id.textview);
                textview.setText(item.getName());
                if (!item.isChecked) {
                    textview.setBackgroundResource(R.drawable.shape_tvchoose_normal);
                } else {
                    textview.setBackgroundResource(R.drawable.shape_tvchoose_selected);
                }
            }
        };
        List<CustomModel> datas_productdate = new ArrayList<>();
        String[] names_productdate = getResources().getStringArray(R.array.dialog_productdate2);
        String[] codes_productdate = getResources().getStringArray(R.array.dialog_productdate_code2);
        // The code array must be at least as long as the name array, because each code is fetched
        // at the same index as its name.
        for (int i = 0; i < names_productdate.length; i++) {
            CustomModel customModel = new CustomModel();
            customModel.setName(names_productdate[i]);
            customModel.setCode(codes_productdate[i]);
            datas_productdate.add(customModel);
        }
        adapter_productdate.addAll(datas_productdate);
        gvProductdate.setAdapter(adapter_productdate);
        gvProductdate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustomModel customModel = (CustomModel) parent.getItemAtPosition(position);
                // Tapping the checked item unchecks it and clears the field; tapping another item
                // checks every item whose name matches and unchecks all the rest, so names are
                // expected to be unique within a grid.
                if (customModel.isChecked) {
                    mProductdate = null;
                    customModel.isChecked = false;
                } else {
                    for (CustomModel item : datas_productdate) {
                        if (item.getName().equals(customModel.getName())) {
                            mProductdate = customModel;
                            item.isChecked = true;
                        } else {
                            item.isChecked = false;
                        }
                    }
                }
                // notifyDataSetChanged makes convert redraw every cell with its new background.
                adapter_productdate.notifyDataSetChanged();
            }
        });

        // 车期 adapter
        adapter_vehiclestatus = new QuickAdapter<CustomModel>(this, R.layout.layout_choose_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, CustomModel item) {
                TextView textview = helper.getView().findViewById(R.id.textview);
                textview.setText(item.getName());
                if (!item.isChecked) {
                    textview.setBackgroundResource(R.drawable.shape_tvchoose_normal);
                } else {
                    textview.setBackgroundResource(R.drawable.shape_tvchoose_selected);
                }
            }
        };
        final List<CustomModel> datas_vehicles = new ArrayList<>();
        String[] names_vehicles = getResources().getStringArray(R.array.dialog_vehiclestatus2);
        String[] codes_vehicles = getResources().getStringArray(R.array.dialog_vehiclestatus_code2);
        for (int i = 0; i < names_vehicles.length; i++) {
            CustomModel customModel = new CustomModel();
            customModel.setName(names_vehicles[i]);
            customModel.setCode(codes_vehicles[i]);
            datas_vehicles.add(customModel);
        }
        adapter_vehiclestatus.addAll(datas_vehicles);
        gvVehiclestatus.setAdapter(adapter_vehiclestatus);
        gvVehiclestatus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustomModel customModel = (CustomModel) parent.getItemAtPosition(position);
                if (customModel.isChecked) {
                    mVehiclestatus = null;
                    customModel.isChecked = false;
                } else {
                    for (CustomModel item : datas_vehicles) {
                        if (item.getName().equals(customModel.getName())) {
                            mVehiclestatus = customModel;
                            item.isChecked = true;
                        } else {
                            item.isChecked = false;
                        }
                    }
                }
                adapter_vehiclestatus.notifyDataSetChanged();
            }
        });

        // 取车车区 adapter
        adapter_vehiclesareas = new QuickAdapter<CustomModel>(this, R.layout.layout_choose_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, CustomModel item) {
                TextView textview = helper.getView().findViewById(R.id.textview);
                textview.setText(item.getName());
                if (!item.isChecked) {
                    textview.setBackgroundResource(R.drawable.shape_tvchoose_normal);
                } else {
                    textview.setBackgroundResource(R.drawable.shape_tvchoose_selected);
                }
            }
        };
        final List<CustomModel> datas_areas = new ArrayList<>();
        String[] names_areas = getResources().getStringArray(R.array.dialog_tichearea2);
        String[] codes_areas = getResources().getStringArray(R.array.dialog_tichearea_code2);
        for (int i = 0; i < names_areas.length; i++) {
            CustomModel customModel = new CustomModel();
            customModel.setName(names_areas[i]);
            customModel.setCode(codes_areas[i]);
            datas_areas.add(customModel);
        }
        adapter_vehiclesareas.addAll(datas_areas);
        gv_vehiclesarea.setAdapter(adapter_vehiclesareas);
        gv_vehiclesarea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustomModel customModel = (CustomModel) parent.getItemAtPosition(position);
                if (customModel.isChecked) {
                    mVehicleArea = null;
                    customModel.isChecked = false;
                } else {
                    for (CustomModel item : datas_areas) {
                        if (item.getName().equals(customModel.getName())) {
                            mVehicleArea = customModel;
                            item.isChecked = true;
                        } else {
                            item.isChecked = false;
                        }
                    }
                }
                adapter_vehiclesareas.notifyDataSetChanged();
            }
        });

        //票证方面 adapter
        adapter_billtypes = new QuickAdapter<CustomModel>(this, R.layout.layout_choose_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, CustomModel item) {
                TextView textview = helper.getView().findViewById(R.id.textview);
                textview.setText(item.getName());
                if (!item.isChecked) {
                    textview.setBackgroundResource(R.drawable.shape_tvchoose_normal);
                } else {
                    textview.setBackgroundResource(R.drawable.shape_tvchoose_selected);
                }
            }
        };
        final List<CustomModel> datas_billtypes = new ArrayList<>();
        String[] names_billtypes = getResources().getStringArray(R.array.dialog_billtypes2);
        String[] codes_billtypes = getResources().getStringArray(R.array.dialog_billtype_code2);
        for (int i = 0; i < names_billtypes.length; i++) {
            CustomModel customModel = new CustomModel();
            customModel.setName(names_billtypes[i]);
            customModel.setCode(codes_billtypes[i]);
            datas_billtypes.add(customModel);
        }
        adapter_billtypes.addAll(datas_billtypes);
        gvBilltypes.setAdapter(adapter_billtypes);
        gvBilltypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustomModel customModel = (CustomModel) parent.getItemAtPosition(position);
                if (customModel.isChecked) {
                    mBilltype = null;
                    customModel.isChecked = false;
                } else {
                    for (CustomModel item : datas_billtypes) {
                        if (item.getName().equals(customModel.getName())) {
                            mBilltype = customModel;
                            item.isChecked = true;
                        } else {
                            item.isChecked = false;
                        }
                    }
                }
                adapter_billtypes.notifyDataSetChanged();
            }
        });

        // 入帐时间 adapter
        adapter_formalitystatus = new QuickAdapter<CustomModel>(this, R.layout.layout_choose_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, CustomModel item) {
                TextView textview = helper.getView().findViewById(R.id.textview);
                textview.setText(item.getName());
                if (!item.isChecked) {
                    textview.setBackgroundResource(R.drawable.shape_tvchoose_normal);
                } else {
                    textview.setBackgroundResource(R.drawable.shape_tvchoose_selected);
                }
            }
        };
        final List<CustomModel> datas_formalitystatus = new ArrayList<>();
        String[] names_formalitystatus = getResources().getStringArray(R.array.dialog_formality_status2);
        String[] codes_formalitystatus = getResources().getStringArray(R.array.dialog_formality_code2);
        for (int i = 0; i < names_formalitystatus.length; i++) {
            CustomModel customModel = new CustomModel();
            customModel.setName(names_formalitystatus[i]);
            customModel.setCode(codes_formalitystatus[i]);
            datas_formalitystatus.add(customModel);
        }
        adapter_formalitystatus.addAll(datas_formalitystatus);
        gvFormalitystatus.setAdapter(adapter_formalitystatus);
        gvFormalitystatus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustomModel customModel = (CustomModel) parent.getItemAtPosition(position);
                if (customModel.isChecked) {
                    mFormalitystatus = null;
                    customModel.isChecked = false;
                } else {
                    for (CustomModel item : datas_formalitystatus) {
                        if (item.getName().equals(customModel.getName())) {
                            mFormalitystatus = customModel;
                            item.isChecked = true;
                        } else {
                            item.isChecked = false;
                        }
                    }
                }
                adapter_formalitystatus.notifyDataSetChanged();
            }
        });

    }

    /**
     * One handler, bound by ButterKnife, serves the back button, the details header, both mode
     * tabs, both direction buttons and the confirm button.
     */
    @OnClick({R.id.layout_back, R.id.layout_other_header, R.id.tv_direct, R.id.tv_discount, R.id.tv_up, R.id.tv_down, R.id.tv_confirm_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_confirm_btn:
                // In either mode, confirm with the active inputs empty asks through showDialog
                // whether to quote at the guide price, and otherwise submits at once; inputs on
                // the inactive tab are not looked at.
                if (isDiscount) {
                    //降点，降金额
                    String discountpoint = et_discountpoint.getText().toString().trim();
                    String discountamount = et_discountamount.getText().toString().trim();
                    if (TextUtils.isEmpty(discountpoint) && TextUtils.isEmpty(discountamount)) {
                        showDialog();
                    } else {
                        // 直接确定
                        quotation();
                    }
                } else {
                    // 直接报价
                    String directPrice = et_direct.getText().toString().trim();
                    if (TextUtils.isEmpty(directPrice)) {
                        showDialog();
                    } else {
                        // 直接确定
                        quotation();
                    }
                }
                break;
            case R.id.tv_discount:
                // Switches to the discount tab, sets the unit label to 万 and restores the discount
                // price cached by the watchers.
                isDiscount = true;
                tv_discount.setTextColor(getResources().getColor(R.color.light_blue5));
                tv_direct.setTextColor(getResources().getColor(R.color.text_color_gray2));
                tv_discount.setBackgroundColor(getResources().getColor(R.color.white));
                tv_direct.setBackgroundResource(R.drawable.img_tab_right);
                layout_discount.setVisibility(View.VISIBLE);
                layout_direct.setVisibility(View.GONE);
                str_finalprice.setText("最终报价:");
                str_unit.setText("万");
                tv_finalprice.setText(finalprice_discount);

                break;
            case R.id.tv_direct:
                // Switches to the direct tab, relabels the figure as the discount amount in 元 and
                // shows the cached direct value, which is empty before that field is first edited.
                isDiscount = false;
                tv_discount.setTextColor(getResources().getColor(R.color.text_color_gray2));
                tv_direct.setTextColor(getResources().getColor(R.color.light_blue5));
                tv_discount.setBackgroundResource(R.drawable.img_tab_left);
                tv_direct.setBackgroundColor(getResources().getColor(R.color.white));
                layout_discount.setVisibility(View.GONE);
                layout_direct.setVisibility(View.VISIBLE);
                str_finalprice.setText("优惠金额:");
                str_unit.setText("元");
                tv_finalprice.setText(finalprice_direct);
                break;
            case R.id.tv_down:
                // down_up is set before the recalculation, because clearing the amount below runs
                // the amount watcher again and that watcher reads it.
                down_up = 0;
                tv_down.setTextColor(getResources().getColor(R.color.white));
                tv_up.setTextColor(getResources().getColor(R.color.text_color_gray2));
                tv_down.setBackgroundResource(R.drawable.shape_bg_deepblue);
                tv_up.setBackgroundResource(R.drawable.shape_bg_gray);
                str_discountamount.setText("下");
                // Recomputes from both fields in the same way as the watchers, for example guide
                // 200000, point 10 and amount 5000 give 180000 - 5000 = 175000.
                double final_price = 0;
                if (!TextUtils.isEmpty(et_discountpoint.getText().toString().trim())) {
                    final_price = mGuidePrice - mGuidePrice * Double.parseDouble(et_discountpoint.getText().toString().trim()) / 100;
                    if (!TextUtils.isEmpty(et_discountamount.getText().toString().trim())) {
                        double discountAmount = Double.parseDouble(et_discountamount.getText().toString().trim());
                        final_price -= discountAmount;
                    }
                } else if (!TextUtils.isEmpty(et_discountamount.getText().toString().trim())) {
                    double discountAmount = Double.parseDouble(et_discountamount.getText().toString().trim());
                    final_price = mGuidePrice - discountAmount;
                }
                // Only a subtracted amount can bring the price to zero or below, so that case
                // clears the amount; a 0 result with no amount means no discount and the guide
                // price is shown.
                if (final_price <= 0 && !TextUtils.isEmpty(et_discountamount.getText().toString().trim())) {
                    Toast.makeText(QuotationActivity.this, "最终报价必须大于0", Toast.LENGTH_SHORT).show();
                    et_discountamount.setText("");
                } else if (final_price != 0) {
                    tv_finalprice.setText(OtherUtils.formatPrice4(final_price));
                } else {
                    tv_finalprice.setText(OtherUtils.formatPrice2(mGuidePrice));
                }
                finalprice_discount = tv_finalprice.getText().toString();
                break;
            case R.id.tv_up:
                down_up = 1;
                tv_down.setTextColor(getResources().getColor(R.color.text_color_gray2));
                tv_up.setTextColor(getResources().getColor(R.color.white));
                tv_down.setBackgroundResource(R.drawable.shape_bg_gray);
                tv_up.setBackgroundResource(R.drawable.shape_bg_deepblue);
                str_discountamount.setText("加");
                // Going up adds the amount instead, so no lower-bound check is made here: guide
                // 200000, point 10 and amount 5000 give 185000.
                double final_price_up = 0;
                if (!TextUtils.isEmpty(et_discountpoint.getText().toString().trim())) {
                    final_price_up = mGuidePrice - mGuidePrice * Double.parseDouble(et_discountpoint.getText().toString().trim()) / 100;
                    if (!TextUtils.isEmpty(et_discountamount.getText().toString().trim())) {
                        double discountAmount = Double.parseDouble(et_discountamount.getText().toString().trim());
                        final_price_up += discountAmount;
                    }
                } else if (!TextUtils.isEmpty(et_discountamount.getText().toString().trim())) {
                    double discountAmount = Double.parseDouble(et_discountamount.getText().toString().trim());
                    final_price_up = mGuidePrice + discountAmount;
                }
                if (final_price_up != 0) {
                    tv_finalprice.setText(OtherUtils.formatPrice4(final_price_up));
                } else {
                    tv_finalprice.setText(OtherUtils.formatPrice2(mGuidePrice));
                }
                finalprice_discount = tv_finalprice.getText().toString();
                break;
            case R.id.layout_other_header:
                // Toggles the optional-details section and swaps its hint text and arrow icon to
                // match the new state.
                if (!isUnfold) {
                    isUnfold = true;
                    layout_other_content.setVisibility(View.VISIBLE);
                    tv_unfold.setText("(点击可收起)");
                    img_unfold.setImageResource(R.drawable.icon_triangle_gray);
                } else {
                    isUnfold = false;
                    layout_other_content.setVisibility(View.GONE);
                    tv_unfold.setText("(点击可展开)");
                    img_unfold.setImageResource(R.drawable.icon_triangle_gray_top);
                }
                break;
        }
    }

    /**
     * Asks whether to quote at the guide price; only the positive button goes on to quotation(),
     * the negative one just closes the dialog.
     */
    private void showDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_normal_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(QuotationActivity.this, R.style.dialog);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // The custom layout is set after show(), because AlertDialog builds its own content when
        // first shown and would replace a layout set earlier.
        dialog.setContentView(layout);
        TextView tv_message = (TextView) layout.findViewById(R.id.message);
        tv_message.setText("您还没有填写报价，是否按照\n指导价金额直接报价？");
        Button negativeButton = (Button) layout.findViewById(R.id.negativeButton);
        Button positiveButton = (Button) layout.findViewById(R.id.positiveButton);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Quoting here sends the empty inputs as they are, so in discount mode only
                // discount_point "0.0" goes out and no discount_amount is added.
                quotation();
            }
        });
    }

    // 提交报价信息
    private void quotation() {
        // The loading dialog is dismissed and set to null in both the success and the error
        // callbacks.
        loadingDialog = UIHelper.showLoadingDialog(this);
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("find_id", mFindId);
        // The price fields sent depend only on the active tab; discount_point is always present
        // and is "0.0" when empty or in direct mode.
        if (isDiscount) {
            //降点，降金额
            String discountpoint = et_discountpoint.getText().toString().trim();
            if (!TextUtils.isEmpty(discountpoint)) {
                reqMap.put("discount_point", discountpoint);
            } else {
                reqMap.put("discount_point", "0.0");
            }
            String discountamount = et_discountamount.getText().toString().trim();
            if (!TextUtils.isEmpty(discountamount)) {
                // The direction travels as the sign of the amount: down sends it as typed and up
                // adds a leading minus, so 3000 up becomes "-3000".
                if (down_up == 0) {
                    reqMap.put("discount_amount", discountamount);
                } else {
                    reqMap.put("discount_amount", "-" + discountamount);
                }
            }
        } else {
            // 直接报价
            reqMap.put("discount_point", "0.0");
            String directPrice = et_direct.getText().toString().trim();
            if (!TextUtils.isEmpty(directPrice)) {
                // Uses the same conversion as the direct watcher, rounded to a whole number: guide
                // 200000 and 18.5 typed give "15000".
                String discountamount = "" + Math.round(mGuidePrice - Double.parseDouble(directPrice) * 10000);
                reqMap.put("discount_amount", discountamount);
            }

        }
        // 自上牌时间
        if (mProductdate != null) {
            reqMap.put("production_date_code", mProductdate.getCode());
        }
        // 车期
        if (mVehiclestatus != null) {
            reqMap.put("vehicle_status_code", mVehiclestatus.getCode());
        }
        // 取车车区
        if (mVehicleArea != null) {
            reqMap.put("vehicle_area_code", mVehicleArea.getCode());
        }
        // 票证方面
        if (mBilltype != null) {
            reqMap.put("bill_type_code", mBilltype.getCode());
        }
        // 入帐时间
        if (mFormalitystatus != null) {
            reqMap.put("formality_status_code", mFormalitystatus.getCode());
        }
        // 特殊说明
        if (!TextUtils.isEmpty(et_remark.getText().toString().trim())) {
            reqMap.put("remark", et_remark.getText().toString().trim());
        }
        // The find id is placed both in the request path and in the posted body.
        VolleyManager.newInstance().GsonPostRequest(TAG, reqMap, "https://client.vendor.example/ucenter/find_vehicle/"
                        + mFindId + "/new_quotations", JSONObject.class,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        try {
                            if (response != null) {
                                // Code 0 means the quotation was accepted; any other value shows
                                // the server's Msg text and leaves the screen open so the user can
                                // try again.
                                int Code = response.getInteger("Code");
                                if (Code == 0) {
                                    // The broadcast and the EventBus event let other screens
                                    // refresh this request before this one finishes.
                                    Intent updateIntent = new Intent();
                                    updateIntent.setAction("updateFindVehiclesFragment");
                                    sendBroadcast(updateIntent);
                                    EventBus.getDefault().post(new UpdateFindVehicleDetail());
                                    Toast.makeText(QuotationActivity.this, "报价成功", Toast.LENGTH_SHORT).show();
                                    finish();

                                } else {
                                    Toast.makeText(QuotationActivity.this, response.getString("Msg"), Toast.LENGTH_SHORT).show();

                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error only the loading dialog is closed; no message is
                        // shown and all inputs are kept as they were.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                    }
                });
    }
}
