/*
 * Renders one vehicle quotation row with three texts: the title with the brand name removed, a
 * summary line of guide price plus any point or cash discount or markup, and the quoted amount.
 * Both money values are shown in units of ten thousand with the 万 suffix.
 */
package com.ralmevio.koudai1.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.model.MultiQuotationGroupsBean;

import java.text.DecimalFormat;

public class PreferredCarPriceInfoAdapter extends BaseQuickAdapter<MultiQuotationGroupsBean.VehiclesBean, BaseViewHolder> {
    /**
     * Removed from each title before display.
     */
    private String brand;
    public PreferredCarPriceInfoAdapter(int layoutResId,String brand) {
        super(layoutResId);
        this.brand=brand;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiQuotationGroupsBean.VehiclesBean item) {
        // Raw values are divided by 10000 for display; for example, a price of 215800 prints as
        // 21.58 through df, and an amount of 209800 prints as 20.98 through df2.
        double    price=item.getPrice()/10000.0;
        double    amount=item.getAmount()/10000.0;
        // A positive point value means below guide price (下) and a negative one means above (上); a
        // positive cash amount is a discount (优惠) and a negative one is a markup (加价).
        double discount_point=item.getDiscount_point();
        int discount_amount=item.getDiscount_amount();
        DecimalFormat df = new DecimalFormat("#.##");
        DecimalFormat df2 = new DecimalFormat("#.####");
        DecimalFormat rateformat = new DecimalFormat("#.#");
        String pricestr="指导价: " + df.format(price) + "万";

        // The eight sign tests below are mutually exclusive, so at most one suffix is added, and
        // none when both values are zero; for example, a point of 0.035 with an amount of 3000
        // adds " / 下3.5点 优惠3000元".
        if (discount_point > 0d && discount_amount > 0) {
            pricestr = pricestr + " / " + "下" + rateformat.format(discount_point * 100)+ "点" + " " + "优惠" + discount_amount + "元";
        }
        if (discount_point > 0 && discount_amount < 0) {
            pricestr = pricestr + " / " + "下" + rateformat.format(discount_point*100) + "点" + " " + "加价" + Math.abs(discount_amount) + "元";
        }
        if (discount_point < 0 && discount_amount > 0) {
            pricestr = pricestr + " / " + "上" + rateformat.format(Math.abs(discount_point*100)) + "点" + " " + "优惠" + discount_amount + "元";
        }

        if (discount_point < 0 && discount_amount < 0) {
            pricestr = pricestr + " / " + "上" + rateformat.format(Math.abs(discount_point*100)) + "点" + " " + "加价" + Math.abs(discount_amount) + "元";
        }
        if (discount_point>0&&discount_amount==0) {
            pricestr = pricestr + " / " + "下" + rateformat.format(discount_point*100) + "点";
        }
        if (discount_point<0&&discount_amount==0) {
            pricestr = pricestr + " / " + "上" + rateformat.format(Math.abs(discount_point*100)) + "点";
        }
        if (discount_amount > 0&&discount_point==0) {
            pricestr = pricestr + " / " + "优惠" + discount_amount + "元";
        }

        if (discount_amount < 0&&discount_point==0) {
            pricestr = pricestr + " / " + "加价" + Math.abs(discount_amount) + "元";
        }
        // Compares the scaled doubles exactly, so 平价 appears only when both raw values divide to
        // the same double; it can be added after a discount suffix.
        if (price == amount) {
            pricestr = pricestr + " / " + "平价";
        }

        // Triple-space runs are removed after newlines are stripped, so spaces that newline
        // removal brings together also count.
        helper.setText(R.id.tv_title, item.getTitle().replace(brand,"").replace("\n","").replaceAll("   ",""))
                .setText(R.id.tv_info, pricestr)
                .setText(R.id.tv_price, df2.format(amount) + "万");
    }
}
