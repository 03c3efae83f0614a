/*
 * Scroll view that fades a header and its search bar in as the user scrolls down, switches the
 * search text and message icon between light and dark styles, and shows a back-to-top button after
 * a deep scroll. setScrollListener must be called before the first scroll, because onScrollChanged
 * uses the views it stores.
 */
package com.ralmevio.koudai1.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralmevio.koudai1.R;

/**
 * 首页滑动监听
 */
public class GoTopScrollView extends ScrollView implements View.OnClickListener {

    private LinearLayout layoutView;
    private LinearLayout layout_header_search;
    private ImageView goTopBtn;
    private TextView tvSearch;
    private ImageView imgMsg;

    public GoTopScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(LinearLayout linearLayout, ImageView goTopBtn) {
        this.layoutView = linearLayout;
        this.layout_header_search = (LinearLayout) linearLayout.findViewById(R.id.layout_header_search);
        this.tvSearch = (TextView) linearLayout.findViewById(R.id.tv_homeheader_search);
        this.imgMsg = (ImageView) linearLayout.findViewById(R.id.img_msg);
        this.goTopBtn = goTopBtn;
        this.goTopBtn.setOnClickListener(this);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The checks are independent ifs, so every threshold passed applies in order and the last
        // one wins. At t = 250 the header ends at alpha 140 and the search bar at 255, with black
        // text. At exactly t = 100 neither of the first two blocks runs, so the alphas keep their
        // previous values.
        if (t < 100) {
            layoutView.getBackground().setAlpha(0);
            tvSearch.setTextColor(getResources().getColor(R.color.white));
            layout_header_search.getBackground().setAlpha(160);
            imgMsg.setImageResource(R.drawable.icon_msg_white);
        }
        if (t > 100) {
            layoutView.getBackground().setAlpha(80);
            layout_header_search.getBackground().setAlpha(180);
        }
        if (t > 140) {
            layoutView.getBackground().setAlpha(100);
            layout_header_search.getBackground().setAlpha(200);
        }
        if (t > 180) {
            layoutView.getBackground().setAlpha(120);
            layout_header_search.getBackground().setAlpha(255);
            tvSearch.setTextColor(getResources().getColor(R.color.text_color_black));
            imgMsg.setImageResource(R.drawable.icon_msg_black);
        }
        if (t > 220) {
            layoutView.getBackground().setAlpha(140);
        }
        if (t > 260) {
            layoutView.getBackground().setAlpha(160);
        }
        if (t > 300) {
            layoutView.getBackground().setAlpha(180);
        }
        if (t > 340) {
            layoutView.getBackground().setAlpha(200);
        }
        if (t > 360) {
            layoutView.getBackground().setAlpha(255);
        }
        // The button is shown from 800 pixels of scroll and hidden below that.
        if (t >= 800) {
            goTopBtn.setVisibility(View.VISIBLE);
        } else {
            goTopBtn.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // Only a view with id img_gotop triggers the smooth scroll, so the button passed to
        // setScrollListener needs that id.
        switch (v.getId()) {
            case R.id.img_gotop:
                smoothScrollTo(0, 0);
                break;
        }
    }
}
