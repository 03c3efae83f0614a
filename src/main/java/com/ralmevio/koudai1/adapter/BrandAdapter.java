/*
 * Renders BrandItem rows for a CommonAdapter list. Each row shows the item name in fake-bold text
 * and a small icon loaded through GlideUtil. The checked state is shown three ways together: text
 * color, row background and a bottom line.
 */
package com.ralmevio.koudai1.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.model.BrandItem;
import com.ralmevio.koudai1.ui.glide.GlideUtil;

import java.util.List;

public class BrandAdapter extends CommonAdapter<BrandItem> {
    /**
     * Kept because convert has no context parameter; it is needed for the Glide load and for the
     * color lookups.
     */
    private Context context;

    public BrandAdapter(Context context, int layoutId, List<BrandItem> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, BrandItem brandItem) {
        View view = holder.getConvertView();
        RelativeLayout layout_branditem = (RelativeLayout) view.findViewById(R.id.layout_branditem);
        TextView tv_branditemname = (TextView) layout_branditem.findViewById(R.id.tv_branditemname);
        tv_branditemname.setText(brandItem.getName());
        tv_branditemname.getPaint().setFakeBoldText(true);//中文加粗

        // Set visible on every bind, so a recycled row always shows its name.
        tv_branditemname.setVisibility(View.VISIBLE);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_branditem);
        View view_bootom_blueline = view.findViewById(R.id.view_bootom_blueline);
        // With an empty icon nothing is loaded, so the image view is cleared.
        if (!TextUtils.isEmpty(brandItem.getIcon())) {
            GlideUtil.getInstance();
            GlideUtil.setImg_Small(context, brandItem.getIcon(), imageView);
        } else {
            imageView.setImageDrawable(null);
        }

        // Each branch sets all three properties, so a recycled row never keeps the previous item's
        // look. Checked gives light_blue5 text, a white background and a visible line; unchecked
        // gives black text, the bg_brandtiem background and no line.
        if (!brandItem.isChecked) {
            tv_branditemname.setTextColor(context.getResources().getColor(R.color.text_color_black));
            layout_branditem.setBackgroundColor(context.getResources().getColor(R.color.bg_brandtiem));
            view_bootom_blueline.setVisibility(View.GONE);
        } else {
            tv_branditemname.setTextColor(context.getResources().getColor(R.color.light_blue5));
            layout_branditem.setBackgroundColor(context.getResources().getColor(R.color.white));
            view_bootom_blueline.setVisibility(View.VISIBLE);
        }

    }
}
