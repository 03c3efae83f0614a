/*
 * Shows a pull-to-refresh, paged feed of resource listings filtered by cities and brands. The feed
 * can be headed by preferred-car quotation groups and a strip of unread notices. A refresh asks
 * for unread notices and today's quotation groups. On a success code the quotation callback
 * appends group items to the shared multipleItems list and then requests the resource list. The
 * resource callback appends resource items and hands the list to the adapter. is_refresh chooses
 * between rebuilding the feed and appending a page keyed on the last item's creation_date. Filters
 * come from EventBus events, brand taps inside items and chip removals, and each path clears state
 * before requesting again.
 */
package com.ralmevio.koudai1.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.mic.etoast2.Toast;
import com.stfalcon.frescoimageviewer.ImageViewer;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.activity.PersonalHomepageActivity;
import com.ralmevio.koudai1.activity.PreferredCarDetailActivity;
import com.ralmevio.koudai1.activity.ResourceDetailActivity;
import com.ralmevio.koudai1.adapter.FilterResourceAdapter;
import com.ralmevio.koudai1.adapter.FilterSelectAdapter;
import com.ralmevio.koudai1.adapter.ResourceMessageAdapter;
import com.ralmevio.koudai1.event.FilterResourceEvent;
import com.ralmevio.koudai1.event.RefreshFilterResourceEvent;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.Brand;
import com.ralmevio.koudai1.model.City;
import com.ralmevio.koudai1.model.CustomModel2;
import com.ralmevio.koudai1.model.FIlterResourceMultipleItem;
import com.ralmevio.koudai1.model.FilterREsourcePreferredCarBean;
import com.ralmevio.koudai1.model.FilterResourceBean;
import com.ralmevio.koudai1.model.MultiQuotationGroupsBean;
import com.ralmevio.koudai1.model.ResourcesItem;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.model.UserResourcesNoticeBean;
import com.ralmevio.koudai1.ui.ItemDecoration;
import com.ralmevio.koudai1.ui.SwipeRefreshLayoutCompat;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.utils.Logg;
import com.ralmevio.koudai1.utils.SharedPreferences;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Listens to item clicks from all three adapters, and to child clicks, brand clicks and load-more
 * from the resource adapter. onItemClick tells the sources apart by adapter type.
 */
