/*
 * Lets the user name a custom model under the series name passed as "seriesname", with a guide
 * price, and returns both to the caller. A watcher on the price field keeps at most two decimal
 * places and clears any value of 9999 or more. Clicks on back and on the header's "完成" text are
 * wired through @OnClick. Both fields must be non-blank after trimming before the result is set
 * with RESULT_OK.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mic.etoast2.Toast;
import com.ralmevio.koudai1.R;

//自定义车型
public class CustomVehicleActivity2 extends BaseFragmentActivity  {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_header_right)
    TextView tvHeaderRight;
    @BindView(R.id.et_customvehicle)
    EditText etCustomvehicle;
    @BindView(R.id.tv_seriesname)
    TextView tvSeriesname;
    @BindView(R.id.et_customguideprice)
    EditText et_customguideprice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customveicle2);
        ButterKnife.bind(this);

        tvTitle.setText("自定义车型");
        tvHeaderRight.setText("完成");
        tvHeaderRight.setVisibility(View.VISIBLE);
        // This header text is also the submit control, bound through @OnClick below.
        tvHeaderRight.setTextColor(getResources().getColor(R.color.light_blue5));

        tvSeriesname.setText(getIntent().getStringExtra("seriesname"));

        et_customguideprice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String priceContent = s.toString().trim();
                if (!TextUtils.isEmpty(priceContent)) {
                    if (priceContent.contains(".")) {
                        int posDot = priceContent.indexOf(".");
                        // A leading dot, as in ".5", returns early, so that input skips both the
                        // decimal trim and the price ceiling.
                        if (posDot <= 0) {
                            return;
                        }
                        // Counts the digits after the dot; for "12.345" the dot is at 2, giving
                        // 6-2-1=3 digits, so the character at index 5 is removed, leaving "12.34".
                        // Editing the Editable calls this watcher again with the shorter text.
                        if (s.length() - posDot - 1 > 2) {
                            //删除多余输入的字（不会显示出来）
                            s.delete(posDot + 3, posDot + 4);
                        }
                    }

                    // Parses the text read before any deletion; "9999" or "10000.5" clears the
                    // field and shows a toast, and the clearing calls the watcher again with empty
                    // text, which the isEmpty check skips.
                    if (Double.parseDouble(priceContent) >= 9999) {
                        et_customguideprice.setText("");
                        Toast.makeText(CustomVehicleActivity2.this, "请输入真实价格", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * ButterKnife attaches this method to both ids, so onCreate sets no click listeners itself.
     */
    @OnClick({R.id.layout_back, R.id.tv_header_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_header_right:
                String customVehicle = etCustomvehicle.getText().toString().trim();
                if (TextUtils.isEmpty(customVehicle)) {
                    Toast.makeText(CustomVehicleActivity2.this, "请输入自定义车型", Toast.LENGTH_SHORT).show();
                    break;
                }

                String customGuidePrice = et_customguideprice.getText().toString().trim();
                // Unlike CustomVehicleActivity, the guide price is required here.
                if (TextUtils.isEmpty(customGuidePrice)) {
                    Toast.makeText(CustomVehicleActivity2.this, "请输入指导价", Toast.LENGTH_SHORT).show();
                    break;
                }

                Intent intent = new Intent();
                intent.putExtra("customVehicle", customVehicle);
                intent.putExtra("customGuidePrice", customGuidePrice);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
