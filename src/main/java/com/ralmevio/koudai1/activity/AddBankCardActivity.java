/*
 * Runs the SMS security check that comes before using a bank card. On creation it starts an
 * asynchronous fetch of the user's saved cards. If the logged-in user has a mobile number, it
 * requests a code. It always starts a 60-second resend countdown. Submitting a non-empty code
 * posts it for checking. On success the activity opens ApplyWithdrawalActivity if the card fetch
 * filled bankcards, otherwise AddBankCardActivity2, and then finishes. Which screen opens
 * therefore depends on whether the card response arrived before the code check succeeded. The
 * TimeCount timer controls whether the resend label can be clicked and what it shows.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mic.etoast2.Toast;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.common.AppContext;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.http.VolleyManagerNoCookie;
import com.ralmevio.koudai1.model.BankCard;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.sneaker.Sneaker;
import com.ralmevio.koudai1.utils.Utils;

import java.util.HashMap;
import java.util.List;

/**
 * 添加银行卡前的认证
 */
public class AddBankCardActivity extends BaseFragmentActivity implements View.OnClickListener {
    public static final String TAG = AddBankCardActivity.class.getSimpleName();
    @BindView(R.id.layout_back)
    LinearLayout layout_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.view_header_line)
    View view_header_line;
    @BindView(R.id.tv_phonenum)
    TextView tv_phonenum;
    @BindView(R.id.tv_countdown)
    TextView tv_countdown;
    @BindView(R.id.et_verifyCode)
    EditText et_verifyCode;
    @BindView(R.id.img_detelte)
    ImageView img_detelte;
    @BindView(R.id.tv_next)
    TextView tv_next;
    /**
     * Set only when the logged-in user has a non-empty mobile. While empty, tapping resend shows a
     * "phone number is empty" warning and sends nothing.
     */
    private String mPhonenum;
    private LoadingDialog loadingDialog;
    /**
     * Stays null if the fetch fails, throws, returns a non-zero Code, or returns no cards.
     * Non-null means at least one card was parsed.
     */
    private List<BankCard> bankcards;

    //验证码倒计时
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindbankcard);
        ButterKnife.bind(this);
        tv_title.setText("安全认证");
        layout_back.setOnClickListener(this);
        view_header_line.setVisibility(View.VISIBLE);
        img_detelte.setOnClickListener(this);
        tv_countdown.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        // Started before the code is sent so the card list has time to arrive before the user
        // submits a code.
        getBankCards();
        /**
         * 判断是否已经绑定手机号
         */
        User user  = AppContext.getInstance().getLoginUser();
        // A user with no mobile gets no code and no phone text, yet the countdown below still
        // starts.
        if (user!=null&& !TextUtils.isEmpty(user.getMobile())) {
            mPhonenum = user.getMobile();
            tv_phonenum.setText("验证码将发送到" + Utils.hideMobileCenter(mPhonenum));
            //发送验证码
            getValidateCode();
        }
        // 60000 ms total with a tick every 1000 ms. A tick with 42500 ms left shows 42500 / 1000 =
        // 42, as "42s后重发".
        time = new TimeCount(60000, 1000);
        //开始倒计时
        time.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_detelte:
                et_verifyCode.setText("");
                break;
            case R.id.tv_countdown:
                // onTick makes this label unclickable, so this branch is normally reached only
                // after onFinish. Calling start again restarts the full 60 seconds.
                if (!TextUtils.isEmpty(mPhonenum)) {
                    if(time!=null){
                        time.start();
                    }
                    //发送验证码
                    getValidateCode();
                } else {
                    Sneaker.with(this)
                            .setMessage("手机号为空")
                            .sneakWarningNoIcon();
                }
                break;
            case R.id.tv_next:

                // Only checks that the trimmed code is non-empty. Length and format are left to
                // the server.
                if (!TextUtils.isEmpty(et_verifyCode.getText().toString().trim())) {
                    checkoutValidateCode();
                } else {
                    Sneaker.with(this)
                            .setMessage("请输入验证码")
                            .sneakWarningNoIcon();

                }
                break;
            case R.id.layout_back:
                finish();
                break;
        }

    }





    /**
     * 验证用户的短信验证码是否正确
     */
    private void checkoutValidateCode() {
        // Kept in a field so both the success and error listeners can dismiss it and clear the
        // reference.
        loadingDialog = UIHelper.showLoadingDialog(this);
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("validate_code", et_verifyCode.getText().toString().trim());
        VolleyManagerNoCookie.newInstance().GsonPostRequest(AddBankCardActivity.class.getSimpleName(), reqMap, "https://client.lender.example/passport/check_validatecode", JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // Dismissed before any parsing, so the dialog closes even when the code below
                    // throws.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    if (jsonObject != null) {
                        // getInteger returns an Integer. A missing "Code" unboxes to null and
                        // throws, which lands in the catch and shows the network-error message.
                        int Code = jsonObject.getInteger("Code");
                        if (Code == 0) {
                            Intent intent;
                            //有没有已经绑定的银行卡
                            if (bankcards != null) {
                                intent = new Intent(AddBankCardActivity.this, ApplyWithdrawalActivity.class);
                            }
                            //没有银行卡跳转添加
                            else {
                                intent = new Intent(AddBankCardActivity.this, AddBankCardActivity2.class);
                            }
                            startActivity(intent);
                            // Finishing removes this screen from the back stack, so Back from the
                            // next screen does not return to the code entry.
                            finish();
                        } else {
                            Sneaker.with(AddBankCardActivity.this)
                                    .setMessage(jsonObject.getString("Msg"))
                                    .sneakWarningNoIcon();
                        }
                    } else {
                        Sneaker.with(AddBankCardActivity.this)
                                .setMessage("返回数据为空，请重试")
                                .sneakWarningNoIcon();
                    }
                } catch (Exception e) {
                    // Any parse failure is reported with the same text as a network failure.
                    e.printStackTrace();
                    Sneaker.with(AddBankCardActivity.this)
                            .setMessage(getResources().getString(R.string.no_network_connection_toast))
                            .sneakWarningNoIcon();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                Sneaker.with(AddBankCardActivity.this)
                        .setMessage(getResources().getString(R.string.no_network_connection_toast))
                        .sneakWarningNoIcon();
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getValidateCode() {
        // Sends no loading dialog. A failure to parse the response is only printed, with no
        // message to the user.
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("mobile", mPhonenum);
        // Sent through VolleyManagerNoCookie, as is the code check, while the card list uses
        // VolleyManager.
        VolleyManagerNoCookie.newInstance().GsonPostRequest(AddBankCardActivity.class.getSimpleName(), reqMap, "https://client.lender.example/passport/validatecode", JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject != null) {
                        int Code = jsonObject.getInteger("Code");
                        if (Code == 0) {
                            Toast.makeText(AddBankCardActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                        }else{
                            Sneaker.with(AddBankCardActivity.this)
                                    .setMessage(jsonObject.getString("Msg"))
                                    .sneakWarningNoIcon();
                        }
                    } else {
                        Sneaker.with(AddBankCardActivity.this)
                                .setMessage("获取验证码失败，请重试！")
                                .sneakWarningNoIcon();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Sneaker.with(AddBankCardActivity.this)
                        .setMessage(getResources().getString(R.string.no_network_connection_toast))
                        .sneakWarningNoIcon();
            }
        });
    }

    /**
     * 获得银行卡列表
     */
    private void getBankCards() {
        // The error listener below is empty, and the catch ignores parse errors, so any failure
        // just leaves bankcards null.
        VolleyManager.newInstance().GsonGetRequest(AddBankCardActivity.class.getSimpleName(), "https://client.lender.example/ucenter/bankcards", JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    try {
                        int Code = response.getInteger("Code");
                        if (Code == 0) {
                            JSONObject Data = response.getJSONObject("Data");
                            if (Data != null) {
                                JSONArray bankcardsArray = Data.getJSONArray("bankcards");
                                // An empty array is not assigned, so bankcards never holds an
                                // empty list from this path.
                                if (bankcardsArray != null && bankcardsArray.size() > 0) {
                                    // Converts the array back to a JSON string and parses that
                                    // into BankCard objects.
                                    bankcards = JSONArray.parseArray(bankcardsArray.toJSONString(), BankCard.class);
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating tv_countdown after the activity is
        // destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /*定义一个倒计时的内部类*/
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Re-enables the label and turns it blue, so the user can ask for a new code.
            tv_countdown.setClickable(true);
            tv_countdown.setText("重新发送");
            tv_countdown.setTextColor(getResources().getColor(R.color.text_color_blue));
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Disabled on every tick, which blocks a new request until the countdown ends.
            tv_countdown.setClickable(false);
            tv_countdown.setText(millisUntilFinished / 1000 + "s后重发");
            tv_countdown.setTextColor(getResources().getColor(R.color.text_color_gray));
        }
    }
}
