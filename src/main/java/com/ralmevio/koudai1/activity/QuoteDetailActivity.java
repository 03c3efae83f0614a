/*
 * Shows one seller's quotation on a car-finding request and lets the viewer open a deal, a chat or
 * the seller's profile. init reads the login user and the "find_id" and "user_id" extras, then
 * requestNet loads the request from the server. On Code 0 the "find" object is parsed into
 * mFindVehicle, and initViewData fills the views and derives the quotation, colors and title that
 * the click handlers reuse. The deal and chat handlers return early until a response has supplied
 * a quotation matching user_id. A delivered QuotationVehicleEvent repeats the load.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.common.AppContext;
import com.ralmevio.koudai1.event.QuotationVehicleEvent;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.FindVehiclesItem;
import com.ralmevio.koudai1.model.QuotationsItem;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.glide.GlideUtil;
import com.ralmevio.koudai1.ui.roundimage.CircleImageView;
import com.ralmevio.koudai1.utils.TimeUtils;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 报价详情界面
 */
public class QuoteDetailActivity extends BaseFragmentActivity {

    public static final String TAG = "QuoteDetailActivity";

    /**
     * Dismissed and cleared by whichever listener runs, so a later response does not dismiss it
     * again.
     */
    private LoadingDialog loadingDialog;
    private String mFindId;
    private String userId;
    private DecimalFormat mFormater;
    private FindVehiclesItem mFindVehicle;
    private QuotationsItem quotationsItem;
    private String vehicleTitle;
    /**
     * Stays false when nobody is logged in; users flagged inside are refused when starting a deal.
     */
    private boolean is_inside;

    /**
     * Color texts and ids derived in initViewData; an id is an empty string when that side's color
     * was entered as custom text.
     */
    private String vehicle_color;
    private String currentUserId;
    private String color_out_id;
    private String color_in_id;
    private String color_out;
    private String color_in;

    @BindView(R.id.img_header)
    CircleImageView img_header;

