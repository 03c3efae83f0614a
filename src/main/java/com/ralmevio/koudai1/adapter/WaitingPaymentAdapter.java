/*
 * Binds each payment record of a waiting-payment entry to one row: the amount, the refund, the
 * payee, the payment method and the creation date. The layout id goes to the base quick adapter,
 * which calls convert for each row.
 */
package com.ralmevio.koudai1.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.common.base.RalmeVioBaseQucikAdapter;
import com.ralmevio.koudai1.model.WaitingPaymentBean;
import com.ralmevio.koudai1.utils.TimeUtils;

public class WaitingPaymentAdapter extends RalmeVioBaseQucikAdapter<WaitingPaymentBean.DataBean.PaymentsBean> {

    public WaitingPaymentAdapter() {
        super(R.layout.item_waiting_payment);
    }

    @Override
    protected void convert(BaseViewHolder holder, WaitingPaymentBean.DataBean.PaymentsBean item) {
        String type = "";
        // The online flag picks between the online and offline labels shown after 付款方式.
        if (item.isIs_online()) {
            type = "线上付款";
        } else {
            type = "线下付款";
        }
        // Both the refund label and its amount are hidden for a zero refund. Both branches set
        // visibility because row views are reused.
        if (item.getRefund() == 0) {
            holder.setVisible(R.id.refund, false).setVisible(R.id.tv_refund, false);
        } else {
            holder.setVisible(R.id.refund, true).setVisible(R.id.tv_refund, true);
        }
        holder.setText(R.id.tv_money, item.getPayment() + "元")
                .setText(R.id.tv_refund, item.getRefund() + "元")
                .setText(R.id.tv_payee, "收款方:  " + item.getPayee())
                .setText(R.id.tv_pay, "付款方式:  " + type)
                .setText(R.id.tv_date, TimeUtils.getDateToStringYMD(item.getCreation_date()));
    }
}
