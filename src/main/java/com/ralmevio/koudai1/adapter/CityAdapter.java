/*
 * Binds each City's name into tv_cityname of the row layout chosen by the caller.
 */
package com.ralmevio.koudai1.adapter;

import android.content.Context;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.model.City;

import java.util.List;

public class CityAdapter extends CommonAdapter<City> {

    public CityAdapter(Context context, int layoutId, List<City> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, City cityBean) {
        holder.setText(R.id.tv_cityname, cityBean.getName());
    }
}
