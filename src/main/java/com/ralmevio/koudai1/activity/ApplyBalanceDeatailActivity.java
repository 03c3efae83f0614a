/*
 * Shows the details of one balance-payment request, identified by the "debit_id" intent extra.
 * onCreate binds the views and builds the adapter for extra payees, then calls getDebitDetail.
 * That method issues a Volley GET, and on a response with Code 0 parses "Data" into mDebitDetail
 * and calls initViewData to fill every section. initViewData also records the risk and finance
 * contacts' mobiles, which the click handler later passes to the phone dialog. Handlers that need
 * mDebitDetail check it for null, so taps made before the response arrives do nothing.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.adapter.SmallImgAdapter;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.CustomModel;
import com.ralmevio.koudai1.model.DealImage;
import com.ralmevio.koudai1.model.DebitDetail;
import com.ralmevio.koudai1.model.Payee;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.NoScrollGridView;
import com.ralmevio.koudai1.ui.NoScrollListView;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;
import com.ralmevio.koudai1.utils.OtherUtils;
import com.ralmevio.koudai1.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ApplyBalanceDeatailActivity extends BaseFragmentActivity {

    /**
     * Used as the Volley request tag in getDebitDetail.
     */
    public static final String TAG = ApplyBalanceDeatailActivity.class.getSimpleName();


    @BindView(R.id.tv_title)
    TextView tv_title;//标题
    @BindView(R.id.tv_ordernum)
    TextView tv_ordernum;
    @BindView(R.id.tv_buy_carriage)
    TextView tv_buy_carriage;
    @BindView(R.id.tv_carriage)
    TextView tv_carriage;
    @BindView(R.id.tv_buy_singleprice)
    TextView tv_buy_singleprice;
    @BindView(R.id.tv_apply_amount)
    TextView tv_apply_amount;
    @BindView(R.id.tv_payee_company)
    TextView tv_payee_company;
    @BindView(R.id.tv_payee_realname)
    TextView tv_payee_realname;
    @BindView(R.id.tv_payee_account)
    TextView tv_payee_account;
    @BindView(R.id.tv_payee_bank)
    TextView tv_payee_bank;
    @BindView(R.id.tv_expectpaytime)
    TextView tv_expectpaytime;
    @BindView(R.id.tv_vehicle_area)
    TextView tv_vehicle_area;
    @BindView(R.id.gv_buy_contracts)
    NoScrollGridView gv_buy_contracts;
    @BindView(R.id.gv_licence)
    NoScrollGridView gv_licence;
    @BindView(R.id.gv_payee_account)
    NoScrollGridView gv_payee_account;
    @BindView(R.id.gv_paycommand)
    NoScrollGridView gv_paycommand;
    @BindView(R.id.gv_payment_invoices)
    NoScrollGridView gv_payment_invoices;
    @BindView(R.id.tv_pay_date)
    TextView tv_pay_date;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_applyer)
    TextView tv_applyer;
    @BindView(R.id.tv_apply_time)
    TextView tv_apply_time;
    @BindView(R.id.img_status)
    ImageView img_status;
    @BindView(R.id.tv_risk)
    TextView tv_risk;
    @BindView(R.id.tv_risk_time)
    TextView tv_risk_time;
    @BindView(R.id.tv_risk_refusecause)
    TextView tv_risk_refusecause;
    @BindView(R.id.tv_finance)
    TextView tv_finance;
    @BindView(R.id.tv_finance_time)
    TextView tv_finance_time;
    @BindView(R.id.tv_finance_refusecause)
    TextView tv_finance_refusecause;
    @BindView(R.id.layout_bottom)
    LinearLayout layout_bottom;

    @BindView(R.id.layout_paycommand)
    LinearLayout layout_paycommand;
    @BindView(R.id.layout_payee_account)
    LinearLayout layout_payee_account;
    @BindView(R.id.llayout_pay)
    LinearLayout llayout_pay;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_reapply)
    TextView tv_reapply;
    @BindView(R.id.lv_payees)
    NoScrollListView lv_payees;
    @BindView(R.id.layout_licence)
    LinearLayout layout_licence;
    @BindView(R.id.layout_buy_singleprice)
    LinearLayout layout_buy_singleprice;
    @BindView(R.id.layout_finance)
    RelativeLayout layout_finance;

    /**
     * Read from the intent in onCreate and appended directly to the request URL in getDebitDetail.
     */
    private String debit_id;

    /**
     * Chooses what a tap on the order number does: open the order screen when true, or close this
     * screen when false.
     */
    private boolean isFromeList;

    /**
     * Both mobiles stay null until initViewData finds the matching user. The finance one is also
     * only set when workflow_code is "finance".
     */
    private String mRiskMobile;
    private String mFinaceMobile;

    /**
     * Null until a response with Code 0 is parsed. The whole object is later handed to
     * ApplyBalanceActivity for a reapply.
     */
    private DebitDetail mDebitDetail;

    /**
     * Set when the request starts and nulled by whichever callback runs first. The null check
     * there keeps the dialog from being dismissed twice.
     */
    private LoadingDialog loadingDialog;

    private QuickAdapter<Payee> adapter_payee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applybalancedetail);
        ButterKnife.bind(this);

        tv_title.setText("尾款请款详情");

        // Row layout for payees after the first one. The amount gets a "元" suffix, and the
        // expected payment time is formatted to the hour with "时" appended.
        adapter_payee = new QuickAdapter<Payee>(this, R.layout.layout_payee_item_detail) {
            @Override
            protected void convert(BaseAdapterHelper helper, Payee payee) {
                helper.setText(R.id.tv_apply_amount, payee.amount + "元")
                        .setText(R.id.tv_payee_realname, payee.contact)
                        .setText(R.id.tv_payee_account, payee.account)
                        .setText(R.id.tv_payee_bank, payee.bank_name)
                        .setText(R.id.tv_expectpaytime, TimeUtils.getDateToYMDH(payee.expect_payment_date) + "时");
            }
        };

        // Defaults to false when the extra is absent, which makes the order-number tap close the
        // screen.
        isFromeList = getIntent().getBooleanExtra("isFromeList", false);
        debit_id = getIntent().getStringExtra("debit_id");

        // Issued only after binding and adapter creation, because the response callback fills
        // those bound views and the adapter.
        getDebitDetail();
    }

    /**
     * Requires mDebitDetail to be non-null; its only caller checks this first. The status image is
     * set by the risk check and then by the finance check, so the finance result wins. For
     * example, risk "approved" shows the waiting-pay image, and then finance "approved" replaces
     * it with the finish image. A code matching no case leaves the image unchanged.
     */
    private void initViewData() {
        //风控
        User riskUser = mDebitDetail.risk_user;
        if (riskUser != null) {
            mRiskMobile = riskUser.getMobile();
            tv_risk.setText(riskUser.getRealname() + " " + riskUser.getCompany().getName() + "-" + riskUser.getCity().getName());
            // A time of 0 is treated as not set, and the time view is left in its layout state.
            if (0L != riskUser.getTime()) {
                tv_risk_time.setVisibility(View.VISIBLE);
                tv_risk_time.setText(TimeUtils.getDateToString(riskUser.getTime()));
            }
            CustomModel riskCheck = mDebitDetail.risk_check;
            if (riskCheck != null) {
                switch (riskCheck.getCode()) {
                    case "waiting":
                        img_status.setImageResource(R.drawable.img_debit_waitingapprove);
                        break;
                    case "rejected":
                        // The bottom bar is only revealed on a rejection, here or in the finance
                        // branch below.
                        layout_bottom.setVisibility(View.VISIBLE);
                        img_status.setImageResource(R.drawable.img_refund_refuse);
                        if (!TextUtils.isEmpty(mDebitDetail.reject_reason)) {
                            tv_risk_refusecause.setVisibility(View.VISIBLE);
                            tv_risk_refusecause.setText(mDebitDetail.reject_reason);
                        }
                        break;
                    case "approved":
                        img_status.setImageResource(R.drawable.img_debit_waitingpay);
                        break;
                }
            }
        }
        //财务
        if ("finance".equals(mDebitDetail.workflow_code)) {
            User financeUser = mDebitDetail.finance_user;
            if (financeUser != null) {
                mFinaceMobile = financeUser.getMobile();
                layout_finance.setVisibility(View.VISIBLE);
                tv_finance.setText(financeUser.getRealname() + " " + financeUser.getCompany().getName() + "-" + financeUser.getCity().getName());
                if (0L != financeUser.getTime()) {
                    tv_finance_time.setVisibility(View.VISIBLE);
                    tv_finance_time.setText(TimeUtils.getDateToString(financeUser.getTime()));
                }
                CustomModel financeCheck = mDebitDetail.finance_check;
                if (financeCheck != null) {
                    switch (financeCheck.getCode()) {
                        case "waiting":
                            img_status.setImageResource(R.drawable.img_debit_waitingpay);
                            break;
                        case "rejected":
                            layout_bottom.setVisibility(View.VISIBLE);
                            img_status.setImageResource(R.drawable.img_refund_refuse);
                            if (!TextUtils.isEmpty(mDebitDetail.reject_reason)) {
                                tv_finance_refusecause.setVisibility(View.VISIBLE);
                                tv_finance_refusecause.setText(mDebitDetail.reject_reason);
                            }
                            break;
                        case "approved":
                            img_status.setImageResource(R.drawable.img_debit_finish);
                            break;
                    }
                }
            }
        }

        tv_ordernum.setText("关联订单: " + mDebitDetail.id_number);
        // Both freight values are shown as received with "元" appended; only the single price goes
        // through formatNum4.
        tv_buy_carriage.setText(mDebitDetail.buyer_freight_cost + "元");
        tv_carriage.setText(mDebitDetail.freight_cost + "元");
        tv_buy_singleprice.setText(OtherUtils.formatNum4(mDebitDetail.buy_single_price) + "元");

        List<Payee> payees = mDebitDetail.debit_payees;
        // The first payee fills the fixed fields and the rest go to lv_payees. With three payees,
        // for example, the first appears above and two rows appear in the list. The amount here
        // has no "元" suffix, unlike the list rows.
        if (payees != null && payees.size() > 0) {
            Payee payee = payees.get(0);
            tv_apply_amount.setText(payee.amount);
            tv_payee_company.setText(mDebitDetail.upper_company_name);
            tv_payee_realname.setText(payee.contact);
            tv_payee_account.setText(payee.account);
            tv_payee_bank.setText(payee.bank_name);
            tv_expectpaytime.setText(TimeUtils.getDateToYMDH(payee.expect_payment_date) + "时");
            if (mDebitDetail.vehicle_area != null) {
                tv_vehicle_area.setText(mDebitDetail.vehicle_area.getName());
            }

            // Removes from a copy so that mDebitDetail.debit_payees stays complete for the reapply
            // screen, which receives the same object.
            List<Payee> morePayee = new ArrayList<>();
            morePayee.addAll(payees);
            morePayee.remove(0);
            // With a single payee the copy is empty, so the list keeps its layout visibility and
            // gets no adapter.
            if (morePayee != null && morePayee.size() > 0) {
                adapter_payee.addAll(morePayee);
                lv_payees.setAdapter(adapter_payee);
                lv_payees.setVisibility(View.VISIBLE);
            }
        }

        // Each image group is converted to a list of URLs for a SmallImgAdapter. Unlike the groups
        // below, the contract grid has no container that is made visible here.
        if (mDebitDetail.contract_buy != null && mDebitDetail.contract_buy.size() > 0) {
            List<String> list = new ArrayList<>();
            for (DealImage img : mDebitDetail.contract_buy) {
                list.add(img.getImage_url());
            }
            gv_buy_contracts.setAdapter(new SmallImgAdapter(this, R.layout.layout_gridview_img_80, list));
        }
        if (mDebitDetail.account_payee != null && mDebitDetail.account_payee.size() > 0) {
            layout_payee_account.setVisibility(View.VISIBLE);
            List<String> list = new ArrayList<>();
            for (DealImage img : mDebitDetail.account_payee) {
                list.add(img.getImage_url());
            }
            gv_payee_account.setAdapter(new SmallImgAdapter(this, R.layout.layout_gridview_img_80, list));
        }
        if (mDebitDetail.company_licence != null && mDebitDetail.company_licence.size() > 0) {
            layout_licence.setVisibility(View.VISIBLE);
            List<String> list = new ArrayList<>();
            for (DealImage img : mDebitDetail.company_licence) {
                list.add(img.getImage_url());
            }
            gv_licence.setAdapter(new SmallImgAdapter(this, R.layout.layout_gridview_img_80, list));
        }
        if (mDebitDetail.payment_command != null && mDebitDetail.payment_command.size() > 0) {
            layout_paycommand.setVisibility(View.VISIBLE);
            List<String> list = new ArrayList<>();
            for (DealImage img : mDebitDetail.payment_command) {
                list.add(img.getImage_url());
            }
            gv_paycommand.setAdapter(new SmallImgAdapter(this, R.layout.layout_gridview_img_80, list));
        }
        // The payment date is only written when payment invoices exist.
        if (mDebitDetail.payment_invoices != null && mDebitDetail.payment_invoices.size() > 0) {
            llayout_pay.setVisibility(View.VISIBLE);
            List<String> list = new ArrayList<>();
            for (DealImage img : mDebitDetail.payment_invoices) {
                list.add(img.getImage_url());
            }
            tv_pay_date.setText("打款时间: " + TimeUtils.getDateToString(mDebitDetail.payment_date));
            gv_payment_invoices.setAdapter(new SmallImgAdapter(this, R.layout.layout_gridview_img_80, list));
        }

        // An empty remark leaves the view's layout text in place.
        if (!TextUtils.isEmpty(mDebitDetail.remark)) {
            tv_remark.setText(mDebitDetail.remark);
        }
        // The apply time is shown without the zero check used for the risk and finance times.
        User applyuser = mDebitDetail.apply_user;
        if (applyuser != null) {
            tv_applyer.setText(applyuser.getRealname() + " " + applyuser.getCompany().getName() + "-" + applyuser.getCity().getName());
            tv_apply_time.setText(TimeUtils.getDateToString(applyuser.getTime()));
        }
    }

    /**
     * Handles the back button, the order number, both contact names, cancel and reapply.
     */
    @OnClick({R.id.layout_back, R.id.tv_ordernum, R.id.tv_risk, R.id.tv_finance, R.id.tv_cancel,
            R.id.tv_reapply})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ordernum:
                if (isFromeList) {
                    if (mDebitDetail != null) {
                        Intent intentdetail = new Intent(ApplyBalanceDeatailActivity.this, OrderDealDebitActivity.class);
                        intentdetail.putExtra("order_id", mDebitDetail.order_id);
                        intentdetail.putExtra("isFromOrderList", true);
                        intentdetail.putExtra("isFromApplyBalanceDeatail", true);
                        startActivity(intentdetail);
                    }
                } else {
                    finish();
                }
                break;
            case R.id.tv_risk:
                // mRiskMobile is still null here if the detail has not loaded or has no risk user.
                UIHelper.showPhoneDialog(ApplyBalanceDeatailActivity.this, mRiskMobile);
                break;
            case R.id.tv_finance:
                UIHelper.showPhoneDialog(ApplyBalanceDeatailActivity.this, mFinaceMobile);
                break;
            case R.id.tv_cancel:
                if (mDebitDetail != null) {
                    // Opens the cancel screen with both the order id and its display number.
                    Intent intentcancel = new Intent(ApplyBalanceDeatailActivity.this, OrderCancleActivity.class);
                    intentcancel.putExtra("order_id", mDebitDetail.order_id);
                    intentcancel.putExtra("id_number", mDebitDetail.id_number);
                    startActivity(intentcancel);
                }
                break;
            case R.id.tv_reapply:
                if (mDebitDetail != null) {
                    // Passes the full detail with is_modify set, so ApplyBalanceActivity receives
                    // the existing request rather than starting empty.
                    Intent intentmodify = new Intent(ApplyBalanceDeatailActivity.this, ApplyBalanceActivity.class);
                    intentmodify.putExtra("is_modify", true);
                    intentmodify.putExtra("debit_detail", mDebitDetail);
                    startActivity(intentmodify);
                }
                break;
            case R.id.layout_back:
                finish();
                break;
        }
    }

    //获取尾款请款详情
    private void getDebitDetail() {
        // Shown before the request is sent; both callbacks dismiss it.
        loadingDialog = UIHelper.showLoadingDialog(ApplyBalanceDeatailActivity.this);

        // The id is concatenated onto the path, and the response body is delivered as a fastjson
        // JSONObject.
        VolleyManager.newInstance().GsonGetRequest(TAG, "https://client.lending.example/ucenter/v25/debit/info/" + debit_id,
                JSONObject.class, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        if (jsonObject != null) {
                            try {
                                // A missing "Code" yields a null Integer, whose unboxing throws
                                // and is caught below. A non-zero code leaves the screen unfilled,
                                // with no message.
                                int code = jsonObject.getInteger("Code");
                                if (code == 0) {
                                    JSONObject jsonorder = jsonObject.getJSONObject("Data");
                                    if (jsonorder != null) {
                                        // The "Data" object is re-serialised and parsed again to
                                        // map it onto DebitDetail.
                                        mDebitDetail = JSONObject.parseObject(jsonorder.toJSONString(), DebitDetail.class);
                                        if (mDebitDetail != null) {
                                            initViewData();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Parse errors and any exception thrown while filling views end up
                                // here. The screen keeps whatever was set before the throw, and the
                                // failure is reported.
                                e.printStackTrace();
                                Toast.makeText(ApplyBalanceDeatailActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                    }
                });
    }
}
