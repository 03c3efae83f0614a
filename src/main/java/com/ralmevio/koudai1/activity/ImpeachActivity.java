/*
 * Shows a report screen for the resource whose id arrives in the intent extra "resource_id". On
 * creation it fetches the report categories and shows them as a single-choice checkbox list.
 * Tapping the last row reveals a free-text box with a character counter, along with its indicator.
 * The header button checks that a category is chosen and, for the "qita" code, that text was
 * entered, then posts the category code and optional text. Every warning sets Msg and then sends
 * handler message 1, which shows Msg as a banner; all requests use TAG so onDestroy can cancel
 * them.
 */
package com.ralmevio.koudai1.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mic.etoast2.Toast;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.CustomModel;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.NoScrollListView;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;
import com.ralmevio.koudai1.ui.sneaker.Sneaker;

import java.util.HashMap;
import java.util.List;

public class ImpeachActivity extends BaseFragmentActivity implements View.OnClickListener {


    /**
     * Every request from this screen carries this tag, so onDestroy can cancel them all by tag.
     */
    public static final String TAG = "ImpeachActivity";
    private LinearLayout layout_back;
    private NoScrollListView list_report_dicts;
    private TextView tv_title;
    private TextView tv_header_right;
    private View view_header_line;
    /**
     * Category list parsed in getReportDicts; it stays null until that response arrives. The
     * adapter receives these same objects, so setting isChecked on them here changes what convert
     * draws on the next refresh.
     */
    private List<CustomModel> datas;
    private QuickAdapter<CustomModel> adapter;
    /**
     * 问题及现象
     */
    private EditText et_qita;
    private TextView tv_num;
    /**
     * Text for the next warning banner. It is written just before each sendEmptyMessage(1) and
     * read only when the handler runs.
     */
    private String Msg;
    private LinearLayout layout_num;
    private LoadingDialog loadingDialog;
    private String resource_id;
    /**
     * Most recently tapped category. It stays null until a row is tapped, which is how onClick
     * knows that no type was chosen.
     */
    private CustomModel mItem;
    private ImageView img_triangle_top;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_impeach);
        resource_id = getIntent().getStringExtra("resource_id");
        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        layout_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("举报");
        tv_header_right = (TextView) findViewById(R.id.tv_header_right);
        tv_header_right.setText("提交");
        tv_header_right.setOnClickListener(this);
        tv_header_right.setTextColor(getResources().getColor(R.color.text_color_blue));
        tv_header_right.setVisibility(View.VISIBLE);
        view_header_line = findViewById(R.id.view_header_line);
        view_header_line.setVisibility(View.VISIBLE);
        list_report_dicts = (NoScrollListView) findViewById(R.id.list_report_dicts);
        layout_num = (LinearLayout) findViewById(R.id.layout_num);
        et_qita = (EditText) findViewById(R.id.et_qita);
        tv_num = (TextView) findViewById(R.id.tv_num);
        img_triangle_top = (ImageView) findViewById(R.id.img_triangle_top);
        et_qita.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length of the whole text, so typing "abc" displays 3 and
                // clearing the box displays 0.
                tv_num.setText("" + s.length());
            }
        });
        adapter = new QuickAdapter<CustomModel>(this, R.layout.layout_impeach_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, CustomModel item) {
                // Each row is redrawn from its item's isChecked flag, so selection lives in the
                // model objects, not in the views.
                helper.setText(R.id.tv_report, item.getName());
                ImageView img_report = (ImageView) helper.getView().findViewById(R.id.img_report);
                if (!item.isChecked) {
                    img_report.setImageResource(R.drawable.icon_checkbox_normal);
                } else {
                    img_report.setImageResource(R.drawable.icon_checkbox_selected);
                }
            }
        };
        list_report_dicts.setAdapter(adapter);
        list_report_dicts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mItem = (CustomModel) parent.getItemAtPosition(position);
                if (mItem != null) {
                    // Enforces single selection by matching codes: with codes A, B and C, tapping
                    // B checks B and clears A and C. Tapping a row that is already checked skips
                    // both the loop and the redraw.
                    if (!mItem.isChecked) {
                        for (int i = 0; i < datas.size(); i++) {
                            CustomModel item = datas.get(i);
                            if (!mItem.getCode().equals(item.getCode())) {
                                item.isChecked = false;
                            } else {
                                item.isChecked = true;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                // The last row is treated as the free-text option. For any other row the text is
                // cleared and the counter reset to "0", because submit sends the content whenever
                // the trimmed text is non-empty.
                if (position == datas.size() - 1) {
                    et_qita.setVisibility(View.VISIBLE);
                    layout_num.setVisibility(View.VISIBLE);
                    img_triangle_top.setVisibility(View.VISIBLE);
                } else {
                    et_qita.setText("");
                    tv_num.setText("0");
                    et_qita.setVisibility(View.GONE);
                    layout_num.setVisibility(View.GONE);
                    img_triangle_top.setVisibility(View.GONE);
                }
            }
        });
        getReportDicts();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                this.finish();
                break;
            case R.id.tv_header_right:
                if (mItem != null) {
                    // Only the "qita" code requires a description. Any other selected code goes
                    // straight to submit, even with an empty box.
                    if ("qita".equals(mItem.getCode()) && TextUtils.isEmpty(et_qita.getText().toString().trim())) {
                        Msg = "请描述问题及现象";
                        handler.sendEmptyMessage(1);
                    } else {
                        submit();
                    }
                } else {
                    Msg = "请选择举报类型";
                    handler.sendEmptyMessage(1);
                }
                break;
        }
    }

    /**
     * Posts category_code, plus content only when the trimmed text is non-empty, to a URL built
     * from resource_id. A loading dialog stays up until one of the two listeners dismisses it.
     */
    private void submit() {
        loadingDialog = UIHelper.showLoadingDialog(ImpeachActivity.this);
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("category_code", mItem.getCode());
        if (!TextUtils.isEmpty(et_qita.getText().toString().trim())) {
            reqMap.put("content", et_qita.getText().toString().trim());
        }
        VolleyManager.newInstance().GsonPostRequest(TAG, reqMap, "https://api.example/ucenter/resources/" + resource_id + "/report", JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    // Clearing the field stops onDestroy from dismissing the same dialog a second
                    // time.
                    loadingDialog = null;
                }
                try {
                    if (response != null) {
                        int code = response.getInteger("Code");
                        // A Code of 0 means success: a toast is shown and the screen closes. Any
                        // other code shows the server's Msg field in the banner.
                        if (code == 0) {
                            Toast.makeText(ImpeachActivity.this, "举报成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Msg = response.getString("Msg");
                            handler.sendEmptyMessage(1);
                        }
                    } else {
                        Msg = "返回数据为空，请重试";
                        handler.sendEmptyMessage(1);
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
                // Any request failure shows the same no-network text from resources, whatever the
                // actual cause.
                Msg = getResources().getString(R.string.no_network_connection_toast);
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Fetches the categories without a loading dialog. Only when Code is 0 and Data.reports exists
     * is the array converted to CustomModel objects through a JSON string round-trip and added to
     * the adapter. On any other outcome the list stays empty and nothing is shown to the user.
     */
    private void getReportDicts() {
        VolleyManager.newInstance().GsonGetRequest(TAG, "https://api.example/public/report_dicts", JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    try {
                        int code = response.getInteger("Code");
                        if (code == 0) {
                            JSONObject jsonObject = response.getJSONObject("Data");
                            if (jsonObject != null) {
                                JSONArray jsonArray = jsonObject.getJSONArray("reports");
                                if (jsonArray != null) {
                                    datas = JSONArray.parseArray(jsonArray.toJSONString(), CustomModel.class);
                                    if (datas != null) {
                                        adapter.addAll(datas);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Handles only what == 1, reading Msg when the message is delivered. If Msg is written again
     * before delivery, the newer text is shown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Sneaker.with(ImpeachActivity.this)
                            .setMessage(Msg)
                            .sneakWarningNoIcon();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Cancels pending requests tagged with TAG, so responses arriving after the screen is
        // destroyed are not delivered.
        VolleyManager.newInstance().cancel(TAG);
        // Dismisses a dialog still showing from submit so it is not left on a destroyed activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }
}
