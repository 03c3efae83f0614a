/*
 * Shows one vehicle-search request with its deposit details and lets the logged-in dealer quote on
 * it. onCreate binds views and resource arrays, registers on the EventBus and calls init. init
 * reads the find id from the intent and the logged-in user before getFindDetail fetches the
 * record. A successful response is parsed into findVehicle, and initViewData turns its codes into
 * labels through paired resource arrays and fills the detail fields. findVehicle and currentUserId
 * are shared state, read later by the click handler and the quotation lookup, and a
 * QuotationVehicleEvent repeats the fetch.
 */
package com.ralmevio.koudai1.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.kongzue.dialog.v2.SelectDialog;
import com.mic.etoast2.Toast;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.common.AppContext;
import com.ralmevio.koudai1.event.QuotationVehicleEvent;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.City;
import com.ralmevio.koudai1.model.FindVehiclesItem;
import com.ralmevio.koudai1.model.QuotationsItem;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.glide.GlideUtil;
import com.ralmevio.koudai1.utils.Logg;
import com.ralmevio.koudai1.utils.OtherUtils;
import com.ralmevio.koudai1.utils.TimeUtils;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DepositVehicleDetailActivity extends BaseFragmentActivity {

    public static final String TAG = "DepositVehicleDetailActivity";
    /**
     * Id from the "find_id" intent extra; it is appended to the detail URL and passed on to
     * QuoteDetailActivity.
     */
    private String mFindId;
    /**
     * Null until a response parses successfully, so the quote button opens nothing before then;
     * each refetch replaces it.
     */
    private FindVehiclesItem findVehicle;
    /**
     * At most one loading dialog is kept: getFindDetail dismisses an earlier one before showing a
     * new one, and both response listeners clear it.
     */
    private LoadingDialog loadingDialog;
    private City city;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_brand_icon)
    ImageView iv_brand_icon;

    @BindView(R.id.vehicle_quote_view)
    RelativeLayout vehicle_quote_view;
    @BindView(R.id.tv_quote)
    TextView tv_quote;
    @BindView(R.id.tv_quote_btn)
    TextView tv_quote_btn;

    @BindView(R.id.tv_title_below)
    TextView tv_title_below;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_exterior)
    TextView tv_exterior;
    @BindView(R.id.tv_deposit)
    TextView tv_deposit;
    @BindView(R.id.tv_deal_price)
    TextView tv_deal_price;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_production_date)
    TextView tv_production_date;
    @BindView(R.id.tv_formalities)
    TextView tv_formalities;
    @BindView(R.id.tv_invoice_type)
    TextView tv_invoice_type;
    @BindView(R.id.tv_claim)
    TextView tv_claim;
    @BindView(R.id.tv_accept_code)
    TextView tv_accept_code;
    @BindView(R.id.tv_receive_car_date)
    TextView tv_receive_car_date;
    @BindView(R.id.tv_receive_car_area)
    TextView tv_receive_car_area;
    @BindView(R.id.tv_client_info)
    TextView tv_client_info;
    @BindView(R.id.tv_note)
    TextView tv_note;

    @BindView(R.id.vehicle_message_view)
    LinearLayout vehicle_message_view;
    @BindView(R.id.tv_message_title)
    TextView tv_message_title;
    @BindView(R.id.tv_message_detail)
    TextView tv_message_detail;

    @BindView(R.id.ll_my_quotation_view)
    LinearLayout ll_my_quotation_view;
    @BindView(R.id.tv_quotation)
    TextView tv_quotation;
    @BindView(R.id.tv_quotation_date)
    TextView tv_quotation_date;

    /**
     * Paired arrays: each *_code array is matched against a code from the response, and the label
     * at the same index in its partner array is shown, so both arrays of a pair must keep the same
     * length and order.
     */
    @BindArray(R.array.dialog_vehiclestatus_code)
    String[] vehiclestatus_code;
    @BindArray(R.array.dialog_vehiclestatus)
    String[] vehiclestatus;
    @BindArray(R.array.dialog_formality_code)
    String[] formality_code;
    @BindArray(R.array.dialog_formality_status)
    String[] formality_status;
    @BindArray(R.array.dialog_billtype_code)
    String[] billtype_code;
    @BindArray(R.array.dialog_billtypes)
    String[] billtypes;
    @BindArray(R.array.dialog_dianchedianpiao_code)
    String[] dianchedianpiao_code;
    @BindArray(R.array.dialog_dianchedianpiao)
    String[] dianchedianpiao;
    @BindArray(R.array.dialog_productdate_code)
    String[] productdate_code;
    @BindArray(R.array.dialog_productdate)
    String[] productdate;
    @BindArray(R.array.dialog_tichearea2)
    String[] tichearea2;
    @BindArray(R.array.dialog_tichearea_code2)
    String[] tichearea_code2;

    private User user;
    /**
     * Null when no user is logged in; it identifies the viewer's own quotation in initViewData and
     * is passed to QuoteDetailActivity.
     */
    private String currentUserId;

    /**
     * mFormater keeps exactly two decimals ("#0.00"), while mFormater2 shows up to four and drops
     * trailing zeros ("#0.####"); both are applied to amounts divided by 10000.
     */
    private DecimalFormat mFormater;
    private DecimalFormat mFormater2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_vehicle_detail);
        ButterKnife.bind(this);
        // onDestroy undoes this registration, so the bus no longer holds the destroyed activity.
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void init() {
        mFormater = new DecimalFormat("#0.00");
        mFormater2 = new DecimalFormat("#0.####");
        mFindId = getIntent().getStringExtra("find_id");
        // The user is read before requestNet, so currentUserId is already set when initViewData
        // looks for the viewer's own quotation.
        user = AppContext.getInstance().getLoginUser();
        if(user != null){
            currentUserId = user.getUser_id();
        }
        initView();
        requestNet();
    }

    private void initView() {
        tv_title.setText("寻车详情");

    }

    private void requestNet() {
        getFindDetail();

    }

    /**
     * GETs the detail for mFindId; on success it fills the screen through initViewData, and on a
     * network error it only dismisses the loading dialog, with no message.
     */
    private void getFindDetail() {
        // Dismissing first keeps repeated calls, such as one from the refresh event, from stacking
        // dialogs.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = UIHelper.showLoadingDialog(this);
        VolleyManager.newInstance().GsonGetRequest(TAG,
                "https://api.example/ucenter/find_vehicles/" + mFindId,
                JSONObject.class, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Logg.i("json", response.toJSONString());
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        if (response != null) {
                            try {
                                // A missing "Code" makes unboxing throw, which the catch below
                                // reports. Any non-zero code is ignored without feedback.
                                int Code = response.getInteger("Code");
                                if (Code == 0) {
                                    JSONObject Data = response.getJSONObject("Data");
                                    if (Data != null) {
                                        // The record sits at Data.find; if Data or find is
                                        // missing, the screen stays as it was and no message is
                                        // shown.
                                        JSONObject find = Data.getJSONObject("find");
                                        if (find != null) {
                                            // Re-serialising and parsing maps the JSON object onto
                                            // FindVehiclesItem by property name.
                                            findVehicle =
                                                    JSONObject.parseObject(find.toJSONString(),
                                                            FindVehiclesItem.class);
                                            if (findVehicle != null) {
                                                // initViewData runs inside this try. Any exception
                                                // it throws is reported below, leaving the screen
                                                // partly filled.
                                                initViewData();
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                Toast.makeText(DepositVehicleDetailActivity.this, "获取寻车详情失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors give no feedback; any content already shown stays on screen.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                    }
                });
    }

    /**
     * Fills the views from findVehicle. getPrepayment() and getFind_user() are dereferenced
     * without checks, and any exception here is caught by the response listener in getFindDetail.
     */
    private void initViewData() {
        // Already quoted: show the own-quotation row and relabel the button, whose text is later
        // passed to QuotationVehicleActivity.
        if(findVehicle.isIs_quoted()){
            ll_my_quotation_view.setVisibility(View.VISIBLE);
            tv_quote_btn.setText("重新报价");
            // Every quotation whose user id equals currentUserId overwrites the row, so the last
            // match wins. The price is divided by 10000 and shown in 万 with up to four decimals:
            // 123500 gives "12.35万" and 120000 gives "12万".
            for(QuotationsItem item : findVehicle.getQuotations()){
                if(item.getUser_id().equals(currentUserId)){
                    tv_quotation_date.setText("有效期:" + TimeUtils.getMonthDay(item.getExpired_date()));
                    tv_quotation.setText(mFormater2.format(item.getQuotation_price() / 10000.00) + "万");
                    city = item.getVehicle_city();
                }
            }
            
        }else{
            tv_quote_btn.setText("立即报价");
            ll_my_quotation_view.setVisibility(View.GONE);
        }

        GlideUtil.setImg_Small(this, findVehicle.getBrand_icon(), iv_brand_icon);
        String privce_text = mFormater.format(findVehicle.getVehicle_price() / 10000.00)
                .replace(".", "");
        tv_title_below.setText(findVehicle.getVehicle_title() + " " + privce_text);

        String date_text = TimeUtils.formartTime(findVehicle.getPrepayment().getPayment_date());
        tv_date.setText(date_text);

        // Exterior then interior, each taken from the custom text when its flag is set and from
        // the colour's name otherwise, joined by " / ".
        String exterior_text = "";
        if(findVehicle.getPrepayment().isIs_custom_outside()){
            exterior_text = findVehicle.getPrepayment().getCustom_outside();
        }else{
            exterior_text = findVehicle.getPrepayment().getOutside_color().getName();
        }
        if(findVehicle.getPrepayment().isIs_custom_inside()){
            exterior_text = exterior_text + " / " + findVehicle.getPrepayment().getCustom_inside();
        }else{
            exterior_text = exterior_text + " / " +  findVehicle.getPrepayment().getInside_color().getName();
        }
        tv_exterior.setText(exterior_text);
        tv_deposit.setText(findVehicle.getPrepayment().getAmount() + "元");
        // Deal price in 万 with two decimals: 235000 becomes "23.50万".
        tv_deal_price.setText(mFormater.format(findVehicle.getPrice() / 10000.00) + "万");
        tv_city.setText(findVehicle.getPrepayment().getCity().getName());

        // Each loop scans the whole code array. No match leaves the view's current text, and a
        // repeated code lets the later label win.
        for (int i = 0; i < vehiclestatus_code.length; i++) {
            if (findVehicle.getVehicle_status_code().equals(vehiclestatus_code[i])) {
                tv_status.setText(vehiclestatus[i]);
            }
        }
        for (int i = 0; i < productdate_code.length; i++) {
            if (findVehicle.getProduction_date_code().equals(productdate_code[i])) {
                tv_production_date.setText(productdate[i]);
            }
        }
        for (int i = 0; i < formality_code.length; i++) {
            if (findVehicle.getPrepayment().getFormality_status_code().equals(formality_code[i])) {
                tv_formalities.setText(formality_status[i]);
            }
        }
        // An empty bill type code means no restriction, so 不限 is shown without searching.
        if (!TextUtils.isEmpty(findVehicle.getPrepayment().getBill_type_code())) {
            for (int i = 0; i < billtype_code.length; i++) {
                if (findVehicle.getPrepayment().getBill_type_code().equals(billtype_code[i])) {
                    tv_invoice_type.setText(billtypes[i]);
                }
            }
        } else {
            tv_invoice_type.setText("不限");
        }
        for (int i = 0; i < dianchedianpiao_code.length; i++) {
            if (findVehicle.getPrepayment().getTicket_type_code().equals(dianchedianpiao_code[i])) {
                tv_claim.setText(dianchedianpiao[i]);
            }
        }
        // Nationwide unless a matching area is found
        tv_receive_car_area.setText("全国");
        for (int i = 0; i < tichearea_code2.length; i++) {
            if (findVehicle.getReceiving_area_code().equals(tichearea_code2[i])) {
                tv_receive_car_area.setText(tichearea2[i]);
            }
        }

        int insurance_type = findVehicle.getPrepayment().getInsurance_type();
        // 0 shows "--", 1 shows 是 (yes), and any other value shows 否 (no).
        String insurance_text = insurance_type == 0 ? "--" : insurance_type == 1 ? "是" : "否";
        tv_accept_code.setText(insurance_text);

        String receive_vehicle_time = findVehicle.getPrepayment().getReceive_vehicle_time();
        // An empty receive time shows "--".
        tv_receive_car_date.setText(receive_vehicle_time.equals("") ? "--" : receive_vehicle_time);

        int customer_type = findVehicle.getPrepayment().getCustomer_type();
        // 0 shows "--", 1 shows 公户 (corporate account), and any other value shows 个人 (individual).
        String customer_text = customer_type == 0 ? "--" : customer_type == 1 ? "公户" : "个人";
        tv_client_info.setText(customer_text);

        String note = TextUtils.isEmpty(findVehicle.getRemark()) ? "--" : findVehicle.getRemark();
        tv_note.setText(note);

        String city_name = findVehicle.getFind_user().getCity_name();
        // Drops the last character of the city name, so "上海市" becomes "上海"; an empty name leaves
        // the message title and detail untouched.
        if (!TextUtils.isEmpty(city_name)) {
            city_name = city_name.substring(0, city_name.length() - 1);
            tv_message_title.setText("来自 " + city_name + " 的寻车消息");
            String message = "共寻车" + findVehicle.getFind_user().getFind_count() + "次 成交"
                    + findVehicle.getFind_user().getOrder_count() + "次";
            tv_message_detail.setText(message);
        }

        // Concatenating with "" hands setText text, so a numeric count is not read as a
        // string-resource id.
        tv_quote.setText("" + findVehicle.getQuotation_count());
    }

    /**
     * Any QuotationVehicleEvent, including one still held as sticky when this activity registers,
     * reloads the detail on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRreshEvent(QuotationVehicleEvent event) {
        getFindDetail();
    }

    /**
     * Asks the user to get certified before quoting: 稍后再说 only closes the dialog, and 立即认证 opens
     * ApproveActivity.
     */
    private void showDialog() {
        SelectDialog.show(this, "提示", "您还不是口袋认证用户，完成认证后可报价。", "稍后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        }, "立即认证", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(ApproveActivity.class);
                dialog.dismiss();
            }
        });
    }

    /**
     * Handles back, quote and my-quotation clicks, all routed here by the view binding.
     */
    @OnClick({R.id.layout_back, R.id.tv_quote_btn, R.id.rl_my_quotation_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                onBackPressed();
                break;
            case R.id.tv_quote_btn:
                // Proceeds only when OtherUtils.isFastClick() returns true. No login, or an
                // approval code other than "approved", shows the certification prompt. Otherwise
                // the quote screen opens once findVehicle is loaded, receiving the button label
                // and the record's own id.
                if (OtherUtils.isFastClick()) {
                    if (user != null) {
                        if (!user.getApproved_status_code().equals("approved")) {
                            showDialog();
                        } else if (findVehicle != null) {
                            Intent intent = new Intent(this, QuotationVehicleActivity.class);
                            intent.putExtra("btn_text", tv_quote_btn.getText().toString());
                            intent.putExtra("find_id", findVehicle.getId());
                            startActivity(intent);
                        }
                    } else {
                        showDialog();
                    }

                }
                break;
            case R.id.rl_my_quotation_btn:
                // Opens the viewer's quotation detail with the intent's find id and currentUserId,
                // which is null when nobody is logged in. This case has no break and runs on into
                // default, which only breaks.
                Intent intent = new Intent(this,QuoteDetailActivity.class);
                intent.putExtra("find_id", mFindId);
                intent.putExtra("user_id", currentUserId);
                startActivity(intent);

            default:
                break;
        }

    }
}
