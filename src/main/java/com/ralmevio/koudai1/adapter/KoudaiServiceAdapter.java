/*
 * Binds a support staff row: a circular avatar, the person's name, and the job title shown after a
 * dash.
 */
package com.ralmevio.koudai1.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.model.KoudaiServiceItem;
import com.ralmevio.koudai1.ui.glide.GlideUtil;
import com.ralmevio.koudai1.ui.roundimage.CircleImageView;

public class KoudaiServiceAdapter extends BaseQuickAdapter<KoudaiServiceItem, BaseViewHolder> {

    public KoudaiServiceAdapter() {
        super(R.layout.item_koudai_kefu);
    }

    @Override
    protected void convert(BaseViewHolder holder, KoudaiServiceItem item) {
        // The avatar view in the row layout must be a CircleImageView, or this cast fails.
        GlideUtil.setImg_Header(mContext, item.getAvatar(), (CircleImageView) holder.getView(R.id.iv_user_icon));
        // The title gets a " - " prefix so it reads after the name in the next view; a null title
        // shows " - null".
        holder.setText(R.id.tv_name, item.getRealname()).setText(R.id.tv_job_title, " - " + item.getTitle());
    }
}
