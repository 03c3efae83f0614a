/*
 * Cancels an order by filing a refund request that carries an amount, a reason and a chosen
 * risk-control approver. onCreate reads the order id and display number from the launching Intent
 * and counts characters in the reason field as the user types. Tapping the approver field opens
 * ChooseApproveUserActivity for a result, and onActivityResult stores the pick in mRisk. Submit
 * checks the amount, then the reason, then the approver, and only then calls submit(). submit()
 * shows a loading dialog that both network callbacks dismiss; on success it opens
 * RefundDetailActivity and closes this screen.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.SaleManItem;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.UIHelper;

import java.util.HashMap;

public class OrderCancleActivity extends BaseFragmentActivity {

    public static final String TAG = OrderCancleActivity.class.getSimpleName();

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_ordernum)
    TextView tv_ordernum;
    @BindView(R.id.tv_chooserisk)
    TextView tv_chooserisk;
    @BindView(R.id.tv_textcount)
    TextView tv_textcount;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @BindView(R.id.et_refund_price)
    EditText et_refund_price;
    @BindView(R.id.et_refund_cause)
    EditText et_refund_cause;

    /**
     * Set by submit() and dismissed then nulled by whichever callback runs, so the null check
     * there stops a second dismiss.
     */
    private LoadingDialog loadingDialog;

    /**
     * Read once from the "order_id" extra and sent unchanged as the request's order_id.
     */
    private String order_id;
    /**
     * Null until the approver picker returns RESULT_OK; submit() reads its user id, which is why
     * onClick refuses to submit while it is null.
     */
    private SaleManItem mRisk;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordercancle);
        ButterKnife.bind(this);

        tv_title.setText("取消订单");

        order_id = getIntent().getStringExtra("order_id");
        // Only shown on screen; the request identifies the order by order_id alone.
        String id_number = getIntent().getStringExtra("id_number");
        tv_ordernum.setText(id_number);


        et_refund_cause.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the raw length, spaces included: typing "ab c" shows 4.
                tv_textcount.setText(s.length() + "");
            }
        });

    }

    @OnClick({R.id.layout_back, R.id.tv_chooserisk, R.id.tv_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_submit:
                // Checks run in a fixed order (amount, reason, approver), and only the first one
                // that fails shows a message. Trimming first means input made only of spaces
                // counts as empty.
                String price = et_refund_price.getText().toString().trim();
                if (TextUtils.isEmpty(price)) {
                    Toast.makeText(this, "请填写退款金额", Toast.LENGTH_SHORT).show();
                } else {
                    String cause = et_refund_cause.getText().toString().trim();
                    if (TextUtils.isEmpty(cause)) {
                        Toast.makeText(this, "请填写退款原因", Toast.LENGTH_SHORT).show();
                    } else {
                        if (mRisk == null) {
                            Toast.makeText(this, "请选择风控", Toast.LENGTH_SHORT).show();
                        } else {
                            submit();
                        }
                    }
                }
                break;
            case R.id.tv_chooserisk:
                // Request code 0 matches the only case handled in onActivityResult; the "risk"
                // role limits the picker to that role.
                Intent intent = new Intent(this, ChooseApproveUserActivity.class);
                intent.putExtra("role_name", "risk");
                startActivityForResult(intent, 0);

                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick closed without a result Intent returns here and leaves the current approver as it
        // was.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 0:
                // A cancelled pick leaves mRisk unchanged.
                if (RESULT_OK == resultCode) {
                    mRisk = (SaleManItem) data.getSerializableExtra("user");
                    tv_chooserisk.setText(mRisk.getRealname());

                }

                break;
        }
    }

    private void submit() {
        // The dialog opens before the request is queued, so it covers the whole network round
        // trip.
        loadingDialog = UIHelper.showLoadingDialog(this);
        HashMap<String, String> reqMap = new HashMap<String, String>();
        reqMap.put("category_code", "cancel_order");
        reqMap.put("order_id", order_id);
        // Amount and reason are sent as the untrimmed field text, with no numeric parsing on this
        // side.
        reqMap.put("refund_amount", et_refund_price.getText().toString());
        reqMap.put("remark", et_refund_cause.getText().toString());
        reqMap.put("risk_user_id", mRisk.getUser_id());

        VolleyManager.newInstance().GsonPostRequest(TAG, reqMap, "https://client.app.example/ucenter/v25/refund/info/create", JSONObject.class,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (null != loadingDialog) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        // A null response only closes the dialog; no message is shown and the form
                        // stays as it is.
                        if (response != null) {
                            try {
                                // getInteger gives null for a missing "Code". Unboxing that
                                // throws, and the catch below reports the failure.
                                int code = response.getInteger("Code");
                                // The screen opens the refund detail and closes only when Code is
                                // 0 and Data is present. Otherwise it stays open.
                                if (code == 0) {
                                    JSONObject data = response.getJSONObject("Data");
                                    if (data != null) {
                                        // The server's target_id becomes the "id" extra that
                                        // RefundDetailActivity opens.
                                        String refundId = data.getString("target_id");
                                        Intent intent = new Intent(OrderCancleActivity.this, RefundDetailActivity.class);
                                        intent.putExtra("id", refundId);
                                        startActivity(intent);
                                        // Closing here means pressing back on the detail screen
                                        // skips this submitted form.
                                        finish();
                                    }


                                } else {
                                    Toast.makeText(OrderCancleActivity.this, "取消订单失败", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(OrderCancleActivity.this, "取消订单失败", Toast.LENGTH_SHORT).show();
                            }
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the dialog closes and the failure is shown. The form keeps
                        // its input so the user can submit again.
                        if (null != loadingDialog) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        Toast.makeText(OrderCancleActivity.this, "取消订单失败", Toast.LENGTH_SHORT).show();

                    }
                });
    }
}
