/*
 * Backs a flow tag layout with a list of items. Each ColorItem is drawn as a tag holding a swatch
 * circle filled with its hex color, plus a name whose text and border colors depend on whether the
 * item is checked. Items of any other type get the bare inflated tag. Data changes only through
 * onlyAddAll, clearAndAddAll and clear, and each of these notifies the layout.
 */
package com.ralmevio.koudai1.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.model.ColorItem;
import com.ralmevio.koudai1.ui.flowtaglayout.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class TagAdapter3<T> extends BaseAdapter implements OnInitSelectedPosition {

    private final Context mContext;
    private final List<T> mDataList;

    public TagAdapter3(Context context) {
        mContext = context;
        mDataList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated for every position; convertView is never reused.
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.tag_item3, null);
        LinearLayout layout_tag = (LinearLayout) view.findViewById(R.id.layout_tag);
        // mutate() gives this tag its own drawable state, so setColor and setStroke do not change
        // other tags that share the same background resource.
        GradientDrawable drawable_view = (GradientDrawable) layout_tag.getBackground().mutate();
        TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);

        View view_ciricle = view.findViewById(R.id.view_ciricle);
        GradientDrawable drawable_ciricle = (GradientDrawable) view_ciricle.getBackground().mutate();

        T t = mDataList.get(position);
        if (t instanceof ColorItem) {
            ColorItem colorOut = (ColorItem) t;

            String colorOutName = colorOut.getName();

            tv_tag.setText(colorOutName);

            try {
                // Parsing uses the trimmed hex value. If it fails, the catch leaves the swatch and
                // border as inflated, while the name has already been set.
                int color = Color.parseColor(colorOut.getHex_value().trim());
                drawable_ciricle.setColor(color);

                // Unchecked tags get gray text and a 1-pixel gray border; checked tags get a
                // 2-pixel border.
                if (!colorOut.isChecked) {
                    tv_tag.setTextColor(mContext.getResources().getColor(R.color.text_color_gray2));
                    drawable_view.setStroke(1, mContext.getResources().getColor(R.color.text_color_gray));
                } else {
                    // When checked, names containing 白, 银 or 灰 use black text and border; any
                    // other checked color uses the parsed color itself.
                    if (colorOutName.contains("白") || colorOutName.contains("银") || colorOutName.contains("灰")) {
                        tv_tag.setTextColor(mContext.getResources().getColor(R.color.text_color_black));
                        drawable_view.setStroke(2, mContext.getResources().getColor(R.color.text_color_black));
                    } else {
                        tv_tag.setTextColor(color);
                        drawable_view.setStroke(2, color);
                    }
                }
            } catch (Exception e) {
            }
        }

        return view;
    }

    public void onlyAddAll(List<T> datas) {
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Clears the list and delegates to onlyAddAll, so the layout is notified once.
     */
    public void clearAndAddAll(List<T> datas) {
        mDataList.clear();
        onlyAddAll(datas);
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Even positions (0, 2, 4 and so on) report as initially selected, whatever the data.
     */
    @Override
    public boolean isSelectedPosition(int position) {
        return position % 2 == 0;
    }
}
