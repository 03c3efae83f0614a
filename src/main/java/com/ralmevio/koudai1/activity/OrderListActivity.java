/*
 * Shows the user's orders as a paged list. onCreate wires the back button, pull-to-refresh,
 * load-more and item clicks, then calls onRefresh to load the first page. onRefresh resets the
 * page counter, bumps a load generation and empties the adapter, and then loadData requests the
 * current page. Each good reply appends its orders, advances the page and stores the server's
 * total, which tells load-more when to stop. Replies tagged with an older generation are ignored,
 * and tapping a row opens a deal screen chosen from the order status and the user's inside flag.
 */
package com.ralmevio.koudai1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.ralmevio.koudai1.common.AppContext;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.adapter.ListBaseAdapter;
import com.ralmevio.koudai1.adapter.SuperViewHolder;
import com.ralmevio.koudai1.http.HttpCommon;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.OrderDetailInfo;
import com.ralmevio.koudai1.model.OrderItem;
import com.ralmevio.koudai1.utils.OtherUtils;

import java.util.List;

/**
 * 我的订单：分页列表，下拉刷新，点击进入订单详情
 */
public class OrderListActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "OrderListActivity";

    private SwipeRefreshLayout layoutSwiperefresh;
    private LuRecyclerView lurecylerview;
    private DataAdapter mDataAdapter;
    /**
     * Next page to request, starting at 1. Only a successful reply advances it, so after a failed
     * or rejected load the same page is asked for again.
     */
    private int m_PageNo = 1;
    /**
     * Total order count from the reply's paging block. Load-more keeps fetching while the adapter
     * holds fewer items than this.
     */
    private int TOTAL_COUNTER = 0;
    /**
     * Counts refreshes. Each request remembers the value it started under and discards its reply
     * if a refresh has happened since.
     */
    private int m_LoadGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ((TextView) findViewById(R.id.tv_title)).setText("我的订单");
        findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layoutSwiperefresh = (SwipeRefreshLayout) findViewById(R.id.layout_swiperefresh);
        lurecylerview = (LuRecyclerView) findViewById(R.id.lurecylerview);
        layoutSwiperefresh.setOnRefreshListener(this);
        mDataAdapter = new DataAdapter(this);
        lurecylerview.setLayoutManager(new LinearLayoutManager(this));
        LuRecyclerViewAdapter luAdapter = new LuRecyclerViewAdapter(mDataAdapter);
        lurecylerview.setAdapter(luAdapter);
        lurecylerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // For example, with 20 orders shown of 35 the next page is requested, while with
                // 35 of 35 the list is marked as having no more.
                if (mDataAdapter.getDataList().size() < TOTAL_COUNTER) {
                    loadData();
                } else {
                    lurecylerview.setNoMore(true);
                }
            }
        });
        luAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // As ChatFragment opens a deal: OrderDealActivity before payment or for a dealer, else the inside staff's screen.
                OrderDetailInfo info = mDataAdapter.getDataList().get(position).getInfo();
                String code = info.getOrder_status_code();
                // Example: for an inside user, status "paymented" gives true and opens
                // OrderDealDebitActivity, while "waiting" or "unpayment" gives false for any user.
                boolean debit = !"waiting".equals(code) && !"unpayment".equals(code) && AppContext.getInstance().getLoginUser().isIs_inside();
                Intent intent = new Intent(OrderListActivity.this, debit ? OrderDealDebitActivity.class : OrderDealActivity.class);
                intent.putExtra("order_id", info.getOrder_id());
                intent.putExtra("isFromOrderList", true);
                startActivity(intent);
            }
        });
        // Runs last, once the listeners and the adapter are in place. It starts generation 1 and
        // requests page 1.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The page reset, the generation bump and the clear all happen before the request. For
        // example, if page 3 is still pending when the user pulls down, it belongs to generation 1
        // and the refresh moves to 2, so its reply cannot append to the emptied list or advance
        // the page.
        m_PageNo = 1;
        m_LoadGeneration++;
        mDataAdapter.clear();
        loadData();
    }

    private void loadData() {
        // Captured per request so both callbacks can tell whether a later refresh has replaced
        // this load.
        final int generation = m_LoadGeneration;
        VolleyManager.newInstance().GsonGetRequest(TAG, HttpCommon.orders + "?page_index=" + m_PageNo, JSONObject.class,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // The reply is stale, so the spinner and the list are left to the newer
                        // request.
                        if (generation != m_LoadGeneration) {
                            return;
                        }
                        layoutSwiperefresh.setRefreshing(false);
                        // Code 0 means success. Any other code ends the load with zero new rows
                        // and leaves m_PageNo unchanged.
                        if (jsonObject.getInteger("Code") == 0) {
                            JSONObject data = jsonObject.getJSONObject("Data");
                            TOTAL_COUNTER = data.getJSONObject("paging").getInteger("total_record");
                            List<OrderItem> list = JSONArray.parseArray(data.getJSONArray("orders").toJSONString(), OrderItem.class);
                            // Advanced only here, after a good page, so the next loadData asks for
                            // the following page.
                            m_PageNo++;
                            mDataAdapter.addAll(list);
                            // Ends the list's loading state with the number of rows just added.
                            lurecylerview.refreshComplete(list.size());
                        } else {
                            lurecylerview.refreshComplete(0);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (generation != m_LoadGeneration) {
                            return;
                        }
                        layoutSwiperefresh.setRefreshing(false);
                        lurecylerview.refreshComplete(0);
                        // reload calls loadData with the unchanged page number, under whatever
                        // generation is current at that moment.
                        lurecylerview.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                            @Override
                            public void reload() {
                                loadData();
                            }
                        });
                    }
                });
    }

    private class DataAdapter extends ListBaseAdapter<OrderItem> {
        DataAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_order_item;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            OrderItem item = mDataList.get(position);
            OrderDetailInfo info = item.getInfo();
            TextView tv_title = holder.getView(R.id.tv_title);
            TextView tv_amount = holder.getView(R.id.tv_amount);
            // The title comes from the item's detail part, while the amount and status come from
            // its info part. is_closed is checked before the status code, so a closed "finished"
            // order shows the cancelled image. Any code not listed, "waiting" included, falls
            // through to the waiting image.
            ImageView img_status = holder.getView(R.id.img_status);
            tv_title.setText(item.getDetail().getTitle());
            // The amount is the formatPrice4 result with "万" appended.
            tv_amount.setText(OtherUtils.formatPrice4(info.getAmount()) + "万");
            // The status images of the order screens (OrderDealDebitActivity).
            img_status.setImageResource(info.isIs_closed() ? R.drawable.img_status_ordercancle
                    : "unpayment".equals(info.getOrder_status_code()) ? R.drawable.img_status_unpayment
                    : "paymented".equals(info.getOrder_status_code()) ? R.drawable.img_status_paymented
                    : "delivered".equals(info.getOrder_status_code()) ? R.drawable.img_status_delivered
                    : "finished".equals(info.getOrder_status_code()) ? R.drawable.img_status_finished
                    : R.drawable.img_status_waiting);
        }
    }
}
