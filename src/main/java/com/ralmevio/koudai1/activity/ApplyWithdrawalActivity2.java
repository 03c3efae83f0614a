/*
 * Confirmation screen shown after a withdrawal is accepted. It shows the amount, bank name and
 * card tail from the intent extras set by ApplyWithdrawalActivity, and both its back and OK
 * buttons return to MyWalletActivity.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralmevio.koudai1.R;

import java.text.DecimalFormat;

public class ApplyWithdrawalActivity2 extends BaseFragmentActivity implements View.OnClickListener {
    public static final String TAG = ApplyWithdrawalActivity2.class.getSimpleName();

    @BindView(R.id.layout_back)
    LinearLayout   layout_back;
    @BindView(R.id.tv_title)
    TextView       tv_title;
    @BindView(R.id.view_header_line)
    View           view_header_line;
    @BindView(R.id.tv_amount)
    TextView       tv_amount;
    @BindView(R.id.tv_bankinfo)
    TextView       tv_bankinfo;
    @BindView(R.id.tv_ok)
    TextView       tv_ok;

    private DecimalFormat   format;
    private String bankCardTailNum;
    private String amount;
    private String bankName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applywithdrawal2);
        ButterKnife.bind(this);
        format = new DecimalFormat(",##0.00");

        // All three extras are strings; the amount is the raw text the user typed on the previous
        // screen.
        amount = getIntent().getStringExtra("amount");
        bankName = getIntent().getStringExtra("bankName");
        bankCardTailNum = getIntent().getStringExtra("bankCardTailNum");
        try {
            // The amount text is parsed as a double and shown with two decimals, so "300" becomes
            // "300.00". If parsing throws, the amount and the bank line both stay unset, since
            // they share one try.
            tv_amount.setText(format.format(Double.parseDouble(amount)));
            tv_bankinfo.setText(bankName + " 尾号" + bankCardTailNum);
        } catch (Exception e) {
        }

        tv_title.setText("申请提现");
        layout_back.setOnClickListener(this);
        view_header_line.setVisibility(View.VISIBLE);
        tv_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
            case R.id.tv_ok:
                Intent intent = new Intent(this, MyWalletActivity.class);
                // CLEAR_TOP brings an existing MyWalletActivity to the front by finishing the
                // activities above it, including the apply screen; finish() also removes this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;

            default:
                break;
        }
    }
}
