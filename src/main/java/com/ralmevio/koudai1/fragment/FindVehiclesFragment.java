/*
 * Shows a paged list of vehicle-finding messages in a pull-to-refresh list and reloads it when a
 * matching broadcast arrives. onActivityCreated registers the receiver and calls initView, which
 * sets up the adapter and listeners and then calls onRefresh. onRefresh resets the page and count,
 * clears the rows and calls loadData. A successful response goes to addItems, which appends rows
 * and moves to the next page. Load-more compares the loaded count with the server's total. Each
 * row's look and its quote button depend on whether the item is a prepayment and on the login
 * user's approval status.
 */
package com.ralmevio.koudai1.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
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
import com.kongzue.dialog.v2.SelectDialog;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.activity.ApproveActivity;
import com.ralmevio.koudai1.activity.DepositVehicleDetailActivity;
import com.ralmevio.koudai1.activity.FindVehicleDetailActivity;
import com.ralmevio.koudai1.activity.QuotationActivity;
import com.ralmevio.koudai1.activity.QuotationVehicleActivity;
import com.ralmevio.koudai1.adapter.ListBaseAdapter;
import com.ralmevio.koudai1.adapter.SuperViewHolder;
import com.ralmevio.koudai1.common.AppContext;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.FindUser;
import com.ralmevio.koudai1.model.FindVehiclesItem;
import com.ralmevio.koudai1.model.Prepayment;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.ui.glide.GlideUtil;
import com.ralmevio.koudai1.utils.TimeUtils;

import java.text.DecimalFormat;
import java.util.List;

// 寻车信息