public class FilterResourceFragment extends Fragment
        implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener,
        FilterResourceAdapter.OnBrandItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    public static final String TAG = "FilterResourceFragment";

    @BindView(R.id.list_fliter_resource)
    RecyclerView mVlistResource;
    @BindView(R.id.list_filter)
    RecyclerView mVlistFilter;
    @BindView(R.id.ll_filter_view)
    LinearLayout mVfilterRoot;
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayoutCompat layout_refresh;
    @BindView(R.id.list_message)
    RecyclerView list_message;
    /**
     * Kept so onDestroy can release the view bindings, which nulls the view fields that the
     * network callbacks test.
     */
    private Unbinder bind;
    /**
     * Brands delivered by FilterResourceEvent; cleared whenever a brand is tapped or a chip is
     * removed, so tapped brands then replace them.
     */
    private List<Brand> brandList;
    /**
     * Cities delivered by FilterResourceEvent and sent as city_ids; only a chip removal clears
     * them.
     */
    private List<City> cityList;
    /**
     * Ids of brands tapped inside resource items; merged with brandList ids into a single
     * brand_ids array.
     */
    private List<String> brandIds;
    private FilterResourceAdapter resourceAdapter;
    private FilterSelectAdapter selectAdapter;
    private ResourceMessageAdapter messageAdapter;
    /**
     * Backing list for the selected-filter chips; when it is empty at request time the filter
     * strip is hidden.
     */
    private List<CustomModel2> selectData;
    private SharedPreferences sp;
    private String mUserId;
    private int pageNumber = 1;
    /**
     * Same list instance passed to the FilterResourceAdapter constructor; refresh paths clear it,
     * append group items, then resource items, then pass it to setNewData.
     */
    private List<FIlterResourceMultipleItem> multipleItems;
    /**
     * Cursor for paging: creation_date of the last resource in the latest non-empty response, sent
     * only when is_refresh is false.
     */
    private long creation_date;
    /**
     * True means the next resource response rebuilds the feed; false means it is appended as
     * another page.
     */
    private boolean is_refresh = true;
    /**
     * Stored by requestUserInfo but only shown when a refresh page of resources is inserted, so
     * notices arriving after that page wait for the next refresh.
     */
    private List<UserResourcesNoticeBean.DataBean.NotifiesBean> notifies;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_resource, container, false);
        bind = ButterKnife.bind(this, view);
        // Guarded because registering the same subscriber twice makes EventBus throw, and
        // onCreateView can run again for the same fragment.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
        return view;
    }

    private void init() {
        // mUserId stays null when no user object is stored.
        sp = SharedPreferences.getInstance();
        User user = (User) sp.readObject("user");
        if (user != null) {
            mUserId = user.getUser_id();
        }
        // The lists must exist before initView, because the resource adapter is built over
        // multipleItems.
        selectData = new CopyOnWriteArrayList<>();
        brandList = new ArrayList<>();
        cityList = new ArrayList<>();
        brandIds = new ArrayList<>();
        multipleItems = new LinkedList<>();
        initView();
        requestNet();
    }

    private void initView() {
        mVfilterRoot.setVisibility(View.GONE);
        if (layout_refresh != null) {
            layout_refresh.setOnRefreshListener(this);
        }
        list_message.setLayoutManager(new LinearLayoutManager(getContext()));
        list_message.addItemDecoration(new ItemDecoration(getContext(), R.color.transparent, R.dimen.dp_6));
        messageAdapter = new ResourceMessageAdapter();
        list_message.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener(this);
        mVlistResource.setLayoutManager(new LinearLayoutManager(getContext()));
        mVlistResource.setNestedScrollingEnabled(false);
        // The adapter starts out using multipleItems, so list changes made in this class are its
        // data as well.
        resourceAdapter = new FilterResourceAdapter(multipleItems);
        int ScreenWidth = getResources().getDisplayMetrics().widthPixels;
        // Width handed to the adapter is the screen width less 60 pixels, e.g. 1080 becomes 1020.
        int width = ScreenWidth - 60;
        resourceAdapter.setWidth(width);
        mVlistResource.setAdapter(resourceAdapter);
        resourceAdapter.setOnItemChildClickListener(this);
        resourceAdapter.setOnItemClickListener(this);
        resourceAdapter.setOnBrandItemClickListener(this);
        resourceAdapter.setOnLoadMoreListener(this);
        // Swipe refresh is enabled only while the first visible row's top is at or below the
        // list's top edge. For example, a top of -40 disables it, so pulling down scrolls the list
        // rather than refreshing.
        mVlistResource.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                if (layout_refresh != null) {
                    layout_refresh.setEnabled(topRowVerticalPosition >= 0);
                }
            }
        });
        // Chips flow left to right and wrap onto new rows when a row is full.
        FlexboxLayoutManager manager = new FlexboxLayoutManager();
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setAlignItems(AlignItems.STRETCH);
        mVlistFilter.setLayoutManager(manager);
        selectAdapter = new FilterSelectAdapter();
        mVlistFilter.setAdapter(selectAdapter);
        selectAdapter.setOnItemClickListener(this);
    }

    /**
     * Shows the spinner and starts two independent requests; whichever callback runs first hides
     * it, and their order is not fixed.
     */
    private void requestNet() {
        layout_refresh.setRefreshing(true);
        requestUserInfo();
        requestTodayGroupQuotations();
    }

    private void requestUserInfo() {
        String url = "https://client.example/ucenter/users/" + mUserId + "/resources/unread";
        VolleyManager.newInstance().GsonGetRequest(TAG, url, JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                if (layout_refresh != null) {
                    layout_refresh.setRefreshing(false);
                }
                // The response is turned back into a string and parsed by Gson into a bean;
                // notices are kept only on code 0 and are not displayed here.
                UserResourcesNoticeBean userResourcesNoticeBean = new Gson().fromJson(object.toString(), UserResourcesNoticeBean.class);
                int code = userResourcesNoticeBean.getCode();
                if (code == 0) {
                    notifies = userResourcesNoticeBean.getData().getNotifies();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (layout_refresh != null) {
                    layout_refresh.setRefreshing(false);
                }
                Logg.i("获取评论数和点赞数 error", error.getMessage());
            }
        });
    }

    private void requestTodayGroupQuotations() {
        VolleyManager.newInstance().GsonGetRequest(TAG, "https://client.example/ucenter/today_group_quotations", JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Logg.i("event", " 接收到的发布 requestTodayGroupQuotations");
                // After onDestroy the bound views are null, so late responses return without
                // touching the UI.
                if (layout_refresh == null) {
                    return;
                }
                layout_refresh.setRefreshing(false);
                FilterREsourcePreferredCarBean preferredCarBean = new Gson().fromJson(jsonObject.toJSONString(), FilterREsourcePreferredCarBean.class);
                int code = preferredCarBean.getCode();
                if (code == 0) {
                    List<MultiQuotationGroupsBean> quotation_groups = preferredCarBean.getData().getQuotation_groups();
                    int itemType = FIlterResourceMultipleItem.PREFERRED_CAR;
                    // An empty group list still leads to the resource request, so the feed loads
                    // either way.
                    if (quotation_groups.size() > 0) {
                        insertPreferredCarData(itemType, quotation_groups);
                    } else {
                        requestResourceData();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (layout_refresh != null) {
                    layout_refresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Appends one PREFERRED_CAR item per quotation group, so groups sit before resources in
     * multipleItems, then chains the resource request.
     */
    private void insertPreferredCarData(int itemType, List<MultiQuotationGroupsBean> dataBeanList) {
        for (MultiQuotationGroupsBean bean : // 推荐车数据
                dataBeanList) {
            FIlterResourceMultipleItem filterResourceMultipleItem = new FIlterResourceMultipleItem(itemType);
            filterResourceMultipleItem.setQuotation_groups(bean);
            multipleItems.add(filterResourceMultipleItem);
        }

        requestResourceData();
    }

    private void insertResourceData(List<ResourcesItem> data) { // 资源数据
        // Item type comes from the image count: none gives 1, one or two gives 2, three or more
        // gives 3. For example, four URLs give 3.
        int ITEM_TWO_IMAGE = 2;
        int ITEM_THREE_IMAGE = 3;
        int ITEM_DEFULTE_TYPE = 1;
        List<FIlterResourceMultipleItem> filterResourceMultipleItems = new ArrayList<>();
        for (ResourcesItem bean : data) {
            FIlterResourceMultipleItem filterResourceMultipleItem;
            List<String> image_urls = bean.getImage_urls();
            if (image_urls.size() > 0 && image_urls.size() < 3) {
                filterResourceMultipleItem = new FIlterResourceMultipleItem(ITEM_TWO_IMAGE);
            } else if (image_urls.size() > 2) {
                filterResourceMultipleItem = new FIlterResourceMultipleItem(ITEM_THREE_IMAGE);
            } else {
                filterResourceMultipleItem = new FIlterResourceMultipleItem(ITEM_DEFULTE_TYPE);
            }
            filterResourceMultipleItem.setResourcesBean(bean);
            // On refresh, items go straight into multipleItems after any group items; for a page,
            // they go into a fresh list that is appended.
            if (is_refresh) {
                multipleItems.add(filterResourceMultipleItem);
            } else {
                filterResourceMultipleItems.add(filterResourceMultipleItem);
            }
        }
        if (is_refresh) {
            // Notices are shown only here, at the end of a refresh.
            resourceAdapter.setNewData(multipleItems);
            setMessageData(notifies);
        } else {
            // Appends the page and ends the adapter's loading state.
            resourceAdapter.addData(filterResourceMultipleItems);
            resourceAdapter.loadMoreComplete();
            pageNumber++;
        }
    }

    private void requestResourceData() {
        if (selectData.size() == 0) {
            mVfilterRoot.setVisibility(View.GONE);
        }
        // Body carries is_refresh, the creation_date cursor for pages, and optional city_ids and
        // brand_ids arrays.
        org.json.JSONObject reqJson = new org.json.JSONObject(); // request json
        try {
            reqJson.put("is_refresh", is_refresh);
            if (!is_refresh) {
                reqJson.put("creation_date", creation_date);
            }
            if (cityList != null && cityList.size() > 0) {
                JSONArray city_ids = new JSONArray();
                for (City city : cityList) {
                    city_ids.put(city.getId());
                }
                reqJson.put("city_ids", city_ids);
            }
            //品牌ids 的添加
            if (brandIds.size() > 0 || brandList.size() > 0) {
                // Tapped ids and event brand ids share one array. The second put stores the same
                // array under the same key, so the body holds both sets.
                JSONArray brand_ids = new JSONArray();
                if (brandIds.size() > 0) {
                    for (String id : brandIds) {
                        brand_ids.put(id);
                    }
                    reqJson.put("brand_ids", brand_ids);
                }
                if (brandList.size() > 0) {
                    for (Brand brand : brandList) {
                        brand_ids.put(brand.getId());
                    }
                    reqJson.put("brand_ids", brand_ids);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyManager.newInstance().PostjsonRequest(
                TAG, "https://client.example/ucenter/resource_list",
                reqJson, new Response.Listener<org.json.JSONObject>() {

                    @Override
                    public void onResponse(org.json.JSONObject object) {
                        Logg.i("event 资源", object.toString());
                        if (layout_refresh == null) {
                            return;
                        }
                        layout_refresh.setRefreshing(false);
                        FilterResourceBean filterResourceBean = new Gson().fromJson(object.toString(), FilterResourceBean.class);
                        int code = filterResourceBean.getCode();
                        if (code == 0) {
                            List<ResourcesItem> data = filterResourceBean.getData().getResources();
                            Logg.i("size ", data.size() + "");
                            if (data.size() > 0) {
                                int size = data.size();
                                // The last element's date becomes the cursor. For example, with 20
                                // resources it is read from index 19.
                                creation_date = data.get(size - 1).getCreation_date();
                                insertResourceData(data);
                            } else {
                                // An empty refresh still pushes multipleItems so quotation groups
                                // alone are shown. loadMoreEnd then stops further load-more.
                                if (is_refresh) {
                                    resourceAdapter.setNewData(multipleItems);
                                }
                                resourceAdapter.loadMoreEnd();
                            }
                            resourceAdapter.checkFullPage(mVlistResource);
                        } else if (!is_refresh) {
                            // A non-zero code while paging marks load-more as failed; on refresh
                            // the response is ignored.
                            resourceAdapter.loadMoreFail();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (layout_refresh == null) {
                            return;
                        }
                        layout_refresh.setRefreshing(false);
                        if (!is_refresh) {
                            resourceAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * The notice strip is hidden when the list is null or empty.
     */
    private void setMessageData(List<UserResourcesNoticeBean.DataBean.NotifiesBean> list) {
        if (list != null && list.size() > 0) {
            list_message.setVisibility(View.VISIBLE);
            messageAdapter.setNewData(list);
        } else {
            list_message.setVisibility(View.GONE);
        }
    }

    /**
     * Reset drops tapped brands and chips but keeps cityList and brandList, so the new request
     * still carries the event filters.
     */
    @OnClick({R.id.tv_reset})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                is_refresh = true;
                brandIds.clear();
                selectData.clear();
                multipleItems.clear();
                selectAdapter.setNewData(selectData);
                requestResourceData();
                break;
        }
    }

    /**
     * Replaces the city and brand filters with the event's lists, drops tapped brands and chips,
     * and reloads resources without refetching groups.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRreshEvent(FilterResourceEvent event) {
        cityList = event.getCityList();
        brandList = event.getBrandList();
        is_refresh = true;
        selectData.clear();
        brandIds.clear();
        multipleItems.clear();
        if (mVfilterRoot.isShown()) {
            mVfilterRoot.setVisibility(View.GONE);
        }
        requestResourceData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshFilterResourceEvent event) {
        onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, which is what the null checks in the network callbacks
        // rely on.
        bind.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        List<FIlterResourceMultipleItem> adapterData = adapter.getData();
        switch (view.getId()) {
            case R.id.header: {
                //用户头像
                MultiQuotationGroupsBean.UserBean userBean = adapterData.get(position).getQuotation_groups().getUser();//当前点击用户.
                Intent intent = new Intent(getContext(), PersonalHomepageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("user_id", userBean.getId());
                startActivity(intent);
            }
            break;
            case R.id.drawee: {
                new ImageViewer.Builder(getContext(), adapterData.get(position).getResourcesBean().getImage_urls()).setStartPosition(0).show();
            }
            break;
            case R.id.user_btn: {//跳转到用户个人中心
                String user_id = adapterData.get(position).getResourcesBean().getUser_id();//当前点击用户.
                Intent intent = new Intent(getContext(), PersonalHomepageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("user_id", user_id);
                startActivity(intent);
            }
            break;
            case R.id.iv_chat:
                ResourcesItem bean = adapterData.get(position).getResourcesBean();
                if (!TextUtils.isEmpty(bean.getUser_id())) {
                    // Chat id is "im" plus the user id with hyphens removed, e.g. "ab-12" becomes
                    // "imab12". Nothing opens when that id is the current chat user.
                    String targetId = "im" + bean.getUser_id().replace("-", "");
                    if (!targetId.equals(EMClient.getInstance().getCurrentUser())) {
                        UIHelper.intoChatFragment(getContext(), targetId, bean.getRealname(),
                                bean.getAvatar_url(), bean.getCompany_short_name() + "-" + bean.getCompany_city_name(),
                                bean.getMobile(), bean.isIs_approved());
                    }
                } else {
                    Toast.makeText(getContext(), "该用户不在聊天系统中", Toast.LENGTH_SHORT).show();
                }

                break;

        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Removing a chip clears cityList and brandList entirely, so only the remaining tapped
        // brands still filter.
        if (adapter instanceof FilterSelectAdapter) {
            //点击要取消查询的按钮
            is_refresh = true;
            List<CustomModel2> data = adapter.getData();
            CustomModel2 customModel2 = data.get(position);
            adapter.remove(position);
            cityList.clear();
            brandList.clear();
            multipleItems.clear();
            if (brandIds.contains(customModel2.getId())) {
                brandIds.remove(customModel2.getId());
            }
            // From here selectData refers to the chip adapter's own data list.
            selectData = data;
            if (layout_refresh != null) {
                layout_refresh.setRefreshing(true);
            }
            // Removing the last chip triggers a full refresh with groups and notices; otherwise
            // only resources are reloaded.
            if (selectData.size() == 0) {
                mVfilterRoot.setVisibility(View.GONE);
                requestNet();
            } else {
                requestResourceData();
            }
        } else if (adapter instanceof FilterResourceAdapter) {//点击资源item
            FIlterResourceMultipleItem filterResourceMultipleItem = (FIlterResourceMultipleItem) adapter.getData().get(position); //当前点击的item
            int itemType = filterResourceMultipleItem.getItemType();
            // Group items open their detail by group id; every other type passes the whole
            // resource item as an extra.
            if (itemType == FIlterResourceMultipleItem.PREFERRED_CAR) {//推荐车
                Intent intent = new Intent(getContext(), PreferredCarDetailActivity.class);
                intent.putExtra("quotation_group_id",
                        filterResourceMultipleItem.getQuotation_groups().getId());
                startActivity(intent);
            } else {
                ResourcesItem resourcesBean = filterResourceMultipleItem.getResourcesBean();
                Intent intent = new Intent(getContext(), ResourceDetailActivity.class);
                intent.putExtra("resourcesItem", resourcesBean);
                startActivity(intent);

            }
        } else if (adapter instanceof ResourceMessageAdapter) {//message item
            ResourceMessageAdapter resourceMessageAdapter = (ResourceMessageAdapter) adapter;
            UserResourcesNoticeBean.DataBean.NotifiesBean item = resourceMessageAdapter.getItem(position);
            Intent intent = new Intent(getContext(), ResourceDetailActivity.class);
            intent.putExtra("resource_id", item.getResource_id());
            intent.putExtra("notify_id", item.getId());
            startActivity(intent);
            // The notice is removed from the strip once its detail is opened.
            messageAdapter.remove(position);
        }
    }

    @Override
    public void onBrandItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<CustomModel2> data = adapter.getData();
        CustomModel2 customModel2 = data.get(position);
        is_refresh = true;
        if (brandIds.size() > 0) {
            if (!brandIds.contains(customModel2.getId())) {
                if (layout_refresh != null) {
                    layout_refresh.setRefreshing(true);
                }
                brandList.clear();
                multipleItems.clear();
                selectData.add(customModel2);
                brandIds.add(customModel2.getId());
                requestResourceData();
            }
        } else {
            if (layout_refresh != null) {
                layout_refresh.setRefreshing(true);
            }
            selectData.add(customModel2);
            brandIds.add(customModel2.getId());
            brandList.clear();
            multipleItems.clear();
            requestResourceData();
        }
        mVfilterRoot.setVisibility(View.VISIBLE);
        selectAdapter.setNewData(selectData);
    }

    @Override
    public void onRefresh() {
        is_refresh = true;
        pageNumber = 1;
        brandIds.clear();
        selectData.clear();
        multipleItems.clear();
        selectAdapter.setNewData(selectData);
        requestNet();
    }

    @Override
    public void onLoadMoreRequested() {
        // Posting to the list's queue runs the page request after the adapter's load-more callback
        // returns.
        mVlistResource.post(new Runnable() {
            @Override
            public void run() {
                is_refresh = false;
                pageNumber++;
                requestResourceData();
            }
        });
    }
}
