/*
 * Collects a new password for the phone number passed in the intent, then either forwards it to
 * the next registration screen (type 0) or submits it as a password reset (any other type).
 * onCreate reads the "type" and "phonenum" extras, which set the header and button text and choose
 * the branch onClick takes. Each edit of the password field recolors its underline and the button
 * through updateColor. The reset posts mobile and password through VolleyManager and dismisses the
 * loading dialog on every outcome; on Code 0 it shows a dialog that leads to login. onDestroy
 * cancels the tagged request, and a RESULT_OK from the next screen is passed up before this screen
 * closes.
 */
package com.ralmevio.koudai1.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.sneaker.Sneaker;

import java.util.Arrays;
import java.util.HashMap;

//创建密码/重置密码
public class CreatePasswordActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Tag under which the reset request is queued, so onDestroy can cancel it by the same name.
     */
    public static final String TAG = "CreatePasswordActivity";

    /**
     * Phone number from the "phonenum" extra; sent as "mobile" in the reset request, or forwarded
     * as "phonenum" in the create flow.
     */
    private String mPhoneNum;
    /**
     * Only 0 takes the create branch; any other value, not just 1, takes the reset branch.
     */
    private int mType;//0：创建密码  1：重置密码

    private LinearLayout layout_back;
    private TextView tv_topTitle;
    private EditText et_password;
    private TextView btn_next;

    private View line_password;

    /**
     * Non-null only while a reset request is in flight; each path that dismisses it also nulls it,
     * so it is never dismissed twice.
     */
    private LoadingDialog loadingDialog;
    /**
     * Matched by exact, case-sensitive equality against the trimmed input after the length check,
     * so "Qwerty" is accepted while "qwerty" is rejected.
     */
    private String[] ForbiddenPasswords = {
            "abc123", "123abc",
            "admin111", "admin123", "admin456", "admin789", "admin890",
            "testabc", "test000", "test111", "test222", "test123",
            "test1234", "test12345",
            "qwerty", "qwertyui",
            "asdfgh", "asdfghjk",
            "zxcvbn", "zxcvbnm",
            "111111", "1111111", "11111111",
            "222222", "2222222", "22222222",
            "333333", "3333333", "33333333",
            "444444", "4444444", "44444444",
            "555555", "5555555", "55555555",
            "666666", "6666666", "66666666",
            "777777", "7777777", "77777777",
            "888888", "8888888", "88888888",
            "999999", "9999999", "99999999",
            "000000", "0000000", "00000000",
            "012345", "0123456", "01234567",
            "123456", "1234567", "12345678", "123456789"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createpassword);

        // getIntExtra falls back to 0, so a caller that omits "type" gets the create flow.
        mType = getIntent().getIntExtra("type", 0);
        mPhoneNum = getIntent().getStringExtra("phonenum");

        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        layout_back.setOnClickListener(this);
        tv_topTitle = (TextView) findViewById(R.id.tv_topTitle);

        et_password = (EditText) findViewById(R.id.et_password);
        line_password = findViewById(R.id.line_password);

        btn_next = (TextView) findViewById(R.id.btn_next);

        btn_next.setOnClickListener(this);

        if (mType == 0) {
            tv_topTitle.setText("创建密码");
            btn_next.setText("下一步");
        } else {
            tv_topTitle.setText("重置密码");
            btn_next.setText("完成");
        }

        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming first means a field holding only spaces, such as "   ", counts as empty
                // and shows the gray underline.
                updateColor(line_password, TextUtils.isEmpty(s.toString().trim()));
            }
        });
    }

    /**
     * isEmpty true means the field is blank. The button background rechecks the field itself rather
     * than using isEmpty.
     */
    private void updateColor(View view, boolean isEmpty) {
        if (!isEmpty) {
            view.setBackgroundColor(getResources().getColor(R.color.text_color_blue));
        } else {
            view.setBackgroundColor(getResources().getColor(R.color.line_gray));
        }

        // Re-reads and trims the field so the button's look matches what onClick will accept as
        // non-empty.
        if (!TextUtils.isEmpty(et_password.getText().toString().trim())) {
            btn_next.setBackgroundResource(R.drawable.bg_btn_click1);
        } else {
            btn_next.setBackgroundResource(R.drawable.bg_register_btn_gray);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.btn_next:
                // Validation and the create flow both use this trimmed value; resetPassWord
                // re-reads and trims the field itself, so surrounding spaces are never part of the
                // password.
                String password = et_password.getText().toString().trim();

                // Checks run in order: blank, shorter than 6, then the forbidden list; the first
                // failure shows a warning and break leaves the switch. For example, "12345" fails
                // on length, while "123456" passes length but is on the list.
                if (TextUtils.isEmpty(password)) {
                    Sneaker.with(this).setMessage("请输入密码").sneakWarningNoIcon();
                    break;
                }  else if (password.length() < 6) {
                    Sneaker.with(this).setMessage("密码不得小于6位").sneakWarningNoIcon();
                    break;
                } else if (Arrays.asList(ForbiddenPasswords).contains(password)) {
                    Sneaker.with(this).setMessage("密码过于简单").sneakWarningNoIcon();
                    break;
                }

                if (mType == 0) {
                    Intent nextIntent = new Intent(this, CompleteInformationActivity.class);
                    nextIntent.putExtra("phonenum", mPhoneNum);
                    nextIntent.putExtra("password", password);
                    // Request code 1 is not checked in onActivityResult; only the result code
                    // matters there.
                    startActivityForResult(nextIntent, 1);
                } else {
                    resetPassWord();
                }
                break;
        }
    }

    private void resetPassWord() {
        // Shown before the request is queued; both the success and error listeners dismiss it.
        loadingDialog = UIHelper.showLoadingDialog(this);
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("mobile", mPhoneNum);
        reqMap.put("password", et_password.getText().toString().trim());

        // Tagged with TAG so destroying the screen cancels it before a callback can run.
        VolleyManager.newInstance().GsonPostRequest(TAG, reqMap, "https://client.app.example/passport/modify_password", JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    if (null != loadingDialog) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }

                    if (null != jsonObject) {
                        // getInteger returns a boxed Integer; if "Code" is absent, unboxing throws
                        // and the catch below shows the network-error message.
                        int Code = jsonObject.getInteger("Code");
                        if (Code == 0) {
                            showDialog();
                        } else {
                            // Any non-zero Code shows the server's own "Msg" text instead of a
                            // fixed message.
                            Sneaker.with(CreatePasswordActivity.this).setMessage(jsonObject.getString("Msg")).sneakWarningNoIcon();
                        }
                    } else {
                        Sneaker.with(CreatePasswordActivity.this).setMessage("返回数据为空，请重试！").sneakWarningNoIcon();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while parsing or displaying the response is reported as the
                    // generic no-network message.
                    Sneaker.with(CreatePasswordActivity.this).setMessage(getResources().getString(R.string.no_network_connection_toast)).sneakWarningNoIcon();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }

                Sneaker.with(CreatePasswordActivity.this).setMessage(getResources().getString(R.string.no_network_connection_toast)).sneakWarningNoIcon();
            }
        });
    }

    private void showDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //引入窗口配置文件
        final View layout = inflater.inflate(R.layout.dialog_common, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.inputDialog);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // The layout is set after show(), so it replaces the content the AlertDialog installs when
        // it is first shown.
        dialog.setContentView(layout);

        TextView tv_title = (TextView) layout.findViewById(R.id.tv_title);
        TextView tv_message = (TextView) layout.findViewById(R.id.tv_message);
        tv_title.setText("密码重置成功");
        tv_message.setText("密码已重置，请使用新密码登录");
        Button positiveButton = (Button) layout.findViewById(R.id.positiveButton);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(CreatePasswordActivity.this, LoginActivity.class);
                // With CLEAR_TOP, if a LoginActivity is already in the task, the activities above
                // it are removed and it comes to the front; finish() then also closes this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling by the same TAG used when queuing stops any pending callback from touching
        // this destroyed screen.
        VolleyManager.newInstance().cancel(TAG);
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is forwarded; if the next screen is cancelled, this screen stays open so
        // the password can be edited.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
