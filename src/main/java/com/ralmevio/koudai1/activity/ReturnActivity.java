/*
 * Shows the return-order list as a swipeable pager of ReturnFragment pages under a
 * PagerSlidingTabStrip, with one page for each entry of the titles_return string array. Red-dot
 * flags arrive as a RedotCredit extra. onCreate copies them onto the second and third tabs, and
 * the page listener reads the same object to decide when setRedot posts a mark-as-read request.
 * The back layout is the only view that gets this activity as its click listener.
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

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.fragment.ReturnFragment;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.RedotCredit;
import com.solrovel.longshlibrary.PagerSlidingTabStrip;

import java.util.HashMap;

/**
 * 回款单：每页一个 ReturnFragment（状态 1 全部、2 待审核、3 已完成），有新消息的页签带红点
 */
public class ReturnActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Used as the Volley request tag in setRedot.
     */
    public final static String TAG = ReturnActivity.class.getSimpleName();

    /**
     * Filled from resources before the adapter is set, because setAdapter asks getCount, which
     * reads its length.
     */
    private String[] TITLES;
    /**
     * Taken from the "redot_info" extra and may be null; when it is null, no tab gets a dot and no
     * read request is sent.
     */
    private RedotCredit mRedotInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pagerslidingtabstrip);
        ((TextView) findViewById(R.id.tv_title)).setText("回款单");
        findViewById(R.id.layout_back).setOnClickListener(this);
        mRedotInfo = (RedotCredit) getIntent().getSerializableExtra("redot_info");

        TITLES = getResources().getStringArray(R.array.titles_return);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The page index is shifted by one, so page 0 asks for state 1 and page 2 asks for
                // state 3.
                return ReturnFragment.newInstance(position + 1);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }
        });
        // With a limit of 2 the pager keeps pages up to two positions away alive, so from page 0
        // both pages 1 and 2 stay created.
        pager.setOffscreenPageLimit(2);
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setViewPager(pager);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Dip and sp values are converted to pixels for the current screen; at a density of 3 the
        // 2dp indicator is 6 pixels high.
        tabs.setIndicatorHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        tabs.setIndicatorColorResource(R.color.light_blue5);
        tabs.setIndicatorinFollowerTv(true);
        tabs.setMsgToastPager(true);
        tabs.setTextColorResource(R.color.text_color_black);
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, dm));
        tabs.setSelectedTextColorResource(R.color.light_blue5);
        tabs.setUnderlineHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        tabs.setUnderlineColorResource(R.color.line_gray);
        tabs.setTabBackground(0);
        tabs.setShouldExpand(true);
        // Tab indices are zero-based, so 1 and 2 are the second and third tabs, and the first tab
        // never gets a dot.
        if (mRedotInfo != null) {
            tabs.setMsgToast(1, mRedotInfo.credit_wait_check);
            tabs.setMsgToast(2, mRedotInfo.credit_finished);
        }
        tabs.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mRedotInfo == null) {
                    return;
                }
                // mRedotInfo is not changed in this class, so each later return to a flagged tab
                // posts the read request again.
                if (position == 1 && mRedotInfo.credit_wait_check) {
                    setRedot("credit_wait_check");
                } else if (position == 2 && mRedotInfo.credit_finished) {
                    setRedot("credit_finished");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only layout_back is given this listener, so any click that arrives here closes the
        // screen.
        finish();
    }

    /**
     * 设置已读
     */
    private void setRedot(String set_read) {
        // Posts set_read with the given key, tagged with TAG; the reply and any error are not
        // acted on.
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
}
