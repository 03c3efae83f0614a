/*
 * Shows a vehicle-listing screen with three linked panes: a brand list with a side index bar, a
 * sectioned series list for the chosen brand, and a sectioned vehicle list for the chosen series.
 * Once the host activity exists, onActivityCreated builds the adapters and calls getBrands. Its
 * response feeds initBrand, which checks the first brand and calls setSeriesList; that picks a
 * first series and calls getVehicles to fill the vehicle list. Brand, grid and series taps rerun
 * the same chain from the middle, and isChecked flags on the shared model lists drive the
 * highlight state. A broadcast receiver keeps the favourite-brand grid in step with the logged-in
 * user, and the user's privilege flag decides which publish buttons are shown.
 */
package com.ralmevio.koudai1.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.activity.BrandActivity;
import com.ralmevio.koudai1.activity.MainActivity;
import com.ralmevio.koudai1.activity.SearchEngineActivity;
import com.ralmevio.koudai1.activity.SpeedPublishActivity;
import com.ralmevio.koudai1.activity.VehicleQuotationActivity;
import com.ralmevio.koudai1.adapter.BrandAdapter;
import com.ralmevio.koudai1.adapter.BrandSeriesAdapter;
import com.ralmevio.koudai1.adapter.CommonAdapter;
import com.ralmevio.koudai1.adapter.HeaderRecyclerAndFooterWrapperAdapter;
import com.ralmevio.koudai1.adapter.OnItemClickListener;
import com.ralmevio.koudai1.adapter.VehiclesAdapter2;
import com.ralmevio.koudai1.common.AppContext;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.Brand;
import com.ralmevio.koudai1.model.BrandDealerSeries;
import com.ralmevio.koudai1.model.BrandHeaderBean;
import com.ralmevio.koudai1.model.BrandItem;
import com.ralmevio.koudai1.model.BrandSeries;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.model.Vehicle;
import com.ralmevio.koudai1.model.VehicleItem;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.NoScrollGridView;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.floatingactionbutton.FloatingActionButton;
import com.ralmevio.koudai1.ui.floatingactionbutton.FloatingActionMenu;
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

/**
 * @description:车源
 */
