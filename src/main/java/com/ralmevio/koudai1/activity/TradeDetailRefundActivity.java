/*
 * Shows one refund trade, looked up by the trade_id passed in the intent. onCreate binds the views
 * and starts getTradeDetail() only when the id is non-empty. A successful response is parsed into
 * mTradeDetail, then initViewData() fills the amount, remark, vehicle, order and refund fields and
 * starts getUserInfo() for the buyer's name and mobile. Failures store a text in Msg and post
 * message 1, and the handler passes Msg to Sneaker as a warning. The loading dialog is shown
 * before the detail request and dismissed in both its success and error callbacks.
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
import com.ralmevio.koudai1.model.TradeDetail;
import com.ralmevio.koudai1.model.TradeDetailRefund;
import com.ralmevio.koudai1.model.TradeDetailTrade;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.sneaker.Sneaker;
import com.ralmevio.koudai1.utils.Logg;
import com.ralmevio.koudai1.utils.OtherUtils;
import com.ralmevio.koudai1.utils.TimeUtils;

import java.text.DecimalFormat;

public class TradeDetailRefundActivity extends BaseFragmentActivity {
    /**
     * Passed as the request tag to VolleyManager for both the detail request and the user info
     * request.
     */
    public static  final  String TAG = TradeDetailRefundActivity.class.getSimpleName();
    @BindView(R.id.layout_back) LinearLayout layout_back; //返回
    @BindView(R.id.tv_title) TextView tv_title; //标题
    @BindView(R.id.tv_amount) TextView tvAmount;//金额
    @BindView(R.id.tv_statue) TextView tvStatue;//备注
    @BindView(R.id.tv_waternumber) TextView tvWaternumber; //交易流水号
    @BindView(R.id.tv_vehicle) TextView tvVehicle; //爱车名称
    @BindView(R.id.tv_orderid) TextView tvOrderid; //交易单号
    @BindView(R.id.tv_payment_user_name) TextView tvPaymentUserName;
    @BindView(R.id.tv_buyer) TextView tvBuyer; //买家姓名
    @BindView(R.id.tv_buyer_mobile) TextView tvBuyerMobile; //买家电话
    @BindView(R.id.tv_refund_type) TextView tvRefundType; //收款方式
    @BindView(R.id.tv_refund_time) TextView tvRefundTime; //收款时间
    private String trade_id; //流水id
    private LoadingDialog loadingDialog;
    /**
     * Shared between the network callbacks and the handler; it is always written just before
     * sendEmptyMessage(1) and read in handleMessage.
     */
    private String Msg;
    /**
     * Set only by the detail response and read by initViewData(), which runs only after it has
     * been set to a non-null value.
     */
    private TradeDetail mTradeDetail;
    private DecimalFormat format;
    /**
     * Only what == 1 is handled; messages with any other code are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: //提示错误信息
                    Sneaker.with(TradeDetailRefundActivity.this)
                            .setMessage(Msg)
                            .sneakWarningNoIcon();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tradedetail_refund);
        ButterKnife.bind(this);
        // The pattern gives two decimals and grouping, so 12345.6 becomes "12,345.60" and 0.5
        // becomes "0.50" (symbols follow the default locale).
        format = new DecimalFormat(",##0.00");
        trade_id = getIntent().getStringExtra("trade_id");
        tv_title.setText("交易详情");
        layout_back.setOnClickListener(new View.OnClickListener() { //返回
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing or empty id skips the request, leaving only the title and back button set and
        // no loading dialog shown.
        if (!TextUtils.isEmpty(trade_id)) { //获取详情
            getTradeDetail();
        }
    }

    /**
     * 初始化数据
     */
    private void initViewData() {
        TradeDetailTrade trade = mTradeDetail.getTrade();
        TradeDetailRefund refund = mTradeDetail.getOrder_refund();
        // Both the trade and the order_refund parts must be present; if either is null, no view is
        // filled and no user info request is made.
        if (null != trade && null != refund) {
            // 获取用户信息
            getUserInfo(refund.getBuyer_user_id());


            // The sign comes from is_income: an amount of 100 shows as "-100.00" when it is false
            // and as "+100.00" when it is true.
            if (!trade.isIs_income()) { //支出的钱
                tvAmount.setText("-"+format.format(trade.getAmount()));
            } else { //收入的钱
                tvAmount.setText("+"+format.format(trade.getAmount()));
            }
            tvStatue.setText(trade.getRemark()); //备注
            String title = OtherUtils.formartVehicleTitle(refund.getTitle());
            if (!TextUtils.isEmpty(title)) {
                // Only the text before the first '#' is kept, so "Sedan#2" shows "Sedan". An empty
                // formatted title leaves the vehicle view unchanged.
                if (title.contains("#")) {
                    tvVehicle.setText(title.substring(0, title.indexOf("#")));
                } else {
                    tvVehicle.setText(title);
                }
            }
            tvOrderid.setText(refund.getId_number());
            tvPaymentUserName.setText(refund.getPayment_user_name());

            // The refund type is a fixed text and does not depend on the response.
            tvRefundType.setText("钱包余额"); 
            // A return_time of 0 is treated as unset and leaves the refund time view empty.
            if (0 != refund.getReturn_time()) {
                tvRefundTime.setText(TimeUtils.getDateToString(refund.getReturn_time()));
            }
            tvWaternumber.setText(trade.getInside_number());
        }
    }

    /**
     * 获取交易详情
     */
    private void getTradeDetail() {
        String path = "https://client.example/ucenter/trades/" + trade_id;
        loadingDialog = UIHelper.showLoadingDialog(this);

        VolleyManager.newInstance().GsonGetRequest(TAG, path, JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Nulling the dialog after dismiss keeps a later callback from dismissing it a
                // second time.
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }

                try {
                    if (response != null) {
                        int Code = response.getInteger("Code");
                        // Code 0 means success. Any other code shows the server's Msg text, and a
                        // null response shows a fixed retry message.
                        if (Code == 0) {
                            JSONObject Data = response.getJSONObject("Data");
                            if (Data != null) {
                                Logg.v("流水详情", Data.toJSONString());
                                // Data is turned back into a JSON string and parsed into the
                                // TradeDetail model.
                                mTradeDetail = JSONObject.parseObject(Data.toJSONString(), TradeDetail.class);

                                if (null != mTradeDetail) {
                                    initViewData();
                                }
                            }
                        } else {
                            Msg = response.getString("Msg");
                            handler.sendEmptyMessage(1);
                        }
                    } else {
                        Msg = "获取交易详情失败，请重试";
                        handler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }

                // Any transport error, whatever its cause, shows the same no-network text from
                // resources.
                Msg = getResources().getString(R.string.no_network_connection_toast);
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Called from initViewData() with the refund's buyer id and fills only tvBuyer and
     * tvBuyerMobile. An empty id returns without a request.
     */
    private void getUserInfo(String user_id) {
        if (TextUtils.isEmpty(user_id)) {
            return;
        }
        String url = "https://client.example/ucenter/users/" + user_id + "/userinfo";
        VolleyManager.newInstance().GsonGetRequest(TAG, url, JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (null != jsonObject) {
                    try {
                        int Code = jsonObject.getInteger("Code");
                        // Only code 0 fills the buyer views; other codes and transport errors
                        // leave them as they were, with no message shown.
                        if (Code == 0) {
                            JSONObject data = jsonObject.getJSONObject("Data");
                            User user = JSONObject.parseObject(data.toJSONString(), User.class);
                            if (null != user) {
                                tvBuyer.setText(user.getRealname());
                                tvBuyerMobile.setText(user.getMobile());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }
}
