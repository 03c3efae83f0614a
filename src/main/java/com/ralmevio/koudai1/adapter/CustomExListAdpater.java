package com.ralmevio.koudai1.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.model.CustomItem;
import com.ralmevio.koudai1.model.CustomParent;
import com.ralmevio.koudai1.ui.NoScrollListView;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable list in which each CustomParent is a group with a title and an arrow, and every group
 * has exactly one child. That child is a NoScrollListView listing all of the group's CustomItem
 * key/value pairs. getChild returns the whole itemList rather than a single element, and
 * getChildView builds a new QuickAdapter for that list on each call. Empty values show "--", and
 * the first dot marker in a value is drawn smaller.
 */
public class CustomExListAdpater extends BaseExpandableListAdapter {
    private List<CustomParent> datas;
    private Context context;

    public CustomExListAdpater(Context context, List<CustomParent> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getGroupCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always one, because the group's whole item list is shown inside a single nested list
        // view.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return datas == null ? null : datas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is ignored; the result is the group's entire itemList.
        return datas == null ? null : datas.get(groupPosition).itemList;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Stable ids hold because ids are simply group and child positions.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CustomParent groupItem = (CustomParent) getGroup(groupPosition);
        // The group view is inflated anew on each call; convertView is not reused.
        View view = View.inflate(context, R.layout.layout_exlistview_groupview, null);
        TextView groupitemTitle = (TextView) view.findViewById(R.id.textview_group_title);
        ImageView img_group_indicator = (ImageView) view.findViewById(R.id.img_group_indicator);
        img_group_indicator.setVisibility(View.VISIBLE);
        // A missing or empty title leaves the layout's default text.
        if (groupItem != null && !TextUtils.isEmpty(groupItem.title)) {
            groupitemTitle.setText(groupItem.title);
        }
        // Shows the up arrow when the group is expanded and the down arrow when it is collapsed.
        if (isExpanded) {
            img_group_indicator.setBackgroundResource(R.drawable.arrow_upper);
        } else {
            img_group_indicator.setBackgroundResource(R.drawable.arrow_lower);
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final List<CustomItem> childList = (ArrayList<CustomItem>) getChild(groupPosition, childPosition);
        // The child view is also inflated anew, together with its own adapter, on every call.
        View view = View.inflate(context, R.layout.layout_exlistview_listchildview, null);
        NoScrollListView listView = (NoScrollListView) view.findViewById(R.id.noscroll_listview);

        QuickAdapter<CustomItem> childQuickAdapter = new QuickAdapter<CustomItem>(context, R.layout.layout_exlistview_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, CustomItem item) {
                helper.setText(R.id.tv_key, item.key);

                TextView tv_value = (TextView) helper.getView().findViewById(R.id.tv_value);

                String value = item.value;

                // A null or empty value falls through to "--".
                if (!TextUtils.isEmpty(value)) {
                    SpannableString ss = new SpannableString(value);
                    // 将第一个实心点或空心点缩小显示
                    if (value.contains("●")) {
                        int index = value.indexOf("●");
                        // For "a●b" the index is 1, so the span covers [1, 2) and draws that dot
                        // at 10dp, since the true flag makes the size density-independent.
                        ss.setSpan(new AbsoluteSizeSpan(10, true), index, index + 1, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                    } else if (value.contains("○")) {
                        int index = value.indexOf("○");
                        ss.setSpan(new AbsoluteSizeSpan(10, true), index, index + 1, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    tv_value.setText(ss);
                } else {
                    tv_value.setText("--");
                }

            }
        };
        // With a null list no adapter is set, so the child shows an empty list.
        if (childList != null) {
            childQuickAdapter.addAll(childList);
            listView.setAdapter(childQuickAdapter);
        }

        return view;
    }
}