    @BindView(R.id.below_btn_view)
    RelativeLayout below_btn_view;
    @BindView(R.id.rl_user_view)
    RelativeLayout rl_user_view;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_user_address)
    TextView tv_user_address;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_show_wan)
    TextView tv_show_wan;
    @BindView(R.id.tv_note)
    TextView tv_note;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_brand)
    TextView tv_brand;
    @BindView(R.id.tv_brand_detail)
    TextView tv_brand_detail;
    @BindView(R.id.tv_validity_period)
    TextView tv_validity_period;

    @BindView(R.id.tv_quote_btn)
    TextView tv_quote_btn;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindArray(R.array.dialog_tichearea2)
    String[] tichearea2;
    @BindArray(R.array.dialog_tichearea_code2)
    String[] tichearea_code2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote_detail);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Requires at least one integer digit and allows up to four decimals, dropping trailing
        // zeros. Prices divided by 10000.0 therefore read in units of ten thousand: 235000 becomes
        // "23.5" and 200000 becomes "20".
        mFormater = new DecimalFormat("#0.####");
        User user = AppContext.getInstance().getLoginUser();
        if (user != null) {
            currentUserId = user.getUser_id();
            is_inside = user.isIs_inside();
        }
        mFindId = getIntent().getStringExtra("find_id");
        userId = getIntent().getStringExtra("user_id");

        initView();

        requestNet();
    }

    private void requestNet() {
        String url = "https://client.app.example/ucenter/find_vehicles/" + mFindId;
        VolleyManager.newInstance().GsonGetRequest(TAG, url,
                JSONObject.class, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }

                        if (response != null) {
                            try {
                                // getInteger returns a boxed value, so a missing "Code" throws on
                                // unboxing. Like anything thrown inside initViewData, it is
                                // reported by the catch and leaves the views partly filled.
                                int Code = response.getInteger("Code");
                                // Only Code 0 with both Data and find present is applied. Any
                                // other code or shape is dropped without a message, and the views
                                // keep their previous content.
                                if (Code == 0) {
                                    JSONObject Data = response.getJSONObject("Data");
                                    if (Data != null) {
                                        JSONObject find = Data.getJSONObject("find");
                                        if (find != null) {
                                            mFindVehicle = JSONObject.parseObject(find.toJSONString(), FindVehiclesItem.class);
                                            if (mFindVehicle != null) {
                                                initViewData();
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                Toast.makeText(QuoteDetailActivity.this, "获取寻车详情失败", Toast.LENGTH_SHORT).show();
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
     * Reloads the whole request on the main thread, so initViewData runs again over the already
     * filled views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRreshEvent(QuotationVehicleEvent event) {
        requestNet();
    }

    private void initViewData() {
        // The seller block and bottom buttons appear only for a non-empty user_id that is not the
        // logged-in user. With nobody logged in, currentUserId is null, so any non-empty id shows
        // them.
        if (!TextUtils.isEmpty(userId) && !userId.equals(currentUserId)) {
            rl_user_view.setVisibility(View.VISIBLE);
            below_btn_view.setVisibility(View.VISIBLE);
        } else {
            rl_user_view.setVisibility(View.GONE);
            below_btn_view.setVisibility(View.GONE);
        }

        List<QuotationsItem> list = mFindVehicle.getQuotations();
        // There is no break, so the last quotation whose user_id matches wins. If none matches,
        // quotationsItem keeps its previous value, and if that is null, the date is left unset.
        for (QuotationsItem item : list) {
            if (item.getUser_id().equals(userId)) {
                quotationsItem = item;

                GlideUtil.setImg_Header(QuoteDetailActivity.this, item.getAvatar_url(), img_header);

                tv_name.setText(item.getRealname());
                tv_user_address.setText(item.getCompany_short_name() + "-" + item.getCity_name());
                // Quotation price in units of ten thousand, formatted by mFormater.
                tv_price.setText("" + mFormater.format(item.getQuotation_price() / 10000.0));
                tv_note.setText(TextUtils.isEmpty(item.getRemark()) ? "--" : item.getRemark());

                // Expiry is stored in seconds, hence the division of currentTimeMillis. Nothing
                // sets the button visible again, so once an expired quotation hides it, a refresh
                // keeps it hidden.
                if (quotationsItem.getExpired_date() < System.currentTimeMillis() / 1000) {
                    tv_quote_btn.setVisibility(View.GONE);
                }
            }
        }

        if (quotationsItem != null) {
            tv_date.setText(TimeUtils.formartTime(quotationsItem.getLast_modified_date()));
        }

        // Dropping the decimal point turns the formatted price into bare digits: 235800 formats as
        // "23.58" and is shown as "2358".
        String replacePrivce = mFormater.format(mFindVehicle.getVehicle_price() / 10000.0).replace(".", "");
        tv_brand.setText(mFindVehicle.getVehicle_title() + " " + replacePrivce);

        // Each non-matching code writes the fallback text, and a match overwrites it and stops the
        // loop. The result is the matching area name or "全国", and with an empty code array the
        // text is left as it was. A null receiving_area_code throws, which lands in the onResponse
        // catch.
        for (int i = 0; i < tichearea_code2.length; i++) {
            if (mFindVehicle.getReceiving_area_code().equals(tichearea_code2[i])) {
                tv_address.setText(tichearea2[i]);
                break;
            } else {
                tv_address.setText("全国");
            }
        }

        // Each side of the color comes either from free text, with its id left empty, or from a
        // color object; vehicle_color joins them as "outside / inside". The outside id comes from
        // getId and the inside one from getCode. Only a custom outside color appends "#" and the
        // formatted price to vehicleTitle, giving "X#23.5" for a price of 235000.
        if (mFindVehicle.getPrepayment().isIs_custom_outside()) {
            vehicle_color = mFindVehicle.getPrepayment().getCustom_outside();
            color_out_id = "";
            color_out = mFindVehicle.getPrepayment().getCustom_outside();
            vehicleTitle = mFindVehicle.getVehicle_title() + "#" + mFormater.format(mFindVehicle.getVehicle_price() / 10000.0);
        } else {
            vehicle_color = mFindVehicle.getPrepayment().getOutside_color().getName();
            color_out_id = mFindVehicle.getPrepayment().getOutside_color().getId();
            color_out = mFindVehicle.getPrepayment().getOutside_color().getName();
            vehicleTitle = mFindVehicle.getVehicle_title();
        }

        if (mFindVehicle.getPrepayment().isIs_custom_inside()) {
            vehicle_color = vehicle_color + " / " + mFindVehicle.getPrepayment().getCustom_inside();
            color_in_id = "";
            color_in = mFindVehicle.getPrepayment().getCustom_inside();
        } else {
            vehicle_color = vehicle_color + " / " + mFindVehicle.getPrepayment().getInside_color().getName();
            color_in_id = mFindVehicle.getPrepayment().getInside_color().getCode();
            color_in = mFindVehicle.getPrepayment().getInside_color().getName();
        }

        String city = mFindVehicle.getPrepayment().getCity().getName();

        // Reads like "red / black，卖" followed by the sale city name.
        tv_brand_detail.setText(vehicle_color + "，卖" + city);
        tv_validity_period.setText("3天");
    }

    private void initView() {
        tv_title.setText("报价详情");
    }

    @OnClick({R.id.layout_back, R.id.tv_communication, R.id.rl_user_view, R.id.tv_quote_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                onBackPressed();
                break;
            case R.id.tv_quote_btn:
                // Both values are set only by a successful response with a quotation matching
                // user_id, so no deal can start before that.
                if (mFindVehicle == null || quotationsItem == null) {
                    break;
                }
                // Users flagged inside only get a notice. Everyone else passes the seller,
                // vehicle, both prices and the color data derived in initViewData to
                // UIHelper.startDeal.
                if (!is_inside) {
                    UIHelper.startDeal(this, userId, mFindVehicle.getVehicle_id(), vehicleTitle, mFindVehicle.getVehicle_price(), quotationsItem.getQuotation_price(), vehicle_color, color_out_id, color_in_id);
                } else {
                    Toast.makeText(this, "口袋专员暂时还不能发起订单哦～", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_communication:
                // quotationsItem is only set while walking mFindVehicle's quotations, so a
                // non-null value also means mFindVehicle is set for the lines below.
                if (quotationsItem == null) {
                    break;
                }
                Intent intent = new Intent();
                intent.putExtra("cardFindId", mFindId);
                intent.putExtra("cardSellCity", mFindVehicle.getPrepayment().getCity().getName());
                intent.putExtra("cardVehicle", mFindVehicle.getVehicle_title());
                intent.putExtra("cardVehicleColorOut", color_out);
                intent.putExtra("cardVehicleColorOutId", color_out_id);
                intent.putExtra("cardVehicleColorIn", color_in);
                intent.putExtra("cardVehicleColorInId", color_in_id);
                intent.putExtra("cardDownPayment", "" + mFindVehicle.getPrepayment().getAmount());
                // Chat ids are "im" plus the user id with hyphens removed, so "a1-b2" becomes
                // "ima1b2". The matched quotation's user id equals userId, so this agrees with the
                // chat target passed below.
                intent.putExtra("cardSellerImId", "im" + quotationsItem.getUser_id().replace("-", ""));
                intent.putExtra("cardSellerUserId", quotationsItem.getUser_id());
                intent.putExtra("cardVehicleId", mFindVehicle.getVehicle_id());
                // The guide price is sent in units of ten thousand, while the quotation price
                // below is sent unscaled.
                intent.putExtra("cardGuidePrice", mFormater.format(mFindVehicle.getVehicle_price() / 10000.0));
                intent.putExtra("cardQuotationPrice", "" + quotationsItem.getQuotation_price());

                UIHelper.intoChatFragment_quotationfeedback(this, "im" + userId.replace("-", ""), quotationsItem.getRealname(), quotationsItem.getAvatar_url(),
                        quotationsItem.getCompany_short_name() + "-" + quotationsItem.getCity_name(), quotationsItem.getMobile(), UIHelper.isApproved(quotationsItem.getApproved_status_code()), intent);
                break;
            case R.id.rl_user_view:
                // The profile opens from userId alone, so this works before any response has
                // arrived.
                Intent i = new Intent(this, PersonalHomepageActivity.class);
                i.putExtra("user_id", userId);
                startActivity(i);
                break;
        }
    }
}
