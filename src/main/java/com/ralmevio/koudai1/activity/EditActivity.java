/*
 * Edits one single-line field of the cached user profile (real name, company full name, company
 * short name or company address), chosen by the "type" extra, and saves it on the server before
 * updating the local copy. onCreate fills the title and text from intent extras. The header's
 * right button either closes the screen when nothing changed or calls submit, which posts the
 * trimmed text to the endpoint for mType. For type 3 the reply may carry Data.type 1 or 2, kept in
 * mStoreNameResult; showDialog then asks for confirmation and modify_company_short_name sends a
 * second request. Every success ends in updateUser, and loadingDialog is shared by both requests
 * and by onDestroy.
 */
package com.ralmevio.koudai1.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mic.etoast2.Toast;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.common.AppContext;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.sneaker.Sneaker;
import com.ralmevio.koudai1.utils.SharedPreferences;

import java.util.HashMap;

public class EditActivity extends BaseFragmentActivity implements View.OnClickListener {
    public final static String TAG = "EditActivity";

    private LinearLayout layout_back;

    private TextView tv_title;

    private TextView tv_header_right;

    private ImageView img_clear;
    private EditText edittext;

    /**
     * Only 1, 2, 3 and 6 match a branch in submit and updateUser; the default of 0 comes from a
     * missing "type" extra.
     */
    private int mType = 0;//1-修改真实姓名，2-修改企业全称，3-修改企业简称,6-修改公司地址

    private String mTitle;//标题
    private String mContent;//内容

