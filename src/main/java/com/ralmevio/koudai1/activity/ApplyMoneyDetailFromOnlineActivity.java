/*
 * Shows the details and review status of one online payment request, loaded from the server by the
 * "order_payment_id" extra in the launching intent. onCreate binds the views and calls init, which
 * stores the id, links the four image lists to their adapters in initView, and then sends the
 * first request. requestNet fetches the record as JSON, converts it with Gson into
 * WaitingPaymentDetailBean and passes its data part to setData. setData fills every text row,
 * sizes each image grid to its picture count and hides sections that have nothing to show. Pulling
 * down repeats the same request, and tapping any image opens a full-screen viewer at that picture.
 */
package com.ralmevio.koudai1.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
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
import com.ralmevio.koudai1.adapter.ApplyMoneyDakuanPinzhengPhotoAdapter;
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
 * 线上请款详情界面（也是需要审核的）
 */

public class ApplyMoneyDetailFromOnlineActivity extends BaseFragmentActivity implements
        BaseQuickAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener{
    /**
     * Used as the Volley request tag for this screen's detail request.
     */
    public static final String TAG = "ApplyMoneyDetailFromOnlineActivity";
    /**
     * Parallel to arraySaleAreaValue: the code at index i maps to the area text at the same index,
     * which getArea relies on, so both resources must keep the same length and order.
     */
    @BindArray(R.array.dialog_tichearea_code2)
    String[] arraySaleAreaCode;
    @BindArray(R.array.dialog_tichearea2)
    String[] arraySaleAreaValue;
    /**
     * Its spinner is cleared in both the success and error callbacks of requestNet, so a pull
     * never leaves it spinning.
     */
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayoutCompat layout_refresh;
    @BindView(R.id.tv_title)
    TextView tv_title;

    //审核状态和审核时间
    @BindView(R.id.tv_apply_code)
    TextView tv_apply_code;
    /**
     * Shown only when the workflow code is "success"; setData hides it otherwise.
     */
    @BindView(R.id.tv_approve_date)
    ApplyInfoTextview tv_approve_date;

    //买方订单相关信息
    @BindView(R.id.tv_oder_number)
    ApplyInfoTextview tv_oder_number;
    @BindView(R.id.tv_turnover)
    ApplyInfoTextview tv_turnover;
    @BindView(R.id.tv_help_pay)
    ApplyInfoTextview tv_help_pay;
    @BindView(R.id.tv_predict_pay_date)
    ApplyInfoTextview tv_predict_pay_date;

    //付款方式及信息
    @BindView(R.id.tv_pay_type)
    ApplyInfoTextview tv_pay_type;//支付方式
    @BindView(R.id.tv_payee)
    ApplyInfoTextview tv_payee;//收款人
    @BindView(R.id.tv_payee_phone)
    ApplyInfoTextview tv_payee_phone;//收款人手机
    @BindView(R.id.tv_pay_date)
    ApplyInfoTextview tv_pay_date;//付款日期

    //卖出合同及支付凭证区域
    @BindView(R.id.line_sell_layout_top)
    View line_sell_layout_top;
    /**
     * Hidden together with line_sell_layout_top when the record has no sell contract images.
     */
    @BindView(R.id.sell_layout)
    LinearLayout sell_layout;
    /**
     * Hidden when the record has no payment credential images.
     */
    @BindView(R.id.pay_order_layout)
    LinearLayout pay_order_layout;

    //卖出
    @BindView(R.id.tv_payee_oder_number)
    ApplyInfoTextview tv_payee_oder_number;//订单号
    @BindView(R.id.tv_car_area)
    ApplyInfoTextview tv_car_area;//销售地区
    @BindView(R.id.tv_turnover_put)
    ApplyInfoTextview tv_turnover_put;//销售数量

    //请款款项
    @BindView(R.id.tv_buyer_payment)
    ApplyInfoTextview tv_buyer_payment;//买方付款
    @BindView(R.id.tv_contain_cash_deposit)
    ApplyInfoTextview tv_contain_cash_deposit;//含现金保证金
    @BindView(R.id.tv_buyer_supplier_pay)
    ApplyInfoTextview tv_buyer_supplier_pay;//支付给卖方
    @BindView(R.id.tv_offline_pay_cash_deposit)
    ApplyInfoTextview tv_offline_pay_cash_deposit;//预留线下付款保证金
    @BindView(R.id.tv_predict_payment_earning)
    ApplyInfoTextview tv_predict_payment_earning;//预计收款收益
    @BindView(R.id.tv_buyer_refund)
    ApplyInfoTextview tv_buyer_refund;//买方退款

    //单价及单台收益
    @BindView(R.id.tv_buy_car_price)
    ApplyInfoTextview tv_buy_car_price;
    @BindView(R.id.tv_sell_car_price)
    ApplyInfoTextview tv_sell_car_price;
    @BindView(R.id.tv_single_income)
    ApplyInfoTextview tv_single_income;

    //预计总收益
    @BindView(R.id.tv_total_earning)
    ApplyInfoTextview tv_total_earning;

    //相关材料
    @BindView(R.id.list_buy_nine_picture)
    RecyclerView list_buy_nine_picture;
    @BindView(R.id.list_sell_nine_picture)
    RecyclerView list_sell_nine_picture;
    @BindView(R.id.list_account_nine_picture)
    RecyclerView list_account_nine_picture;
    @BindView(R.id.list_pay_order_nine_picture)
    RecyclerView list_pay_order_nine_picture;

    //备注
    @BindView(R.id.tv_remark)
    ApplyInfoTextview tv_remark;
    //申请信息
    @BindView(R.id.tv_apply_date)
    ApplyInfoTextview tv_apply_date;
    @BindView(R.id.tv_approver)
    ApplyInfoTextview tv_approver;

    /**
     * Each adapter is created once in initView and reused by setData, which only swaps its data;
     * onItemClick tells the adapters apart by class.
     */
    private ApplyMoneyBuyContractPhotoAdapter buyContractAdapter;
    private ApplyMoneySellContractPhotoAdapter sellContractAdapter;
    private ApplyMoneyGatheringAccountPhotoAdapter gatheringAccountAdapter;
    private ApplyMoneyDakuanPinzhengPhotoAdapter pingZhengAdapter;

    /**
     * Server id of the payment request, read once in init and appended to the request path on
     * every load, including refreshes.
     */
    private String order_payment_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_money_detail_online);
        // Binding must come after setContentView and before init, because initView and the
        // listeners use the bound fields.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Must run before requestNet, which builds the request path from this id.
        order_payment_id = getIntent().getExtras().getString("order_payment_id");
        initView();
        requestNet();
    }

    private void initView() {
        tv_title.setText("请款详情");
        // Registers this activity so that a pull calls onRefresh, which simply repeats requestNet.
        layout_refresh.setOnRefreshListener(this);
        // Each list starts with a single column; setData replaces these managers with ones sized
        // to the loaded images.
        list_buy_nine_picture.setLayoutManager(new GridLayoutManager(this, 1));
        buyContractAdapter = new ApplyMoneyBuyContractPhotoAdapter();
        list_buy_nine_picture.setAdapter(buyContractAdapter);
        // All four adapters share this activity as their click listener; onItemClick routes on the
        // adapter type.
        buyContractAdapter.setOnItemClickListener(this);

        list_sell_nine_picture.setLayoutManager(new GridLayoutManager(this, 1));
        sellContractAdapter = new ApplyMoneySellContractPhotoAdapter();
        list_sell_nine_picture.setAdapter(sellContractAdapter);
        sellContractAdapter.setOnItemClickListener(this);

        list_account_nine_picture.setLayoutManager(new GridLayoutManager(this, 1));
        gatheringAccountAdapter = new ApplyMoneyGatheringAccountPhotoAdapter();
        list_account_nine_picture.setAdapter(gatheringAccountAdapter);
        gatheringAccountAdapter.setOnItemClickListener(this);

        list_pay_order_nine_picture.setLayoutManager(new GridLayoutManager(this, 1));
        pingZhengAdapter = new ApplyMoneyDakuanPinzhengPhotoAdapter();
        list_pay_order_nine_picture.setAdapter(pingZhengAdapter);
        pingZhengAdapter.setOnItemClickListener(this);
    }

    private void horizontalLayoutManager(){
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        list_buy_nine_picture.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        buyContractAdapter = new ApplyMoneyBuyContractPhotoAdapter();
        list_buy_nine_picture.setAdapter(buyContractAdapter);
        buyContractAdapter.setOnItemClickListener(this);
        snapHelper.attachToRecyclerView(list_buy_nine_picture);

        list_sell_nine_picture.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list_sell_nine_picture.setNestedScrollingEnabled(false);
        sellContractAdapter = new ApplyMoneySellContractPhotoAdapter();
        list_sell_nine_picture.setAdapter(sellContractAdapter);
        sellContractAdapter.setOnItemClickListener(this);
        snapHelper.attachToRecyclerView(list_sell_nine_picture);

        list_account_nine_picture.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        gatheringAccountAdapter = new ApplyMoneyGatheringAccountPhotoAdapter();
        list_account_nine_picture.setAdapter(gatheringAccountAdapter);
        gatheringAccountAdapter.setOnItemClickListener(this);
        snapHelper.attachToRecyclerView(list_account_nine_picture);

        list_pay_order_nine_picture.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        pingZhengAdapter = new ApplyMoneyDakuanPinzhengPhotoAdapter();
        list_pay_order_nine_picture.setAdapter(pingZhengAdapter);
        pingZhengAdapter.setOnItemClickListener(this);
    }

    private void requestNet() {
        // Asynchronous GET: the listeners run later, so the views are still unfilled when this
        // call returns.
        VolleyManager.newInstance().GsonGetRequest(TAG,
                "https://client.loanapp.example/ucenter/order_payments/" + order_payment_id,
                JSONObject.class,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // Stopped before parsing, so the spinner also ends when the response code
                        // is nonzero and nothing is shown.
                        layout_refresh.setRefreshing(false);
                        Logg.i("待付款 : " ,jsonObject.toJSONString());
                        // The fastjson object is serialized back to text and parsed again with
                        // Gson into the bean class.
                        WaitingPaymentDetailBean bean = new Gson().fromJson(jsonObject.toJSONString(), WaitingPaymentDetailBean.class);
                        // Only a code of 0 updates the screen; any other code leaves the earlier
                        // contents in place with no message.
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
     * Sets every row from one response, so a refresh overwrites all earlier values instead of
     * merging with them.
     */
    private void setData(WaitingPaymentDetailBean.DataBean data) {
        // Any workflow code other than "success" is shown as under review, and the approval date
        // row is hidden.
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
        String advance;
        if (data.isIs_advance()) {
            advance = "是";
        } else {
            advance = "否";
        }
        tv_help_pay.setRightText(advance);
        // A zero timestamp means no expected payback date; it is shown as "--" instead of being
        // formatted as a date.
        if (data.getEstimated_payback_date() == 0) {
            tv_predict_pay_date.setRightText("--");
        } else {
            tv_predict_pay_date.setRightText(TimeUtils.getDateToStringYMD(data.getEstimated_payback_date()));
        }

        // The payment type is fixed text here and is not read from the response.
        tv_pay_type.setRightText("线上付款");
        tv_payee.setRightText(data.getSeller_user().getRealname());
        tv_payee_phone.setRightText(data.getSeller_user().getPayee_mobile());
        tv_pay_date.setRightText(TimeUtils.getDateToStringYMD(data.getExpected_payment_date()));

        tv_payee_oder_number.setRightText(data.getAgent_order().getId_number());
        // Maps the area code to its display name through getArea, which gives "--" for an empty
        // code.
        tv_car_area.setRightText(getArea(data.getArea_code()));
        tv_turnover_put.setRightText(data.getQuantity() + "台");


        tv_buyer_payment.setRightText(data.getBuyer_order().getPrepayment()+"");
        tv_contain_cash_deposit.setRightText(data.getOnline_margin()+"");
        tv_offline_pay_cash_deposit.setRightText(data.getOffline_margin()+"");
        tv_buyer_supplier_pay.setRightText(data.getPayment()+"");
        tv_buyer_refund.setRightText(data.getRefund()+"");
        tv_predict_payment_earning.setRightText(data.getIncome()+"");
        tv_buy_car_price.setRightText(data.getBuying_price()+"");
        tv_sell_car_price.setRightText(data.getSale_price()+"");

        tv_single_income.setRightText(data.getProfit()+"");
        // The total is the per-unit profit multiplied by the request quantity: for example, a
        // profit of 1500 and a quantity of 4 show a total of 6000.
        tv_total_earning.setRightText((data.getProfit() * data.getQuantity())+"");

        // A null or empty remark is shown as "--".
        tv_remark.setRightText(TextUtils.isEmpty(data.getRemark())?"--":data.getRemark());
        tv_apply_date.setRightText(TimeUtils.getDateToString2(data.getCreation_date()));

        // The grid managers are rebuilt from the actual image counts before the data is set, so
        // each list's column count follows its size.
        list_buy_nine_picture.setLayoutManager(getgridManager(data.getBuy_contract()));
        list_account_nine_picture.setLayoutManager(getgridManager(data.getPayment_account()));
        buyContractAdapter.setNewData(data.getBuy_contract());
        gatheringAccountAdapter.setNewData(data.getPayment_account());

        // The sell section and its top divider show only when there is at least one sell contract
        // image; a null or empty list hides both, and the adapter is not given new data.
        if (data.getSell_contract() != null && data.getSell_contract().size() > 0) {
            line_sell_layout_top.setVisibility(View.VISIBLE);
            sell_layout.setVisibility(View.VISIBLE);
            list_sell_nine_picture.setLayoutManager(getgridManager(data.getSell_contract()));
            sellContractAdapter.setNewData(data.getSell_contract());
        } else {
            line_sell_layout_top.setVisibility(View.GONE);
            sell_layout.setVisibility(View.GONE);
        }

        // Same rule for payment credentials: a null or empty list hides the whole voucher section
        // without updating its adapter.
        if (data.getCredential() != null && data.getCredential().size() > 0) {
            pay_order_layout.setVisibility(View.VISIBLE);
            list_pay_order_nine_picture.setLayoutManager(getgridManager(data.getCredential()));
            pingZhengAdapter.setNewData(data.getCredential());
        } else {
            pay_order_layout.setVisibility(View.GONE);
        }

        // Only the first approver's name is shown, even if the list holds several; with no
        // approvers the row is hidden.
        if (data.getApprover_user() != null && data.getApprover_user().size() > 0) {
            tv_approver.setVisibility(View.VISIBLE);
            tv_approver.setRightText(data.getApprover_user().get(0).realname);
        } else {
            tv_approver.setVisibility(View.GONE);
        }
    }

    // 图片不足三张时按实际数量分列，没有图片时用一列
    private GridLayoutManager getgridManager(List<String> data){
        // Examples: 0 images give spanCount 0, which falls back to one column; 2 images give two
        // columns; 5 images are capped at three columns and wrap onto two rows.
        int size = 0;
        if (data != null && data.size() >= 0) {
            size = data.size();
        }
        int spanCount = size >= 3 ? 3 : size;
        GridLayoutManager manager;
        if (spanCount == 0) {
            manager = new GridLayoutManager(this, 1);
        } else {
            manager = new GridLayoutManager(this, spanCount);
        }
        return manager;
    }

    private List<String> reverseData(List<String> old) {
        List<String> data = new ArrayList<>();
        if (old != null && old.size() > 0) {
            for (int i = old.size() - 1; i >= 0; i--) {
                data.add(old.get(i));
            }
        }
        return data;
    }

    /**
     * Linear search through arraySaleAreaCode; a match returns the value at the same index of
     * arraySaleAreaValue.
     */
    private String getArea(String code) {
        String area_code;
        // A null or empty code skips the search and shows "--".
        if (!TextUtils.isEmpty(code)) {
            for (int i = 0; i < arraySaleAreaCode.length; i++) {
                area_code = arraySaleAreaCode[i];
                if (area_code.equals(code)) {
                    return arraySaleAreaValue[i];
                }
            }
            // A non-empty code with no match in the code array is shown as nationwide.
            return "全国";
        } else {
            return "--";
        }

    }

    /**
     * Every branch opens the same viewer with the tapped adapter's own image list, so swiping in
     * the viewer stays within that section.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter's current list, after the latest setNewData, is passed straight to the
        // viewer.
        List<String> data = adapter.getData();
        if (adapter instanceof ApplyMoneyBuyContractPhotoAdapter) {
            showPhoto(data, position);
        } else if (adapter instanceof ApplyMoneySellContractPhotoAdapter) {
            showPhoto(data, position);
        } else if (adapter instanceof ApplyMoneyGatheringAccountPhotoAdapter) {
            showPhoto(data, position);
        } else if (adapter instanceof ApplyMoneyDakuanPinzhengPhotoAdapter) {
            showPhoto(data, position);
        }
    }

    /**
     * Opens the full-screen viewer over the given images, starting at the tapped index.
     */
    private void showPhoto(List<String> images, int position) {
        new ImageViewer.Builder<>(this, images)
                .setStartPosition(position)
                .show();
    }

    /**
     * The back control in the title bar behaves like the system back key.
     */
    @OnClick({R.id.layout_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Pull-to-refresh reloads the same record by order_payment_id; the spinner is cleared in
     * requestNet's callbacks.
     */
    @Override
    public void onRefresh() {
        requestNet();
    }
}
