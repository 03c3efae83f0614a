/*
 * Shows a paged list of resources from users the current user follows, loaded by POST from the
 * ucenter resources endpoint with pull-to-refresh and load-more. init reads the user id, initView
 * builds two adapters, and requestNet sends the query and handles the reply. When a reply has
 * resources, the RecyclerView uses resourceAdapter. When it has none but lists system followers,
 * the view switches to SystemUseradapter instead. The flag is_refresh and the two date cursors are
 * shared by requestNet, its callbacks and insertResourceData, so the mode decides both what is
 * sent and how rows are merged. A FilterResourceEvent on EventBus sets a brand filter and restarts
 * from a clean refresh.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.mic.etoast2.Toast;
import com.stfalcon.frescoimageviewer.ImageViewer;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.activity.PersonalHomepageActivity;
import com.ralmevio.koudai1.activity.PreferredCarDetailActivity;
import com.ralmevio.koudai1.activity.ResourceDetailActivity;
import com.ralmevio.koudai1.adapter.FocusResourceAdapter;
import com.ralmevio.koudai1.adapter.FocusResourceEmptyAdapter;
import com.ralmevio.koudai1.event.FilterResourceEvent;
import com.ralmevio.koudai1.event.ResourceMessageEvent;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.Brand;
import com.ralmevio.koudai1.model.FIlterResourceMultipleItem;
import com.ralmevio.koudai1.model.FocusResourceBean;
import com.ralmevio.koudai1.model.FollowPostBean;
import com.ralmevio.koudai1.model.MultiQuotationGroupsBean;
import com.ralmevio.koudai1.model.ResourceSystemFollow;
import com.ralmevio.koudai1.model.ResourcesItem;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.ui.SwipeRefreshLayoutCompat;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.utils.Logg;
import com.ralmevio.koudai1.utils.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注资源列表fragment
 */

