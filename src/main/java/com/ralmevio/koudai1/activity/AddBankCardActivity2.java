/*
 * Collects the holder name, card number, bank name and branch for a new bank card. A TextWatcher
 * on the card number strips spaces and runs Utils.checkBankCard on every edit. A valid number
 * builds a BankInfoBean that fills the bank name field and records the card type. An invalid or
 * empty number clears the bean and the bank name. The Next button checks the fields in a fixed
 * order and accepts only the "储蓄卡" card type. addBankCard then posts the data. On success it opens
 * ApplyWithdrawalActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.BankInfoBean;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.SpaceEditText;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.sneaker.Sneaker;
import com.ralmevio.koudai1.utils.Utils;

import java.util.HashMap;

/**
 * 添加银行卡
 */
public class AddBankCardActivity2 extends BaseFragmentActivity implements View.OnClickListener {
    public static final String TAG = AddBankCardActivity2.class.getSimpleName();
    @BindView(R.id.layout_back)
    LinearLayout layout_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.view_header_line)
    View view_header_line;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_bankname)
    EditText et_bankname;
    @BindView(R.id.et_branchname)
    EditText et_branchname;
    @BindView(R.id.et_bankcardnum)
    SpaceEditText et_bankcardnum;
    @BindView(R.id.tv_next)
    TextView tv_next;
    private LoadingDialog loadingDialog;
    /**
     * Assigned only when the watcher sees a valid number. The watcher's invalid and empty branches
     * leave it unchanged.
     */
    private String bankcardType;

    /**
     * Null whenever the current number is empty or fails the card check. addBankCard refuses to
     * send while it is null.
     */
    private BankInfoBean bankinfobean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindbankcard2);
        ButterKnife.bind(this);
        tv_title.setText("添加银行卡");
        layout_back.setOnClickListener(this);
        view_header_line.setVisibility(View.VISIBLE);
        tv_next.setOnClickListener(this);

        //银行卡号输入框对银行卡输入监听
        et_bankcardnum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // SpaceEditText input such as "6222 0212 3456" becomes "622202123456" before it is
                // checked.
                String cardNum = s.toString().trim().replace(" ", "");
                if (!TextUtils.isEmpty(cardNum)) {
                    boolean isCheck = Utils.checkBankCard(cardNum);
                    if (isCheck) {
                        //获取银行卡信息
                        bankinfobean = new BankInfoBean(cardNum);
                        // Overwrites the bank name field on every valid edit, replacing any text
                        // the user typed there.
                        et_bankname.setText(bankinfobean.getBankName());
                        bankcardType = bankinfobean.getCardType();
                    } else {
                        bankinfobean = null;
                        et_bankname.setText("");
                    }
                } else {
                    bankinfobean = null;
                    et_bankname.setText("");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                // Uses the same space stripping as the watcher, so the checks below see the same
                // digits.
                String bankCardNum = et_bankcardnum.getText().toString().replace(" ", "").trim();
                String bankName = et_bankname.getText().toString().replace(" ", "").trim();
                // The checks run in order and stop at the first failure with return, so only one
                // warning shows at a time.
                if (TextUtils.isEmpty(et_name.getText().toString().trim())) {

                    Sneaker.with(this)
                            .setMessage("请填写持卡人姓名")
                            .sneakWarningNoIcon();
                    return;
                }
                if (TextUtils.isEmpty(bankCardNum)) {
                    Sneaker.with(this)
                            .setMessage("请填写银行卡号")
                            .sneakWarningNoIcon();
                    return;
                }
                if(!Utils.checkBankCard(bankCardNum)){
                    Sneaker.with(this)
                            .setMessage("请填写正确的银行卡号")
                            .sneakWarningNoIcon();
                    return;
                }
                // Calling equals on the literal handles a null bankcardType, which fails this
                // check like any non-matching type.
                if(!"储蓄卡".equals(bankcardType)){
                    Sneaker.with(this)
                            .setMessage("目前仅支持储蓄卡提现")
                            .sneakWarningNoIcon();
                    return;
                }
                // Checked after the card type, so it only fails when the field was cleared after a
                // valid card was entered.
                if (TextUtils.isEmpty(bankName)) {

                    Sneaker.with(this)
                            .setMessage("请填写银行名称")
                            .sneakWarningNoIcon();

                    return;
                }

                if (TextUtils.isEmpty(et_branchname.getText().toString().trim())) {
                    Sneaker.with(this)
                            .setMessage("请填写开户行信息")
                            .sneakWarningNoIcon();
                    return;
                }
                addBankCard();
                break;

            case R.id.layout_back:
                finish();
                break;
        }

    }

    /**
     * 添加银行卡
     */
    private void addBankCard() {
        // Guard for a card number that passed the form checks but has no matching bean.
        if (bankinfobean == null) {
            Sneaker.with(this)
                    .setMessage("请填写正确的银行卡")
                    .sneakWarningNoIcon();
            return;
        }
        // Stored so the response and error listeners can dismiss it and clear the reference.
        loadingDialog = UIHelper.showLoadingDialog(this);
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("realname", et_name.getText().toString().trim());
        reqMap.put("card_number", et_bankcardnum.getText().toString().replace(" ", "").trim());
        // The bank code comes from bankinfobean. The bank name text field is not sent.
        reqMap.put("bank_code", bankinfobean.getBankCode());
        reqMap.put("branch_name", et_branchname.getText().toString().trim());
        VolleyManager.newInstance().GsonPostRequest(AddBankCardActivity2.class.getSimpleName(), reqMap, "https://client.lender.example/ucenter/bankcards", JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                // Parse errors, such as a missing "Code" unboxed as null, show the failure
                // message.
                try {
                    if (response != null) {
                        int Code = response.getInteger("Code");
                        if (Code == 0) {
                            Intent intent = new Intent(AddBankCardActivity2.this, ApplyWithdrawalActivity.class);
                            // If ApplyWithdrawalActivity is already in the back stack, the
                            // activities above it are cleared and that existing instance is
                            // brought to the front.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else {
                            Sneaker.with(AddBankCardActivity2.this)
                                    .setMessage(response.getString("Msg"))
                                    .sneakWarningNoIcon();
                        }
                    } else {
                        Sneaker.with(AddBankCardActivity2.this)
                                .setMessage("添加银行卡失败，请重试")
                                .sneakWarningNoIcon();
                    }
                } catch (Exception e) {
                    // Shows the same generic failure text as a null response.
                    Sneaker.with(AddBankCardActivity2.this)
                            .setMessage("添加银行卡失败，请重试")
                            .sneakWarningNoIcon();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismissed before the message so a failed request does not leave the dialog open.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                Sneaker.with(AddBankCardActivity2.this)
                        .setMessage(getResources().getString(R.string.no_network_connection_toast))
                        .sneakWarningNoIcon();
            }
        });
    }
}
