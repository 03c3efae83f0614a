/*
 * Runs a filter screen where the user picks a sort option, a brand and one of that brand's series
 * while a live vehicle count is shown, then hands the choices back to the caller. onCreate reads
 * any starting selections from the intent, builds the sort grid and the brand list, then
 * getMyBrand loads sort options and brands from the server. initBrand restores a preselected brand
 * through setSeriesList, and each brand or series change calls getVehicleDatasCount to refresh the
 * count label. The current choices live in mOrderByItem, mBrandItem and mBrandSeries, and list
 * highlighting lives in each model item's isChecked flag, so both must be kept in step.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.ralmevio.koudai1.adapter.ViewHolder;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.BrandDealerSeries;
import com.ralmevio.koudai1.model.BrandHeaderBean;
import com.ralmevio.koudai1.model.BrandItem;
import com.ralmevio.koudai1.model.BrandSeries;
import com.ralmevio.koudai1.model.BrandTopHeaderBean;
import com.ralmevio.koudai1.model.OrderByItem;
import com.ralmevio.koudai1.ui.FullGridView;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.glide.GlideUtil;
import com.ralmevio.koudai1.ui.pinnedheaderlistview.PinnedHeaderListView;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;
import com.ralmevio.koudai1.ui.sortlist.BaseIndexPinyinBean;
import com.ralmevio.koudai1.ui.sortlist.DividerItemDecoration;
import com.ralmevio.koudai1.ui.sortlist.IndexBar;
import com.ralmevio.koudai1.ui.sortlist.SuspensionDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterActivity extends BaseFragmentActivity implements View.OnClickListener, BrandSeriesAdapter.OnSeriesItemclickListener {
	public static final String TAG = "FilterActivity";
	private LinearLayout layout_back;
	private TextView tv_title;
	private TextView tv_reset, tv_result;
	private RelativeLayout layout_updatetype;//排序
	private FullGridView gridview_OrderBy;
	/**
	 * Sort option currently chosen; null means none, and only a non-null value is returned as
	 * OrderById.
	 */
	private OrderByItem mOrderByItem;
	private QuickAdapter<OrderByItem> mOrderByAdapter;
	private List<OrderByItem> mOrderByList;
	private RecyclerView rv_brand;//品牌列表
	private LinearLayoutManager mManager;
	private BrandAdapter mBrandAdapter;//品牌主页Adapter
	private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
	/**
	 * Brand currently chosen; null means no brand limit, so no BrandId is sent to the count
	 * request or returned.
	 */
	private BrandItem mBrandItem;
	private String mBrandId;
	private LoadingDialog loadingDialog;
	private PinnedHeaderListView lv_brandseries;
	/**
	 * Brands parsed from the server; the same list object is handed to BrandAdapter, sorted in
	 * place by the index bar and scanned by every selection loop, so its isChecked flags drive the
	 * row highlight.
	 */
	private List<BrandItem> mNormalBrandSeriesList;
	/**
	 * Dealer groups of the chosen brand; their order gives the section index, and each group's
	 * series order gives the position index used in onSeriesItemclick.
	 */
	private List<BrandDealerSeries> mBrandDealerSeriesList;
	private BrandSeries mBrandSeries;
	private BrandSeriesAdapter mBrandSeriesAdapter;
	/**
	 * Mode flag from the intent, 0 or otherwise; it picks both server endpoints and whether the
	 * sort grid exists at all.
	 */
	private int salingOrOffline = 0;//0:在售 1：下线
	/**
	 * Ids from the intent that are only matched against loaded data to mark the starting
	 * selection.
	 */
	private String mOrderById;
	private String mSeriesId;
	//字母索引控件
	private SuspensionDecoration mDecoration;
	private IndexBar mIndexBar;
	private TextView mTvSideBarHint;
	/**
	 * Holds the same brand objects as mNormalBrandSeriesList, for the index bar and the sticky
	 * section titles.
	 */
	private List<BaseIndexPinyinBean> mSourceDatas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter);
		// A missing int extra falls back to 0, and missing string extras come back null, which the
		// TextUtils.isEmpty checks treat as no preselection.
		salingOrOffline = getIntent().getIntExtra("salingOrOffline", 0);
		mOrderById = getIntent().getStringExtra("OrderById");
		mBrandId = getIntent().getStringExtra("BrandId");
		mSeriesId = getIntent().getStringExtra("SeriesId");
		layout_back = (LinearLayout) findViewById(R.id.layout_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("筛选");
		layout_back.setOnClickListener(this);
		layout_updatetype = (RelativeLayout) findViewById(R.id.layout_updatetype);
		gridview_OrderBy = (FullGridView) findViewById(R.id.gridview_OrderBy);
		rv_brand = (RecyclerView) findViewById(R.id.rv_brand);
		lv_brandseries = (PinnedHeaderListView) findViewById(R.id.lv_brandseries);
		mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);//IndexBar
		mIndexBar = (IndexBar) findViewById(R.id.indexBar);//IndexBar
		tv_reset = (TextView) findViewById(R.id.tv_reset);
		tv_result = (TextView) findViewById(R.id.tv_result);
		tv_reset.setOnClickListener(this);
		tv_result.setOnClickListener(this);

		// Outside mode 0 the grid is hidden and mOrderByAdapter is never created; reset only
		// touches that adapter when mOrderByList is non-empty, and that list is only filled in
		// mode 0.
		if (salingOrOffline == 0) {
			initOrderByView();
		} else {
			layout_updatetype.setVisibility(View.GONE);
		}
		// The list and its header adapter must exist before the brand request returns, because its
		// handler calls initBrand, which uses both adapters. The first count call runs with no
		// brand selected.
		initRecyclerView();
		getMyBrand();
		getVehicleDatasCount();
	}

	private void initOrderByView() {
		mOrderByAdapter = new QuickAdapter<OrderByItem>(this, R.layout.layout_gridview_item) {
			@Override
			protected void convert(BaseAdapterHelper helper, OrderByItem item) {
				TextView textView = (TextView) helper.getView().findViewById(R.id.textview);
				textView.setText(item.getName());
				if (item.isChecked) {
					textView.setTextColor(Color.parseColor("#74a1e3"));
					textView.setBackgroundResource(R.drawable.shape_bg_lightblue);
				} else {
					textView.setTextColor(Color.parseColor("#333333"));
					textView.setBackgroundResource(R.drawable.bg_gridview_item);
				}
			}
		};                /*设置适配器*/
		gridview_OrderBy.setAdapter(mOrderByAdapter);
		gridview_OrderBy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Single selection: tapping index i checks only item i and makes it mOrderByItem;
				// for example, a tap on item 2 of 4 clears items 0, 1 and 3. The count is not
				// refreshed here, since the count request carries no sort option.
				for (int j = 0; j < mOrderByList.size(); j++) {
					if (i == j) {
						mOrderByItem = mOrderByList.get(j);
						mOrderByList.get(j).isChecked = true;
					} else {
						mOrderByList.get(j).isChecked = false;
					}
				}

				mOrderByAdapter.notifyDataSetChanged();
			}
		});
	}

	private void initRecyclerView() {
		mManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		rv_brand.setLayoutManager(mManager);
		// mNormalBrandSeriesList is still unset here; the adapter receives the loaded list later
		// through setDatas in initBrand.
		mBrandAdapter = new BrandAdapter(this, R.layout.layout_rv_branditem, mNormalBrandSeriesList);
		mBrandAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(ViewGroup parent, View view, Object o, final int position) {
				// mBrandItem is assigned before the dealer check, so a brand with no dealers still
				// becomes the returned selection, but only a brand with dealers changes the
				// highlight and opens the series list.
				mBrandItem = (BrandItem) o;
				if (mBrandItem != null) {
					if (mBrandItem.getDealers() != null && mBrandItem.getDealers().size() > 0) {
						for (int j = 0; j < mNormalBrandSeriesList.size(); j++) {
							if (position == j) {
								mNormalBrandSeriesList.get(j).isChecked = true;
							} else {
								mNormalBrandSeriesList.get(j).isChecked = false;
							}
						}
						// The wrapper adapter is notified instead of the inner one so header rows
						// and brand rows rebind together.
						mHeaderAdapter.notifyDataSetChanged();
						mBrandDealerSeriesList = mBrandItem.getDealers();
						setSeriesList();
					}
				}
			}

			@Override
			public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
				return false;
			}
		});
		mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mBrandAdapter) {
			@Override
			protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o) {
				// The header layout id chooses how the bound object is cast: a BrandHeaderBean for
				// a nested brand list, or a BrandTopHeaderBean for a single top entry.
				switch (layoutId) {
					case R.layout.layout_brand_header:
						BrandHeaderBean brandHeaderBean = (BrandHeaderBean) o;
						RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_brand);
						recyclerView.setAdapter(new CommonAdapter<BrandItem>(FilterActivity.this, R.layout.layout_commonbranditem, brandHeaderBean.getBrandList()) {
							@Override
							public void convert(ViewHolder holder, final BrandItem brandItem) {
								View view = holder.getConvertView();
								LinearLayout layout_commonbrand = (LinearLayout) view.findViewById(R.id.layout_commonbrand);
								holder.setText(R.id.tv_branditemname, brandItem.getName());
								ImageView imageView = (ImageView) view.findViewById(R.id.img_branditem);
								if (!TextUtils.isEmpty(brandItem.getIcon())) {
									GlideUtil.getInstance();
									GlideUtil.setImg_Small(FilterActivity.this, brandItem.getIcon(), imageView);
								}
								// Checked brands get a white background and the others gray, so
								// the flag alone decides how a row looks after a notify.
								if (brandItem.isChecked) {
									layout_commonbrand.setBackgroundColor(FilterActivity.this.getResources().getColor(R.color.white));
								} else {
									layout_commonbrand.setBackgroundColor(FilterActivity.this.getResources().getColor(R.color.background_gray));
								}

								holder.getConvertView().setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										mBrandItem = brandItem;
										if (mBrandItem.getDealers() != null && mBrandItem.getDealers().size() > 0) {
											// Unlike a tap in the main list, this clears every
											// main-list check instead of checking the tapped
											// brand, while still opening that brand's series.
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
					case R.layout.layout_rv_top_branditem:
						BrandTopHeaderBean brandTopHeaderBean = (BrandTopHeaderBean) o;
						final BrandItem topBrandItem = brandTopHeaderBean.getBrandItem();
						View view = holder.getConvertView();
						holder.setText(R.id.tv_branditemname, topBrandItem.getName());
						ImageView imageView = (ImageView) view.findViewById(R.id.img_branditem);
						if (!TextUtils.isEmpty(topBrandItem.getIcon())) {
							GlideUtil.getInstance();
							GlideUtil.setImg_Small(FilterActivity.this, topBrandItem.getIcon(), imageView);
						} else {
							imageView.setImageResource(R.drawable.icon_allbrand);
						}

						// The top entry means no brand: it clears brand and series, hides the
						// series list and recounts without a BrandId.
						holder.getConvertView().setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mBrandItem = null;
								mBrandSeries = null;
								lv_brandseries.setVisibility(View.INVISIBLE);
								if (mNormalBrandSeriesList != null) {
									for (int i = 0; i < mNormalBrandSeriesList.size(); i++) {
										mNormalBrandSeriesList.get(i).isChecked = false;
									}
								}
								mHeaderAdapter.notifyDataSetChanged();
								getVehicleDatasCount();
							}
						});
						break;
				}
			}
		};
		// A placeholder brand for the top header; its empty icon makes the header fall back to the
		// built-in icon, and its tap handler never reads its id or dealers.
		BrandItem allBrand = new BrandItem();
		allBrand.setId("");
		allBrand.setName("不限品牌");
		allBrand.setInitial("");
		allBrand.setIcon("");
		allBrand.setDealers(null);
		// Placed at header index 0, so it sits above every brand row.
		mHeaderAdapter.setHeaderView(0, R.layout.layout_rv_top_branditem, new BrandTopHeaderBean(allBrand));
		rv_brand.setAdapter(mHeaderAdapter);
	}


	/**
	 * Runs once the brand list has loaded; it restores the intent's brand, attaches the section
	 * decorations and index bar, and sorts the data they share.
	 */
	private void initBrand() {
		if (mNormalBrandSeriesList != null) {
			mBrandAdapter.notifyDataSetChanged();
			mSourceDatas = new ArrayList<>();
			if (!TextUtils.isEmpty(mBrandId)) {
				for (int i = 0; i < mNormalBrandSeriesList.size(); i++) {
					BrandItem brandItem = mNormalBrandSeriesList.get(i);
					// As with a tap, a brand without dealers is not selected.
					if (mBrandId.equals(brandItem.getId()) && brandItem.getDealers() != null) {
						mBrandItem = brandItem;
						mBrandItem.isChecked = true;
						mBrandDealerSeriesList = mBrandItem.getDealers();
						setSeriesList();
						rv_brand.scrollToPosition(i + 5);
						break;
					}
				}
			} else {
				lv_brandseries.setVisibility(View.INVISIBLE);
			}

			// Title height of 35 dp and font size of 16 sp are converted to pixels for this
			// screen's density. The header count is passed so the section titles skip the header
			// rows.
			rv_brand.addItemDecoration(mDecoration = new SuspensionDecoration(this, mSourceDatas)
					.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
							, 35, getResources().getDisplayMetrics()))
					.setColorTitleBg(getResources().getColor(R.color.gray_light))
					.setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
							16, getResources().getDisplayMetrics()))
					.setColorTitleFont(getResources().getColor(R.color.text_color_black))
					.setHeaderViewCount(mHeaderAdapter.getHeaderViewCount()));
			rv_brand.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

			mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
					.setNeedRealIndex(true)//设置需要真实的索引
					.setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
					.setHeaderViewCount(mHeaderAdapter.getHeaderViewCount());
			// Sorts the shared list in place, so the adapter, index bar and decoration all see the
			// same order.
			mIndexBar.getDataHelper().sortSourceDatas(mNormalBrandSeriesList);

			mBrandAdapter.setDatas(mNormalBrandSeriesList);
			mHeaderAdapter.notifyDataSetChanged();
			mSourceDatas.addAll(mNormalBrandSeriesList);
			// The index bar and decoration receive the sorted data only after the adapter does, so
			// all three agree on positions.
			mIndexBar.setmSourceDatas(mSourceDatas)//设置数据
					.invalidate();
			mDecoration.setmDatas(mSourceDatas);
		}
	}

	@Override
	public void onSeriesItemclick(BrandSeries brandSeries, int section, int position) {
		if (brandSeries != null) {
			mBrandSeries = brandSeries;

			for (int i = 0; i < mBrandDealerSeriesList.size(); i++) {
				BrandDealerSeries brandDealerSeries = mBrandDealerSeriesList.get(i);
				List<BrandSeries> brandSeriesList = brandDealerSeries.getSerieses();
				for (int j = 0; j < brandSeriesList.size(); j++) {
					BrandSeries series = brandSeriesList.get(j);
					if (i == section && j == position) {
						series.isChecked = true;
					} else {
						series.isChecked = false;
					}
				}
			}

			mBrandSeriesAdapter.notifyDataSetChanged();
			getVehicleDatasCount();
		}
	}

	private void setSeriesList() {
		// Shows the series list, which stays hidden until a brand is chosen or restored.
		lv_brandseries.setVisibility(View.VISIBLE);
		// A fresh adapter is built on every brand selection, so the previous brand's series are
		// dropped, the picked one too.
		mBrandSeries = null;
		mBrandSeriesAdapter = new BrandSeriesAdapter(this);
		for (int i = 0; i < mBrandDealerSeriesList.size(); i++) {
			BrandDealerSeries brandDealerSeries = mBrandDealerSeriesList.get(i);
			List<BrandSeries> brandSeries = brandDealerSeries.getSerieses();
			if (brandSeries != null) {
				// mSeriesId is never cleared, so every later brand choice checks and reselects any
				// series in it with that id; without the id, all series are unchecked.
				if (!TextUtils.isEmpty(mSeriesId)) {
					for (int j = 0; j < brandSeries.size(); j++) {
						if (mSeriesId.equals(brandSeries.get(j).getId())) {
							mBrandSeries = brandSeries.get(j);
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

		// Groups are added after their flags are set, so the first bind already shows the right
		// series checked.
		mBrandSeriesAdapter.addAll(mBrandDealerSeriesList);
		lv_brandseries.setAdapter(mBrandSeriesAdapter);
		// Recounts for the new brand and for any series restored above.
		getVehicleDatasCount();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_back:
				finish();
				break;
			// Clears all three selections and every highlight, then recounts with no brand or
			// series.
			case R.id.tv_reset:
				mOrderByItem = null;
				mBrandItem = null;
				mBrandSeries = null;
				lv_brandseries.setVisibility(View.INVISIBLE);
				if (mNormalBrandSeriesList != null) {
					for (int i = 0; i < mNormalBrandSeriesList.size(); i++) {
						mNormalBrandSeriesList.get(i).isChecked = false;
					}
				}
				mHeaderAdapter.notifyDataSetChanged();
				if (mOrderByList != null && mOrderByList.size() > 0) {
					for (int i = 0; i < mOrderByList.size(); i++) {
						mOrderByList.get(i).isChecked = false;
					}
					mOrderByAdapter.notifyDataSetChanged();
				}
				rv_brand.scrollToPosition(0);
				getVehicleDatasCount();
				break;
			case R.id.tv_result:
				// Extras are put only for non-null selections, so a cleared choice is returned by
				// leaving its key out.
				Intent intent = new Intent();
				if (mOrderByItem != null) {
					intent.putExtra("OrderById", mOrderByItem.getId());
				}
				if (mBrandItem != null) {
					intent.putExtra("BrandId", mBrandItem.getId());
				}
				if (mBrandSeries != null) {
					intent.putExtra("SeriesId", mBrandSeries.getId());
				}

				// The intent is returned with result code 0.
				setResult(0, intent);
				finish();
				break;
		}
	}

	/*-----------------------------------全部品牌的请求方法------------------------------------------*/

	private void getMyBrand() {
		// The dialog is dismissed and nulled in both callbacks, so a late second dismiss is
		// skipped.
		loadingDialog = UIHelper.showLoadingDialog(this);

		String url;
		if (salingOrOffline == 0) {
			url = "https://client.carsource.example/V2B/GetMyOnSaleBrand";
		} else {
			url = "https://client.carsource.example/V2B/GetMyUnSaleBrand";
		}
		VolleyManager.newInstance().GsonGetRequest(TAG, url, JSONObject.class, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
				if (jsonObject != null) {
					try {
						int Code = jsonObject.getInteger("Code");
						if (Code == 0) {
							JSONObject Data = jsonObject.getJSONObject("Data");
							if (Data != null) {
								// Sort options are read only in mode 0, the only mode in which the
								// grid adapter exists.
								if (salingOrOffline == 0) {
									JSONArray OrderBy = Data.getJSONArray("OrderBy");
									if (OrderBy != null && OrderBy.size() > 0) {
										mOrderByList = JSONArray.parseArray(OrderBy.toJSONString(), OrderByItem.class);
										if (mOrderByList != null && mOrderByList.size() > 0) {
											// Every option whose id matches mOrderById is checked,
											// and the last match becomes mOrderByItem.
											if (!TextUtils.isEmpty(mOrderById)) {
												for (int i = 0; i < mOrderByList.size(); i++) {
													OrderByItem orderByItem = mOrderByList.get(i);
													if (mOrderById.equals(orderByItem.getId())) {
														orderByItem.isChecked = true;
														mOrderByItem = orderByItem;
													}
												}
											}
											mOrderByAdapter.addAll(mOrderByList);
										}
									}
								}

								// Brands sit under Data.SaleManBrandSeries.NormalBrandSeries; when
								// that array is empty or absent, initBrand never runs and the list
								// shows only its top header.
								JSONObject SaleManBrandSeries = Data.getJSONObject("SaleManBrandSeries");
								JSONArray NormalBrandSeries = SaleManBrandSeries.getJSONArray("NormalBrandSeries");
								if (NormalBrandSeries != null && NormalBrandSeries.size() > 0) {
									mNormalBrandSeriesList = JSONArray.parseArray(NormalBrandSeries.toJSONString(), BrandItem.class);
									if (mNormalBrandSeriesList != null && mNormalBrandSeriesList.size() > 0) {
										initBrand();
									}
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
			}
		});
	}

	/**
	 * Posts the current brand and series ids to the mode's count endpoint and writes the returned
	 * count into the result button.
	 */
	private void getVehicleDatasCount() {
		String url;
		if (salingOrOffline == 0) {
			url = "https://client.carsource.example/V2B/VehicleCountOnSale";
		} else {
			url = "https://client.carsource.example/V2B/VehicleCountUnSale";
		}

		HashMap<String, String> reqMap = new HashMap<>();
		reqMap.put("unused", "unused");
		if (mBrandItem != null) {
			reqMap.put("BrandId", mBrandItem.getId());
		}
		if (mBrandSeries != null) {
			reqMap.put("SeriesId", mBrandSeries.getId());
		}

		VolleyManager.newInstance().GsonPostRequest(TAG, reqMap, url, JSONObject.class, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				if (jsonObject != null) {
					try {
						int Code = jsonObject.getInteger("Code");
						if (Code == 0) {
							// On success Data holds the count; a non-zero Code, a parse error or a
							// network failure all show a count of 0 instead.
							tv_result.setText("查看" + jsonObject.getInteger("Data") + "条车源");
						} else {
							tv_result.setText("查看" + "0" + "条车源");
						}
					} catch (Exception e) {
						e.printStackTrace();
						tv_result.setText("查看" + "0" + "条车源");
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				tv_result.setText("查看" + "0" + "条车源");
				// Only a failed request also shows the no-network toast; a server error code does
				// not.
				Toast.makeText(FilterActivity.this, R.string.no_network_connection_toast, Toast.LENGTH_SHORT).show();
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// All requests tagged with TAG are cancelled, so no callback updates views once the screen
		// is destroyed.
		VolleyManager.newInstance().cancel(TAG);
	}
}
