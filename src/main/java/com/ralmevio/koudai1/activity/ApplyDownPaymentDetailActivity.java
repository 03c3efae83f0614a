/*
 * Shows a read-only detail screen for one down-payment request, identified by the debit_id extra.
 * onCreate binds the views and fires a single GET, whose success callback parses the Data object
 * into mDebitDetail and fills the screen through initViewData. mDebitDetail and the two contact
 * phone numbers stay null until that response arrives, so the order, cancel and re-apply actions
 * do nothing before it. The status image, the reject reasons and the finance block are chosen from
 * the risk and finance check codes, with the finance result applied last. Taps lead to the linked
 * order, a phone dialog for the risk or finance handler, cancellation, or a new application opened
 * with the current detail for modification.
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
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.utils.OtherUtils;
import com.ralmevio.koudai1.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 定金请款详情
 */
public class ApplyDownPaymentDetailActivity extends BaseFragmentActivity {

    /**
     * Passed as the tag of the detail request.
     */
    public static final String TAG = ApplyDownPaymentDetailActivity.class.getSimpleName();

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_ordernum)
    TextView tv_ordernum;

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

    @BindView(R.id.gv_payee_account)
    NoScrollGridView gv_payee_account;

    @BindView(R.id.gv_licence)
    NoScrollGridView gv_licence;

    @BindView(R.id.gv_paycommand)
    NoScrollGridView gv_paycommand;

    @BindView(R.id.gv_payment_invoices)
    NoScrollGridView gv_payment_invoices;

    @BindView(R.id.tv_remark)
    TextView tv_remark;

    @BindView(R.id.tv_applyer)
    TextView tv_applyer;

    @BindView(R.id.tv_apply_time)
    TextView tv_apply_time;

    @BindView(R.id.tv_risk)
    TextView tv_risk;

    @BindView(R.id.tv_risk_time)
    TextView tv_risk_time;

    @BindView(R.id.tv_finance_time)
    TextView tv_finance_time;

    @BindView(R.id.tv_finance)
    TextView tv_finance;

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    @BindView(R.id.tv_reapply)
    TextView tv_reapply;

    @BindView(R.id.tv_risk_refusecause)
    TextView tv_risk_refusecause;

    @BindView(R.id.tv_finance_refusecause)
    TextView tv_finance_refusecause;

    /**
     * initViewData may set this badge twice, first from the risk check and then from the finance
     * check; the last one wins.
     */
    @BindView(R.id.img_status)
    ImageView img_status;

    @BindView(R.id.layout_finance)
    RelativeLayout layout_finance;

    /**
     * Made visible only when the risk or finance check is rejected.
     */
    @BindView(R.id.layout_bottom)
    LinearLayout layout_bottom;

    @BindView(R.id.layout_payee_account)
    LinearLayout layout_payee_account;

    @BindView(R.id.layout_licence)
    LinearLayout layout_licence;

    @BindView(R.id.layout_paycommand)
    LinearLayout layout_paycommand;

    /**
     * Made visible only when payment invoices exist, together with the payment date.
     */
    @BindView(R.id.llayout_pay)
    LinearLayout llayout_pay;

    @BindView(R.id.tv_pay_date)
    TextView tv_pay_date;

    /**
     * Appended to the detail request path. It is read from the intent with no default, so a
     * missing extra is concatenated as the text null.
     */
    private String debit_id;
    /**
     * Null until a successful response is parsed.
     */
    private DebitDetail mDebitDetail;
    /**
     * True when the screen was opened from a list. In that case tapping the order number opens the
     * order screen; otherwise that tap just closes this screen.
     */
    private boolean isFromeList;
    private LoadingDialog loadingDialog;
    /**
     * Phone numbers for the dialogs. Each stays null until initViewData finds the matching user,
     * and the finance number is set only when the workflow has reached finance.
     */
    private String mRiskMobile, mFinaceMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applydownpaymentdetail);
        ButterKnife.bind(this);
        tv_title.setText("定金请款详情");
        // The extras are read before the request because getDebitDetail needs debit_id.
        isFromeList = getIntent().getBooleanExtra("isFromeList", false);
        debit_id = getIntent().getStringExtra("debit_id");
        getDebitDetail();
    }

    @OnClick({R.id.tv_ordernum, R.id.tv_finance, R.id.tv_risk, R.id.layout_back, R.id.tv_cancel, R.id.tv_reapply})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ordernum:
                // From a list, the linked order is opened with flags naming this screen as the
                // caller; otherwise the tap only finishes this screen.
                if (isFromeList) {
                    if (mDebitDetail != null) {
                        Intent intent = new Intent(this, OrderDealDebitActivity.class);
                        intent.putExtra("order_id", mDebitDetail.order_id);
                        intent.putExtra("isFromOrderList", true);
                        intent.putExtra("isFromApplyDownPaymentDetail", true);
                        startActivity(intent);
                    }
                } else
                    finish();
                break;
            case R.id.tv_risk:
                // Called even before the data loads, when the number may still be null.
                UIHelper.showPhoneDialog(this, mRiskMobile);
                break;
            case R.id.tv_finance:
                UIHelper.showPhoneDialog(this, mFinaceMobile);
                break;
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_cancel:
                // Cancel and re-apply need the loaded detail, so taps before the response arrives
                // are ignored.
                if (mDebitDetail != null) {
                    Intent intent = new Intent(this, OrderCancleActivity.class);
                    intent.putExtra("order_id", mDebitDetail.order_id);
                    intent.putExtra("id_number", mDebitDetail.id_number);
                    startActivity(intent);
                }
                break;
            case R.id.tv_reapply:
                if (mDebitDetail != null) {
                    Intent intent = new Intent(this, ApplyDownPaymentActivity.class);
                    intent.putExtra("is_modify", true);
                    // The whole loaded detail is passed along with is_modify set to true.
                    intent.putExtra("debit_detail", mDebitDetail);
                    startActivity(intent);
                }
                break;
        }
    }

    private void initViewData() {
        // Precondition: mDebitDetail is non-null. Only the response callback calls this method,
        // after checking it.
        User risk_user = mDebitDetail.risk_user;
        if (risk_user != null) {
            mRiskMobile = risk_user.getMobile();
            tv_risk.setText(risk_user.getRealname() + " " + risk_user.getCompany().getName() + "-" + risk_user.getCity().getName());
            // A time of 0 is treated as absent, and the time line keeps its layout visibility.
            if (0 != risk_user.getTime()) {
                tv_risk_time.setVisibility(View.VISIBLE);
                tv_risk_time.setText(TimeUtils.getDateToString(risk_user.getTime()));
            }
            CustomModel risk_check = mDebitDetail.risk_check;
            if (risk_check != null) {
                // The risk code picks the badge. waiting and approved differ only in the image,
                // while rejected also reveals the bottom bar and shows reject_reason when it is
                // non-empty. Unknown codes leave the badge unchanged.
                switch (risk_check.getCode()) {
                    case "waiting"://待审核
                        img_status.setImageResource(R.drawable.img_debit_waitingapprove);
                        break;
                    case "rejected"://被驳回
                        layout_bottom.setVisibility(View.VISIBLE);
                        img_status.setImageResource(R.drawable.img_refund_refuse);
                        if (!TextUtils.isEmpty(mDebitDetail.reject_reason)) {
                            tv_risk_refusecause.setVisibility(View.VISIBLE);
                            tv_risk_refusecause.setText(mDebitDetail.reject_reason);
                        }
                        break;
                    case "approved"://通过后流转财务
                        img_status.setImageResource(R.drawable.img_debit_waitingpay);
                        break;
                }
            }
        }
        // The finance block runs only when workflow_code equals "finance". The constant comes
        // first, so a null code just skips the block. It runs after the risk block, so its badge
        // overrides the risk one; for example, risk approved followed by finance approved ends
        // with the finished image.
        if ("finance".equals(mDebitDetail.workflow_code)) {
            User finance_user = mDebitDetail.finance_user;
            if (finance_user != null) {
                mFinaceMobile = finance_user.getMobile();
                layout_finance.setVisibility(View.VISIBLE);
                tv_finance.setText(finance_user.getRealname() + " " + finance_user.getCompany().getName() + "-" + finance_user.getCity().getName());
                if (0 != finance_user.getTime()) {
                    tv_finance_time.setVisibility(View.VISIBLE);
                    tv_finance_time.setText(TimeUtils.getDateToString(finance_user.getTime()));
                }
                CustomModel finance_check = mDebitDetail.finance_check;
                if (finance_check != null) {
                    switch (finance_check.getCode()) {
                        case "waiting"://待打款
                            img_status.setImageResource(R.drawable.img_debit_waitingpay);
                            break;
                        case "rejected"://已拒绝
                            layout_bottom.setVisibility(View.VISIBLE);
                            img_status.setImageResource(R.drawable.img_debit_refuse_finance);
                            // The same reject_reason feeds both the risk and the finance cause
                            // lines.
                            if (!TextUtils.isEmpty(mDebitDetail.reject_reason)) {
                                tv_finance_refusecause.setVisibility(View.VISIBLE);
                                tv_finance_refusecause.setText(mDebitDetail.reject_reason);
                            }
                            break;
                        case "approved"://已打款
                            img_status.setImageResource(R.drawable.img_debit_finish);
                            break;
                    }
                }
            }
        }
        tv_ordernum.setText("关联订单: " + mDebitDetail.id_number);
        // The price goes through formatNum4 before the unit suffix is appended.
        tv_buy_singleprice.setText(OtherUtils.formatNum4(mDebitDetail.buy_single_price) + "元");

        List<Payee> debit_payees = mDebitDetail.debit_payees;
        // Only the first payee is shown and further entries are ignored. With no payee, the
        // amount, payee, date and area lines keep their layout text.
        if (debit_payees != null && debit_payees.size() > 0) {
            Payee payee = debit_payees.get(0);
            tv_apply_amount.setText(payee.amount);
            tv_payee_company.setText(mDebitDetail.upper_company_name);
            tv_payee_realname.setText(payee.contact);
            tv_payee_account.setText(payee.account);
            tv_payee_bank.setText(payee.bank_name);
            // The expected payment date is formatted down to the hour, and an hour suffix is
            // appended.
            tv_expectpaytime.setText(TimeUtils.getDateToYMDH(payee.expect_payment_date) + "时");
            // The vehicle area is set only inside the payee branch, so it stays empty when there
            // is no payee, even if an area exists.
            if (mDebitDetail.vehicle_area != null)
                tv_vehicle_area.setText(mDebitDetail.vehicle_area.getName());
        }

        // Each image group is turned into a list of URLs for a grid. The buy-contract grid has no
        // wrapping section to reveal, while each of the other groups unhides its section only when
        // it is non-empty.
        if (mDebitDetail.contract_buy != null && mDebitDetail.contract_buy.size() > 0) {
            List<String> imgs = new ArrayList<String>();
            for (DealImage dealImage : mDebitDetail.contract_buy) {
                imgs.add(dealImage.getImage_url());
            }
            gv_buy_contracts.setAdapter(new SmallImgAdapter(this, R.layout.layout_gridview_img_80, imgs));
        }
        if (mDebitDetail.account_payee != null && mDebitDetail.account_payee.size() > 0) {
            layout_payee_account.setVisibility(View.VISIBLE);
            List<String> imgs = new ArrayList<String>();
            for (DealImage dealImage : mDebitDetail.account_payee) {
                imgs.add(dealImage.getImage_url());
            }
            gv_payee_account.setAdapter(new SmallImgAdapter(this, R.layout.layout_gridview_img_80, imgs));
        }
        if (mDebitDetail.company_licence != null && mDebitDetail.company_licence.size() > 0) {
            layout_licence.setVisibility(View.VISIBLE);
            List<String> imgs = new ArrayList<String>();
            for (DealImage dealImage : mDebitDetail.company_licence) {
                imgs.add(dealImage.getImage_url());
            }
            gv_licence.setAdapter(new SmallImgAdapter(this, R.layout.layout_gridview_img_80, imgs));
        }
        if (mDebitDetail.payment_command != null && mDebitDetail.payment_command.size() > 0) {
            layout_paycommand.setVisibility(View.VISIBLE);
            List<String> imgs = new ArrayList<String>();
            for (DealImage dealImage : mDebitDetail.payment_command) {
                imgs.add(dealImage.getImage_url());
            }
            gv_paycommand.setAdapter(new SmallImgAdapter(this, R.layout.layout_gridview_img_80, imgs));
        }
        if (mDebitDetail.payment_invoices != null && mDebitDetail.payment_invoices.size() > 0) {
            llayout_pay.setVisibility(View.VISIBLE);
            List<String> imgs = new ArrayList<String>();
            for (DealImage dealImage : mDebitDetail.payment_invoices) {
                imgs.add(dealImage.getImage_url());
            }
            // The payment date is shown only alongside the invoices, so a date without invoices is
            // not displayed.
            tv_pay_date.setText("打款时间: " + TimeUtils.getDateToString(mDebitDetail.payment_date));
            gv_payment_invoices.setAdapter(new SmallImgAdapter(this, R.layout.layout_gridview_img_80, imgs));
        }

        if (!TextUtils.isEmpty(mDebitDetail.remark)) {
            tv_remark.setText(mDebitDetail.remark);
        }

        User apply_user = mDebitDetail.apply_user;
        if (apply_user != null) {
            tv_applyer.setText(apply_user.getRealname() + "-" + apply_user.getCity().getName());
            // Unlike the risk and finance times, the apply time is formatted even when it is 0.
            tv_apply_time.setText(TimeUtils.getDateToString(apply_user.getTime()));
        }
    }

    private void getDebitDetail() {
        // The dialog is stored so that either callback can dismiss it once and then null it.
        loadingDialog = UIHelper.showLoadingDialog(this);

        // debit_id is appended to the info endpoint path, and the response arrives as a fastjson
        // object.
        VolleyManager.newInstance().GsonGetRequest(TAG, "https://client.company.example/ucenter/v25/debit/info/" + debit_id, JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                if (json != null) {
                    // initViewData runs inside this try, so an exception while filling views is
                    // printed and reported to the user, and the screen stays partly filled.
                    try {
                        // A missing Code makes the unboxing throw, which lands in the catch below.
                        // Any non-zero code leaves the screen unfilled without a message.
                        int code = json.getInteger("Code");
                        if (code == 0) {
                            JSONObject data_json = json.getJSONObject("Data");
                            if (data_json != null) {
                                // Data is serialized back to text and then parsed again into
                                // DebitDetail.
                                mDebitDetail = JSONObject.parseObject(data_json.toJSONString(), DebitDetail.class);
                                if (mDebitDetail != null) {
                                    initViewData();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ApplyDownPaymentDetailActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error only the dialog closes; no message is shown and no retry is
                // made.
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        });
    }
}
