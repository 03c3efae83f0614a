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
import com.ralmevio.koudai1.fragment.DebitFragment;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.RedotDebit;

import java.util.HashMap;

/**
 * Four DebitFragment pages under a tab strip. Tabs 1 to 3 can show a marker taken from the
 * RedotDebit passed under "redot_info". Selecting a marked tab posts it as read.
 */
public class ApplyPayoutActivity extends BaseFragmentActivity {

    public static final String TAG = ApplyPayoutActivity.class.getSimpleName();

    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private String[] TITLES;

    private RedotDebit mRedotInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pagerslidingtabstrip);
        // Must follow setContentView, because the bound views are looked up in the content view.
        ButterKnife.bind(this);
        tvTitle.setText("请款单");
        // The extra may be absent. mRedotInfo then stays null, and no markers are shown or posted.
        mRedotInfo = (RedotDebit) getIntent().getSerializableExtra("redot_info");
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
        // Loaded before setAdapter, because the adapter's getCount and getPageTitle read TITLES.
        TITLES = getResources().getStringArray(R.array.titles_applypayout);
        FragmentPagerAdapter adapter = new NewsAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // 3 dp in pixels for the current density, e.g. 9 px at density 3.0.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources()
                .getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        // With four pages, a limit of 3 keeps every page alive once created, so switching tabs
        // does not recreate fragments.
        pager.setOffscreenPageLimit(3);
        // The tab strip reads the pager's adapter, so setAdapter must come first.
        tabs.setViewPager(pager);
        setTabsValue();
    }

    class NewsAdapter extends FragmentPagerAdapter {

        public NewsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position p gives DebitFragment.newInstance(p + 1) for positions 0 to 3. Any other
            // position yields null.
            return position == 0 ? DebitFragment.newInstance(1) : position == 1 ? DebitFragment.newInstance(2) : position == 2 ?
                    DebitFragment.newInstance(3) : position == 3 ? DebitFragment.newInstance(4) : null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside TITLES for any non-negative position.
            return TITLES[position % TITLES.length];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }
    }

    /**
     * 设置滑动导航条
     */
    private void setTabsValue() {
        // 获取屏幕的dp
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // 设置Tab底部线的高度
        tabs.setIndicatorHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        tabs.setIndicatorColorResource(R.color.light_blue5);
        tabs.setIndicatorinFollowerTv(true);
        tabs.setMsgToastPager(true);
        // 设置Tab标题文字的颜色和大小
        tabs.setTextColorResource(R.color.text_color_black);
        // 15 sp in pixels, which follows the user's font scale, e.g. 30 px at scaledDensity 2.0.
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, dm));
        tabs.setSelectedTextColorResource(R.color.light_blue5);
        // 设置Tab下划线的高度
        tabs.setUnderlineHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // 设置Tab标题下划线的颜色
        tabs.setUnderlineColorResource(R.color.line_gray);
        // 设置点击Tab时的背景色
        tabs.setTabBackground(0);
        tabs.setShouldExpand(true);

        // Marker indices 1, 2 and 3 match the pages checked in onPageSelected. Page 0 never gets a
        // marker.
        if (null != mRedotInfo) {
            if (mRedotInfo.debit_wait_money) {
                tabs.setMsgToast(1, true);
            }
            if (mRedotInfo.debit_returned) {
                tabs.setMsgToast(2, true);
            }
            if (mRedotInfo.debit_released_money) {
                tabs.setMsgToast(3, true);
            }
        }
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The flags in mRedotInfo are not changed here, so each later selection of a
                // marked page posts the same key again.
                if (null != mRedotInfo) {
                    switch (position) {
                        case 1: {
                            if (mRedotInfo.debit_wait_money) {
                                setRedot("debit_wait_money");
                            }
                            break;
                        }
                        case 2: {
                            if (mRedotInfo.debit_returned) {
                                setRedot("debit_returned");
                            }
                            break;
                        }
                        case 3: {
                            if (mRedotInfo.debit_released_money) {
                                setRedot("debit_released_money");
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * 设置已读
     */
    private void setRedot(String set_read) {
        // The key sent matches the name of the RedotDebit flag. Both the response and any error
        // are discarded.
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("set_read", set_read);
        VolleyManager.newInstance().GsonPostRequest(TAG, reqMap, "https://client.appvendor.example/ucenter/v25/user/redot/info", JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }

}
