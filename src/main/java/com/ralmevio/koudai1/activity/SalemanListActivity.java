/*
 * Shows a paged list of users: for type 1, the people following a given user; for other types,
 * today's new users. The list supports pull-to-refresh and load-more. onRefresh resets the page
 * and the counter, clears the adapter and calls loadData. loadData requests the page m_PageNo, and
 * on success addItems appends the rows and moves the page and counter forward. The load-more
 * callback compares mCurrentCounter with TOTAL_COUNTER, which comes from the response's paging
 * object. onPause cancels requests tagged with TAG and records whether one was in flight, so that
 * onResume can send it again. Errors reach the user through handler message 1, which carries the
 * text in Msg.
 */
package com.ralmevio.koudai1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.jdsjlzx.ItemDecoration.LuDividerDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.adapter.ListBaseAdapter;
import com.ralmevio.koudai1.adapter.SuperViewHolder;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.SaleManItem;
import com.ralmevio.koudai1.ui.glide.GlideUtil;
import com.ralmevio.koudai1.ui.sneaker.Sneaker;

import java.util.List;

/**
 * Description 销售列表
 */
public class SalemanListActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener{
    /**
     * Tag for every request sent here, which lets onPause cancel them as a group.
     */
    public static final String TAG = "SalemanListActivity";

    private SwipeRefreshLayout layout_swiperefresh;
    private LuRecyclerView lurecylerview;

    /**
     * Starts at 1, is reset by onRefresh, and increases only in addItems, so a failed or empty
     * response retries the same page.
     */
    private int m_PageNo=1;              //页号
    /**
     * Taken from paging.total_record; if a response has no paging object, the previous value
     * stays.
     */
    private int TOTAL_COUNTER=0;         //总共的条数

    /**
     * Rows added since the last refresh. load-more fetches another page only while this is below
     * TOTAL_COUNTER.
     */
    private int mCurrentCounter = 0;
    private DataAdapter mDataAdapter = null;
    private LuRecyclerViewAdapter mLuRecyclerViewAdapter = null;

    private String mUserId;
    private int mType = 0; //1：关注我的  其他：今日新增用户

    /**
     * True from when loadData sends a request until either of its callbacks runs; onPause reads
     * it.
     */
    private boolean mLoading = false;
    private boolean mPendingReload = false;

