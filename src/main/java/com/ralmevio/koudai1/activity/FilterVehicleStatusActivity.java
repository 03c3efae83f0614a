/*
 * Shows three multi-select grids of filter options (vehicle status, formality status and bill
 * type) and returns the codes the user checked. onCreate reads any preselected code lists from the
 * launching intent, wires the header, lets initView build an adapter and a toggle listener for
 * each grid, and then starts getVehicleStatus. One asynchronous GET fills all three option lists,
 * marks options whose codes were preselected, and loads them into the adapters. The isChecked flag
 * on each CustomModel is the only selection state; it is shared by the adapters, the click
 * listeners and onClick, which reads it back into the result intent.
 */
package com.ralmevio.koudai1.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.CustomModel;
import com.ralmevio.koudai1.ui.FullGridView;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterVehicleStatusActivity extends BaseFragmentActivity implements
        View.OnClickListener {

    /**
     * TAG both tags the Volley request and is the key passed to cancel() in onDestroy, so the two
     * uses must keep the same value.
     */
    public static final String TAG = "FilterVehicleStatusActivity";
    /**
     * Holds the dialog from the start of getVehicleStatus until either callback dismisses it. It
     * is reset to null so that a later callback never dismisses it a second time.
     */
    private LoadingDialog loadingDialog;

    private LinearLayout layout_back;
    private TextView tv_title;
    private TextView tv_header_right;
    private View view_header_line;

    /**
     * Parsed options for each grid. Each list stays null until the response carries a non-empty
     * array for it, and onClick checks for null, so a group that never loaded adds no extra to the
     * result.
     */
    private List<CustomModel> mDatas_vehicle_status;
    private List<CustomModel> mDatas_formality_status;
    private List<CustomModel> mDatas_bill_type;
    private FullGridView gv_pick_vehicle_status;
    private FullGridView gv_pick_formality_status;
    private FullGridView gv_pick_bill_type;

    private QuickAdapter<CustomModel> mAdapter_vehicle_status;
    private QuickAdapter<CustomModel> mAdapter_formality_status;
    private QuickAdapter<CustomModel> mAdapter_bill_type;

    /**
     * Codes preselected by the caller. They are read from the same extra keys that onClick writes
     * back, and each may be null when the caller passed nothing.
     */
    private List<String> list_vehicle_status_ids;
    private List<String> list_formality_status_ids;
    private List<String> list_bill_type_ids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_filtervehiclestatus);
        // getSerializableExtra returns null for an absent key, so these casts can yield null. The
        // response handler checks for null before marking options as checked.
        list_vehicle_status_ids = (List<String>) getIntent().getSerializableExtra(
                "vehicle_status_ids");
        list_formality_status_ids = (List<String>) getIntent().getSerializableExtra(
                "formality_status_ids");
        list_bill_type_ids = (List<String>) getIntent().getSerializableExtra("bill_type_ids");

        // Both layout_back and tv_header_right route to this activity's onClick, which tells them
        // apart by view id.
        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        layout_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("筛选");
        tv_header_right = (TextView) findViewById(R.id.tv_header_right);
        tv_header_right.setVisibility(View.VISIBLE);
        tv_header_right.setTextColor(getResources().getColor(R.color.text_color_blue));
        tv_header_right.setText("完成");
        tv_header_right.setOnClickListener(this);
        view_header_line = findViewById(R.id.view_header_line);
        view_header_line.setVisibility(View.VISIBLE);

        gv_pick_vehicle_status = (FullGridView) findViewById(R.id.gv_pick_vehicle_status);
        gv_pick_formality_status = (FullGridView) findViewById(R.id.gv_pick_formality_status);
        gv_pick_bill_type = (FullGridView) findViewById(R.id.gv_pick_bill_type);

        // initView must run before getVehicleStatus, so that the three adapters exist when the
        // response calls addAll on them.
        initView();
        getVehicleStatus();
    }

    /**
     * Builds the same structure three times: an adapter that draws checked items in blue on the
     * selected background and other items in gray, and a click listener that flips the tapped
     * option. The grids start empty and are filled later by getVehicleStatus.
     */
    private void initView() {

        mAdapter_vehicle_status = new QuickAdapter<CustomModel>(FilterVehicleStatusActivity.this,
                R.layout.layout_gridview_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, CustomModel item) {
                TextView textview = (TextView) helper.getView().findViewById(R.id.textview);
                textview.setText(item.getName());
                // Color and background depend only on isChecked, so redrawing after a toggle is
                // enough to show the new state.
                if (!item.isChecked) {
                    textview.setTextColor(getResources().getColor(R.color.text_color_gray2));
                    textview.setBackgroundResource(R.drawable.bg_gridview_item);
                } else {
                    textview.setTextColor(getResources().getColor(R.color.text_color_blue));
                    textview.setBackgroundResource(R.drawable.bg_griditem_selected);
                }
            }

        };
        gv_pick_vehicle_status.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes mDatas_vehicle_status directly, which relies on the adapter
                // holding the same CustomModel objects in the same order. Taps cannot arrive
                // before loading finishes, because the grid has no items until then.
                CustomModel customModel = mDatas_vehicle_status.get(position);
                if (customModel.isChecked) {
                    customModel.isChecked = false;
                } else {
                    customModel.isChecked = true;
                }
                // Flipping the flag alone does not redraw; notifyDataSetChanged makes convert run
                // again with the new value.
                mAdapter_vehicle_status.notifyDataSetChanged();
            }
        });
        gv_pick_vehicle_status.setAdapter(mAdapter_vehicle_status);

        mAdapter_formality_status = new QuickAdapter<CustomModel>(FilterVehicleStatusActivity.this,
                R.layout.layout_gridview_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, CustomModel item) {
                TextView textview = (TextView) helper.getView().findViewById(R.id.textview);
                textview.setText(item.getName());
                if (!item.isChecked) {
                    textview.setTextColor(getResources().getColor(R.color.text_color_gray2));
                    textview.setBackgroundResource(R.drawable.bg_gridview_item);
                } else {
                    textview.setTextColor(getResources().getColor(R.color.text_color_blue));
                    textview.setBackgroundResource(R.drawable.bg_griditem_selected);
                }
            }

        };
        gv_pick_formality_status.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Same toggle as the vehicle-status grid, applied to the formality-status list and
                // adapter.
                CustomModel customModel = mDatas_formality_status.get(position);
                if (customModel.isChecked) {
                    customModel.isChecked = false;
                } else {
                    customModel.isChecked = true;
                }
                mAdapter_formality_status.notifyDataSetChanged();
            }
        });
        gv_pick_formality_status.setAdapter(mAdapter_formality_status);

        mAdapter_bill_type = new QuickAdapter<CustomModel>(FilterVehicleStatusActivity.this,
                R.layout.layout_gridview_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, CustomModel item) {
                TextView textview = (TextView) helper.getView().findViewById(R.id.textview);
                textview.setText(item.getName());
                if (!item.isChecked) {
                    textview.setTextColor(getResources().getColor(R.color.text_color_gray2));
                    textview.setBackgroundResource(R.drawable.bg_gridview_item);
                } else {
                    textview.setTextColor(getResources().getColor(R.color.text_color_blue));
                    textview.setBackgroundResource(R.drawable.bg_griditem_selected);
                }
            }

        };
        gv_pick_bill_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Same toggle again, applied to the bill-type list and adapter.
                CustomModel customModel = mDatas_bill_type.get(position);
                if (customModel.isChecked) {
                    customModel.isChecked = false;
                } else {
                    customModel.isChecked = true;
                }
                mAdapter_bill_type.notifyDataSetChanged();
            }
        });
        gv_pick_bill_type.setAdapter(mAdapter_bill_type);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            // The "done" action builds the result. For each group it collects the codes of checked
            // options in grid order; for example, options A, B and C with A and C checked give [A,
            // C].
            case R.id.tv_header_right:
                Intent resultIntent = new Intent();

                List<String> vehicle_status_ids;
                if (mDatas_vehicle_status != null) {
                    vehicle_status_ids = new ArrayList<String>();
                    for (int i = 0; i < mDatas_vehicle_status.size(); i++) {
                        CustomModel customModel = mDatas_vehicle_status.get(i);
                        if (customModel.isChecked) {
                            vehicle_status_ids.add(customModel.getCode());
                        }
                    }
                    // An extra is put only when at least one code was picked. The caller therefore
                    // sees a missing key, never an empty list, for a group with nothing checked or
                    // a group that never loaded.
                    if (vehicle_status_ids.size() > 0){
                        resultIntent.putExtra("vehicle_status_ids", (Serializable) vehicle_status_ids);
                    }

                }

                List<String> formality_status_ids;
                if (mDatas_formality_status != null) {
                    formality_status_ids = new ArrayList<String>();
                    for (int i = 0; i < mDatas_formality_status.size(); i++) {
                        CustomModel customModel = mDatas_formality_status
                                .get(i);
                        if (customModel.isChecked) {
                            formality_status_ids.add(customModel.getCode());
                        }
                    }
                    if (formality_status_ids.size() > 0){
                        resultIntent.putExtra("formality_status_ids",
                            (Serializable) formality_status_ids);
                    }

                }

                List<String> bill_type_ids;
                if (mDatas_bill_type != null) {
                    bill_type_ids = new ArrayList<String>();
                    for (int i = 0; i < mDatas_bill_type.size(); i++) {
                        CustomModel customModel = mDatas_bill_type.get(i);
                        if (customModel.isChecked) {
                            bill_type_ids.add(customModel.getCode());
                        }
                    }
                    if (bill_type_ids.size() > 0){
                        resultIntent.putExtra("bill_type_ids", (Serializable) bill_type_ids);
                    }

                }

                // RESULT_OK is set even when the intent carries no extras, which means every
                // filter was cleared. The back branch finishes without calling setResult, so the
                // caller receives the default cancelled result instead.
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取车辆状态、牌证状态和票据类型筛选项
     */
    private void getVehicleStatus() {
        // Shows a loading dialog, then sends one GET request whose JSON holds all three option
        // arrays under Data.
        loadingDialog = UIHelper.showLoadingDialog(this);
        String uri = "https://client.app.example/public/vehicle/status";
        VolleyManager.newInstance().GsonGetRequest(TAG, uri, JSONObject.class,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject json) {
                        // The dialog is dismissed first, so it closes even when the body is null,
                        // Code is nonzero, or parsing throws.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        if (null != json) {
                            try {
                                int StatusCode = json.getInteger("Code");
                                // Only Code 0 is treated as success. Any other value leaves all
                                // grids empty and shows no message.
                                if (0 == StatusCode) {
                                    JSONObject data = json.getJSONObject("Data");
                                    if (data != null) {
                                        // Each of the three arrays is handled independently. A
                                        // missing or empty array leaves that group's list null
                                        // while the other groups still load.
                                        JSONArray array_vehicle_status = data
                                                .getJSONArray("vehicle_status");
                                        if (array_vehicle_status != null
                                                && array_vehicle_status.size() > 0) {
                                            // Converts the array back to a JSON string and parses
                                            // it into a list of CustomModel objects.
                                            mDatas_vehicle_status = JSONArray.parseArray(
                                                    array_vehicle_status.toJSONString(),
                                                    CustomModel.class);
                                            if (mDatas_vehicle_status != null
                                                    && mDatas_vehicle_status.size() > 0) {
                                                // Preselection matches on code: an option is checked
                                                // when its code is in the caller's list. For
                                                // example, codes [1, 3] check the options whose
                                                // codes are 1 and 3, and codes that match no option
                                                // are ignored.
                                                if (list_vehicle_status_ids != null) {
                                                    for (CustomModel model: mDatas_vehicle_status) {
                                                        if (list_vehicle_status_ids.contains(model.getCode())){
                                                            model.isChecked = true;
                                                        }
                                                    }
                                                }

                                                // The adapter is filled only after isChecked has
                                                // been set, so the first draw already shows the
                                                // preselection.
                                                mAdapter_vehicle_status.addAll(mDatas_vehicle_status);

                                            }
                                        }
                                        JSONArray array_formality_status = data
                                                .getJSONArray("formality_status");
                                        if (array_formality_status != null
                                                && array_formality_status.size() > 0) {
                                            mDatas_formality_status = JSONArray.parseArray(
                                                    array_formality_status.toJSONString(),
                                                    CustomModel.class);
                                            if (mDatas_formality_status != null
                                                    && mDatas_formality_status.size() > 0) {
                                                if (list_formality_status_ids != null) {
                                                    for (CustomModel model: mDatas_formality_status) {
                                                        if (list_formality_status_ids.contains(model.getCode())){
                                                            model.isChecked = true;
                                                        }
                                                    }
                                                }

                                                mAdapter_formality_status.addAll(mDatas_formality_status);

                                            }

                                        }
                                        JSONArray array_bill_type = data.getJSONArray("bill_type");
                                        if (array_bill_type != null && array_bill_type.size() > 0) {
                                            mDatas_bill_type = JSONArray.parseArray(
                                                    array_bill_type.toJSONString(),
                                                    CustomModel.class);
                                            if (mDatas_bill_type != null
                                                    && mDatas_bill_type.size() > 0) {
                                                if (list_bill_type_ids != null) {
                                                    for (CustomModel model: mDatas_bill_type) {
                                                        if (list_bill_type_ids.contains(model.getCode())){
                                                            model.isChecked = true;
                                                        }
                                                    }
                                                }
                                                mAdapter_bill_type.addAll(mDatas_bill_type);

                                            }

                                        }

                                    }
                                }
                            } catch (JSONException e) {
                                // If parsing fails part-way, groups filled before the failure stay
                                // in place and later groups stay empty.
                                e.printStackTrace();
                            }
                        }

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On a network error only the dialog is closed. The grids stay empty, and
                        // onClick then returns no extras.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Loading runs only from onCreate, so requests tagged TAG are left running while the
        // screen is paused and are cancelled here.
        VolleyManager.newInstance().cancel(TAG);
        super.onDestroy();
    }
}
