/*
 * Renders each CustomModel2 as a brand tag showing its name, in the layout id passed to the
 * constructor. It registers tv_reset for child clicks, so a tap there reaches any item-child click
 * listener set on this adapter.
 */
package com.ralmevio.koudai1.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.model.CustomModel2;

public class FilterResourceBrandAdapter extends BaseQuickAdapter<CustomModel2,BaseViewHolder>{

    public FilterResourceBrandAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomModel2 item) {
        helper.setText(R.id.tv_text, item.getName());

        helper.addOnClickListener(R.id.tv_reset);
    }
}
