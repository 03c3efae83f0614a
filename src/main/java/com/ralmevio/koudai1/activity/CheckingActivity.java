/*
 * Shows a waiting screen whose only action is an underlined refresh link. Each tap requests the
 * order count; any reply whose Code is not 30001 clears back to MainActivity and closes this
 * screen, while a Code of 30001 or a failed request leaves the user here. The back key is
 * swallowed, so the refresh link and that navigation are the way out.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.http.VolleyManager;

public class CheckingActivity extends BaseFragmentActivity {

    public static final String TAG = "CheckingActivity";

    private TextView tv_refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_checking);

        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        // setFlags replaces every other paint flag.
        tv_refresh.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOrderCount();
            }
        });

    }

    /**
     * 获取订单数量
     */
    private void getOrderCount() {
        VolleyManager.newInstance().GsonGetRequest(CheckingActivity.TAG,
                "https://client.lender.example/V1BC/GetOrdersCount", JSONObject.class,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (jsonObject != null) {

                                // getInteger returns an Integer, so a missing Code fails when
                                // unboxed and drops into the catch without navigating.
                                if (jsonObject.getInteger("Code") != 30001) {
                                    Intent intent = new Intent(
                                            CheckingActivity.this,
                                            MainActivity.class);
                                    // If MainActivity is already in the task, the activities above
                                    // it are finished instead of a second copy being stacked.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    // Network errors are ignored and the user can simply tap again.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                });
    }


    /**
     * 禁止返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, and other keys return false without being passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

}
