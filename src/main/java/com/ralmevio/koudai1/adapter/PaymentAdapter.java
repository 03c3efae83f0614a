/*
 * Binds one payment record to an item_payment row: the amount, the refund, the payee, a
 * payment-method label and the creation date, each with its caption or yuan suffix.
 */
package com.ralmevio.koudai1.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.common.base.RalmeVioBaseQucikAdapter;
import com.ralmevio.koudai1.model.WaitingPaymentBean;
import com.ralmevio.koudai1.utils.TimeUtils;

/**
 * 待付款详情页面布局Adapter
 */

public class PaymentAdapter extends RalmeVioBaseQucikAdapter<WaitingPaymentBean.DataBean.PaymentsBean> {


    public PaymentAdapter() {
        super(R.layout.item_payment);
    }

    @Override
    protected void convert(BaseViewHolder helper, WaitingPaymentBean.DataBean.PaymentsBean item) {

        // The label depends only on is_online: true gives the online-payment text and false gives
        // the offline one.
        String type;
        if (item.isIs_online()) {
            type = "线上付款";
        } else {
            type = "线下付款";
        }

        // The refund caption and value are shown only for a nonzero refund. Both branches set
        // visibility, so a recycled row never keeps the previous item's state.
        if (item.getRefund() == 0) {
            helper.setVisible(R.id.refund, false).setVisible(R.id.tv_refund, false);
        } else {
            helper.setVisible(R.id.refund, true).setVisible(R.id.tv_refund, true);
        }

        helper.setText(R.id.tv_money, item.getPayment() + "元")
                .setText(R.id.tv_refund, item.getRefund() + "元")
                .setText(R.id.tv_payee, "收款方:  " + item.getPayee())
                .setText(R.id.tv_pay, "付款方式:  " + type)
                .setText(R.id.tv_date, TimeUtils.getDateToStringYMD(item.getCreation_date()));
    }

}
