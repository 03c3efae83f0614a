/*
 * Renders one VehicleItem of a quotation group with the same guide-price, discount and 平价 text as
 * the nested rows of PreferredCarAdapter, plus the bare amount in 万.
 */
package com.ralmevio.koudai1.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.model.VehicleItem;

import java.text.DecimalFormat;

public class PreferredCarDetailAdapter extends BaseQuickAdapter<VehicleItem, BaseViewHolder> {

    private String brand;

    public PreferredCarDetailAdapter() {
        super(R.layout.item_preferred_car_detail);
    }

    /**
     * Must be called before rows are bound, because the title is removed from each vehicle title
     * and String.replace throws NullPointerException on a null target.
     */
    public void setTitle(String title) {
        this.brand = title;
    }

    @Override
    protected void convert(BaseViewHolder helper, VehicleItem item) {
        double price = item.getPrice() / 10000;
        // The cast to double makes the division fractional, so an amount of 215800 becomes 21.58
        // and prints as "21.58万" with up to four decimals from "#.####".
        double amount = (double) item.getAmount() / 10000;
        float discount_point = item.getDiscount_point();
        int discount_amount = item.getDiscount_amount();
        DecimalFormat format = new DecimalFormat("#.##");
        DecimalFormat format1 = new DecimalFormat("#.####");
        DecimalFormat format2 = new DecimalFormat("#.#");
        String guidePriceStr = "指导价: " + format.format(price) + "万";
        // At most one of these sign combinations can match. A discount_point of -0.02 with a
        // discount_amount of -500 gives " / 上2点 加价500元", and zero for both leaves the guide price
        // alone.
        if (discount_point > 0 && discount_amount > 0) {
            guidePriceStr = guidePriceStr + " / 下" + format2.format(discount_point * 100) + "点 优惠" + discount_amount + "元";
        }
        if (discount_point > 0 && discount_amount < 0) {
            guidePriceStr = guidePriceStr + " / 下" + format2.format(discount_point * 100) + "点 加价" + Math.abs(discount_amount) + "元";
        }
        if (discount_point < 0 && discount_amount > 0) {
            guidePriceStr = guidePriceStr + " / 上" + format2.format(Math.abs(discount_point * 100)) + "点 优惠" + discount_amount + "元";
        }
        if (discount_point < 0 && discount_amount < 0) {
            guidePriceStr = guidePriceStr + " / 上" + format2.format(Math.abs(discount_point * 100)) + "点 加价" + Math.abs(discount_amount) + "元";
        }
        if (discount_point > 0 && discount_amount == 0) {
            guidePriceStr = guidePriceStr + " / 下" + format2.format(discount_point * 100) + "点";
        }
        if (discount_point < 0 && discount_amount == 0) {
            guidePriceStr = guidePriceStr + " / 上" + format2.format(Math.abs(discount_point * 100)) + "点";
        }
        if (discount_amount > 0 && discount_point == 0) {
            guidePriceStr = guidePriceStr + " / 优惠" + discount_amount + "元";
        }
        if (discount_amount < 0 && discount_point == 0) {
            guidePriceStr = guidePriceStr + " / 加价" + Math.abs(discount_amount) + "元";
        }
        // This is independent of the branches above, so 平价 is appended whenever price and amount
        // compare equal after conversion.
        if (price == amount) {
            guidePriceStr = guidePriceStr + " / 平价";
        }

        // Strips the brand, line breaks and three-space runs before trimming.
        String title = item.getTitle().replace(brand, "").replace("\n", "").replaceAll("   ", "").trim();
        helper.setText(R.id.tv_title, title)
                .setText(R.id.tv_info, guidePriceStr)
                .setText(R.id.tv_price, format1.format(amount) + "万");
    }
}
