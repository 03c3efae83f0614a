/*
 * Shows refund orders in swiped tabs titled from titles_refund, each backed by a RefundFragment
 * for one refund type, with red dots on tabs that have unread entries. The dot flags arrive as a
 * RedotRefund in the "redot_info" extra. setTabsValue marks tabs 1 to 3 from those flags. When the
 * user selects a flagged tab, setRedot tells the server that kind has been read.
 */
package com.ralmevio.koudai1.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solrovel.longshlibrary.PagerSlidingTabStrip;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.fragment.RefundFragment;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.RedotRefund;

import java.util.HashMap;

/**
 * 退款单
 */

public class RefundActivity extends BaseFragmentActivity {

    public final static String TAG = RefundActivity.class.getSimpleName();

    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private String[] TITLES;
    /**
     * Null when the extra is absent; then no dots are shown and no read marks are posted.
     */
    private RedotRefund mRedotInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pagerslidingtabstrip);
        ButterKnife.bind(this);
        tvTitle.setText("退款单");

        mRedotInfo = (RedotRefund) getIntent().getSerializableExtra("redot_info");

        initView();
    }

    @OnClick({R.id.layout_back, R.id.layout_header_right})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.layout_back:
                finish();
                break;
        }
    }

    private void initView() {
        // TITLES must be loaded before the adapter is attached, because getCount and getPageTitle
        // read it.
        TITLES = getResources().getStringArray(R.array.titles_refund);
        FragmentPagerAdapter adapter = new RefundActivity.NewsAdapter(getSupportFragmentManager());

        pager.setAdapter(adapter);

        // 3dp converted to pixels for the current density, so 6px at density 2.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        // Keeps up to three pages on each side of the current one, so with four tabs no page is
        // torn down while swiping.
        pager.setOffscreenPageLimit(3);
        tabs.setViewPager(pager);

        setTabsValue();
    }

    private void setTabsValue() {
        DisplayMetrics dm = getResources().getDisplayMetrics();

        tabs.setIndicatorHeight(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, dm));// 设置Tab底部线的高度
        tabs.setIndicatorColorResource(R.color.light_blue5);// 底部横线颜色
        tabs.setIndicatorinFollowerTv(true);
        tabs.setMsgToastPager(true);
        tabs.setTextColorResource(R.color.text_color_black);// Tab上面文字的颜色
        tabs.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 15, dm));// Tab上面文字的大小
        tabs.setSelectedTextColorResource(R.color.light_blue5);// 选中颜色
        tabs.setUnderlineHeight(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, dm));// 设置Tab底部横线的高度
        tabs.setUnderlineColorResource(R.color.line_gray);// Tab底部横线的颜色
        tabs.setTabBackground(0);
        tabs.setShouldExpand(true);
        // Indexes 1, 2 and 3 pair with refund_wait_money, refund_returned and
        // refund_released_money, the same pairing onPageSelected uses; tab 0 never gets a dot.
        if (mRedotInfo != null) {
            if (mRedotInfo.refund_wait_money) {
                tabs.setMsgToast(1, true);
            }
            if (mRedotInfo.refund_returned) {
                tabs.setMsgToast(2, true);
            }
            if (mRedotInfo.refund_released_money) {
                tabs.setMsgToast(3, true);
            }
        }

        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The flags are not cleared after posting, so each later selection of a flagged
                // tab posts again; tab 0 posts nothing.
                if (mRedotInfo != null) {
                    switch (position) {
                        case 1:
                            if (mRedotInfo.refund_wait_money) {
                                setRedot("refund_wait_money");
                            }
                            break;
                        case 2:
                            if (mRedotInfo.refund_returned) {
                                setRedot("refund_returned");
                            }
                            break;
                        case 3:
                            if (mRedotInfo.refund_released_money) {
                                setRedot("refund_released_money");
                            }
                            break;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Posts the flag name as "set_read". The response and any error are ignored, and nothing here
     * removes the tab's dot.
     */
    private void setRedot(String set_read) {

        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("set_read", set_read);

        VolleyManager.newInstance().GsonPostRequest(TAG, reqMap, "https://client.app.example/ucenter/v25/user/redot/info", JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    class NewsAdapter extends FragmentPagerAdapter {
        public NewsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Tab positions 0 to 3 map to RefundFragment.newInstance(1) through newInstance(4),
            // and any other position returns null. titles_refund therefore may hold at most four
            // entries.
            return position == 0 ? RefundFragment.newInstance(1) :
                    position == 1 ? RefundFragment.newInstance(2) :
                            position == 2 ? RefundFragment.newInstance(3) :
                                    position == 3 ? RefundFragment.newInstance(4) : null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position is always below getCount, so the modulo leaves it unchanged.
            return TITLES[position % TITLES.length];

        }

        @Override
        public int getCount() {
            return TITLES.length;
        }
    }


}
