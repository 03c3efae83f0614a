/*
 * Shows the amount due for an order and lets the user pay it from the wallet balance, with Alipay
 * or with WeChat, then returns RESULT_OK to the caller on success. onCreate reads the order
 * extras, registers a local receiver for WeChat results and fetches the wallet, whose answer picks
 * the default method. The pay button sends each method down its own path. Alipay and WeChat first
 * ask the server for signed order data and then hand it to their SDK; balance payment is delegated
 * to BalancePayVerify. Every success path ends in backResult, and failures are shown through
 * handler using the shared Msg field.
 */
package com.ralmevio.koudai1.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mic.etoast2.Toast;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.common.AppContext;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.AliPayResult;
import com.ralmevio.koudai1.model.WalletInfo;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.sneaker.Sneaker;
import com.ralmevio.koudai1.utils.Logg;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付方式页（余额、支付宝、微信）
 * Intent intent = new Intent(context, PayActivity.class);
 *      intent.putExtra("order_id",  orderId);
 *      intent.putExtra("price", price);
 *      startActivityForResult(intent, 0);
 *回到原页面使用 onActivityResult 接收。
 *Activity 中回调，支付成功时 resultCode 为 RESULT_OK
 */

public class PayActivity extends BaseFragmentActivity implements View.OnClickListener {
   /**
    * Log tag, used when logging the WeChat order response.
    */
   public static final String TAG =PayActivity.class.getSimpleName();
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.img_pay_ali)
    ImageView imgPayAli;
    @BindView(R.id.img_pay_wx)
    ImageView imgPayWx;

    @BindView(R.id.str_balance)
    TextView str_balance;
    @BindView(R.id.img_balanceicon)
    ImageView img_balanceicon;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.img_pay_balance)
    ImageView img_pay_balance;
    @BindView(R.id.layout_pay_balance)
    RelativeLayout layout_pay_balance;


    @BindView(R.id.layout_pay_ali)
    RelativeLayout layout_pay_ali;
    @BindView(R.id.layout_pay_wx)
    RelativeLayout layout_pay_wx;

    @BindView(R.id.tv_pay)
    TextView tvPay;

    /**
     * Appended to both payment endpoint paths and forwarded to BalancePayVerify.
     */
    private String mOrderId;//订单id
    /**
     * Read with a default of 0, replaced by 2000 in onCreate when zero, then compared against the
     * wallet balance in updateBalanceView.
     */
    private int mPrice;//支付金额，单位元

    /**
     * Starts at balance (2) before the wallet request answers, so pressing pay before then takes
     * the balance path; updateBalanceView sets it to 0 when the balance is short.
     */
    private int mPayType = 2;//支付方式：0 支付宝，1 微信，2 余额

    /**
     * Shared by the wallet, Alipay and WeChat requests; each callback dismisses it and nulls it so
     * a later request can create a fresh one.
     */
    private LoadingDialog loadingDialog;

    /*---------------------------------- 支付余额----------------------------------*/
    private boolean isBalanceEnable = false;//余额是否足够


    /*---------------------------------- 微信支付 START ----------------------------------*/
    private IWXAPI wxApi;

    /**
     * Public and static, so code outside this activity can set it and every instance sees it;
     * onResume consumes it as a WeChat success signal.
     */
    public static boolean WxPay_Success = false;
    /**
     * Created and registered in onCreate, unregistered in onDestroy; handles the "wxpay_result"
     * action.
     */
    private BroadcastReceiver broadcastReceiver_WxPay;
    /*---------------------------------- 微信支付 END ----------------------------------*/

    private DecimalFormat format;


    // 支付宝
    private static final int SDK_PAY_FLAG = 1;
    // 支付回调
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    payResult.getMemo();
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // On failure the page stays open, so the user can retry or choose another
                        // method.
                        backResult();
                    } else {
                        Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Must follow setContentView because the @BindView fields are looked up in the inflated
        // layout; until then they are null.
        ButterKnife.bind(this);

        // Groups thousands and always shows two decimals, e.g. 2000 becomes "2,000.00" and 1234567
        // becomes "1,234,567.00".
        format = new DecimalFormat(",##0.00");

        // Used later both for the install check before a WeChat order request and for sending the
        // PayReq.
        wxApi = WXAPIFactory.createWXAPI(this, AppContext.WxPay_AppId);
        mOrderId = getIntent().getStringExtra("order_id");
        mPrice = getIntent().getIntExtra("price", 0);

        // Optional extra; it replaces the default "payment" only when non-empty, and is then sent
        // as "code" in both order requests and passed to BalancePayVerify.
        String payCode = getIntent().getStringExtra("payCode");
        if (!TextUtils.isEmpty(payCode)) {
            mPayCode = payCode;
        }

        tvTitle.setText("支付定金");
        layoutBack.setOnClickListener(this);
        layout_pay_balance.setOnClickListener(this);
        layout_pay_ali.setOnClickListener(this);
        layout_pay_wx.setOnClickListener(this);
        tvPay.setOnClickListener(this);

        // A missing or zero price becomes 2000, which is then displayed, checked against the
        // balance and forwarded to the balance payment screen.
        if(mPrice == 0) mPrice = 2000;
        try {
            tvPrice.setText(format.format(mPrice));


        } catch (NumberFormatException e) {

        }

        /*********广播接收者--开始******/
        broadcastReceiver_WxPay = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    // A missing extra yields -1 and falls into the failure branch; only 0 counts
                    // as success.
                    int wxPayResultCode = intent.getIntExtra("wxPayResultCode", -1);
                    if (wxPayResultCode == 0) {
                        //支付成功回调
                        Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        backResult();
                    } else {//支付失败回调
                        Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }

                } else {//未知结果回调
                    Toast.makeText(PayActivity.this, "未收到支付结果通知", Toast.LENGTH_SHORT).show();
                }
            }
        };
        IntentFilter filterIntent = new IntentFilter();
        filterIntent.addAction("wxpay_result");
        // Registered in-process only, so no other app's broadcast can report a payment.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver_WxPay, filterIntent);

        /*********广播接收者--结束******/

        getWalletInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before backResult, so one success signal finishes one activity and is not seen
        // again by a later instance.
        if (WxPay_Success){
            WxPay_Success = false;
            backResult();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; this keeps a destroyed activity from receiving
        // WeChat results.
        if (broadcastReceiver_WxPay != null) LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver_WxPay);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.layout_back: {
                finish();
                break;
            }

            case R.id.layout_pay_balance:

                // Taps are ignored while the balance is short; updateBalanceView also disables the
                // row in that case.
                if (isBalanceEnable) {
                    mPayType = 2;
                    img_pay_balance.setImageResource(R.drawable.icon_checkbox_selected);
                    imgPayAli.setImageResource(R.drawable.icon_checkbox_normal);
                    imgPayWx.setImageResource(R.drawable.icon_checkbox_normal);
                }

                break;
            case R.id.layout_pay_ali:
                mPayType = 0;
                imgPayAli.setImageResource(R.drawable.icon_checkbox_selected);
                imgPayWx.setImageResource(R.drawable.icon_checkbox_normal);
                // The balance checkbox is only reset when the balance row is in use; otherwise
                // that image is hidden.
                if (isBalanceEnable) img_pay_balance.setImageResource(R.drawable.icon_checkbox_normal);
                break;
            case R.id.layout_pay_wx:
                mPayType = 1;
                imgPayAli.setImageResource(R.drawable.icon_checkbox_normal);
                imgPayWx.setImageResource(R.drawable.icon_checkbox_selected);
                if (isBalanceEnable) img_pay_balance.setImageResource(R.drawable.icon_checkbox_normal);
                break;
            case R.id.tv_pay://点击支付
                if (mPayType == 0) {
                    getOrderInfo_ali();
                } else if (1 == mPayType) {
                    // Checks that WeChat is installed before asking the server, so no order
                    // request is made that could not be paid.
                    if (wxApi != null && wxApi.isWXAppInstalled()) {
                        getOrderInfo_wx();
                    } else {
                        Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    //余额
                    Intent intent = new Intent(this, BalancePayVerify.class);
                    // Request code 0 ties the result to the check in onActivityResult.
                    intent.putExtra("price", mPrice);
                    intent.putExtra("order_id", mOrderId);
                    intent.putExtra("payCode", mPayCode);
                    startActivityForResult(intent,0);

                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK from BalancePayVerify counts as paid; cancel or any other result leaves
        // this page open.
        if( requestCode == 0 && RESULT_OK == resultCode ){
            Toast.makeText(this,"支付成功",Toast.LENGTH_SHORT).show();
            backResult();
        }

    }



    /**
     * Selects or disables balance payment by comparing whole yuan; equal counts as enough. E.g.
     * price 2000 with balance 1500 hides the balance checkbox and preselects Alipay, while balance
     * 2500 keeps balance selected. The WeChat checkbox is not touched here.
     */
    private void updateBalanceView(int balance) {
        if (balance >= mPrice) {
            mPayType = 2;
            isBalanceEnable = true;
            layout_pay_balance.setEnabled(true);

            str_balance.setTextColor(getResources().getColor(R.color.text_color_black));
            tv_balance.setText("可用余额(¥" + format.format(balance) + "元)");
            img_pay_balance.setVisibility(View.VISIBLE);
            img_balanceicon.setImageResource(R.drawable.icon_pay_balance);

        } else {

            isBalanceEnable = false;
            layout_pay_balance.setEnabled(false);
            str_balance.setTextColor(getResources().getColor(R.color.text_color_gray));
            tv_balance.setText("可用余额不足");
            img_pay_balance.setVisibility(View.GONE);
            img_balanceicon.setImageResource(R.drawable.icon_pay_balance2);
            mPayType = 0;
            imgPayAli.setImageResource(R.drawable.icon_checkbox_selected);
        }
    }

    /**
     * Any failure (network error, nonzero Code, missing fields, parse error) is treated as a zero
     * balance, which disables balance payment and preselects Alipay.
     */
    private void getWalletInfo() {
        loadingDialog = UIHelper.showLoadingDialog(this);
        VolleyManager.newInstance().GsonGetRequest(
                PayActivity.class.getSimpleName(),
                "https://client.shop.example/ucenter/account",
                JSONObject.class,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {


                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }

                        try {
                            if (jsonObject != null) {

                                // getInteger returns null when "Code" is absent; unboxing it
                                // throws, and the catch below falls back to a zero balance.
                                int Code = jsonObject.getInteger("Code");
                                if (Code == 0) {
                                    JSONObject data = jsonObject.getJSONObject("Data");
                                    // Re-serializes Data so it can be bound to WalletInfo; a
                                    // missing Data throws here and also ends in the zero-balance
                                    // path.
                                    WalletInfo walletInfo = JSONObject.parseObject(data.toJSONString(), WalletInfo.class);
                                    // If parsing yields null, no view is updated and mPayType
                                    // stays at its balance default.
                                    if (walletInfo != null) {
                                        int balance = walletInfo.getBalance();
                                        updateBalanceView(balance);
                                    }
                                } else {
                                    updateBalanceView(0);
                                }
                            } else {
                                updateBalanceView(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            updateBalanceView(0);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {


                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        updateBalanceView(0);
                    }
                }
        );
    }


    /**
     * Written by the request callbacks just before sendEmptyMessage(1), and read by handler when
     * it shows the warning.
     */
    private String Msg;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    Sneaker.with(PayActivity.this)
                            .setMessage(Msg)
                            .sneakWarningNoIcon();
                    break;

                default:
                    break;

            }
        }
    };


    /**
     * Default payment code; onCreate may replace it with the "payCode" extra.
     */
    private String mPayCode = "payment";

    /*---------------------------------- 支付宝支付 START ----------------------------------*/
    private void getOrderInfo_ali() {
        loadingDialog = UIHelper.showLoadingDialog(this);
        HashMap<String, String> reqMap = new HashMap<>();
        // The payment code goes in the POST body; the order id goes in the URL path.
        reqMap.put("code", mPayCode);

        VolleyManager.newInstance().GsonPostRequest(
                PayActivity.class.getSimpleName(),
                reqMap,
                "https://client.shop.example/ucenter/payment/alipay/" + mOrderId,
                JSONObject.class,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        try {
                            // A null response shows no message; only the exception and error
                            // branches set a fallback text.
                            if (response != null) {
                                // Any nonzero Code, or a missing Data or order_info, shows the
                                // server's own Msg.
                                int Code = response.getInteger("Code");
                                if (Code == 0) {
                                    JSONObject Data = response.getJSONObject("Data");
                                    if (Data != null) {
                                        String order_info = Data.getString("order_info");
                                        if (!TextUtils.isEmpty(order_info)) {
                                            // The order string comes back already signed by the
                                            // server and is passed unchanged to the Alipay SDK.
                                            aliPay(order_info);
                                        } else {

                                            Msg = response.getString("Msg");
                                            handler.sendEmptyMessage(1);

                                        }
                                    } else {

                                        Msg = response.getString("Msg");
                                        handler.sendEmptyMessage(1);
                                    }
                                } else {

                                    Msg = response.getString("Msg");
                                    handler.sendEmptyMessage(1);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Msg = "获取支付信息失败，请重试";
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

                        // Every Volley error, whatever its cause, is reported with the no-network
                        // text.
                        Msg = getResources().getString(R.string.no_network_connection_toast);
                        handler.sendEmptyMessage(1);
                    }
                }
        );

    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread; its result map is
     * posted to mHandler with SDK_PAY_FLAG and handled on the main thread.
     */
    public void aliPay(final String orderStr) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(orderStr, true);
                // Logs the raw result map before it is handed to the main thread.
                Logg.v("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }
    /*---------------------------------- 支付宝支付 END ----------------------------------*/




        /*---------------------------------- 微信支付 START ----------------------------------*/

    private void getOrderInfo_wx() {
        loadingDialog = UIHelper.showLoadingDialog(this);

        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("code", mPayCode);


        // Same request shape as the Alipay call, but the endpoint returns order_info as a JSON
        // object rather than a string.
        VolleyManager.newInstance().GsonPostRequest(
                PayActivity.class.getSimpleName(),
                reqMap,
                "https://client.shop.example/ucenter/payment/wechatpay/" + mOrderId,
                JSONObject.class,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        try {
                            if (response != null) {
                                // Logs the full server response before its fields are checked.
                                Logg.v(TAG, "微信支付  === " + response);

                                int Code = response.getInteger("Code");

                                if (Code == 0) {
                                    JSONObject Data = response.getJSONObject("Data");
                                    if (Data != null) {
                                        JSONObject order_info = Data.getJSONObject("order_info");
                                        if (order_info != null) {
                                            wxPay(order_info);
                                        } else {

                                            Msg = "获取支付信息失败，请重试";
                                            handler.sendEmptyMessage(1);
                                        }
                                    } else {
                                        Msg = "获取支付信息失败，请重试";
                                        handler.sendEmptyMessage(1);
                                    }
                                } else {
                                    // Only a nonzero Code shows the server's Msg; missing Data or
                                    // order_info use the generic retry text.
                                    Msg = response.getString("Msg");
                                    handler.sendEmptyMessage(1);
                                }
                            } else {
                                Msg = "获取支付信息失败，请重试";
                                handler.sendEmptyMessage(1);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Msg = "获取支付信息失败，请重试";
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
                        Msg = getResources().getString(R.string.no_network_connection_toast);
                        handler.sendEmptyMessage(1);
                    }
                }
        );
    }

    /**
     * Copies the server-signed fields into a PayReq and hands it to WeChat. The outcome arrives
     * later, either through the "wxpay_result" broadcast or through WxPay_Success in onResume. A
     * missing key leaves the matching field null.
     */
    private void wxPay(JSONObject order_info) {

        PayReq request = new PayReq();

        request.appId = order_info.getString("appid");//应用APPID
        request.partnerId = order_info.getString("partnerid");//商户号
        request.prepayId = order_info.getString("prepayid");//支付交易会话ID
        request.packageValue = order_info.getString("package");
        request.nonceStr = order_info.getString("noncestr");//随机字符串
        request.timeStamp = order_info.getString("timestamp");//时间戳
        request.sign = order_info.getString("sign");
        wxApi.sendReq(request);

    }


    /**
     * Common exit for every successful payment path; the caller gets RESULT_OK with no data
     * intent.
     */
    private void backResult() {

        setResult(RESULT_OK);
        finish();
    }

    /*---------------------------------- 微信支付 END ----------------------------------*/

}
