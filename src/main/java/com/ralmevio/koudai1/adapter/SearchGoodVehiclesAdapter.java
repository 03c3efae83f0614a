/*
 * Renders vehicle search results as an amount in 万 and a guide-price line with its discount
 * suffix, highlighting the search tokens in that line once tokens have been set. Unlike the other
 * price adapters, 平价 here means there is no point change and no amount change; it does not compare
 * price with amount.
 */
package com.ralmevio.koudai1.adapter;

import android.text.SpannableString;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.model.VehiclesBean;
import com.ralmevio.koudai1.utils.HighLightKeyWordUtil;

import java.text.DecimalFormat;

public class SearchGoodVehiclesAdapter extends BaseQuickAdapter<VehiclesBean, BaseViewHolder> {
    public SearchGoodVehiclesAdapter() {
        super(R.layout.layout_searchgoodvehicles_item);
    }

    /**
     * Null until setTokensArray is called; while it is null, the guide-price line is shown without
     * highlighting.
     */
    private String[] tokensArray;

    public void setTokensArray(String[] array) {
        this.tokensArray = array;
    }

    @Override
    protected void convert(BaseViewHolder helper, VehiclesBean item) {
        float price = (float) item.price / 10000;
        float amount = (float) item.amount / 10000;

        // "#.00" always prints two decimals, so a price of 215000 shows as "21.50万".
        DecimalFormat format = new DecimalFormat("#.00");
        DecimalFormat format1 = new DecimalFormat("#.####");

        String guidePriceStr = "指导价:" + format.format(price) + "万";
        String price_str = "";
        // A point of 0.05 becomes "/下5点", and -0.03 becomes "/上3点" once the minus sign is
        // stripped. A nonzero amount then adds " 优惠" or " 加价" with its magnitude.
        if (0.0f != item.discount_point) {
            /**说明有加点减点，更甭说是否有优惠或加价*/
            String str_point = format1.format(item.discount_point * 100);
            if (item.discount_point > 0) {   //降点
                price_str += "/下" + str_point + "点";
            } else {
                price_str += "/上" + str_point.replace("-", "") + "点";   //加点
            }
            if (0 != item.discount_amount) {                         //有优惠或有加价
                if (item.discount_amount > 0) {  //优惠
                    price_str += " 优惠" + item.discount_amount + "元";
                } else {
                    price_str += " 加价" + String.valueOf(item.discount_amount).replace("-", "") + "元";   //加价
                }
            }
        } else {                                               //没有加减点，看是否有优惠或加价
            if (0 != item.discount_amount) {                         //有优惠或有加价
                if (item.discount_amount > 0) {  //优惠
                    price_str += "/优惠" + item.discount_amount + "元";
                } else {
                    price_str += "/加价" + String.valueOf(item.discount_amount).replace("-", "") + "元";   //加价
                }
            } else {
                // Reached only when both the point and the amount are zero.
                price_str += "/平价";   //没有加减点优惠或加价
            }
        }

        helper.setText(R.id.tv_price, format1.format(amount) + "万");
        TextView tv_guideprice = (TextView) helper.getView(R.id.tv_guideprice);
        String guideprice = guidePriceStr + price_str;
        // getHighLightKeyWord can return null, in which case the plain text is used.
        if (tokensArray != null) {
            SpannableString ss_guideprice = HighLightKeyWordUtil.getHighLightKeyWord(guideprice, tokensArray);
            if (ss_guideprice == null) {
                tv_guideprice.setText(guideprice);
            } else {
                tv_guideprice.setText(ss_guideprice);
            }
        } else {
            tv_guideprice.setText(guideprice);
        }
    }
}
