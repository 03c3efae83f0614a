/*
 * Shows the resources of the user whose id arrives in the launching intent, as a pull-to-refresh
 * list that loads more as the user scrolls. onRefresh resets the paging state, bumps a generation
 * counter and calls loadData. loadData posts a JSON body; on success it parses the returned items,
 * keeps the last one's creation_date as the cursor for the next page and appends them through
 * addItems. Responses whose captured generation no longer matches are dropped, so a late reply
 * from before a refresh cannot land in the cleared list. The inner DataAdapter binds each row and
 * applies likes at once; like() reverts them if the request fails.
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
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.jdsjlzx.ItemDecoration.LuDividerDecoration;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.stfalcon.frescoimageviewer.ImageViewer;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.adapter.ListBaseAdapter;
import com.ralmevio.koudai1.adapter.SuperViewHolder;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.CustomModel2;
import com.ralmevio.koudai1.model.ResourcesItem;
import com.ralmevio.koudai1.ui.ExpandableTextView;
import com.ralmevio.koudai1.ui.HorizontalListView;
import com.ralmevio.koudai1.ui.NoScrollGridView;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;
import com.ralmevio.koudai1.utils.Logg;
import com.ralmevio.koudai1.utils.TimeUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyResourcesActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Used both as the log tag and as the tag passed with every Volley request.
     */
    public static final String TAG = "MyResourcesActivity";

    private LinearLayout layout_back;//返回
    private TextView tv_title;//标题
    private View view_header_line;//头部下面的那条线

    private TextView tv_publish_resource;

    private RelativeLayout layout_noresource;

    private SwipeRefreshLayout layout_swiperefresh;//下拉刷新
    private LuRecyclerView lurecylerview;//多条目列表

    /**
     * Server paging is driven by the creation_date cursor, not this number. It only separates the
     * first page (1) from later ones when an empty result decides between the empty view and the
     * no-more footer.
     */
    private int mPageNo = 1;//当前请求的页数
    /**
     * Filled from Data.paging.total_record and stays 0 until a response carries paging, so a
     * load-more fired before that sees 0 < 0 as false and marks the list as complete.
     */
    private int TOTAL_COUNTER = 0; //总的数据条数
    /**
     * Items appended since the last refresh; compared against TOTAL_COUNTER before each load-more.
     */
    private int mCurrentCounter = 0;
    private DataAdapter mDataAdapter = null;
    private LuRecyclerViewAdapter mLuRecyclerViewAdapter = null;

    private String mUserId;

    /**
     * Sent only when is_refresh is false, so the server returns the items that follow this one.
     */
    private long creation_date;//加载下一页时上一页最后一条数据
    /**
     * Set true by onRefresh and cleared by every accepted success response, whatever its Code, so
     * every later request is a cursor request.
     */
    private boolean is_refresh;//下拉刷新和加载更多 时用来请求的参数
    /**
     * Example: a request sent while this is 3 that answers after a refresh raised it to 4 is
     * ignored, whether it succeeds or fails.
     */
    private int mRequestGeneration;//每次下拉刷新递增，用来丢弃之前发出的请求的响应

    /**
     * Created while the activity is constructed, so messages run on the main thread. Message 1
     * comes from onActivityResult; it shows the list again and hides the empty view first, because
     * an empty first page swapped them.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    layout_swiperefresh.setVisibility(View.VISIBLE);
                    layout_noresource.setVisibility(View.GONE);
                    onRefresh();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myresources);

        // Read once here and inserted into the request path of every loadData call.
        mUserId = getIntent().getStringExtra("user_id");

        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        tv_title = (TextView) findViewById(R.id.tv_title);

        view_header_line = findViewById(R.id.view_header_line);

        view_header_line.setVisibility(View.VISIBLE);

        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        layout_noresource = (RelativeLayout) findViewById(R.id.layout_noresource);
        tv_publish_resource = (TextView) findViewById(R.id.tv_publish_resource);

        tv_publish_resource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyResourcesActivity.this,PublishResourceActivity.class);
                // Request code 1 is matched in onActivityResult, which refreshes whatever result
                // code comes back.
                startActivityForResult(intent,1);
            }
        });
        layout_swiperefresh = (SwipeRefreshLayout) findViewById(R.id.layout_swiperefresh);
        lurecylerview = (LuRecyclerView) findViewById(R.id.lurecylerview);
        // initView ends by calling onRefresh, so every view must already be found here.
        initView();

    }

    private void initView() {
        layout_swiperefresh.setOnRefreshListener(this);

        mDataAdapter = new DataAdapter(this);
        lurecylerview.setLayoutManager(new LinearLayoutManager(this));
        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(mDataAdapter);
        lurecylerview.setAdapter(mLuRecyclerViewAdapter);

                final LuDividerDecoration divider = new LuDividerDecoration.Builder(this, mLuRecyclerViewAdapter)
                .setHeight(R.dimen.space_10)
                .setColorResource(R.color.background_gray)
                .build();

        lurecylerview.setHasFixedSize(true);

        lurecylerview.addItemDecoration(divider);


        // Example: total 25 with 20 loaded fetches the next page; with 25 loaded the footer
        // switches to "已加载全部" instead.
        lurecylerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                if (mCurrentCounter < TOTAL_COUNTER) {
                    loadData();
                }else {
                    lurecylerview.setNoMore(true);
                }
            }
        });

        // Retries with the current is_refresh and creation_date, so the failed page itself is
        // requested again.
        lurecylerview.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                loadData();
            }
        });

        lurecylerview.setFooterViewColor(R.color.colorAccent, R.color.text_color_gray2, R.color.background_gray);
        lurecylerview.setFooterViewHint("加载中...","已加载全部","网络不给力，点击重试");
        // The first load goes through onRefresh, so it starts from the same reset state as a
        // pull-down.
        onRefresh();
    }

    /**
     * 添加数据
     * @param mDataList
     */
    private void addItems(List<ResourcesItem> mDataList) {

        // Moves only when a non-empty page arrives, so an empty reply after items were loaded
        // never shows the empty view.
        mPageNo++;

        mDataAdapter.addAll(mDataList);
        mCurrentCounter +=mDataList.size();

        // Ends the list's loading state after new rows were added.
        lurecylerview.refreshComplete(10);

    }

    private void loadData() {

        // Captured before sending; both callbacks compare it to the field to tell a stale reply
        // from a current one.
        final int requestGeneration = mRequestGeneration;
        JSONObject reqJson = new JSONObject();

        try {
            // The body is {"is_refresh":true} for a refresh, or
            // {"is_refresh":false,"creation_date":<cursor>} for a following page.
            reqJson.put("is_refresh",is_refresh);

            if (!is_refresh)reqJson.put("creation_date",creation_date);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        VolleyManager.newInstance().PostjsonRequest(TAG, "https://client.example/ucenter/users/" + mUserId + "/resources",reqJson, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject orgJSONObject) {
                // Stale reply: a refresh happened after this request was sent, so nothing here may
                // touch the new list or cursor.
                if (requestGeneration != mRequestGeneration) {
                    return;
                }

                if (layout_swiperefresh.isRefreshing()){
                    layout_swiperefresh.setRefreshing(false);
                }

                // Cleared before the body is checked, so even a failed parse or non-zero Code
                // turns later requests into cursor requests.
                is_refresh=false;

                if (orgJSONObject != null) {
                    try {
                        Logg.d("我的资源",orgJSONObject.toString());
                        // Re-parsed with fastjson to use its typed getters and bean mapping.
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject
                                .parseObject(orgJSONObject.toString());
                        // getInteger returns null when Code is missing; unboxing it then throws,
                        // and the catch below swallows it with nothing shown.
                        int code = jsonObject.getInteger("Code");

                        // Any other Code leaves the list and counters unchanged.
                        if (code == 0) {
                            com.alibaba.fastjson.JSONObject dataJson = jsonObject.getJSONObject("Data");

                            com.alibaba.fastjson.JSONObject pagingJSON = dataJson.getJSONObject("paging");

                            if (pagingJSON != null){
                                TOTAL_COUNTER = pagingJSON.getInteger("total_record");
                                // The title shows the server total, not the number loaded so far.
                                tv_title.setText("我的资源 ("+TOTAL_COUNTER+")");
                            }

                            JSONArray resourcesArray = dataJson.getJSONArray("resources");

                            if (resourcesArray != null && resourcesArray.size() > 0) {

                                List<ResourcesItem> mDataList = JSONArray.parseArray(resourcesArray.toJSONString(), ResourcesItem.class);

                                if (mDataList != null && mDataList.size() > 0){
                                    // The cursor is the last element of this page, so the next
                                    // request continues from the end of the list as the server
                                    // ordered it.
                                    creation_date = mDataList.get(mDataList.size() - 1).getCreation_date();
                                    addItems(mDataList);
                                }
                            }else {
                                // Nothing came back: on the first page the whole list is swapped
                                // for the empty view; on later pages only the footer says there is
                                // no more.
                                if (1 == mPageNo){
                                    layout_swiperefresh.setVisibility(View.GONE);
                                    layout_noresource.setVisibility(View.VISIBLE);
                                }

                                lurecylerview.setNoMore(true);
                            }

                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Logged before the generation check, so stale failures are still logged.
                Logg.e(TAG, "onErrorResponse == " + error.getMessage());
                if (requestGeneration != mRequestGeneration) {
                    return;
                }

                if (layout_swiperefresh.isRefreshing()){
                    layout_swiperefresh.setRefreshing(false);
                }
                // On a network error the footer shows the retry hint. Tapping it requests the page
                // again, so is_refresh is left as that request had it.
                lurecylerview.refreshComplete(10);
                // Installs the same reload behaviour as initView: the failed request's parameters
                // are reused.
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
    public void onRefresh() {
        // Resetting state before loadData makes the request a refresh with no cursor.
        mPageNo = 1;
        is_refresh = true;
        mCurrentCounter = 0;

        layout_swiperefresh.setRefreshing(true);
        lurecylerview.setRefreshing(true);

        mDataAdapter.clear();
        // Expansion state is keyed by row position, and the new items will reuse these positions.
        mDataAdapter.sparseBooleanArray.clear();
        // Raised before loadData, so the new request captures the new value and every earlier one
        // becomes stale.
        mRequestGeneration++;

        loadData();
    }

    /**
     * Binds one ResourcesItem per row. Each bind builds fresh child adapters and listeners,
     * because recycled views keep the last row's.
     */
    private class DataAdapter extends ListBaseAdapter<ResourcesItem> {

        /**
         * Expanded or collapsed state per position, passed to ExpandableTextView so it survives
         * row recycling.
         */
        private SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();

        public DataAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_resource_item;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, final int position) {
            // mDataList here is the list kept by ListBaseAdapter, not the local list in loadData.
            final ResourcesItem item = mDataList.get(position);

            TextView tv_browseNum = (TextView) holder.getView(R.id.tv_browseNum);//浏览人数
            tv_browseNum.setText(item.getVisitor_count()+"人浏览");

            final ExpandableTextView expand_text_view = (ExpandableTextView) holder.getView(R.id.expand_text_view);
            if (!TextUtils.isEmpty(item.getContent())){
                expand_text_view.setText(item.getContent(), sparseBooleanArray, position);//资源内容
                expand_text_view.setVisibility(View.VISIBLE);
            }else {
                expand_text_view.setVisibility(View.GONE);
            }

            TextView expandable_text = (TextView) holder.getView(R.id.expandable_text);

            // The visitor count is raised on the item before it is passed to the detail screen;
            // this row's text changes only when the row is bound again.
            expandable_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setVisitor_count(item.getVisitor_count()+1);
                    Intent intent = new Intent(mContext, ResourceDetailActivity.class);
                    intent.putExtra("resourcesItem", item);
                    startActivity(intent);
                }
            });

            final SimpleDraweeView drawee_only1 = (SimpleDraweeView) holder.getView(R.id.drawee_only1);//图片
            final NoScrollGridView gridView_imgs = (NoScrollGridView) holder.getView(R.id.gridView_imgs);//图片
            // One URL uses the single large image. Any other size, zero included, uses the grid,
            // so an empty list shows an empty grid.
            if (item.getImage_urls() != null){
                if (item.getImage_urls().size() == 1){
                    drawee_only1.setVisibility(View.VISIBLE);
                    gridView_imgs.setVisibility(View.GONE);
                    drawee_only1.setImageURI(item.getImage_urls().get(0));

                    drawee_only1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ImageViewer.Builder<>(mContext, item.getImage_urls())
                                    .setStartPosition(0)
                                    .show();
                        }
                    });

                }else {

                    drawee_only1.setVisibility(View.GONE);
                    gridView_imgs.setVisibility(View.VISIBLE);

                    // A new adapter per bind; each cell's click opens the viewer on the full URL
                    // list at that cell's index.
                    QuickAdapter<String> imgsAdapter = new QuickAdapter<String>(mContext, R.layout.layout_gridview_img) {
                        @Override
                        protected void convert(final BaseAdapterHelper helper, String imgUrl) {

                            SimpleDraweeView drawee = (SimpleDraweeView) helper.getView().findViewById(R.id.drawee);
                            drawee.setImageURI(imgUrl);
                            drawee.setAspectRatio(1.0f);

                            drawee.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new ImageViewer.Builder<>(mContext, item.getImage_urls())
                                            .setStartPosition(helper.getPosition())
                                            .show();
                                }
                            });
                        }
                    };

                    imgsAdapter.addAll(item.getImage_urls());
                    gridView_imgs.setAdapter(imgsAdapter);
                }
            }else {
                drawee_only1.setVisibility(View.GONE);
                gridView_imgs.setVisibility(View.GONE);
            }

            TextView tv_time = (TextView) holder.getView(R.id.tv_time);//发布资源的时间
            // Relative time, example: 3 minutes ago shows "刚刚", 40 minutes "40分钟前", 5 hours "5小时".
            // 30 hours ago in the same year shows month-day; a date in an earlier year shows the
            // full date.
            String dateStr = TimeUtils.getDateToString(item.getCreation_date());
            int hour = (int) TimeUtils.getTimeDifferenceHour(dateStr,TimeUtils.getNowTime());
            String year = TimeUtils.getYear(item.getCreation_date());
            String nowYear = TimeUtils.getNowYear();

            // hour is truncated to int, so anything under 60 minutes, including a creation time
            // after now, takes this branch.
            if (hour < 1){
                int minute = (int) TimeUtils.getTimeDifferenceMinute(dateStr,TimeUtils.getNowTime());
                if (minute <= 5){
                    tv_time.setText("刚刚");
                }else {
                    tv_time.setText(minute+"分钟前");
                }

            }else if (hour >= 1 && hour < 24){
                tv_time.setText(hour+"小时");
            }else if (hour >= 24 && year.equals(nowYear)){
                String monthDay = TimeUtils.getMonthDay(item.getCreation_date());
                tv_time.setText(monthDay);
            }else {
                tv_time.setText(TimeUtils.getDateToStringYMD(item.getCreation_date()));
            }

