/*
 * Binds a home-page entry holding one or two preferred cars into a fixed-width column of two
 * cards. The top card always comes from the first car. The bottom card appears only when a second
 * car exists, and otherwise is hidden. Each card gets a nested list of at most four vehicle price
 * rows from its car, and tapping any row opens that car's detail screen. Avatar and card taps are
 * passed to the owner's child-click handler.
 */
package com.ralmevio.koudai1.adapter;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.activity.PreferredCarDetailActivity;
import com.ralmevio.koudai1.model.HomePewferredCarBean;
import com.ralmevio.koudai1.model.VehiclesBean;
import com.ralmevio.koudai1.ui.glide.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class HomePreferredCarAdapter extends BaseQuickAdapter<HomePewferredCarBean, BaseViewHolder> {

    /**
     * Unit width from the owner; each column is nine units wide, e.g. 40 px gives 360 px.
     */
    private int width;

    /**
     * Scratch list shared by both cards' trimming. Each trim creates a new ArrayList, so the
     * adapter that already received a list is not changed when the field is reassigned.
     */
    private List<VehiclesBean> priceData; //价格信息；

    public HomePreferredCarAdapter() {
        super(R.layout.item_preferred_car);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    protected void convert(BaseViewHolder holder, final HomePewferredCarBean item) {
        View convertView = holder.getConvertView();
        int position = holder.getPosition();
        ViewGroup.LayoutParams params = convertView.getLayoutParams();
        params.width = width * 9;
        // Only the first column gets left padding, giving the row a 25 px starting inset; later
        // columns are separated by right padding only.
        if (position == 0) convertView.setPadding(25, 0, 25, 0);
        else convertView.setPadding(0, 0, 25, 0);
        convertView.setLayoutParams(params);

        // The first car is read without a null check and must always be present.
        GlideUtil.setImg_Header(mContext, item.getCar1().user_avatar_url, (ImageView) holder.getView(R.id.img_header));
        GlideUtil.setImg_Small(mContext, item.getCar1().image_url, (ImageView) holder.getView(R.id.iv_photo));
        holder.setText(R.id.tv_title, item.getCar1().series_name)
                .setText(R.id.tv_name, item.getCar1().user_realname)
                .setText(R.id.tv_address, item.getCar1().user_company_short_name + "-" + item.getCar1().user_city_name);

        CardView cardView = holder.getView(R.id.card_below);
        // The bottom card's visibility is set in both branches, so a view that earlier showed a
        // second car is hidden when this entry has none.
        if (item.getCar2() != null) {
            cardView.setVisibility(View.VISIBLE);
            GlideUtil.setImg_Header(mContext, item.getCar2().user_avatar_url, (ImageView) holder.getView(R.id.img_header2));
            GlideUtil.setImg_Small(mContext, item.getCar2().image_url, (ImageView) holder.getView(R.id.iv_photo2));
            holder.setText(R.id.tv_title2, item.getCar2().series_name)
                    .setText(R.id.tv_name2, item.getCar2().user_realname)
                    .setText(R.id.tv_address2, item.getCar2().user_company_short_name + "-" + item.getCar2().user_city_name);
        } else {
            cardView.setVisibility(View.GONE);
        }

        // Price lists are built after the card texts, because the second list is only set up when
        // the bottom card is visible.
        initPriceInfo(holder, item);

        holder.addOnClickListener(R.id.header_top)  //上cardview的头像点击监听
                .addOnClickListener(R.id.header_below)   //下cardView的头像点击监听；
                .addOnClickListener(R.id.card_top)   //上Cardview点击
                .addOnClickListener(R.id.card_below);    //下Cardview点击
    }

    /**
     * Sets up the top card's price list and, when a second car exists, the bottom one. Each gets a
     * new layout manager and adapter on every bind.
     */
    private void initPriceInfo(BaseViewHolder holder, final HomePewferredCarBean item) {
        RecyclerView recyclerView = holder.getView(R.id.list_preferred_car_price_info);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        HomePreferredCarPriceInfoApdater priceInfoApdater = new HomePreferredCarPriceInfoApdater();
        recyclerView.setAdapter(priceInfoApdater);
        List<VehiclesBean> vehicles = item.getCar1().vehicles;
        // Fewer than four vehicles are shown unchanged; four or more are cut to the first four, so
        // five vehicles show indices 0–3. The vehicle list must not be null.
        if (vehicles.size() < 4) {
            priceInfoApdater.setNewData(vehicles);
        } else {
            priceData = new ArrayList<>();
            priceData.add(vehicles.get(0));
            priceData.add(vehicles.get(1));
            priceData.add(vehicles.get(2));
            priceData.add(vehicles.get(3));
            priceInfoApdater.setNewData(priceData);
        }

        // Resolves to the library's inherited nested listener type. Any row sends the first car's
        // id.
        priceInfoApdater.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, PreferredCarDetailActivity.class);
                intent.putExtra("quotation_group_id", item.getCar1().id);
                mContext.startActivity(intent);
            }
        });

        // Without a second car this block is skipped, and the bottom list's adapter is not touched
        // on this bind.
        if (item.getCar2() != null) {
            RecyclerView recyclerView2 = holder.getView(R.id.list_preferred_car2_price_info);
            recyclerView2.setLayoutManager(new LinearLayoutManager(mContext));
            HomePreferredCar2PriceInfoApdater priceInfoApdater2 = new HomePreferredCar2PriceInfoApdater();
            recyclerView2.setAdapter(priceInfoApdater2);
            List<VehiclesBean> vehicles2 = item.getCar2().vehicles;
            if (vehicles2.size() < 4) {
                priceInfoApdater2.setNewData(vehicles2);
            } else {
                // Reuses the shared field, so after this bind it refers to the second car's
                // trimmed list.
                priceData = new ArrayList<>();
                priceData.add(vehicles2.get(0));
                priceData.add(vehicles2.get(1));
                priceData.add(vehicles2.get(2));
                priceData.add(vehicles2.get(3));
                priceInfoApdater2.setNewData(priceData);
            }

            // Any row of the bottom list sends the second car's id, not the first's.
            priceInfoApdater2.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mContext, PreferredCarDetailActivity.class);
                    intent.putExtra("quotation_group_id", item.getCar2().id);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
