/*
 * Shows a paged list of the user's friends or followed users, fetched from the server and shown in
 * a pull-to-refresh list with load-more. onCreate binds the views and reads the list type, then
 * initView wires the adapter and listeners and starts the first load through onRefresh. loadData
 * fetches one page, and its callback appends the items through addItems. m_PageNo, mCurrentCounter
 * and TOTAL_COUNTER are shared by these steps: a refresh resets them, each non-empty page advances
 * them, and load-more stops once the loaded count reaches the server total. Server and network
 * messages reach the screen through the Msg field and the handler.
 */
package com.ralmevio.koudai1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.hyphenate.chat.EMClient;
import com.mic.etoast2.Toast;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.adapter.ListBaseAdapter;
import com.ralmevio.koudai1.adapter.SuperViewHolder;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.CustomModel2;
import com.ralmevio.koudai1.model.MyFriendsItem;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.glide.GlideUtil;
import com.ralmevio.koudai1.ui.sneaker.Sneaker;
import com.ralmevio.koudai1.utils.Utils;

import java.util.List;

/**
 * 我的口袋好友
 */
public class MyFriendsActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG="MyFriendsActivity";
    @BindView(R.id.layout_back)
    LinearLayout layout_back;
    @BindView(R.id.tv_title)
    TextView tv_title;//标题
    @BindView(R.id.layout_search)
    LinearLayout layout_search;//搜索
    @BindView(R.id.layout_swiperefresh)
    SwipeRefreshLayout layout_swiperefresh;
    @BindView(R.id.lurecylerview)
    LuRecyclerView lurecylerview;
    /**
     * Next page index to request. It starts at 1 and only advances in addItems, so a page that
     * returns no friends is requested again on the next load.
     */
    private int m_PageNo = 1;
    /**
     * Total record count reported by the server; 0 means it is not yet known since the last
     * refresh.
     */
    private int TOTAL_COUNTER = 0;
    /**
     * Number of items appended since the last refresh, compared with TOTAL_COUNTER to decide
     * whether more pages exist.
     */
    private int mCurrentCounter = 0;
    private DataAdapter mDataAdapter = null;
    private LuRecyclerViewAdapter mLuRecyclerViewAdapter = null;
    /**
     * Read from the "type" extra, defaulting to 0; it only chooses the title text, with 0 giving
     * the followed-users title and any other value the friends title.
     */
    private int mType=0;//我的口袋好友，关注标识

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfriends);
        ButterKnife.bind(this);
        mType = getIntent().getIntExtra("type", 0);
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.closeSofrKeyboard(MyFriendsActivity.this);//关闭软件盘
                finish();
            }
        });

        layout_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent searchIntent=new Intent(MyFriendsActivity.this,SearchActivity.class);
                startActivity(searchIntent);
            }
        });
        initView();
    }

    private void initView(){
        layout_swiperefresh.setOnRefreshListener(this);
        mDataAdapter = new DataAdapter(this);
        lurecylerview.setLayoutManager(new LinearLayoutManager(this));
        // The list gets the wrapping adapter rather than DataAdapter, and the divider is built
        // against the same wrapper; data changes still go through mDataAdapter.
        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(mDataAdapter);
        lurecylerview.setAdapter(mLuRecyclerViewAdapter);
        LuDividerDecoration divider = new LuDividerDecoration.Builder(this, mLuRecyclerViewAdapter)
                .setHeight(R.dimen.space_1)
                .setColorResource(R.color.line_gray3)
                .setLeftPadding(R.dimen.space_60)
                .build();
        lurecylerview.setHasFixedSize(true);//actually, we have the fixed size in item
        lurecylerview.addItemDecoration(divider);
        mLuRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
               // The clicked position indexes straight into mDataAdapter's data list; the null
               // check only guards a null element in that list.
               MyFriendsItem myFriendsItem=mDataAdapter.getDataList().get(position);
               if(myFriendsItem!=null){
                   Intent intent=new Intent(MyFriendsActivity.this,PersonalHomepageActivity.class);
                   intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);                 //  清除上面的activity
                   intent.putExtra("user_id",myFriendsItem.getUser_id());//好友的Id
                   // Every entry opened from here is sent with is_followed true, whatever mType
                   // is.
                   intent.putExtra("is_followed",true);//已经关注
                   startActivity(intent);
               }
            }
        });
        lurecylerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with a total of 25 and pages of 10, 10 and 5, the counter goes 10, 20,
                // 25, and the next load-more call sets no-more instead of requesting.
                if (mCurrentCounter < TOTAL_COUNTER) {
                    loadData();
                } else {
                    //the end
                    lurecylerview.setNoMore(true);
                }
            }
        });
        lurecylerview.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                // A retry reuses m_PageNo, which only moves forward after a successful page, so
                // the failed page is requested again.
                loadData();
            }
        });
        lurecylerview.setFooterViewColor(R.color.colorAccent, R.color.text_color_gray2, R.color.background_gray);
        lurecylerview.setFooterViewHint("加载中...", "已加载全部", "网络不给力，点击重试");

        // The first load goes through onRefresh so the reset and the spinner match a pull refresh.
        onRefresh();
    }

    private void addItems(List<MyFriendsItem> list) {
        m_PageNo++;
        mDataAdapter.addAll(list);
        mCurrentCounter += list.size();
        // The same completion call is made on empty pages, on a non-zero Code and on network
        // errors, so the list's loading state ends on those paths too.
        lurecylerview.refreshComplete(10);
    }


    /**
     * 获取关注列表
     */
    private void loadData() {
        String my_friend_url= "https://client.api.example/ucenter/friends?page_index=" + m_PageNo;
        // Requests carry TAG so that onDestroy can cancel them.
        VolleyManager.newInstance().GsonGetRequest(TAG, my_friend_url, JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Both callbacks stop the pull-to-refresh spinner first, whether the page was
                // asked for by a pull refresh or by load-more.
                if(layout_swiperefresh.isRefreshing()){
                    layout_swiperefresh.setRefreshing(false);
                }
                try {
                    if (jsonObject != null) {
                        // Code 0 marks success; any other value shows the server's Msg text as a
                        // warning.
                        int Code = jsonObject.getInteger("Code");
                        if (Code == 0) {//请求成功
                            JSONObject jsonObject_Data=jsonObject.getJSONObject("Data");
                            if(jsonObject_Data!=null){
                                JSONObject jsonObject_paging=jsonObject_Data.getJSONObject("paging");
                                // The total and title are read only while TOTAL_COUNTER is 0, and
                                // onRefresh resets it, so they come from the first page that has
                                // paging after each refresh.
                                if(jsonObject_paging!=null&&TOTAL_COUNTER==0) {
                                    // Example: total_record 25 with mType 0 sets the title to
                                    // "我关注的(25)".
                                    TOTAL_COUNTER = jsonObject_paging.getInteger("total_record");
                                    if(mType==0){//我关注的
                                        tv_title.setText("我关注的("+TOTAL_COUNTER+")");
                                    }else{
                                        tv_title.setText("口袋好友("+TOTAL_COUNTER+")");
                                    }
                                }
                                JSONArray jsonArray = jsonObject_Data.getJSONArray("friends");
                                if (jsonArray != null && jsonArray.size() > 0) {
                                    // The array is serialised back to a string and parsed into
                                    // MyFriendsItem objects.
                                    List<MyFriendsItem> list = JSONArray.parseArray(jsonArray.toJSONString(), MyFriendsItem.class);
                                    if (list != null && list.size() > 0) {
                                        addItems(list);
                                    }
                                } else {
                                    // An empty or missing friends array appends nothing, so the
                                    // page number and counters stay unchanged.
                                    lurecylerview.refreshComplete(10);
                                }

                            }
                        } else {
                            // Msg is written here and read later when the handler processes
                            // message 1, so the warning shows whatever Msg holds at that moment.
                            Msg = jsonObject.getString("Msg");
                            handler.sendEmptyMessage(1);
                            lurecylerview.refreshComplete(10);
                        }
                    }
                } catch (Exception e) {
                    // A parsing exception is only printed; the list keeps the items it already
                    // had.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(layout_swiperefresh.isRefreshing()){
                    layout_swiperefresh.setRefreshing(false);
                }
                // Network or HTTP failures show a fixed no-network string instead of a server
                // message.
                Msg = getResources().getString(R.string.no_network_connection_toast);
                handler.sendEmptyMessage(1);
                lurecylerview.refreshComplete(10);
                // Sets a retry listener that does the same as the one installed in initView.
                lurecylerview.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                    @Override
                    public void reload() {
                        loadData();
                    }
                });
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Drops pending requests tagged with TAG so their callbacks do not run after the screen is
        // destroyed.
        VolleyManager.newInstance().cancel(TAG);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // The page and counters are reset and the list cleared before loadData, so page 1 fills an
        // empty list.
        m_PageNo=1;
        mCurrentCounter=0;
        TOTAL_COUNTER=0;
        layout_swiperefresh.setRefreshing(true);
        lurecylerview.setRefreshing(true);
        mDataAdapter.clear();
        loadData();
    }


    /**
     * Binds each MyFriendsItem to the row layout; its data list is filled by addAll in addItems
     * and emptied in onRefresh.
     */
    private class DataAdapter extends ListBaseAdapter<MyFriendsItem> {

        public DataAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_myfriends_item;
        }


        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            // Click listeners are set on every bind because rows are recycled and each listener
            // must capture the row's current item.
            final MyFriendsItem item = mDataList.get(position);
            ImageView img_header = holder.getView(R.id.img_header);
            GlideUtil.setImg_Header(mContext, item.getAvatar(), img_header);
            TextView tv_salename = holder.getView(R.id.tv_salename);//好友名字
            TextView tv_storeinfo = holder.getView(R.id.tv_storeinfo);//门店信息：公司简称-城市
            TextView tv_mainbrands = holder.getView(R.id.tv_mainbrands);//主营：
            ImageView img_is_approved = holder.getView(R.id.img_is_approved);//是否认证
            ImageView img_call=holder.getView(R.id.img_call);//打电话
            ImageView img_chat=holder.getView(R.id.img_chat);//聊天
            tv_salename.setText(item.getRealname());
            // The store line joins the company short name and the city with a hyphen.
            tv_storeinfo.setText(item.getCompany_short_name()+"-"+item.getCity_name());
            if(!item.isIs_approved()){//未认证
                img_is_approved.setVisibility(View.GONE);
            }else{
                img_is_approved.setVisibility(View.VISIBLE);
            }
            // Brand names are joined with "/": brands A, B and C give "主营：A/B/C", an empty list
            // gives "主营：" alone, and a null list clears the text.
            if(item.getBrands()!=null){//主营
                List<CustomModel2> brands=item.getBrands();
                StringBuffer sb_brands=new StringBuffer();
                int size=brands.size();
                for(int i=0;i<size;i++){
                    String brandName=brands.get(i).getName();
                    if(i!=size-1){
                        sb_brands.append(brandName+"/");
                    }else{
                        sb_brands.append(brandName);
                    }
                }
                tv_mainbrands.setText("主营："+sb_brands.toString());
            }else{
                tv_mainbrands.setText("");
            }
            //打电话
            img_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   Utils.callPhone(MyFriendsActivity.this,item.getMobile());
                }
            });
            //聊天
            img_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!TextUtils.isEmpty(item.getUser_id())){
                        // The chat id is "im" plus the user id with its hyphens removed, so
                        // "a-b-1" becomes "imab1".
                        String imId="im"+item.getUser_id().replace("-","");
                        // No chat opens when that id equals the signed-in chat user, that is, when
                        // the row is the current user.
                        if(!imId.equals(EMClient.getInstance().getCurrentUser())){
                            UIHelper.intoChatFragment(mContext,imId,item.getRealname(),item.getAvatar(),item.getCompany_short_name()+"-"+item.getCity_name(),item.getMobile(),item.isIs_approved());
                        }
                    }else{
                        Toast.makeText(MyFriendsActivity.this,"该用户不在聊天系统中",Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Last message to show; the loadData callbacks set it before sending message 1.
     */
    private String Msg;
    /**
     * Created during activity construction, so it is tied to the main thread's looper; message 1
     * shows Msg as a warning banner, and any other code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Sneaker.with(MyFriendsActivity.this)
                            .setMessage(Msg)
                            .sneakWarningNoIcon();
                    break;
            }
        }
    };
}