//评论
            LinearLayout layout_comment = (LinearLayout) holder.getView(R.id.layout_comment);
            // Opens the same detail screen as the content text but without raising the visitor
            // count.
            layout_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ResourceDetailActivity.class);
                    intent.putExtra("resourcesItem", item);
                    startActivity(intent);
                }
            });
            TextView tv_comment = (TextView) holder.getView(R.id.tv_comment);//评论数量
            // A zero count shows the word "评论" instead of a number.
            if (item.getComment_count() > 0){
                tv_comment.setText(item.getComment_count()+"");
            }else {
                tv_comment.setText("评论");
            }

//赞
            LinearLayout layout_zan = (LinearLayout) holder.getView(R.id.layout_zan);//赞
            final ImageView img_zan = (ImageView) holder.getView(R.id.img_zan);
            final TextView tv_zan = (TextView) holder.getView(R.id.tv_zan);//几赞
            // With zero likes the icon is always grey and the text "点赞", even if is_like is true.
            if (item.getLike_count() > 0){
                tv_zan.setText(item.getLike_count()+"");

                if (!item.isIs_like()){

                    img_zan.setImageResource(R.drawable.icon_zan_normal);
                    tv_zan.setTextColor(getResources().getColor(R.color.text_color_gray));
                }else {
                    img_zan.setImageResource(R.drawable.icon_zan);
                    tv_zan.setTextColor(getResources().getColor(R.color.text_color_yellow));
                }

            }else {//0 ==
                img_zan.setImageResource(R.drawable.icon_zan_normal);
                tv_zan.setTextColor(getResources().getColor(R.color.text_color_gray));
                tv_zan.setText("点赞");
            }

            layout_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon, text and item are updated before the request is sent. A failed
                    // request toggles the item back.
                    int afterLikeCount = item.getLike_count();
                    //未点赞的时候
                    if (!item.isIs_like()){//点赞，点了赞+1，刷新界面
                        // Example: 3 likes, not liked yet, becomes 4 in yellow; 1 like already
                        // liked becomes 0 and shows grey "点赞".
                        afterLikeCount += 1;
                        img_zan.setImageResource(R.drawable.icon_zan);
                        tv_zan.setText(afterLikeCount+"");
                        tv_zan.setTextColor(getResources().getColor(R.color.text_color_yellow));

                        item.setIs_like(true);

                        //点了 想取消
                    }else {

                        afterLikeCount -= 1;

                        if (afterLikeCount > 0){
                            img_zan.setImageResource(R.drawable.icon_zan_normal);
                            tv_zan.setText(afterLikeCount+"");
                            tv_zan.setTextColor(getResources().getColor(R.color.text_color_gray));
                        }else {
                            img_zan.setImageResource(R.drawable.icon_zan_normal);
                            tv_zan.setTextColor(getResources().getColor(R.color.text_color_gray));
                            tv_zan.setText("点赞");
                        }

                        item.setIs_like(false);
                    }
                    item.setLike_count(afterLikeCount);
                    // The same request is sent for like and unlike; the server side decides which
                    // one applies.
                    like(item.getId());//触发点赞接口

                }
            });
