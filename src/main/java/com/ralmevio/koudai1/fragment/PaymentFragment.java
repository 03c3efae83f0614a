/*
 * Lists order payments page by page with pull-to-refresh and load-more, and opens an online or
 * offline detail screen for a tapped row. refresh and loadMore both call requestNet with the
 * current page and set isRefresh. After a successful response, setData uses that flag to either
 * replace the list or append to it, then advances page. On a non-zero Code or a network error,
 * only a load-more reports failure; a refresh just stops the spinner.
 */
package com.ralmevio.koudai1.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.activity.ApplyMoneyDetailFromOfflineActivity;
import com.ralmevio.koudai1.activity.ApplyMoneyDetailFromOnlineActivity;
import com.ralmevio.koudai1.adapter.PaymentAdapter;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.PagerBean;
import com.ralmevio.koudai1.model.WaitingPaymentBean;
import com.ralmevio.koudai1.ui.SwipeRefreshLayoutCompat;
import com.ralmevio.koudai1.utils.Logg;

import java.util.List;

/**
 * 付款列表
 */

public class PaymentFragment extends Fragment implements BaseQuickAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    public static final String TAG = "PaymentFragment";
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayoutCompat layout_refresh;
    @BindView(R.id.list_waiting_payment)
    RecyclerView list_payment;
    private Unbinder bind;
    private PaymentAdapter paymentAdapter;
    /**
     * 请求参数 is_success
     */
    private boolean isSuccess = true;
    /**
     * Records whether the latest request came from refresh or loadMore; both the response handlers
     * and setData read it.
     */
    private boolean isRefresh = false;
    //分页请求
    private int page;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment, container, false);
        bind = ButterKnife.bind(this, view);
        // init runs before the view is returned, so the first request starts during onCreateView.
        init();
        return view;
    }


    private void init() {
        initView();
        refresh();
    }

    private void initView() {
        this.layout_refresh.setOnRefreshListener(this);
        list_payment.setLayoutManager(new LinearLayoutManager(getContext()));
        list_payment.setNestedScrollingEnabled(false);
        paymentAdapter = new PaymentAdapter();
        list_payment.setAdapter(paymentAdapter);
        paymentAdapter.setOnLoadMoreListener(this);
        paymentAdapter.setOnItemClickListener(this);
    }

    private void refresh() {
        page = 1;
        isRefresh = true;
        requestNet(page);
    }

    private void loadMore() {
        isRefresh = false;
        requestNet(page);
    }

    private void setData(PagerBean paging, List<WaitingPaymentBean.DataBean.PaymentsBean> data) {
        // Advanced even when the returned page is empty, while a failed request leaves it as it
        // is, so a retry asks for the same page.
        page++;
        final int size = data == null ? 0 : data.size();
        // A refresh replaces the whole list with the first page. A load-more appends non-empty
        // results and otherwise marks the end.
        if (isRefresh) {
            paymentAdapter.setNewData(data);
        } else {
            if (size > 0) {
                paymentAdapter.addData(data);
                paymentAdapter.loadMoreComplete();
            } else {
                paymentAdapter.loadMoreEnd();
            }
        }
        //是否充满一页
        paymentAdapter.checkFullPage(list_payment);
    }

    /**
     * 请求网络数据
     *
     * @param page 页码
     */
    private void requestNet(final int page) {
        String url = "https://client.app.example/ucenter/order_payments?page_index=" + page + "&is_success=" + isSuccess;
        VolleyManager.newInstance().GsonGetRequest(TAG, url, JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // The layout field is null once bind.unbind has run in onDestroy, so late
                // responses are ignored.
                if (layout_refresh == null) {
                    return;
                }
                layout_refresh.setRefreshing(false);
                Logg.i("已审批: ", jsonObject.toJSONString());
                WaitingPaymentBean bean = new Gson().fromJson(jsonObject.toJSONString(), WaitingPaymentBean.class);
                if (bean.getCode() == 0) {
                    List<WaitingPaymentBean.DataBean.PaymentsBean> payments = bean.getData().getPayments();
                    setData(bean.getData().getPaging(), payments);
                } else if (!isRefresh) {
                    paymentAdapter.loadMoreFail();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (layout_refresh == null) {
                    return;
                }
                layout_refresh.setRefreshing(false);
                if (!isRefresh) {
                    paymentAdapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<WaitingPaymentBean.DataBean.PaymentsBean> data = adapter.getData();
        WaitingPaymentBean.DataBean.PaymentsBean bean = data.get(position);
        //是否线上
        Class<?> clazz = bean.isIs_online() ? ApplyMoneyDetailFromOnlineActivity.class : ApplyMoneyDetailFromOfflineActivity.class;
        Intent intent = new Intent(getContext(), clazz);
        intent.putExtra("order_payment_id", bean.getId());
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }

    @Override
    public void onRefresh() {
        paymentAdapter.setEnableLoadMore(false);
        refresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // loadMore is posted to the list's message queue, so it runs after the adapter's callback
        // returns rather than inside it.
        list_payment.post(new Runnable() {
            @Override
            public void run() {
                loadMore();
            }
        });
    }
}
