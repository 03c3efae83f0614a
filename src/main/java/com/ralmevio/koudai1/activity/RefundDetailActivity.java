/*
 * Loads one refund record by the id extra and shows its type, amounts, applicant and approval
 * progress. onCreate starts getRefundDetail, whose success callback parses Data into mRefundDetail
 * and calls initViewData. Until that completes, mRefundDetail is null and tapping the order number
 * does nothing. initViewData sets the status image from the risk check first and then, for the
 * finance workflow, overrides it from the finance check. Taps on the approver names open a phone
 * dialog with the mobile numbers captured during that pass.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.CustomModel;
import com.ralmevio.koudai1.model.RefundDetail;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.utils.TimeUtils;

public class RefundDetailActivity extends BaseFragmentActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.img_status)
    ImageView img_status;

    @BindView(R.id.tv_ordernum)
    TextView tv_ordernum;

    @BindView(R.id.tv_ordercount)
    TextView tv_ordercount;

    @BindView(R.id.tv_refundcount)
    TextView tv_refundcount;

    @BindView(R.id.layout_nums)
    RelativeLayout layout_nums;

    @BindView(R.id.tv_type)
    TextView tv_type;

    @BindView(R.id.tv_refundcause)
    TextView tv_refundcause;

    @BindView(R.id.tv_refundprice)
    TextView tv_refundprice;

    @BindView(R.id.tv_apply)
    TextView tv_apply;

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

    @BindView(R.id.line_finance)
    View line_finance;

    @BindView(R.id.tv_risk_cause)
    TextView tv_risk_cause;

    @BindView(R.id.tv_finance_cause)
    TextView tv_finance_cause;

    @BindView(R.id.layout_finance)
    RelativeLayout layout_finance;

    public static final String TAG = RefundDetailActivity.class.getSimpleName();

    /**
     * Parsed response, null until the request succeeds; onClick checks it before use.
     */
    private RefundDetail mRefundDetail;

    private String refund_id;

    /**
     * Mobile numbers kept from initViewData for the phone dialogs; they stay null if the matching
     * user is absent or the finance branch is skipped.
     */
    private String mFinaceMobile;
    private String mRiskMobile;

    private LoadingDialog loadingDialog;

    /**
     * When true, tapping the order number finishes this screen instead of starting
     * OrderDealDebitActivity.
     */
    private boolean isFromeOrderDetail = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refunddetail);
        ButterKnife.bind(this);
        tv_title.setText("退款详情");
        isFromeOrderDetail = getIntent().getBooleanExtra("isFromeOrderDetail",false);
        // refund_id is appended directly to the request path, so a missing extra becomes the text
        // null in the path.
        refund_id = getIntent().getStringExtra("id");

        getRefundDetail();
    }

    @OnClick({R.id.layout_back,R.id.tv_ordernum,R.id.tv_risk ,R.id.tv_finance })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;

            case R.id.tv_ordernum:
                if(isFromeOrderDetail){
                    finish();
                }else{
                    if(mRefundDetail!=null){
                        Intent intent = new Intent(this,OrderDealDebitActivity.class);
                        intent.putExtra("order_id",mRefundDetail.order_id);
                        startActivity(intent);
                    }
                }
                break;

            case R.id.tv_risk:
                UIHelper.showPhoneDialog(RefundDetailActivity.this,mRiskMobile);
                break;

            case R.id.tv_finance:
                UIHelper.showPhoneDialog(RefundDetailActivity.this,mFinaceMobile);
                break;
        }
    }

    /**
     * Must run only after mRefundDetail is set, because every line reads from it without checking
     * the record itself for null.
     */
    private void initViewData() {

        // 风控
        User user = mRefundDetail.risk_user;
        if(user!=null){
            mRiskMobile = user.getMobile();
            // The label joins the real name and the city name with a hyphen, for example a name
            // and a city give name-city.
            tv_risk.setText(user.getRealname()+"-"+user.getCity().getName());

            CustomModel details_risk = mRefundDetail.risk_check;
            if(details_risk!=null){

                // The String switch compares codes with equals; a code outside these three cases
                // leaves the status image at the layout default.
                switch (details_risk.getCode()){
                    case "waiting"://待审批
                        img_status.setImageResource(R.drawable.img_refund_waitingapprove);
                        break;

                    case "rejected"://已拒绝
                        img_status.setImageResource(R.drawable.img_refund_refuse);
                        // A time of 0 counts as unset, so the time row stays hidden.
                        if(0l!=user.getTime()){
                            tv_risk_time.setVisibility(View.VISIBLE);
                            tv_risk_time.setText(TimeUtils.getDateToString(user.getTime()));
                        }
                        // reject_reason is shared by the risk and finance branches; which row
                        // shows it depends on which check was rejected.
                        if(!TextUtils.isEmpty(mRefundDetail.reject_reason)){
                            tv_risk_cause.setVisibility(View.VISIBLE);
                            tv_risk_cause.setText(mRefundDetail.reject_reason);
                        }
                        break;

                    case "approved": // 已批准
                        img_status.setImageResource(R.drawable.img_refund_waitingpay);
                        if(0l!=user.getTime()){
                            tv_risk_time.setVisibility(View.VISIBLE);
                            tv_risk_time.setText(TimeUtils.getDateToString(user.getTime()));
                        }

                        break;


                }
            }
        }



        // 财务
        if("finance".equals(mRefundDetail.workflow_code)){
            User financer = mRefundDetail.finance_user;
            if(financer!=null){
                mFinaceMobile =  financer.getMobile();
                layout_finance.setVisibility(View.VISIBLE);
                tv_finance.setText(financer.getRealname()+"-"+financer.getCity().getName());

                CustomModel details_finance = mRefundDetail.finance_check;
                if(details_finance!=null){

                    switch (details_finance.getCode()){
                        case "waiting"://待审批
                            img_status.setImageResource(R.drawable.img_refund_waitingpay);
                            break;

                        case "rejected"://已拒绝
                            img_status.setImageResource(R.drawable.img_refuse_finance);
                            if(0l!=financer.getTime()){
                                tv_finance_time.setVisibility(View.VISIBLE);
                                tv_finance_time.setText(TimeUtils.getDateToString(financer.getTime()));
                            }
                            if(!TextUtils.isEmpty(mRefundDetail.reject_reason)){
                                tv_finance_cause.setVisibility(View.VISIBLE);
                                tv_finance_cause.setText(mRefundDetail.reject_reason);
                            }
                            break;

                        case "approved": // 已批准
                            img_status.setImageResource(R.drawable.img_refund_finish);
                            if(0l!=financer.getTime()){
                                tv_finance_time.setVisibility(View.VISIBLE);
                                tv_finance_time.setText(TimeUtils.getDateToString(financer.getTime()));
                            }

                            break;
                    }

                }
            }

        }


        // Any category other than the two named codes, including null, falls to the third label;
        // only refund_vehicle shows the refunded-count row.
        String code = mRefundDetail.category_code;
        if("refund_prepayment".equals(code)){
            tv_type.setText("【退订金】");
        }else if("refund_vehicle".equals(code)){
            tv_type.setText("【退部分车】");
            layout_nums.setVisibility(View.VISIBLE);
        }else{
            tv_type.setText("【取消订单】");
        }

        tv_ordernum.setText(mRefundDetail.id_number);
        // Values are shown as received with a unit suffix; the refunded count is filled in even
        // when its row stays hidden.
        tv_ordercount.setText(mRefundDetail.purchase_quantity+"台");
        tv_refundcount.setText(mRefundDetail.refund_vehicle_count+"台");
        tv_refundprice.setText(mRefundDetail.refund_amount+"元");
        tv_refundcause.setText(mRefundDetail.remark);


        User applyUser = mRefundDetail.apply_user;
        if(applyUser!=null){
            tv_apply.setText(applyUser.getRealname()+"-"+applyUser.getCity().getName());
            // Unlike the approver rows, the apply time is formatted without checking for 0.
            tv_apply_time.setText(TimeUtils.getDateToString(applyUser.getTime()));
        }


    }
    private void getRefundDetail(){
        loadingDialog =  UIHelper.showLoadingDialog(RefundDetailActivity.this);
        VolleyManager.newInstance().GsonGetRequest(TAG,  "https://client.company.example/ucenter/v25/refund/info/"+refund_id, JSONObject.class,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Dismissed before parsing, so the dialog closes whatever the response
                        // holds.
                        if(loadingDialog!=null){
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        if (response != null) {
                            try {
                                int code = response.getInteger("Code");
                                if (code == 0) {
                                    JSONObject Data = response.getJSONObject("Data");
                                    if (Data != null) {

                                        // Data is serialized again and parsed into RefundDetail,
                                        // mapping its JSON keys onto the model's fields.
                                        mRefundDetail = JSONObject.parseObject(Data.toJSONString(),RefundDetail.class);
                                        if(mRefundDetail!=null){
                                            initViewData();
                                        }
                                    }


                                }
                            }catch (Exception e){
                                // Any parse or display failure is only logged; the screen keeps
                                // whatever was already filled in and shows no message.
                                e.printStackTrace();
                            }

                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error only the dialog closes; the screen keeps its layout
                        // defaults and shows no message.
                        if(loadingDialog!=null){
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                    }
                }
        );
    }

}
