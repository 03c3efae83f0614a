/*
 * Shows the vehicle exterior colors handed over by the caller, marks the one whose id matches the
 * current choice, and returns whichever row is tapped. Both the color list ("VehicleColors") and
 * the current id ("colorId") are read once from the starting Intent in onCreate. The
 * QuickAdapter's convert fills each row with the color name, a swatch and a check mark. The
 * adapter is attached only when the list has entries, so a missing or empty list leaves the
 * ListView without an adapter.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.model.VehicleColorsItem;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;

import java.util.ArrayList;

/**
 * description: 外观颜色选择界面
 */

public class ColorActivity extends BaseFragmentActivity{

    private LinearLayout layout_back;
    private TextView tv_title;

    private ListView lv_colors;
    private QuickAdapter<VehicleColorsItem> mAdapter;
    private ArrayList<VehicleColorsItem> mVehicleColors;
    private String mColorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview);

        // Unchecked cast of the serializable extra; when the extra is absent this is null, and the
        // size check at the end of onCreate skips filling the list.
        mVehicleColors = (ArrayList<VehicleColorsItem>)getIntent().getSerializableExtra("VehicleColors");
        // A null or empty id means no row gets the check mark.
        mColorId = getIntent().getStringExtra("colorId");

        layout_back=findViewById(R.id.layout_back);
        tv_title=findViewById(R.id.tv_title);
        tv_title.setText("选择外观颜色");
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        lv_colors=findViewById(R.id.lv_colors);
        mAdapter=new QuickAdapter<VehicleColorsItem>(this, R.layout.layout_color_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, VehicleColorsItem item) {
                View view=helper.getView();
                helper.setText(R.id.tv_colorName,item.getColor());

                View view_color = view.findViewById(R.id.view_color);
                ImageView img_colorChecked = (ImageView)view.findViewById(R.id.img_colorChecked);
                try {
                    // Color.parseColor takes forms such as "#RRGGBB". A null or unparseable value
                    // shows the layout's gray swatch.
                    view_color.setBackgroundColor(Color.parseColor(item.getColorHex().trim()));
                }catch (Exception e){
                    view_color.setBackgroundResource(R.color.line_gray);
                }
                // Both branches set the visibility, so the mark depends only on whether this
                // item's id equals mColorId, e.g. mColorId "5" shows it only on the row whose
                // getColorId() is "5".
                if(!TextUtils.isEmpty(mColorId) && mColorId.equals(item.getColorId())){
                    img_colorChecked.setVisibility(View.VISIBLE);
                }else{
                    img_colorChecked.setVisibility(View.GONE);
                }

            }
        };
        lv_colors.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row's VehicleColorsItem goes back to the caller in the result Intent under
                // "VehicleColorsItem".
                VehicleColorsItem item = (VehicleColorsItem)adapterView.getItemAtPosition(i);
                Intent intent = new Intent();
                intent.putExtra("VehicleColorsItem",item);
                // The result code is RESULT_CANCELED even though an item is attached.
                setResult(RESULT_CANCELED,intent);
                finish();
            }
        });

        // Clearing before addAll keeps the adapter holding exactly the passed list.
        if(mVehicleColors!=null && mVehicleColors.size()>0) {
            mAdapter.clear();
            mAdapter.addAll(mVehicleColors);
            lv_colors.setAdapter(mAdapter);
        }

    }
}
