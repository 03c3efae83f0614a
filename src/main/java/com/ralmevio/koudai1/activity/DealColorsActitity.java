/*
 * Lets the user pick one exterior and one interior color for a vehicle and returns both to the
 * calling activity. onCreate binds the views and sets up two list adapters whose rows turn blue
 * when checked. If a vehicle_id extra is present, it posts a request whose response fills both
 * lists. Each side can be set by tapping a list row or by typing a custom name in a bottom sheet
 * that showBottomView opens. Picks are kept in the mSelectedColor and mCustomColor fields, and
 * once a choice is made while the other side is already set, back() packs both into an Intent,
 * sets RESULT_OK and finishes.
 */
package com.ralmevio.koudai1.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mic.etoast2.Toast;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.ColorItem;
import com.ralmevio.koudai1.ui.CustomBottomView;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.NoScrollListView;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;

import java.util.HashMap;
import java.util.List;

public class DealColorsActitity extends BaseFragmentActivity implements View.OnClickListener {
    public static final String TAG = "StartDealActivity";
    @BindView(R.id.layout_back)
    LinearLayout layout_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.listview_color_out)//外观
            NoScrollListView listview_color_out;
    @BindView(R.id.listview_color_in)//内饰
            NoScrollListView listview_color_in;
    @BindView(R.id.tv_custom_out)
    TextView tv_custom_out;
    @BindView(R.id.tv_custom_in)
    TextView tv_custom_in;
    private LoadingDialog loadingDialog;
    private CustomBottomView mBottomView_EditText;

    /**
     * Typed names from the bottom sheet; a null or empty value means that side has no custom
     * choice, which back() and the click handlers test with TextUtils.isEmpty.
     */
    String mCustomColor_out;//自定义颜色名称
    String mCustomColor_in;//自定义颜色名称
    private String vehicle_id;
    /**
     * Parsed color lists, assigned only when the response succeeds; the click handlers walk them
     * to clear the other rows' isChecked flags.
     */
    List<ColorItem> list_out;
    List<ColorItem> list_in;
    /**
     * Row picked on each side; when non-null it takes precedence over that side's custom name in
     * back().
     */
    ColorItem mSelectedColor_out;
    ColorItem mSelectedColor_in;
    QuickAdapter<ColorItem> adapter_out;
    QuickAdapter<ColorItem> adapter_in;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealcolors);
        ButterKnife.bind(this);
        vehicle_id = getIntent().getStringExtra("vehicle_id");
        tv_title.setText("外观/内饰");
        layout_back.setOnClickListener(this);
        tv_custom_out.setOnClickListener(this);
        tv_custom_in.setOnClickListener(this);
        // Renders each exterior row as its name, blue when isChecked and gray otherwise, so the
        // highlight follows the flag the click handler sets once notifyDataSetChanged redraws.
        adapter_out = new QuickAdapter<ColorItem>(this, R.layout.layout_textview_colorout) {
            @Override
            protected void convert(BaseAdapterHelper helper, ColorItem item) {
                TextView textview = helper.getView().findViewById(R.id.textview);
                textview.setText(item.getName());
                if (item.isChecked) {
                    textview.setTextColor(getResources().getColor(R.color.text_color_blue));
                } else {
                    textview.setTextColor(getResources().getColor(R.color.text_color_gray2));
                }
            }
        };
        listview_color_out.setAdapter(adapter_out);

        // Same rendering for the interior list, with its own row layout.
        adapter_in = new QuickAdapter<ColorItem>(this, R.layout.layout_textview_colorin) {
            @Override
            protected void convert(BaseAdapterHelper helper, ColorItem item) {
                TextView textview = helper.getView().findViewById(R.id.textview);
                textview.setText(item.getName());
                if (item.isChecked) {
                    textview.setTextColor(getResources().getColor(R.color.text_color_blue));
                } else {
                    textview.setTextColor(getResources().getColor(R.color.text_color_gray2));
                }
            }
        };
        listview_color_in.setAdapter(adapter_in);
        // Tapping an exterior row records it; if the interior side is already set by row or by
        // custom name, the form is complete and back() returns at once, otherwise the row is only
        // highlighted.
        listview_color_out.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSelectedColor_out = (ColorItem) parent.getItemAtPosition(position);
                if (null != mSelectedColor_in || !TextUtils.isEmpty(mCustomColor_in)) {//如果内饰颜色已选择
                    back();
                } else {//内饰颜色没有选择
                    // Marks the tapped row and clears every row whose id differs, e.g. tapping row
                    // 2 of 3 unchecks rows 1 and 3; skipped when the row is already checked, which
                    // avoids a redundant redraw.
                    if (!mSelectedColor_out.isChecked) {
                        mSelectedColor_out.isChecked = true;
                        int size = list_out.size();
                        for (int i = 0; i < size; i++) {
                            ColorItem tempColor = list_out.get(i);
                            if (!tempColor.getId().equals(mSelectedColor_out.getId()))
                                tempColor.isChecked = false;
                        }
                        adapter_out.notifyDataSetChanged();
                    }
                }
            }
        });
        // Same as the exterior handler with the two sides swapped.
        listview_color_in.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSelectedColor_in = (ColorItem) parent.getItemAtPosition(position);
                if (null != mSelectedColor_out || !TextUtils.isEmpty(mCustomColor_out)) {//如果外观颜色已选择
                    back();
                } else {//外观颜色没有选择
                    if (!mSelectedColor_in.isChecked) {
                        mSelectedColor_in.isChecked = true;
                        int size = list_in.size();
                        for (int i = 0; i < size; i++) {
                            ColorItem tempColor = list_in.get(i);
                            if (!tempColor.getId().equals(mSelectedColor_in.getId()))
                                tempColor.isChecked = false;
                        }
                        adapter_in.notifyDataSetChanged();
                    }
                }
            }
        });
        // Without a vehicle id no request is made and both lists stay empty, so only the
        // custom-name buttons can supply colors.
        if (!TextUtils.isEmpty(vehicle_id))
            getVehicleInfo();
    }

    /**
     * Checks that both sides have a value and toasts the first one missing; only when both are set
     * does it close the keyboard, return the picks and finish.
     */
    private void back() {
        if (null == mSelectedColor_out && TextUtils.isEmpty(mCustomColor_out)) {
            Toast.makeText(DealColorsActitity.this, "请选择外观颜色", Toast.LENGTH_SHORT).show();
        } else if (null == mSelectedColor_in && TextUtils.isEmpty(mCustomColor_in)) {
            Toast.makeText(DealColorsActitity.this, "请选择内饰颜色", Toast.LENGTH_SHORT).show();
        } else {
            UIHelper.closeSofrKeyboard(DealColorsActitity.this);
            // colorstr joins the two display names with a slash, e.g. an exterior row named Black
            // and a custom interior Beige give "Black/Beige"; for each side either the colorid
            // extra or the colorcustom extra is set, never both.
            StringBuffer sb = new StringBuffer();
            Intent intent = new Intent();
            if (null != mSelectedColor_out) {
                intent.putExtra("colorid_out", mSelectedColor_out.getId());
                sb.append(mSelectedColor_out.getName());
            } else if (!TextUtils.isEmpty(mCustomColor_out)) {
                intent.putExtra("colorcustom_out", mCustomColor_out);
                sb.append(mCustomColor_out);
            }
            if (null != mSelectedColor_in) {
                intent.putExtra("colorid_in", mSelectedColor_in.getId());
                sb.append("/");
                sb.append(mSelectedColor_in.getName());
            } else if (!TextUtils.isEmpty(mCustomColor_in)) {
                intent.putExtra("colorcustom_in", mCustomColor_in);
                sb.append("/");
                sb.append(mCustomColor_in);
            }
            intent.putExtra("colorstr", sb.toString());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_custom_out:
            case R.id.tv_custom_in:
                // Both custom buttons open the same bottom sheet, told apart only by the type
                // passed in.
                showBottomView(v.getId() == R.id.tv_custom_out ? 0 : 1);
                break;
        }
    }

    /**
     * 从底部弹出自定义颜色输入框
     *
     * @param type 0:外观；1：内饰
     */
    private void showBottomView(final int type) {
        // A new sheet is built on each call and stored in the field so onKeyDown can dismiss the
        // one currently shown.
        mBottomView_EditText = new CustomBottomView(DealColorsActitity.this, R.layout.layout_bottom_edittext);
        mBottomView_EditText.setCancelable(true);
        TextView tv_bottomview_title = mBottomView_EditText.findViewById(R.id.tv_bottomview_title);
        TextView tv_bottomview_cancel = mBottomView_EditText.findViewById(R.id.tv_bottomview_cancel);
        TextView tv_bottomview_ok = mBottomView_EditText.findViewById(R.id.tv_bottomview_ok);
        final EditText et_custom_color = mBottomView_EditText.findViewById(R.id.et_custom_color);
        if (type == 0)
            tv_bottomview_title.setText("外观颜色");
        else
            tv_bottomview_title.setText("内饰颜色");

        tv_bottomview_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomView_EditText.dismiss();
                UIHelper.closeSofrKeyboard(DealColorsActitity.this);
            }
        });

        // Confirm stores the trimmed text for the chosen side; blank input only shows a toast and
        // leaves the sheet open.
        tv_bottomview_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String custom_color = et_custom_color.getText().toString().trim();
                if (!TextUtils.isEmpty(custom_color)) {
                    if (type == 0) {//外观颜色
                        mCustomColor_out = custom_color;
                        // While the other side is still empty, the custom name is shown on the
                        // button as feedback; otherwise this entry completes the form and back()
                        // returns immediately.
                        if (null == mSelectedColor_in && TextUtils.isEmpty(mCustomColor_in)) {//如果内饰颜色没有选择
                            tv_custom_out.setText(custom_color);
                        } else {//内饰颜色已选择
                            back();
                        }
                    } else {//内饰颜色
                        mCustomColor_in = custom_color;
                        if (null == mSelectedColor_out && TextUtils.isEmpty(mCustomColor_out)) {//如果外观颜色没有选择
                            tv_custom_in.setText(custom_color);
                        } else {//外观颜色已选择
                            back();
                        }
                    }
                    // Also runs after back(), by which time finish() has already been called on
                    // the activity.
                    mBottomView_EditText.dismiss();
                } else {
                    Toast.makeText(DealColorsActitity.this, "请输入自定义颜色", Toast.LENGTH_SHORT).show();
                }
                // The keyboard closes in both branches, including the blank-input case where the
                // sheet stays open.
                UIHelper.closeSofrKeyboard(DealColorsActitity.this);
            }
        });
        mBottomView_EditText.show();
        // The keyboard is raised for the edit box right after showing, so typing can start at
        // once.
        UIHelper.showSofrKeyboard(this, et_custom_color);
    }

    /**
     * The back key closes an open custom-color sheet instead of leaving the activity; any other
     * key or state falls through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK && mBottomView_EditText != null && mBottomView_EditText.isShowing()) {
            mBottomView_EditText.dismiss();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * 获取店车详情
     */
    private void getVehicleInfo() {
        // The dialog is dismissed and nulled in both the success and error callbacks, so whichever
        // callback runs closes it once.
        loadingDialog = UIHelper.showLoadingDialog(this);
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("vehicle_id", vehicle_id);//店车ID
        // Posts the vehicle id and expects a JSON object with an integer Code, 0 meaning success,
        // and a Data object holding out_colors and interiors arrays.
        VolleyManager.newInstance().GsonPostRequest(TAG, reqMap, "https://client.shop.example/public/vehicle/info", JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                if (jsonObject != null) {
                    try {
                        int code = jsonObject.getInteger("Code");
                        if (code == 0) {
                            JSONObject data = jsonObject.getJSONObject("Data");
                            if (data != null) {
                                JSONArray out_colors = data.getJSONArray("out_colors");//外观颜色
                                if (out_colors != null) {
                                    // The array is re-serialized and parsed into ColorItem
                                    // objects; list_out is kept so the exterior click handler can
                                    // walk it to clear other rows' flags.
                                    list_out = JSONArray.parseArray(out_colors.toJSONString(), ColorItem.class);
                                    adapter_out.addAll(list_out);
                                }
                                JSONArray interiors = data.getJSONArray("interiors");//内饰颜色
                                if (interiors != null) {
                                    list_in = JSONArray.parseArray(interiors.toJSONString(), ColorItem.class);
                                    adapter_in.addAll(list_in);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A missing Code or a parse failure ends up here, leaving the lists
                        // unfilled with no message to the user.
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the dialog is closed; the lists stay empty.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        });
    }
}
