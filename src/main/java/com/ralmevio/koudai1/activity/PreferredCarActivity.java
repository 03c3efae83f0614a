/*
 * Shows a paged, pull-to-refresh list of quotation groups. onCreate binds the views with
 * ButterKnife, wires the adapter's click, child-click and load-more listeners, and loads page 1. A
 * refresh resets page_index to 1 and load-more increments it; both then call requestNet, whose
 * callback remembers the page it asked for. Tapping a row opens PreferredCarDetailActivity with
 * the group id, and tapping a row's header opens the poster's homepage.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.adapter.PreferredCarAdapter;
import com.ralmevio.koudai1.common.network.DialogCallBack;
import com.ralmevio.koudai1.common.network.HttpUtils;
import com.ralmevio.koudai1.model.PreferredCarItem;
import com.ralmevio.koudai1.ui.SwipeRefreshLayoutCompat;
import com.ralmevio.koudai1.utils.Logg;

import java.util.List;

import okhttp3.Call;

public class PreferredCarActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    public static final String TAG = "PreferredCarActivity";
    /**
     * 1-based page of the latest request. It is shared by refresh, load-more and both callbacks,
     * which compare it with their own page.
     */
    private int page_index = 1;
    private PreferredCarAdapter adapter;

    @BindView(R.id.list_preferred_car)
    RecyclerView mVlistCar;

    @BindView(R.id.layout_refresh)
    SwipeRefreshLayoutCompat layout_refresh;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferred_car);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initView();
        requestNet();
    }

    private void initView() {
        tvTitle.setText("优选车源");
        layout_refresh.setColorSchemeResources(R.color.main_blue_light, R.color.main_blue_dark);
        layout_refresh.setOnRefreshListener(this);
        mVlistCar.setLayoutManager(new LinearLayoutManager(this));
        mVlistCar.setNestedScrollingEnabled(false);
        adapter = new PreferredCarAdapter();
        mVlistCar.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this);
    }

    private void requestNet() {
        // The page number is sent as a query parameter. Each response is applied according to the
        // page it requested, and dropped once page_index has moved on.
        final int requestPage = page_index;
        HttpUtils.get("https://client.carsource.example/ucenter/group_quotations?page_index=" + page_index,null,new DialogCallBack(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // DialogCallBack's own error handling runs before the stale check.
                super.onError(call, e, id);
                if (requestPage != page_index)
                    return;
                if (layout_refresh.isRefreshing())
                    layout_refresh.setRefreshing(false);
                // A failed load-more rolls page_index back: if page 4 fails the index returns to
                // 3, and the next load-more asks for 4 again. A page 1 failure leaves the list as
                // it was.
                if (requestPage > 1) {
                    page_index--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (requestPage != page_index)
                    return;
                if (layout_refresh.isRefreshing())
                    layout_refresh.setRefreshing(false);
                PreferredCarItem carItem = new Gson().fromJson(response, PreferredCarItem.class);
                // handleResponseCode is inherited; data is read only when it returns true.
                if (handleResponseCode(carItem)){
                    List<PreferredCarItem.DataBean.QuotationGroupsBean> data = carItem.getData().getQuotation_groups();
                    Logg.i("car ",""+data.size());
                    if (data.size()>0){
                        // Page 1 replaces every row, which is what a refresh needs. Later pages
                        // append and mark the load-more as complete.
                        if (requestPage == 1) {
                            adapter.setNewData(data);
                        } else {
                            adapter.addData(data);
                            adapter.loadMoreComplete();
                        }
                    }else{
                        // An empty page ends load-more, including the case where page 1 itself has
                        // no rows.
                        adapter.loadMoreEnd();
                    }
                    // Asks the adapter to check whether the rows fill the RecyclerView, which it
                    // uses for its load-more handling.
                    adapter.checkFullPage(mVlistCar);
                }
            }
        });
    }

    @OnClick(R.id.layout_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resetting before the request makes its requestPage 1, so the reply replaces the data
        // instead of appending.
        page_index = 1;
        requestNet();
    }

    @Override
    public void onLoadMoreRequested() {
        // The increment and request run in a later message on the RecyclerView's queue rather than
        // inside the adapter's callback.
        mVlistCar.post(new Runnable() {
            @Override
            public void run() {
                page_index++;
                requestNet();
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        List<PreferredCarItem.DataBean.QuotationGroupsBean> data = adapter.getData();
        switch (view.getId()) {
            case R.id.header:
                Intent intent = new Intent(this, PersonalHomepageActivity.class);
                // CLEAR_TOP reuses an existing PersonalHomepageActivity in the task instead of
                // stacking another copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("user_id", data.get(position).getUser().getId());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<PreferredCarItem.DataBean.QuotationGroupsBean> data = adapter.getData();
        Intent intent = new Intent(this,PreferredCarDetailActivity.class);
        intent.putExtra("quotation_group_id",data.get(position).getId());
        startActivity(intent);
    }
}
