/*
 * Lets the user pick one vehicle model from a pinned-header list grouped into Vehicle sections of
 * VehicleItem rows. Data comes from the "vehicleDatas" intent extra or, when that is absent, from
 * a request keyed by series_id. updateViewDatas flags items whose ids appear in "selectedIds" and
 * loads the list into the adapter. Tapping an unflagged item returns it under "vehicleItem" with
 * RESULT_OK and closes; tapping a flagged one only shows a toast.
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
import com.mic.etoast2.Toast;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.adapter.VehiclesSelectAdapter;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.Vehicle;
import com.ralmevio.koudai1.model.VehicleItem;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.pinnedheaderlistview.PinnedHeaderListView;
import com.ralmevio.koudai1.ui.sneaker.Sneaker;

import java.util.HashMap;
import java.util.List;

public class BatchPulishVehicleSelectActivity extends BaseFragmentActivity implements VehiclesSelectAdapter.OnVehicleItemclickListener {
	public static final String TAG = "BatchPulishVehicleSelectActivity";
	private LinearLayout layout_back;
	private TextView tv_title;
	private View view_header_line;
	private PinnedHeaderListView listview_pinnedheader;
	private String mSeriesId;
	private List<Vehicle> mListDatas;
	private VehiclesSelectAdapter mVehicleAdapter;
	/**
	 * Ids already chosen by the caller, used only to set isSelected and never to clear it.
	 */
	private List<String> mSelectedIds;
	private LoadingDialog loadingDialog;
	private String Msg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview2);
		mSeriesId = getIntent().getStringExtra("series_id");
		mListDatas = (List<Vehicle>) getIntent().getSerializableExtra("vehicleDatas");
		mSelectedIds = (List<String>) getIntent().getSerializableExtra("selectedIds");
		layout_back = (LinearLayout) findViewById(R.id.layout_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("选择车型");
		layout_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		view_header_line = findViewById(R.id.view_header_line);
		view_header_line.setVisibility(View.VISIBLE);
		listview_pinnedheader = (PinnedHeaderListView) findViewById(R.id.listview_pinnedheader);
		mVehicleAdapter = new VehiclesSelectAdapter(this,this);
		listview_pinnedheader.setAdapter(mVehicleAdapter);
		// Any passed-in list, even an empty one, skips the network request entirely.
		if (mListDatas!=null){
			updateViewDatas();
		}else {
			getVehicles();
		}
	}

	/**
	 * Requires mListDatas to be non-null. For example, with selectedIds ["12"], the item with id
	 * "12" is flagged and later rejected on tap; the whole list, flagged or not, is then added to
	 * the adapter.
	 */
	private void updateViewDatas() {
		if (mSelectedIds!=null) {
			for (int i = 0; i < mListDatas.size(); i++) {
				Vehicle vehicle = mListDatas.get(i);
				List<VehicleItem> vehicles = vehicle.getVehicles();
				for (VehicleItem vehicleItem : vehicles) {
					if (mSelectedIds.contains(vehicleItem.getId())){
						vehicleItem.isSelected = true;
					}
				}
			}
		}
		mVehicleAdapter.addAll(mListDatas);
	}

	/**
	 * The adapter reports taps through this callback; section and position are not used here.
	 */
	@Override
	public void onVehicleItemclick(VehicleItem vehicleItem, int section, int position) {
		if (vehicleItem != null) {
			if (vehicleItem.isSelected){
				Toast.makeText(this,"已添加该车型",Toast.LENGTH_SHORT).show();
			}else {
				Intent intent_result = new Intent();
				intent_result.putExtra("vehicleItem", vehicleItem);
				setResult(RESULT_OK, intent_result);
				finish();
			}
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					Sneaker.with(BatchPulishVehicleSelectActivity.this).setMessage(Msg).sneakWarningNoIcon();
					break;
			}
		}
	};

	/**
	 * Shows a loading dialog, posts series_id and, on Code 0, parses Data.year_vehicles into
	 * mListDatas. An empty or missing array shows a parse warning, and other failures show the
	 * server's Msg, an empty-reply text or the no-network text.
	 */
	private void getVehicles() {
		loadingDialog = UIHelper.showLoadingDialog(this);
		HashMap<String, String> reqMap = new HashMap<>();
		reqMap.put("series_id", mSeriesId);
		String series_vehicles_url = "https://client.app.example/public/vehicle/infos";
		VolleyManager.newInstance().GsonPostRequest(TAG, reqMap, series_vehicles_url, JSONObject.class,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						if (loadingDialog != null) {
							loadingDialog.dismiss();
							loadingDialog = null;
						}
						try {
							if (jsonObject != null) {
								int code = jsonObject.getInteger("Code");
								if (code == 0) {
									JSONArray year_vehicles = jsonObject.getJSONObject("Data").getJSONArray("year_vehicles");
									if (year_vehicles != null && year_vehicles.size() > 0) {
										mListDatas = JSONArray.parseArray(year_vehicles.toJSONString(), Vehicle.class);
										// A non-empty array that parses to no Vehicle leaves the
										// list unchanged, with no warning.
										if (mListDatas != null && mListDatas.size() > 0) {
											updateViewDatas();
										}
									} else {
										Msg = "解析车型数据错误，请重试";
										handler.sendEmptyMessage(1);
									}
								} else {
									Msg = jsonObject.getString("Msg");
									handler.sendEmptyMessage(1);
								}
							} else {
								Msg = "返回数据为空，请重试";
								handler.sendEmptyMessage(1);
							}
						} catch (Exception e) {
							// A missing Data object throws inside the try and ends here with only
							// a printed trace.
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (loadingDialog != null) {
							loadingDialog.dismiss();
							loadingDialog = null;
						}
						Msg = getResources().getString(R.string.no_network_connection_toast);
						handler.sendEmptyMessage(1);
					}
				});
	}
}
