/*
 * Feeds a sectioned list with pinned headers. Each BrandDealerSeries is a section whose header
 * shows its name, and each BrandSeries in its getSerieses() list is a row. Tapping a row reports
 * the series, section and position to the listener given in the constructor. addAll swaps in new
 * data and refreshes the list.
 */
package com.ralmevio.koudai1.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.model.BrandDealerSeries;
import com.ralmevio.koudai1.model.BrandSeries;
import com.ralmevio.koudai1.ui.pinnedheaderlistview.SectionedBaseAdapter;

import java.util.List;

public class BrandSeriesAdapter extends SectionedBaseAdapter {
    private List<BrandDealerSeries> mDatas;
    /**
     * May be null; rows then get no click handler.
     */
    private OnSeriesItemclickListener mOnSeriesItemclickListener;

    public BrandSeriesAdapter(OnSeriesItemclickListener onSeriesItemclickListener) {
        this.mOnSeriesItemclickListener = onSeriesItemclickListener;
    }

    public void addAll(List<BrandDealerSeries> datas) {
        // The previous list object is emptied in place before it is replaced, so a caller still
        // holding it sees it cleared.
        if (mDatas != null) {
            mDatas.clear();
        }
        this.mDatas = datas;
        notifyDataSetChanged();
    }


    @Override
    public Object getItem(int section, int position) {
        // A null data list or a null series list yields a null item, and getItemView then leaves
        // the row text as it was.
        return mDatas == null ? null : mDatas.get(section).getSerieses() == null ? null : mDatas.get(section).getSerieses().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        return section + position;
    }

    @Override
    public int getSectionCount() {
        // With no data yet, the list shows no sections.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getCountForSection(int section) {

        // A null series list counts as zero rows, so that section shows only its header.
        return mDatas == null ? 0 : mDatas.get(section).getSerieses() == null ? 0 : mDatas.get(section).getSerieses().size();
    }

    @Override
    public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
        final BrandSeries item = (BrandSeries) getItem(section, position);
        LinearLayout layout = null;
        // A recycled row is reused; a new one is inflated only when none is given.
        if (null == convertView) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflator.inflate(R.layout.layout_pick_sort_item, null);

        } else {

            layout = (LinearLayout) convertView;
        }
        TextView tv_pick_sort_item = (TextView) layout.findViewById(R.id.tv_pick_sort_item);
        if (item != null) {
            tv_pick_sort_item.setText(item.getName());
            // A checked series is drawn in blue, any other in dark gray.
            if (item.isChecked) {
                tv_pick_sort_item.setTextColor(Color.parseColor("#0066ff"));
            } else {
                tv_pick_sort_item.setTextColor(Color.parseColor("#333333"));
            }
        }
        // The listener is reattached on every bind so a recycled row reports the current item,
        // section and position.
        if (mOnSeriesItemclickListener != null) {
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnSeriesItemclickListener.onSeriesItemclick(item, section, position);
                }
            });
        }

        return layout;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // Headers are inflated fresh on each call and convertView is ignored.
        BrandDealerSeries brandDealerSeries = mDatas.get(section);

        LayoutInflater inflator = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TextView layout = (TextView) inflator.inflate(R.layout.layout_textview_gray, null);
        if (brandDealerSeries != null)
            layout.setText(brandDealerSeries.getName());

        return layout;
    }

    public interface OnSeriesItemclickListener {
        /**
         * groupPosition is the section index, and childPosition is the row index within that
         * section.
         */
        void onSeriesItemclick(BrandSeries brandSeries, int groupPosition, int childPosition);
    }
}
