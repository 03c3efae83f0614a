/*
 * Lets the user pick a brand, then a series, then a vehicle, and hands the choice back to the
 * calling screen. onCreate wires the header, adapters and buttons, then getBrands loads the brand
 * list. On success it calls initBrand, which selects the first brand and calls setSeriesList,
 * which checks the first series and calls getVehicles to fill the vehicle list. Taps on a brand or
 * a series re-enter this chain part way, through the shared fields mBrandItem,
 * mBrandDealerSeriesList, mSeriesItem and mSeriesId. A tapped vehicle, or a custom vehicle
 * returned by CustomVehicleActivity2, is returned with setResult and the screen finishes.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.adapter.BrandAdapter;
import com.ralmevio.koudai1.adapter.BrandSeriesAdapter;
import com.ralmevio.koudai1.adapter.CommonAdapter;
import com.ralmevio.koudai1.adapter.HeaderRecyclerAndFooterWrapperAdapter;
import com.ralmevio.koudai1.adapter.OnItemClickListener;
import com.ralmevio.koudai1.adapter.VehiclesAdapter2;
import com.ralmevio.koudai1.adapter.ViewHolder;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.BrandDealerSeries;
import com.ralmevio.koudai1.model.BrandHeaderBean;
import com.ralmevio.koudai1.model.BrandItem;
import com.ralmevio.koudai1.model.BrandSeries;
import com.ralmevio.koudai1.model.Vehicle;
import com.ralmevio.koudai1.model.VehicleItem;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.glide.GlideUtil;
import com.ralmevio.koudai1.ui.pinnedheaderlistview.PinnedHeaderListView;
import com.ralmevio.koudai1.ui.sortlist.BaseIndexPinyinBean;
import com.ralmevio.koudai1.ui.sortlist.DividerItemDecoration;
import com.ralmevio.koudai1.ui.sortlist.IndexBar;
import com.ralmevio.koudai1.ui.sortlist.SuspensionDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is passed as `this` to the BrandSeriesAdapter and VehiclesAdapter2 constructors,
 * and it implements both adapters' listener interfaces through onSeriesItemclick and
 * onVehicleItemclick.
 */
public class ChooseVehicleActivity extends BaseFragmentActivity implements BrandSeriesAdapter.OnSeriesItemclickListener, VehiclesAdapter2.OnVehicleItemclickListener {
	/**
	 * Tags every Volley request sent from this screen, so that onDestroy can cancel them all
	 * together by this one value.
	 */
	public static final String TAG = "ChooseVehicleActivity";
	@BindView(R.id.layout_back)
	LinearLayout layout_back;
	@BindView(R.id.tv_title)
	TextView tv_title;
	@BindView(R.id.tv_header_right)
	TextView tv_header_right;
	@BindView(R.id.rv_brands)
	RecyclerView rv_brands;
	@BindView(R.id.lv_series)
	PinnedHeaderListView lv_series;
	@BindView(R.id.lv_vehicles)
	PinnedHeaderListView lv_vehicles;

	private LoadingDialog loadingDialog;


	/**
	 * Brand list parsed in getBrands. It stays null until the first successful response, so
	 * BrandAdapter is built with null and only gets data in initBrand. Each item's isChecked flag
	 * is the brand selection shown in the list.
	 */
	private List<BrandItem> mNormalBrandSeriesList;
	/**
	 * Dealers of the selected brand, each holding its own series list. The section argument of
	 * onSeriesItemclick is an index into this list.
	 */
	private List<BrandDealerSeries> mBrandDealerSeriesList;

	private BrandItem mBrandItem;
	/**
	 * Currently checked series. Its name is sent to the custom vehicle screen and is put in front
	 * of the custom vehicle's title.
	 */
	private BrandSeries mSeriesItem;

	private List<Vehicle> mVehiclesDatas;

