/*
 * Shows the user's quotations as a paged list with pull-to-refresh and load-more, and each row
 * opens a vehicle detail screen. onRefresh resets paging, clears the adapter and calls loadData,
 * which requests page m_PageNo. A successful response stores the total record count and passes the
 * parsed items to addItems, which advances the page and the loaded count. The load-more listener
 * compares that count with the total to decide between another request and the end marker. A
 * broadcast with action "updateMyQuotationFragment" triggers the same refresh; it is registered in
 * onActivityCreated and unregistered in onDestroyView.
 */
package com.ralmevio.koudai1.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.activity.DepositVehicleDetailActivity;
import com.ralmevio.koudai1.activity.FindVehicleDetailActivity;
import com.ralmevio.koudai1.adapter.ListBaseAdapter;
import com.ralmevio.koudai1.adapter.SuperViewHolder;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.MyQuotationsItem;
import com.ralmevio.koudai1.model.Prepayment;
import com.ralmevio.koudai1.ui.glide.GlideUtil;
import com.ralmevio.koudai1.utils.OtherUtils;
import com.ralmevio.koudai1.utils.TimeUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * @描述: 我的报价
 */
public class MyQuotationFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "MyQuotationFragment";

    @BindView(R.id.layout_swiperefresh)
    SwipeRefreshLayout layoutSwiperefresh;
    @BindView(R.id.lurecylerview)
    LuRecyclerView lurecylerview;
    private Unbinder unbinder;

    private Context mContext;

    private BroadcastReceiver broadcastReceiver;
    /**
     * Next page to request. It starts at 1, and only addItems advances it, after a non-empty page
     * arrives, so a failed or empty request leaves it on the same page.
     */
    private int m_PageNo = 1; //当前页
    /**
     * Set from paging.total_record on each successful response, and left unchanged when the
     * response has no paging block.
     */
    private int TOTAL_COUNTER = 0; //总记录数
    /**
     * Count of items added since the last refresh, which the load-more listener compares against
     * TOTAL_COUNTER.
     */
    private int mCurrentCounter = 0;
    private DecimalFormat mFormater; //数据格式化
    private DataAdapter mDataAdapter = null; //适配器
    private LuRecyclerViewAdapter mLuRecyclerViewAdapter = null; //LuRecyclerView适配器

    public static MyQuotationFragment newInstance() {
        MyQuotationFragment fragment = new MyQuotationFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //绑定布局
        View view = inflater.inflate(R.layout.layout_lurecyclerview2, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The receiver is registered with this context, so onDestroyView must unregister it
        // through the same object.
        this.mContext = getActivity();
        this.mFormater = new DecimalFormat("#0.00");
        // Any broadcast matching the filter below reloads the list from page 1 through onRefresh.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onRefresh(); //刷新数据
            }
        };
        IntentFilter filterIntent = new IntentFilter();
        filterIntent.addAction("updateMyQuotationFragment");
        this.mContext.registerReceiver(broadcastReceiver, filterIntent);
        // initView ends by calling onRefresh, so the first page is requested as soon as the
        // activity is created.
        initView();
    }


    /**
     * 初始化view
     */
    private void initView() {

        layoutSwiperefresh.setOnRefreshListener(this);
        this.mDataAdapter = new DataAdapter(mContext); //适配器
        this.lurecylerview.setLayoutManager(new LinearLayoutManager(mContext)); //设置布局管理器
        this.mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(mDataAdapter);
        this.lurecylerview.setAdapter(mLuRecyclerViewAdapter); //设置适配器
        this.lurecylerview.setHasFixedSize(true);
        this.lurecylerview.setOnLoadMoreListener(new OnLoadMoreListener() { //绑定滚动监听回调
            @Override
            public void onLoadMore() {
                // Example: with 20 items loaded and a total of 25, another page is requested; at
                // 25 of 25 the footer switches to no-more. TOTAL_COUNTER is 0 until a response
                // sets it, so a load-more before then ends at once.
                if (mCurrentCounter < TOTAL_COUNTER) {
                    // loading more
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
                loadData();
            }
        });

        lurecylerview.setFooterViewColor(R.color.colorAccent, R.color.text_color_gray2, R.color.background_gray); //设置加载分页显示文字颜色
        lurecylerview.setFooterViewHint("加载中...", "已加载全部", "网络不给力，点击重试"); //设置加载分页显示文字

        //添加点击事件
        mLuRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked position is used directly as an index into the data adapter's list.
                MyQuotationsItem item = mDataAdapter.getDataList().get(position);
                if (item != null) {
                    Intent intent;
                    // Ordinary quotations open the find-vehicle detail with fromType 1, and
                    // prepaid ones open the deposit detail; both receive the item id as find_id.
                    if (!item.isIs_prepayment()) {
                        intent = new Intent(mContext, FindVehicleDetailActivity.class);
                        intent.putExtra("fromType", 1); //我的报价/车源来源
                    } else {
                        intent = new Intent(mContext, DepositVehicleDetailActivity.class);
                    }
                    intent.putExtra("find_id", item.getId());
                    startActivity(intent);
                }
            }
        });


        onRefresh(); //加载数据
    }

    //添加分页数据
    private void addItems(List<MyQuotationsItem> list) {
        // Only called with a non-empty list; advancing the page here makes the next loadData ask
        // for the following page.
        m_PageNo++;
        mDataAdapter.addAll(list);
        mCurrentCounter += list.size();
        lurecylerview.refreshComplete(10);
    }


    //下拉刷新回调
    @Override
    public void onRefresh() {
        // Paging state and the adapter's list are reset before the request, so the first page's
        // items replace the old ones instead of following them.
        m_PageNo = 1; //当前页
        mCurrentCounter = 0;
        layoutSwiperefresh.setRefreshing(true); //动画
        lurecylerview.setRefreshing(true); //防止下拉刷新的时候还可以上拉加载
        mDataAdapter.clear();
        loadData();
    }

    //获取数据
    private void loadData() {
        String url = "https://client.app.example/ucenter/find_vehicle/quotations?page_index=" + m_PageNo;
        VolleyManager.newInstance().GsonGetRequest(TAG, url, JSONObject.class,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject orgJSONObject) {
                        // ButterKnife's unbind sets the bound views to null, so a response that
                        // arrives after onDestroyView finds a null layout and is dropped.
                        if (layoutSwiperefresh == null) return;
                        if (layoutSwiperefresh.isRefreshing()) {
                            layoutSwiperefresh.setRefreshing(false);
                        }
                        if (orgJSONObject != null) {
                            try {
                                JSONObject jsonObject = JSONObject.parseObject(orgJSONObject.toString());
                                // Unboxing a missing Code into int throws, and so does reading
                                // from a missing Data object below; both land in the catch, which
                                // closes the footer's loading state.
                                int code = jsonObject.getInteger("Code");
                                if (code == 0) {
                                    //返回数据data
                                    JSONObject data = jsonObject.getJSONObject("Data");
                                    //分页信息
                                    JSONObject paging = data.getJSONObject("paging");
                                    if (paging != null) {
                                        TOTAL_COUNTER = paging.getInteger("total_record"); //得到总记录数
                                    }
                                    //返回数据data -> quotations
                                    JSONArray quotations = data.getJSONArray("quotations");
                                    // An empty or absent quotations array marks the end of the
                                    // list instead of adding nothing.
                                    if (quotations != null && quotations.size() > 0) {
                                        List<MyQuotationsItem> list = JSONArray.parseArray(quotations.toJSONString(), MyQuotationsItem.class);
                                        addItems(list); //添加分页数据
                                    } else {
                                        lurecylerview.setNoMore(true);
                                    }
                                } else {
                                    // A non-zero Code ends the loading state without adding items
                                    // or advancing the page.
                                    lurecylerview.refreshComplete(10);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                lurecylerview.refreshComplete(10);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (layoutSwiperefresh == null) return;
                        if (layoutSwiperefresh.isRefreshing()) {
                            layoutSwiperefresh.setRefreshing(false);
                        }
                        // A failed request shows the footer's retry, which loads the same page.
                        lurecylerview.refreshComplete(10);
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
     * 适配器
     */
    private class DataAdapter extends ListBaseAdapter<MyQuotationsItem> {

        public DataAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_myquotations_item;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            MyQuotationsItem item = mDataList.get(position);
            RelativeLayout layout_downpayment = holder.getView(R.id.layout_downpayment);
            TextView tv_downpayment = holder.getView(R.id.tv_downpayment);

            ImageView img_brand = holder.getView(R.id.img_brand);
            TextView tv_vehicletitle = holder.getView(R.id.tv_vehicletitle);
            TextView tv_time = holder.getView(R.id.tv_time);
            TextView tv_remark = holder.getView(R.id.tv_remark);
            TextView tv_myquotation = holder.getView(R.id.tv_myquotation);
            TextView tv_status = holder.getView(R.id.tv_status);
            if (item != null) {
                Prepayment prepayment = item.getPrepayment();
                // Ordinary quotations take time and colours from the item itself. Prepaid ones
                // take amount, payment date, colours and city from the prepayment object, and
                // leave time and remark untouched when that object is null.
                if (!item.isIs_prepayment()) {
                    layout_downpayment.setVisibility(View.GONE); //隐藏"预付定金"
                    tv_time.setText(TimeUtils.formartTime(item.getLast_modified_date()));
                    // Example: outside colour "White", inside "Black" and remark "stock" give
                    // "White/Black stock"; an empty remark leaves "White/Black".
                    String remarks = item.getOutside_color().getName() + "/" + item.getInside_color().getName();
                    if (!TextUtils.isEmpty(item.getRemark())) {
                        remarks += " " + item.getRemark();
                    }
                    tv_remark.setText(remarks);
                } else {
                    layout_downpayment.setVisibility(View.VISIBLE); //显示"预付定金"
                    if (prepayment != null) {
                        tv_downpayment.setText("预付定金 " + prepayment.getAmount() + "元");
                        tv_time.setText(TimeUtils.formartTime(prepayment.getPayment_date()));
                    }
                    if (prepayment != null) {
                        StringBuffer sb_colors = new StringBuffer();
                        //外观颜色
                        if (!prepayment.isIs_custom_outside()) {
                            sb_colors.append(prepayment.getOutside_color().getName());
                        } else {
                            sb_colors.append(prepayment.getCustom_outside());
                        }
                        //内饰颜色
                        if (!prepayment.isIs_custom_inside()) {
                            sb_colors.append("/");
                            sb_colors.append(prepayment.getInside_color().getName());
                        } else {
                            sb_colors.append("/");
                            sb_colors.append(prepayment.getCustom_inside());
                        }
                        //颜色和城市
                        tv_remark.setText(sb_colors.toString() + ", 卖" + prepayment.getCity().getName());
                    }
                }

                //品牌图标
                GlideUtil.setImg_Small(mContext, item.getBrand_icon(), img_brand);

                //车型标题和指导价
                String guidePrice = mFormater.format(item.getVehicle_price() / 10000).replace(".", "");
                // Line breaks are removed and non-breaking spaces become plain spaces before runs
                // of spaces are collapsed.
                String title = item.getVehicle_title().replace("\n", "").replace("\u00a0", " ");
                // Each pass shortens runs of spaces. For example, "A    B" becomes "A  B" and then
                // "A B", and the loop stops once no double space remains.
                while (title.indexOf("  ") >= 0) {
                    title = title.replace("  ", " ");
                }
                if (prepayment != null) {
                    // A custom title that contains "#" is shown with each "#" turned into a space
                    // and without the guide price. Every other case appends the guide price after
                    // a space.
                    if (prepayment.isIs_custom_title() && title.contains("#")) {
                        tv_vehicletitle.setText(title.replace("#", " "));
                    } else {
                        tv_vehicletitle.setText(title + " " + guidePrice);
                    }
                } else {
                    tv_vehicletitle.setText(title + " " + guidePrice);
                }

                //报价
                tv_myquotation.setText(OtherUtils.formatPrice4(item.getQuotation_price()) + "万");

                // Unfinished quotations show the searching status in blue, and finished ones show
                // the ended status in grey.
                if (!item.isIs_finished()) {
                    tv_status.setText("寻车中");
                    tv_status.setTextColor(getResources().getColor(R.color.light_blue5));
                } else {
                    tv_status.setText("已结束");
                    tv_status.setTextColor(getResources().getColor(R.color.text_color_gray));
                }

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null. After the receiver is removed, broadcasts no
        // longer reach onRefresh, which uses those views without a null check.
        unbinder.unbind();
        mContext.unregisterReceiver(broadcastReceiver);
    }

}
