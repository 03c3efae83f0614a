/*
 * Lists deposit or balance payments for an order. The label depends on a mode the owner sets. A
 * row waiting for confirmation shows a pending status in black text. Otherwise it shows the credit
 * date when one is set, and an empty status when it is zero.
 */
package com.ralmevio.koudai1.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.TextView;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.model.ResOrderCredit;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;
import com.ralmevio.koudai1.utils.TimeUtils;

import java.util.List;

public class OrderPrepaymentAdapter extends QuickAdapter<ResOrderCredit> {

    /**
     * Mode 0 labels rows as deposit receipts; any other value labels them as balance receipts.
     */
    private int mType = 0;
    private Context context;
    /**
     * Status text colors captured from the first bound row before any change, used to undo the
     * black color on later binds.
     */
    private ColorStateList defaultStatusColors;

    public OrderPrepaymentAdapter(Context context, int layoutResId, List<ResOrderCredit> data) {
        super(context, layoutResId, data);
        this.context = context;
    }

    /**
     * Only stores the mode; rows already on screen keep their label until they are bound again.
     */
    public void updateType(int type) {
        this.mType = type;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, ResOrderCredit item) {

        TextView tv_downpayment_status = (TextView) helper.getView().findViewById(R.id.tv_downpayment_status);
        // Restoring the original colors on every bind keeps the black color from a waiting row off
        // a reused view that shows a dated row.
        if (defaultStatusColors == null) defaultStatusColors = tv_downpayment_status.getTextColors();
        tv_downpayment_status.setTextColor(defaultStatusColors);

        String downpayment_status = "";
        // The waiting check comes first, so a waiting row shows the pending text even when a
        // credit date exists. A date of 0 leaves the status empty.
        if ("waiting".equals(item.check_status.code)) {
            downpayment_status = "待确认";
            tv_downpayment_status.setTextColor(context.getResources().getColor(R.color.text_color_black));
        } else if (0 != item.credit_date) {
            downpayment_status = TimeUtils.getDateToString(item.credit_date);
        }

        String str_type;
        if (mType == 0) str_type = "收定金: ";
        else str_type = "收尾款: ";

        // The amount is shown as its raw number via string concatenation, with no unit conversion.
        helper.setText(R.id.str_type, str_type)
                .setText(R.id.tv_downpayment, "" + item.amout)
                .setText(R.id.tv_downpayment_status, downpayment_status);

    }
}
