/*
 * Shows the orders that belong to the agent order passed in the "oder_id" extra, and returns the
 * id of the tapped one. onCreate builds three number formatters, then initView connects the
 * swipe-refresh layout and LuRecyclerView to a DataAdapter and starts the first load through
 * onRefresh. onRefresh resets the page number and item count and clears the list before loadData
 * runs. A successful response is parsed into OrderChooseItem objects and passed to addItems, which
 * appends them and advances the shared paging fields. Tapping a row ends the screen with RESULT_OK
 * and the order id under "orderId".
 */
package com.ralmevio.koudai1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.adapter.ListBaseAdapter;
import com.ralmevio.koudai1.adapter.SuperViewHolder;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.OrderChooseItem;

import java.text.DecimalFormat;
import java.util.List;

public class OrderChooseActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener {


    public static final String TAG = "OrderChooseActivity";

    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_swiperefresh)
    SwipeRefreshLayout layoutSwiperefresh;
    @BindView(R.id.lurecylerview)
    LuRecyclerView lurecylerview;

    /**
     * Appended as given to the query string of every loadData request.
     */
    private String oder_id;

    private DataAdapter mDataAdapter = null;
    private LuRecyclerViewAdapter mLuRecyclerViewAdapter = null;
    /**
     * Reset to 1 by onRefresh and raised by one in each addItems call.
     */
    private int m_PageNo = 1;
    private int TOTAL_COUNTER = 0;

    /**
     * Two fixed decimals: 12.5 prints as "12.50".
     */
    private DecimalFormat mFormater;
    /**
     * Up to four decimals with trailing zeros dropped: 12.5 prints as "12.5" and 12.34567 as
     * "12.3457".
     */
    private DecimalFormat mFormater2;
    /**
     * Thousands grouping with no decimals: 1234.6 prints as "1,235".
     */
    private DecimalFormat mFormater3;

    /**
     * Counts the items appended since the last refresh; onRefresh sets it back to 0.
     */
    private int mCurrentCounter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_orderchoose);
        ButterKnife.bind(this);

        oder_id = getIntent().getStringExtra("oder_id");
        mFormater = new DecimalFormat("#0.00");
        mFormater2 = new DecimalFormat("#0.####");
        mFormater3 = new DecimalFormat(",##0");
        tvTitle.setText("选择订单");
        initView();
    }

    @OnClick({R.id.layout_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
        }

    }

    private void initView() {
        // A pull-down gesture calls onRefresh, so it goes through the same reset path as the first
        // load.
        layoutSwiperefresh.setOnRefreshListener(this);
        mDataAdapter = new DataAdapter(this);
        lurecylerview.setLayoutManager(new LinearLayoutManager(OrderChooseActivity.this));
        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(mDataAdapter);
        lurecylerview.setAdapter(mLuRecyclerViewAdapter);
        lurecylerview.setHasFixedSize(true);

        // The footer's retry calls loadData directly, without the reset that onRefresh does, so
        // any rows it returns are added below the existing ones.
        lurecylerview.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                loadData();
            }
        });

        //设置底部加载颜色
        lurecylerview.setFooterViewColor(R.color.colorAccent, R.color.text_color_gray2, R.color.background_gray);
        //设置底部加载文字提示
        lurecylerview.setFooterViewHint("加载中...", "已加载全部", "网络不给力，点击重试");

        mLuRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the adapter's own data list; a null entry is ignored and
                // the screen stays open.
                OrderChooseItem orderChooseItem = mDataAdapter.getDataList().get(position);
                if(orderChooseItem != null){
                    Intent intent = new Intent();
                    intent.putExtra("orderId", orderChooseItem.getId());
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        });

        // The first load goes through onRefresh, so the spinners start and the paging state begins
        // clean.
        onRefresh();

    }

    private void addItems(List<OrderChooseItem> list) {
        // The page number is advanced before the items are appended; refreshComplete then ends the
        // footer's loading state.
        m_PageNo++;
        mDataAdapter.addAll(list);
        mCurrentCounter += list.size();
        lurecylerview.refreshComplete(10);
    }

    @Override
    public void onRefresh() {
        m_PageNo = 1;
        mCurrentCounter = 0;
        // Both indicators are switched on here; the callbacks only turn off the swipe one.
        layoutSwiperefresh.setRefreshing(true);
        lurecylerview.setRefreshing(true);
        mDataAdapter.clear();
        loadData();
    }


    private void loadData() {
        VolleyManager.newInstance().GsonGetRequest(TAG, "https://client.app.example/ucenter/order_payment/orders?agent_order_id=" + oder_id, JSONObject.class,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        if (layoutSwiperefresh.isRefreshing()) {
                            layoutSwiperefresh.setRefreshing(false);
                        }

                        if (response != null) {
                            try {
                                // The response is parsed again from its text. If "Code" or "Data"
                                // is missing, an exception is thrown in this block and is only
                                // printed, which skips every list update below.
                                JSONObject jsonObject = JSONObject.parseObject(response.toString());
                                int code = jsonObject.getInteger("Code");
                                if (code == 0) {
                                    JSONObject dataObj = jsonObject.getJSONObject("Data");
                                    JSONArray array = dataObj.getJSONArray("orders");
                                    // An empty or missing "orders" array marks the list as fully
                                    // loaded rather than adding rows.
                                    if (array != null && array.size() > 0) {
                                        List<OrderChooseItem> items = JSONArray.parseArray(array.toJSONString(), OrderChooseItem.class);
                                        addItems(items);

                                    } else {
                                        lurecylerview.setNoMore(true);
                                    }
                                } else {
                                    // A non-zero Code ends the loading state and adds nothing.
                                    lurecylerview.refreshComplete(10);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (layoutSwiperefresh.isRefreshing()) {
                            layoutSwiperefresh.setRefreshing(false);
                        }
                        // A network failure shows the retry footer; tapping it loads again.
                        lurecylerview.refreshComplete(10);
                        // Registers the same reload behaviour that initView set up.
                        lurecylerview.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                            @Override
                            public void reload() {
                                loadData();
                            }
                        });

                    }
                });
    }


    /**
     * Binds each OrderChooseItem in the adapter's mDataList to a layout_orderchoose_item row,
     * using the activity's formatters for prices and the deposit.
     */
    private class DataAdapter extends ListBaseAdapter<OrderChooseItem> {

        public DataAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_orderchoose_item;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            OrderChooseItem item = mDataList.get(position);
            TextView tv_vehicletitle = (TextView) holder.getView(R.id.tv_vehicletitle);
            TextView tv_guideprice = (TextView) holder.getView(R.id.tv_guideprice);
            TextView tv_colors = (TextView) holder.getView(R.id.tv_colors);
            TextView tv_countprice = (TextView) holder.getView(R.id.tv_countprice);
            TextView tv_downpayment = (TextView) holder.getView(R.id.tv_downpayment);
            TextView tv_userinfo = (TextView) holder.getView(R.id.tv_userinfo);
            // A null item leaves the recycled row's earlier text in place.
            if (item != null) {
                tv_vehicletitle.setText(item.getTitle());
                tv_guideprice.setText("指导价：" + mFormater.format(item.getGuide_price()) + "万");
                tv_colors.setText(item.getOutside_color_name() + "/" + item.getInside_color_name());
                // With quantity 2 and price 12.5 this reads "共2辆, 成交单价 12.5万".
                tv_countprice.setText("共" + item.getQuantity() + "辆, 成交单价 " + mFormater2.format(item.getPrice()) + "万");
                tv_downpayment.setText("定金总额 " + mFormater3.format(item.getPrepayment()) + "元");
                OrderChooseItem.Buyer buyer = item.getBuyer();
                // When buyer is null, tv_userinfo is cleared.
                if (buyer != null) {
                    // The buyer line is "name company-city", with a space after the name and a
                    // hyphen before the city.
                    tv_userinfo.setText(buyer.getName() + " " + buyer.getCompany_short_name() + "-" + buyer.getCity_name());
                } else {
                    tv_userinfo.setText("");
                }

            }

        }
    }
}
