/*
 * Builds and fills the app's home screen: a banner carousel, daily counts, a paged strip of quoted
 * cars, partner dealers, local and new posts, browsed vehicles and today's new users. Views are
 * bound in onCreateView, list adapters are built in onActivityCreated, and onResume then requests
 * each section whose loaded flag is still false, so a section that loaded once is fetched again
 * only by pull-to-refresh or a reload trigger. Each network callback parses the JSON body, fills
 * an adapter, and shows or hides its section from both the data and a server-side show flag that
 * getIndexShowSetting fetches. Follow and like taps change the item and its view at once and send
 * a request whose error callback reverts them. The host activity gets search, vehicle and
 * tab-badge callbacks through three nested interfaces, and a broadcast action and an EventBus
 * event trigger partial reloads.
 */
package com.ralmevio.koudai1.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMClient;
import com.jude.rollviewpager.RollPagerView;
import com.mic.etoast2.Toast;
import com.stfalcon.frescoimageviewer.ImageViewer;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.activity.BrandActivity;
import com.ralmevio.koudai1.activity.KoudaiServerActivity;
import com.ralmevio.koudai1.activity.MyFriendsActivity;
import com.ralmevio.koudai1.activity.PersonalHomepageActivity;
import com.ralmevio.koudai1.activity.PreferredCarActivity;
import com.ralmevio.koudai1.activity.PreferredCarDetailActivity;
import com.ralmevio.koudai1.activity.ResourceDetailActivity;
import com.ralmevio.koudai1.activity.ResourcesActivityCopy;
import com.ralmevio.koudai1.activity.SalemanListActivity;
import com.ralmevio.koudai1.activity.VehicleMessagesActivity;
import com.ralmevio.koudai1.activity.VehicleQuotationActivity;
import com.ralmevio.koudai1.adapter.HomeBannerAdapter;
import com.ralmevio.koudai1.adapter.HomeCarDealersAdapter;
import com.ralmevio.koudai1.adapter.HomePreferredCarAdapter;
import com.ralmevio.koudai1.adapter.OnItemClickListener;
import com.ralmevio.koudai1.common.AppContext;
import com.ralmevio.koudai1.event.VehicleSoldOutEvent;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.BannerItem;
import com.ralmevio.koudai1.model.CustomModel2;
import com.ralmevio.koudai1.model.HomeCarDealer;
import com.ralmevio.koudai1.model.HomePewferredCarBean;
import com.ralmevio.koudai1.model.HomePreferredCarBean;
import com.ralmevio.koudai1.model.HomeVehicleItem;
import com.ralmevio.koudai1.model.PagerBean;
import com.ralmevio.koudai1.model.ResourcesItem;
import com.ralmevio.koudai1.model.SaleManItem;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.model.VehicleItem;
import com.ralmevio.koudai1.ui.HorizontalListView;
import com.ralmevio.koudai1.ui.NoScrollGridView;
import com.ralmevio.koudai1.ui.NoScrollListView;
import com.ralmevio.koudai1.ui.ObservableScrollView;
import com.ralmevio.koudai1.ui.PileLayout;
import com.ralmevio.koudai1.ui.SwipeRefreshLayoutCompat;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.glide.GlideUtil;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;
import com.ralmevio.koudai1.ui.roundimage.CircleImageView;
import com.ralmevio.koudai1.utils.TimeUtils;
import com.ralmevio.koudai1.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles the header buttons through onClick, switching on view id, and the quoted-car cards
 * through onItemChildClick, so both listener roles are this fragment itself rather than separate
 * objects.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Besides naming the fragment, it is passed as the request tag to every VolleyManager call
     * made here.
     */
    public static final String TAG = "HomeFragment";
    /**
     * Set to the host activity in onActivityCreated. The adapters built in initAdapter, the
     * intents, the broadcast receiver and the toasts use it, so they rely on that callback having
     * run first.
     */
    private Context mContext;
    /**
     * Read from the logged-in user in onActivityCreated and left null when nobody is logged in.
     * The adapters compare it with each post's author to decide whether the chat and follow icons
     * appear.
     */
    private String currentUserId;
    /**
     * Read with currentUserId from the logged-in user and appended to the activities query string
     * in getActivitys.
     */
    private String currentCityId;
    private Unbinder unbinder;
    /**
     * Each of these flags turns true only inside its own request's success path, and onResume
     * re-issues just the requests whose flag is still false; pull-to-refresh calls every loader
     * regardless of the flags.
     */
    private boolean isLoadedBanners = false;//是否加载Banners
    private boolean isLoadedDynamic = false;//是否加载动态数据
    private boolean isLoadedCompanies = false;//是否加载合作车商
    private boolean isLoadedActivitys = false;//是否加载最新活动等数据
    private boolean isLoadedNewUsers = false;//是否加载新用户
    private boolean isLoadedData = false;//是否加载最新好车数据
    /**
     * Created in onActivityCreated with pattern "#0.00", so 25 formats as "25.00" and 0.5 as
     * "0.50"; used for the prices in the browsed-vehicle list.
     */
    private DecimalFormat mFormater;
    /**
     * Assigned in onAttach only when the host activity implements the interface, and left null
     * otherwise, which is why the search tap checks it for null first.
     */
    private OnSearchInteractionListener mOnSearchInteractionListener;
    /**
     * Same rule as the search listener: set only when the host implements
     * OnVehiclesInteractionListener, and null-checked before the vehicle-booking tap uses it.
     */
    private OnVehiclesInteractionListener mOnVehiclesInteractionListener;
    /**
     * Set when the host implements the tab interface; getDynamic sends the unread vehicle-message
     * count through it, and the vehicle-message tap resets it to 0.
     */
    private OnUpdateHomeTabInteractionListener mOnUpdateHomeTab;

    //是否展示首页新逻辑数据_中心账户后台配置
    private boolean isIndexShow = false;//是否获取到数据
    /**
     * These flags start true so every section may show until the settings response arrives. Each
     * section loader also reads its flag, so whichever of the settings callback and the loader
     * callback runs last decides the final visibility.
     */
    private boolean is_show_dynamic = true;//是否展示当日动态
    private boolean is_show_good_vehicle = true;//是否展示最新好车
    private boolean is_show_parter = true;//是否展示合作车商
    private boolean is_show_hot_resource = true;//是否展示最新活动
    private boolean is_show_new_resource = true;//是否展示热门活动
    private boolean is_show_watched_vehicle = true;//是否展示新车逛一逛
    private boolean is_show_new_user = true;//是否展示新用户
    /**
     * Listens for the "updateHomeFragment" action and reloads the activity lists; registered in
     * onActivityCreated and unregistered in onDestroy.
     */
    private BroadcastReceiver broadcastReceiver;
    //search
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayoutCompat layout_refresh;
    @BindView(R.id.et_search)
    EditText et_search;
    //banner
    @BindView(R.id.rollPagerView)
    RollPagerView mRollPagerView;
    /**
     * Replaced by every banner response that carries at least one banner, then handed to a new
     * HomeBannerAdapter in initBanner.
     */
    List<BannerItem> bannerList;
    //dynamic
    @BindView(R.id.layout_dynamic)
    LinearLayout layout_dynamic;
    @BindView(R.id.tv_vehicle_messages_count)
    TextView tv_vehicle_messages_count;//车辆消息数据
    @BindView(R.id.img_linkserver)
    ImageView img_linkserver;
    @BindView(R.id.layout_vehicle_messages)
    LinearLayout layout_vehicle_messages;//车辆消息
    @BindView(R.id.layout_resource_center)
    LinearLayout layout_resource_center;//内容
    @BindView(R.id.layout_friends)
    LinearLayout layout_friends;//交易宝
    @BindView(R.id.layout_publish_vehicle)
    LinearLayout layout_publish_vehicle;//我要发车
    @BindView(R.id.tv_enter_vehicles)
    TextView tv_enter_vehicles;//今日入库车辆
    @BindView(R.id.tv_enter_stores)
    TextView tv_enter_stores;//今日入库店面
    @BindView(R.id.tv_today_ordernum)
    TextView tv_today_ordernum;//今日交易
    @BindView(R.id.tv_total_service)
    TextView tv_total_service;//总交易
    @BindView(R.id.layout_enter_vehicles)
    LinearLayout layout_enter_vehicles;//我要订车
    //最新好车
    @BindView(R.id.page_home_preferred_car)
    RecyclerView mVpagePreferredCar;
    @BindView(R.id.ll_preferred_car_view)
    LinearLayout mVpreferredCarView;
    /**
     * Holds pages of up to two quoted cars each, built by rePackagingPreferredCarData;
     * onItemChildClick reads its pages back to open details.
     */
    private HomePreferredCarAdapter preferredCarAdapter;
    //parter
    @BindView(R.id.layout_parter)
    LinearLayout layout_parter;
    @BindView(R.id.recyclerview_cardealers)
    RecyclerView recyclerview_cardealers;
    @BindView(R.id.img_findall)
    ImageView img_findall;
    /**
     * Starts null and is replaced by each successful dealer response; the item click reads from it
     * by position, so it must stay the same list that was last added to recyclerAdapter.
     */
    List<HomeCarDealer> companiesList;
    /**
     * Created in initAdapter with the list as it was then and refilled by getHomeCompanies through
     * clear and addDatas.
     */
    HomeCarDealersAdapter recyclerAdapter;
    //activity
    @BindView(R.id.layout_hot_resource)
    LinearLayout layout_hot_resource;//活动
    @BindView(R.id.layout_new_resource)
    LinearLayout layout_new_resource;//热门话题
    @BindView(R.id.layout_watched_vehicle)
    LinearLayout layout_watched_vehicle;//逛一逛
    @BindView(R.id.layout_new_user)
    LinearLayout layout_new_user;//新用户
    @BindView(R.id.listview_localActiveTop5)
    NoScrollListView listview_localActiveTop5;
    @BindView(R.id.listview_hotResource)
    NoScrollListView listview_hotResource;
    @BindView(R.id.listview_hotCars)
    NoScrollListView listview_hotCars;
    @BindView(R.id.tv_show_all_car)
    TextView tv_show_all_car;
    @BindView(R.id.listview_today_new_users)
    NoScrollListView listview_today_new_users;
    @BindView(R.id.tv_newaddnum)
    TextView tv_newaddnum;
    /**
     * Built in initAdapter; the network callbacks refill each one with clear followed by addAll,
     * so a refresh replaces rows instead of appending to them.
     */
    QuickAdapter<ResourcesItem> adapter_localActiveTop5;
    QuickAdapter<ResourcesItem> adapter_hotResource;
    QuickAdapter<HomeVehicleItem> adapter_hotcars;
    QuickAdapter<SaleManItem> adapter_today_new_users;

    /**
     * A second copy of the login user id, read in onCreateView; the quoted-car header taps compare
     * it with the card owner so a user's own card does not open their own homepage.
     */
    private String mUserId;

    /**
     * Takes no arguments and puts nothing into a Bundle; all state comes from the login user and
     * the network.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binds every @BindView field to the inflated layout; the returned Unbinder is released in
        // onDestroy.
        unbinder = ButterKnife.bind(this, view);
        // onCreateView can run more than once for one fragment instance, and EventBus rejects a
        // second registration of the same subscriber, hence the isRegistered check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // With no logged-in user mUserId stays null, and the header taps in onItemChildClick then
        // open any card owner's homepage.
        User user = AppContext.getInstance().getLoginUser();
        if (user != null) {
            mUserId = user.getUser_id();
        }
        layout_refresh.setColorSchemeResources(R.color.main_blue_light, R.color.main_blue_dark);
        // A pull reloads every section at once, ignoring the loaded flags. Only getActivitys turns
        // the spinner off, on success or error, so the spinner lasts until that one request
        // finishes, whatever the other six do.
        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getIndexShowSetting();
                getBanners();
                getDynamic();
                getHomeCompanies();
                getActivitys();
                getTodayNewUsers();
                requestNet();
            }
        });
        // The swipe layout wraps a scroll view, so without this listener a downward drag anywhere
        // in the page could start a refresh.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Refresh is allowed only at the very top: at scrollY 0 a pull refreshes, while at
                // scrollY 120 the same drag scrolls the content back up instead.
                layout_refresh.setEnabled((scrollView.getScrollY() == 0) ? true : false);
            }
        });
        // All nine targets share onClick, which picks the action by view id.
        et_search.setOnClickListener(this);
        img_linkserver.setOnClickListener(this);
        layout_vehicle_messages.setOnClickListener(this);
        layout_resource_center.setOnClickListener(this);
        layout_friends.setOnClickListener(this);
        layout_publish_vehicle.setOnClickListener(this);
        layout_enter_vehicles.setOnClickListener(this);
        img_findall.setOnClickListener(this);
        tv_show_all_car.setOnClickListener(this);
        initPreferredCarView();
        return view;
    }

    /**
     * 最新好车控件初始化
     */
    private void initPreferredCarView() {
        // A horizontal LinearLayoutManager plus a PagerSnapHelper turn the list into a strip that
        // snaps to one page at a time, each page being one two-car bean.
        mVpagePreferredCar.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        ((SimpleItemAnimator) mVpagePreferredCar.getItemAnimator()).setSupportsChangeAnimations(false);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mVpagePreferredCar);
        preferredCarAdapter = new HomePreferredCarAdapter();
        //设置card宽度
        int width = getResources().getDisplayMetrics().widthPixels / 10;
        preferredCarAdapter.setWidth(width);
        mVpagePreferredCar.setAdapter(preferredCarAdapter);
        //设置点击监听
        preferredCarAdapter.setOnItemChildClickListener(this);
    }

    /**
     * 最新好车请求网络数据
     */
    private void requestNet() {
        // Fetches the quoted-car groups for the paged strip; it runs from onResume until data
        // arrives, on every pull-to-refresh, and on each sold-out event.
        VolleyManager.newInstance().GsonGetRequest(TAG, "https://client.carbiz.example/ucenter/group_quotations", JSONObject.class,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Any exception thrown while reading the response is caught and ignored,
                        // which leaves the strip as it was and isLoadedData unchanged when the
                        // failure comes before the flag is set.
                        try {
                            if (response != null) {
                                int code = response.getInteger("Code");
                                // Here and in every other loader only Code 0 counts as success;
                                // any other code leaves the section untouched.
                                if (code == 0) {
                                    JSONObject data = response.getJSONObject("Data");
                                    if (data != null) {
                                        JSONObject paging = data.getJSONObject("paging");
                                        JSONArray quotation_groups = data.getJSONArray("quotation_groups");
                                        PagerBean pagerBean = JSONObject.parseObject(paging.toJSONString(), PagerBean.class);
                                        if (quotation_groups != null && quotation_groups.size() > 0) {
                                            // Set only when the server returns at least one group,
                                            // so an empty list lets the next onResume ask again.
                                            isLoadedData = true;
                                            List<HomePreferredCarBean> datas = JSONArray.parseArray(quotation_groups.toJSONString(), HomePreferredCarBean.class);
                                            // Both the server-side show flag and a non-empty
                                            // parsed list are needed; otherwise the whole strip is
                                            // hidden, not just left empty.
                                            if (is_show_good_vehicle && (datas != null && datas.size() > 0)) {
                                                mVpreferredCarView.setVisibility(View.VISIBLE);
                                                rePackagingPreferredCarData(pagerBean, datas);
                                            } else {
                                                mVpreferredCarView.setVisibility(View.GONE);
                                            }
                                        } else {
                                            mVpreferredCarView.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
    }

    /**
     * Packs a flat list into pages of two, car 0 and 1 on page one, 2 and 3 on page two, and so
     * on. With 4 groups the even branch makes 2 full pages; with 5 the odd branch makes 3 pages
     * and the last one holds only group 4 in its first slot.
     */
    private void rePackagingPreferredCarData(PagerBean pagerBeans, List<HomePreferredCarBean> data) {
        List<HomePewferredCarBean> newDatas = new ArrayList<>();
        int index = 0;
        // Even sizes divide exactly, so each pass of the inner loop fills both slots of one page.
        if (data.size() % 2 == 0) {
            for (int page = data.size() / 2; page > 0; page--) {
                HomePewferredCarBean carBean = new HomePewferredCarBean();
                for (int j = 0; j < 2; j++) {
                    // index never passes size minus one in this branch, because the page count is
                    // exactly half the size.
                    if (index <= data.size()) {
                        setPreferredCarBean(carBean, data.get(index), index);
                        index++;
                    }
                }
                newDatas.add(carBean);
            }
        } else {
            // Odd sizes need one extra page; e.g. 3 groups give 3 / 2 + 1 = 2 pages, the second
            // carrying a single car.
            for (int page = data.size() / 2 + 1; page > 0; page--) {
                // Stops before creating a page once every group has been placed, so no bean with
                // both slots empty is added.
                if (index >= data.size()) {
                    break;
                }
                HomePewferredCarBean carBean = new HomePewferredCarBean();
                for (int j = 0; j < 2; j++) {
                    // The index < size test leaves the second slot of the last page unset for odd
                    // sizes, so that page has Car1 but no Car2.
                    if (index <= data.size() && index < data.size()) {
                        setPreferredCarBean(carBean, data.get(index), index);
                        index++;
                    }
                }
                newDatas.add(carBean);
            }
        }
        // setNewData replaces the whole page list rather than appending, so a reload after a
        // sold-out event drops stale pages.
        preferredCarAdapter.setNewData(newDatas);
        // Returns the strip to the first page, since the old scroll position may not exist in the
        // new page count.
        mVpagePreferredCar.scrollToPosition(0);
    }

    /**
     * The index parity picks the slot: even indexes fill Car1 and odd ones Car2, which matches the
     * pairing order above. It reads oldBean.brand, series and user directly, so each group must
     * carry all three objects.
     */
    private void setPreferredCarBean(HomePewferredCarBean newBean, HomePreferredCarBean oldBean, int index) {
        if (index % 2 == 0) {
            newBean.setCar1(new HomePewferredCarBean.Car1(oldBean.id,
                    oldBean.brand.id, oldBean.brand.name,
                    oldBean.image_url, oldBean.last_modified_date,
                    oldBean.series.id, oldBean.series.name,
                    oldBean.user.id, oldBean.user.avatar_url, oldBean.user.city_name, oldBean.user.company_short_name, oldBean.user.realname,
                    oldBean.vehicles));
        } else {
            newBean.setCar2(new HomePewferredCarBean.Car2(oldBean.id,
                    oldBean.brand.id, oldBean.brand.name,
                    oldBean.image_url, oldBean.last_modified_date,
                    oldBean.series.id, oldBean.series.name,
                    oldBean.user.id, oldBean.user.avatar_url, oldBean.user.city_name, oldBean.user.company_short_name, oldBean.user.realname,
                    oldBean.vehicles));
        }
    }

    /**
     * Each cast is guarded by instanceof, so a host may implement any subset of the three
     * interfaces and the rest stay null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnSearchInteractionListener) {
            mOnSearchInteractionListener = (OnSearchInteractionListener) activity;
        }
        if (activity instanceof OnVehiclesInteractionListener) {
            mOnVehiclesInteractionListener = (OnVehiclesInteractionListener) activity;
        }
        if (activity instanceof OnUpdateHomeTabInteractionListener) {
            mOnUpdateHomeTab = (OnUpdateHomeTabInteractionListener) activity;
        }
    }

    /**
     * Runs after onCreateView and before onResume, so the context, user ids, formatter and
     * adapters all exist by the time onResume fires the first requests.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        mFormater = new DecimalFormat("#0.00");
        //用户信息
        User user = AppContext.getInstance().getLoginUser();
        if (user != null) {
            currentUserId = user.getUser_id();
            currentCityId = user.getCity_id();
        }
        //刷新活动数据的广播
        if (broadcastReceiver != null) {
            mContext.unregisterReceiver(broadcastReceiver);
        }
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getActivitys();
            }
        };
        IntentFilter filterIntent = new IntentFilter();
        // Only this action is filtered, and receiving it reloads just the activity lists, not the
        // other sections.
        filterIntent.addAction("updateHomeFragment");
        mContext.registerReceiver(broadcastReceiver, filterIntent);
        // The banner gets one fifth of the window height, rounded down, e.g. 1920 px gives 384 px,
        // and spans the full width.
        int height = (int) Math.floor(Utils.getWindowHeight(getActivity()) * 0.2);
        ViewGroup.LayoutParams lp = mRollPagerView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = height;
        mRollPagerView.setLayoutParams(lp);
        //adapter初始化
        initAdapter();
    }

    /**
     * 轮播图Adpter赋值
     */
    private void initBanner() {
        // Called each time banners load; it installs a new adapter over the current bannerList,
        // advancing every 5000 ms with a 1000 ms transition.
        mRollPagerView.setPlayDelay(5000);
        mRollPagerView.setAnimationDurtion(1000);
        mRollPagerView.setAdapter(new HomeBannerAdapter(HomeFragment.this, bannerList));
        mRollPagerView.setHintView(null);
    }

    /**
     * Runs on every return to the screen, but a section is requested again only when its flag
     * shows it never loaded, which keeps resumes cheap after the first full load.
     */
    @Override
    public void onResume() {
        super.onResume();
        //获取设置
        if (!isIndexShow) {
            getIndexShowSetting();
        }
        //获取轮播图
        if (!isLoadedBanners) {
            getBanners();
        }
        //动态
        if (!isLoadedDynamic) {
            getDynamic();
        }
        //合作车商
        if (!isLoadedCompanies) {
            getHomeCompanies();
        }
        //最新活动等
        if (!isLoadedActivitys) {
            getActivitys();
        }
        //新用户
        if (!isLoadedNewUsers) {
            getTodayNewUsers();
        }
        //最新好车
        if (!isLoadedData) {
            requestNet();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // broadcastReceiver becomes non-null only in onActivityCreated, after mContext is set, so
        // this unregister call always has a context.
        if (broadcastReceiver != null) {
            mContext.unregisterReceiver(broadcastReceiver);
        }
        unbinder.unbind();
        // Pairs with the guarded register in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; it reloads the quoted-car strip so a car that was sold out
     * disappears from it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRreshEvent(VehicleSoldOutEvent event) {
        requestNet();
    }

    /**
     * Search and vehicle booking are forwarded to the host activity; every other target starts an
     * activity directly.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_search:
                if (mOnSearchInteractionListener != null) {
                    mOnSearchInteractionListener.onSearch();
                }
                break;
            case R.id.img_linkserver:
                Intent intent_linkserver = new Intent(mContext, KoudaiServerActivity.class);
                startActivity(intent_linkserver);
                break;
            case R.id.layout_vehicle_messages:
                //车辆消息
                Intent intent_vehicle_messages = new Intent(mContext, VehicleMessagesActivity.class);
                startActivity(intent_vehicle_messages);
                // Opening vehicle messages clears the local badge and tells the host to reset the
                // tab badge to 0 without waiting for a new count.
                if (tv_vehicle_messages_count != null) {
                    tv_vehicle_messages_count.setVisibility(View.GONE);
                }
                if (mOnUpdateHomeTab != null) {
                    mOnUpdateHomeTab.onUpdateHomeTab(0);
                }
                break;
            case R.id.layout_resource_center:
                //内容
                Intent intent_resource = new Intent(mContext, ResourcesActivityCopy.class);
                startActivity(intent_resource);
                break;
            case R.id.layout_friends:
                //交易宝
                Intent intent_myfriends = new Intent(mContext, MyFriendsActivity.class);
                // The receiving activity reads this type extra; the dealer list below passes 2 to
                // the same extra name.
                intent_myfriends.putExtra("type", 1);
                startActivity(intent_myfriends);
                break;
            case R.id.layout_publish_vehicle:
                //品牌选择
                Intent publishIntent = new Intent(mContext, BrandActivity.class);
                startActivity(publishIntent);
                break;
            case R.id.layout_enter_vehicles:
                //订车
                if (mOnVehiclesInteractionListener != null) {
                    mOnVehiclesInteractionListener.onVehicles();
                }
                break;
            case R.id.tv_show_all_car:
                //最新好车≫
                startActivity(new Intent(mContext, PreferredCarActivity.class));
                break;
            case R.id.img_findall:
                //合作车商-看全部
                Intent intent_findall = new Intent(mContext, SalemanListActivity.class);
                intent_findall.putExtra("type", 2);
                startActivity(intent_findall);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the dealer row and the four list adapters; rows are filled later by the network
     * callbacks through clear and addAll.
     */
    private void initAdapter() {
        recyclerview_cardealers.setHasFixedSize(true);
        // A staggered grid with one span laid out horizontally gives a single scrolling row of
        // dealer cards.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        recyclerview_cardealers.setLayoutManager(layoutManager);
        recyclerAdapter = new HomeCarDealersAdapter(mContext, R.layout.layout_cardealers_item, companiesList);
        recyclerview_cardealers.setAdapter(recyclerAdapter);
        recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Indexes companiesList, which holds the same list last given to the adapter, so
                // adapter positions match it.
                HomeCarDealer item = companiesList.get(position);
                if (item != null) {
                    Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP reuses an existing homepage instance in the task
                    // instead of stacking another copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("user_id", item.getUser_id());
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
        // The first row of the local posts list gets the full card with header, text, images,
        // time, comments, likes and brands; every later row gets only a compact store line.
        adapter_localActiveTop5 = new QuickAdapter<ResourcesItem>(mContext, R.layout.layout_localactive_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, ResourcesItem item) {
                View view = helper.getView();
                RelativeLayout layout_top1 = (RelativeLayout) view.findViewById(R.id.layout_top1);
                LinearLayout layout_normal = (LinearLayout) view.findViewById(R.id.layout_normal);
                if (item != null) {
                    // The layout holds both forms and this choice toggles them, so each bind must
                    // set both visibilities because row views are reused between positions.
                    if (helper.getPosition() == 0) {
                        layout_top1.setVisibility(View.VISIBLE);
                        layout_normal.setVisibility(View.GONE);
                        RelativeLayout layout_header_view = (RelativeLayout) view.findViewById(R.id.layout_header_view);
                        layout_header_view.setVisibility(View.VISIBLE);
                        //头像、发短
                        helper.setHeaderUrl(R.id.img_header, item.getAvatar_url())
                                .setText(R.id.tv_salemanName, item.getRealname())
                                .setText(R.id.tv_storeInfos, item.getCompany_short_name() + "-" + item.getCompany_city_name())
                                .setText(R.id.tv_browseNum, item.getVisitor_count() + "人浏览");
                        ImageView img_header = (ImageView) view.findViewById(R.id.img_header);
                        TextView tv_salemanName = (TextView) view.findViewById(R.id.tv_salemanName);
                        TextView tv_storeInfos = (TextView) view.findViewById(R.id.tv_storeInfos);
                        // The avatar, name and store line all open the author's homepage with the
                        // user id and current follow state.
                        img_header.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("user_id", item.getUser_id());
                                intent.putExtra("is_followed", item.isIs_follow());
                                startActivity(intent);
                            }
                        });
                        tv_salemanName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("user_id", item.getUser_id());
                                intent.putExtra("is_followed", item.isIs_follow());
                                startActivity(intent);
                            }
                        });
                        tv_storeInfos.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("user_id", item.getUser_id());
                                intent.putExtra("is_followed", item.isIs_follow());
                                startActivity(intent);
                            }
                        });
                        //内容、寻车详情
                        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                        TextView tv_find_detail = (TextView) view.findViewById(R.id.tv_find_detail);
                        tv_content.setText(item.getContent());
                        // The text and the detail link both open the post detail with the whole
                        // item as an extra.
                        tv_content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, ResourceDetailActivity.class);
                                intent.putExtra("resourcesItem", item);
                                startActivity(intent);
                            }
                        });
                        tv_find_detail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, ResourceDetailActivity.class);
                                intent.putExtra("resourcesItem", item);
                                startActivity(intent);
                            }
                        });

                        //身份
                        ImageView img_isApproved = (ImageView) view.findViewById(R.id.img_isApproved);
                        // Shows the approval badge only for approved authors; the else branch is
                        // needed because a reused view may still show it.
                        if (!item.isIs_approved()) {
                            img_isApproved.setVisibility(View.GONE);
                        } else {
                            img_isApproved.setVisibility(View.VISIBLE);
                        }
                        //发短、关注
                        ImageView img_chat = (ImageView) view.findViewById(R.id.img_chat);
                        final ImageView img_focus = (ImageView) view.findViewById(R.id.img_focus);
                        // Chat and follow icons appear only for a logged-in viewer looking at
                        // someone else's post; an empty currentUserId or the viewer's own post
                        // hides both.
                        if (!TextUtils.isEmpty(currentUserId) && !currentUserId.equals(item.getUser_id())) {
                            img_chat.setVisibility(View.VISIBLE);
                            img_focus.setVisibility(View.VISIBLE);
                            if (!item.isIs_follow()) {
                                img_focus.setImageResource(R.drawable.icon_focus);
                            } else {
                                img_focus.setImageResource(R.drawable.icon_focused);
                            }
                        } else {
                            img_chat.setVisibility(View.GONE);
                            img_focus.setVisibility(View.GONE);
                        }
                        img_chat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!TextUtils.isEmpty(item.getUser_id())) {
                                    // The chat id is "im" plus the user id with dashes removed,
                                    // e.g. "ab-12" becomes "imab12".
                                    String imId = "im" + item.getUser_id().replace("-", "");
                                    // No chat is opened when that id equals the current chat
                                    // login, so a user cannot message themselves.
                                    if (!imId.equals(EMClient.getInstance().getCurrentUser())) {
                                        UIHelper.intoChatFragment(mContext, imId,
                                                item.getRealname(), item.getAvatar_url(), item.getCompany_short_name() + "-" + item.getCompany_city_name(),
                                                item.getMobile(), item.isIs_approved());
                                    }
                                } else {
                                    // An empty author id means there is no chat account to build,
                                    // so the user only sees a toast.
                                    Toast.makeText(mContext, "该用户不在聊天系统中", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        img_focus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Follow state and icon flip locally before the request is sent.
                                // The follow response is not checked; an error flips them back.
                                if (!item.isIs_follow()) {
                                    item.setIs_follow(true);
                                    img_focus.setImageResource(R.drawable.icon_focused);
                                } else {
                                    item.setIs_follow(false);
                                    img_focus.setImageResource(R.drawable.icon_focus);
                                }
                                follow(item);
                            }
                        });
                        //图片
                        SimpleDraweeView drawee_only1 = (SimpleDraweeView) view.findViewById(R.id.drawee_only1);
                        NoScrollGridView gridView_imgs = (NoScrollGridView) view.findViewById(R.id.gridView_imgs);
                        gridView_imgs.setFocusable(false);
                        // Exactly one image shows a single large view; any other non-null list,
                        // including an empty one, uses the grid; a null list hides both.
                        if (item.getImage_urls() != null) {
                            if (item.getImage_urls().size() == 1) {
                                drawee_only1.setVisibility(View.VISIBLE);
                                gridView_imgs.setVisibility(View.GONE);
                                drawee_only1.setImageURI(item.getImage_urls().get(0));
                                drawee_only1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        //图片展示
                                        new ImageViewer.Builder<String>(mContext, item.getImage_urls())
                                                .setStartPosition(0)
                                                .show();
                                    }
                                });
                            } else {
                                drawee_only1.setVisibility(View.GONE);
                                gridView_imgs.setVisibility(View.VISIBLE);
                                // The inner convert's helper parameter shadows the outer one, so
                                // the viewer below starts at the tapped image's grid position, not
                                // the post's row.
                                QuickAdapter<String> imgsAdapter = new QuickAdapter<String>(mContext, R.layout.layout_gridview_img) {
                                    @Override
                                    protected void convert(BaseAdapterHelper helper, final String imgUrl) {
                                        SimpleDraweeView drawee = (SimpleDraweeView) helper.getView().findViewById(R.id.drawee);
                                        drawee.setAspectRatio(1.0f);
                                        drawee.setImageURI(imgUrl);
                                        drawee.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                //图片展示
                                                new ImageViewer.Builder<String>(mContext, item.getImage_urls())
                                                        .setStartPosition(helper.getPosition())
                                                        .show();
                                            }
                                        });
                                    }
                                };
                                // A new grid adapter is built on every bind because each post has
                                // its own image list.
                                imgsAdapter.addAll(item.getImage_urls());
                                gridView_imgs.setAdapter(imgsAdapter);
                            }
                        } else {
                            drawee_only1.setVisibility(View.GONE);
                            gridView_imgs.setVisibility(View.GONE);
                        }
                        //时间
                        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
                        // Picks a relative label: 3 minutes gives "刚刚", 40 minutes gives "40分钟前",
                        // 5 hours gives "5小时前", 30 hours in the current year gives the month and
                        // day, and anything older from another year gives the full date.
                        String dateStr = TimeUtils.getDateToString(item.getCreation_date());
                        int hour = (int) TimeUtils.getTimeDifferenceHour(dateStr, TimeUtils.getNowTime());//获取当前时间与资源发布时间的差距
                        String year = TimeUtils.getYear(item.getCreation_date());//判断是否是今年
                        String nowYear = TimeUtils.getNowYear();
                        if (hour < 1) {
                            int minute = (int) TimeUtils.getTimeDifferenceMinute(dateStr, TimeUtils.getNowTime());
                            // Five minutes or less counts as just now; 6 minutes is the first
                            // value shown as a count.
                            if (minute <= 5) {
                                tv_time.setText("刚刚");
                            } else {
                                tv_time.setText(minute + "分钟前");
                            }
                        } else if (hour >= 1 && hour < 24) {
                            tv_time.setText(hour + "小时前");
                        } else if (hour >= 24 && year.equals(nowYear)) {
                            String monthDay = TimeUtils.getMonthDay(item.getCreation_date());
                            tv_time.setText(monthDay);
                        } else {
                            tv_time.setText(TimeUtils.getDateToStringYMD(item.getCreation_date()));
                        }
                        //评论
                        LinearLayout layout_comment = (LinearLayout) view.findViewById(R.id.layout_comment);
                        // The comment area opens the same post detail screen as the text and the
                        // detail link.
                        layout_comment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, ResourceDetailActivity.class);
                                intent.putExtra("resourcesItem", item);
                                startActivity(intent);
                            }
                        });
                        TextView tv_comment = (TextView) view.findViewById(R.id.tv_comment);
                        // With 0 comments the bare label replaces the number, so a count is never
                        // shown as "0".
                        if (item.getComment_count() > 0) {
                            tv_comment.setText("" + item.getComment_count());
                        } else {
                            tv_comment.setText("评论");
                        }
                        //点赞
                        LinearLayout layout_zan = (LinearLayout) view.findViewById(R.id.layout_zan);
                        final ImageView img_zan = (ImageView) view.findViewById(R.id.img_zan);
                        final TextView tv_zan = (TextView) view.findViewById(R.id.tv_zan);
                        // A positive count shows the number, yellow if the viewer liked the post
                        // and grey otherwise; a count of 0 shows the grey label with the unliked
                        // icon.
                        if (item.getLike_count() > 0) {
                            tv_zan.setText("" + item.getLike_count());
                            if (!item.isIs_like()) {
                                img_zan.setImageResource(R.drawable.icon_zan_normal);
                                tv_zan.setTextColor(getResources().getColor(R.color.text_color_gray));
                            } else {
                                img_zan.setImageResource(R.drawable.icon_zan);
                                tv_zan.setTextColor(getResources().getColor(R.color.text_color_yellow));
                            }
                        } else {
                            img_zan.setImageResource(R.drawable.icon_zan_normal);
                            tv_zan.setTextColor(getResources().getColor(R.color.text_color_gray));
                            tv_zan.setText("点赞");
                        }
                        layout_zan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Liking adds 1 and unliking subtracts 1, e.g. 3 becomes 4 and
                                // back to 3. When the count falls to 0 or below, the label "点赞"
                                // returns. The new count is stored on the item; the like response
                                // is not checked, and an error undoes the change.
                                int afterLikeCount = item.getLike_count();
                                if (!item.isIs_like()) {
                                    afterLikeCount++;
                                    img_zan.setImageResource(R.drawable.icon_zan);
                                    tv_zan.setText("" + afterLikeCount);
                                    item.setIs_like(true);
                                    tv_zan.setTextColor(getResources().getColor(R.color.text_color_yellow));
                                } else {
                                    afterLikeCount--;
                                    if (afterLikeCount > 0) {
                                        tv_zan.setText("" + afterLikeCount);
                                    } else {
                                        tv_zan.setText("点赞");
                                    }
                                    img_zan.setImageResource(R.drawable.icon_zan_normal);
                                    tv_zan.setTextColor(getResources().getColor(R.color.text_color_gray));
                                    item.setIs_like(false);
                                }
                                item.setLike_count(afterLikeCount);
                                like(item);
                            }
                        });

                        //品牌
                        HorizontalListView list_brands = (HorizontalListView) view.findViewById(R.id.list_brands);
                        // The inner convert's item parameter shadows the post, so each chip shows
                        // one brand name; a null or empty brand list hides the row.
                        if (item.getBrands() != null && item.getBrands().size() > 0) {
                            list_brands.setVisibility(View.VISIBLE);
                            QuickAdapter<CustomModel2> brandsAdapter = new QuickAdapter<CustomModel2>(mContext, R.layout.layout_vehicleresource_item_bottomattribute) {
                                @Override
                                protected void convert(BaseAdapterHelper helper, CustomModel2 item) {
                                    helper.setText(R.id.textview_tag, item.getName());
                                }
                            };
                            brandsAdapter.addAll(item.getBrands());
                            list_brands.setAdapter(brandsAdapter);
                        } else {
                            list_brands.setVisibility(View.GONE);
                        }
                    } else {
                        layout_top1.setVisibility(View.GONE);
                        layout_normal.setVisibility(View.VISIBLE);
                        //进入店铺
                        layout_normal.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("user_id", item.getUser_id());
                                intent.putExtra("is_followed", item.isIs_follow());
                                startActivity(intent);
                                // The count change exists only in memory until the next reload
                                // replaces the list; notifyDataSetChanged redraws the row with it.
                                item.setVisitor_count(item.getVisitor_count() + 1);
                                adapter_localActiveTop5.notifyDataSetChanged();
                            }
                        });
                        //相关信息
                        helper.setText(R.id.tv_storeName_normal, item.getCompany_short_name())
                                .setText(R.id.tv_salemanName_normal, item.getRealname())
                                .setText(R.id.tv_browseNum_normal, item.getVisitor_count() + "人浏览");
                        ImageView img_store_normal = (ImageView) view.findViewById(R.id.img_store_normal);
                        // The store image uses the post's first image URL and is left unset when
                        // there is none.
                        if (item.getImage_urls() != null && item.getImage_urls().size() > 0) {
                            GlideUtil.setImg_Sotre(mContext, item.getImage_urls().get(0), img_store_normal);
                        }
                        ImageView img_isApproved_normal = (ImageView) view.findViewById(R.id.img_isApproved_normal);
                        if (!item.isIs_approved()) {
                            img_isApproved_normal.setVisibility(View.GONE);
                        } else {
                            img_isApproved_normal.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        };
        listview_localActiveTop5.setAdapter(adapter_localActiveTop5);
        // New-user posts reuse the header, content, badge, chat and follow logic of the top card
        // but have no images, time or likes; instead they show a comment count with a stack of
        // reviewer avatars.
        adapter_hotResource = new QuickAdapter<ResourcesItem>(mContext, R.layout.layout_hotresource_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, ResourcesItem item) {
                View view = helper.getView();
                if (item != null) {
                    //头像、发短
                    helper.setHeaderUrl(R.id.img_header, item.getAvatar_url())
                            .setText(R.id.tv_salemanName, item.getRealname())
                            .setText(R.id.tv_storeInfos, item.getCompany_short_name() + "-" + item.getCompany_city_name());
                    ImageView img_header = (ImageView) view.findViewById(R.id.img_header);
                    TextView tv_salemanName = (TextView) view.findViewById(R.id.tv_salemanName);
                    TextView tv_storeInfos = (TextView) view.findViewById(R.id.tv_storeInfos);
                    img_header.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("user_id", item.getUser_id());
                            intent.putExtra("is_followed", item.isIs_follow());
                            startActivity(intent);
                        }
                    });
                    tv_salemanName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("user_id", item.getUser_id());
                            intent.putExtra("is_followed", item.isIs_follow());
                            startActivity(intent);
                        }
                    });
                    tv_storeInfos.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("user_id", item.getUser_id());
                            intent.putExtra("is_followed", item.isIs_follow());
                            startActivity(intent);
                        }
                    });
                    //内容、寻车详情
                    TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                    TextView tv_find_detail = (TextView) view.findViewById(R.id.tv_find_detail);
                    tv_content.setText(item.getContent());
                    tv_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, ResourceDetailActivity.class);
                            intent.putExtra("resourcesItem", item);
                            startActivity(intent);
                        }
                    });
                    tv_find_detail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, ResourceDetailActivity.class);
                            intent.putExtra("resourcesItem", item);
                            startActivity(intent);
                        }
                    });

                    //身份
                    ImageView img_isApproved = (ImageView) view.findViewById(R.id.img_isApproved);
                    if (!item.isIs_approved()) {
                        img_isApproved.setVisibility(View.GONE);
                    } else {
                        img_isApproved.setVisibility(View.VISIBLE);
                    }
                    //发短、关注
                    ImageView img_chat = (ImageView) view.findViewById(R.id.img_chat);
                    final ImageView img_focus = (ImageView) view.findViewById(R.id.img_focus);
                    if (!TextUtils.isEmpty(currentUserId) && !currentUserId.equals(item.getUser_id())) {
                        img_chat.setVisibility(View.VISIBLE);
                        img_focus.setVisibility(View.VISIBLE);
                        if (!item.isIs_follow()) {
                            img_focus.setImageResource(R.drawable.icon_focus);
                        } else {
                            img_focus.setImageResource(R.drawable.icon_focused);
                        }
                    } else {
                        img_chat.setVisibility(View.GONE);
                        img_focus.setVisibility(View.GONE);
                    }
                    img_chat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!TextUtils.isEmpty(item.getUser_id())) {
                                String imId = "im" + item.getUser_id().replace("-", "");
                                if (!imId.equals(EMClient.getInstance().getCurrentUser())) {
                                    UIHelper.intoChatFragment(mContext, imId,
                                            item.getRealname(), item.getAvatar_url(), item.getCompany_short_name() + "-" + item.getCompany_city_name(),
                                            item.getMobile(), item.isIs_approved());
                                }
                            } else {
                                Toast.makeText(mContext, "该用户不在聊天系统中", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    img_focus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!item.isIs_follow()) {
                                item.setIs_follow(true);
                                img_focus.setImageResource(R.drawable.icon_focused);
                            } else {
                                item.setIs_follow(false);
                                img_focus.setImageResource(R.drawable.icon_focus);
                            }
                            follow(item);
                        }
                    });
                    //评论、头像
                    LinearLayout layout_pile_comment = (LinearLayout) view.findViewById(R.id.layout_pile_comment);
                    TextView tv_commentNum = (TextView) view.findViewById(R.id.tv_commentNum);
                    PileLayout layout_pile = (PileLayout) view.findViewById(R.id.layout_pile);
                    layout_pile_comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, ResourceDetailActivity.class);
                            intent.putExtra("resourcesItem", item);
                            startActivity(intent);
                        }
                    });
                    // A positive count shows "N 评论" and, when reviewer avatars exist, the avatar
                    // stack; otherwise both fall back to the plain label with the stack hidden.
                    if (item.getComment_count() > 0) {
                        tv_commentNum.setText("" + (item.getComment_count()) + " 评论");
                        if (item.getReviewer_avatar_urls() != null && item.getReviewer_avatar_urls().size() > 0) {
                            layout_pile.setVisibility(View.VISIBLE);
                            // Row views are reused, so old avatars must be removed first or each
                            // bind would append to the previous row's stack.
                            layout_pile.removeAllViews();
                            LayoutInflater inflater = LayoutInflater.from(mContext);
                            for (int i = 0; i < item.getReviewer_avatar_urls().size(); i++) {
                                CircleImageView imageView = (CircleImageView) inflater.inflate(R.layout.layout_circleimageview, layout_pile, false);
                                GlideUtil.setImg_Header(mContext, item.getReviewer_avatar_urls().get(i), imageView);
                                layout_pile.addView(imageView);
                            }
                        } else {
                            layout_pile.setVisibility(View.GONE);
                        }
                    } else {
                        tv_commentNum.setText("评论");
                        layout_pile.setVisibility(View.GONE);
                    }
                }
            }
        };
        listview_hotResource.setAdapter(adapter_hotResource);
        // Browsed vehicles show the series name, a trimmed title, the guide and lowest price in
        // units of ten thousand, and a visitor count.
        adapter_hotcars = new QuickAdapter<HomeVehicleItem>(mContext, R.layout.layout_hotcarslist_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, HomeVehicleItem item) {
                String title = item.getTitle();
                // Keeps the text after the first space; a title "A B C" becomes "B C", and a title
                // without spaces is shown unchanged.
                if (!TextUtils.isEmpty(title) && title.contains(" ")) {
                    title = title.substring(title.indexOf(" ") + 1);
                }
                helper.setImageUrl(R.id.img_car, item.getVehicle_url())
                        .setText(R.id.tv_carName, item.getSeries_name())
                        .setText(R.id.tv_carVersion, title)
                        .setText(R.id.tv_guideprice, "指导价 " + mFormater.format(item.getPrice() / 10000) + "万")
                        .setText(R.id.tv_price, "最低价 " + mFormater.format(item.getLowest_price() / 10000) + "万")
                        .setText(R.id.tv_browseNum, item.getVisitor_count() + "人浏览");
            }
        };
        listview_hotCars.setAdapter(adapter_hotcars);
        listview_hotCars.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // getItemAtPosition reads from the adapter, so the row tapped and the item used
                // always agree.
                HomeVehicleItem item = (HomeVehicleItem) adapterView.getItemAtPosition(i);
                if (item != null) {
                    Intent intent = new Intent(mContext, VehicleQuotationActivity.class);
                    // Only id, title and price are copied into a new VehicleItem for the quotation
                    // screen; brand, series and series name travel as separate extras.
                    VehicleItem vehicleItem = new VehicleItem();
                    vehicleItem.setId(item.getVehicle_id());
                    vehicleItem.setTitle(item.getTitle());
                    vehicleItem.setPrice(item.getPrice());
                    intent.putExtra("vehicle", vehicleItem);
                    intent.putExtra("brand_id", item.getBrand_id());
                    intent.putExtra("series_id", item.getSeries_id());
                    intent.putExtra("title", item.getSeries_name());
                    startActivity(intent);
                    // The visitor count rises locally after opening the quotation screen and is
                    // replaced on the next reload.
                    item.setVisitor_count(item.getVisitor_count() + 1);
                    adapter_hotcars.notifyDataSetChanged();
                }
            }
        });
        // Each new user shows avatar, name, store and city, with the approval badge toggled both
        // ways because row views are reused.
        adapter_today_new_users = new QuickAdapter<SaleManItem>(mContext, R.layout.layout_newresource_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, SaleManItem item) {
                helper.setHeaderUrl(R.id.img_header, item.getAvatar_url())
                        .setText(R.id.tv_salemanName, item.getRealname())
                        .setText(R.id.tv_storeInfo, item.getCompany_short_name() + "-" + item.getCompany_city_name());
                ImageView img_identification = (ImageView) helper.getView().findViewById(R.id.img_identification);
                if (!item.isIs_approved()) {
                    img_identification.setVisibility(View.GONE);
                } else {
                    img_identification.setVisibility(View.VISIBLE);
                }
            }
        };
        listview_today_new_users.setAdapter(adapter_today_new_users);
        listview_today_new_users.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // This list opens the homepage with getId, while the post lists use getUser_id for
                // the same extra.
                SaleManItem item = (SaleManItem) adapterView.getItemAtPosition(i);
                if (item != null) {
                    Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("user_id", item.getId());
                    intent.putExtra("is_followed", item.isIs_follow());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The response is ignored; an error undoes the caller's local toggle of the item.
     */
    private void follow(final ResourcesItem item) {
        // Sends only the target user id; the same call is used for both follow and unfollow, since
        // the caller has already flipped the local state.
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("to_user_id", item.getUser_id());
        VolleyManager.newInstance().GsonPostRequest(TAG, reqMap, "https://client.carbiz.example/ucenter/follow", JSONObject.class,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Flips the follow state back and redraws both post lists, since follow is
                        // called from the top card and from the new-user posts.
                        item.setIs_follow(!item.isIs_follow());
                        adapter_localActiveTop5.notifyDataSetChanged();
                        adapter_hotResource.notifyDataSetChanged();
                        Toast.makeText(mContext, "关注失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The resource id goes into the path. The response is ignored, the same as for follow; an
     * error undoes the caller's local like of the item.
     */
    private void like(final ResourcesItem item) {
        // Called only from the top card of the local posts list.
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("", "");
        VolleyManager.newInstance().GsonPostRequest(TAG, reqMap, "https://client.carbiz.example/ucenter/resources/" + item.getId() + "/like", JSONObject.class,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Undoes the caller's change: a post unliked at 3 and then liked becomes 4
                        // and liked; on error, liked is true so the count drops back to 3, then
                        // liked is reset to false.
                        item.setLike_count(item.isIs_like() ? item.getLike_count() - 1 : item.getLike_count() + 1);
                        item.setIs_like(!item.isIs_like());
                        // Only the local posts adapter is redrawn, because like is only called
                        // from its top card.
                        adapter_localActiveTop5.notifyDataSetChanged();
                        Toast.makeText(mContext, "点赞失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 获取模块是否展示
     */
    private void getIndexShowSetting() {
        // Fetches the server settings that decide which sections may show, applies them to the
        // layouts right away and stores them for the section loaders.
        VolleyManager.newInstance().GsonGetRequest(TAG, "https://client.carbiz.example/public/index_show_setting", JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response != null) {
                        int code = response.getInteger("Code");
                        if (code == 0) {
                            JSONObject data = response.getJSONObject("Data");
                            if (data != null) {
                                // Set as soon as Data exists, before the settings object is read,
                                // so onResume stops asking even if that object is missing.
                                isIndexShow = true;
                                JSONObject index_show_setting = data.getJSONObject("index_show_setting");
                                if (index_show_setting != null) {
                                    // Each flag is stored and applied at once; a section hidden
                                    // here stays hidden when its loader runs later, because every
                                    // loader checks the same flag.
                                    is_show_dynamic = index_show_setting.getBoolean("is_show_dynamic");
                                    if (!is_show_dynamic) {
                                        layout_dynamic.setVisibility(View.GONE);
                                    } else {
                                        layout_dynamic.setVisibility(View.VISIBLE);
                                    }
                                    is_show_good_vehicle = index_show_setting.getBoolean("is_show_good_vehicle");
                                    if (!is_show_good_vehicle) {
                                        mVpreferredCarView.setVisibility(View.GONE);
                                    } else {
                                        mVpreferredCarView.setVisibility(View.VISIBLE);
                                    }
                                    is_show_parter = index_show_setting.getBoolean("is_show_parter");
                                    if (!is_show_parter) {
                                        layout_parter.setVisibility(View.GONE);
                                    } else {
                                        layout_parter.setVisibility(View.VISIBLE);
                                    }
                                    is_show_hot_resource = index_show_setting.getBoolean("is_show_hot_resource");
                                    if (!is_show_hot_resource) {
                                        layout_hot_resource.setVisibility(View.GONE);
                                    } else {
                                        layout_hot_resource.setVisibility(View.VISIBLE);
                                    }
                                    is_show_new_resource = index_show_setting.getBoolean("is_show_new_resource");
                                    if (!is_show_new_resource) {
                                        layout_new_resource.setVisibility(View.GONE);
                                    } else {
                                        layout_new_resource.setVisibility(View.VISIBLE);
                                    }
                                    is_show_watched_vehicle = index_show_setting.getBoolean("is_show_watched_vehicle");
                                    if (!is_show_watched_vehicle) {
                                        layout_watched_vehicle.setVisibility(View.GONE);
                                    } else {
                                        layout_watched_vehicle.setVisibility(View.VISIBLE);
                                    }
                                    is_show_new_user = index_show_setting.getBoolean("is_show_new_user");
                                    if (!is_show_new_user) {
                                        layout_new_user.setVisibility(View.GONE);
                                    } else {
                                        layout_new_user.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * 获取轮播图数据
     */
    private void getBanners() {
        // Loads the carousel items and rebuilds the carousel whenever the server returns at least
        // one banner.
        VolleyManager.newInstance().GsonGetRequest(TAG, "https://client.carbiz.example/ucenter/banners", JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    try {
                        int code = response.getInteger("Code");
                        if (code == 0) {
                            JSONObject data = response.getJSONObject("Data");
                            if (data != null) {
                                // Marked loaded whenever Data exists, so an empty banner list is
                                // not requested again on resume and any earlier carousel stays in
                                // place.
                                isLoadedBanners = true;
                                JSONArray banners = data.getJSONArray("banners");
                                if (banners != null && banners.size() > 0) {
                                    bannerList = JSONArray.parseArray(banners.toJSONString(), BannerItem.class);
                                    if (bannerList != null) {
                                        initBanner();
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
     * 获取当日动态数据
     */
    private void getDynamic() {
        // Loads the daily counts and the unread vehicle-message count for the stats block and the
        // tab badge.
        VolleyManager.newInstance().GsonGetRequest(TAG, "https://client.carbiz.example/ucenter/dynamic", JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response != null) {
                        int code = response.getInteger("Code");
                        if (code == 0) {
                            JSONObject data = response.getJSONObject("Data");
                            // The block shows and counts as loaded only when the server flag
                            // allows it and Data exists; otherwise it is hidden and onResume will
                            // ask again.
                            if (is_show_dynamic && data != null) {
                                isLoadedDynamic = true;
                                layout_dynamic.setVisibility(View.VISIBLE);
                                tv_enter_vehicles.setText("" + data.getInteger("quotation_number"));
                                tv_enter_stores.setText("" + data.getInteger("company_number"));
                                tv_today_ordernum.setText("" + data.getInteger("today_order_number"));
                                tv_total_service.setText("" + data.getInteger("total_order_number"));
                                // Counts above 99 are capped on the badge, e.g. 150 shows "99+"
                                // and 7 shows "7", while the host tab always receives the raw
                                // number.
                                int find_message_count = data.getInteger("find_message_count");
                                if (find_message_count > 0) {
                                    tv_vehicle_messages_count.setVisibility(View.VISIBLE);
                                    if (find_message_count > 99) {
                                        tv_vehicle_messages_count.setText("99+");
                                    } else {
                                        tv_vehicle_messages_count.setText("" + find_message_count);
                                    }
                                    //更新首页下面TAB的未读消息
                                    if (mOnUpdateHomeTab != null) {
                                        mOnUpdateHomeTab.onUpdateHomeTab(find_message_count);
                                    }
                                } else {
                                    // A count of 0 hides the badge and resets the tab badge, so
                                    // both stay in step.
                                    tv_vehicle_messages_count.setVisibility(View.GONE);
                                    //更新首页下面TAB的未读消息
                                    if (mOnUpdateHomeTab != null) {
                                        mOnUpdateHomeTab.onUpdateHomeTab(0);
                                    }
                                }
                            } else {
                                layout_dynamic.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * 获取合作车商
     */
    private void getHomeCompanies() {
        // Loads the partner dealers into the horizontal row and shows the section only when the
        // flag allows it and the list is non-empty.
        VolleyManager.newInstance().GsonGetRequest(TAG, "https://client.carbiz.example/ucenter/cooperation_companies", JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response != null) {
                        int code = response.getInteger("Code");
                        if (code == 0) {
                            JSONObject data = response.getJSONObject("Data");
                            if (data != null) {
                                isLoadedCompanies = true;
                                JSONArray cooperation_companies = data.getJSONArray("cooperation_companies");
                                if (!is_show_parter || cooperation_companies == null || cooperation_companies.size() <= 0) {
                                    layout_parter.setVisibility(View.GONE);
                                } else {
                                    layout_parter.setVisibility(View.VISIBLE);
                                    companiesList = JSONArray.parseArray(cooperation_companies.toJSONString(), HomeCarDealer.class);
                                    if (companiesList != null) {
                                        // Clearing before adding replaces the old dealers, keeping
                                        // the adapter in line with the new companiesList.
                                        recyclerAdapter.clear();
                                        recyclerAdapter.addDatas(companiesList);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * 获取最新活动等
     */
    private void getActivitys() {
        // Loads three lists from one response: city top posts, new-user posts and browsed
        // vehicles, each feeding its own adapter and section.
        VolleyManager.newInstance().GsonGetRequest(TAG, "https://client.carbiz.example/ucenter/active?user_city_id=" + currentCityId, JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The spinner is stopped before any parsing, so even a response with a bad body
                // ends a pull-to-refresh.
                if (layout_refresh != null && layout_refresh.isRefreshing()) {
                    layout_refresh.setRefreshing(false);
                }
                try {
                    if (response != null) {
                        int code = response.getInteger("Code");
                        if (code == 0) {
                            JSONObject data = response.getJSONObject("Data");
                            if (data != null) {
                                // One flag covers all three lists, so each of them is requested
                                // again only as long as Data has never arrived.
                                isLoadedActivitys = true;
                                JSONArray city_uppermost_resources = data.getJSONArray("city_uppermost_resources");
                                // Each list is hidden when its show flag is false or its array is
                                // missing or empty; otherwise its adapter is cleared and refilled.
                                if (!is_show_hot_resource || city_uppermost_resources == null || city_uppermost_resources.size() <= 0) {
                                    layout_hot_resource.setVisibility(View.GONE);
                                } else {
                                    layout_hot_resource.setVisibility(View.VISIBLE);
                                    List<ResourcesItem> datas_localActiveTop5 = JSONArray.parseArray(city_uppermost_resources.toJSONString(), ResourcesItem.class);
                                    if (datas_localActiveTop5 != null) {
                                        adapter_localActiveTop5.clear();
                                        adapter_localActiveTop5.addAll(datas_localActiveTop5);
                                    }
                                }
                                JSONArray new_user_uppermost_resources = data.getJSONArray("new_user_uppermost_resources");
                                if (!is_show_new_resource || new_user_uppermost_resources == null || new_user_uppermost_resources.size() <= 0) {
                                    layout_new_resource.setVisibility(View.GONE);
                                } else {
                                    layout_new_resource.setVisibility(View.VISIBLE);
                                    List<ResourcesItem> datas_hotResource = JSONArray.parseArray(new_user_uppermost_resources.toJSONString(), ResourcesItem.class);
                                    if (datas_hotResource != null) {
                                        adapter_hotResource.clear();
                                        adapter_hotResource.addAll(datas_hotResource);
                                    }
                                }
                                JSONArray new_user_uppermost_vehicles = data.getJSONArray("new_user_uppermost_vehicles");
                                if (!is_show_watched_vehicle || new_user_uppermost_vehicles == null || new_user_uppermost_vehicles.size() <= 0) {
                                    layout_watched_vehicle.setVisibility(View.GONE);
                                } else {
                                    layout_watched_vehicle.setVisibility(View.VISIBLE);
                                    List<HomeVehicleItem> datas_hotcars = JSONArray.parseArray(new_user_uppermost_vehicles.toJSONString(), HomeVehicleItem.class);
                                    if (datas_hotcars != null) {
                                        adapter_hotcars.clear();
                                        adapter_hotcars.addAll(datas_hotcars);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Stops the spinner on failure as well; this request is the only one whose
                // callbacks end the refresh.
                if (layout_refresh != null && layout_refresh.isRefreshing()) {
                    layout_refresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 获取今日新用户
     */
    private void getTodayNewUsers() {
        // Asks only for the first page of today's new users; the total count comes from the paging
        // object.
        String url = "https://client.carbiz.example/ucenter/today_new_users?page_index=1";
        VolleyManager.newInstance().GsonGetRequest(TAG, url, JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject != null) {
                    try {
                        int code = jsonObject.getInteger("Code");
                        if (code == 0) {
                            JSONObject data = jsonObject.getJSONObject("Data");
                            if (data != null) {
                                isLoadedNewUsers = true;
                                //新增店铺
                                JSONObject paging = data.getJSONObject("paging");
                                if (paging != null) {
                                    // Shows the total number of new users with a plus sign, e.g.
                                    // 12 becomes "+12".
                                    tv_newaddnum.setText("+" + paging.getInteger("total_record"));
                                }
                                //展示列表数据
                                JSONArray entities = data.getJSONArray("users");
                                if (!is_show_new_user || entities == null || entities.size() <= 0) {
                                    layout_new_user.setVisibility(View.GONE);
                                } else {
                                    layout_new_user.setVisibility(View.VISIBLE);
                                    List<SaleManItem> list = JSONArray.parseArray(entities.toJSONString(), SaleManItem.class);
                                    if (list != null && list.size() > 0) {
                                        List<SaleManItem> tempList = new ArrayList<>();
                                        // At most five users are shown: with 8 returned only the
                                        // first 5 are added, with 3 all 3.
                                        if (list.size() > 5) {
                                            for (int i = 0; i < 5; i++) {
                                                tempList.add(list.get(i));
                                            }
                                        } else {
                                            tempList.addAll(list);
                                        }
                                        adapter_today_new_users.clear();
                                        adapter_today_new_users.addAll(tempList);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Unlike the other loaders, this one logs the exception trace before
                        // dropping it.
                        e.printStackTrace();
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
     * 最新好车点击跳转
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions here are pages, not cars: the top card and header belong to Car1, the lower
        // ones to Car2.
        List<HomePewferredCarBean> data = adapter.getData();
        switch (view.getId()) {
            case R.id.card_top:
                Intent intent = new Intent(mContext, PreferredCarDetailActivity.class);
                intent.putExtra("quotation_group_id", data.get(position).getCar1().id);
                startActivity(intent);
                break;
            case R.id.header_top:
                HomePewferredCarBean.Car1 car1 = data.get(position).getCar1();
                // TextUtils.equals treats two nulls as equal, so with no login the check passes
                // only for owners with an id, and a user's own card opens nothing.
                if (!TextUtils.equals(mUserId, car1.user_id)) {
                    Intent intent1 = new Intent(mContext, PersonalHomepageActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent1.putExtra("user_id", car1.user_id);
                    startActivity(intent1);
                }
                break;
            case R.id.card_below:
                Intent intent2 = new Intent(mContext, PreferredCarDetailActivity.class);
                intent2.putExtra("quotation_group_id", data.get(position).getCar2().id);
                startActivity(intent2);
                break;
            case R.id.header_below:
                HomePewferredCarBean.Car2 car2 = data.get(position).getCar2();
                if (!TextUtils.equals(mUserId, car2.user_id)) {
                    Intent intent3 = new Intent(mContext, PersonalHomepageActivity.class);
                    intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent3.putExtra("user_id", car2.user_id);
                    startActivity(intent3);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the host to open search when the search field is tapped.
     */
    public interface OnSearchInteractionListener {
        public void onSearch();
    }

    /**
     * Implemented by the host to switch to vehicle booking when that entry is tapped.
     */
    public interface OnVehiclesInteractionListener {
        public void onVehicles();
    }

    /**
     * Implemented by the host to show the unread vehicle-message count on its tab; 0 clears it.
     */
    public interface OnUpdateHomeTabInteractionListener {
        void onUpdateHomeTab(int count);
    }
}