    /**
     * Overwritten only when a reply to submit carries a Data object, so without Data it keeps its
     * previous value. The positive dialog button is the only caller of modify_company_short_name,
     * so that method always sees 1 or 2 here.
     */
    private int mStoreNameResult = 0;// 1-简称重复，加入企业；2-同步修改当前公司简称
    private LoadingDialog loadingDialog;//加载对话框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        // Read once in onCreate; every later request and the local update branch on these values.
        mType = getIntent().getIntExtra("type", 0);
        mTitle = getIntent().getStringExtra("title");
        mContent = getIntent().getStringExtra("content");

        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        layout_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);

        tv_header_right = (TextView) findViewById(R.id.tv_header_right);
        tv_header_right.setVisibility(View.VISIBLE);
        tv_header_right.setTextColor(getResources().getColor(R.color.text_color_blue));
        tv_header_right.setText("完成");

        tv_header_right.setOnClickListener(this);

        img_clear = (ImageView) findViewById(R.id.img_clear);
        img_clear.setOnClickListener(this);

        edittext = (EditText) findViewById(R.id.edittext);
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Visibility follows the trimmed text, so input of only spaces such as "   " hides
                // the clear icon.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    img_clear.setVisibility(View.VISIBLE);
                } else {
                    img_clear.setVisibility(View.GONE);
                }
            }
        });

        if (!TextUtils.isEmpty(mTitle)) {
            tv_title.setText(mTitle);
        }

        // The watcher is already attached, so setText also runs it; the else branch covers a
        // missing or empty extra, where setText is skipped and the watcher never fires.
        if (!TextUtils.isEmpty(mContent)) {
            edittext.setText(mContent);
            img_clear.setVisibility(View.VISIBLE);
        } else {
            img_clear.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.img_clear://清空
                // Clearing mContent as well means the "unchanged" check on Done can no longer
                // match. Retyping the original text after a clear is therefore submitted to the
                // server instead of just closing the screen.
                mContent = "";
                edittext.setText("");
                break;
            case R.id.tv_header_right://完成
                // Blank or whitespace-only input only shows a warning; no request is made and the
                // screen stays open.
                if (TextUtils.isEmpty(edittext.getText().toString().trim())) {
                    Sneaker.with(this)
                            .setMessage("请填写修改内容")
                            .sneakWarningNoIcon();
                } else {
                    // Trimmed input is compared with the untrimmed original. With mContent "Tom"
                    // and input " Tom ", the trim gives "Tom", they are equal and the screen
                    // closes without a request. When mContent is empty or null, every non-blank
                    // input is submitted.
                    if (!TextUtils.isEmpty(mContent) && mContent.equals(edittext.getText().toString().trim())) {//说明没修改
                        finish();
                    } else {//说明有修改
                        //提交修改内容
                        submit();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 修改完成后，更新用户信息
     */
    private void updateUser() {
        // Expects a User already stored under "user". The setter chosen by mType receives the same
        // trimmed text that was sent to the server; type 3 writes the short name after either the
        // direct path or the confirmed second request.
        User user = (User) SharedPreferences.getInstance().readObject("user");
        if (1 == mType) {
            String realname = edittext.getText().toString().trim();
            user.setRealname(realname);
        } else if (2 == mType) {
            user.setCompany_name(edittext.getText().toString().trim());
        } else if (3 == mType) {
            user.setCompany_short_name(edittext.getText().toString().trim());
        } else if (6 == mType) {
            user.setCompany_address(edittext.getText().toString().trim());
        }
        // Persists the patched user, then RESULT_OK lets the calling screen know a change was
        // saved before this one closes.
        AppContext.getInstance().saveUser(user);
        Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
        setResult(Activity.RESULT_OK);//回传结果
        finish();
    }

    /**
     * 显示弹出框
     */
    private void showDialog(String Msg) {
        // Builds a two-button confirmation from the dialog_coupon layout, with the server's Msg as
        // its text.
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_coupon, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.inputDialog);
        final AlertDialog dialog = builder.create();
        // setContentView comes after show() because AlertDialog installs its own content on first
        // show and would replace a layout set earlier.
        dialog.show();
        dialog.setContentView(layout);
        TextView tv_message = (TextView) layout.findViewById(R.id.tv_message);
        tv_message.setText(Msg);
        Button negativeButton = (Button) layout.findViewById(R.id.negativeButton);
        Button positiveButton = (Button) layout.findViewById(R.id.positiveButton);
        negativeButton.setText("知道了");
        positiveButton.setText("确定");
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "知道了" only closes the dialog: nothing is saved and the edit screen stays open
                // for another try.
                dialog.dismiss();
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the second request so the loading dialog shown by
                // modify_company_short_name is not stacked under it.
                dialog.dismiss();
                //加入企业或修改简称
                modify_company_short_name();
            }
        });
    }

    /**
     * 网络请求
     */
    private void submit() {
        // Shown before the request; each callback dismisses it and sets it to null so onDestroy
        // does not dismiss it twice.
        loadingDialog = UIHelper.showLoadingDialog(this);

        String url = "";
        String key = "";
        if (1 == mType) {
            url = "https://client.app.example/ucenter/modify_realname";
            key = "realname";
        } else if (2 == mType) {
            url = "https://client.app.example/ucenter/modify_company_name";
            key = "company_name";
        } else if (3 == mType) {
            // Type 3 goes to a check endpoint rather than a modify one; its reply decides between
            // saving at once and the confirmation flow.
            url = "https://client.app.example/ucenter/check_company_short_name";
            key = "short_name";
        } else if (6 == mType) {
            url = "https://client.app.example/ucenter/modify_company_address";
            key = "company_address";
        }
        // Exactly one field is sent, named by mType; for type 2 the body is company_name set to
        // the trimmed text.
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put(key, edittext.getText().toString().trim());
        // Tagged with TAG so the cancel in onDestroy can find it.
        VolleyManager.newInstance().GsonPostRequest(
                TAG,
                reqMap,
                url,
                JSONObject.class,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                            if (jsonObject != null) {
                                // Code is unboxed to int, so a missing Code throws; the catch
                                // below reports it, leaving the screen open with the loading
                                // dialog already gone.
                                int Code = jsonObject.getInteger("Code");
                                JSONObject Data = jsonObject.getJSONObject("Data");
                                if (Data != null) {
                                    // getIntValue yields 0 when "type" is absent, which falls
                                    // through to a direct updateUser on success.
                                    mStoreNameResult = Data.getIntValue("type");
                                }
                                // Code 0 with mStoreNameResult 1 or 2 opens the dialog showing the
                                // server's Msg; Code 0 otherwise saves locally. Any other Code
                                // shows the server's Msg and leaves the screen open.
                                if (Code == 0) {
                                    if (1 == mStoreNameResult || 2 == mStoreNameResult) {//弹出框确认
                                        showDialog(jsonObject.getString("Msg"));
                                    } else {
                                        //提交成功
                                        updateUser();
                                    }
                                } else {
                                    Sneaker.with(EditActivity.this)
                                            .setMessage(jsonObject.getString("Msg"))
                                            .sneakWarningNoIcon();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Sneaker.with(EditActivity.this)
                                    .setMessage("修改失败")
                                    .sneakWarningNoIcon();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every Volley error, whatever its cause, gets the same no-connection
                        // message, and the input is kept for a retry.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        Sneaker.with(EditActivity.this)
                                .setMessage(getResources().getString(R.string.no_network_connection_toast))
                                .sneakWarningNoIcon();
                    }
                }
        );
    }

    /**
     * 修改公司简称
     */
    private void modify_company_short_name() {

        // Second step of the short-name flow, sending the same trimmed text that submit already
        // checked.
        loadingDialog = UIHelper.showLoadingDialog(this);

        User user = (User) SharedPreferences.getInstance().readObject("user");
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("short_name", edittext.getText().toString().trim());

        String url = "";
        // 1 joins the existing company and also sends city_id from the cached user when one is
        // stored; 2 renames the current company's short name and sends only short_name.
        if (1 == mStoreNameResult) {
            url = "https://client.app.example/ucenter/join_company";
            if (user != null) {
                reqMap.put("city_id", user.getCity_id());
            }
        } else if (2 == mStoreNameResult) {
            url = "https://client.app.example/ucenter/modify_company_short_name";
        }
        VolleyManager.newInstance().GsonPostRequest(
                TAG,
                reqMap,
                url,
                JSONObject.class,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                            if (jsonObject != null) {
                                // Same reply shape as in submit but without Data handling; success
                                // goes straight to updateUser, which stores the short name through
                                // the type 3 branch.
                                int Code = jsonObject.getInteger("Code");
                                if (Code == 0) {
                                    //修改成功
                                    updateUser();
                                } else {
                                    Sneaker.with(EditActivity.this)
                                            .setMessage(jsonObject.getString("Msg"))
                                            .sneakWarningNoIcon();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Sneaker.with(EditActivity.this)
                                    .setMessage("修改失败")
                                    .sneakWarningNoIcon();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        Sneaker.with(EditActivity.this)
                                .setMessage(getResources().getString(R.string.no_network_connection_toast))
                                .sneakWarningNoIcon();
                    }
                }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged TAG, so a response arriving after the screen is destroyed
        // is not delivered and no dialog or finish() runs for it.
        VolleyManager.newInstance().cancel(EditActivity.TAG);
        // Any loading dialog still showing is closed here so it does not outlive the activity's
        // window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
