/*
 * Binds a feed of resource posts to a RecyclerView in three layouts, text, image-right and
 * image-below, chosen by each item's view type as registered in the constructor. convert hands
 * each row's ResourcesItem to one initializer. All three fill author, date and company-city text,
 * show the avatar, and call initBrands for a horizontal strip of brand tags that is hidden when
 * there are none. Unlike FilterResourceAdapter it has no preferred-car type, and its brand tags
 * get no tap handling. setWidth should be called before image-below rows bind, since each bind
 * passes the current width to a new PhotoAdapter.
 */
package com.ralmevio.koudai1.adapter;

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
import com.ralmevio.koudai1.common.base.RalmeVioBaseMultiItemAdapter;
import com.ralmevio.koudai1.model.CustomModel2;
import com.ralmevio.koudai1.model.FIlterResourceMultipleItem;
import com.ralmevio.koudai1.model.ResourcesItem;
import com.ralmevio.koudai1.ui.GridItemDecoration;
import com.ralmevio.koudai1.ui.glide.GlideUtil;
import com.ralmevio.koudai1.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class FocusResourceAdapter extends RalmeVioBaseMultiItemAdapter<FIlterResourceMultipleItem> {

    /**
     * Width passed to each new PhotoAdapter; it stays 0 until setWidth is called.
     */
    private int width;

    /**
     * Registers the three row layouts that convert switches over.
     */
    public FocusResourceAdapter(List data) {
        super(data);
        addItemType(FIlterResourceMultipleItem.TEXT, R.layout.item_resource_type_text);
        addItemType(FIlterResourceMultipleItem.IMG_RIGTH, R.layout.item_resource_type_img_right);
        addItemType(FIlterResourceMultipleItem.IMG_BELOW, R.layout.item_resource_type_img_below);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    protected void convert(BaseViewHolder helper, FIlterResourceMultipleItem item) {
        // A row of any type outside these three cases is left unbound.
        switch (helper.getItemViewType()) {
            case FIlterResourceMultipleItem.TEXT:
                initTextView(helper, item.getResourcesBean());
                break;
            case FIlterResourceMultipleItem.IMG_RIGTH:
                initImageRigthView(helper, item.getResourcesBean());
                break;
            case FIlterResourceMultipleItem.IMG_BELOW:
                initImageBelowView(helper, item.getResourcesBean());
                break;
        }
    }

    /**
     * Builds a row with one large image beside the text: brand tags, author details, a rounded
     * Fresco view of the first URL, and child-click ids.
     */
    private void initImageRigthView(BaseViewHolder holder, ResourcesItem item) {

        RecyclerView brandView = holder.getView(R.id.list_brand_filter);
        List<CustomModel2> brands = item.getBrands();
        // An empty brand list collapses the strip with GONE, so it takes no layout space.
        if (brands.size() > 0) {

            brandView.setVisibility(View.VISIBLE);

            initBrands(brandView, brands);
        } else {

            brandView.setVisibility(View.GONE);
        }

        holder.setText(R.id.tv_content, item.getContent()).setText(R.id.tv_name, item.getRealname()).setText(R.id.tv_date, TimeUtils.formartTime2(item.getCreation_date())).setText(R.id.tv_address, item.getCompany_short_name() + "-" + item.getCompany_city_name());
        GlideUtil.setImg_Header(mContext, item.getAvatar_url(), holder.getView(R.id.img_header));

        SimpleDraweeView draweeView = holder.getView(R.id.drawee);
        // Only the first URL is shown; at aspect ratio 1.4 (width over height), a view 280 px wide
        // is 200 px tall.
        draweeView.setImageURI(item.getImage_urls().get(0));
        draweeView.setAspectRatio(1.4f);
        // Rounding comes from a new hierarchy built on each bind, with the corner radius read in
        // pixels from the space_5 dimension.
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setCornersRadius(mContext.getResources().getDimensionPixelOffset(R.dimen.space_5));
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(mContext.getResources());
        GenericDraweeHierarchy hierarchy = builder.build();
        hierarchy.setRoundingParams(roundingParams);
        draweeView.setHierarchy(hierarchy);

        // Registering these ids lets taps reach the outer adapter's item-child click listener.
        holder.addOnClickListener(R.id.user_btn).addOnClickListener(R.id.iv_chat).addOnClickListener(R.id.drawee);
    }

    private void initImageBelowView(BaseViewHolder holder, ResourcesItem item) {

        RecyclerView brandView = holder.getView(R.id.list_brand_filter);
        List<CustomModel2> brands = item.getBrands();
        if (brands.size() > 0) {

            brandView.setVisibility(View.VISIBLE);

            initBrands(brandView, brands);
        } else {

            brandView.setVisibility(View.GONE);
        }

        holder.setText(R.id.tv_content, item.getContent()).setText(R.id.tv_name, item.getRealname()).setText(R.id.tv_date, TimeUtils.formartTime2(item.getCreation_date())).setText(R.id.tv_address, item.getCompany_short_name() + "-" + item.getCompany_city_name());

        GlideUtil.setImg_Header(mContext, item.getAvatar_url(), holder.getView(R.id.img_header));

        RecyclerView recyclerView = holder.getView(R.id.list_photo);
        // The layout manager and spacing decoration are added only on a view's first bind, so
        // later rebinds of the recycled view reuse them instead of stacking decorations.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            recyclerView.addItemDecoration(new GridItemDecoration(5, 3));
        }
        // A new adapter on each bind carries the current width and replaces the recycled view's
        // old one.
        PhotoAdapter photoAdapter = new PhotoAdapter(width);
        recyclerView.setAdapter(photoAdapter);


        final List<String> imageUrls = item.getImage_urls();
        // Keeps at most the first three URLs for thumbnails, so 4 URLs give 3 thumbnails and 1
        // gives 1.
        List<String> threeImages = new ArrayList<>();
        for (int i = 0; i < imageUrls.size(); i++) {
            if (i < 3) {
                threeImages.add(imageUrls.get(i));
            }
        }
        photoAdapter.setNewData(threeImages);

        // The full-screen viewer gets every URL, so tapping position 1 opens the second image and
        // the images beyond the three thumbnails can be swiped to.
        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                new ImageViewer.Builder<>(mContext, imageUrls)
                        .setStartPosition(position)
                        .show();
            }
        });

        holder.addOnClickListener(R.id.user_btn).addOnClickListener(R.id.iv_chat).addOnClickListener(R.id.drawee);
    }

    /**
     * Builds a text-only row: text, avatar and brand tags, with no image views bound.
     */
    private void initTextView(BaseViewHolder holder, ResourcesItem item) {

        String company_short_name = item.getCompany_short_name();


        holder.setText(R.id.tv_content, item.getContent())

                .setText(R.id.tv_name, item.getRealname())

                .setText(R.id.tv_date, TimeUtils.formartTime2(item.getCreation_date()))

                .setText(R.id.tv_address, company_short_name + "-" + item.getCompany_city_name());


        GlideUtil.setImg_Header(mContext, item.getAvatar_url(), holder.getView(R.id.img_header));


        RecyclerView brandView = holder.getView(R.id.list_brand_filter);
        List<CustomModel2> brands = item.getBrands();
        if (brands.size() > 0) {

            brandView.setVisibility(View.VISIBLE);

            initBrands(brandView, brands);
        } else {

            brandView.setVisibility(View.GONE);
        }

        holder.addOnClickListener(R.id.user_btn).addOnClickListener(R.id.iv_chat).addOnClickListener(R.id.drawee);

    }

    /**
     * Sets up a horizontal list with a new brand adapter on each bind; nested scrolling is off so
     * the list does not take part in nested scrolling with the outer feed.
     */
    private void initBrands(RecyclerView brandView, List<CustomModel2> brands) {
        brandView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        brandView.setNestedScrollingEnabled(false);
        FilterResourceBrandAdapter brandAdapter = new FilterResourceBrandAdapter(R.layout.item_resource_brand_child);
        brandView.setAdapter(brandAdapter);

        brandAdapter.setNewData(brands);
    }

    /**
     * Names longer than 8 characters become their first 7 plus "...", so "ABCDEFGHIJ" becomes
     * "ABCDEFG..."; names of 8 or fewer characters come back unchanged.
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
}
