/*
 * Shows credit (payment collection) approval records for one status as a paged list with
 * pull-to-refresh and load-more, appending each fetched page. onCreate reads the status,
 * onCreateView inflates and binds the views, and onActivityCreated wires the adapters and
 * listeners and then calls onRefresh. onRefresh resets the paging state and bumps mRequestSeq
 * before loadData. A successful non-empty reply goes through addItems, which advances the page;
 * failures go through showLoadError, which leaves the page alone so a retry repeats it. Rows take
 * their status label from each RetrunItem's own check status.
 */
package com.ralmevio.koudai1.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ralmevio.koudai1.activity.ReturnDetailActivity;
import com.ralmevio.koudai1.adapter.ListBaseAdapter;
import com.ralmevio.koudai1.adapter.SuperViewHolder;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.RetrunItem;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.utils.TimeUtils;

import java.util.List;

public class ReturnFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    public static final String TAG = RefundFragment.class.getSimpleName();

    private Unbinder unbinder;

    @BindView(R.id.layout_swiperefresh)
    SwipeRefreshLayout layoutSwiperefresh;
    @BindView(R.id.lurecylerview)
    LuRecyclerView lurecylerview;

    private Context mContext;

    /**
     * Next page to request. It is reset to 1 on refresh and only addItems moves it forward.
     */
    private int m_PageNo = 1;
    /**
     * Total from paging.total_record. It is unchanged when a reply has no paging object, and it
     * caps load-more against mCurrentCounter.
     */
    private int TOTAL_COUNTER = 0;
    /**
     * Items appended since the last refresh. Example: pages of 10, 10 and 5 give 25; if the total
     * is 25, the next load-more marks no more.
     */
    private int mCurrentCounter = 0;
    /**
     * Bumped by each refresh. Replies to requests sent before the latest refresh are ignored.
     */
    private int mRequestSeq = 0;

    private DataAdapter mDataAdapter = null;//内容数据适配器
    private LuRecyclerViewAdapter mLuRecyclerViewAdapter = null;//可以添加头部、底部的适配器

    /**
     * Status taken from the arguments; it only selects the URL segment, because row labels use
     * each item's own check status.
     */
    private int mStatus;//请款审批记录状态

    /**
     * 实例化fragment
     */
    public static ReturnFragment newInstance(int status) {
        ReturnFragment fragment = new ReturnFragment();
        Bundle bundle = new Bundle();
        // Kept in the arguments so that onCreate can recover it after the fragment is recreated.
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // A bundle without the key falls back to 1, which then goes into the URL.
        mStatus = args.getInt("status", 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_lurecyclerview2, container, false);
        // Fills the annotated view fields; the Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        // initView needs both the views bound in onCreateView and the context set here.
        initView();
    }

    private void initView() {
        layoutSwiperefresh.setOnRefreshListener(this);
        // Created before onRefresh at the end of initView, which clears it.
        mDataAdapter = new DataAdapter(mContext);

        lurecylerview.setLayoutManager(new LinearLayoutManager(mContext));

        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(mDataAdapter);
        lurecylerview.setAdapter(mLuRecyclerViewAdapter);
        lurecylerview.setHasFixedSize(true);

        lurecylerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 判断一下当前数量是否小于数据总数
                if (mCurrentCounter < TOTAL_COUNTER) {
                    loadData();
                } else {
                    // Also reached before any total has arrived, when both counters are 0.
                    lurecylerview.setNoMore(true);
                }
            }
        });

        lurecylerview.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                // Reloads the current m_PageNo, so a page that failed is fetched again.
                loadData();
            }
        });

        // 设置底部加载颜色
        lurecylerview.setFooterViewColor(R.color.colorAccent, R.color.text_color_gray2, R.color.background_gray);
        // 设置底部加载文字提示
        lurecylerview.setFooterViewHint("加载中...", "已加载全部", "网络不给力，点击重试");

        mLuRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the clicked item from the data list and passes only its id to the detail
                // screen.
                RetrunItem item = mDataAdapter.getDataList().get(position);
                Intent intent = new Intent(mContext, ReturnDetailActivity.class);
                intent.putExtra("id", item.id);
                startActivity(intent);
            }
        });

        // The first load goes through the same reset path as a pull gesture.
        onRefresh();
    }

    /**
     * Only a successful reply with a non-empty array reaches here. Example: from page 2 with 10
     * items already shown, a reply of 8 items sets m_PageNo to 3 and mCurrentCounter to 18.
     */
    private void addItems(List<RetrunItem> list) {
        m_PageNo++;
        mDataAdapter.addAll(list);
        mCurrentCounter += list.size();
        lurecylerview.refreshComplete(10);
    }

    /**
     * Ends the footer's loading state and re-registers a reload listener that calls loadData for
     * the same page.
     */
    private void showLoadError() {
        lurecylerview.refreshComplete(10);
        lurecylerview.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                loadData();
            }
        });
    }

    @Override
    public void onRefresh() {
        // mRequestSeq must change before loadData reads it, or replies to older requests would
        // pass the check in the listeners.
        m_PageNo = 1;
        mRequestSeq++;
        mCurrentCounter = 0;
        layoutSwiperefresh.setRefreshing(true);
        lurecylerview.setRefreshing(true);

        // The list is emptied before the new page 1 arrives, so old and new items never mix.
        mDataAdapter.clear();
        loadData();
    }

    private void loadData() {
        // Example URL: status 3 and page 1 give .../credit/list/3/1.
        String url = "https://client.lending-app.example/ucenter/v25/credit/list/" + mStatus + "/" + m_PageNo;
        final int requestSeq = mRequestSeq;
        VolleyManager.newInstance().GsonGetRequest(TAG, url, JSONObject.class,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject orgJSONObject) {
                        // Drops replies from before the latest refresh, and any reply that arrives
                        // after onDestroyView has nulled the bound views.
                        if (requestSeq != mRequestSeq || layoutSwiperefresh == null) {
                            return;
                        }
                        if (layoutSwiperefresh.isRefreshing()) {
                            layoutSwiperefresh.setRefreshing(false);
                        }
                        // With a null reply the pull spinner has stopped but the footer state is
                        // left unchanged.
                        if (orgJSONObject != null) {
                            try {
                                // The reply is turned back into a string and parsed again before
                                // its fields are read.
                                JSONObject jsonObject = JSONObject.parseObject(orgJSONObject.toString());

                                // Only Code 0 changes the list; any other code offers a retry. If
                                // Code is missing, unboxing the null Integer throws, and the catch
                                // below offers it too.
                                int code = jsonObject.getInteger("Code");
                                if (0 == code) {//请求成功
                                    JSONObject result = jsonObject.getJSONObject("Data");
                                    // A missing paging object keeps the old total; paging without
                                    // total_record throws on unboxing into the catch.
                                    JSONObject jsonObj = result.getJSONObject("paging");
                                    if (jsonObj != null) {
                                        TOTAL_COUNTER = jsonObj.getInteger("total_record");
                                    }
                                    JSONArray jsonArray = result.getJSONArray("credits");
                                    if (jsonArray != null && jsonArray.size() > 0) {
                                        List<RetrunItem> data = JSONArray.parseArray(jsonArray.toJSONString(), RetrunItem.class);
                                        addItems(data);
                                    } else {
                                        // An empty or missing array stops further loading at once,
                                        // whatever the total says.
                                        lurecylerview.setNoMore(true);
                                    }
                                } else {
                                    showLoadError();
                                }
                            } catch (Exception e) {
                                // Parse failures, including a missing Data object, are logged
                                // and offer a retry. The spinner has already been stopped.
                                e.printStackTrace();
                                showLoadError();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (requestSeq != mRequestSeq || layoutSwiperefresh == null) {
                            return;
                        }
                        if (layoutSwiperefresh.isRefreshing()) {
                            layoutSwiperefresh.setRefreshing(false);
                        }
                        // After a request error, the footer offers a retry that requests the same
                        // page again.
                        showLoadError();
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which the request listeners check so that late replies are
        // dropped.
        unbinder.unbind();
    }


    /**
     * 数据适配器
     */
    private class DataAdapter extends ListBaseAdapter<RetrunItem> {
        public DataAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_debit_item;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            // mDataList is the inherited list filled through addAll.
            RetrunItem item = mDataList.get(position);

            TextView tv_type = holder.getView(R.id.tv_type);
            TextView tv_amount = holder.getView(R.id.tv_amount);
            TextView tv_ordernum = holder.getView(R.id.tv_ordernum);
            TextView tv_infos = holder.getView(R.id.tv_infos);
            TextView tv_status = holder.getView(R.id.tv_status);//状态

            // Any category code other than prepayment, including null, gets the final-payment
            // label.
            if ("prepayment".equals(item.category_code)) {
                tv_type.setText("【收订金】");
            } else {
                tv_type.setText("【收尾款】");
            }

            tv_amount.setText(item.amount + "元");

            tv_ordernum.setText(item.id_number);

            // The info line is the finance prefix, then real name and -city, then | date only when
            // the time is non-zero.
            StringBuffer stringBuffer = new StringBuffer();
            User user = item.user;
            stringBuffer.append("财务: ");
            stringBuffer.append(user.getRealname());
            stringBuffer.append("-");
            stringBuffer.append(user.getCity().getName());
            if (0 != user.getTime()) {
                stringBuffer.append(" | ");
                stringBuffer.append(TimeUtils.getDateToStringYMD(user.getTime()));
            }
            tv_infos.setText(stringBuffer.toString());

            // The label follows each item's own check status code; any code other than the three
            // listed sets no text.
            switch (item.check_status.getCode()) {
                case "waiting":
                    tv_status.setText("待确认");
                    break;
                case "approved":
                    tv_status.setText("已确认");
                    break;
                case "rejected":
                    tv_status.setText("已打回");
                    break;
            }
        }

    }

}
