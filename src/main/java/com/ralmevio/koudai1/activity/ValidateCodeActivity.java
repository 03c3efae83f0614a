/*
 * Drives the SMS verification-code step for either registration or password recovery. It reads a
 * mode ("type") and a phone number from the launching intent and starts a 60-second resend
 * countdown. Completing the pin entry posts the code to a mode-specific check endpoint; on success
 * it opens CreatePasswordActivity with the same mode and number. If that screen returns RESULT_OK,
 * this screen returns RESULT_OK to its own caller. Both network calls share the loadingDialog
 * field, which each callback dismisses and nulls, and onDestroy cancels requests tagged TAG, the
 * dialog and the timer.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.PinEntryEditText;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.sneaker.Sneaker;

import java.util.HashMap;

public class ValidateCodeActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * 网络请求标记
     */
    public static final String TAG = "ValidateCodeActivity";
    /**
     * 该界面类型，0：注册界面，1：找回密码界面
     */
    private int mType = 0;
    /**
     * Phone number from the "phonenum" extra; it is shown in tv_info, sent as "mobile" when
     * resending, and passed on to CreatePasswordActivity.
     */
    private String mPhonenum;
    /**
     * 标题
     */
    private TextView tv_info;
    /**
     * 倒计时
     */
    private TextView tv_countdown;
    /**
     * 返回
     */
    private LinearLayout layout_back;
    /**
     * 验证码输入框
     */
    private PinEntryEditText pinEntry;
    /**
     * 验证码
     */
    private String mValidateCode;
    /**
     * 倒计时计时器
     */
    private TimeCount time;
    /**
     * load动画
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validatecode);
        // A missing extra gives 0 (register); every branch below tests only mType == 0, so any
        // other value behaves as password recovery.
        mType = getIntent().getIntExtra("type", 0);
        mPhonenum = getIntent().getStringExtra("phonenum");
        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_countdown = (TextView) findViewById(R.id.tv_countdown);
        pinEntry = (PinEntryEditText) findViewById(R.id.et_pinentry);
        pinEntry.focus();
        // Fires once the pin boxes are filled, so each completed entry sends exactly one check
        // request.
        pinEntry.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
            @Override
            public void onPinEntered(CharSequence str) {
                mValidateCode = str.toString();
                checkoutValidateCode();
            }
        });
        // 60000 ms total with a 1000 ms tick; the code is assumed to have been sent before this
        // screen opened, so resending is locked until the countdown ends.
        time = new TimeCount(60000, 1000);
        time.start();
        layout_back.setOnClickListener(this);
        tv_countdown.setOnClickListener(this);
        tv_info.setText("验证码已通过短信发送到您的手机：" + mPhonenum);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // onTick makes the label unclickable, so this case is reached only after onFinish;
            // start() restarts the same timer from the full 60 seconds before a new code is
            // requested.
            case R.id.tv_countdown:
                if (time != null) {
                    time.start();
                }
                getValidateCode();
                break;
            // Leaves without setting a result, so the caller sees no success.
            case R.id.layout_back:
                finish();
                break;
        }
    }

    /**
     * 核对验证码是否正确
     */
    private void checkoutValidateCode() {
        // Overwrites loadingDialog; the response or error callback dismisses whichever dialog the
        // field holds at that moment.
        loadingDialog = UIHelper.showLoadingDialog(this);
        String url = "";
        if (mType == 0) {
            url = "https://client.lender.example/passport/register/check_validatecode";
        } else {
            url = "https://client.lender.example/passport/check_validatecode";
        }
        HashMap<String, String> reqMap = new HashMap<String, String>();
        // Only the entered code is posted; the phone number is not part of this request.
        reqMap.put("validate_code", mValidateCode);
        VolleyManager.newInstance().GsonPostRequest(TAG, reqMap, url,
                JSONObject.class, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject resultObject) {
                        try {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                            if (resultObject != null) {
                                // getInteger yields null when "Code" is absent, and unboxing it
                                // into int throws, which lands in the catch below.
                                int result = resultObject.getInteger("Code");
                                if (result == 0) {// 验证码通过
                                    Intent intent;
                                    if (mType == 0) {// 进入设置密码界面
                                        intent = new Intent(ValidateCodeActivity.this, CreatePasswordActivity.class);
                                        intent.putExtra("type", 0);
                                    } else {// 进入新密码界面
                                        intent = new Intent(ValidateCodeActivity.this, CreatePasswordActivity.class);
                                        intent.putExtra("type", 1);
                                    }
                                    intent.putExtra("phonenum", mPhonenum);
                                    // Request code 1 is not checked in onActivityResult; only the
                                    // result code matters.
                                    startActivityForResult(intent, 1);
                                } else {// 验证码不正确
                                    // Marks the pin boxes as wrong and clears them so the user can
                                    // type a fresh code, which triggers a new check.
                                    pinEntry.setError(true);
                                    pinEntry.setText(null);
                                    Sneaker.with(ValidateCodeActivity.this).setMessage(resultObject.getString("Msg"))
                                            .sneakWarningNoIcon();
                                }
                            } else {
                                Sneaker.with(ValidateCodeActivity.this).setMessage("返回数据为空，请重试").sneakWarningNoIcon();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parsing failure, including a missing "Code", is reported with
                            // the no-network message, not the server's "Msg".
                            Sneaker.with(ValidateCodeActivity.this)
                                    .setMessage(getResources().getString(R.string.no_network_connection_toast)).sneakWarningNoIcon();
                        }

                    }

                }

                , new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        Sneaker.with(ValidateCodeActivity.this).setMessage(getResources().getString(R.string.no_network_connection_toast)).sneakWarningNoIcon();

                    }
                });
    }

    /**
     * 获取验证码
     */
    private void getValidateCode() {
        loadingDialog = UIHelper.showLoadingDialog(this);
        String url = "";
        if (mType == 0) {
            url = "https://client.lender.example/passport/register/validatecode";
        } else {
            url = "https://client.lender.example/passport/validatecode";
        }
        HashMap<String, String> reqMap = new HashMap<String, String>();
        reqMap.put("mobile", mPhonenum);
        VolleyManager.newInstance().GsonPostRequest(TAG, reqMap, url,
                JSONObject.class, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject resultObject) {
                        // Unlike the check callback, the dialog is dismissed before the try, so it
                        // closes even if parsing throws.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        try {
                            if (resultObject != null) {
                                int result = resultObject.getInteger("Code");
                                if (result == 0) {
                                    Sneaker.with(ValidateCodeActivity.this).setMessage("验证码发送成功").sneakSuccessNoIcon();
                                } else {// 获取验证码失败
                                    Sneaker.with(ValidateCodeActivity.this).setMessage(resultObject.getString("Msg")).sneakWarningNoIcon();
                                }
                            } else {
                                Sneaker.with(ValidateCodeActivity.this).setMessage("获取验证码失败，请重试！").sneakWarningNoIcon();
                            }
                        } catch (Exception e) {
                            // Parsing failures here are only logged; the user sees no message.
                            e.printStackTrace();
                        }

                    }

                }

                , new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        Sneaker.with(ValidateCodeActivity.this).setMessage(getResources().getString(R.string.no_network_connection_toast)).sneakWarningNoIcon();

                    }
                });
    }

    /**
     * Updates tv_countdown each second and re-enables it as the resend button when time runs out.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // The only place the label becomes clickable again, allowing the resend branch in
            // onClick.
            tv_countdown.setClickable(true);
            tv_countdown.setText("重新发送");
            tv_countdown.setTextColor(Color.parseColor("#74a1e3"));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_countdown.setClickable(false);
            // Integer division truncates: 42300 ms remaining shows "42s后可重新发送".
            tv_countdown.setText(millisUntilFinished / 1000 + "s后可重新发送");
            tv_countdown.setTextColor(Color.parseColor("#333333"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes leave this screen open so the user can try again; success is relayed
        // up the chain and this screen closes.
        if (resultCode == RESULT_OK) {
            // 将成功结果传回上一界面并关闭当前界面
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged TAG, so its callbacks are not delivered after the screen
        // is destroyed.
        VolleyManager.newInstance().cancel(TAG);
        // Dismissing here keeps a dialog still shown by an unfinished request from outliving the
        // activity window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (time != null) {
            // Stops further onTick and onFinish calls, which would otherwise keep updating
            // tv_countdown after the activity is destroyed.
            time.cancel();
        }
    }

}
