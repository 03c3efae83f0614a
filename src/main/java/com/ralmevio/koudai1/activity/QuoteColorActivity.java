/*
 * Lets the user pick several colors from a list passed in the intent and returns the picked ones
 * to the caller. The full list comes from the "colors" extra and any preselected entries from
 * "selectedColors". Each ColorItem's isChecked flag drives the tick in its row, while
 * mSelectedColors holds the picked items. Every handler updates both, then redraws the list and
 * the select-all image. Pressing ok hands mSelectedColors back as the "selectedColors" extra, and
 * back closes without setting a result here.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.model.ColorItem;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择颜色(可多选)
 */
public class QuoteColorActivity extends BaseFragmentActivity implements View.OnClickListener {

    public static final String TAG = "QuoteColorActivity";

    private LinearLayout layout_back;
    private TextView tv_title;
    private TextView tv_reset;
    private TextView tv_ok;
    private TextView tv_selectall;
    private CheckBox cb_selectall;

    private ListView lv_colors;
    private QuickAdapter<ColorItem> mAdapter;

    private List<ColorItem> mColors;

    /**
     * Picked items, kept alongside the isChecked flags on mColors entries. The two must change
     * together, because rows read the flag while the result and the select-all image read this
     * list.
     */
    private List<ColorItem> mSelectedColors = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotecolor);
        // No null check follows, so callers must supply a "colors" list; every handler below
        // indexes or sizes it.
        mColors = (List<ColorItem>) getIntent().getSerializableExtra("colors");

        List<ColorItem> selectedColors_in = (List<ColorItem>) getIntent().getSerializableExtra("selectedColors");
        if (selectedColors_in != null) {
            mSelectedColors.addAll(selectedColors_in);
        }

        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("选择颜色(可多选)");
        layout_back.setOnClickListener(this);

        tv_reset = (TextView) findViewById(R.id.tv_reset);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_reset.setOnClickListener(this);
        tv_ok.setOnClickListener(this);

        tv_selectall = (TextView) findViewById(R.id.tv_selectall);
        tv_selectall.setOnClickListener(this);

        cb_selectall = (CheckBox) findViewById(R.id.cb_selectall);
        cb_selectall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking clears the selection before copying every entry of mColors into it, so
                // the list never holds an item twice. Unchecking just empties it. Either way each
                // row flag is set to match before the redraw.
                if (isChecked) {
                    mSelectedColors.clear();
                    mSelectedColors.addAll(mColors);
                    for (int i = 0; i < mColors.size(); i++) {
                        mColors.get(i).isChecked = true;
                    }
                } else {
                    mSelectedColors.clear();
                    for (int i = 0; i < mColors.size(); i++) {
                        mColors.get(i).isChecked = false;
                    }
                }
                mAdapter.notifyDataSetChanged();
                updateCheckBox();
            }
        });

        lv_colors = (ListView) findViewById(R.id.lv_colors);

        mAdapter = new QuickAdapter<ColorItem>(this, R.layout.layout_color_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, ColorItem item) {
                View view = helper.getView();

                helper.setText(R.id.tv_colorName, item.getName());

                View view_color = view.findViewById(R.id.view_color);
                ImageView img_colorChecked = (ImageView) view.findViewById(R.id.img_colorChecked);

                try {
                    view_color.setBackgroundColor(Color.parseColor(item.getHex_value().trim()));
                } catch (Exception e) {
                }

                if (item.isChecked) {
                    img_colorChecked.setVisibility(View.VISIBLE);
                } else {
                    img_colorChecked.setVisibility(View.GONE);
                }
            };
        };
        
        // Rows draw the name, a swatch parsed from the trimmed hex string, and the tick from
        // isChecked. If Color.parseColor rejects the value, or a null hex makes trim throw, the
        // swatch falls back to line_gray.
        mAdapter = new QuickAdapter<ColorItem>(this, R.layout.layout_color_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, ColorItem item) {
                View view = helper.getView();

                helper.setText(R.id.tv_colorName, item.getName());

                View view_color = view.findViewById(R.id.view_color);
                ImageView img_colorChecked = (ImageView) view.findViewById(R.id.img_colorChecked);

                try {
                    view_color.setBackgroundColor(Color.parseColor(item.getHex_value().trim()));
                } catch (Exception e) {
                    view_color.setBackgroundResource(R.color.line_gray);
                }

                if (item.isChecked) {
                    img_colorChecked.setVisibility(View.VISIBLE);
                } else {
                    img_colorChecked.setVisibility(View.GONE);
                }
            };
        };

        lv_colors.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Items are looked up in mColors by list position, which relies on initViewData
                // filling the adapter from mColors in the same order.
                ColorItem item = mColors.get(position);
                if (item.isChecked) {
                    item.isChecked = false;
                    // Deselection removes by matching id rather than by object. That way an entry
                    // that arrived through "selectedColors" as a different object from the one in
                    // mColors is still removed. Only the first id match goes.
                    for (int j = 0; j < mSelectedColors.size(); j++) {
                        ColorItem tempColor = mSelectedColors.get(j);
                        if (tempColor.getId().equals(item.getId())) {
                            mSelectedColors.remove(j);
                            break;
                        }
                    }
                } else {
                    item.isChecked = true;
                    mSelectedColors.add(item);
                }
                updateCheckBox();
                mAdapter.notifyDataSetChanged();
            }
        });

        initViewData();
    }

    /**
     * Marks each preselected entry's counterpart in mColors by id. An id with no counterpart stays
     * in mSelectedColors but shows no tick. Then fills the adapter, attaches it and sets the
     * select-all image.
     */
    private void initViewData() {
        if (mSelectedColors != null) {
            for (int i = 0; i < mSelectedColors.size(); i++) {
                ColorItem color = mSelectedColors.get(i);
                for (int j = 0; j < mColors.size(); j++) {
                    ColorItem color2 = mColors.get(j);
                    if (color.getId().equals(color2.getId())) {
                        color2.isChecked = true;
                        break;
                    }
                }
            }
        }

        mAdapter.clear();
        mAdapter.addAll(mColors);
        lv_colors.setAdapter(mAdapter);
        updateCheckBox();
    }

    /**
     * The image is chosen by comparing counts only, and it is set as the background rather than
     * through the checkbox state. With 5 colors, 5 selected gives icon_checkbox_selected and 4
     * gives icon_checkbox_normal.
     */
    private void updateCheckBox() {
        if (mSelectedColors == null || mColors.size() != mSelectedColors.size()) {
            cb_selectall.setBackgroundResource(R.drawable.icon_checkbox_normal);
        } else {
            cb_selectall.setBackgroundResource(R.drawable.icon_checkbox_selected);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.layout_back:
            finish();
            break;
        case R.id.tv_reset:
            mSelectedColors.clear();
            for (int i = 0; i < mColors.size(); i++) {
                mColors.get(i).isChecked = false;
            }
            mAdapter.notifyDataSetChanged();
            updateCheckBox();
            break;
        case R.id.tv_selectall:
            // selectAll is true when not everything is picked. setChecked only notifies the
            // listener when the state changes, so if the box already holds the target state it is
            // first flipped to the opposite. Example: after all 5 colors are tapped one by one,
            // the box is still unchecked and selectAll is false. The first call checks the box,
            // which selects all; the second unchecks it, which clears the selection.
            boolean selectAll = mColors.size() != mSelectedColors.size();
            if (cb_selectall.isChecked() == selectAll) {
                cb_selectall.setChecked(!selectAll);
            }
            cb_selectall.setChecked(selectAll);
            break;
        case R.id.tv_ok:
            Intent intent = new Intent();
            // Result code 0 has the same value as RESULT_CANCELED, so the caller must read the
            // extra rather than test for RESULT_OK.
            intent.putExtra("selectedColors", (Serializable) mSelectedColors);
            setResult(0, intent);
            finish();
            break;
        }
    }
}
