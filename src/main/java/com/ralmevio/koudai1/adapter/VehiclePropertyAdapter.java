/*
 * Binds each CustomModel's name into the textview_tag view of the given layout, one item per row.
 */
package com.ralmevio.koudai1.adapter;

import android.content.Context;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.model.CustomModel;

import java.util.List;

/**
 * VehicleProperty active UpdateDesc
 */
public class VehiclePropertyAdapter extends CommonAdapter<CustomModel> {
    public VehiclePropertyAdapter(Context context, int layoutId, List<CustomModel> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Only the name is shown; no other model field is read.
     */
    @Override
    public void convert(ViewHolder holder, CustomModel customModel) {
        holder.setText(R.id.textview_tag, customModel.getName());
    }
}
