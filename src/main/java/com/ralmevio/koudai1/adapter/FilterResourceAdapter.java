/*
 * Binds a mixed feed of resource posts and preferred-car quotation groups to a RecyclerView, with
 * one row layout per view type registered in the constructor. convert sends each row to one
 * initializer. Text, image-right and image-below rows read a ResourcesItem and share initBrands
 * for their horizontal brand tags. Preferred-car rows read the item's quotation group and fill a
 * nested price list through initCarPriceInfos. Image-below rows read the width from setWidth at
 * bind time, and brand taps go to the listener from setOnBrandItemClickListener, so both should be
 * set before rows bind or are tapped.
 */
package com.ralmevio.koudai1.adapter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.stfalcon.frescoimageviewer.ImageViewer;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.activity.PreferredCarDetailActivity;
import com.ralmevio.koudai1.activity.PreferredCarPriceInfoAdapter;
import com.ralmevio.koudai1.common.base.RalmeVioBaseMultiItemAdapter;
import com.ralmevio.koudai1.model.CustomModel2;
import com.ralmevio.koudai1.model.FIlterResourceMultipleItem;
import com.ralmevio.koudai1.model.MultiQuotationGroupsBean;
import com.ralmevio.koudai1.model.ResourcesItem;
import com.ralmevio.koudai1.ui.GridItemDecoration;
import com.ralmevio.koudai1.ui.glide.GlideUtil;
import com.ralmevio.koudai1.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterResourceAdapter extends RalmeVioBaseMultiItemAdapter<FIlterResourceMultipleItem> {

    /**
     * Width handed to each PhotoAdapter created for image-below rows; it stays 0 until setWidth is
     * called.
     */
    private int width;
    /**
     * Read when a brand tag is tapped, not when the row binds, so a listener set after binding
     * still receives later taps.
     */
    private OnBrandItemClickListener onBrandItemClickListener;

    /**
     * Registers one row layout per view-type constant; convert switches over the same four
     * constants to fill them.
     */
    public FilterResourceAdapter(List data) {
        super(data);
        addItemType(FIlterResourceMultipleItem.PREFERRED_CAR, R.layout.item_resource_type_preferred_car);
        addItemType(FIlterResourceMultipleItem.TEXT, R.layout.item_resource_type_text);
        addItemType(FIlterResourceMultipleItem.IMG_RIGTH, R.layout.item_resource_type_img_right);
        addItemType(FIlterResourceMultipleItem.IMG_BELOW, R.layout.item_resource_type_img_below);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    protected void convert(BaseViewHolder holder, FIlterResourceMultipleItem item) {
        // The view type comes from the item's type mapped in the constructor; a row of any type
        // outside these cases is left unbound.
        switch (holder.getItemViewType()) {
            case FIlterResourceMultipleItem.TEXT:
                initTextView(holder, item.getResourcesBean());
                break;
            case FIlterResourceMultipleItem.IMG_RIGTH:
                initImageRigthView(holder, item.getResourcesBean());
                break;
            case FIlterResourceMultipleItem.IMG_BELOW:
                initImageBelowView(holder, item.getResourcesBean());
                break;
            case FIlterResourceMultipleItem.PREFERRED_CAR:
                initPreferredCarView(holder, item);
                break;
        }
    }

    /**
     * Builds a row with one large image beside the text: brand tags, author details, the first
     * image URL in a rounded Fresco view, and child-click ids for the outer adapter.
     */
    private void initImageRigthView(BaseViewHolder holder, ResourcesItem item) {

        RecyclerView brandView = holder.getView(R.id.list_brand_filter);
        List<CustomModel2> brands = item.getBrands();
        // An empty brand list collapses the strip with GONE, so it takes no layout space, unlike
        // INVISIBLE.
        if (brands.size() > 0) {

            brandView.setVisibility(View.VISIBLE);

            initBrands(brandView, brands);
        } else {

            brandView.setVisibility(View.GONE);
        }


        // The address joins the short company name and city with a hyphen, so "ABC" and "Shanghai"
        // give "ABC-Shanghai".
        holder.setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_name, item.getRealname())
                .setText(R.id.tv_date, TimeUtils.formartTime2(item.getCreation_date()))
                .setText(R.id.tv_address, item.getCompany_short_name() + "-" + item.getCompany_city_name());

        GlideUtil.setImg_Header(mContext, item.getAvatar_url(), holder.getView(R.id.img_header));

        SimpleDraweeView draweeView = holder.getView(R.id.drawee);
        // Only the first URL of the image list is shown in this layout.
        draweeView.setImageURI(item.getImage_urls().get(0));
        // Fresco reads the ratio as width over height, so a view 280 px wide gets 200 px of
        // height.
        draweeView.setAspectRatio(1.4f);
        // A new hierarchy is built on every bind to apply the corner rounding, with the radius
        // read in pixels from the space_5 dimension.
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setCornersRadius(mContext.getResources().getDimensionPixelOffset(R.dimen.space_5));
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(mContext.getResources());
        GenericDraweeHierarchy hierarchy = builder.build();
        hierarchy.setRoundingParams(roundingParams);
        draweeView.setHierarchy(hierarchy);

        // Registering these ids lets BaseQuickAdapter pass taps to the outer adapter's item-child
        // click listener; only this layout also makes the image tappable.
        holder.addOnClickListener(R.id.user_btn).addOnClickListener(R.id.iv_chat).addOnClickListener(R.id.drawee);
    }

    /**
     * Builds a row with a three-column thumbnail grid below the text, plus brand tags, author
     * details and child-click ids.
     */
    private void initImageBelowView(BaseViewHolder holder, ResourcesItem item) {

        RecyclerView brandView = holder.getView(R.id.list_brand_filter);
        List<CustomModel2> brands = item.getBrands();
        if (brands.size() > 0) {

            brandView.setVisibility(View.VISIBLE);

            initBrands(brandView, brands);
        } else {

            brandView.setVisibility(View.GONE);
        }

        holder.setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_name, item.getRealname())
                .setText(R.id.tv_date, TimeUtils.formartTime2(item.getCreation_date()))
                .setText(R.id.tv_address, item.getCompany_short_name() + "-" + item.getCompany_city_name());

        GlideUtil.setImg_Header(mContext, item.getAvatar_url(), holder.getView(R.id.img_header));

        RecyclerView recyclerView = holder.getView(R.id.list_photo);
        // The layout manager and spacing decoration are added only on the first bind of a view,
        // because adding the decoration on every rebind of a recycled view would stack another one
        // each time.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            recyclerView.addItemDecoration(new GridItemDecoration(5, 3));
        }
        // A new PhotoAdapter on each bind carries the current width and replaces whatever adapter
        // the recycled view held.
        PhotoAdapter photoAdapter = new PhotoAdapter(width);
        recyclerView.setAdapter(photoAdapter);

        final List<String> imageUrls = item.getImage_urls();
        // Copies at most the first three URLs: 5 URLs give 3 thumbnails, 2 give 2, and an empty
        // list gives an empty grid.
        List<String> threeImages = new ArrayList<>();
        for (int i = 0; i < imageUrls.size(); i++) {
            if (i < 3) {
                threeImages.add(imageUrls.get(i));
            }
        }
        photoAdapter.setNewData(threeImages);

        // The viewer opens on the full URL list, not the three-item copy, so tapping position 2
        // opens the third of all five images and the rest can be swiped to.
        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                new ImageViewer.Builder<>(mContext, imageUrls)
                        .setStartPosition(position)
                        .show();
            }
        });

        holder.addOnClickListener(R.id.user_btn).addOnClickListener(R.id.iv_chat);
    }

    /**
     * Builds a text-only row from the same author, date, address, avatar and brand-tag data as the
     * image rows, with no image views.
     */
    private void initTextView(BaseViewHolder holder, ResourcesItem item) {

        holder.setText(R.id.tv_content, item.getContent()).setText(R.id.tv_name, item.getRealname()).setText(R.id.tv_date, TimeUtils.formartTime2(item.getCreation_date())).setText(R.id.tv_address, item.getCompany_short_name() + "-" + item.getCompany_city_name());

        GlideUtil.setImg_Header(mContext, item.getAvatar_url(), holder.getView(R.id.img_header));

        RecyclerView brandView = holder.getView(R.id.list_brand_filter);
        List<CustomModel2> brands = item.getBrands();
        if (brands.size() > 0) {

            brandView.setVisibility(View.VISIBLE);

            initBrands(brandView, brands);
        } else {

            brandView.setVisibility(View.GONE);
        }

        holder.addOnClickListener(R.id.user_btn).addOnClickListener(R.id.iv_chat);

    }

    /**
     * Gives the brand list a horizontal layout and a new FilterResourceBrandAdapter on each bind;
     * nested scrolling is off so the list does not take part in nested scrolling with the outer
     * feed.
     */
    private void initBrands(RecyclerView brandView, List<CustomModel2> brands) {
        brandView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        brandView.setNestedScrollingEnabled(false);
        FilterResourceBrandAdapter brandAdapter = new FilterResourceBrandAdapter(R.layout.item_resource_brand_child);
        brandView.setAdapter(brandAdapter);

        brandAdapter.setNewData(brands);
        // Passes the brand adapter, the tapped view and the position within this row's brands on
        // unchanged.
        brandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                onBrandItemClickListener.onBrandItemClick(baseQuickAdapter, view, i);
            }
        });
    }

    /**
     * Fills a quotation-group row from the item's MultiQuotationGroupsBean: user avatar, series
     * name as title, user name, company-city address and last-modified date, then the nested price
     * list.
     */
    private void initPreferredCarView(BaseViewHolder holder, FIlterResourceMultipleItem item) {

        MultiQuotationGroupsBean bean = item.getQuotation_groups();

        GlideUtil.setImg_Header(mContext, bean.getUser().getAvatar_url(), holder.getView(R.id.img_header));

        holder.setText(R.id.tv_title, bean.getSeries().getName())
                .setText(R.id.tv_name, bean.getUser().getRealname())
                .setText(R.id.tv_address, bean.getUser().getCompany_short_name()+"-"+bean.getUser().getCity_name())
                .setText(R.id.tv_date, TimeUtils.formartTime(bean.getLast_modified_date()));

        initCarPriceInfos(holder, item);

        // Only the header is registered for child clicks; taps on price rows are handled inside
        // initCarPriceInfos.
        holder.addOnClickListener(R.id.header);
    }

    /**
     * Shows up to three of the group's vehicles in a vertical list whose adapter also receives the
     * series name; a tap on any row opens PreferredCarDetailActivity.
     */
    private void initCarPriceInfos(BaseViewHolder holder, final FIlterResourceMultipleItem item) {

        List<MultiQuotationGroupsBean.VehiclesBean> vehicles = item.getQuotation_groups().getVehicles();
        List<MultiQuotationGroupsBean.VehiclesBean> threePrices = new ArrayList<>();

        RecyclerView priceView = holder.getView(R.id.list_preferred_car_infos);

        priceView.setLayoutManager(new LinearLayoutManager(mContext));
        PreferredCarPriceInfoAdapter priceInfoAdapter = new PreferredCarPriceInfoAdapter(R.layout.item_preferred_car_act_child, item.getQuotation_groups().getSeries().getName());
        // More than three vehicles are cut to the first three, so 5 give 3 rows; three or fewer go
        // to the adapter as the same list.
        if (vehicles.size() > 3) {
            for (int i = 0; i < vehicles.size(); i++) {
                if (i < 3) {
                    threePrices.add(vehicles.get(i));
                }
            }
            priceInfoAdapter.setNewData(threePrices);
        } else {
            priceInfoAdapter.setNewData(vehicles);
        }
        priceView.setAdapter(priceInfoAdapter);

        priceInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int positon) {
                Intent intent = new Intent(mContext, PreferredCarDetailActivity.class);
                // The extra holds the group id, not the tapped vehicle, so every row of one group
                // opens the same detail screen.
                intent.putExtra("quotation_group_id", item.getQuotation_groups().getId());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Names longer than 8 characters become their first 7 plus "...", so a 10-character name turns
     * into 7 characters and the ellipsis; an 8-character name is returned as is.
     */
    private String getCompanyName(String company_short_name) {
        String s;
        if (company_short_name.toCharArray().length > 8) {
            s = company_short_name.substring(0, 7) + "...";
        } else {
            s = company_short_name;
        }
        return s;
    }

    public void setOnBrandItemClickListener(OnBrandItemClickListener onBrandItemClickListener) {
        this.onBrandItemClickListener = onBrandItemClickListener;
    }

    /**
     * Callback for brand-tag taps, given the brand adapter, the tapped view and the position
     * within that row's brands.
     */
    public interface OnBrandItemClickListener {
        void onBrandItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i);
    }
}
