/*
 * Fills a dealer row with the store name and city, the seller name, a visitor count and the store
 * image. It also shows an approval badge only for approved dealers.
 */
package com.ralmevio.koudai1.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.model.HomeCarDealer;
import com.ralmevio.koudai1.ui.glide.GlideUtil;

import java.util.List;

public class HomeCarDealersAdapter extends CommonAdapter<HomeCarDealer> {
    private Context context;

    public HomeCarDealersAdapter(Context context, int layoutId, List<HomeCarDealer> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, HomeCarDealer item) {
        // The visitor count gets the suffix "人浏览", so 12 visitors shows "12人浏览". The store line
        // joins company short name and city with a hyphen.
        holder.setText(R.id.tv_cardealer_storename, item.getCompany_short_name() + "-" + item.getCity_name())
                .setText(R.id.tv_cardealer_username, item.getRealname())
                .setText(R.id.tv_cardealer_browsenum, item.getVisitor_count() + "人浏览");
        ImageView img_cardealer = (ImageView) holder.getView(R.id.img_cardealer);
        GlideUtil.setImg_Sotre(context, item.getStore_url(), img_cardealer);

        ImageView img_cardealer_isapproved = (ImageView) holder.getView(R.id.img_cardealer_isapproved);
        // Both branches set visibility, so the badge reflects only the current item whatever state
        // the view had before.
        if (!item.isIs_approved()) img_cardealer_isapproved.setVisibility(View.GONE);
        else img_cardealer_isapproved.setVisibility(View.VISIBLE);

    }


}
