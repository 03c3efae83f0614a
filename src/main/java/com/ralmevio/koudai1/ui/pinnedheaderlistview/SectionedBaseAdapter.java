/*
 * Maps flat list positions onto sections, where each section takes one header row followed by its
 * getCountForSection rows. Both position lookups walk the sections from the start on every call.
 * getItem, getItemId and getView use them to route each position to the section-based abstract
 * methods, where a row index of -1 means the header row.
 */
package com.ralmevio.koudai1.ui.pinnedheaderlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 分组列表的适配器（PinnedHeaderListView 用）：每组先是一行组头，再是该组的行。
 * 子类按组给出行数、行和组头，列表位置由这里换算。
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        int count = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // The +1 counts each section's header row; sections of 2 and 3 rows give 7 positions.
            count += getCountForSection(i) + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int section = getSectionForPosition(position);
        int inSection = getPositionInSectionForPosition(position);
        // A header row has no item of its own, so it yields null.
        return inSection < 0 ? null : getItem(section, inSection);
    }

    @Override
    public long getItemId(int position) {
        int section = getSectionForPosition(position);
        int inSection = getPositionInSectionForPosition(position);
        // Header rows get the id -1.
        return inSection < 0 ? -1 : getItemId(section, inSection);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        int inSection = getPositionInSectionForPosition(position);
        // Because getItemViewType separates the two types, convertView here is always a recycled
        // header.
        if (inSection < 0) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, inSection, convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        // Two view types make the ListView recycle header rows only into headers and item rows
        // only into items.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    public boolean isSectionHeader(int position) {
        return getPositionInSectionForPosition(position) < 0;
    }

    /**
     * The section the list position belongs to.
     */
    public int getSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int end = start + getCountForSection(i) + 1;
            if (position < end) {
                return i;
            }
            start = end;
        }
        // A position past the end falls into the last section; with no sections this returns -1.
        return getSectionCount() - 1;
    }

    /**
     * The row index inside its section, or -1 for the section header itself.
     */
    public int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int end = start + getCountForSection(i) + 1;
            if (position < end) {
                // With sections of 2 and 3 rows, section 0 covers positions 0–2 and section 1
                // covers 3–6. Position 4 gives 4 - 3 - 1 = 0, the first row of section 1, and
                // position 3 gives -1, its header.
                return position - start - 1;
            }
            start = end;
        }
        // A position past the end counts as a header here.
        return -1;
    }
}