	/**
	 * Series id sent as series_id by getVehicles and returned to the caller with every result.
	 */
	private String mSeriesId;
	/**
	 * The same manager instance is given to rv_brands, to the index bar and to the nested header
	 * RecyclerView.
	 */
	private LinearLayoutManager mManager;
	private BrandAdapter mBrandAdapter;
	private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
	private SuspensionDecoration mDecoration;
	/**
	 * Copy of the sorted brand list, shared by the index bar and the suspension decoration for
	 * their section letters.
	 */
	private List<BaseIndexPinyinBean> mSourceDatas;
	@BindView(R.id.indexBar)
	IndexBar indexBar;
	@BindView(R.id.tvSideBarHint)
	TextView tvSideBarHint;


	private BrandSeriesAdapter mBrandSeriesAdapter;
	private VehiclesAdapter2 mVehicleAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choosevehicle);
		ButterKnife.bind(this);
		tv_title.setText("选择车型");
		layout_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ChooseVehicleActivity.this.finish();
			}
		});
		tv_header_right.setText("自定义车型");
		tv_header_right.setVisibility(View.VISIBLE);
		tv_header_right.setTextColor(getResources().getColor(R.color.light_blue5));
		tv_header_right.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_customvehicle), null, null, null);
		tv_header_right.setCompoundDrawablePadding(5);
		tv_header_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Request code 1 is the only one onActivityResult acts on.
				Intent intent = new Intent(ChooseVehicleActivity.this, CustomVehicleActivity2.class);
				if (mSeriesItem != null) {
					intent.putExtra("seriesname", mSeriesItem.getName());
				}
				startActivityForResult(intent, 1);
			}
		});

		mManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

		mBrandAdapter = new BrandAdapter(this, R.layout.layout_rv_branditem, mNormalBrandSeriesList);
		mBrandAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(ViewGroup parent, View view, Object o, int position) {
				// Brands without dealers are ignored, so tapping one changes neither the highlight
				// nor the series list. Otherwise only the tapped row is checked: tapping position
				// 2 leaves isChecked true for item 2 alone.
				mBrandItem = (BrandItem) o;
				if (mBrandItem != null && mBrandItem.getDealers() != null && mBrandItem.getDealers().size() > 0) {
					for (int j = 0; j < mNormalBrandSeriesList.size(); j++) {
						if (position == j) {
							mNormalBrandSeriesList.get(j).isChecked = true;
						} else {
							mNormalBrandSeriesList.get(j).isChecked = false;
						}
					}
					// The wrapper is notified rather than mBrandAdapter, so that header rows and
					// brand rows redraw together.
					mHeaderAdapter.notifyDataSetChanged();
					mBrandDealerSeriesList = mBrandItem.getDealers();
					setSeriesList();
				}
			}

			@Override
			public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
				return false;
			}
		});
		// Wraps the brand adapter so header rows can sit above it. Only the layout_brand_header
		// layout is bound, as a nested RecyclerView built from the BrandHeaderBean's brand list.
		mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mBrandAdapter) {
			@Override
			protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o) {
				switch (layoutId) {
					case R.layout.layout_brand_header:
						final BrandHeaderBean brandHeaderBean = (BrandHeaderBean) o;
						RecyclerView recyclerView = holder.getView(R.id.rv_brand);
						recyclerView.setAdapter(new CommonAdapter<BrandItem>(ChooseVehicleActivity.this, R.layout.layout_commonbranditem, brandHeaderBean.getBrandList()) {
							@Override
							public void convert(ViewHolder holder, final BrandItem brandItem) {
								View view = holder.getConvertView();
								LinearLayout layout_commonbrand = view.findViewById(R.id.layout_commonbrand);
								holder.setText(R.id.tv_branditemname, brandItem.getName());
								ImageView imageView = view.findViewById(R.id.img_branditem);
								if (!TextUtils.isEmpty(brandItem.getIcon())) {
									GlideUtil.getInstance().setImg_Small(ChooseVehicleActivity.this, brandItem.getIcon(), imageView);
								}
								// A checked brand gets a white background and the others gray,
								// which is how the selection is shown.
								if (brandItem.isChecked) {
									layout_commonbrand.setBackgroundColor(getResources().getColor(R.color.white));
								} else {
									layout_commonbrand.setBackgroundColor(getResources().getColor(R.color.background_gray));
								}
								holder.getConvertView().setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										// A header brand with dealers clears isChecked on every
										// brand in the main list, so no main row stays
										// highlighted. The header brand's own flag is left
										// unchanged.
										mBrandItem = brandItem;
										if (mBrandItem.getDealers() != null && mBrandItem.getDealers().size() > 0) {
											for (int j = 0; j < mNormalBrandSeriesList.size(); j++) {
												mNormalBrandSeriesList.get(j).isChecked = false;
											}
											mHeaderAdapter.notifyDataSetChanged();
											mBrandDealerSeriesList = mBrandItem.getDealers();
											setSeriesList();
										}
									}
								});

							}
						});
						recyclerView.setLayoutManager(mManager);
						break;
				}

			}
		};

		rv_brands.setLayoutManager(mManager);
		rv_brands.setHasFixedSize(true);
		rv_brands.setAdapter(mHeaderAdapter);

		mVehicleAdapter = new VehiclesAdapter2(this);
		lv_vehicles.setAdapter(mVehicleAdapter);


		// Starts the load chain; the series and vehicle lists stay empty until this response
		// arrives.
		getBrands();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on a completed result from the custom vehicle screen that carries data.
		// Cancelling there leaves this screen open.
		if (1 == requestCode && RESULT_OK == resultCode && null != data) {
			String customVehicle = data.getStringExtra("customVehicle");
			String customGuidePrice = data.getStringExtra("customGuidePrice");
			VehicleItem vehicleItem = new VehicleItem();
			// The fixed id "customVehicle" takes the place of a server vehicle id.
			vehicleItem.setId("customVehicle");
			// With series "X5" and custom text "Sport" the title is "X5 Sport". With no series it
			// is just "Sport".
			vehicleItem.setTitle((mSeriesItem != null ? mSeriesItem.getName() + " " : "") + customVehicle);
			if (!TextUtils.isEmpty(customGuidePrice))
				vehicleItem.setPrice(Double.parseDouble(customGuidePrice) * 10000);
			Intent intent = new Intent();
			if (mBrandItem != null) {
				intent.putExtra("brand_id", mBrandItem.getId());
			}
			intent.putExtra("series_id", mSeriesId);
			intent.putExtra("vehicle", vehicleItem);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * Called only from getBrands after a non-empty list was parsed, so get(0) below always finds a
	 * brand. Sorts the brands, selects the first one, loads its series, then attaches the section
	 * decoration, the divider and the index bar.
	 */
	private void initBrand() {
		if (null != mNormalBrandSeriesList) {

			// Sorting comes first, so the brand selected by default is the first in sorted order,
			// not the first one the server sent.
			indexBar.getDataHelper().sortSourceDatas(mNormalBrandSeriesList);
			mSourceDatas = new ArrayList<>();
			if (mNormalBrandSeriesList != null) {
				mBrandItem = mNormalBrandSeriesList.get(0);
			}
			if (mBrandItem != null) {
				mBrandItem.isChecked = true;
				mBrandDealerSeriesList = mBrandItem.getDealers();
				setSeriesList();
			}
			// The header count is passed so section titles skip the header rows. Titles are 35dp
			// tall with 16sp text.
			rv_brands.addItemDecoration(mDecoration = (new SuspensionDecoration(this, mSourceDatas))
					.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics()))
					.setColorTitleBg(getResources().getColor(R.color.gray_light))
					.setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()))
					.setColorTitleFont(getResources().getColor(R.color.text_color_black))
					.setHeaderViewCount(mHeaderAdapter.getHeaderViewCount()));
			rv_brands.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
			indexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
					.setNeedRealIndex(true)//设置需要真实的索引
					.setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
					.setHeaderViewCount(mHeaderAdapter.getHeaderViewCount());
			mBrandAdapter.setDatas(mNormalBrandSeriesList);
			mHeaderAdapter.notifyDataSetChanged();
			// Filled after sorting, so the index bar letters follow the same order as the adapter
			// rows.
			mSourceDatas.addAll(mNormalBrandSeriesList);
			indexBar.setmSourceDatas(mSourceDatas)//设置数据
					.invalidate();
			mDecoration.setmDatas(mSourceDatas);
			mBrandAdapter.notifyDataSetChanged();
		}
	}


	@Override
	public void onSeriesItemclick(BrandSeries brandSeries, int section, int position) {
		// section indexes mBrandDealerSeriesList and position indexes that dealer's series. With
		// section 1 and position 0, only the first series of the second dealer is checked and
		// every other series is cleared. Dealers with a null series list are skipped.
		mSeriesItem = brandSeries;
		if (null != mBrandDealerSeriesList) {
			for (int i = 0; i < mBrandDealerSeriesList.size(); i++) {
				BrandDealerSeries brandDealerSeries = mBrandDealerSeriesList.get(i);
				List<BrandSeries> brandSeriesList = brandDealerSeries.getSerieses();
				if (brandSeriesList == null) {
					continue;
				}
				if (i == section) {
					for (int j = 0; j < brandSeriesList.size(); j++) {
						if (j == position) {
							brandSeriesList.get(j).isChecked = true;
						} else {
							brandSeriesList.get(j).isChecked = false;
						}
					}
				} else {
					for (int j = 0; j < brandSeriesList.size(); j++) {
						brandSeriesList.get(j).isChecked = false;
					}
				}

			}
			mBrandSeriesAdapter.notifyDataSetChanged();
		}
		// Vehicles are fetched only once a brand is selected, and the new series id is stored
		// first because getVehicles reads it.
		if (mBrandItem != null && brandSeries != null) {
			mSeriesId = brandSeries.getId();
			getVehicles();
		}
	}

	@Override
	public void onVehicleItemclick(VehicleItem vehicleItem, int section, int position) {
		// Returns brand id, series id and the tapped vehicle to the caller and closes this screen.
		if (vehicleItem != null) {
			Intent intent = new Intent();
			intent.putExtra("brand_id", mBrandItem.getId());
			intent.putExtra("series_id", mSeriesId);
			intent.putExtra("vehicle", vehicleItem);
			setResult(RESULT_OK, intent);
			finish();

		}
	}

	/**
	 * Rebuilds the series list for mBrandDealerSeriesList. Only the first series of the first
	 * dealer is checked and stored in mSeriesItem. Vehicles are then loaded for the first series
	 * found in dealer 0, or else in dealer 1.
	 */
	private void setSeriesList() {
		if (null != mBrandDealerSeriesList) {
			// A new adapter is built on every call, so series from the previously selected brand
			// are not kept.
			mBrandSeriesAdapter = new BrandSeriesAdapter(this);
			for (int i = 0; i < mBrandDealerSeriesList.size(); i++) {
				BrandDealerSeries brandDealerSeries = mBrandDealerSeriesList.get(i);
				List<BrandSeries> brandSeries = brandDealerSeries.getSerieses();
				if (brandSeries != null && brandSeries.size() > 0) {
					if (i == 0) {
						for (int j = 0; j < brandSeries.size(); j++) {
							if (j == 0) {
								mSeriesItem = brandSeries.get(j);
								brandSeries.get(j).isChecked = true;
							} else {
								brandSeries.get(j).isChecked = false;
							}
						}
					} else {
						for (int j = 0; j < brandSeries.size(); j++) {
							brandSeries.get(j).isChecked = false;
						}
					}


				}
			}
			mBrandSeriesAdapter.addAll(mBrandDealerSeriesList);
			lv_series.setAdapter(mBrandSeriesAdapter);
			// Index 0 is read only when the dealer list is non-empty.
			if (mBrandDealerSeriesList.size() > 0 && mBrandDealerSeriesList.get(0) != null) {
				List<BrandSeries> brandSeries = mBrandDealerSeriesList.get(0).getSerieses();
				if (brandSeries != null && brandSeries.size() > 0) {
					mSeriesId = brandSeries.get(0).getId();
					getVehicles();
				} else {
					// Fallback used when the first dealer has no series; only the second dealer is
					// tried. With dealers [A with no series, B with s1], mSeriesId becomes s1's
					// id.
					if (mBrandDealerSeriesList.size() > 1 && mBrandDealerSeriesList.get(1).getSerieses() != null && mBrandDealerSeriesList.get(1).getSerieses().size() > 0) {
						List<BrandSeries> brandSeries2 = mBrandDealerSeriesList.get(1).getSerieses();
						if (brandSeries2 != null && brandSeries2.size() > 0) {
							mSeriesId = brandSeries2.get(0).getId();
							getVehicles();
						}
					}
				}
			}


		}
	}

	/**
	 * GETs the brand list while a loading dialog is shown. With Code 0 and a non-empty
	 * Data.brands, the array is parsed into BrandItem objects and passed to initBrand. Any other
	 * code or an empty array leaves the screen empty. A JSONException is only printed.
	 */
	private void getBrands() {
		loadingDialog = UIHelper.showLoadingDialog(this);
		Response.Listener<JSONObject> successListener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject reponse) {
				//隐藏进度条提示
				if (loadingDialog != null) {
					loadingDialog.dismiss();
					// The field is cleared so a later callback cannot dismiss the same dialog
					// again.
					loadingDialog = null;
				}
				if (reponse != null) {
					try {
						int Code = reponse.getInteger("Code");
						if (Code == 0) {
							JSONObject dataObj = reponse.getJSONObject("Data");
							JSONArray NormalBrandSeries = dataObj.getJSONArray("brands");
							if (NormalBrandSeries != null && NormalBrandSeries.size() > 0) {
								mNormalBrandSeriesList = JSONArray.parseArray(NormalBrandSeries.toJSONString(), BrandItem.class);
								if (mNormalBrandSeriesList != null && mNormalBrandSeriesList.size() > 0)
									initBrand();

							}


						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
			}
		};

		// Address of the brand and dealer series list.
		String BRANDS_URL = "https://client.vehicle-app.example/public/vehicle/brand_dealer_series";
		VolleyManager.newInstance().GsonGetRequest(TAG, BRANDS_URL, JSONObject.class, successListener, errorListener);
	}

	/**
	 * POSTs mSeriesId and, with Code 0, parses Data.year_vehicles into Vehicle objects and adds
	 * them to the vehicle adapter. Each call shows a new dialog and stores it in the shared
	 * loadingDialog field. Unlike getBrands, this catches every Exception.
	 */
	private void getVehicles() {
		loadingDialog = UIHelper.showLoadingDialog(this);
		Response.Listener<JSONObject> successListener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject reponse) {
				//隐藏进度条提示
				if (loadingDialog != null) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
				if (reponse != null) {
					try {
						int code = reponse.getInteger("Code");
						if (code == 0) {
							JSONObject dataObj = reponse.getJSONObject("Data");
							JSONArray year_vehicles = dataObj.getJSONArray("year_vehicles");
							if (year_vehicles != null && year_vehicles.size() > 0) {
								mVehiclesDatas = JSONArray.parseArray(year_vehicles.toJSONString(), Vehicle.class);
								if (mVehiclesDatas != null && mVehiclesDatas.size() > 0)
									mVehicleAdapter.addAll(mVehiclesDatas);
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
			}
		};
		// Sent as the form body; mSeriesId must already be set by the caller.
		HashMap<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("series_id", mSeriesId);
		String VEHICLES_URL = "https://client.vehicle-app.example/public/vehicle/infos";
		VolleyManager.newInstance().GsonPostRequest(TAG, reqMap, VEHICLES_URL, JSONObject.class, successListener, errorListener);
	}


	/**
	 * Cancels the requests sent with TAG when the screen is destroyed, so they do not run on into a
	 * finished screen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		VolleyManager.newInstance().cancel(TAG);
	}
}
