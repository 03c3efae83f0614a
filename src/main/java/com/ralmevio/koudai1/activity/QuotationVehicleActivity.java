/*
 * Loads one find-vehicle record, shows its title, price and colours, and lets the current user
 * submit a new quotation or edit their existing one. requestDetail fetches the record and
 * initViewData fills the header; when mBtnText is "重新报价", initViewData also prefills the user's
 * earlier quotation. Tapping the price opens a bottom sheet in which two MoreTextWatcher instances
 * recompute a final price in 万 from a discount point and a discount amount. checkInput copies that
 * price back to the screen. The confirm button then sends either firstQuotation (PUT) or
 * reQuotation (POST), and both read the sheet fields and mCity.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mic.etoast2.Toast;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.common.AppContext;
import com.ralmevio.koudai1.event.QuotationVehicleEvent;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.City;
import com.ralmevio.koudai1.model.FindVehiclesItem;
import com.ralmevio.koudai1.model.QuotationsItem;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.ui.CustomBottomView;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.glide.GlideUtil;
import com.ralmevio.koudai1.utils.Logg;
import com.ralmevio.koudai1.utils.OtherUtils;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe:报价找车
 */
public class QuotationVehicleActivity extends BaseFragmentActivity {
    /**
     * Passed as the first argument of every VolleyManager request made here.
     */
    public static final String TAG = "QuotationVehicleActivity";
    @BindView(R.id.tv_title)
    TextView tv_title;//标题
    @BindView(R.id.iv_brand_icon)
    ImageView iv_brand_icon;//品牌图标
    @BindView(R.id.tv_brand)
    TextView tv_brand;//品牌
    @BindView(R.id.tv_brand_detail)
    TextView tv_brand_detail;//车辆详情//内外饰
    @BindView(R.id.tv_quotation_price)
    TextView tv_quotation_price;//车辆报价
    @BindView(R.id.tv_show_wan)
    TextView tv_show_wan;
    @BindView(R.id.tv_car_address)
    TextView tv_car_address;//车源所在地
    @BindView(R.id.tv_quotation_date)
    TextView tv_quotation_date;//报价日期
    @BindView(R.id.et_note)
    EditText et_note;//备注
    /**
     * Shows the length of et_note, updated by MoreTextWatcher and shown as at most 300.
     */
    @BindView(R.id.tv_input_number)
    TextView tv_input_number;
    /**
     * When equal to "重新报价", initViewData prefills the user's existing quotation and confirm goes
     * to reQuotation instead of firstQuotation.
     */
    private String mBtnText;//按钮文字
    private String currentUserId;//用户id
    /**
     * Used in the detail URL, as the quotation_id parameter, and in the PUT URL of firstQuotation.
     */
    private String mFindId;//报价车源id
    /**
     * Set from the user's earlier quotation in initViewData or from the CityActivity result; both
     * submit methods call getId on it.
     */
    private City mCity;//城市
    private String mVehicleTitle;//汽车标题
    /**
     * For example, 25 formats as "25.00"; used for the guide price label and the header price.
     */
    private DecimalFormat mFormater;//保留两位小数
    /**
     * Drops trailing zeros: 24.5 formats as "24.5" and 24 as "24".
     */
    private DecimalFormat mFormater2;//保留小数位数不固定
    private FindVehiclesItem findVehicle;//找车车源
    /**
     * The current user's own entry in findVehicle.getQuotations(); stays null unless initViewData
     * finds a match, and reQuotation reads it unconditionally.
     */
    private QuotationsItem quotationsItem;
    /**
     * Guide price in units of 万, that is vehicle_price divided by 10000.
     */
    private double mGuidePrice;//指导价
    private LoadingDialog loadingDialog;
    private String mBrandUrl;//品牌url
    private String mCarColors;//车身颜色
    private String mSellcity;//销售城市
    private CustomBottomView mCustomBottomView;
    /**
     * These three views belong to the bottom sheet, stay null until showQuotationBottomView runs,
     * and are reassigned every time the sheet opens.
     */
    private EditText et_point;
    private TextView tv_finalprice;//最终价格
    private EditText et_reducedprice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotation);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind because initView writes to tv_title.
        init();
    }

    private void init() {
        mBtnText = getIntent().getStringExtra("btn_text");
        mFindId = getIntent().getStringExtra("find_id");
        User user = AppContext.getInstance().getLoginUser();
        // Without a logged-in user currentUserId stays null, so the equals check in initViewData
        // never matches and nothing is prefilled.
        if (user != null) {
            currentUserId = user.getUser_id();
        }
        initView();
        requestDetail();
    }

    private void initView() {
        tv_title.setText("报价");
        mFormater = new DecimalFormat("#0.00");
        mFormater2 = new DecimalFormat("#0.####");
    }

    /**
     * 请求车源详情
     */
    private void requestDetail() {
        // Dismissed and cleared in both the success and error listeners, so a late second callback
        // cannot dismiss it twice.
        loadingDialog = UIHelper.showLoadingDialog(this);
        VolleyManager.newInstance().GsonGetRequest(TAG, "https://api.example/ucenter/find_vehicles/" + mFindId,
                JSONObject.class, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Logg.i("json",response.toJSONString());
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        if (response != null) {
                            try {
                                // getInteger yields an Integer; if "Code" is absent, unboxing
                                // throws and the catch below shows a toast and closes the screen.
                                int Code = response.getInteger("Code");
                                // A non-zero Code or a missing "Data" or "find" leaves the screen
                                // open with empty fields and no message.
                                if (Code == 0) {
                                    JSONObject Data = response.getJSONObject("Data");
                                    if (Data != null) {
                                        JSONObject find = Data.getJSONObject("find");
                                        if (find != null) {
                                            // Re-serializes the nested object and parses it into
                                            // the typed model that initViewData reads.
                                            findVehicle = JSONObject.parseObject(find.toJSONString(), FindVehiclesItem.class);
                                            if (findVehicle != null) {
                                                initViewData();
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Any parse or model failure ends the activity, since the other
                                // methods assume findVehicle is filled.
                                Logg.i("json", "detail parse failed: " + e);
                                Toast.makeText(QuotationVehicleActivity.this, "加载车源详情失败", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }
                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors only dismiss the loader; no message is shown and the
                        // screen stays open.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                    }

                });

    }

    private void initViewData() {
        //指导价格
        mGuidePrice = findVehicle.getVehicle_price() / 10000.0000;
        //品牌图标
        GlideUtil.setImg_Small(this, findVehicle.getBrand_icon(), iv_brand_icon);
        // With 250000 the formatter gives "25.00" and removing the dot gives "2500", which is
        // appended to the title.
        String replacePrivce = mFormater.format((findVehicle.getVehicle_price() / 10000.0000)).replace(".", "");
        tv_brand.setText(findVehicle.getVehicle_title() + " " + replacePrivce);
        String color;
        // Each side uses the custom text when its flag is set, otherwise the named colour, giving
        // "outside / inside，卖city".
        if (findVehicle.getPrepayment().isIs_custom_outside()) {
            color = findVehicle.getPrepayment().getCustom_outside();
        } else {
            color = findVehicle.getPrepayment().getOutside_color().getName();
        }
        if (findVehicle.getPrepayment().isIs_custom_inside()) {
            color = color + " / " + findVehicle.getPrepayment().getCustom_inside();
        } else {
            color = color + " / " + findVehicle.getPrepayment().getInside_color().getName();
        }
        color = color + "，卖" + findVehicle.getPrepayment().getCity().getName();
        tv_brand_detail.setText(color);
        // Attached only after the detail loads, so the counter starts working then; the setText
        // below also fires it and updates the count.
        et_note.addTextChangedListener(new MoreTextWatcher(et_note));
        if (!TextUtils.isEmpty(mBtnText) && mBtnText.equals("重新报价")) {
            // The loop does not break, so if several entries share the user id, the last one wins.
            for (QuotationsItem item : findVehicle.getQuotations()) {
                if (item.getUser_id().equals(currentUserId)) {
                    // Stored prices are in yuan: 245000 shows as "24.5" followed by "万".
                    tv_quotation_price.setText(mFormater2.format(item.getQuotation_price()/10000.0000));
                    tv_show_wan.setText("万");
                    quotationsItem = item;
                    mCity = item.getVehicle_city();
                    tv_car_address.setText(mCity.getName());
                    et_note.setText(item.getRemark());
                }
            }
        }

    }

    /**
     * A single handler for the four views that the binding class wires with debounced listeners.
     */
    @OnClick({R.id.layout_back, R.id.tv_confirm_btn, R.id.tv_quotation_price,R.id.tv_car_address})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                onBackPressed();
                break;
            case R.id.tv_confirm_btn:
                //确认提交
                if (OtherUtils.isFastClick()) {
                    // Re-quotation skips the empty checks because initViewData already filled the
                    // price and city.
                    if (!TextUtils.isEmpty(mBtnText) && mBtnText.equals("重新报价")) {
                        reQuotation();
                    } else {
                        // tv_quotation_price is only filled in this mode by checkInput, which
                        // closes the sheet, so et_point and et_reducedprice exist by the time
                        // firstQuotation reads them.
                        if (TextUtils.isEmpty(tv_quotation_price.getText())){
                            Toast.makeText(this,"请输入优惠点数或金额",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (TextUtils.isEmpty(tv_car_address.getText())){
                            Toast.makeText(this,"请选择车源所在地",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        firstQuotation();
                    }
                }
                break;
            //车源所在地
            case R.id.tv_car_address:
                Intent intent_city = new Intent(this, CityActivity.class);
                intent_city.putExtra("isRegester",true);
                startActivityForResult(intent_city, 3);
                break;

            //车辆报价
            case R.id.tv_quotation_price:
                showQuotationBottomView();
                break;
        }
    }

    /**
     * 第一次报价
     */
    private void firstQuotation() {
        // Builds the new quotation: discount_point defaults to "0", while discount_amount and
        // remark are left out when empty.
        HashMap<String, String> map = new HashMap<>();
        map.put("quotation_id", mFindId);
        map.put("city_id", mCity.getId());
        if (!TextUtils.isEmpty(et_point.getText().toString())){
            map.put("discount_point", et_point.getText().toString());
        }else {
            map.put("discount_point","0");
        }
        String reducedprice = et_reducedprice.getText().toString();
        if (!TextUtils.isEmpty(reducedprice)){
            map.put("discount_amount",reducedprice);
        }
        String remark = et_note.getText().toString();
        if (!TextUtils.isEmpty(remark)){
            map.put("remark", remark);
        }

        // Creates the quotation with a PUT to the record's quotations path.
        VolleyManager.newInstance().GsonPutRequest(TAG, map, "https://api.example/ucenter/find_vehicle_prepayment/"
                + mFindId + "/quotations", JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // On Code 0 the screen broadcasts "updateFindVehiclesFragment", posts a
                // QuotationVehicleEvent and closes; other codes and errors give no feedback.
                int Code = jsonObject.getInteger("Code");
                if (Code == 0) {
                    Toast.makeText(QuotationVehicleActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    Intent updateIntent = new Intent();
                    updateIntent.setAction("updateFindVehiclesFragment");
                    QuotationVehicleActivity.this.sendBroadcast(updateIntent);
                    EventBus.getDefault().post(new QuotationVehicleEvent());
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }

    /**
     * 修改报价
     */
    private void reQuotation() {
        // Sends the edited quotation with a POST addressed by quotationsItem's id, so that entry
        // must have been found in initViewData.
        HashMap<String, String> map = new HashMap<>();
        map.put("quotation_id", mFindId);
        map.put("city_id", mCity.getId());
        // A null et_point means the sheet was never opened, so the stored discount values are sent
        // unchanged.
        if (et_point == null){
            String point = quotationsItem.getDiscount_point()+"";
            map.put("discount_point", point);
            String amount = quotationsItem.getDiscount_amount()+"";
            if (!TextUtils.isEmpty(amount)){
                map.put("discount_amount", amount);
            }
        }else {
            // An empty sheet field falls back to the value from the earlier quotation.
            if (TextUtils.isEmpty(et_point.getText().toString())){
                String point = quotationsItem.getDiscount_point()+"";
                map.put("discount_point", point);
            }else {
                map.put("discount_point", et_point.getText().toString());
            }
            String amount = quotationsItem.getDiscount_amount()+"";
            if (!TextUtils.isEmpty(et_reducedprice.getText().toString())){
                map.put("discount_amount",et_reducedprice.getText().toString());
            }else if (TextUtils.isEmpty(et_reducedprice.getText().toString()) && !TextUtils.isEmpty(amount)){
                map.put("discount_amount", amount);
            }
        }
        String remark = et_note.getText().toString();
        if (!TextUtils.isEmpty(remark)){
            map.put("remark", remark);
        }
        // Success handling is the same as in firstQuotation: toast, broadcast, event and finish.
        VolleyManager.newInstance().GsonPostRequest(TAG, map, "https://api.example/ucenter/find_vehicle_prepayment/"
                + "quotations" + "/" + quotationsItem.getId(), JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Logg.i("json",jsonObject.toJSONString());
                int Code = jsonObject.getInteger("Code");
                if (Code == 0) {
                    Toast.makeText(QuotationVehicleActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    Intent updateIntent = new Intent();
                    updateIntent.setAction("updateFindVehiclesFragment");
                    QuotationVehicleActivity.this.sendBroadcast(updateIntent);
                    EventBus.getDefault().post(new QuotationVehicleEvent());
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The data Intent is null when CityActivity returns without a result, and then the earlier
        // city is kept.
        if (requestCode == 3 && data != null) {
            mCity = (City) data.getSerializableExtra("city");
            if (mCity != null)
                tv_car_address.setText(mCity.getName());
        }
    }

    /**
     * 输入折点数推导最终报价 按小数点后一位来算
     * @param s
     */
    private void inputDiscountsPoint(Editable s) {
        // Called from afterTextChanged on et_point; it limits the input to one decimal and writes
        // the resulting final price into tv_finalprice.
        int posDot;
        //优惠点数只保留一位小数
        if (s.toString().trim().contains(".")) {
            posDot = s.toString().trim().indexOf(".");

            // A leading dot such as ".5" returns here without recomputing the price.
            if (posDot <= 0) return;

            // Example: "12.34" has posDot 2 and two decimals, so the character at index 4 is
            // removed, leaving "12.3". Changing the Editable runs this watcher again on the
            // shortened text.
            if (s.length() - posDot - 1 > 1) {
                s.delete(posDot + 2, posDot + 3);
            }
        }
        //优惠金额
        String discountAmount = et_reducedprice.getText().toString().trim();
        double tempPrice = 0;//临时存储
        //首先检测优惠点数输入框是否为空,检测输入是否为"-"
        if (!TextUtils.isEmpty(s) && !s.toString().substring(s.toString().length() - 1, s.toString().length()).equals("-")) {
            // More than 100 points clears the field; the setText below re-enters this method with
            // empty text.
            if (Double.parseDouble(s.toString()) > 100) {
                Toast.makeText(this, "最终报价必须大于0", Toast.LENGTH_SHORT).show();
                et_point.setText("");
                if (!TextUtils.isEmpty(discountAmount)) {
                    tempPrice = mGuidePrice - Double.parseDouble(discountAmount) / 10000.0000;
                }
            }else  {
                // Example: guide 25 with 2 points gives 25 - 0.5 = 24.5; an amount of 5000 yuan
                // then subtracts 0.5, giving 24.
                tempPrice = mGuidePrice - (mGuidePrice * Double.parseDouble(s.toString().trim())) / 100;
                //检测优惠金额输入框是否为空
                if (!TextUtils.isEmpty(discountAmount)) {
                    //指导价--优惠点数--优惠金额 = 最终报价
                    tempPrice = tempPrice - Double.parseDouble(discountAmount) / 10000.0000;
                }
                // A non-positive result clears the points and falls back to the price less the
                // amount alone, or the guide price if there is no amount.
                if (tempPrice <= 0){
                    Toast.makeText(this, "最终报价必须大于0", Toast.LENGTH_SHORT).show();
                    et_point.setText("");
                    if (!TextUtils.isEmpty(discountAmount)) {
                        tempPrice = mGuidePrice - Double.parseDouble(discountAmount) / 10000.0000;
                    }else {
                        tempPrice = mGuidePrice;
                    }
                }
            }
        } else {
            //如果为空
            if (!TextUtils.isEmpty(discountAmount)) {
                tempPrice = mGuidePrice - Double.parseDouble(discountAmount) / 10000.0000;
            }
        }
        // A zero result means nothing was applied, so the raw guide price is shown, for example
        // "25.0万".
        if (0 != tempPrice) {
            tv_finalprice.setText(mFormater2.format(tempPrice) + "万");
        } else {
            tv_finalprice.setText(mGuidePrice + "万");
        }
    }

    /**
     * 输入优惠额
     * 优惠点数不为空时 判断优惠额
     * @param s
     */
    private void inputDiscountsPrice(Editable s) {
        // The mirror of inputDiscountsPoint for the amount field, which is entered in yuan and
        // divided by 10000 to get 万.
        String declinePoint = et_point.getText().toString().trim();
        double tempPrice = 0;//临时存储,给tv_finalprice
        //首先检测优惠金额输入框是否为空,检测输入是否为"-"
        if (!TextUtils.isEmpty(s) && !s.toString().substring(s.toString().length() - 1, s.toString().length()).equals("-")) {
            //检测输入的优惠金额，不应该比指导价，如果比指导价高，则提示
            if ( (Double.parseDouble(s.toString()) / 10000.0000) >= mGuidePrice) {
                Toast.makeText(this, "最终报价必须大于0", Toast.LENGTH_SHORT).show();
                et_reducedprice.setText("");
                if (!TextUtils.isEmpty(declinePoint)){
                    tempPrice = mGuidePrice - (mGuidePrice * Double.parseDouble(declinePoint)) / 100;
                }
            } else if (!TextUtils.isEmpty(declinePoint)){
                tempPrice = mGuidePrice - (mGuidePrice * Double.parseDouble(declinePoint)) / 100;
                // With points set, the amount must stay below the price left after the points;
                // otherwise the field is cleared.
                if ((Double.parseDouble(s.toString().trim()) / 10000.0000) >= tempPrice){
                    Toast.makeText(this, "最终报价必须大于0", Toast.LENGTH_SHORT).show();
                    et_reducedprice.setText("");
                }else{
                    tempPrice = tempPrice - Double.parseDouble(s.toString().trim())/10000.0000;
                }

            }else {
                tempPrice = mGuidePrice - Double.parseDouble(s.toString().trim()) / 10000.0000;
            }
        }else {
            //如果为空
            if (!TextUtils.isEmpty(declinePoint)){
                tempPrice = mGuidePrice - (mGuidePrice * Double.parseDouble(declinePoint)) / 100;
            }
        }
        // As with the points field, a zero result shows the unformatted guide price.
        if (tempPrice != 0){
            tv_finalprice.setText(mFormater2.format(tempPrice) + "万");
        }else {
            tv_finalprice.setText(mGuidePrice+"万");
        }

    }

    /**
     * 给BottomView注册点击事件
     */
    private void showQuotationBottomView() {
        // A new sheet and new listeners are built on every tap, so the discount fields start empty
        // each time.
        mCustomBottomView = new CustomBottomView(this, R.layout.layout_bottom_quotation);
        // The sheet can't be dismissed by back or an outside tap, only by its two buttons.
        mCustomBottomView.setCancelable(false);
        final TextView tv_bottomview_cancel = (TextView) mCustomBottomView.findViewById(R.id.tv_bottomview_cancel);
        final TextView tv_bottomview_ok = (TextView) mCustomBottomView.findViewById(R.id.tv_bottomview_ok);
        tv_finalprice = (TextView) mCustomBottomView.findViewById(R.id.tv_finalprice);
        TextView tv_guideprice = (TextView) mCustomBottomView.findViewById(R.id.tv_guideprice);
        et_point = (EditText) mCustomBottomView.findViewById(R.id.et_point);
        et_reducedprice = (EditText) mCustomBottomView.findViewById(R.id.et_reducedprice);
        tv_finalprice.setText(mFormater2.format(mGuidePrice) + "万");
        tv_guideprice.setText("指导价：" + mFormater.format(mGuidePrice) + "万");

        // Both fields share MoreTextWatcher, which sends each one to its own recompute method by
        // view id.
        et_point.addTextChangedListener(new MoreTextWatcher(et_point));
        et_point.clearFocus();
        et_reducedprice.addTextChangedListener(new MoreTextWatcher(et_reducedprice));
        et_reducedprice.clearFocus();
        tv_bottomview_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomBottomView.dismiss();
                UIHelper.closeSofrKeyboard(QuotationVehicleActivity.this);
            }
        });
        tv_bottomview_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInput();
                UIHelper.closeSofrKeyboard(QuotationVehicleActivity.this);
            }
        });
        mCustomBottomView.show();
        // Opens the keyboard on the points field at once.
        UIHelper.showSofrKeyboard(this, et_point);
    }

    /**
     * 检测输入框
     */
    private void checkInput() {
        // Copies the sheet's result to tv_quotation_price; with both fields empty the guide price
        // is used.
        String point = et_point.getText().toString().trim();
        String reducedprice = et_reducedprice.getText().toString().trim();
        //如果都为空的话，直接显示指导价就行了
        if (TextUtils.isEmpty(point) && TextUtils.isEmpty(reducedprice)){
            tv_quotation_price.setText(mFormater2.format(mGuidePrice));
            tv_show_wan.setText("万");
        }else {
            String price = tv_finalprice.getText().toString().trim();
            // Strips the trailing "万" that the recompute methods add, so "24万" parses to 24.
            double substringPrice = Double.parseDouble(price.substring(0, price.length() - 1));
            tv_quotation_price.setText(mFormater2.format(substringPrice));
            tv_show_wan.setText("万");
        }
        mCustomBottomView.dismiss();
    }

    /**
     * One watcher class serves et_note, et_point and et_reducedprice, choosing its action by the
     * id of the view it was built with.
     */
    private class MoreTextWatcher implements TextWatcher {
        private EditText view;

        public MoreTextWatcher(EditText view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (view.getId()) {
                case R.id.et_note:
                    int length = view.getText().length();
                    // A length of 301 or more still shows "300".
                    tv_input_number.setText(length < 301 ? length + "" : "300");
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the two discount fields recompute the price, and they do it after the edit,
            // when s is the editable final text.
            switch (view.getId()) {
                case R.id.et_point:
                    inputDiscountsPoint(s);
                    break;
                case R.id.et_reducedprice:
                    inputDiscountsPrice(s);
                    break;
            }
        }
    }
}
