/*
 * Shows a paged, pull-to-refresh list of order payments, loaded from the apply_money_log endpoint,
 * and opens a detail screen for a tapped row. onCreateView binds the views, builds the adapter and
 * starts the first refresh. Refresh and load-more both go through requestNet, whose Volley
 * callbacks pass successful results to setData. The fields page and isRefresh link these steps:
 * page is the next page index to send, and isRefresh tells a callback whether to replace the list
 * or append to it.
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
import com.ralmevio.koudai1.adapter.WaitingPaymentAdapter;
import com.ralmevio.koudai1.http.HttpCommon;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.PagerBean;
import com.ralmevio.koudai1.model.WaitingPaymentBean;
import com.ralmevio.koudai1.ui.SwipeRefreshLayoutCompat;
import com.ralmevio.koudai1.utils.Logg;

import java.util.List;

/**
 * The three listener interfaces let the adapter and the swipe layout call back into this fragment
 * for taps, pull-to-refresh and load-more.
 */
public class WaitingPaymentFragment extends Fragment implements BaseQuickAdapter.OnItemClickListener,
    SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener {

  /**
   * Passed to GsonGetRequest as the tag of each request.
   */
  public static final  String TAG              = "WaitingPaymentFragment";

  @BindView(R.id.layout_refresh) SwipeRefreshLayoutCompat layout_refresh;
  @BindView(R.id.list_waiting_payment) RecyclerView       list_waiting_payment;

  /**
   * Refresh resets it to 1 and every successful response adds one in setData. A refresh that
   * succeeds therefore leaves 2, which the next load-more sends.
   */
  private int                    page;
  private Unbinder               bind;
  private WaitingPaymentAdapter  paymentAdapter;
  /**
   * Never reassigned in the shown code, so every request carries is_success=false.
   */
  private boolean isSuccess = false;
  /**
   * Set just before each request and read by its callbacks and by setData to choose between
   * replacing and appending.
   */
  private boolean isRefresh = false;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View layout = inflater.inflate(R.layout.fragment_waiting_payment, container, false);
    // The Unbinder is kept so onDestroy can null the bound fields.
    bind = ButterKnife.bind(this, layout);
    // Runs after binding because initView dereferences layout_refresh and list_waiting_payment.
    init();
    return layout;
  }

  private void init() {
    initView();
    refresh();
  }

  private void initView() {
    // Shows the spinner for the first load started by init; each Volley callback turns it off
    // again.
    layout_refresh.setRefreshing(true);
    layout_refresh.setOnRefreshListener(this);

    list_waiting_payment.setLayoutManager(new LinearLayoutManager(getContext()));
    list_waiting_payment.setNestedScrollingEnabled(false);
    // The adapter must exist before the load-more and click listeners are attached to it.
    paymentAdapter = new WaitingPaymentAdapter();
    list_waiting_payment.setAdapter(paymentAdapter);
    paymentAdapter.setOnLoadMoreListener(this);
    paymentAdapter.setOnItemClickListener(this);
  }



  private void refresh() {
    page = 1;

    isRefresh = true;
    requestNet(page);

  }

  /**
   * Does not change page: setData already moved it past the last page that loaded.
   */
  private void loadMore() {
    isRefresh = false;
    requestNet(page);
  }

  /**
   * Any successful response increments page, a refresh included. A null or empty list still
   * replaces the rows on refresh; on load-more it calls loadMoreEnd, which ends paging. With 10
   * rows, a load-more appends them and completes, so one more page can be asked for.
   */
  private void setData(PagerBean paging, List<WaitingPaymentBean.DataBean.PaymentsBean>payments) {
    page++;

    int size = payments == null ? 0 : payments.size();
    if (isRefresh) {
      paymentAdapter.setNewData(payments);
    }else {
      if (size > 0) {
        paymentAdapter.addData(payments);
        paymentAdapter.loadMoreComplete();
      }else {
        paymentAdapter.loadMoreEnd();
      }
    }

    // Hands the RecyclerView to the adapter so it can judge whether the rows fill the screen
    // before load-more stays active.
    paymentAdapter.checkFullPage(list_waiting_payment);


  }

  private void requestNet(int page) {
    // The boolean concatenates as text, so page 3 produces apply_money_log +
    // "?page_index=3&is_success=false".
    String url = HttpCommon.apply_money_log + "?page_index=" + page + "&is_success=" + isSuccess;
    VolleyManager.newInstance().GsonGetRequest(TAG, url, JSONObject.class,
        new Response.Listener<JSONObject>() {

          @Override public void onResponse(JSONObject response) {

            // After onDestroy has unbound the views the field is null, so a late response returns
            // here without touching the views.
            if (layout_refresh == null) return;
            layout_refresh.setRefreshing(false);

            Logg.i("待审批: ",response.toJSONString());

          // The fastjson object is written back to a JSON string so Gson can map it onto
          // WaitingPaymentBean.
          WaitingPaymentBean waitingPaymentBean = new Gson().fromJson(response.toJSONString(),WaitingPaymentBean.class);
          // Only code 0 counts as success. Any other code on a load-more marks the load as failed;
          // on a refresh only the spinner stops.
          if (waitingPaymentBean.getCode()==0) {
            List<WaitingPaymentBean.DataBean.PaymentsBean> payments = waitingPaymentBean.getData().getPayments();
            setData(waitingPaymentBean.getData().getPaging(),payments);
          } else if (!isRefresh) {
            paymentAdapter.loadMoreFail();
          }


          }
        }, new Response.ErrorListener() {
          @Override public void onErrorResponse(VolleyError error) {
            // Same guard as in onResponse, for errors that arrive after the views are unbound.
            if (layout_refresh == null) return;
            layout_refresh.setRefreshing(false);
            // A failed refresh leaves the current rows in place; only a failed load-more is
            // reported to the adapter.
            if (!isRefresh) {
              paymentAdapter.loadMoreFail();
            }
          }
        });
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // Position indexes the adapter's own data list, the list that setNewData and addData fill.
    List<WaitingPaymentBean.DataBean.PaymentsBean> data = adapter.getData();
    WaitingPaymentBean.DataBean.PaymentsBean paymentsBean = data.get(position);

    // The row's online flag decides which detail screen opens; both receive the row id under
    // "order_payment_id".
    Class clazz = paymentsBean.isIs_online()?ApplyMoneyDetailFromOnlineActivity.class:ApplyMoneyDetailFromOfflineActivity.class;
    Intent intent = new Intent(getContext(),clazz);
    intent.putExtra("order_payment_id",paymentsBean.getId());
    startActivity(intent);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Runs once per view creation; a second unbind on the same binding throws
    // IllegalStateException.
    bind.unbind();
  }


  @Override public void onRefresh() {
    // Load-more is turned off first, so a page append cannot start while page is being reset to 1.
    paymentAdapter.setEnableLoadMore(false);
    refresh();
  }

  @Override public void onLoadMoreRequested() {
    // Posting to the list runs loadMore on a later pass of the main thread, outside the adapter's
    // own callback.
    list_waiting_payment.post(new Runnable() {
      @Override public void run() {
        loadMore();
      }
    });

  }
}
