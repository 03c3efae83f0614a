/*
 * Shows the details of one purchasing trade, identified by the "trade_id" and "category_code"
 * intent extras. onCreate binds the views, sets the title and back button, and calls
 * getTradeDetail only when trade_id is non-empty. getTradeDetail fetches the trade, parses its
 * Data object into TradePurchasingDatas and hands it to initViewData. initViewData picks the owner
 * or order record by category_code and fills the labels, including payer and payee. Failures store
 * text in the shared Msg field and post message 1 to handler, which shows Msg as a warning.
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

public class TradeDetaiPurchasingInActivity extends BaseFragmentActivity{
    public static final String TAG = "TradeDetaiPurchasingInActivity";
    private String trade_id;
    private String category_code;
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

    @BindView(R.id.tv_returnuser)
    TextView tv_returnuser;
    @BindView(R.id.tv_payee)
    TextView tv_payee;
    @BindView(R.id.tv_payee_mobile)
    TextView tv_payee_mobile;

    @BindView(R.id.tv_return_type)
    TextView tv_return_type;
    @BindView(R.id.tv_return_time)
    TextView tv_return_time;

    /**
     * Assigned only after a response with Code 0 and a Data object; initViewData reads it without
     * a null check.
     */
    private TradePurchasingDatas mTradeDetail;
    private LoadingDialog loadingDialog;

    private DecimalFormat format;
    /**
     * Passes text from the request listeners to handler: it is written just before
     * sendEmptyMessage(1) and read when that message is handled.
     */
    private String Msg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tradedetail_purchasingout);
        ButterKnife.bind(this);

        // Groups thousands with commas and keeps exactly two decimals, so 1234.5 becomes
        // "1,234.50" and 0.5 becomes "0.50".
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

        // Without a trade_id, no request is made and every label keeps its layout text.
        if(!TextUtils.isEmpty(trade_id)){
            getTradeDetail();
        }
    }

    private void initViewData() {
        // "owner_purchasing" selects the owner record. Any other value, including a missing extra
        // (null), falls back to the order record.
        TradePurchasingDetail mDetail = null;
        if ("owner_purchasing".equals(category_code)) {
            mDetail = mTradeDetail.owner_purchasing;
        } else {
            mDetail = mTradeDetail.order_purchasing;
        }
        if (mDetail != null) {
            // is_income picks the sign: an outgoing 1234.5 shows "-1,234.50", an income of the
            // same amount "+1,234.50".
            if(!mDetail.is_income){
                tvAmount.setText("-"+format.format(mDetail.amount));
            }else{
                tvAmount.setText("+"+format.format(mDetail.amount));
            }
            // status and category are read without checks, so a record missing either throws here.
            // initViewData runs inside the listener's try, so that ends in the generic failure
            // message after the amount is already shown.
            tvStatue.setText(mDetail.status.name);
            tv_type.setText(mDetail.category.name);

            // Only owner purchases relabel the id row as a self-run purchase order number; other
            // categories keep the layout's label.
            if("owner_purchasing".equals(category_code)){
                str_id_number.setText("自营采购单号");
            }

            TradePurchasingDetail.Detail detail = mDetail.detail;
            if(detail!=null){
                tv_id_number.setText(detail.id_number);
                if(detail.payer!=null){
                    tv_returnuser.setText(detail.payer.realname);
                }
                if(detail.payee!=null){
                    tv_payee.setText(detail.payee.realname);
                    tv_payee_mobile.setText(detail.payee.mobile);
                }
                // The return method text is fixed to "wallet balance" rather than read from the
                // response.
                tv_return_type.setText("钱包余额");
                // A payment_date of 0 is treated as unset and leaves the time label unchanged.
                if(0!=detail.payment_date) {
                    tv_return_time.setText(TimeUtils.getDateToString2(detail.payment_date));
                }
            }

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
                        // Dismissed before any parsing, so the dialog closes on every outcome of a
                        // delivered response.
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
                                        // Serialises Data back to a string and lets fastjson map
                                        // its keys onto the fields of TradePurchasingDatas.
                                        mTradeDetail = JSONObject.parseObject(dataEntity.toJSONString(), TradePurchasingDatas.class);
                                        if(mTradeDetail!=null){
                                            initViewData();
                                        }
                                    }
                                } else {
                                    // A non-zero Code shows the server's own Msg through handler.
                                    Msg = jsonObject.getString("Msg");
                                    handler.sendEmptyMessage(1);
                                }
                            } else {
                                Msg = "获取交易详情失败，请重试";
                                handler.sendEmptyMessage(1);
                            }
                        } catch (Exception e) {
                            // Any exception from parsing or from filling the views, including an
                            // unboxed missing Code, ends here with the generic retry message.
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
                // All Volley errors share one no-connection message.
                Msg = getResources().getString(R.string.no_network_connection_toast);
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, the
     * main thread, so the warning is shown on the UI thread. Only what == 1 is handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Sneaker.with(TradeDetaiPurchasingInActivity.this)
                            .setMessage(Msg).sneakWarningNoIcon();

                    break;
            }
        }
    };
}
