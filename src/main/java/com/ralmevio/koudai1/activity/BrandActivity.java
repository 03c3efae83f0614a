/*
 * Lets the user pick a car brand and then one of its series. On create it fetches brands, with
 * their dealers and series, from the vehicle brand endpoint and sorts them for the letter index
 * bar. It preselects the first brand and shows that brand's dealer series in the pinned-header
 * list. Tapping a brand, in the main list or in the header's brand list, rebuilds the series list,
 * and tapping a series opens VehiclesActivity. With the isDeal extra the screen acts as a picker:
 * a chosen vehicle or a custom vehicle is handed back to the caller and the screen closes.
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
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.glide.GlideUtil;
import com.ralmevio.koudai1.ui.pinnedheaderlistview.PinnedHeaderListView;
import com.ralmevio.koudai1.ui.sortlist.BaseIndexPinyinBean;
import com.ralmevio.koudai1.ui.sortlist.DividerItemDecoration;
import com.ralmevio.koudai1.ui.sortlist.IndexBar;
import com.ralmevio.koudai1.ui.sortlist.SuspensionDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 选择品牌车系
 */
public class BrandActivity extends BaseFragmentActivity implements BrandSeriesAdapter.OnSeriesItemclickListener {
    /**
     * Tag attached to the brand request, so onPause can cancel it through VolleyManager.
     */
    public static final String TAG = "BrandActivity";
    private LinearLayout layout_back;

    private TextView tv_title;
    private TextView tv_header_right;
    private RecyclerView rv_brand;
    private PinnedHeaderListView lv_brandseries;
    private TextView mTvSideBarHint;
    private IndexBar mIndexBar;
    private SuspensionDecoration mDecoration;
    private LinearLayoutManager mManager;

    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    /**
     * Brands parsed from the response; null until the first successful fetch. The index bar's
     * helper sorts this list in place, and each item's isChecked marks the highlighted brand.
     */
    private List<BrandItem> mNormalBrandSeriesList;
    private BrandAdapter mBrandAdapter;
    private BrandSeriesAdapter mBrandSeriesAdapter;
    /**
     * Dealers of the selected brand. setSeriesList reads this list and needs it to be non-null.
     */
    private List<BrandDealerSeries> mBrandDealerSeriesList;
    /**
     * Brand whose series are shown. onSeriesItemclick does nothing while this is null.
     */
    private BrandItem mBrandItem;
    /**
     * Copy of the sorted brands, shared by the index bar and the suspension decoration for their
     * letter sections.
     */
    private List<BaseIndexPinyinBean> mSourceDatas;
    /**
     * Set from the isDeal extra. It shows the custom-vehicle button and makes a series tap wait
     * for a result instead of only opening the vehicle list.
     */
    private boolean isDeal;
    private boolean isBatchPublish;
    /**
     * Holds the dialog from the start of getBrands until either listener or onPause dismisses it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Set when onPause interrupts a fetch that has not answered, so onResume starts the fetch
     * again.
     */
    private boolean mReloadBrands;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        isDeal = getIntent().getBooleanExtra("isDeal", false);
        isBatchPublish = getIntent().getBooleanExtra("isBatchPublish", false);

