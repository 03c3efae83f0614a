/*
 * Shows a wallet screen: the account totals at the top, and below them a paged list of trades for
 * one chosen month, with pull-to-refresh, load-more and tap-to-open-detail. onResume fetches the
 * totals and calls onRefresh. onRefresh resets paging, bumps mRequestGen, clears the list and
 * calls loadData for page 1. Each good response appends rows through addItems, which advances
 * m_PageNo and mCurrentCounter, and load-more keeps calling loadData until mCurrentCounter reaches
 * TOTAL_COUNTER from the server's paging block. mDate picks the month, so changing it in the
 * picker starts a fresh onRefresh.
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.github.jdsjlzx.ItemDecoration.LuDividerDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.mic.etoast2.Toast;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.adapter.ListBaseAdapter;
import com.ralmevio.koudai1.adapter.SuperViewHolder;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.WalletInfo;
import com.ralmevio.koudai1.model.WalletTrade;
import com.ralmevio.koudai1.utils.Logg;
import com.ralmevio.koudai1.utils.TimeUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyWalletActivity extends BaseFragmentActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "MyWalletActivity";

    @BindView(R.id.layout_back)
    LinearLayout layout_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_header_right)
    TextView tv_header_right;

    @BindView(R.id.layout_swiperefresh)
    SwipeRefreshLayout layout_swiperefresh;
    @BindView(R.id.lurecylerview)
    LuRecyclerView lurecylerview;

    @BindView(R.id.tv_wallet_price)
    TextView tv_wallet_price;
    @BindView(R.id.tv_wallet_usable)
    TextView tv_wallet_usable;
    @BindView(R.id.tv_wallet_unusable)
    TextView tv_wallet_unusable;

    @BindView(R.id.tv_tixian)
    TextView tv_tixian;

    @BindView(R.id.tv_wallet_date)
    TextView tv_wallet_date;


    /**
     * Built in onCreate with the pattern ",##0.00", so amounts get digit grouping and exactly two
     * decimals: 1234.5 becomes "1,234.50" and 0 becomes "0.00". Used by the header labels and by
     * every list row.
     */
    private DecimalFormat format;

    /**
     * Last account details parsed by getWalletInfo. It stays null until the first successful
     * response, and onClick treats null as not locked.
     */
    private WalletInfo mWalletInfo;
    /**
     * Next page to request. onRefresh resets it to 1 and only addItems advances it, so a page that
     * comes back empty is requested again on the next load.
     */
    private int m_PageNo = 1;
    /**
     * Total trade count from the server's paging block; load-more stops once mCurrentCounter
     * reaches it. onRefresh leaves it unchanged until the new first page replaces it.
     */
    private int TOTAL_COUNTER = 0;
    /**
     * Number of rows loaded so far for the current month; compared with TOTAL_COUNTER on every
     * load-more.
     */
    private int mCurrentCounter = 0;
    /**
     * Bumped by onRefresh. Responses to requests sent before the latest refresh are ignored.
     */
    private int mRequestGen = 0;


    private DataAdapter mDataAdapter = null;
    private LuRecyclerViewAdapter mLuRecyclerViewAdapter = null;

    private Calendar calendar;
    /**
     * Any day inside the month being listed. loadData derives the month's bounds from it and does
     * nothing while it is null.
     */
    private Date mDate;
    /**
     * Two-digit month text, used only for the first date label.
     */
    private String mouth;

    /**
     * Static, so the last balance fetched by any instance stays readable from other classes after
     * the activity is gone.
     */
    public static int mBalance = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywallet);
        ButterKnife.bind(this);
        format = new DecimalFormat(",##0.00");
        layout_back.setOnClickListener(this);
        tv_header_right.setOnClickListener(this);
        tv_tixian.setOnClickListener(this);
        tv_wallet_date.setOnClickListener(this);

        calendar = Calendar.getInstance();
        mDate = calendar.getTime();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so it is shifted by one and padded: index 2 gives "03" and
        // index 9 gives "10". The label then matches the "yyyy-MM" form the picker writes later.
        if (month < 9)
            mouth = "0" + (month + 1);
        else
            mouth = String.valueOf(month + 1);
        tv_wallet_date.setText(year + "-" + mouth);
        // initView needs the bound views and creates mDataAdapter, so it must run before onResume
        // calls onRefresh.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen returns to the foreground, so both the totals and the first
        // page of trades are reloaded, for example after coming back from another screen.
        getWalletInfo();
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_header_right:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "钱包说明");
                intent.putExtra("url", "https://client.wallet-host.example/public/account/wallet_des");
                startActivity(intent);
                break;
            case R.id.tv_wallet_date:
                // The setType flags leave only the year and month columns. Choosing a value
                // replaces mDate and the label, then reloads the list for that month.
                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        mDate = date;
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
                        tv_wallet_date.setText(df.format(date));
                        // onRefresh bumps mRequestGen, so rows still arriving for the previous
                        // month are dropped.
                        onRefresh();
                    }
                })
                        .setType(new boolean[]{true, true, false, false, false, false})
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确定按钮文字
                        .setContentTextSize(18)//滚轮文字大小
                        .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                        .isCyclic(true)//是否循环滚动
                        .setSubmitColor(R.color.text_color_blue)//确定按钮文字颜色
                        .setCancelColor(R.color.text_color_blue)//取消按钮文字颜色
                        .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .isDialog(false)//是否显示为对话框样式
                        .build();
                pvTime.show();
                break;
            case R.id.tv_tixian:
                // Only a loaded wallet that is marked locked blocks the next screen, with a toast.
                // While mWalletInfo is still null, the button opens AddBankCardActivity anyway.
                if (mWalletInfo != null) {
                    if (!mWalletInfo.isIs_locked()) {
                        Intent intent_tixian = new Intent(this, AddBankCardActivity.class);
                        startActivity(intent_tixian);
                    } else
                        Toast.makeText(this, "账户已被锁定，请联系客服", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent_tixian = new Intent(this, AddBankCardActivity.class);
                    startActivity(intent_tixian);
                }
                break;
        }
    }

    /**
     * Fetches the account totals and fills the three header labels; the trade list is not touched.
     */
    private void getWalletInfo() {
        VolleyManager.newInstance().GsonGetRequest(TAG, "https://client.wallet-host.example/ucenter/account", JSONObject.class,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (jsonObject != null) {
                            try {
                                // Code 0 marks success, and any other value leaves the labels as
                                // they were. A missing Code unboxes null and throws; the catch
                                // below absorbs that, along with any parse error.
                                int Code = jsonObject.getInteger("Code");

                                if (Code == 0) {
                                    JSONObject data = jsonObject.getJSONObject("Data");
                                    mWalletInfo = JSONObject.parseObject(data.toJSONString(), WalletInfo.class);
                                    if (mWalletInfo != null) {
                                        mBalance = mWalletInfo.getBalance();
                                        // The first label shows the total amount, the second the
                                        // balance kept in mBalance, and the third the frozen part.
                                        tv_wallet_price.setText(format.format(mWalletInfo.getAmount()) + "元");
                                        tv_wallet_usable.setText(format.format(mBalance) + "元");
                                        tv_wallet_unusable.setText(format.format(mWalletInfo.getFreeze()) + "元");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Failures are only logged, and the header keeps its previous text.
                        Logg.e(TAG, volleyError.getMessage());
                    }
                });
    }

    private void initView() {
        layout_swiperefresh.setOnRefreshListener(this);
        //线性布局
        mDataAdapter = new DataAdapter(this);
        lurecylerview.setLayoutManager(new LinearLayoutManager(this));
        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(mDataAdapter);
        lurecylerview.setAdapter(mLuRecyclerViewAdapter);
        LuDividerDecoration divider = new LuDividerDecoration.Builder(this, mLuRecyclerViewAdapter)
                .setHeight(R.dimen.space_1)
                .setColorResource(R.color.line_gray3)
                .setLeftPadding(R.dimen.space_15)
                .build();
        lurecylerview.setHasFixedSize(true);
        lurecylerview.addItemDecoration(divider);

        //Item点击事件
        mLuRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The click position is used directly as an index into DataAdapter's list.
                WalletTrade item = mDataAdapter.getDataList().get(position);
                if (item != null) {
                    Class clazz;
                    String category_code = item.getCategory_code();
                    String action_code = item.getAction_code();
                    // Picks the detail screen from the trade's codes. Category "purchasing" or
                    // "owner_purchasing" with action "refund" opens
                    // TradeDetaiPurchasingInActivity, and those categories with any other action
                    // open TradeDetaiPurchasingOutActivity. "order_refund" opens
                    // TradeDetailRefundActivity, and everything else opens TradeDetailActivity.
                    // equals is called on the literals, so null codes fall through to the last
                    // case.
                    if ("owner_purchasing".equals(category_code) || "purchasing".equals(category_code)) {
                        if ("refund".equals(action_code))
                            clazz = TradeDetaiPurchasingInActivity.class;//决定退回
                        else
                            clazz = TradeDetaiPurchasingOutActivity.class;//决定购买
                    } else if ("order_refund".equals(category_code)) {
                        clazz = TradeDetailRefundActivity.class;//订单退款
                    } else {
                        clazz = TradeDetailActivity.class;//普通交易
                    }
                    // Every detail screen receives the trade id and both codes.
                    Intent intent = new Intent(MyWalletActivity.this, clazz);
                    intent.putExtra("trade_id", item.getId());
                    intent.putExtra("category_code", category_code);
                    intent.putExtra("action_code", action_code);
                    startActivity(intent);
                }
            }
        });

        //添加上拉加载监听
        lurecylerview.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Example with a server total of 25 and pages of 10, 10 and 5: mCurrentCounter
                // reaches 25, so the fourth scroll to the bottom calls setNoMore instead of
                // requesting page 4.
                if (mCurrentCounter < TOTAL_COUNTER) {
                    loadData();
                } else {
                    lurecylerview.setNoMore(true);
                }
            }
        });

        //设置网络断开重新加载监听
        lurecylerview.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                // Retries the same m_PageNo, because a failed request never reaches addItems.
                loadData();
            }
        });

        lurecylerview.setFooterViewColor(R.color.colorAccent, R.color.text_color_gray2, R.color.background_gray);
        lurecylerview.setFooterViewHint("加载中...", "已加载全部", "网络不给力，点击重试");
    }

    private void addItems(List<WalletTrade> list) {
        // Called only with a non-empty list, so each page that delivers rows moves m_PageNo one
        // ahead and grows mCurrentCounter by its size. For example, 10 rows on page 1 leave
        // m_PageNo at 2 and mCurrentCounter at 10.
        m_PageNo++;
        mDataAdapter.addAll(list);
        mCurrentCounter += list.size();
        lurecylerview.refreshComplete(10);
    }

    /***
     * 加载数据
     */
    private void loadData() {
        if (mDate != null) {
            // The two bounds for mDate's month are divided by 1000 and sent as creation_date_start
            // and creation_date_end, together with m_PageNo.
            long creation_date_start = TimeUtils.getBeginDayofMonth(mDate) / 1000;
            long creation_date_end = TimeUtils.getEndDayofMonth(mDate) / 1000;

            // Captured for each request and compared with mRequestGen in both callbacks below.
            final int requestGen = mRequestGen;
            String url = "https://client.wallet-host.example/ucenter/trades?page_index=" + m_PageNo + "&creation_date_start=" + creation_date_start + "&creation_date_end=" + creation_date_end;
            VolleyManager.newInstance().GsonGetRequest(TAG, url, JSONObject.class,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            if (requestGen != mRequestGen)
                                return;
                            // The spinner is stopped on every current response, before parsing, so
                            // a bad body still ends it.
                            if (layout_swiperefresh.isRefreshing())
                                layout_swiperefresh.setRefreshing(false);
                            if (jsonObject != null) {
                                try {
                                    int Code = jsonObject.getInteger("Code");
                                    if (Code == 0) {
                                        JSONObject data = jsonObject.getJSONObject("Data");
                                        if (data != null) {
                                            JSONObject paging = data.getJSONObject("paging");
                                            if (paging != null) {
                                                // Replaced only when the paging block is present;
                                                // otherwise the previous total still governs
                                                // load-more.
                                                TOTAL_COUNTER = paging.getInteger("total_record");
                                            }
                                            JSONArray tradesJSONArray = data.getJSONArray("trades");
                                            // An empty or missing trades array adds nothing, which
                                            // leaves m_PageNo and mCurrentCounter unchanged.
                                            if (tradesJSONArray != null && tradesJSONArray.size() > 0) {
                                                List<WalletTrade> list = JSONArray.parseArray(tradesJSONArray.toJSONString(), WalletTrade.class);
                                                if (list != null && list.size() > 0) {
                                                    addItems(list);
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Reached on every current response, including non-zero codes and
                            // parse errors, so the list's loading state always ends.
                            lurecylerview.refreshComplete(10);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            if (requestGen != mRequestGen)
                                return;
                            if (layout_swiperefresh.isRefreshing())
                                layout_swiperefresh.setRefreshing(false);
                            lurecylerview.refreshComplete(10);
                            // Registers a reload listener that calls loadData again, like the one
                            // set in initView. The page number is unchanged, so the retry requests
                            // the same page.
                            lurecylerview.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                                @Override
                                public void reload() {
                                    loadData();
                                }
                            });
                        }
                    });
        }

    }

    @Override
    public void onRefresh() {
        // The order matters: the counters are reset and mRequestGen is bumped before loadData. The
        // page-1 request therefore carries the new generation, and any older response is discarded
        // instead of being appended to the cleared list.
        m_PageNo = 1;
        mCurrentCounter = 0;
        mRequestGen++;
        layout_swiperefresh.setRefreshing(true);
        lurecylerview.setRefreshing(true);
        mDataAdapter.clear();
        loadData();
    }

    /**
     * Row adapter for trades. mDataList belongs to ListBaseAdapter; addAll fills it and clear
     * empties it.
     */
    private class DataAdapter extends ListBaseAdapter<WalletTrade> {

        public DataAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_wallet_dealrecord_item;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            WalletTrade item = mDataList.get(position);
            TextView tv_type = holder.getView(R.id.tv_type);
            TextView tv_price = holder.getView(R.id.tv_price);
            TextView tv_date = holder.getView(R.id.tv_date);
            TextView tv_status = holder.getView(R.id.tv_status);

            if (item != null) {
                String action_code = item.getAction_code();
                String category_code = item.getCategory_code();
                String amount = format.format(item.getAmount());
                // Maps action codes to a bracketed type label. For "payment_out" and "refund", a
                // category of "find_vehicle" picks a different label, and codes not listed set no
                // label.
                switch (action_code) {
                    case "deposit":
                        tv_type.setText("[充值]");
                        break;
                    case "withdraw":
                        tv_type.setText("[提现]");
                        break;
                    case "payment_in":
                        tv_type.setText("[定金收入]");
                        break;
                    case "payment_out":
                        if ("find_vehicle".equals(category_code)) {
                            tv_type.setText("[预付定金]");
                        } else
                            tv_type.setText("[支付定金]");
                        break;
                    case "refund":
                        if ("find_vehicle".equals(category_code)) {
                            tv_type.setText("[退回预付定金]");
                        } else {
                            tv_type.setText("[退款]");
                        }
                        break;
                }
                // The sign comes from is_income, not from the amount: income of 1500 shows
                // "+1,500.00", and an expense of the same size shows "-1,500.00".
                if (item.isIs_income()) {
                    tv_price.setText("+" + amount);
                } else {
                    tv_price.setText("-" + amount);
                }
                tv_date.setText(TimeUtils.getDateToString2(item.getCreation_date()));
                tv_status.setText(item.getRemark());
                // Color 0 gives gray, 1 gives tangerine, and any other value gives green.
                int color = item.getColor();
                if (color == 0)
                    tv_status.setTextColor(getResources().getColor(R.color.text_color_gray));
                else if (1 == color)
                    tv_status.setTextColor(getResources().getColor(R.color.tangerine));
                else
                    tv_status.setTextColor(getResources().getColor(android.R.color.holo_green_light));
            }
        }
    }

}