//底部
            HorizontalListView list_brands = (HorizontalListView) holder.getView(R.id.list_brands);
            // Brand tags appear only when the item has at least one brand.
            if (item.getBrands() != null && item.getBrands().size() > 0){
                list_brands.setVisibility(View.VISIBLE);

                // The convert parameter item is a brand and hides the outer resource item inside
                // this method.
                QuickAdapter<CustomModel2> brandsAdapter = new QuickAdapter<CustomModel2>(mContext, R.layout.layout_vehicleresource_item_bottomattribute) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, CustomModel2 item) {
                        helper.setText(R.id.textview_tag,item.getName());
                    }
                };

                brandsAdapter.addAll(item.getBrands());
                list_brands.setAdapter(brandsAdapter);
            }else {
                list_brands.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends the like toggle for one resource; the UI has already been changed by the caller.
     */
    private void like(String resource_id){
        HashMap<String,String> reqMap = new HashMap<>();
        reqMap.put("","");

        // The success body is ignored because the optimistic change already stands.
        VolleyManager.newInstance().GsonPostRequest(TAG, reqMap,"https://client.example/ucenter/resources/" + resource_id + "/like",
                com.alibaba.fastjson.JSONObject.class, new Response.Listener<com.alibaba.fastjson.JSONObject>() {
                    @Override
                    public void onResponse(com.alibaba.fastjson.JSONObject response) {

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Rollback finds the item by id in the whole loaded list and applies the
                        // opposite change. Example: after a like (true, 4) it becomes (false, 3);
                        // after an unlike (false, 0) it becomes (true, 1).
                        for (ResourcesItem item : mDataAdapter.getDataList()) {
                            if (resource_id.equals(item.getId())) {
                                item.setLike_count(item.isIs_like() ? item.getLike_count() - 1 : item.getLike_count() + 1);
                                item.setIs_like(!item.isIs_like());
                            }
                        }
                        // Redraws every row, since the position of the changed item is not
                        // tracked.
                        mDataAdapter.notifyDataSetChanged();
                        com.mic.etoast2.Toast.makeText(MyResourcesActivity.this, "点赞失败", com.mic.etoast2.Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (1 == requestCode){
            // The 1s delay comes before the refresh that handler message 1 starts.
            handler.sendEmptyMessageDelayed(1,1000);
        }

    }
}
