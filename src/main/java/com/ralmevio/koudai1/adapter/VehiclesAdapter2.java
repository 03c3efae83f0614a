/*
 * Shows a sectioned vehicle list in which each Vehicle is a section headed by its style year, and
 * its VehicleItem entries are the rows. Rows use the second item layout, and their titles are
 * shortened before display. Data arrives whole through addAll and is read by the count, lookup and
 * view methods, which report zero sections or null items until it is set. Each row's title loses
 * the part up to just after 款, its newlines and its extra spaces, and the price is shown in units
 * of ten thousand. Taps go to the listener given at construction, with the row's section and
 * position.
 */
package com.ralmevio.koudai1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.model.Vehicle;
import com.ralmevio.koudai1.model.VehicleItem;
import com.ralmevio.koudai1.ui.pinnedheaderlistview.SectionedBaseAdapter;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 车辆
 */
public class VehiclesAdapter2 extends SectionedBaseAdapter {
    private OnVehicleItemclickListener mOnVehicleItemclickListener;
    private List<Vehicle> mDatas;
    /**
     * Pattern "#0.00" always prints two decimals and at least one integer digit, so 0.5 becomes
     * 0.50.
     */
    private DecimalFormat mFormater;//格式化

    public VehiclesAdapter2(OnVehicleItemclickListener onVehicleItemclickListener) {
        mOnVehicleItemclickListener = onVehicleItemclickListener;
        mFormater = new DecimalFormat("#0.00");
    }

    /**
     * Makes the caller's list the adapter's data by reference and triggers a redraw of the list.
     */
    public void addAll(List<Vehicle> datas) {
        if (mDatas != null) {
            mDatas.clear();
        }
        mDatas=datas;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int section, int position) {
        // Returns null when no data is set or the section holds no vehicle list, and getItemView
        // then skips setting the row's text.
        return mDatas != null && mDatas.get(section).getVehicles() != null ? mDatas.get(section).getVehicles().get(position) : null;
    }

    @Override
    public long getItemId(int section, int position) {
        // The id is the sum of section and position, so section 1, position 4 gives 5.
        return section + position;
    }

    @Override
    public int getSectionCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public int getCountForSection(int section) {
        return mDatas != null && mDatas.get(section).getVehicles() != null ? mDatas.get(section).getVehicles().size() : 0;
    }

    @Override
    public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
        final VehicleItem item = (VehicleItem) getItem(section, position);

        LinearLayout layout = null;
        // A recycled row keeps whatever it showed before, so the fields below are set again on
        // each call.
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflator.inflate(R.layout.layout_vehicle_item2, null);
        } else {
            layout = (LinearLayout) convertView;
        }
        TextView tv_vehiclename = (TextView) layout.findViewById(R.id.tv_vehiclename);
        TextView tv_guideprice = (TextView) layout.findViewById(R.id.tv_guideprice);
        if (item != null) {
            // A missing title becomes empty text, so the contains and substring steps below run on
            // a real string.
            String title = item.getTitle() != null ? item.getTitle() : "";
            try {
                //去掉"款"及其之前的部分和多余空格
                if(title.contains("款")){
                    // Skips "款" and the one character after it, so "2016款 1.5L" becomes "1.5L". If
                    // "款" is the last character, the start index is held at the length and the
                    // result is empty.
                    title = title.substring(Math.min(title.indexOf("款") + 2, title.length()), title.length());
                }
                // Newlines are dropped and non-breaking spaces become plain spaces before the
                // collapse, so those spaces are merged as well.
                title = title.replace("\n", "").replace("\u00A0", " ");
                while (title.indexOf("  ")>=0) {//多个空格变一个空格
                    // One replace pass only halves each run, so six spaces become three and then
                    // two before ending as one.
                    title=title.replace("  ", " ");
                }
                tv_vehiclename.setText(title);
                // The price is divided by 10000 and given the 万 unit, so 88000 is shown as 8.80万.
                tv_guideprice.setText(mFormater.format(item.getPrice() / 10000.0)+"万");
            }catch (Exception e){}

        }
        if (mOnVehicleItemclickListener != null ) {
            // A new handler is bound on each call so that it captures this row's item, section and
            // position rather than those of the item the reused view showed earlier.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnVehicleItemclickListener.onVehicleItemclick(item, section, position);
                }
            });
        }
        return layout;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // A new header view is inflated every time, and it shows the section's style year when the
        // Vehicle is present.
        final Vehicle vehicle = mDatas.get(section);
        TextView layout;
        LayoutInflater inflator = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = (TextView) inflator.inflate(R.layout.layout_vehicles_year, null);
        if (vehicle != null) {
            layout.setText(vehicle.getStyle_year());
        }
        return layout;
    }

    public interface OnVehicleItemclickListener {
        public void onVehicleItemclick(VehicleItem vehicleItem, int section, int position);
    }
}
