/*
 * Renders Brand rows for a CommonAdapter list, with the name, a small icon loaded through
 * GlideUtil and the checked state shown by text color alone.
 */
package com.ralmevio.koudai1.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.model.Brand;
import com.ralmevio.koudai1.ui.glide.GlideUtil;

import java.util.List;

public class BrandAdapter2 extends CommonAdapter<Brand> {
    /**
     * Kept for the Glide load and the color lookups in convert.
     */
    private Context context;

    public BrandAdapter2(Context context, int layoutId, List<Brand> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, Brand brandItem) {
        View view = holder.getConvertView();
        RelativeLayout layout_branditem = (RelativeLayout) view.findViewById(R.id.layout_branditem);
        TextView tv_branditemname = (TextView) layout_branditem.findViewById(R.id.tv_branditemname);
        // Unlike BrandAdapter, the text is neither bolded nor forced visible here.
        tv_branditemname.setText(brandItem.getName());
        ImageView imageView = (ImageView) view.findViewById(R.id.img_branditem);
        // With an empty icon nothing is loaded, so the image view is cleared.
        if (!TextUtils.isEmpty(brandItem.getIcon())) {
            GlideUtil.getInstance();
            GlideUtil.setImg_Small(context, brandItem.getIcon(), imageView);
        } else {
            imageView.setImageDrawable(null);
        }

        // Both branches set a color, so a recycled row always reflects the current item: blue when
        // checked, black otherwise.
        if (!brandItem.isChecked) {
            tv_branditemname.setTextColor(context.getResources().getColor(R.color.text_color_black));
        } else {
            tv_branditemname.setTextColor(context.getResources().getColor(R.color.text_color_blue));
        }
    }
}
