/*
 * Lets the user pick a pickup store in a city and returns the chosen store to the calling screen.
 * onCreate binds the views, then initViewData takes the area id, area name and selected store id
 * from the incoming "pickupPoint" extra and sets up the list adapter and row click.
 * getPickupPoints then posts the area id and fills the list from the response. Tapping the city
 * label opens CityActivity with request code 1, and its result replaces mAreaId and reloads the
 * list. Tapping a row finishes with result code 1 and puts the item in the "pickuppoint" extra.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.AreaItem;
import com.ralmevio.koudai1.model.PickupPointItem;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;
import com.ralmevio.koudai1.utils.Logg;

import java.util.HashMap;
import java.util.List;

public class PickupPointActivity extends BaseFragmentActivity implements View.OnClickListener {

    public static final String TAG = "PickupPointActivity";

    private LinearLayout layout_back;
    private TextView tv_title;
    private TextView tv_storecount;         // 门店家数
    private TextView tv_pickuppoint;        // 取车点
    private ListView lv_pickuppoints;

    private LoadingDialog loadingDialog;

    private QuickAdapter<PickupPointItem> mAdapter;
    /**
     * Read only in initViewData; it is null when the caller passed no "pickupPoint" extra.
     */
    private PickupPointItem mPickupPoint;           // 上一个界面的取车点
    /**
     * Sent as the AreaId parameter. It comes from the incoming point or from the CityActivity
     * result, and while it is empty getPickupPoints only shows a toast.
     */
    private String mAreaId;                 // 城市id
    private String mAreaName;               // 城市名
    /**
     * Id of the row that gets the check mark. It is set only from the incoming point, so it stays
     * the same after the city changes.
     */
    private String mPickupPointId;          // 取车点id
    /**
     * Taken from the server's TotalCount and shown in tv_storecount. The number of rows comes
     * separately from the PickupPoints array.
     */
    private int mTotalCount;
    private AreaItem mAreaItem;
    private List<PickupPointItem> mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickuppoint);

        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("选择门店");
        layout_back.setOnClickListener(this);
        tv_storecount = (TextView) findViewById(R.id.tv_storecount);
        tv_pickuppoint = (TextView) findViewById(R.id.tv_pickuppoint);
        tv_pickuppoint.setOnClickListener(this);
        lv_pickuppoints = (ListView) findViewById(R.id.lv_pickuppoints);

        // initViewData must run first because it sets mAreaId and creates mAdapter, which the
        // response handler fills.
        initViewData();
        getPickupPoints();
    }

    private void initViewData() {
        mPickupPoint = (PickupPointItem) getIntent().getSerializableExtra("pickupPoint");

        // The three fields are copied only when the point has a non-empty area id. Otherwise they
        // stay null, the city label is blank and getPickupPoints stops at its toast.
        if (mPickupPoint != null && !TextUtils.isEmpty(mPickupPoint.getAreaId())) {
            mAreaId = mPickupPoint.getAreaId();
            mAreaName = mPickupPoint.getAreaName();
            mPickupPointId = mPickupPoint.getPickupPointId();
        }

        // Removes a trailing "市" for display, so "上海市" becomes "上海". Because the name ends with
        // it, lastIndexOf finds that final character and only it is cut.
        if (!TextUtils.isEmpty(mAreaName) && mAreaName.endsWith("市")) {
            mAreaName = mAreaName.substring(0, mAreaName.lastIndexOf("市"));
        }
        tv_pickuppoint.setText(mAreaName);

        mAdapter = new QuickAdapter<PickupPointItem>(this, R.layout.layout_pickuppoint_item) {

            @Override
            protected void convert(BaseAdapterHelper helper, PickupPointItem item) {
                helper.setText(R.id.tv_PickupPointName, item.getPickupPointName())
                        .setText(R.id.tv_PickupPointAddress, item.getPickupPointAddress());
                ImageView img_checked = (ImageView) helper.getView().findViewById(R.id.img_checked);
                // Only the row whose id equals mPickupPointId shows the mark. Both states are set
                // so that a reused row view never keeps the mark from an earlier item.
                if (!TextUtils.isEmpty(mPickupPointId) &&
                        mPickupPointId.equals(item.getPickupPointId())) {
                    img_checked.setVisibility(View.VISIBLE);
                } else {
                    img_checked.setVisibility(View.GONE);
                }
            }
        };
        lv_pickuppoints.setAdapter(mAdapter);

        lv_pickuppoints.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The item is taken through the AdapterView so the position maps onto the
                // adapter's data. It is returned with result code 1 before finish.
                PickupPointItem item = (PickupPointItem) adapterView.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.putExtra("pickuppoint", item);
                setResult(1, intent);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the CityActivity launch in onClick, is handled. resultCode is not
        // checked, so any result that carries data counts.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    mAreaItem = (AreaItem) data.getSerializableExtra("area");
                    // Replacing mAreaId makes the following getPickupPoints query the new city.
                    // mAreaName is not updated; the label is set directly instead.
                    mAreaId = mAreaItem.getId();
                    String cityName = mAreaItem.getF_FullName();
                    // Same trailing "市" trimming as in initViewData.
                    if (cityName.endsWith("市")) {
                        cityName = cityName.substring(0, cityName.lastIndexOf("市"));
                    }
                    tv_pickuppoint.setText(cityName);
                    getPickupPoints();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_pickuppoint:
                Intent cityIntent = new Intent(this, CityActivity.class);
                // Request code 1 matches the case handled in onActivityResult.
                startActivityForResult(cityIntent, 1);
                break;
        }
    }

    private void getPickupPoints() {
        // No request is made without an area id; the toast asks the user to enable location
        // permission instead.
        if (TextUtils.isEmpty(mAreaId)) {
            Toast.makeText(this, "请打开「定位」相关权限！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is kept in a field so that whichever callback runs first can dismiss it and
        // null it, and it is not dismissed twice.
        loadingDialog = UIHelper.showLoadingDialog(this);
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("AreaId", mAreaId);
        VolleyManager.newInstance().GsonPostRequest(TAG, reqMap,
                "https://client.carsource.example/VehicleInfoPublish/PickupPoint",
                JSONObject.class,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        try {
                            if (jsonObject != null) {
                                // The list is cleared before Code is read, so an error or empty
                                // answer never leaves the previous city's stores on screen.
                                if (mAdapter != null) {
                                    mAdapter.clear();
                                }
                                // getInteger returns an Integer. If Code is absent, unboxing it
                                // throws a NullPointerException, which the catch below turns into
                                // the network toast.
                                int Code = jsonObject.getInteger("Code");
                                Logg.d(TAG, jsonObject.toJSONString());
                                if (Code == 0) {
                                    JSONObject data = jsonObject.getJSONObject("Data");
                                    // For example, TotalCount 3 shows "共3家门店". The label updates
                                    // even when the array below is empty.
                                    mTotalCount = data.getInteger("TotalCount");
                                    tv_storecount.setText("共" + mTotalCount + "家门店");
                                    JSONArray pickupPointsArray = data.getJSONArray("PickupPoints");
                                    if (pickupPointsArray != null && pickupPointsArray.size() > 0) {
                                        // The array is serialized again and parsed into
                                        // PickupPointItem objects by matching field names.
                                        mDatas = JSONArray.parseArray(pickupPointsArray.toJSONString(), PickupPointItem.class);
                                        if (mDatas != null && mDatas.size() > 0) {
                                            mAdapter.addAll(mDatas);
                                        }
                                    } else {
                                        // When the array is missing or empty, this toast says the
                                        // area has no stores.
                                        Toast.makeText(PickupPointActivity.this, "所选区域暂无门店", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // A non-zero Code shows the server's Reason text.
                                    Toast.makeText(PickupPointActivity.this, jsonObject.getString("Reason"), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (mAdapter != null) {
                                    mAdapter.clear();
                                }
                                Toast.makeText(PickupPointActivity.this, R.string.no_network_connection_toast, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(PickupPointActivity.this, R.string.no_network_connection_toast, Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        // A Volley error also empties the list, matching the null-response branch.
                        if (mAdapter != null) {
                            mAdapter.clear();
                        }
                        Toast.makeText(PickupPointActivity.this, R.string.no_network_connection_toast, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