public class FindVehiclesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = FindVehiclesFragment.class.getSimpleName();
    @BindView(R.id.layout_swiperefresh)
    SwipeRefreshLayout layoutSwiperefresh;
    @BindView(R.id.lurecylerview)
    LuRecyclerView lurecylerview;
    private Unbinder unbinder;
    private Context mContext;
    private User mUser;
    /**
     * The 1-based page index sent as page_index. onRefresh sets it back to 1, and only addItems
     * moves it on, so a failed or empty response leaves the same page to be requested again.
     */
    private int m_PageNo = 1;
    /**
     * The total record count from the last response's paging block. Load-more compares it with
     * mCurrentCounter, and a response without paging keeps the previous value.
     */
    private int TOTAL_COUNTER = 0;
    /**
     * The number of rows added since the last refresh, summed from each page's list size in
     * addItems.
     */
    private int mCurrentCounter = 0;
    private DataAdapter mDataAdapter = null;
    private DecimalFormat mFormater, mFormater2;
    private BroadcastReceiver broadcastReceiver;
    private LuRecyclerViewAdapter mLuRecyclerViewAdapter = null;
    private double mGuidePrice;
    private String mFindId;

    public static FindVehiclesFragment newInstance() {
        FindVehiclesFragment fragment = new FindVehiclesFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_lurecyclerview2, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        mUser = AppContext.getInstance().getLoginUser();
        mFormater = new DecimalFormat("#0.00");
        mFormater2 = new DecimalFormat("#0.####");
        // Any broadcast with the action registered below triggers a full reload from page 1.
        this.broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onRefresh();
            }
        };
        IntentFilter filterIntent = new IntentFilter();
        filterIntent.addAction("updateFindVehiclesFragment");
        // Registered on the activity context here and unregistered in onDestroyView, so the two
        // calls must stay paired.
        mContext.registerReceiver(broadcastReceiver, filterIntent);
        initView();
    }

    private void initView() {
        layoutSwiperefresh.setOnRefreshListener(this);
        mDataAdapter = new DataAdapter(mContext);
        lurecylerview.setLayoutManager(new LinearLayoutManager(mContext));
        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(mDataAdapter);
        lurecylerview.setAdapter(mLuRecyclerViewAdapter);
        lurecylerview.setHasFixedSize(true);
        lurecylerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Fetches the current m_PageNo only while fewer rows are loaded than the server
                // reported. For example, with total_record 25 and 20 rows loaded, the next page is
                // requested. With 25 of 25 loaded, the footer shows the no-more hint instead.
                if (mCurrentCounter < TOTAL_COUNTER) {
                    FindVehiclesFragment.this.loadData();
                } else {
                    lurecylerview.setNoMore(true);
                }
            }
        });
        // The footer's retry requests the same page again, because m_PageNo only moves on after a
        // page succeeds.
        lurecylerview.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                loadData();
            }
        });
        lurecylerview.setFooterViewColor(R.color.colorAccent, R.color.text_color_gray2, R.color.background_gray);
        lurecylerview.setFooterViewHint("加载中...", "已加载全部", "网络不给力，点击重试");
        mLuRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                FindVehiclesItem item = mDataAdapter.getDataList().get(position);
                if (item != null) {
                    Intent intent;
                    // Ordinary requests open the detail screen with fromType 0, and prepayment
                    // requests open the deposit detail screen. Both screens receive the item's id
                    // as find_id.
                    if (!item.isIs_prepayment()) {
                        intent = new Intent(mContext, FindVehicleDetailActivity.class);
                        intent.putExtra("fromType", 0);
                    } else {
                        intent = new Intent(mContext, DepositVehicleDetailActivity.class);
                    }
                    intent.putExtra("find_id", item.getId());
                    startActivity(intent);
                }
            }
        });
        // Triggers the first load once the list and its listeners are in place.
        onRefresh();
    }

    /**
     * m_PageNo moves on only here, after rows for the current page have arrived, so the next
     * loadData asks for the following page. refreshComplete(10) ends the list's loading state.
     */
    private void addItems(List<FindVehiclesItem> list) {
        m_PageNo++;
        mDataAdapter.addAll(list);
        mCurrentCounter += list.size();
        lurecylerview.refreshComplete(10);
    }

    @Override
    public void onRefresh() {
        // The counters are reset and the adapter cleared before loadData, so page 1 is appended to
        // an empty list and mCurrentCounter counts from zero.
        m_PageNo = 1;
        mCurrentCounter = 0;
        layoutSwiperefresh.setRefreshing(true);
        lurecylerview.setRefreshing(true);
        mDataAdapter.clear();
        loadData();
    }

    private void loadData() {
        // The URL carries the current m_PageNo, and TAG is the request tag passed to
        // VolleyManager. Volley delivers both callbacks on the main thread.
        VolleyManager.newInstance().GsonGetRequest(TAG, "https://client.example/ucenter/find_vehicle/messages?page_index=" + m_PageNo, JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject orgJSONObject) {
                // The view binding sets this field to null in onDestroyView, so a response that
                // arrives after the view is gone returns here without touching the views.
                if (layoutSwiperefresh == null) return;
                if (layoutSwiperefresh.isRefreshing()) layoutSwiperefresh.setRefreshing(false);
                if (orgJSONObject != null) {
                    try {
                        // The response is re-parsed from its string form into a fresh fastjson
                        // object before its fields are read.
                        JSONObject jsonObject = JSONObject.parseObject(orgJSONObject.toString());
                        // A missing Code makes the Integer unboxing throw, which the catch below
                        // handles. Any code other than 0 ends the loading state without adding
                        // rows.
                        int code = jsonObject.getInteger("Code");
                        if (code == 0) {
                            JSONObject data = jsonObject.getJSONObject("Data");
                            JSONObject paging = data.getJSONObject("paging");
                            if (paging != null) {
                                TOTAL_COUNTER = paging.getInteger("total_record");
                            }
                            JSONArray messages = data.getJSONArray("messages");
                            // An empty or missing messages array marks the list as having no more
                            // items and leaves m_PageNo unchanged.
                            if (messages != null && messages.size() > 0) {
                                List<FindVehiclesItem> list = JSONArray.parseArray(messages.toJSONString(), FindVehiclesItem.class);
                                addItems(list);
                            } else {
                                lurecylerview.setNoMore(true);
                            }
                        } else {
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
            public void onErrorResponse(VolleyError volleyError) {
                if (layoutSwiperefresh == null) return;
                if (layoutSwiperefresh.isRefreshing()) layoutSwiperefresh.setRefreshing(false);
                // A network error shows the footer's retry, which loads the same page again.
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
     * Binds each FindVehiclesItem from ListBaseAdapter's mDataList to one row of the item layout.
     * The ordinary and prepayment cases fill different fields.
     */
    private class DataAdapter extends ListBaseAdapter<FindVehiclesItem> {
        public DataAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_vehilcemessages_item;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            final FindVehiclesItem findVehiclesItem = mDataList.get(position);
            RelativeLayout layout_downpayment = holder.getView(R.id.layout_downpayment);
            TextView tv_downpayment = holder.getView(R.id.tv_downpayment);
            ImageView img_brand = holder.getView(R.id.img_brand);
            final TextView tv_vehicletitle = holder.getView(R.id.tv_vehicletitle);// 车型及指导价
            TextView tv_time = holder.getView(R.id.tv_time);// 时间
            final TextView tv_remark = holder.getView(R.id.tv_remark);// 备注
            TextView tv_quotation_count = holder.getView(R.id.tv_quotation_count);// 已有x报价
            TextView tv_quotation = holder.getView(R.id.tv_quotation);// 马上报价
            TextView tv_endstr = holder.getView(R.id.tv_endstr);// 已结束 / 已报价
            TextView tv_userinfo = holder.getView(R.id.tv_userinfo);// 用户信息
            TextView tv_findinfos = holder.getView(R.id.tv_findinfos);//共寻车2次  成交2次
            ImageView img_alliance = holder.getView(R.id.img_alliance);

            // For an ordinary request, the quote screen gets the title and remark text read from
            // this row's views, so it sees the formatted strings built below. A prepayment request
            // opens its quote screen only when the user's approval status code is "approved";
            // otherwise the approval dialog is shown.
            tv_quotation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!findVehiclesItem.isIs_prepayment()) {
                        Intent intent = new Intent(mContext, QuotationActivity.class);
                        intent.putExtra("find_id", findVehiclesItem.getId());
                        intent.putExtra("vehicle_title", tv_vehicletitle.getText().toString());
                        intent.putExtra("brand_url", findVehiclesItem.getBrand_icon());
                        intent.putExtra("remarks", tv_remark.getText().toString());
                        intent.putExtra("guide_price", findVehiclesItem.getVehicle_price());
                        startActivity(intent);
                    } else {
                        if ("approved".equals(mUser.getApproved_status_code())) {
                            Intent intent = new Intent(mContext, QuotationVehicleActivity.class);
                            intent.putExtra("find_id", findVehiclesItem.getId());
                            startActivity(intent);
                        } else {
                            showApproveDialog();
                        }
                    }
                }
            });

            if (findVehiclesItem != null) {
                Prepayment prepayment = findVehiclesItem.getPrepayment();
                // In the ordinary case the remark is "outside/inside", with the free-text remark
                // appended after a space when it is not empty.
                if (!findVehiclesItem.isIs_prepayment()) {
                    layout_downpayment.setVisibility(View.GONE);
                    tv_time.setText(TimeUtils.formartTime(findVehiclesItem.getCreation_date()));
                    String remarks = findVehiclesItem.getOutside_color().getName() + "/" + findVehiclesItem.getInside_color().getName();
                    if (!TextUtils.isEmpty(findVehiclesItem.getRemark())) {
                        remarks += " " + findVehiclesItem.getRemark();
                    }
                    tv_remark.setText(remarks);
                } else {
                    layout_downpayment.setVisibility(View.VISIBLE);
                    // Each colour comes from either the preset colour's name or the custom text,
                    // depending on its is_custom flag. The row then shows "outside/inside, 卖"
                    // followed by the city name. Without a prepayment object, only the deposit
                    // block is made visible.
                    if (prepayment != null) {
                        tv_downpayment.setText("预付定金 " + prepayment.getAmount() + "元");
                        tv_time.setText(TimeUtils.formartTime(prepayment.getPayment_date()));
                        StringBuffer sb_colors = new StringBuffer();
                        if (!prepayment.isIs_custom_outside()) {
                            sb_colors.append(prepayment.getOutside_color().getName());
                        } else {
                            sb_colors.append(prepayment.getCustom_outside());
                        }
                        if (!prepayment.isIs_custom_inside()) {
                            sb_colors.append("/");
                            sb_colors.append(prepayment.getInside_color().getName());
                        } else {
                            sb_colors.append("/");
                            sb_colors.append(prepayment.getCustom_inside());
                        }
                        tv_remark.setText(sb_colors.toString() + ", 卖" + prepayment.getCity().getName());
                    }
                }

                GlideUtil.setImg_Small(mContext, findVehiclesItem.getBrand_icon(), img_brand);
                // The price is divided by 10000, formatted to two decimals, and the dot is then
                // removed. For example, 235800 gives 23.58, which becomes "2358".
                String guidePrice = mFormater.format(findVehiclesItem.getVehicle_price() / 10000.00).replace(".", "");
                // Newlines are removed and non-breaking spaces become spaces. The loop then
                // collapses runs of spaces, because one replace pass only halves a run: three
                // spaces become two in the first pass and one in the second.
                String title = findVehiclesItem.getVehicle_title().replace("\n", "").replace("\u00a0", " ");
                while (title.indexOf("  ") >= 0) {
                    title = title.replace("  ", " ");
                }
                // A custom prepayment title that contains "#" is shown with each "#" turned into a
                // space and without the price. Every other case shows the title, a space and the
                // price digits.
                if (prepayment != null) {
                    if (prepayment.isIs_custom_title() && title.contains("#")) {
                        tv_vehicletitle.setText(title.replace("#", " "));
                    } else {
                        tv_vehicletitle.setText(title + " " + guidePrice);
                    }
                } else {
                    tv_vehicletitle.setText(title + " " + guidePrice);
                }
                String quotationCount = findVehiclesItem.getQuotation_count() + "人";
                tv_quotation_count.setText(quotationCount);

                FindUser findUser = findVehiclesItem.getFind_user();
                if (findUser != null) {
                    // The alliance badge is shown only when is_alliance equals 1, and it is hidden
                    // for any other value.
                    if (1 == findUser.getIs_alliance()) {
                        img_alliance.setVisibility(View.VISIBLE);
                    } else {
                        img_alliance.setVisibility(View.GONE);
                    }
                    // Ordinary requests show the poster's real name, company short name and city.
                    // Prepayment requests show only the city inside a "来自[...]的寻车消息" message.
                    if (!findVehiclesItem.isIs_prepayment())
                        tv_userinfo.setText(findUser.getRealname() + " " + findUser.getCompany_short_name() + " " + findUser.getCity_name());
                    else
                        tv_userinfo.setText("来自[" + findUser.getCity_name() + "]的寻车消息");
                    tv_findinfos.setText("共寻车" + findUser.getFind_count() + "次 成交" + findUser.getOrder_count() + "次");
                }

                // A finished item shows 已结束. An open item it has quoted shows 已报价. An open item
                // not yet quoted shows the quote button instead.
                if (!findVehiclesItem.isIs_finished()) {
                    if (!findVehiclesItem.isIs_quoted()) {
                        tv_quotation.setVisibility(View.VISIBLE);
                        tv_endstr.setVisibility(View.GONE);
                    } else {
                        tv_quotation.setVisibility(View.GONE);
                        tv_endstr.setVisibility(View.VISIBLE);
                        tv_endstr.setText("已报价");
                    }
                } else {
                    tv_quotation.setVisibility(View.GONE);
                    tv_endstr.setVisibility(View.VISIBLE);
                    tv_endstr.setText("已结束");
                }
            }
        }
    }

    /**
     * The dialog shown when an unapproved user tries to quote a prepayment request. 稍后再说 only
     * dismisses it, and 立即认证 opens the approval screen before dismissing.
     */
    private void showApproveDialog() {
        SelectDialog.show(mContext, "提示", "您还不是口袋认证用户，完成认证后可报价。", "稍后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "立即认证", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(mContext, ApproveActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        mContext.unregisterReceiver(broadcastReceiver);
    }
}
