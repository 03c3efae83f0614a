/*
 * Binds a dealer's quotation row with avatar, name, company and city, the quoted price in
 * ten-thousand units, and a validity line. The validity line shows an expired label once the
 * current time passes the expiry.
 */
package com.ralmevio.koudai1.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.common.base.RalmeVioBaseQucikAdapter;
import com.ralmevio.koudai1.model.QuotationsItem;
import com.ralmevio.koudai1.ui.glide.GlideUtil;
import com.ralmevio.koudai1.utils.TimeUtils;

import java.text.DecimalFormat;

public class ParticipateQuotationAdapter extends RalmeVioBaseQucikAdapter<QuotationsItem> {

    @Override
    protected void convert(BaseViewHolder holder, QuotationsItem item) {
        GlideUtil.setImg_Header(mContext, item.getAvatar_url(), (ImageView) holder.getView(R.id.img_header));

        String validityPeriod;
        // Current time in seconds, matching the unit of the expiry timestamp it is compared with.
        long currentTime = System.currentTimeMillis() / 1000;
        // Strictly greater means a quotation whose expiry equals the current second still counts
        // as valid and shows its month and day.
        if (currentTime > item.getExpired_date()) {
            validityPeriod = "已过期";
        } else {
            validityPeriod = TimeUtils.getMonthDay(item.getExpired_date());
        }

        holder.setText(R.id.tv_name, item.getRealname())
                .setText(R.id.tv_address, item.getCompany_short_name() + "-" + item.getCity_name())
                .setText(R.id.tv_price, mFormater.format(item.getQuotation_price() / 10000.0))
                .setText(R.id.validity_period, "有效期:" + validityPeriod);
    }

    /**
     * One formatter for all rows, created with the adapter. "#0.####" forces at least one integer
     * digit and drops trailing zeros, so 3.0 shows "3".
     */
    DecimalFormat mFormater = new DecimalFormat("#0.####");

    public ParticipateQuotationAdapter() {
        super(R.layout.item_participate_quotation);
    }
}
