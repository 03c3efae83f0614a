/*
 * Lets the user type free text and send it to the server as a speed-release quotation, posted as a
 * single "content" form field. onCreate wires the back and send buttons to onClick and keeps a
 * live character count under the editor. It also fires getUserNumber, which can reveal a count
 * row. onClick checks the trimmed text before calling submit. submit shows a loading dialog that
 * either response listener dismisses.
 */
package com.ralmevio.koudai1.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mic.etoast2.Toast;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.ScrollEditText;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.sneaker.Sneaker;

import java.util.HashMap;

public class SpeedPublishActivity extends BaseFragmentActivity implements View.OnClickListener{
    public static final String TAG="SpeedPublishActivity";
    private LinearLayout layout_back;
    private TextView tv_title;
    private TextView tv_header_right;

    private LinearLayout layout_resource_count;
    private TextView tv_resource_count;
    private TextView tv_textcount;
    private ScrollEditText edittext;

    /**
     * Non-null only while submit's request is in flight; each listener dismisses it and sets it
     * back to null.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_speedpublish);

        layout_back=(LinearLayout)findViewById(R.id.layout_back);
        layout_back.setOnClickListener(this);

        tv_title=(TextView) findViewById(R.id.tv_title);
        tv_title.setText("极速发布");

        tv_header_right=(TextView)findViewById(R.id.tv_header_right);
        tv_header_right.setVisibility(View.VISIBLE);
        tv_header_right.setTextColor(getResources().getColor(R.color.text_color_blue));
        tv_header_right.setText("发送");
        tv_header_right.setOnClickListener(this);

        // Only getUserNumber changes this row's visibility, and only to show it for a positive
        // number; otherwise it keeps the layout's setting.
        layout_resource_count=(LinearLayout)findViewById(R.id.layout_resource_count);
        tv_resource_count=(TextView)findViewById(R.id.tv_resource_count);

        tv_textcount=(TextView) findViewById(R.id.tv_textcount);
        edittext=(ScrollEditText)findViewById(R.id.edittext);
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts every character, including whitespace, so "ab " shows 3 even though
                // submit sends the trimmed "ab".
                tv_textcount.setText(""+editable.length());
            }
        });

        // Runs once per creation while the user can already type. Its result only affects the
        // count row, so a failure leaves the screen fully usable.
        getUserNumber();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_header_right:
                // Trimmed before the emptiness check, so input of only spaces or newlines is
                // rejected with the warning instead of being sent.
                if(TextUtils.isEmpty(edittext.getText().toString().trim())){
                    Sneaker.with(this)
                            .setMessage("请填写需要发布的内容")
                            .sneakWarningNoIcon();

                    // Leaves before submit, so no dialog is shown and no request is queued.
                    return ;
                }

                submit();

                break;
        }
    }
    private void submit(){
        // Shown before the request is queued. Both listeners dismiss it, and nothing else in this
        // class closes it.
        loadingDialog = UIHelper.showLoadingDialog(this);

        HashMap<String, String> reqMap=new HashMap<String, String>();
        // Reads and trims the editor again, the same text that passed the check in onClick, and
        // sends it as the only form field.
        reqMap.put("content",edittext.getText().toString().trim());
        VolleyManager.newInstance().GsonPostRequest(TAG, reqMap,"https://client.trade-app.example/ucenter/im/speed_release_quotation",JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                // A null body leaves the screen open with no message; the dialog is already closed
                // by this point.
                if(jsonObject!=null){
                    try {
                        // fastjson's getInteger returns an Integer, so a missing Code fails on
                        // unboxing and lands in the catch, which shows the data error message.
                        int Code = jsonObject.getInteger("Code");
                        // Code 0 is the only success case: it shows a short toast and finishes the
                        // activity.
                        if (Code == 0) {
                            Toast.makeText(SpeedPublishActivity.this,"发布成功",Toast.LENGTH_SHORT).show();
                            finish();
                        }else{
                            // Any other code shows the server's Msg as a warning and keeps the
                            // screen open, so the text can be edited and sent again.
                            Sneaker.with(SpeedPublishActivity.this)
                                    .setMessage(jsonObject.getString("Msg"))
                                    .sneakWarningNoIcon();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Sneaker.with(SpeedPublishActivity.this)
                                .setMessage(getResources().getString(R.string.data_exception))
                                .sneakWarningNoIcon();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }

                // Every Volley error, whatever its cause, is reported with the same no-network
                // message.
                Sneaker.with(SpeedPublishActivity.this)
                        .setMessage(getResources().getString(R.string.no_network_connection_toast))
                        .sneakWarningNoIcon();
            }
        });
    }

    /**
     * Fetches a count and, when it is positive, shows it in the count row. A network error, a
     * non-zero Code or malformed data changes nothing and shows no message.
     */
    private void getUserNumber(){
        VolleyManager.newInstance().GsonGetRequest(TAG,"https://client.trade-app.example/ucenter/user_number",JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject != null) {
                    try {
                        int code = jsonObject.getInteger("Code");
                        if (code == 0) {
                            JSONObject detail = jsonObject.getJSONObject("Data");
                            if(detail!=null){
                                // A missing number fails on unboxing and is swallowed by the empty
                                // catch. Zero or a negative value leaves the row as it was.
                                int number=detail.getInteger("number");
                                if(number>0){
                                    layout_resource_count.setVisibility(View.VISIBLE);
                                    tv_resource_count.setText(""+number);
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen leaves the foreground, including when finish
        // runs after a successful send.
        UIHelper.closeSofrKeyboard(this);
    }

    @Override
    public void onDestroy() {
        // Cancelling by TAG covers both requests of this screen, so their listeners are not called
        // after it is destroyed.
        VolleyManager.newInstance().cancel(TAG);
        super.onDestroy();
    }
}
