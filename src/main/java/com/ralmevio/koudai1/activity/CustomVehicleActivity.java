/*
 * A form for a custom vehicle entry: brand, series and model, an optional guide price, and
 * exterior and interior colors, returned to the caller as a result. onCreate binds the views with
 * ButterKnife and turns the header's right-hand text into the submit control. On submit each field
 * is trimmed, and the required ones are checked in screen order; the first blank one shows a toast
 * and stops. On success the combined title, price and colors go into the result intent with
 * RESULT_OK, and the screen closes.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mic.etoast2.Toast;
import com.ralmevio.koudai1.R;

//自定义车型
public class CustomVehicleActivity extends BaseFragmentActivity implements View.OnClickListener {
    public static final String TAG = "CustomVehicleActivity";

    @BindView(R.id.layout_back)
    LinearLayout layout_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_header_right)
    TextView tv_header_right;
    @BindView(R.id.view_header_line)
    View view_header_line;
    @BindView(R.id.et_brand)
    EditText et_brand;
    @BindView(R.id.et_series)
    EditText et_series;
    @BindView(R.id.et_vehicle)
    EditText et_vehicle;
    @BindView(R.id.et_price)
    EditText et_price;
    @BindView(R.id.et_color_out)
    EditText et_color_out;
    @BindView(R.id.et_color_in)
    EditText et_color_in;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customveicle);
        // Must follow setContentView, because the binding looks the fields up in the inflated
        // layout and fails if one is missing.
        ButterKnife.bind(this);

        tv_title.setText("自定义车型");
        tv_header_right.setText("完成");
        tv_header_right.setVisibility(View.VISIBLE);

        tv_header_right.setOnClickListener(this);
        layout_back.setOnClickListener(this);

        view_header_line.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_header_right:
                // Required fields are checked in order: brand, series, model, exterior color,
                // interior color; break on the first blank one leaves the screen open.
                String brand = et_brand.getText().toString().trim();
                if (TextUtils.isEmpty(brand)) {
                    Toast.makeText(this, "请输入品牌", Toast.LENGTH_SHORT).show();
                    break;
                }

                String series = et_series.getText().toString().trim();
                if (TextUtils.isEmpty(series)) {
                    Toast.makeText(this, "请输入车系", Toast.LENGTH_SHORT).show();
                    break;
                }

                String vehicle = et_vehicle.getText().toString().trim();
                if (TextUtils.isEmpty(vehicle)) {
                    Toast.makeText(this, "请输入车型", Toast.LENGTH_SHORT).show();
                    break;
                }

                // The price is not validated, so an empty string can be returned as
                // "custome_guideprice".
                String price = et_price.getText().toString().trim();

                String color_out = et_color_out.getText().toString().trim();
                if (TextUtils.isEmpty(color_out)) {
                    Toast.makeText(this, "请输入外观颜色", Toast.LENGTH_SHORT).show();
                    break;
                }

                String color_in = et_color_in.getText().toString().trim();
                if (TextUtils.isEmpty(color_in)) {
                    Toast.makeText(this, "请输入内饰颜色", Toast.LENGTH_SHORT).show();
                    break;
                }

                Intent intent = new Intent();
                // Joined with single spaces; brand "A", series "B" and model "C" give "A B C".
                intent.putExtra("vehicle_title", brand + " " + series + " " + vehicle);
                intent.putExtra("custome_guideprice", price);
                intent.putExtra("colorcustom_out", color_out);
                intent.putExtra("colorcustom_in", color_in);
                // Both colors joined by a slash, so exterior "black" and interior "beige" give
                // "black/beige".
                intent.putExtra("colorstr", color_out+"/"+color_in);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
