/*
 * Shows the detail of one offline payment request. onCreate binds the views, reads
 * order_payment_id from the intent and sets up three photo grids, then fetches the record over
 * HTTP. When the response code is 0, setData fills the labels, recomputes each grid's column count
 * and hands the photo lists to the adapters. Pull-to-refresh repeats the same request. Tapping a
 * photo opens a full-screen viewer over that grid's list, starting at the tapped item. initView
 * must run before the request, because setData uses the adapters it creates.
 */
package com.ralmevio.koudai1.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.stfalcon.frescoimageviewer.ImageViewer;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.adapter.ApplyMoneyBuyContractPhotoAdapter;
import com.ralmevio.koudai1.adapter.ApplyMoneyGatheringAccountPhotoAdapter;
import com.ralmevio.koudai1.adapter.ApplyMoneySellContractPhotoAdapter;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.WaitingPaymentDetailBean;
import com.ralmevio.koudai1.ui.ApplyInfoTextview;
import com.ralmevio.koudai1.ui.SwipeRefreshLayoutCompat;
import com.ralmevio.koudai1.utils.Logg;
import com.ralmevio.koudai1.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 请款详情界面
 */
public class ApplyMoneyDetailFromOfflineActivity extends BaseFragmentActivity implements BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Passed as the request tag to VolleyManager.
     */
    public static final String TAG = "ApplyMoneyDetailFromOfflineActivity";
    @BindView(R.id.tv_apply_code)
    TextView tv_apply_code;//申请状态
    //线下请款
    @BindView(R.id.tv_oder_number)
    ApplyInfoTextview tv_oder_number;
    @BindView(R.id.tv_turnover)
    ApplyInfoTextview tv_turnover;
    @BindView(R.id.tv_help_pay)
    ApplyInfoTextview tv_help_pay;
    @BindView(R.id.tv_buy_car_price)
    ApplyInfoTextview tv_buy_car_price;
    @BindView(R.id.tv_sell_car_price)
    ApplyInfoTextview tv_sell_car_price;
    @BindView(R.id.tv_single_income)
    ApplyInfoTextview tv_single_income;
    @BindView(R.id.tv_total_earning)
    ApplyInfoTextview tv_total_earning;
    @BindView(R.id.tv_buyer_refund)
    ApplyInfoTextview tv_buyer_refund;//买家退款
    @BindView(R.id.tv_buyer_payment)
    ApplyInfoTextview tv_buyer_payment;//买家保证金
    @BindView(R.id.tv_turnover_put)
    ApplyInfoTextview tv_turnover_put;
    @BindView(R.id.tv_car_area)
    ApplyInfoTextview tv_car_area;
    @BindView(R.id.tv_pay_date)
    ApplyInfoTextview tv_pay_date;//预计付款
    @BindView(R.id.tv_bank_account)
    ApplyInfoTextview tv_bank_account;//开户行
    @BindView(R.id.tv_account)
    ApplyInfoTextview tv_account;//付款账号
    @BindView(R.id.tv_contain_cash_deposit)
    ApplyInfoTextview tv_contain_cash_deposit;//购车合同保证金
    @BindView(R.id.tv_pay_cash_deposit)
    ApplyInfoTextview tv_pay_cash_deposit;//付款保证金
    @BindView(R.id.tv_buyer_supplier_pay)
    ApplyInfoTextview tv_buyer_supplier_pay;//买家付服务商
    @BindView(R.id.tv_predict_payment_earning)
    ApplyInfoTextview tv_predict_payment_earning;//预计放款收益
    @BindView(R.id.tv_payee)
    ApplyInfoTextview tv_payee;//收款人
    @BindView(R.id.tv_pay_type)
    ApplyInfoTextview tv_pay_type;//付款方式
    @BindView(R.id.tv_predict_pay_date)
    ApplyInfoTextview tv_predict_pay_date;//预计付款时间
    @BindView(R.id.tv_remark)
    ApplyInfoTextview tv_remark;//备注

    @BindView(R.id.list_buy_nine_picture)
    RecyclerView list_buy_nine_picture;
    @BindView(R.id.list_sell_nine_picture)
    RecyclerView list_sell_nine_picture;
    @BindView(R.id.list_account_nine_picture)
    RecyclerView list_account_nine_picture;
    @BindView(R.id.line_sell_layout_top)
    View line_sell_layout_top;
    @BindView(R.id.sell_layout)
    LinearLayout sell_layout;//卖车合同布局
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayoutCompat layout_refresh;
    /**
     * This array and arraySaleAreaValue are parallel: the code at index i maps to the name at the
     * same index, and getArea relies on that.
     */
    @BindArray(R.array.dialog_tichearea_code2)
    String[] arraySaleAreaCode;
    @BindArray(R.array.dialog_tichearea2)
    String[] arraySaleAreaValue;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_apply_date)
    ApplyInfoTextview tv_apply_date;
    @BindView(R.id.tv_approver)
    ApplyInfoTextview tv_approver;
    @BindView(R.id.tv_approve_date)
    ApplyInfoTextview tv_approve_date;
    private ApplyMoneyBuyContractPhotoAdapter buyContractAdapter;//购车合同
    private ApplyMoneySellContractPhotoAdapter sellContractAdapter;//卖车合同
    private ApplyMoneyGatheringAccountPhotoAdapter gatheringAccountAdapter;//收款账号
    /**
     * Read once in init and appended to the request path; every refresh reuses it.
     */
    private String order_payment_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_money_detail_offline);
        // Binding must follow setContentView because the views are looked up in that layout, and
        // init then uses the bound views.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The intent must carry extras that include order_payment_id. This id is read before
        // requestNet, which builds its URL from it.
        order_payment_id = this.getIntent().getExtras().getString("order_payment_id");
        initView();
        requestNet();
    }

    //填充数据
    private void setData(WaitingPaymentDetailBean.DataBean data) {
        // Only the workflow code "success" shows the approved label and the approval date. Any
        // other code shows the in-review label and hides the date row.
        if (data.getWorkflow_code().equals("success")) {
            tv_apply_code.setText("审核通过");
            tv_approve_date.setVisibility(View.VISIBLE);
            tv_approve_date.setRightText(TimeUtils.getDateToString2(data.getFinance_confirmed_date()));
        } else {
            tv_apply_code.setText("审核中");
            tv_approve_date.setVisibility(View.GONE);
        }
        tv_oder_number.setRightText(data.getBuyer_order().getId_number());
        tv_turnover.setRightText(data.getBuyer_order().getQuantity() + "台");
        // The two flags are turned into display text here; is_online chooses between the online
        // and offline payment labels.
        String is_advance = data.isIs_advance() ? "是" : "否";
        String is_online = data.isIs_online() ? "线上付款" : "线下付款";
        tv_help_pay.setRightText(is_advance);
        // A zero payback timestamp is treated as having no date and shows "--". Any other value is
        // formatted as year-month-day.
        if (data.getEstimated_payback_date() == 0)
            tv_predict_pay_date.setRightText("--");
        else
            tv_predict_pay_date.setRightText(TimeUtils.getDateToStringYMD(data.getEstimated_payback_date()));
        tv_pay_type.setRightText(is_online);
        WaitingPaymentDetailBean.DataBean.OfflineBean offlineBean = data.getOffline();
        tv_payee.setRightText(offlineBean.getPayee());
        tv_account.setRightText(offlineBean.getBandcard_no());
        tv_bank_account.setRightText(offlineBean.getBank_address());
        tv_pay_date.setRightText(TimeUtils.getDateToStringYMD(data.getExpected_payment_date()));
        tv_car_area.setRightText(getArea(data.getArea_code()));
        tv_turnover_put.setRightText(data.getQuantity() + "台");
        // Amounts are shown as their plain string form through + "", with no number formatting.
        tv_buyer_payment.setRightText(data.getBuyer_order().getPrepayment() + "");
        tv_contain_cash_deposit.setRightText(data.getOnline_margin() + "");
        tv_pay_cash_deposit.setRightText(data.getOffline_margin() + "");
        tv_buyer_supplier_pay.setRightText(data.getPayment() + "");
        tv_buyer_refund.setRightText(data.getRefund() + "");
        tv_predict_payment_earning.setRightText(data.getIncome() + "");
        tv_buy_car_price.setRightText(data.getBuying_price() + "");
        tv_sell_car_price.setRightText(data.getSale_price() + "");
        tv_single_income.setRightText(data.getProfit() + "");
        // Multiplication binds before string concatenation, so a profit of 500 and a quantity of 3
        // shows "1500", not "5003".
        tv_total_earning.setRightText(data.getProfit() * data.getQuantity() + "");
        // An empty or missing remark is shown as "--".
        tv_remark.setRightText(TextUtils.isEmpty(data.getRemark()) ? "--" : data.getRemark());
        tv_apply_date.setRightText(TimeUtils.getDateToString2(data.getCreation_date()));
        // Column counts are recomputed from the photo counts before the adapters get the new
        // lists. See getgridManager.
        list_buy_nine_picture.setLayoutManager(getgridManager(data.getBuy_contract()));
        list_sell_nine_picture.setLayoutManager(getgridManager(data.getSell_contract()));
        list_account_nine_picture.setLayoutManager(getgridManager(data.getPayment_account()));
        // The sell-contract block and its divider line appear only when there is at least one
        // sell-contract photo. A null or empty list hides both.
        if (data.getSell_contract() != null && data.getSell_contract().size() > 0) {
            line_sell_layout_top.setVisibility(View.VISIBLE);
            sell_layout.setVisibility(View.VISIBLE);

        } else {
            line_sell_layout_top.setVisibility(View.GONE);
            sell_layout.setVisibility(View.GONE);

        }
        // Only the first approver's realname is shown. With a null or empty approver list, the row
        // is hidden.
        if (data.getApprover_user() != null && data.getApprover_user().size() > 0) {
            tv_approver.setVisibility(View.VISIBLE);
            tv_approver.setRightText(data.getApprover_user().get(0).realname);
        } else {
            tv_approver.setVisibility(View.GONE);
        }

        // Each adapter's list is replaced rather than appended to, so a refresh shows only the
        // latest photos.
        buyContractAdapter.setNewData(data.getBuy_contract());
        sellContractAdapter.setNewData(data.getSell_contract());
        gatheringAccountAdapter.setNewData(data.getPayment_account());
    }

    /**
     * Returns "--" for a null or empty code. For a code found at index i, it returns the area name
     * at index i, so with codes {"a","b"} a code "b" gives the second name. A non-empty code that
     * is not found gives "全国".
     */
    private String getArea(String area_code) {
        String area = "全国";
        if (!TextUtils.isEmpty(area_code)) {
            for (int i = 0; i < arraySaleAreaCode.length; i++) {
                if (arraySaleAreaCode[i].equals(area_code)) {
                    area = arraySaleAreaValue[i];
                    return area;
                }
            }
        } else {
            area = "--";
        }
        return area;
    }

    /**
     * Sends a GET request for the current order_payment_id. Both callbacks stop the refresh
     * indicator, so it stops whether the request succeeds or fails.
     */
    private void requestNet() {
        VolleyManager.newInstance().GsonGetRequest(TAG, "https://client.orders.example/ucenter/order_payments/" + order_payment_id, JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                layout_refresh.setRefreshing(false);
                Logg.i("线下 : ", jsonObject.toJSONString());
                // The fastjson object is turned back into JSON text and parsed again with Gson
                // into the bean type.
                WaitingPaymentDetailBean bean = new Gson().fromJson(jsonObject.toJSONString(), WaitingPaymentDetailBean.class);
                // Non-zero codes are ignored, which leaves whatever data was shown before on
                // screen.
                if (bean.getCode() == 0) {
                    setData(bean.getData());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                layout_refresh.setRefreshing(false);
            }
        });
    }

    /**
     * Each grid starts with one column and gets a new manager in setData once its photo count is
     * known. All three adapters report taps to this activity's onItemClick.
     */
    private void initView() {
        tv_title.setText("请款详情");
        layout_refresh.setOnRefreshListener(this);
        list_buy_nine_picture.setLayoutManager(new GridLayoutManager(this, 1));
        buyContractAdapter = new ApplyMoneyBuyContractPhotoAdapter();
        list_buy_nine_picture.setAdapter(buyContractAdapter);
        buyContractAdapter.setOnItemClickListener(this);
        list_sell_nine_picture.setLayoutManager(new GridLayoutManager(this, 1));
        sellContractAdapter = new ApplyMoneySellContractPhotoAdapter();
        list_sell_nine_picture.setAdapter(sellContractAdapter);
        sellContractAdapter.setOnItemClickListener(this);
        list_account_nine_picture.setLayoutManager(new GridLayoutManager(this, 1));
        gatheringAccountAdapter = new ApplyMoneyGatheringAccountPhotoAdapter();
        list_account_nine_picture.setAdapter(gatheringAccountAdapter);
        gatheringAccountAdapter.setOnItemClickListener(this);
    }

    private GridLayoutManager getgridManager(List<String> list) {
        // The column count is the photo count capped at 3, with 1 used for a null or empty list.
        // For example, 2 photos give 2 columns, 5 give 3, and 0 give 1.
        int size = list == null ? 0 : list.size();
        int spanCount = size < 3 ? size : 3;
        GridLayoutManager manager = null;
        if (spanCount == 0) {
            manager = new GridLayoutManager(this, 1);
        } else {
            manager = new GridLayoutManager(this, spanCount);
        }
        return manager;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Every branch opens the viewer on the tapped adapter's own list at the tapped position.
        // Adapters of any other type are ignored.
        List<String> data = adapter.getData();
        if (adapter instanceof ApplyMoneyBuyContractPhotoAdapter) {
            showPhoto(data, position);
        } else if (adapter instanceof ApplyMoneySellContractPhotoAdapter) {
            showPhoto(data, position);
        } else if (adapter instanceof ApplyMoneyGatheringAccountPhotoAdapter) {
            showPhoto(data, position);
        }
    }

    private void showPhoto(List<String> data, int position) {
        // The viewer shows the list of image strings full screen, starting at the given index, and
        // is created fresh on each call.
        new ImageViewer.Builder<>(this, data)
                .setStartPosition(position)
                .show();
    }

    @OnClick({R.id.layout_back})
    public void onClick(View view) {
        // Only the back layout is handled, and it behaves like the system back button.
        switch (view.getId()) {
            case R.id.layout_back:
                onBackPressed();
                break;
        }
    }

    /**
     * 返回倒序排列的图片列表
     */
    private List<String> reverseData(List<String> datas) {
        // Builds a new list with the elements in reverse order and leaves the input unchanged.
        // Null or empty input gives an empty list.
        List<String> images = new ArrayList<>();
        if (datas != null && datas.size() > 0) {
            for (int i = datas.size() - 1; i >= 0; i--) {
                images.add(datas.get(i));
            }
        }
        return images;
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads the whole record. The indicator is stopped by either request
        // callback.
        requestNet();
    }
}
