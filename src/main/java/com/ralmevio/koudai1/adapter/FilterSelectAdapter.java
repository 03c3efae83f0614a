/*
 * Shows each selected CustomModel2 in item_resource_select as its name followed by " x", so "Audi"
 * reads "Audi x".
 */
package com.ralmevio.koudai1.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.model.CustomModel2;

public class FilterSelectAdapter extends BaseQuickAdapter<CustomModel2, BaseViewHolder> {
    public FilterSelectAdapter() {
        super(R.layout.item_resource_select);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomModel2 item) {

        LinearLayout rootView = helper.getView(R.id.root_layout);
        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        // The instanceof check keeps the cast from throwing when the row is placed by a layout
        // manager other than Flexbox, whose params are of another class.
        if (lp instanceof FlexboxLayoutManager.LayoutParams) {
            FlexboxLayoutManager.LayoutParams flp = (FlexboxLayoutManager.LayoutParams) rootView.getLayoutParams();
        }

        helper.setText(R.id.tv_text, item.getName() + " x");

    }
}
