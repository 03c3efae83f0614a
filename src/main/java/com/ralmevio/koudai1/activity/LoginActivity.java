/*
 * Handles phone-and-password sign-in against the server. On success it stores the returned user,
 * records the login in shared preferences and signs in to the Hyphenate chat service with the same
 * password. The register and forgot-password links share one path: it requests an SMS code and, on
 * success, opens ValidateCodeActivity with the phone number and a type. Both requests show a
 * loading dialog held in loadingDialog, and every callback closes it through dismissLoading()
 * before reading the result. Server replies are read as a Code integer, a Msg text and an optional
 * Data object.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.common.AppContext;
import com.ralmevio.koudai1.easemob.cache.UserCacheManager;
import com.ralmevio.koudai1.http.HttpCommon;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.utils.SharedPreferences;

import java.util.HashMap;

/**
 * 登录：手机号和密码；也是注册（type 0）和找回密码（type 1）的入口。
 * AppContext.reLogin 打开时带 isRelogin 和 reason，登录后回到原来的页面。
 */
public class LoginActivity extends BaseFragmentActivity implements View.OnClickListener {

    public static final String TAG = "LoginActivity";

    private EditText et_phone;
    private EditText et_password;
    private TextView tv_msg;
    /**
     * True when the screen is opened with the isRelogin extra. In that case a successful login
     * only finishes this screen and does not start MainActivity.
     */
    private boolean isRelogin;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_password = (EditText) findViewById(R.id.et_password);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forget).setOnClickListener(this);
        isRelogin = getIntent().getBooleanExtra("isRelogin", false);
        String reason = getIntent().getStringExtra("reason");
        if (!TextUtils.isEmpty(reason)) {
            tv_msg.setText(reason);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_register:
                getValidateCode(0);
                break;
            case R.id.tv_forget:
                getValidateCode(1);
                break;
        }
    }

    private void login() {
        String phone = et_phone.getText().toString().trim();
        // The phone is trimmed but the password is sent exactly as typed, so leading or trailing
        // spaces count.
        final String password = et_password.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            tv_msg.setText("请输入手机号和密码");
            return;
        }
        loadingDialog = UIHelper.showLoadingDialog(this);
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("mobile", phone);
        reqMap.put("password", password);
        VolleyManager.newInstance().GsonPostRequest(TAG, reqMap, HttpCommon.Login_URL, JSONObject.class,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        dismissLoading();
                        int code = jsonObject.getInteger("Code");
                        JSONObject data = jsonObject.getJSONObject("Data");
                        // The user is saved before Code is checked. When Data is present, loginIm
                        // below reads the user saved from this response through getLoginUser().
                        if (data != null) {
                            AppContext.getInstance().saveUser(JSONObject.parseObject(data.toJSONString(), User.class));
                        }
                        if (code == 0) {
                            SharedPreferences.getInstance().put("isLogin", true);
                            // Called before finish(). The chat sign-in is not awaited, so the
                            // screen closes whatever that sign-in returns.
                            loginIm(AppContext.getInstance().getLoginUser(), password);
                            if (!isRelogin) {
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            }
                            finish();
                        } else if (code != VolleyManager.CODE_CHECKING && code != VolleyManager.CODE_INCOMPLETE) {
                            // 审核中 / 资料未完善：VolleyManager 已打开 CheckingActivity / CompleteInformationActivity
                            tv_msg.setText(jsonObject.getString("Msg"));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dismissLoading();
                        // Every Volley failure shows the generic no-network text, not the server's
                        // Msg.
                        tv_msg.setText(R.string.no_network_connection_toast);
                    }
                });
    }

    /**
     * 登录环信：账号是 "im" 加去掉 "-" 的 user_id，与会话里的账号相同
     */
    private void loginIm(User user, String password) {
        // 自己的昵称和头像，发消息时带上（UserCacheManager.setMsgExt）
        UserCacheManager.save("im" + user.getUser_id().replace("-", ""), user.getRealname(), user.getAvatar(), user.isIs_approved() ? 1 : 0, user.getMobile(), user.getCompany_short_name() + "-" + user.getCity_name());
        // Uses the same account id as the UserCacheManager.save call above; for user_id "ab-12-cd"
        // the chat account is "imab12cd". The approval flag is passed to that save as 1 or 0.
        EMClient.getInstance().login("im" + user.getUser_id().replace("-", ""), password, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }
        });
    }

    /**
     * 先发短信验证码，再进入 ValidateCodeActivity 输入
     */
    private void getValidateCode(final int type) {
        // Only the phone is required here. Type 0 (register) and type 1 (forgot password) pick
        // different code endpoints below.
        final String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            tv_msg.setText("请输入手机号");
            return;
        }
        loadingDialog = UIHelper.showLoadingDialog(this);
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("mobile", phone);
        // Only type 0 selects GetValidatecode_URL; any other value uses Validatecode_URL.
        String url = type == 0 ? HttpCommon.GetValidatecode_URL : HttpCommon.Validatecode_URL;
        VolleyManager.newInstance().GsonPostRequest(TAG, reqMap, url, JSONObject.class,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        dismissLoading();
                        if (jsonObject.getInteger("Code") == 0) {
                            Intent intent = new Intent(LoginActivity.this, ValidateCodeActivity.class);
                            // The type and phonenum extras tell ValidateCodeActivity which flow is
                            // running and which number to use. This screen stays open underneath
                            // it.
                            intent.putExtra("type", type);
                            intent.putExtra("phonenum", phone);
                            startActivity(intent);
                        } else {
                            tv_msg.setText(jsonObject.getString("Msg"));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dismissLoading();
                        tv_msg.setText(R.string.no_network_connection_toast);
                    }
                });
    }

    /**
     * Both the success and error callbacks call this. Nulling the field turns a repeat call into a
     * no-op.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
