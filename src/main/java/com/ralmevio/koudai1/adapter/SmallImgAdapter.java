/*
 * Shows each image URI as a square Fresco drawee in a grid. Tapping one opens a full-screen
 * ImageViewer over the whole list, starting at the tapped image.
 */
package com.ralmevio.koudai1.adapter;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.stfalcon.frescoimageviewer.ImageViewer;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;

import java.util.List;

/**
 * 九宫格图片Adapter
 */

public class SmallImgAdapter extends QuickAdapter<String> {

    private Context context;
    /**
     * Kept so the viewer can page through every image, not only the tapped one.
     */
    private List<String> datas;

    public SmallImgAdapter(Context context, int layoutResId, List<String> data) {
        super(context, layoutResId, data);
        this.context = context;
        this.datas = data;
    }

    @Override
    protected void convert(final BaseAdapterHelper helper, String item) {
        SimpleDraweeView drawee = (SimpleDraweeView) helper.getView().findViewById(R.id.drawee);
        drawee.setImageURI(item);
        drawee.setAspectRatio(1.0f);

        drawee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // helper.getPosition() is read at tap time and gives the viewer the tapped item's
                // index within datas.
                new ImageViewer.Builder<>(context, datas).setStartPosition(helper.getPosition())
                        .show();
            }
        });
    }

}
