/*
 * Screen where the user picks one of their bank cards, enters a whole-number amount and submits a
 * withdrawal request. onResume fetches the card list and preselects the first card. initViewData
 * copies the selected card into the header views, and the card dialog can change the selection.
 * onClick runs the amount checks before applyWithdrawals posts the card id and amount; on success
 * it passes the amount, bank name and card tail to ApplyWithdrawalActivity2. The available balance
 * is read from the static MyWalletActivity.mBalance in several places.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.BankCard;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.NoScrollListView;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;
import com.ralmevio.koudai1.ui.sneaker.Sneaker;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyWithdrawalActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Class simple name, passed to VolleyManager as the tag of each request.
     */
    public static final String TAG = ApplyWithdrawalActivity.class.getSimpleName();

    @BindView(R.id.layout_back)
    LinearLayout             layout_back;
    @BindView(R.id.tv_title)
    TextView                 tv_title;
    @BindView(R.id.view_header_line)
    View                     view_header_line;
    @BindView(R.id.layout_bank)
    RelativeLayout           layout_bank;
    @BindView(R.id.tv_bandname)
    TextView                 tv_bandname;
    @BindView(R.id.tv_bankcardtailnum)
    TextView                 tv_bankcardtailnum;
    @BindView(R.id.et_withdrawalamount)
    EditText                 et_withdrawalamount;
    @BindView(R.id.tv_all)
    TextView                 tv_all;
    @BindView(R.id.tv_submit)
    TextView                 tv_submit;
    @BindView(R.id.tv_usableamount)
    TextView                 tv_usableamount;

    /**
     * Shown while the withdrawal post is in flight; both response listeners dismiss it and set it
     * to null, so it is dismissed at most once.
     */
    private LoadingDialog   loadingDialog;
    /**
     * Card list from the last successful fetch. It stays null until a fetch returns at least one
     * card, and onClick uses that to choose between the picker and the add-card screen.
     */
    private List<BankCard>  mBankcards;
    /**
     * Card the withdrawal goes to: the first fetched card, or the card last tapped in the picker.
     */
    private BankCard        mBankCard;
    /**
     * Last four characters of the selected card number, shown in the header and forwarded to the
     * result screen.
     */
    private String          bankCardTailNum;
    private DecimalFormat   format;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applywithdrawal);
        ButterKnife.bind(this);
        // Uses a grouping separator and exactly two decimals, so a balance of 1234.5 shows as
        // "1,234.50".
        format = new DecimalFormat(",##0.00");
        tv_title.setText("申请提现");
        layout_back.setOnClickListener(this);
        view_header_line.setVisibility(View.VISIBLE);
        layout_bank.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

        // Set only here, so the label keeps the balance read when the screen was created.
        tv_usableamount.setText("可提现金额 "+ format.format(MyWalletActivity.mBalance));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching again on every resume picks up a card added in AddBankCardActivity2, and each
        // successful fetch resets the selection to the first card.
        getBankCards();
    }

    private void initViewData() {
        // Leaves the header unchanged while no card is selected.
        if (mBankCard != null) {
            String bankCardNum = mBankCard.getCard_no();
            if (!TextUtils.isEmpty(bankCardNum)) {
                // Keeps the last four characters, so "1234567890123456" gives "3456"; when the
                // number is empty, the previous tail value stays.
                bankCardTailNum = bankCardNum.substring(bankCardNum.length() - 4, bankCardNum.length());
            }
            tv_bandname.setText(mBankCard.getBank_name().getName());
            tv_bankcardtailnum.setText("尾号" + bankCardTailNum + "储蓄卡");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.layout_bank:
                // With no fetched list, the user goes to add a card instead of seeing an empty
                // picker.
                if (mBankcards != null) {
                    showBankCardDialog();
                } else {
                    Intent intent = new Intent(this, AddBankCardActivity2.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_all:
                // Fills the field with the full balance as text, ready to submit.
                et_withdrawalamount.setText(MyWalletActivity.mBalance+"");
                break;
            case R.id.tv_submit:
                // Checks run in order and stop at the first failure: no card, empty amount, below
                // 100, above the balance. For example, 50 gets the minimum warning, and 300 with a
                // balance of 250 gets the maximum warning.
                if (mBankCard == null) {
                    Sneaker.with(this).setMessage("请选择银行卡").sneakWarningNoIcon();
                } else {
                    String amount = et_withdrawalamount.getText().toString().trim();
                    if (TextUtils.isEmpty(amount)) {
                        Sneaker.with(this).setMessage("请输入提现金额").sneakWarningNoIcon();
                    } else if (Integer.parseInt(amount) < 100) {
                        Sneaker.with(this).setMessage("提现金额最少100元").sneakWarningNoIcon();
                    } else if (Integer.parseInt(amount) > MyWalletActivity.mBalance) {
                        Sneaker.with(this).setMessage("最多可提现" + MyWalletActivity.mBalance + "元").sneakWarningNoIcon();
                    } else {
                        applyWithdrawals();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void showBankCardDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_bankcards, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.inputDialog);
        final AlertDialog bankDialog = builder.create();
        // The custom layout is set after show(), so it replaces the content the AlertDialog
        // installs when first shown.
        bankDialog.show();
        bankDialog.setContentView(layout);

        NoScrollListView listview_bankcards = (NoScrollListView) layout.findViewById(R.id.listview_bankcards);
        QuickAdapter<BankCard> adapter_bankcards = new QuickAdapter<BankCard>(this, R.layout.layout_bankcardlistview_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, BankCard item) {
                TextView tv_text = (TextView) helper.getView().findViewById(R.id.tv_text);
                // This local variable shadows the field, so drawing rows never changes the tail in
                // the header or the one sent onward.
                String bankCardTailNum = item.getCard_no();
                if (!TextUtils.isEmpty(bankCardTailNum)) {
                    bankCardTailNum = bankCardTailNum.substring(bankCardTailNum.length() - 4, bankCardTailNum.length());
                }
                tv_text.setText(item.getBank_name().getName() + " (" + bankCardTailNum + ")");
            }
        };
        adapter_bankcards.addAll(mBankcards);
        listview_bankcards.setAdapter(adapter_bankcards);
        listview_bankcards.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row replaces the current card and redraws the header before closing
                // the dialog.
                mBankCard = (BankCard) parent.getItemAtPosition(position);
                initViewData();
                bankDialog.dismiss();
            }
        });

        TextView tv_addnewcard = (TextView) layout.findViewById(R.id.tv_addnewcard);
        tv_addnewcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ApplyWithdrawalActivity.this, AddBankCardActivity2.class);
                // The new card appears through the fetch in onResume once the user returns.
                startActivity(intent);
                bankDialog.dismiss();
            }
        });
    }

    // 申请提现
    private void applyWithdrawals() {
        loadingDialog = UIHelper.showLoadingDialog(this);
        JSONObject reqJson = new JSONObject();
        try {
            reqJson.put("bankcard_id", mBankCard.getId());
            // The amount is sent as an integer, the same whole-number parse the checks in onClick
            // use.
            reqJson.put("amount", Integer.parseInt(et_withdrawalamount.getText().toString().trim()));
        } catch (JSONException e) {
            // A failed put only prints the trace; the request is still sent.
            e.printStackTrace();
        }
        VolleyManager.newInstance().PostjsonRequest(TAG, "https://client.app.example/ucenter/withdrawals", reqJson, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                // Any exception raised while reading the response is caught, and nothing further
                // is shown.
                try {
                    if (response != null) {
                        // The org.json response is turned into text and parsed again with fastjson
                        // to read the Code field.
                        com.alibaba.fastjson.JSONObject res = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
                        int Code = res.getInteger("Code");
                        // Code 0 means accepted. The result screen gets the amount text as typed,
                        // plus the bank name and tail of the selected card.
                        if (Code == 0) {
                            Intent intent = new Intent(ApplyWithdrawalActivity.this, ApplyWithdrawalActivity2.class);
                            intent.putExtra("amount", et_withdrawalamount.getText().toString());
                            intent.putExtra("bankName", mBankCard.getBank_name().getName());
                            intent.putExtra("bankCardTailNum", bankCardTailNum);
                            startActivity(intent);
                        } else {
                            // For any other code, the server's Msg text is shown as the warning.
                            Sneaker.with(ApplyWithdrawalActivity.this).setMessage(response.getString("Msg")).sneakWarningNoIcon();
                        }
                    } else {
                        Sneaker.with(ApplyWithdrawalActivity.this).setMessage("申请提现失败，请重试").sneakWarningNoIcon();
                    }
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                // Every Volley error is reported with the no-network message.
                Sneaker.with(ApplyWithdrawalActivity.this).setMessage(getResources().getString(R.string.no_network_connection_toast)).sneakWarningNoIcon();
            }
        });
    }

    // 我的银行卡
    private void getBankCards() {
        VolleyManager.newInstance().GsonGetRequest(TAG, "https://client.app.example/ucenter/bankcards", com.alibaba.fastjson.JSONObject.class, new Response.Listener<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onResponse(com.alibaba.fastjson.JSONObject response) {
                if ( response != null ) {
                    try {
                        // The list is used only when Code is 0, Data is present and bankcards
                        // holds at least one entry; otherwise the current list and selection stay
                        // as they were.
                        int Code = response.getInteger("Code");
                        if ( Code == 0 ) {
                            com.alibaba.fastjson.JSONObject Data = response.getJSONObject("Data");
                            if ( Data != null ) {
                                JSONArray bankcardsArray = Data.getJSONArray("bankcards");
                                if ( bankcardsArray != null && bankcardsArray.size() > 0 ) {
                                    // The array is serialized and parsed again to map each entry
                                    // onto BankCard.
                                    mBankcards = JSONArray.parseArray(bankcardsArray.toJSONString(), BankCard.class);
                                    if ( mBankcards != null && mBankcards.size() > 0 ) {
                                        mBankCard = mBankcards.get(0);
                                        initViewData();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }, new Response.ErrorListener() {
            // Errors are ignored, leaving the previous card state on screen.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }
}
