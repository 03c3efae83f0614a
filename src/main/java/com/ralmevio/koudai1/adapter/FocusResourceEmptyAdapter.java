/*
 * Lists users to follow. Each row shows the avatar, real name and company-city text in
 * layout_highqualityresource_item. The follow button is registered for child clicks, so whatever
 * listens on this adapter handles the tap, and its icon shows the item's follow flag at bind time.
 */
package com.ralmevio.koudai1.adapter;


import com.chad.library.adapter.base.BaseViewHolder;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.common.base.RalmeVioBaseQucikAdapter;
import com.ralmevio.koudai1.model.ResourceSystemFollow;
import com.ralmevio.koudai1.ui.glide.GlideUtil;

public class FocusResourceEmptyAdapter extends RalmeVioBaseQucikAdapter<ResourceSystemFollow> {
    public FocusResourceEmptyAdapter() {
        super(R.layout.layout_highqualityresource_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResourceSystemFollow item) {
        GlideUtil.setImg_Header(mContext, item.getAvatar(), helper.getView(R.id.img_header_hqr));
        helper.setText(R.id.tv_username_hqr, item.getRealname())
                .setText(R.id.tv_storeinfo_hqr, item.getCompany_short_name()+"-"+item.getCity_name())
                .addOnClickListener(R.id.img_focus_hqr);

        // Both branches set the icon, so a recycled row never keeps the previous user's state:
        // true shows icon_focused, false shows icon_focus.
        boolean is_follow = item.isIs_follow();
        if (is_follow == true) {
            helper.setImageResource(R.id.img_focus_hqr, R.drawable.icon_focused);
        } else {
            helper.setImageResource(R.id.img_focus_hqr, R.drawable.icon_focus);
        }

    }
}