public class VehiclesFragment extends Fragment implements View.OnClickListener, BrandSeriesAdapter.OnSeriesItemclickListener, VehiclesAdapter2.OnVehicleItemclickListener {
    /**
     * Passed as the tag of both Volley requests made here.
     */
    public static final String TAG = "VehiclesFragment";
    /**
     * Sectioned list of the checked brand's series, grouped by dealer entries and filled by
     * setSeriesList.
     */
    @BindView(R.id.lv_series)
    PinnedHeaderListView lv_series;//系列
    /**
     * Brand list. Its adapter is mHeaderAdapter wrapping mBrandAdapter, and initBrand adds
     * section-title and divider decorations to it.
     */
    @BindView(R.id.rv_brands)
    RecyclerView rv_brands;
    /**
     * Sectioned vehicle list for the checked series, fed by getVehicles through mVehicleAdapter.
     */
    @BindView(R.id.lv_vehicles)
    PinnedHeaderListView lv_vehicles;
    /**
     * Side index that sorts the brand list and scrolls through mManager. tvSideBarHint shows the
     * entry being pressed.
     */
    @BindView(R.id.indexBar)
    IndexBar indexBar;
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;
    @BindView(R.id.fab1)
    FloatingActionButton fab1;
    @BindView(R.id.fab2)
    FloatingActionButton fab2;
    @BindView(R.id.fab3)
    FloatingActionButton fab3;
    /**
     * Shown only for privileged users; otherwise img_publish takes its place.
     */
    @BindView(R.id.flaotingActionMenu)
    FloatingActionMenu flaotingActionMenu;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.img_publish)
    ImageView img_publish;
    /**
     * Grid of the logged-in user's own brands. A tap selects the brand in rv_brands whose name
     * matches.
     */
    @BindView(R.id.gv_mainbrands)
    NoScrollGridView gv_mainbrands;

    /**
     * Brands parsed from the server response, null until getBrands succeeds. Every brand click
     * handler reads this list and sets its isChecked flags, which the adapters use for
     * highlighting.
     */
    private List<BrandItem> mNormalBrandSeriesList;//原始数据
    /**
     * The same brands typed as index beans, shared by the index bar and the suspension decoration
     * for section titles.
     */
    private List<BaseIndexPinyinBean> mSourceDatas;

    private SuspensionDecoration mDecoration;
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    private LinearLayoutManager mManager;
    private BrandAdapter mBrandAdapter;
    private BrandSeriesAdapter mBrandSeriesAdapter;
    private VehiclesAdapter2 mVehicleAdapter;
    private Unbinder unbinder;
    private MainActivity mActivity;
    private LoadingDialog loadingDialog;
    /**
     * Dealer sections of the checked brand, each holding its own series list; setSeriesList turns
     * them into the series adapter.
     */
    private List<BrandDealerSeries> mBrandDealerSeriesList;
    /**
     * Currently checked brand; its id is sent to the quotation screen.
     */
    private BrandItem mBrandItem;
    /**
     * Checked series. Its name becomes the quotation screen title, and mSeriesId below is the
     * series_id that getVehicles posts.
     */
    private BrandSeries mSeriesItem;
    private String mSeriesId;
    private List<Vehicle> mVehiclesDatas;
    /**
     * Copied from the logged-in user. It stays false when nobody is logged in, and only the single
     * publish icon is then shown.
     */
    private boolean is_privilege = false;

    /**
     * Builds a fragment with no arguments; all state is loaded later, in onActivityCreated.
     */
    public static VehiclesFragment newInstance() {
        VehiclesFragment fragment = new VehiclesFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vehicleresource, container, false);
        // Binds the annotated views; the returned Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this, view);
        et_search.setOnClickListener(this);
        flaotingActionMenu.setClosedOnTouchOutside(true);//点击非按钮区域是否关闭，true关闭
        fab1.setOnClickListener(this);
        fab2.setOnClickListener(this);
        fab3.setOnClickListener(this);
        img_publish.setOnClickListener(this);
        return view;
    }

    /**
     * Adapter for the favourite-brand grid. It stays null when the user had no brand list at
     * setup, and later broadcasts do not create it.
     */
    QuickAdapter<Brand> adapter_mainbrands;
    List<Brand> list_mainbrands;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Unregisters a receiver left from an earlier call before a new one is made, so the
        // activity holds only one.
        if (broadcastReceiver_mainbrands != null) {
            mActivity.unregisterReceiver(broadcastReceiver_mainbrands);
        }
        // Every later activity call, such as registering receivers and starting screens, goes
        // through this field.
        mActivity = (MainActivity) getActivity();

        //注册被监听者
        broadcastReceiver_mainbrands = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {//在此处响应数据的改变,并通过回调更改UI布局
                User user = AppContext.getInstance().getLoginUser();
                if (user != null) {
                    list_mainbrands = user.getBrands();
                    if (list_mainbrands != null && adapter_mainbrands != null) {
                        adapter_mainbrands.replaceAll(list_mainbrands);
                    }
                }

            }
        };
        IntentFilter filterIntent = new IntentFilter();//初始化filterIntent
        filterIntent.addAction("updateMainBrandsList");//给filterIntent添加Action属性 ,跟 sendBroadcast()的Action匹配
        mActivity.registerReceiver(broadcastReceiver_mainbrands, filterIntent);

        // Privilege and favourite brands are read once at setup; without a logged-in user both
        // keep their defaults.
        User user = AppContext.getInstance().getLoginUser();
        if (user != null) {
            is_privilege = user.isIs_privilege();
            list_mainbrands = user.getBrands();
        }

        // Non-privileged users get the single publish icon; privileged users get the floating menu
        // with its three publish choices.
        if (!is_privilege) {
            flaotingActionMenu.setVisibility(View.GONE);
            img_publish.setVisibility(View.VISIBLE);
        } else {
            flaotingActionMenu.setVisibility(View.VISIBLE);
            img_publish.setVisibility(View.GONE);
        }

        if (list_mainbrands != null) {
            // Each grid cell only loads the brand's icon URL into img_brand.
            adapter_mainbrands = new QuickAdapter<Brand>(mActivity, R.layout.layout_mainbrands_item) {
                @Override
                protected void convert(BaseAdapterHelper helper, Brand item) {
                    helper.setImageUrl(R.id.img_brand, item.getIcon());
                }
            };
            adapter_mainbrands.addAll(list_mainbrands);
            gv_mainbrands.setAdapter(adapter_mainbrands);
            gv_mainbrands.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // brands have not been loaded yet
                    if (mNormalBrandSeriesList == null) {
                        return;
                    }
                    // Matching is by name, not id, and every loaded entry with an equal name
                    // becomes mBrandItem and reloads the series, so the last match wins. For
                    // example, with names A, B and C and a tap on B, index 1 is scrolled to and
                    // checked, while 0 and 2 are cleared.
                    final Brand brand = (Brand) parent.getItemAtPosition(position);
                    String brandName = brand.getName();
                    for (int i = 0; i < mNormalBrandSeriesList.size(); i++) {
                        String tempName = mNormalBrandSeriesList.get(i).getName();
                        if (brandName.equals(tempName)) {//选中
                            rv_brands.scrollToPosition(i);

                            mBrandItem = mNormalBrandSeriesList.get(i);
                            mNormalBrandSeriesList.get(i).isChecked = true;
                            mBrandDealerSeriesList = mBrandItem.getDealers();
                            setSeriesList();
                        } else {
                            mNormalBrandSeriesList.get(i).isChecked = false;
                        }
                    }
                    // One refresh after the loop repaints all the checked flags at once.
                    mHeaderAdapter.notifyDataSetChanged();
                }
            });
        }


        // Set on rv_brands and handed to the index bar, which scrolls the brand list through it.
        mManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);

        // Created before any data arrives; initBrand gives it the list later through setDatas.
        mBrandAdapter = new BrandAdapter(mActivity, R.layout.layout_rv_branditem, mNormalBrandSeriesList);
        mBrandAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Brands without dealers are ignored: the checked flag, the series list and the
                // vehicles stay as they were.
                mBrandItem = (BrandItem) o;
                if (mBrandItem != null) {
                    if (mBrandItem.getDealers() != null && mBrandItem.getDealers().size() > 0) {

                        // The position indexes mNormalBrandSeriesList directly, so the check moves
                        // to the tapped entry only.
                        for (int j = 0; j < mNormalBrandSeriesList.size(); j++) {
                            if (position == j) {
                                mNormalBrandSeriesList.get(j).isChecked = true;
                            } else {
                                mNormalBrandSeriesList.get(j).isChecked = false;
                            }
                        }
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

        // Wraps the brand adapter so header rows can sit above it. The index bar and the
        // decoration are given the header count so their offsets skip these rows.
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mBrandAdapter) {
            @Override
            protected void onBindHeaderHolder(com.ralmevio.koudai1.adapter.ViewHolder holder, int headerPos, int layoutId, Object o) {
                // Only the brand header layout is handled: it fills a nested list from the header
                // bean's brand list.
                switch (layoutId) {
                    case R.layout.layout_brand_header:
                        BrandHeaderBean brandHeaderBean = (BrandHeaderBean) o;
                        RecyclerView recyclerView = holder.getView(R.id.rv_brand);
                        // Each common brand's icon is drawn only when its URL is non-empty.
                        recyclerView.setAdapter(new CommonAdapter<BrandItem>(mActivity, R.layout.layout_commonbranditem, brandHeaderBean.getBrandList()) {
                            @Override
                            public void convert(com.ralmevio.koudai1.adapter.ViewHolder holder, BrandItem brandItem) {
                                View view = holder.getConvertView();
                                LinearLayout layout_commonbrand = (LinearLayout) view.findViewById(R.id.layout_commonbrand);
                                ImageView imageView = (ImageView) view.findViewById(R.id.img_branditem);
                                if (!TextUtils.isEmpty(brandItem.getIcon())) {

                                    GlideUtil.getInstance();
                                    GlideUtil.setImg_Small(mActivity, brandItem.getIcon(), imageView);
                                }
                                // White marks a checked brand and gray all the others.
                                if (brandItem.isChecked) {
                                    layout_commonbrand.setBackgroundColor(getResources().getColor(R.color.white));
                                } else {
                                    layout_commonbrand.setBackgroundColor(getResources().getColor(R.color.background_gray));
                                }
                                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A header brand tap clears every checked flag in the main
                                        // list instead of checking one. It then loads that brand's
                                        // series the same way as a row tap, but only when the
                                        // brand has dealers.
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

        // Passes this fragment as the vehicle click listener, which opens the quotation screen.
        mVehicleAdapter = new VehiclesAdapter2(this);
        lv_vehicles.setAdapter(mVehicleAdapter);
        // 顶部品牌
        getBrands();
    }

    @Override
    public void onClick(View view) {
        // Each publish route opens BrandActivity except fab3, which opens SpeedPublishActivity.
        // fab2 adds the isBatchPublish extra set to true, and each menu choice closes the floating
        // menu after starting its screen.
        switch (view.getId()) {
            case R.id.et_search://搜索
                Intent searchIntent = new Intent(mActivity, SearchEngineActivity.class);
                startActivity(searchIntent);
                break;
            case R.id.img_publish://发布车源
                Intent publishIntent = new Intent(mActivity, BrandActivity.class);
                startActivity(publishIntent);
                break;
            case R.id.fab1://发布车源
                Intent fab1Intent = new Intent(mActivity, BrandActivity.class);
                startActivity(fab1Intent);
                flaotingActionMenu.close(false);
                break;
            case R.id.fab2://批量发布车源
                Intent fab2Intent = new Intent(mActivity, BrandActivity.class);
                fab2Intent.putExtra("isBatchPublish", true);
                startActivity(fab2Intent);
                flaotingActionMenu.close(false);
                break;
            case R.id.fab3://急速发布车源
                Intent fab3Intent = new Intent(mActivity, SpeedPublishActivity.class);
                startActivity(fab3Intent);
                flaotingActionMenu.close(false);
                break;
        }
    }

    /**
     * Runs after getBrands has filled the brand list. It sorts the list for the index bar, checks
     * the first entry and loads its series, then attaches the decorations and hands the list to
     * the adapters.
     */
    private void initBrand() {
        if (null != mNormalBrandSeriesList) {
            indexBar.getDataHelper().sortSourceDatas(mNormalBrandSeriesList);
            mSourceDatas = new ArrayList<>();
            if (mNormalBrandSeriesList != null) {
                // The first entry after sorting becomes the default brand. getBrands calls this
                // only with a non-empty list, so get(0) is in range.
                mBrandItem = mNormalBrandSeriesList.get(0);
            }
            if (mBrandItem != null) {
                mBrandItem.isChecked = true;
                mBrandDealerSeriesList = mBrandItem.getDealers();
                setSeriesList();
            }

            // Section titles are 35dp high with 16sp text; applyDimension turns these values into
            // pixels for the current screen density.
            rv_brands.addItemDecoration(mDecoration = new SuspensionDecoration(mActivity, mSourceDatas).setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics()))
                    .setColorTitleBg(getResources().getColor(R.color.gray_light))
                    .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()))
                    .setColorTitleFont(getResources().getColor(R.color.text_color_black))
                    .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount()));

            rv_brands.addItemDecoration(new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL));

            indexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                    .setNeedRealIndex(true)//设置需要真实的索引
                    .setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
                    .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount());

            // The adapter gets the sorted list first. mSourceDatas then receives the same entries,
            // so the index bar and the decoration see rows in the adapter's order.
            mBrandAdapter.setDatas(mNormalBrandSeriesList);//先显示网络数据
            mHeaderAdapter.notifyDataSetChanged();

            mSourceDatas.addAll(mNormalBrandSeriesList);
            indexBar.setmSourceDatas(mSourceDatas)//设置数据
                    .invalidate();
            mDecoration.setmDatas(mSourceDatas);
            mBrandAdapter.notifyDataSetChanged();
        }

    }

    /*
    选中车系
     */
    @Override
    public void onSeriesItemclick(BrandSeries brandSeries, int section, int position) {
        // Stores the tapped series so that onVehicleItemclick can later read its name.
        mSeriesItem = brandSeries;
        if (mBrandDealerSeriesList != null) {
            // Only the series at (section, position) stays checked, and every series in the other
            // sections is cleared. For example, with sections of sizes 2 and 3 and a tap at
            // section 1, position 2, only the last series of the second section ends up checked.
            for (int i = 0; i < mBrandDealerSeriesList.size(); i++) {
                BrandDealerSeries brandDealerSeries = mBrandDealerSeriesList.get(i);
                List<BrandSeries> brandSeriesList = brandDealerSeries.getSerieses();
                // Sections with no series list are skipped, but i still counts them, so section
                // numbers keep matching list positions.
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

            // The flags live on the shared model objects, so a refresh is enough to repaint the
            // series rows.
            mBrandSeriesAdapter.notifyDataSetChanged();

        }
        // Vehicles are loaded only when a brand is checked and a series was passed in.
        if (mBrandItem != null) {
            if (brandSeries != null) {
                mSeriesId = brandSeries.getId();
                getVehicles();
            }
        }
    }

    @Override
    public void onVehicleItemclick(VehicleItem vehicleItem, int section, int position) {
        if (vehicleItem != null) {
            // Sends the tapped vehicle and the brand id. When a series is checked, it also sends
            // mSeriesId and the series name as the title.
            Intent intent = new Intent(mActivity, VehicleQuotationActivity.class);
            intent.putExtra("vehicle", vehicleItem);
            if (mBrandItem != null) {
                intent.putExtra("brand_id", mBrandItem.getId());
            }
            if (mSeriesItem != null) {
                intent.putExtra("series_id", mSeriesId);
                intent.putExtra("title", mSeriesItem.getName());
            }
            startActivity(intent);
        }
    }

    /**
     * Rebuilds the series list for the checked brand with a new adapter each time, checks the
     * first series of the first dealer section, and loads its vehicles. If the first section has
     * no series, it falls back to the first series of the second section.
     */
    private void setSeriesList() {
        if (mBrandDealerSeriesList != null) {
            mBrandSeriesAdapter = new BrandSeriesAdapter(this);
            for (int i = 0; i < mBrandDealerSeriesList.size(); i++) {
                BrandDealerSeries brandDealerSeries = mBrandDealerSeriesList.get(i);
                List<BrandSeries> brandSeriesList = brandDealerSeries.getSerieses();
                if (brandSeriesList != null && brandSeriesList.size() > 0) {
                    // Only the first series of section 0 is checked. Later sections are all
                    // cleared, and sections with null or empty lists are skipped.
                    if (i == 0) {
                        for (int j = 0; j < brandSeriesList.size(); j++) {
                            if (j == 0) {
                                mSeriesItem = brandSeriesList.get(j);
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
            }
            // All dealer sections, empty ones included, go to the adapter, so the section numbers
            // passed back to onSeriesItemclick line up with this list.
            mBrandSeriesAdapter.addAll(mBrandDealerSeriesList);
            lv_series.setAdapter(mBrandSeriesAdapter);
            // Picks the series to load. For example, with sections holding 0 and 3 series, the
            // first series of the second section is used. When neither of the first two sections
            // has any series, no vehicle request is made.
            if (mBrandDealerSeriesList.size() > 0 && mBrandDealerSeriesList.get(0) != null) {
                List<BrandSeries> firstSectionSeries = mBrandDealerSeriesList.get(0).getSerieses();
                if (firstSectionSeries != null && firstSectionSeries.size() > 0) {
                    mSeriesId = firstSectionSeries.get(0).getId();
                    getVehicles();
                } else if (mBrandDealerSeriesList.size() > 1 && mBrandDealerSeriesList.get(1).getSerieses() != null && mBrandDealerSeriesList.get(1).getSerieses().size() > 0) {
                    List<BrandSeries> secondSectionSeries = mBrandDealerSeriesList.get(1).getSerieses();
                    if (secondSectionSeries != null && secondSectionSeries.size() > 0) {
                        mSeriesItem = secondSectionSeries.get(0);
                        mSeriesId = secondSectionSeries.get(0).getId();
                        getVehicles();
                    }
                }
            }
        }
    }

    /**
     * 获取品牌信息
     */
    private void getBrands() {
        // The dialog shown here is dismissed by both the success and the error listener. Setting
        // the field to null afterwards stops a second dismiss.
        loadingDialog = UIHelper.showLoadingDialog(mActivity);
        VolleyManager.newInstance().GsonGetRequest(TAG, "https://client.vehicle-app.example/public/vehicle/brand_dealer_series",
                JSONObject.class,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        if (jsonObject != null) {
                            try {
                                // Only Code 0 is handled; any other code leaves the brand list as
                                // it was.
                                int Code = jsonObject.getInteger("Code");
                                switch (Code) {
                                    case 0://获取数据成功
                                        JSONObject Data = jsonObject.getJSONObject("Data");

                                        JSONArray NormalBrandSeries = Data.getJSONArray("brands");

                                        if (NormalBrandSeries != null && NormalBrandSeries.size() > 0) {
                                            // The brands array is serialized again and parsed into
                                            // BrandItem objects. initBrand runs only for a
                                            // non-empty result, so it can safely take the first
                                            // entry.
                                            mNormalBrandSeriesList = JSONArray.parseArray(NormalBrandSeries.toJSONString(), BrandItem.class);
                                            if (mNormalBrandSeriesList != null && mNormalBrandSeriesList.size() > 0) {
                                                initBrand();
                                            }
                                        }


                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A network failure only closes the dialog. The brand list stays null, so
                        // the grid tap handler keeps returning early.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                    }
                });
    }

    /**
     * 获取车源信息
     */
    private void getVehicles() {
        // Posts the current mSeriesId as series_id; either listener closes the dialog shown here.
        loadingDialog = UIHelper.showLoadingDialog(mActivity);
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("series_id", mSeriesId);
        VolleyManager.newInstance().GsonPostRequest(TAG, reqMap, "https://client.vehicle-app.example/public/vehicle/infos",
                JSONObject.class,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        if (jsonObject != null) {
                            try {

                                int code = jsonObject.getInteger("Code");
                                switch (code) {
                                    case 0://获取数据成功
                                        JSONObject data = jsonObject.getJSONObject("Data");

                                        // The year_vehicles array is parsed into Vehicle objects
                                        // and added to the vehicle adapter; an empty or missing
                                        // array adds nothing.
                                        JSONArray year_vehicles = data.getJSONArray("year_vehicles");
                                        if (year_vehicles != null && year_vehicles.size() > 0) {
                                            mVehiclesDatas = JSONArray.parseArray(year_vehicles.toJSONString(), Vehicle.class);
                                            if (mVehiclesDatas != null && mVehiclesDatas.size() > 0) {
                                                mVehicleAdapter.addAll(mVehiclesDatas);
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                    }
                }
        );
    }

    /**
     * Created in onActivityCreated and unregistered both there, on a repeat call, and in
     * onDestroy.
     */
    private BroadcastReceiver broadcastReceiver_mainbrands;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters the receiver from the same activity it was registered with, then releases
        // the view bindings made in onCreateView.
        if (null != broadcastReceiver_mainbrands) {
            mActivity.unregisterReceiver(broadcastReceiver_mainbrands);
        }
        unbinder.unbind();
    }

}
