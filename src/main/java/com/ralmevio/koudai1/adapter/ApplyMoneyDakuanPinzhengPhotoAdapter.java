/*
 * Shows a list of photo URIs: each row inflates item_photo_apply_money and hands its string to the
 * drawee view, which loads the image.
 */
package com.ralmevio.koudai1.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralmevio.koudai1.R;

public class ApplyMoneyDakuanPinzhengPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ApplyMoneyDakuanPinzhengPhotoAdapter() {
        super(R.layout.item_photo_apply_money);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        final SimpleDraweeView draweeView = helper.getView(R.id.drawee);
        // An empty string clears the drawee view instead of showing a photo.
        draweeView.setImageURI(item);
    }
}
