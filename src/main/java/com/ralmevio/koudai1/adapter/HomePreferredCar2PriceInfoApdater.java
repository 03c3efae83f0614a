/*
 * Shows one vehicle's two prices in ten-thousand units with the "万" suffix: the original price
 * with exactly two decimals, the preferential amount with up to four.
 */
package com.ralmevio.koudai1.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.model.VehiclesBean;

import java.text.DecimalFormat;

public class HomePreferredCar2PriceInfoApdater extends BaseQuickAdapter<VehiclesBean, BaseViewHolder> {
    public HomePreferredCar2PriceInfoApdater() {
        super(R.layout.item_preferred_car2_home_price_info);
    }

    @Override
    protected void convert(BaseViewHolder holder, VehiclesBean item) {
        // Dividing by 10000 converts raw amounts into 万 units, e.g. 123456 becomes 12.3456.
        float price = (float) item.price / 10000;
        float amount = (float) item.amount / 10000;

        // "#.00" always prints two decimals and no leading zero, so 12.3456 shows "12.35" and 0.5
        // shows ".50". "#.####" trims trailing zeros, so 12.3456 shows "12.3456".
        DecimalFormat df = new DecimalFormat("#.00");//df保留两位小数
        DecimalFormat df2 = new DecimalFormat("#.####");//df2最多保留四位小数

        holder.setText(R.id.tv_original_price, df.format(price) + "万");
        holder.setText(R.id.tv_preferential_price, df2.format(amount) + "万");
    }
}