    private TextView tv_title;
    private LinearLayout layout_back;
    /**
     * Written just before message 1 is sent, and read by the handler when that message is
     * dispatched on the main thread.
     */
    private String Msg;
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    Sneaker.with(SalemanListActivity.this)
                            .setMessage(Msg)
                            .sneakWarningNoIcon();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus);
        mUserId = getIntent().getStringExtra("user_id");
        // A missing extra gives 0, which selects the today's-new-users title and URL.
        mType = getIntent().getIntExtra("type",0);
        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SalemanListActivity.this.finish();
            }
        });
        if(1 == mType){
            tv_title.setText("关注我的");
        }else{
            tv_title.setText("今日新增用户");
        }
        initView();
    }

    /**
     *@Description: 初始化界面
     */
    private void initView(){
        layout_swiperefresh = (SwipeRefreshLayout) findViewById(R.id.layout_swiperefresh);
        lurecylerview = (LuRecyclerView) findViewById(R.id.lurecylerview);

        //刷新监听
        layout_swiperefresh.setOnRefreshListener(this);
        mDataAdapter = new DataAdapter(this);
        lurecylerview.setLayoutManager(new LinearLayoutManager(this));
        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(mDataAdapter);
        lurecylerview.setAdapter(mLuRecyclerViewAdapter);

        LuDividerDecoration divider = new LuDividerDecoration.Builder(this, mLuRecyclerViewAdapter)
                .setHeight(R.dimen.space_1).setColorResource(R.color.line_gray3)
                .setLeftPadding(R.dimen.space_60)
                .build();
        lurecylerview.setHasFixedSize(true);
        lurecylerview.addItemDecoration(divider);

        //ItemClick监听
        mLuRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The click position indexes the data list directly.
                SaleManItem item = mDataAdapter.getDataList().get(position);
                if(item!=null){
                    Intent i = new Intent(SalemanListActivity.this,PersonalHomepageActivity.class);
                    // If PersonalHomepageActivity is already in the task, the activities above it
                    // are cleared instead of stacking a new copy.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Type 2 items carry the user's id in their id field; every other type uses
                    // user_id.
                    if(2 != mType){
                        i.putExtra("user_id", item.getUser_id());
                    }else{
                        i.putExtra("user_id", item.getId());
                    }
                    startActivity(i);
                }
            }
        });
        //加载监听
        lurecylerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with TOTAL_COUNTER 25 and two pages of 10 loaded, the counter is 20, so
                // page 3 is requested. Once it reaches 25, the footer shows that everything is
                // loaded.
                if(mCurrentCounter < TOTAL_COUNTER){
                    loadData();
                }else{
                    //显示加载到底的提示
                    lurecylerview.setNoMore(true);
                }
            }
        });
        //网络状态监听
        lurecylerview.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                // A retry asks for the same m_PageNo again, because the page advances only after a
                // successful response.
                loadData();
            }
        });
        lurecylerview.setFooterViewColor(R.color.colorAccent, R.color.text_color_gray2, R.color.background_gray);
        lurecylerview.setFooterViewHint("加载中...","已加载全部","网络不给力，点击重试");

        // The first load goes through onRefresh, so it starts from page 1 with the refresh spinner
        // showing.
        onRefresh();
    }

    /**
     *@Description：加载数据
     * @param list
     */
    private void addItems(List<SaleManItem> list) {
        // Page, rows and counter advance together, so the next load asks for the page after the
        // rows just added.
        m_PageNo = m_PageNo + 1;
        mDataAdapter.addAll(list);
        mCurrentCounter += list.size();
        // Tells the list the load finished; loadData makes the same call on its empty, error and
        // failure paths.
        lurecylerview.refreshComplete(10);
    }

    /**
     *@Description：listview的adapter设置
     */
    private class DataAdapter extends ListBaseAdapter<SaleManItem> {
        public DataAdapter(Context context) {
            super(context);
        }
        @Override
        public int getLayoutId() {
            return R.layout.layout_saleman_item;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, final int position) {
            final SaleManItem item = mDataList.get(position);
            ImageView img_header = (ImageView)holder.getView(R.id.img_header);
            // Type 2 rows read avatar_url and company_city_name; other types read avatar and
            // city_name.
            if(2 != mType){
                GlideUtil.setImg_Header(mContext,item.getAvatar(),img_header);
            }else{
                GlideUtil.setImg_Header(mContext,item.getAvatar_url(),img_header);
            }
            TextView tv_salename = (TextView)holder.getView(R.id.tv_salename);
            TextView tv_storeinfo = (TextView)holder.getView(R.id.tv_storeinfo);
            ImageView img_is_approved = (ImageView)holder.getView(R.id.img_is_approved);
            tv_salename.setText(item.getRealname());
            if(2 != mType){
                tv_storeinfo.setText(item.getCompany_short_name()+"-"+item.getCity_name());
            }else{
                tv_storeinfo.setText(item.getCompany_short_name()+"-"+item.getCompany_city_name());
            }

            // The approval badge is hidden for unapproved users and shown for approved ones.
            if(!item.isIs_approved()){
                img_is_approved.setVisibility(View.GONE);
            }else{
                img_is_approved.setVisibility(View.VISIBLE);
            }
        }
    }

    /***********************************网络请求*******************************************************/
    /**
     *@Description： 获取数据
     */
    private void loadData(){
        String url;
        // The current m_PageNo is sent as page_index on both URLs.
        if(1 == mType){
            url = "https://client.lending.example/ucenter/users/"+mUserId+"/follow_to?page_index="+m_PageNo;
        }else{
            //今日新增用户
            url = "https://client.lending.example/ucenter/today_new_users?page_index="+m_PageNo;
        }
        mLoading = true;
        VolleyManager.newInstance().GsonGetRequest(TAG, url, JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                mLoading = false;
                // Any response, whether good or bad, stops the pull-to-refresh spinner.
                if(layout_swiperefresh.isRefreshing()){
                    layout_swiperefresh.setRefreshing(false);
                }
                if(response!=null){
                    try {
                        int code = response.getInteger("Code");
                        if(code == 0){
                            JSONObject Data = response.getJSONObject("Data");
                            if(Data!=null){
                                //获取累计记录数
                                JSONObject paging = Data.getJSONObject("paging");
                                if(paging!=null){
                                    TOTAL_COUNTER = paging.getInteger("total_record");
                                }
                                //获取列表
                                JSONArray jsonArray;
                                // The array key follows the type: "users" for type 2, "followers"
                                // otherwise.
                                if(2 != mType){
                                    jsonArray = Data.getJSONArray("followers");
                                }else{
                                    jsonArray = Data.getJSONArray("users");
                                }
                                // An empty page ends the footer's loading state without moving the
                                // page or the counter.
                                if(jsonArray!=null&&jsonArray.size()>0){
                                    List<SaleManItem> list = JSONArray.parseArray(jsonArray.toJSONString(), SaleManItem.class);
                                    if(list!=null&&list.size()>0){
                                        addItems(list);
                                    }
                                }else{
                                    lurecylerview.refreshComplete(10);
                                }
                            }
                        }else{
                            // A non-zero Code shows the server's "Msg" text through the handler.
                            lurecylerview.refreshComplete(10);
                            Msg = response.getString("Msg");
                            handler.sendEmptyMessage(1);
                        }
                    } catch (Exception e) {
                        // A parse failure or missing field ends loading and shows a fixed retry
                        // message.
                        e.printStackTrace();
                        lurecylerview.refreshComplete(10);
                        Msg = "数据加载失败，请重试";
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error clears both loading states and shows the no-connection string
                // resource.
                mLoading = false;
                if(layout_swiperefresh.isRefreshing()){
                    layout_swiperefresh.setRefreshing(false);
                }
                lurecylerview.refreshComplete(10);
                Msg = getResources().getString(R.string.no_network_connection_toast);
                handler.sendEmptyMessage(1);
            }
        });
    }


    /**
     *@Description： 取消请求
     */
    @Override
    public void onPause() {
        super.onPause();
        // A cancelled Volley request calls neither listener, so mLoading stays true; saving it
        // here lets onResume send the request again.
        mPendingReload = mLoading;
        VolleyManager.newInstance().cancel(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so each pause results in at most one automatic
        // reload.
        if(mPendingReload){
            mPendingReload = false;
            loadData();
        }
    }

    @Override
    public void onRefresh() {
            // The page and counter are reset before the adapter is cleared and page 1 is
            // requested, so a refresh always starts from the beginning.
            m_PageNo=1;
            mCurrentCounter = 0;
            layout_swiperefresh.setRefreshing(true);
            lurecylerview.setRefreshing(true);
            mDataAdapter.clear();
            loadData();
    }
}
