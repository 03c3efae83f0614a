/*
 * Shows each image URI string in a Fresco drawee whose width is a third of the parent width passed
 * to the constructor.
 */
package com.ralmevio.koudai1.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralmevio.koudai1.R;

/**
 * PhotoWall active UpdateDesc
 */
public class PhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int parentWidth;

    public PhotoAdapter(int parentWidth) {
        super(R.layout.item_photo);
        this.parentWidth = parentWidth;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        SimpleDraweeView drawee = (SimpleDraweeView) helper.getView(R.id.drawee);

        ViewGroup.LayoutParams params = drawee.getLayoutParams();
        // This is integer division, so a parent width of 1080 gives 360-pixel cells and a width of
        // 1000 gives 333.
        params.width = parentWidth / 3;
        drawee.setLayoutParams(params);

        drawee.setImageURI(item);
        // Fresco treats the ratio as width over height, so a cell 360 pixels wide is about 257
        // pixels tall.
        drawee.setAspectRatio(1.4f);
    }
}
