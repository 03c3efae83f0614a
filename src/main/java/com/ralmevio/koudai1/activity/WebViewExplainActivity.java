/*
 * Shows a web page named by the Intent in a WebView and, when an order id is supplied, lets the
 * user have a contract sent to an email address. onCreate reads the extras "order_id", "title" and
 * "url", binds the views, configures the WebView and loads the url after passing it through
 * HttpCommon.toServer. Tapping the bottom text opens a bottom sheet with an email field. Both the
 * keyboard send action and the send button validate the address, then call getContract, which
 * issues a GET through VolleyManager and reports the result by toast. The loadingDialog field is
 * shared by getContract and its two callbacks, which each dismiss it and set it to null.
 */
package com.ralmevio.koudai1.activity;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mic.etoast2.Toast;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.http.HttpCommon;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.ui.CustomBottomView;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.utils.Utils;

public class WebViewExplainActivity extends BaseFragmentActivity implements View.OnClickListener {
    public static final String TAG = "WebViewExplainActivity";
    private String mUrl;
    private String mTitle;
    @BindView(R.id.layout_back)
    LinearLayout layout_back;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_bottom)
    TextView tv_bottom;
    private CustomBottomView mBottomView_EditText;
    /**
     * When this is null or empty, onCreate does not make tv_bottom visible, and getContract stops
     * with a toast before any request.
     */
    private String mOrderId;
    /**
     * Holds the dialog only while a contract request is pending; either callback dismisses it and
     * clears the field so it is not dismissed twice.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview2);
        // Binding must follow setContentView, because the @BindView fields are looked up in the
        // inflated layout and stay null until this call.
        ButterKnife.bind(this);
        mOrderId = getIntent().getStringExtra("order_id");
        mTitle = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");
        layout_back.setOnClickListener(this);
        tv_bottom.setOnClickListener(this);
        // A missing or empty title leaves the layout's own text in place; a present title is
        // trimmed first.
        if (!TextUtils.isEmpty(mTitle)) {
            tv_title.setText(mTitle.trim());
        }
        // The send action is offered only with an order id, since getContract needs it to build
        // the request path.
        if (!TextUtils.isEmpty(mOrderId)) {
            tv_bottom.setVisibility(View.VISIBLE);
        }

        WebSettings webSettings = mWebView.getSettings();
        //设置webview缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webSettings.setJavaScriptEnabled(true);
        // Together with the wide viewport, the page is laid out at its own viewport width and then
        // zoomed out to fit the screen.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // setMixedContentMode exists only from API 21, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts the load on any certificate error, so such a page is not
                // shown.
                handler.cancel();
            }
        });
        // The client is installed before loading, so the SSL callback already covers the first
        // request.
        mWebView.loadUrl(HttpCommon.toServer(mUrl));
    }

    @Override
    public void onClick(View v) {
        // Only the two views registered in onCreate route clicks here.
        switch (v.getId()) {
            case R.id.tv_bottom:
                showBottomView();
                break;
            case R.id.layout_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Each call builds a new sheet and replaces mBottomView_EditText; the success callback in
     * getContract dismisses whichever sheet the field holds at that time.
     */
    private void showBottomView() {
        // 底部弹出输入邮箱
        mBottomView_EditText = new CustomBottomView(this,R.layout.layout_bottom_edittext2);
        mBottomView_EditText.setCancelable(true);
        TextView tv_send = (TextView) mBottomView_EditText.findViewById(R.id.tv_send);
        EditText edittext = (EditText) mBottomView_EditText.findViewById(R.id.edittext);
        // Empty input shows a toast, an invalid address shows a different toast and the sheet
        // stays open, and a valid address starts the request and closes the sheet. It returns true
        // for every action, including those that are not send.
        edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String editContent = edittext.getText().toString().trim();
                    if (!TextUtils.isEmpty(editContent)) {
                        if (!Utils.isEmail(editContent)) {
                            Toast.makeText(WebViewExplainActivity.this, "请输入正确的邮箱地址", Toast.LENGTH_SHORT).show();
                        } else {
                            // 发送到邮箱
                            getContract(editContent);
                            // The sheet closes as soon as the request is queued, without waiting
                            // for the response.
                            mBottomView_EditText.dismiss();
                        }
                    } else {
                        Toast.makeText(WebViewExplainActivity.this, "请输入邮箱地址", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            }
        });
        // Mirrors the keyboard send logic; a change to one path has to be made in the other as
        // well.
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String editContent = edittext.getText().toString().trim();
                if (!TextUtils.isEmpty(editContent)) {
                    if (!Utils.isEmail(editContent)) {
                        Toast.makeText(WebViewExplainActivity.this, "请输入正确的邮箱地址", Toast.LENGTH_SHORT).show();
                    } else {
                        // 发送到邮箱
                        getContract(editContent);
                        mBottomView_EditText.dismiss();
                    }
                } else {
                    Toast.makeText(WebViewExplainActivity.this, "请输入邮箱地址", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mBottomView_EditText.show();
        // The keyboard is requested after show(), so the field is already on screen.
        UIHelper.showSofrKeyboard(WebViewExplainActivity.this, edittext);
    }

    /*发送合同到邮箱*/
    private void getContract(String email) {
        // Without an order id, no dialog is shown and no request is sent.
        if (TextUtils.isEmpty(mOrderId)) {
            Toast.makeText(this, "订单编号为空，请返回重试", Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog = UIHelper.showLoadingDialog(this);
        // The order id goes into the path and the email into the mail query parameter unchanged.
        String url = "https://client.lender.example/ucenter/orders/" + mOrderId + "/contract?mail=" + email;
        VolleyManager.newInstance().GsonGetRequest(TAG, url, JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                try {

                    // A null response only closes the dialog, and no message is shown.
                    if (response != null) {
                        Integer Code = response.getInteger("Code");
                        // A Code of 0 closes the sheet and shows a success toast; any other code
                        // shows the server's Msg text.
                        if (Code == 0) {
                            mBottomView_EditText.dismiss();
                            Toast.makeText(WebViewExplainActivity.this, "发送成功，请到邮箱查看", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(WebViewExplainActivity.this, response.getString("Msg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only closes the dialog, and the user gets no message.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        });
    }

}