public class FocusResourceFragment extends Fragment  implements BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Used as the Volley request tag for both the resource query and the follow request.
     */
    public static final String TAG="FocusResourceFragment";

    /**
     * Assigned by ButterKnife in onCreateView and set back to null by unbind in onDestroy.
     */
    @BindView(R.id.list_follow_resource)
    RecyclerView mVlistFollow;



    /**
     * Read once in init from the stored "user" object, and stays null when nothing is stored.
     */
    private String mUserId;
    private Unbinder bind;

    /**
     * true for the first load, swipe refreshes and filter changes, and false for load-more pages.
     * requestNet, its callbacks and insertResourceData all branch on it.
     */
    private boolean is_refresh;//刷新
    /**
     * Creation date of the last item of the latest inserted batch, sent only on load-more
     * requests; 0 means unset, so it is left out of the body.
     */
    private long creation_date;
    /**
     * Creation date of the first item of the latest refresh batch, sent only on refresh requests;
     * 0 means unset.
     */
    private long last_date;

    /**
     * The RecyclerView shows one of these two adapters at a time: resource rows, or suggested
     * users when the followed feed is empty.
     */
    private FocusResourceAdapter resourceAdapter;
    private FocusResourceEmptyAdapter SystemUseradapter;
    /**
     * refresh() replaces this list, and insertResourceData fills it and hands it to
     * resourceAdapter on refreshes.
     */
    private List<FIlterResourceMultipleItem> multipleItems;
    /**
     * Brands from the last FilterResourceEvent; when null or empty, no brand_ids are sent.
     */
    private List<Brand> brandList;

    /**
     * Becomes null after unbind, and the response callbacks use that to ignore late replies.
     */
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayoutCompat layout_refresh;

    /**
     * The isRegistered guard keeps a recreated view from registering twice, which EventBus
     * rejects. init then starts the first load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.fragment_focus_resource, container, false);
        bind = ButterKnife.bind(this, v);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
        return v;
    }

    /**
     * initView has to run before refresh, because the response handler uses both adapters and the
     * listeners it sets.
     */
    private void init() {
        User user= (User) SharedPreferences.getInstance().readObject("user");
        if (user!=null){
            mUserId=user.getUser_id();
        }
        is_refresh=true;
        initView();
        refresh();
    }

    /**
     * A fresh list means a refresh rebuilds the rows from scratch instead of appending to old
     * ones.
     */
    private void refresh() {
        multipleItems=new ArrayList<>();
        requestNet();
    }

    /**
     * Example bodies: a refresh with last_date 1500 sends
     * {"is_follow":true,"is_refresh":true,"last_date":1500}, and a page with creation_date 1200
     * sends is_refresh false and "creation_date":1200. A JSONException is only printed, and the
     * request still goes out with whatever was put.
     */
    private void requestNet() {
        JSONObject reqJson=new JSONObject();
        try {
            reqJson.put("is_follow",true);
            reqJson.put("is_refresh",is_refresh);
            if (!is_refresh&&creation_date!=0){
                reqJson.put("creation_date",creation_date);
            }
            if (is_refresh&&last_date!=0){
                reqJson.put("last_date",last_date);
            }
            if (brandList!=null&&brandList.size()>0){
                if (brandList!=null){
                    JSONArray brand_ids=new JSONArray();
                    for (Brand brand:brandList){
                        brand_ids.put(brand.getId());
                    }
                    reqJson.put("brand_ids",brand_ids);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Snapshot of the mode at send time. If the mode changes before the reply arrives, for
        // example a load-more fired while a refresh was pending, the reply is dropped rather than
        // merged into the wrong list.
        final boolean refreshing = is_refresh;
        VolleyManager.newInstance().PostjsonRequest(TAG, "https://api.example/ucenter/users/" + mUserId + "/resources", reqJson, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (layout_refresh == null || refreshing != is_refresh) {
                    return;
                }
                layout_refresh.setRefreshing(false);
                Logg.i("关注 json",jsonObject.toString());
                // Parsed with Gson from the raw JSON into FocusResourceBean.
                FocusResourceBean resourceBean = new Gson().fromJson(jsonObject.toString(), FocusResourceBean.class);
                // A non-zero code stops the refresh spinner, and a failed page offers a retry.
                if (resourceBean.getCode() == 0) {
                    FocusResourceBean.DataBean data = resourceBean.getData();
                    // A non-empty reply re-attaches resourceAdapter, which may have been replaced
                    // by the suggestion adapter, and inserts the rows. An empty reply calls
                    // loadMoreEnd so the footer reports that no pages remain.
                    if (data.getResources().size() > 0) {
                        //设置新消息
                        if (data.getNew_count()>0){
                            // The unread count is broadcast only when positive.
                            EventBus.getDefault().post(new ResourceMessageEvent(data.getNew_count()));
                        }
                        mVlistFollow.setAdapter(resourceAdapter);
                        insertResourceData(data.getResources());
                    } else {
                        resourceAdapter.loadMoreEnd();
                    }
                    // When the feed is empty, the system-suggested users are shown instead, below
                    // the header added in initView.
                    if (data.getResources().size() == 0 && data.getSystem_followers().size() > 0) {
                        mVlistFollow.setAdapter(SystemUseradapter);
                        SystemUseradapter.setNewData(data.getSystem_followers());

                    }
                    // Lets the adapter check the RecyclerView to see whether the rows fill the
                    // screen, which decides whether load-more stays on after onRefresh turned it
                    // off.
                    resourceAdapter.checkFullPage(mVlistFollow);
                } else if (!is_refresh) {
                    // A non-zero code on a page request marks load-more as failed so the footer
                    // can retry. Refresh failures only stop the spinner.
                    resourceAdapter.loadMoreFail();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The views are unbound after onDestroy, so nothing is touched.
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
     * Sets up the refresh listener, a vertical layout and both adapters with their click
     * listeners.
     */
    private void initView() {
        layout_refresh.setOnRefreshListener(this);
        mVlistFollow.setLayoutManager(new LinearLayoutManager(getContext()));
        mVlistFollow.setNestedScrollingEnabled(false);
        resourceAdapter=new FocusResourceAdapter(multipleItems);
        SystemUseradapter=new FocusResourceEmptyAdapter();
        // Inflated without a parent and used as the header above the suggested-user list.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_vehicleresource_empty, null);
        SystemUseradapter.addHeaderView(headerView);
        // Screen width minus 60 pixels, passed to the resource adapter; for example, a
        // 1080-pixel-wide screen gives 1020.
        int width = (getResources().getDisplayMetrics().widthPixels - 60);
        resourceAdapter.setWidth(width);
        resourceAdapter.setOnItemClickListener(this);
        resourceAdapter.setOnItemChildClickListener(this);
        // Only the resource adapter pages, and the suggestion list has no load-more.
        resourceAdapter.setOnLoadMoreListener(this);
        SystemUseradapter.setOnItemClickListener(this);
        SystemUseradapter.setOnItemChildClickListener(this);
    }

    /**
     * Needs a non-empty list, since it reads the first and last items. requestNet only calls it
     * when size > 0.
     */
    private void insertResourceData(List<ResourcesItem> resources) {
        List<FIlterResourceMultipleItem> loadData = new ArrayList<>();
        FIlterResourceMultipleItem multipleItem;
        for (ResourcesItem bean : resources) {
            List<String> images = bean.getImage_urls();
            // 按图片数量选择条目类型
            if (images.size() > 0 && images.size() < 3) {
                multipleItem = new FIlterResourceMultipleItem(FIlterResourceMultipleItem.IMG_RIGTH);
            } else if (images.size() > 2) {
                multipleItem = new FIlterResourceMultipleItem(FIlterResourceMultipleItem.IMG_BELOW);
            } else {
                multipleItem = new FIlterResourceMultipleItem(FIlterResourceMultipleItem.TEXT);
            }
            multipleItem.setResourcesBean(bean);
            // A refresh collects rows into the freshly emptied multipleItems, while a page
            // collects them into loadData to append.
            if (is_refresh) {
                multipleItems.add(multipleItem);
            } else {
                loadData.add(multipleItem);
            }
        }
        int size=resources.size();
        if (is_refresh) {
            // Example: a refresh batch dated [1500, 1400, 1200] sets last_date 1500 and
            // creation_date 1200, so the next load-more sends 1200.
            last_date=resources.get(0).getCreation_date();
            resourceAdapter.setNewData(multipleItems);
        } else {
            resourceAdapter.addData(loadData);
            // Ends the loading footer so the next page can be requested.
            resourceAdapter.loadMoreComplete();
        }
        creation_date = resources.get(size-1).getCreation_date();
    }

    /**
     * 按品牌条件重新查询
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRreshEvent(FilterResourceEvent event){
        // A filter change clears the list and cursors and reloads as a refresh.
        brandList=event.getBrandList();
        last_date=0;
        creation_date=0;
        // onRefresh switches to refresh mode, turns off load-more and replaces multipleItems. The
        // next line then shows that empty list, so old rows disappear before the filtered reply
        // arrives.
        onRefresh();
        resourceAdapter.setNewData(multipleItems);
    }


    /**
     * Unbinding nulls the bound views, which makes the callbacks' null checks skip late replies.
     * Unregistering stops filter events.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        bind.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The click is handled by whichever adapter is attached, so the data cast follows the
     * adapter's type.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof FocusResourceAdapter){
            FIlterResourceMultipleItem item = (FIlterResourceMultipleItem) adapter.getData().get(position);
            // Preferred-car rows open by quotation group id, and all others pass the whole
            // ResourcesItem to the detail screen.
            if (item.getItemType()== FIlterResourceMultipleItem.PREFERRED_CAR){
                Intent i_detail = new Intent(getContext(), PreferredCarDetailActivity.class);
                i_detail.putExtra("quotation_group_id", item.getQuotation_groups().getId());
                startActivity(i_detail);
            }else {
                ResourcesItem bean = item.getResourcesBean();
                Intent intent = new Intent(getContext(), ResourceDetailActivity.class);
                intent.putExtra("resourcesItem", bean);
                startActivity(intent);
            }

        }else if (adapter instanceof FocusResourceEmptyAdapter){
            // Tapping a suggested user opens that user's homepage. CLEAR_TOP reuses an existing
            // homepage activity and clears the ones above it.
            List<ResourceSystemFollow> data = adapter.getData();
            Intent intent=new Intent(getContext(), PersonalHomepageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("user_id",data.get(position).getUser_id());
            startActivity(intent);
        }

    }

    /**
     * Called by the swipe gesture and by the filter event. Turning off load-more stops a page
     * request from overlapping the refresh.
     */
    @Override
    public void onRefresh() {
        is_refresh=true;
        resourceAdapter.setEnableLoadMore(false);
        refresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // The mode change and request run in a posted runnable on a later main-thread turn, not
        // inside the adapter's load-more callback.
        mVlistFollow.post(new Runnable() {
            @Override
            public void run() {
                is_refresh=false;
                requestNet();
            }
        });

    }

    /**
     * Child views of resource rows open a user homepage, an image viewer or a chat. On suggestion
     * rows, a child click sends a follow request.
     */
    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {

        if (adapter instanceof FocusResourceAdapter){
            List<FIlterResourceMultipleItem> data = adapter.getData();
            switch (view.getId()) {
                case R.id.header: {
                    // The header id reads the quotation group's user, unlike user_btn, which reads
                    // the resource's own user_id.
                    MultiQuotationGroupsBean.UserBean user = data.get(position).getQuotation_groups().getUser();
                    Intent intent=new Intent(getContext(), PersonalHomepageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("user_id",user.getId());
                    startActivity(intent);
                    break;
                }
                case R.id.drawee: {//图片
                    // Shows all of the row's image URLs, starting from the first one.
                    new ImageViewer.Builder<>(getContext(), data.get(position).getResourcesBean().getImage_urls())
                            .setStartPosition(0)
                            .show();
                    break;
                }
                case R.id.user_btn:{//机构信息
                    String user_id = data.get(position).getResourcesBean().getUser_id();
                    Intent intent=new Intent(getContext(), PersonalHomepageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("user_id",user_id);
                    startActivity(intent);
                    break;
                }
                case R.id.iv_chat:{
                    ResourcesItem bean = data.get(position).getResourcesBean();
                    if (!TextUtils.isEmpty(bean.getUser_id())) {
                        // Example: user id "ab-12-cd" gives the chat name "imab12cd". No chat
                        // opens when this equals the logged-in chat user.
                        String emName = "im" + bean.getUser_id().replace("-", "");
                        if (!emName.equals(EMClient.getInstance().getCurrentUser())) {
                            // The subtitle is "company short name-city".
                            UIHelper.intoChatFragment(getContext(),emName,bean.getRealname(),bean.getAvatar_url(),
                                    bean.getCompany_short_name()+"-"+bean.getCompany_city_name(),
                                    bean.getMobile(),bean.isIs_approved());
                        }
                    } else {
                        Toast.makeText(getContext(), "该用户不在聊天系统中", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }

        }else if (adapter instanceof FocusResourceEmptyAdapter){
            //关注
            final List<ResourceSystemFollow> data = adapter.getData();
            // Posts to_user_id to the follow endpoint. On code 0, the row takes is_follow from the
            // server's reply, and the same list is set again to redraw it. On error, nothing
            // changes.
            final ResourceSystemFollow user = data.get(position);
            HashMap<String,String> reqMap=new HashMap<>();
            reqMap.put("to_user_id",user.getUser_id());
            VolleyManager.newInstance().GsonPostRequest(TAG, reqMap, "https://api.example/ucenter/follow", com.alibaba.fastjson.JSONObject.class, new Response.Listener<com.alibaba.fastjson.JSONObject>() {
                @Override
                public void onResponse(com.alibaba.fastjson.JSONObject response) {
                    FollowPostBean followPostBean = new Gson().fromJson(response.toJSONString(), FollowPostBean.class);
                    if (followPostBean.getCode()==0){
                        user.setIs_follow(followPostBean.getData().isIs_follow());
                        SystemUseradapter.setNewData(data);
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
        }


    }
}
