/*
 * Lists refund or cancellation requests for an order. Each row gets a label chosen from the
 * request category, a formatted amount and a status text. Requests under risk review show as
 * awaiting approval. Unapproved ones show as awaiting refund, and approved ones show their
 * approval date when it is set.
 */
package com.ralmevio.koudai1.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.model.ApplyInfoModle;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;
import com.ralmevio.koudai1.utils.OtherUtils;
import com.ralmevio.koudai1.utils.TimeUtils;

import java.util.List;

public class OrderRefundAdapter extends QuickAdapter<ApplyInfoModle> {
    private Context context;
    private List<ApplyInfoModle> mDatas;
    public OrderRefundAdapter(Context context, int layoutResId, List<ApplyInfoModle> data) {
        super(context, layoutResId, data);
        this.context = context;
        mDatas = data;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, ApplyInfoModle item) {

        TextView tv_downpayment_status = (TextView) helper.getView().findViewById(R.id.tv_downpayment_status);

        String downpayment_status = "";
        // Checked in order: a risk workflow wins over approval state, then not approved, then the
        // approval date. An approved request with a date of 0 shows an empty status.
        if ("risk".equals(item.workflow_code)){
            downpayment_status = "待审批";
            tv_downpayment_status.setTextColor(context.getResources().getColor(R.color.text_color_black));
        }else if (!item.is_approved) {
            downpayment_status = "待退款";
            tv_downpayment_status.setTextColor(context.getResources().getColor(R.color.text_color_black));
        } else if (0 != item.approved_date) {
            downpayment_status = TimeUtils.getDateToString(item.approved_date);
        }

        String str_type;
        // Only two category codes have their own labels; any other code, including null, is
        // labelled as an order cancellation.
        if ("refund_prepayment".equals(item.category_code)) str_type = "退订金: ";
        else if ("refund_vehicle".equals(item.category_code)) str_type = "退车: ";
        else str_type = "取消订单: ";

        // The amount text comes from the shared four-digit formatter rather than raw
        // concatenation.
        helper.setText(R.id.str_type, str_type)
                .setText(R.id.tv_downpayment, OtherUtils.formatNum4(item.amout))
                .setText(R.id.tv_downpayment_status, downpayment_status);
    }
}
