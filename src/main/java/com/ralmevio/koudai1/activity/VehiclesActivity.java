/*
 * Lists the vehicle models of one series in a pinned-header list and routes the user's pick.
 * onCreate reads the mode flags and series id from the Intent and calls getVehicles, which posts
 * the series id and loads the parsed year_vehicles into the adapter. Each failure path stores its
 * text in Msg and sends message 1 to handler, which shows it as a warning banner. A tapped model
 * opens single publish or batch publish, or in deal mode is returned to the caller as the activity
 * result.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.adapter.VehiclesAdapter;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.Vehicle;
import com.ralmevio.koudai1.model.VehicleItem;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.pinnedheaderlistview.PinnedHeaderListView;
import com.ralmevio.koudai1.ui.sneaker.Sneaker;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class VehiclesActivity extends BaseFragmentActivity implements VehiclesAdapter.OnVehicleItemclickListener {
    public static final String TAG = "VehiclesActivity";

    private LinearLayout layout_back;
    private TextView tv_title;
    private View view_header_line;
    private PinnedHeaderListView listview_pinnedheader;
    private VehiclesAdapter mVehicleAdapter;
    private LoadingDialog loadingDialog;

    /**
     * Sent as the request filter and passed on to batch publish together with mSeriesName.
     */
    private String mSeriesId;

    private String mSeriesName;

    /**
     * Set from the response and handed whole to batch publish.
     */
    private List<Vehicle> mListDatas;

    private boolean isDeal;//判断是否专门用于成交车辆选择

    /**
     * When true and isDeal is false, a tap opens batch publish instead of single publish.
     */
    private boolean isBatchPublish;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview2);
        isDeal = getIntent().getBooleanExtra("isDeal", false);
        isBatchPublish = getIntent().getBooleanExtra("isBatchPublish", false);
        mSeriesId = getIntent().getStringExtra("series_id");
        mSeriesName = getIntent().getStringExtra("series_name");
        layout_back = (LinearLayout) this.findViewById(R.id.layout_back);
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_title.setText("选择车型");
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });
        view_header_line = findViewById(R.id.view_header_line);
        view_header_line.setVisibility(View.VISIBLE);

        listview_pinnedheader = (PinnedHeaderListView) findViewById(R.id.listview_pinnedheader);
        mVehicleAdapter = new VehiclesAdapter(this);
        listview_pinnedheader.setAdapter(mVehicleAdapter);

        getVehicles();
    }


    /**
     * Written by the response callbacks just before sending message 1, then read by handleMessage.
     */
    private String Msg;
    /**
     * Created without a Looper argument, it posts to the thread that builds the activity, so the
     * banner is shown from there.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(final Message msg) {
            // Only message 1 is handled; any other what value is ignored.
            switch (msg.what) {
                case 1:
                    Sneaker.with(VehiclesActivity.this).setMessage(Msg).sneakWarningNoIcon();
                    break;
            }
        }

    };

    @Override
    public void onVehicleItemclick(final VehicleItem vehicleItem, final int section, final int position) {
        if (vehicleItem != null) {

            // isDeal wins over isBatchPublish: in deal mode the pick is returned whatever the
            // batch flag says.
            if (!isDeal) {//判断是否专门用于成交车辆选择
                Intent intent;
                if (!isBatchPublish) {
                    intent = new Intent(this, PublishVehicleActivity.class);
                    intent.putExtra("isNewPublish", true);
                    intent.putExtra("vehicle_id", vehicleItem.getId());
                } else {
                    intent = new Intent(this, BatchPublishActivity.class);
                    intent.putExtra("series_id", mSeriesId);
                    intent.putExtra("series_name", mSeriesName);
                    intent.putExtra("vehicleItem", vehicleItem);
                    // The adapter is filled only from mListDatas, so the list passed here is the
                    // one the user picked from.
                    intent.putExtra("vehicleDatas", (Serializable) mListDatas);
                }

                startActivity(intent);
            } else {
                // The caller receives the chosen VehicleItem under "vehicle" with RESULT_OK, and
                // this screen closes.
                Intent intent_result = new Intent();
                intent_result.putExtra("vehicle", vehicleItem);
                setResult(RESULT_OK, intent_result);
                finish();//返回所选车型给发起方
            }
        }
    }


    /**
     * 获取车辆信息，用于车源发布时选择中
     */
    private void getVehicles() {

        loadingDialog = UIHelper.showLoadingDialog(this);

        HashMap<String, String> reqMap = new HashMap<String, String>();
        reqMap.put("series_id", mSeriesId);

        VolleyManager.newInstance().GsonPostRequest(
                TAG,
                reqMap,
                "https://client.vehicles.example/public/vehicle/infos",
                JSONObject.class,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject jsonObject) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }

                        // Any exception during parsing, such as a missing Data object, is caught
                        // below and only printed, so no banner appears in that case.
                        try {
                            if (jsonObject != null) {
                                int code = jsonObject.getInteger("Code");
                                if (code == 0) {
                                    JSONObject dataJsonObject = jsonObject.getJSONObject("Data");
                                    JSONArray year_vehicles = dataJsonObject.getJSONArray("year_vehicles");
                                    // A missing or empty year_vehicles array is reported as a
                                    // parse error rather than an empty list.
                                    if (year_vehicles != null && year_vehicles.size() > 0) {

                                        mListDatas = JSONArray.parseArray(year_vehicles.toJSONString(), Vehicle.class);
                                        // An empty parse result adds nothing and shows no message.
                                        if (mListDatas != null && mListDatas.size() > 0) {
                                            mVehicleAdapter.addAll(mListDatas);
                                        }

                                    } else {
                                        Msg = "解析车型数据错误，请重试";
                                        handler.sendEmptyMessage(1);
                                    }
                                } else {
                                    // A non-zero Code shows the server's own Msg text.
                                    Msg = jsonObject.getString("Msg");
                                    handler.sendEmptyMessage(1);
                                }
                            } else {
                                Msg = "返回数据为空，请重试";
                                handler.sendEmptyMessage(1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }

                        // Any request failure, whatever its cause, is shown as the no-network
                        // message.
                        Msg = getResources().getString(R.string.no_network_connection_toast);
                        handler.sendEmptyMessage(1);
                    }
                }
        );
    }


    @Override
    protected void onDestroy() {
        // Cancels requests queued under TAG before the activity is torn down.
        VolleyManager.newInstance().cancel(TAG);
        super.onDestroy();
    }

}
