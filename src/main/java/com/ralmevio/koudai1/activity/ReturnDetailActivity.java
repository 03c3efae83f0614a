/*
 * Fetches one receipt record by the "id" intent extra and fills the screen with its status image,
 * payment type, order number, amount, time, invoice thumbnails, applicant and finance reviewer.
 * onCreate binds the views, reads the intent extras and calls getDetail. The success callback of
 * getDetail parses the "Data" object into mReturnDetail and then calls initViewData. onClick
 * relies on that shared state: the order-number tap opens the order screen only once mReturnDetail
 * is set, and the finance tap uses the mobile number that initViewData stores.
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
import com.ralmevio.koudai1.adapter.SmallImgAdapter;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.DealImage;
import com.ralmevio.koudai1.model.ReturnDetail;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.NoScrollGridView;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ReturnDetailActivity extends BaseFragmentActivity {
    /**
     * Passed as the request tag to VolleyManager in getDetail.
     */
    public static final String TAG = ReturnDetailActivity.class.getSimpleName();
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_status)
    ImageView imgStatus;
    @BindView(R.id.str_type)
    TextView str_type;
    @BindView(R.id.tv_ordernum)
    TextView tvOrdernum;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.gv_attachments)
    NoScrollGridView gvAttachments;
    @BindView(R.id.tv_applyer)
    TextView tvApplyer;
    @BindView(R.id.tv_apply_time)
    TextView tvApplyTime;
    @BindView(R.id.tv_finance)
    TextView tvFinance;
    @BindView(R.id.tv_finance_time)
    TextView tvFinanceTime;
    @BindView(R.id.tv_finance_refusecause)
    TextView tvFinanceRefusecause;
    @BindView(R.id.layout_finance)
    RelativeLayout layoutFinance;
    /**
     * Stays null until a successful response is parsed, which is why the order-number click checks
     * it.
     */
    private ReturnDetail mReturnDetail;
    private String credit_id;
    /**
     * Set only when the record has a finance user, so before that, or without one, the phone
     * dialog receives null.
     */
    private String mFinaceMobile;
    /**
     * When true, tapping the order number only closes this screen instead of opening another order
     * screen.
     */
    private boolean isFromeOrderDetail = false;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiptdetail);
        ButterKnife.bind(this);
        tvTitle.setText("收款详情");
        // Defaults to false when the caller did not put the extra.
        isFromeOrderDetail = getIntent().getBooleanExtra("isFromeOrderDetail", false);
        // If the extra is missing this is null, and string concatenation in getDetail turns it
        // into the text "null" in the URL.
        credit_id = getIntent().getStringExtra("id");
        // Must run after ButterKnife.bind, because the response callback writes into the bound
        // views.
        getDetail();
    }

    @OnClick({R.id.tv_ordernum, R.id.tv_finance,R.id.layout_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ordernum: //订单号
                if (isFromeOrderDetail) {
                    finish();
                } else if (mReturnDetail != null) {
                    // The order screen receives the record's order_id and is flagged as opened
                    // from a list.
                    Intent i = new Intent(this, OrderDealDebitActivity.class);
                    i.putExtra("order_id", mReturnDetail.order_id);
                    i.putExtra("isFromOrderList", true);
                    startActivity(i);
                }
                break;
            case R.id.tv_finance:   //财务
                UIHelper.showPhoneDialog(ReturnDetailActivity.this, mFinaceMobile);
                break;
            case R.id.layout_back:    //返回
                finish();
                break;
        }
    }

    /**
     * @Description: 更新界面
     */
    private void initViewData() {
        // A status code other than these three leaves the image the layout declares.
        switch (mReturnDetail.check_status.getCode()) {
            case "waiting":
                imgStatus.setImageResource(R.drawable.img_return_waiting);
                break;
            case "approved":
                imgStatus.setImageResource(R.drawable.img_return_finish);
                break;
            case "rejected":
                imgStatus.setImageResource(R.drawable.img_return_refuse);
                break;
        }
        // Any other category, including a missing one, gets the final-payment label.
        if ("prepayment".equals(mReturnDetail.category_code)) {
            str_type.setText("【收定金】");
        } else {
            str_type.setText("【收尾款】");
        }
        tvOrdernum.setText(mReturnDetail.id_number);
        tvAmount.setText(mReturnDetail.amount + "元");
        tvTime.setText(TimeUtils.getDateToYMDH(mReturnDetail.time) + "时");
        List<DealImage> paying_invoices = mReturnDetail.paying_invoices;
        // With no invoices the grid gets no adapter and stays empty.
        if(paying_invoices!=null&&paying_invoices.size()>0){
            List<String> imgs = new ArrayList<String>();
            for(DealImage img_dealImage : paying_invoices){
                imgs.add(img_dealImage.getImage_url());
            }
            // Only the image URLs are handed to the adapter, in the same order as the invoices.
            SmallImgAdapter smallImgAdapter = new SmallImgAdapter(this,R.layout.layout_gridview_img_80, imgs);
            gvAttachments.setAdapter(smallImgAdapter);
        }
        //申请人信息
        User apply_user = mReturnDetail.apply_user;
        // The applicant is shown as real name, a dash, then city name, for example "Li-Shanghai".
        tvApplyer.setText(apply_user.getRealname() + "-" + apply_user.getCity().getName());
            tvApplyTime.setText(TimeUtils.getDateToString(apply_user
                            .getTime()));
        //财务人信息
        User finance_user = mReturnDetail.finance_user;
        // The finance block becomes visible only when a finance user exists; otherwise it keeps
        // its layout visibility.
        if(finance_user!=null){
            mFinaceMobile = finance_user.getMobile();
            layoutFinance.setVisibility(View.VISIBLE);
            tvFinance.setText(finance_user.getRealname()+"-"+finance_user.getCity().getName());
            // A time of 0 is treated as not yet set, so the time view is left hidden.
            if (0L != finance_user.getTime()) {
                tvFinanceTime.setVisibility(View.VISIBLE);
                tvFinanceTime.setText(TimeUtils.getDateToString(finance_user
                        .getTime()));
            }
            // A rejection reason is shown only inside the finance block and only when it is
            // non-empty.
            if (!TextUtils.isEmpty(mReturnDetail.reject_reason)) {
                tvFinanceRefusecause.setVisibility(View.VISIBLE);
                tvFinanceRefusecause.setText(mReturnDetail.reject_reason);
            }
        }
    }

    /***************************************网络操作*****************************************************/
    /**
     * @Description: 获取收款详情
     */
    private void getDetail() {
        // Kept in a field so that either callback can dismiss it.
        loadingDialog = UIHelper.showLoadingDialog(this);
        VolleyManager.newInstance().GsonGetRequest(TAG,
                "https://client.lending.example/ucenter/v25/credit/info/" + credit_id, JSONObject.class,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Nulling after dismissing means a later callback skips the dismissal.
                        if(loadingDialog != null){
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        if (response != null) {
                            try {
                                // A "Code" of 0 means success. Any other code leaves the screen
                                // unfilled and shows no message.
                                int code = response.getInteger("Code");
                                if (code == 0) {
                                    JSONObject Data = response
                                            .getJSONObject("Data");
                                    if (Data != null) {
                                        // fastjson re-serializes "Data" to a string and binds it
                                        // to ReturnDetail.
                                        mReturnDetail = JSONObject.parseObject(
                                                Data.toJSONString(),
                                                ReturnDetail.class);
                                        if(mReturnDetail!=null){
                                            initViewData();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Failures such as a missing "Code" (unboxing a null Integer
                                // throws) are only printed, and the screen stays empty.
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the dialog is closed and nothing else happens.
                        if(loadingDialog != null){
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                    }
                });
    }
}
