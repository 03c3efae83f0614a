/*
 * Lists quotation groups. Each row shows the quoting user's avatar, name, shortened company and
 * city, the series name and the last-modified time. It also embeds a nested list of at most three
 * of the group's vehicles. The nested InfoAdapter turns each vehicle's price, amount and discount
 * fields into a guide-price line in units of ten thousand yuan. Tapping any nested vehicle row
 * opens PreferredCarDetailActivity with the group's id.
 */
package com.ralmevio.koudai1.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.common.base.RalmeVioBaseQucikAdapter;
import com.ralmevio.koudai1.activity.PreferredCarDetailActivity;
import com.ralmevio.koudai1.model.PreferredCarItem;
import com.ralmevio.koudai1.ui.glide.GlideUtil;
import com.ralmevio.koudai1.utils.TimeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PreferredCarAdapter extends RalmeVioBaseQucikAdapter<PreferredCarItem.DataBean.QuotationGroupsBean> {
    public PreferredCarAdapter() {
        super(R.layout.item_preferred_car_act);
    }

    @Override
    protected void convert(BaseViewHolder helper, PreferredCarItem.DataBean.QuotationGroupsBean item) {
        GlideUtil.setImg_Header(mContext, item.getUser().getAvatar_url(), (ImageView) helper.getView(R.id.img_header));
        // addOnClickListener only registers R.id.header as a clickable child; what happens on a
        // tap is left to the child-click listener set on this adapter by its owner.
        helper.setText(R.id.tv_title, item.getSeries().getName())
                .setText(R.id.tv_name, item.getUser().getRealname())
                .setText(R.id.tv_address, getCompanyName(item.getUser().getCompany_short_name()) + "-" + item.getUser().getCity_name())
                .setText(R.id.tv_date, TimeUtils.formartTime(item.getLast_modified_date()))
                .addOnClickListener(R.id.header);
        initInfosView(helper, item);
    }

    /**
     * Runs on every bind, so each row gets a fresh LinearLayoutManager and InfoAdapter. The series
     * name is passed in so that InfoAdapter can strip it from the vehicle titles.
     */
    private void initInfosView(BaseViewHolder helper, final PreferredCarItem.DataBean.QuotationGroupsBean item) {
        final List<PreferredCarItem.DataBean.QuotationGroupsBean.VehiclesBean> vehicles = item.getVehicles();
        final List<PreferredCarItem.DataBean.QuotationGroupsBean.VehiclesBean> threePrices = new ArrayList<>();
        RecyclerView list_preferredCar_infos = (RecyclerView) helper.getView(R.id.list_preferred_car_infos);
        list_preferredCar_infos.setLayoutManager(new LinearLayoutManager(mContext));
        InfoAdapter adapter = new InfoAdapter(item.getSeries().getName());
        list_preferredCar_infos.setAdapter(adapter);
        // Only the first three vehicles are shown: with five vehicles, indices 0 to 2 are copied
        // into threePrices, and with three or fewer the group's own list is used as is.
        if (vehicles.size() > 3) {
            for (int i = 0; i < vehicles.size(); i++) {
                if (i < 3) {
                    threePrices.add(vehicles.get(i));
                }
            }
            adapter.setNewData(threePrices);
        } else {
            adapter.setNewData(vehicles);
        }
        // The listener ignores which row was tapped, so every row of one group sends the same
        // quotation_group_id.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, PreferredCarDetailActivity.class);
                intent.putExtra("quotation_group_id", item.getId());
                mContext.startActivity(intent);
            }
        });
    }


    /**
     * Names longer than eight characters are cut to their first seven plus "...". A nine-character
     * name becomes seven characters and an ellipsis, while an eight-character name stays whole.
     */
    private String getCompanyName(String company_short_name) {
        char[] chars = company_short_name.toCharArray();

        return chars.length > 8 ? company_short_name.substring(0, 7) + "..." : company_short_name;
    }

    /**
     * Renders one vehicle of a group; brand holds the series name that is removed from titles.
     */
    class InfoAdapter extends BaseQuickAdapter<PreferredCarItem.DataBean.QuotationGroupsBean.VehiclesBean, BaseViewHolder> {

        private String brand;

        public InfoAdapter(String brand) {
            super(R.layout.item_preferred_car_act_child);
            this.brand = brand;
        }

        @Override
        protected void convert(BaseViewHolder helper, PreferredCarItem.DataBean.QuotationGroupsBean.VehiclesBean item) {
            // Prices are divided by 10000 for display in 万: a price of 215800 shows as "指导价:
            // 21.58万" through the "#.##" format.
            double price = (float) item.getPrice() / 10000;
            double amount = (float) item.getAmount() / 10000;
            float discount_point = item.getDiscount_point();
            int discount_amount = item.getDiscount_amount();
            DecimalFormat format = new DecimalFormat("#.##");
            DecimalFormat format1 = new DecimalFormat("#.####");
            DecimalFormat format2 = new DecimalFormat("#.#");
            String guidePriceStr = "指导价: " + format.format(price) + "万";
            // These eight branches are mutually exclusive by the signs of discount_point and
            // discount_amount, so at most one suffix is added. A positive point reads as 下 and a
            // negative one as 上 with its absolute value; a positive amount reads as 优惠 and a
            // negative one as 加价. For example, 0.05 and 3000 give " / 下5点 优惠3000元". Both values at
            // zero add nothing.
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
            // This check is separate from the discount branches, so 平价 can follow a discount
            // suffix whenever the converted price and amount are equal.
            if (price == amount) {
                guidePriceStr = guidePriceStr + " / 平价";
            }

            // Removes the series name, line breaks and each run of three spaces, then trims.
            // replaceAll reads the three spaces as a regex, which matches them literally.
            String title = item.getTitle().replace(brand, "").replace("\n", "").replaceAll("   ", "").trim();
            helper.setText(R.id.tv_title, title)
                    .setText(R.id.tv_info, guidePriceStr)
                    .setText(R.id.tv_price, format1.format(amount) + "万");
        }
    }
}
