/*
 * Shows the details of one purchasing trade, including payee, payment type and payment time.
 * onCreate reads the "trade_id" and "category_code" extras, binds the views and calls
 * getTradeDetail only for a non-empty trade_id. The response's Data object is parsed into
 * TradePurchasingDatas. initViewData then picks one of four records by category_code and
 * action_code before filling the labels. Errors store text in Msg and post message 1 to handler,
 * which shows it as a warning.
 */
package com.ralmevio.koudai1.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.TradePurchasingDatas;
import com.ralmevio.koudai1.model.TradePurchasingDetail;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.sneaker.Sneaker;
import com.ralmevio.koudai1.utils.Logg;
import com.ralmevio.koudai1.utils.TimeUtils;

import java.text.DecimalFormat;

public class TradeDetaiPurchasingOutActivity extends BaseFragmentActivity {
    public static final String TAG = "TradeDetaiPurchasingOutActivity";
    private String trade_id;
    private String category_code;
    /**
     * Compared with "refund" in initViewData to choose between the refund record and the regular
     * record.
     */
    private String action_code;
    @BindView(R.id.layout_back)
    LinearLayout layout_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_statue)
    TextView tvStatue;
    @BindView(R.id.tv_waternumber)
    TextView tvWaternumber;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.str_id_number)
    TextView str_id_number;
    @BindView(R.id.tv_id_number)
    TextView tv_id_number;
    @BindView(R.id.tv_payee)
    TextView tv_payee;
    @BindView(R.id.tv_pay_type)
    TextView tv_pay_type;
    @BindView(R.id.tv_pay_time)
    TextView tv_pay_time;

    /**
     * Assigned only after a response with Code 0 and a Data object, and read by initViewData
     * without a null check.
     */
    private TradePurchasingDatas mTradeDetail;
    private LoadingDialog loadingDialog;

    private DecimalFormat format;
    /**
     * Written by the listeners just before sendEmptyMessage(1) and read by handler when that
     * message is delivered.
     */
    private String Msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tradedetail_purchasingout);
        ButterKnife.bind(this);

        // Commas every three digits and exactly two decimals: 0 becomes "0.00", 1234567.891
        // becomes "1,234,567.89".
        format = new DecimalFormat(",##0.00");

        trade_id = getIntent().getStringExtra("trade_id");
        category_code = getIntent().getStringExtra("category_code");

        tv_title.setText("交易详情");
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // With no trade_id, no request runs and the labels keep their layout text.
        if(!TextUtils.isEmpty(trade_id)){
            getTradeDetail();
        }
    }

    private void initViewData() {
        TradePurchasingDetail mDetail = null;

        // Two keys pick one of four records. category_code "owner_purchasing" chooses the owner
        // pair and any other value the order pair; action_code "refund" then chooses the refund
        // record of that pair.
        if ("owner_purchasing".equals(category_code)) {
            if ("refund".equals(action_code)) {
                mDetail = mTradeDetail.owner_purchasing_refund;
            } else {
                mDetail = mTradeDetail.owner_purchasing;
            }
        } else {
            if ("refund".equals(action_code)) {
                mDetail = mTradeDetail.order_purchasing_refund;
            } else {
                mDetail = mTradeDetail.order_purchasing;

            }
        }
        // If the chosen record is absent from the response, no label is filled.
        if (mDetail != null) {
            // An outgoing amount of 50 shows "-50.00"; an income of 50 shows "+50.00".
            if(!mDetail.is_income){
                tvAmount.setText("-"+format.format(mDetail.amount));
            }else{
                tvAmount.setText("+"+format.format(mDetail.amount));
            }
            // status and category are read without checks. A missing one throws, and the
            // listener's catch shows the generic failure after the amount is already displayed.
            tvStatue.setText(mDetail.status.name);
            tv_type.setText(mDetail.category.name);

            TradePurchasingDetail.Detail detail = mDetail.detail;
            if (detail != null) {
                tv_id_number.setText(detail.id_number);
                // Only owner purchases relabel the id row as a self-run purchase order number.
                if("owner_purchasing".equals(category_code)){
                    str_id_number.setText("自营采购单号");

                }
                tv_id_number.setText(detail.id_number);
                if(detail.payee!=null){
                    tv_payee.setText(detail.payee.realname);
                }
                // payment_type is read without a check. A missing one throws into the listener's
                // catch, with the id and payee already displayed and the time left unset.
                tv_pay_type.setText(detail.payment_type.name);
                // A payment_date of 0 counts as unset and leaves the time label unchanged.
                if(0!=detail.payment_date) {
                    tv_pay_time.setText(TimeUtils.getDateToString2(detail.payment_date));
                }
            }
            // Sits outside the detail block, so the internal number is shown even when detail is
            // null.
            tvWaternumber.setText(mDetail.inside_number);
        }
    }

    private void getTradeDetail() {
        loadingDialog = UIHelper.showLoadingDialog(this);
        VolleyManager.newInstance().GsonGetRequest(TAG,
                "https://client.trade-app.example/ucenter/trades/" + trade_id,
                JSONObject.class, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // Dismissed before parsing, so the dialog closes whichever branch follows.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }

                        try {
                            if (jsonObject != null) {
                                int Code = jsonObject.getInteger("Code");
                                if (Code == 0) {
                                    JSONObject dataEntity = jsonObject.getJSONObject("Data");
                                    if (dataEntity != null) {
                                        Logg.v("流水详情", dataEntity.toJSONString());
                                        // Serialises Data to a string and lets fastjson map its
                                        // keys onto TradePurchasingDatas, including the two refund
                                        // records.
                                        mTradeDetail = JSONObject.parseObject(dataEntity.toJSONString(), TradePurchasingDatas.class);
                                        if(mTradeDetail!=null){
                                            initViewData();
                                        }
                                    }
                                } else {
                                    Msg = jsonObject.getString("Msg");
                                    handler.sendEmptyMessage(1);
                                }
                            } else {
                                Msg = "获取交易详情失败，请重试";
                                handler.sendEmptyMessage(1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Msg = "获取交易详情失败，请重试";
                            handler.sendEmptyMessage(1);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                // Every Volley error shows the same no-connection message.
                Msg = getResources().getString(R.string.no_network_connection_toast);
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Bound to the main thread's looper because the activity is created there, so the warning
     * appears on the UI thread; only what == 1 is handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Sneaker.with(TradeDetaiPurchasingOutActivity.this)
                            .setMessage(Msg).sneakWarningNoIcon();

                    break;
            }
        }
    };
}