        // The custom-vehicle button appears only in deal mode. Its result comes back with request
        // code 2 and is forwarded in onActivityResult.
        if (isDeal) {
            tv_header_right = (TextView) findViewById(R.id.tv_header_right);
            tv_header_right.setVisibility(View.VISIBLE);
            tv_header_right.setText("\u81ea\u5b9a\u4e49\u8f66\u578b");
            tv_header_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BrandActivity.this, CustomVehicleActivity.class);
                    startActivityForResult(intent, 2);
                }
            });

        }
        layout_back = (LinearLayout)findViewById(R.id.layout_back);
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_title.setText("\u9009\u62e9\u54c1\u724c\u8f66\u7cfb");

        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rv_brand = (RecyclerView)findViewById(R.id.rv_brand);
        lv_brandseries = (PinnedHeaderListView) findViewById(R.id.lv_brandseries);
        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);

        //用于布局Header布局
        mManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        // The brand list is still null at this point; initBrand later hands the fetched data in
        // through setDatas.
        mBrandAdapter = new BrandAdapter(this, R.layout.layout_rv_branditem, mNormalBrandSeriesList);
        mBrandAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Only a brand with at least one dealer can be selected; tapping one without
                // dealers changes nothing. The loop leaves just the tapped position checked:
                // tapping position 2 of 5 sets item 2 true and items 0, 1, 3 and 4 false.
                mBrandItem = (BrandItem) o;
                if (mBrandItem != null && mBrandItem.getDealers() != null && mBrandItem.getDealers().size() > 0) {
                    for (int j = 0; j < mNormalBrandSeriesList.size(); j++) {
                        if (position == j) {
                            mNormalBrandSeriesList.get(j).isChecked = true;
                        } else {
                            mNormalBrandSeriesList.get(j).isChecked = false;
                        }
                    }
                    // The wrapper adapter is notified rather than the inner one, so both header
                    // and list rows rebind with the new highlight.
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

        // Wraps the brand adapter so header rows can sit above the list. Only the
        // layout_brand_header layout is bound here; other header layouts are left unbound.
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mBrandAdapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o) {
                switch (layoutId) {
                    case R.layout.layout_brand_header:
                        // Binds a nested list of the header bean's brands. Each row is white when
                        // its brand is checked and gray otherwise.
                        BrandHeaderBean brandHeaderBean = (BrandHeaderBean) o;
                        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_brand);
                        CommonAdapter commonAdapter = new CommonAdapter<BrandItem>(BrandActivity.this,  R.layout.layout_commonbranditem,
                                brandHeaderBean.getBrandList()) {
                            @Override
                            public void convert(ViewHolder holder, final BrandItem brandItem) {
                                View view = holder.getConvertView();
                                LinearLayout layout_commonbrand = (LinearLayout) view.findViewById(R.id.layout_commonbrand);
                                holder.setText(R.id.tv_branditemname,brandItem.getName());
                                ImageView imageView = (ImageView) view.findViewById(R.id.img_branditem);
                                // The icon is loaded only for a non-empty URL, so rows without an
                                // icon keep whatever the image view already shows.
                                if (!TextUtils.isEmpty(brandItem.getIcon())) {
                                    //使用Glide框架加载网络图片
                                    GlideUtil.getInstance().setImg_Small(BrandActivity.this,brandItem.getIcon(), imageView);
                                }

                                if (brandItem.isChecked) {
                                    layout_commonbrand.setBackgroundColor(getResources().getColor(R.color.white));
                                } else {
                                    layout_commonbrand.setBackgroundColor(getResources().getColor(R.color.background_gray));
                                }

                                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A header tap selects the brand but unchecks every brand
                                        // in the main list, so no main row stays highlighted. As
                                        // in the main list, brands without dealers are ignored.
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
                        };
                        recyclerView.setAdapter(commonAdapter);
                        recyclerView.setLayoutManager(mManager);
                        break;
                    default:

                        break;
                }
            }

        };


        rv_brand.setLayoutManager(mManager);
        rv_brand.setHasFixedSize(true);
        rv_brand.setAdapter(mHeaderAdapter);

        // Nothing is listed until this fetch succeeds and calls initBrand.
        getBrands();

    }

    /**
     * Runs after a fetch that returned at least one brand. It sorts the brands in place through
     * the index bar's data helper, then preselects the first brand and builds its series list.
     * Only after that does it wire the decorations, index bar and adapters to the sorted data.
     */
    private void initBrand() {
        if (mNormalBrandSeriesList != null) {
            mIndexBar.getDataHelper().sortSourceDatas(mNormalBrandSeriesList);
            mSourceDatas = new ArrayList<>();

            if (mNormalBrandSeriesList != null) {
                // After sorting, index 0 is the first brand in index order. That brand is checked
                // and its dealers are shown.
                mBrandItem = mNormalBrandSeriesList.get(0);
            }
            if (mBrandItem != null) {
                mBrandItem.isChecked = true;
                mBrandDealerSeriesList = mBrandItem.getDealers();
                if (mBrandDealerSeriesList != null) {
                    setSeriesList();
                }
            }

            // The section title height of 35dp and font size of 16sp are converted to pixels for
            // the current screen. The decoration and the index bar both receive the wrapper's
            // header view count.
            rv_brand.addItemDecoration(mDecoration = new SuspensionDecoration(this, mSourceDatas)
                    .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics()))
                    .setColorTitleBg(getResources().getColor(R.color.gray_light))
                    .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()))
                    .setColorTitleFont(getResources().getColor(R.color.text_color_black))
                    .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount()));
            // 添加分割线
            rv_brand.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
            // indexBar初始化
            mIndexBar.setmPressedShowTextView(mTvSideBarHint)
                    .setNeedRealIndex(true)
                    .setmLayoutManager(mManager)
                    .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount());
            // 设置数据
            mBrandAdapter.setDatas(mNormalBrandSeriesList);
            mHeaderAdapter.notifyDataSetChanged();
            // mSourceDatas was empty when the decoration was built with it. It is filled here and
            // then set again on the index bar and the decoration, so both work on the full sorted
            // list.
            mSourceDatas.addAll(mNormalBrandSeriesList);
            mIndexBar.setmSourceDatas(mSourceDatas).invalidate();
            mDecoration.setmDatas(mSourceDatas);
            mBrandAdapter.notifyDataSetChanged();

        }
    }


    /**
     * Opens the vehicle list for the tapped series. Outside deal mode it passes the series name
     * and the batch flag and starts without waiting for a result. In deal mode it waits on request
     * code 1, so the vehicle picked there can be passed back.
     */
    @Override
    public void onSeriesItemclick(BrandSeries series, final int section, int position) {
        if (mBrandItem != null && series != null) {
            Intent intent = new Intent(BrandActivity.this, VehiclesActivity.class);
            intent.putExtra("series_id", series.getId());
            if (!isDeal) {
                intent.putExtra("series_name", series.getName());
                intent.putExtra("isBatchPublish", isBatchPublish);
                startActivity(intent);
            } else {
                intent.putExtra("isDeal", isDeal);
                startActivityForResult(intent, 1);
            }
        }
    }

    /**
     * Both request codes forward the returned intent as RESULT_OK and close this screen, handing
     * the caller the vehicle chosen further down. Only a non-null data intent is required; the
     * result code is not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1 == requestCode && data != null) {
            setResult(RESULT_OK, data);
            finish();
        } else if (2 == requestCode && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Builds a new series adapter for the current dealer list on every call. It first clears
     * isChecked on each series of every dealer, so no earlier selection stays highlighted; dealers
     * whose series list is null are skipped in that pass.
     */
    private void setSeriesList() {
        mBrandSeriesAdapter = new BrandSeriesAdapter(this);
        for (int i = 0; i < mBrandDealerSeriesList.size(); i++) {
            BrandDealerSeries brandDealerSeries = mBrandDealerSeriesList.get(i);
            List<BrandSeries> brandSeries = brandDealerSeries.getSerieses();
            if (brandSeries != null) {
                for (int j = 0; j < brandSeries.size(); j++) {
                    brandSeries.get(j).isChecked = false;
                }
            }
        }
        mBrandSeriesAdapter.addAll(mBrandDealerSeriesList);
        lv_brandseries.setAdapter(mBrandSeriesAdapter);
    }

    /**
     * Shows the loading dialog and requests the brands. When Code is 0 it parses Data.brands into
     * BrandItem objects and calls initBrand only if at least one brand came back. A missing or
     * empty array, any other Code, or a caught JSON error leaves the screen empty.
     */
    private void getBrands() {
        // The dialog is dismissed and nulled in both listeners and in onPause, so it is closed at
        // most once.
        loadingDialog = UIHelper.showLoadingDialog(BrandActivity.this);
        //获取车系的数据
        VolleyManager.newInstance().GsonGetRequest(TAG, "https://api.example/public/vehicle/brand_dealer_series", JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                if (response != null) {
                    try {
                        int Code = response.getInteger("Code");
                        if (Code == 0) {
                            JSONObject mJsonObject = response.getJSONObject("Data");
                            JSONArray mJsonArray = mJsonObject.getJSONArray("brands");
                            if (mJsonArray != null && mJsonArray.size() > 0) {
                                mNormalBrandSeriesList = JSONArray.parseArray(mJsonArray.toJSONString(), BrandItem.class);
                                if (mNormalBrandSeriesList != null && mNormalBrandSeriesList.size() > 0) {
                                    initBrand();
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

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the pending brand request by TAG when the screen pauses.
        VolleyManager.newInstance().cancel(TAG);
        // A dialog still present means the fetch had not answered yet. For example, leaving while
        // the dialog shows sets mReloadBrands, and onResume then fetches again.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
            mReloadBrands = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before fetching, so one interrupted pause leads to one new request.
        if (mReloadBrands) {
            mReloadBrands = false;
            getBrands();
        }
    }
}
