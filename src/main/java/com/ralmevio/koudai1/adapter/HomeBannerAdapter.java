/*
 * Supplies banner pages, each built as a full-size image loaded through the fragment. Tapping a
 * page that has a link opens a web screen, passing the title, the link and share details. Any
 * https prefix on the share icon and the shared page link is turned into http for the share
 * extras, while the page itself still loads the unchanged link.
 */
package com.ralmevio.koudai1.adapter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.adapter.DynamicPagerAdapter;
import com.ralmevio.koudai1.activity.WebViewActivity;
import com.ralmevio.koudai1.model.BannerItem;
import com.ralmevio.koudai1.ui.glide.GlideUtil;

import java.util.List;

public class HomeBannerAdapter extends DynamicPagerAdapter {
    /**
     * Banner items in page order; the page count and every lookup read this list directly.
     */
    private List<BannerItem> datas;
    private Fragment fragment;

    public HomeBannerAdapter(Fragment fragment, List<BannerItem> datas) {
        this.fragment = fragment;
        this.datas = datas;
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        final BannerItem item = datas.get(position);
        ImageView imageView = new ImageView(container.getContext());
        // Loading through the fragment rather than a context ties the image request to that
        // fragment.
        GlideUtil.getInstance().setImg_Big(fragment, datas.get(position).getImage_url(), imageView);
        // FIT_XY stretches the image to fill the page exactly, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing item or an empty link makes the page inert: no screen opens.
                if (item == null || TextUtils.isEmpty(item.getLink_url())) return;
                String linkUrl = item.getLink_url();
                Intent intent = new Intent(fragment.getContext(), WebViewActivity.class);
                intent.putExtra("title", item.getTitle());
                intent.putExtra("url", linkUrl);
                intent.putExtra("isFromeBanner", true);

                intent.putExtra("shareTitle", item.getShare_title());
                intent.putExtra("shareContent", item.getDescription());
                String shareImgUrl = item.getShare_image_url();
                // A null share image URL skips the conversion and is passed through as null. A URL
                // starting with https has every "https" occurrence in it replaced by "http", not
                // just the prefix.
                if (shareImgUrl != null && shareImgUrl.startsWith("https")) {
                    intent.putExtra("shareIconImgUrl", shareImgUrl.replace("https", "http"));

                } else {
                    intent.putExtra("shareIconImgUrl", shareImgUrl);

                }
                // The link is known non-empty here, so only the https check decides. The
                // unconverted link still goes in the "url" extra for display.
                if (linkUrl.startsWith("https")) {
                    intent.putExtra("shareH5Url", linkUrl.replace("https", "http"));
                } else {
                    intent.putExtra("shareH5Url", linkUrl);

                }
                // Starts the screen from the fragment's context, so the fragment must still be
                // attached when the page is tapped.
                fragment.getContext().startActivity(intent);
            }
        });
        return imageView;
    }

    @Override
    public int getCount() {
        return datas.size();
    }
}
