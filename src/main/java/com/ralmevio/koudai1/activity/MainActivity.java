/*
 * Hosts five tab fragments in one container. It switches tabs by hiding the current fragment and
 * showing or adding the chosen one, tagging each fragment with TAG plus its index so it can be
 * found again after the activity is recreated. Tab labels come from a string array and can gain a
 * count suffix, either from the home fragment's callback or from a ResourceMessageEvent on the
 * EventBus. On start it also fetches the vehicle, formality and bill-type option lists into shared
 * preferences. AppContext.isMainActivityStarted stays true from onCreate until onDestroy.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.common.AppContext;
import com.ralmevio.koudai1.event.ResourceMessageEvent;
import com.ralmevio.koudai1.fragment.FilterResourceFragment;
import com.ralmevio.koudai1.fragment.FocusResourceFragment;
import com.ralmevio.koudai1.fragment.HomeFragment;
import com.ralmevio.koudai1.fragment.UserFragment;
import com.ralmevio.koudai1.fragment.VehiclesFragment;
import com.ralmevio.koudai1.http.HttpCommon;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.CustomModel;
import com.ralmevio.koudai1.utils.SharedPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页：底部标签切换首页、资源、关注、车型和我的
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener,
        HomeFragment.OnSearchInteractionListener, HomeFragment.OnVehiclesInteractionListener,
        HomeFragment.OnUpdateHomeTabInteractionListener {

    public static final String TAG = "MainActivity";
    /**
     * Indexes into tabs, tabNames and fragments; index 1 is the resource tab and has no constant.
     */
    private static final int TAB_HOME = 0;
    private static final int TAB_FOCUS = 2;
    private static final int TAB_VEHICLES = 3;
    private static final int TAB_USER = 4;

    private TextView[] tabs;
    private String[] tabNames;
    private Fragment[] fragments;
    /**
     * A value of -1 means no tab is shown yet, so the first showTab call has nothing to hide.
     */
    private int current = -1;
    /**
     * UserFragment 的 handler：1 重新读取用户，2 刷新用户信息
     */
    private Handler mUserFragmentHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppContext.isMainActivityStarted = true;
        tabs = new TextView[]{(TextView) findViewById(R.id.tab_home), (TextView) findViewById(R.id.tab_resource),
                (TextView) findViewById(R.id.tab_focus), (TextView) findViewById(R.id.tab_vehicles),
                (TextView) findViewById(R.id.tab_user)};
        tabNames = getResources().getStringArray(R.array.main_tabs);
        fragments = new Fragment[]{HomeFragment.newInstance(), new FilterResourceFragment(),
                new FocusResourceFragment(), VehiclesFragment.newInstance(), UserFragment.newInstance()};
        // After recreation the fragment manager already holds fragments with tags such as
        // "MainActivity2". These replace the fresh instances and are hidden, so only the tab
        // chosen by showTab becomes visible.
        FragmentTransaction restoreTransaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(TAG + i);
            if (restored != null) {
                fragments[i] = restored;
                restoreTransaction.hide(restored);
            }
            tabs[i].setText(tabNames[i]);
            tabs[i].setOnClickListener(this);
        }
        restoreTransaction.commitAllowingStateLoss();
        EventBus.getDefault().register(this);
        // Runs after the restore transaction is committed. With current still at -1, this always
        // shows the home tab, even after recreation.
        showTab(TAB_HOME);
        getVehicleStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        AppContext.isMainActivityStarted = false;
    }

    public void setUserFragmentHandler(Handler handler) {
        mUserFragmentHandler = handler;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < tabs.length; i++) {
            // Compares view identity, so only a click on one of the five tab views switches tabs.
            if (tabs[i] == view) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        // Re-selecting the open tab does nothing, so the user-tab refresh message is not sent
        // again.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            // Added under tag TAG + index, the same tag onCreate looks for when restoring.
            transaction.add(R.id.fl_main_content, fragments[index], TAG + index);
        }
        // commitAllowingStateLoss lets the switch go through even after state has been saved, but
        // such a switch may then be missing when the activity is restored.
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        current = index;
        // Message 2 asks the user fragment to refresh each time its tab is entered. This happens
        // only after a handler has been set through setUserFragmentHandler.
        if (index == TAB_USER && mUserFragmentHandler != null) {
            mUserFragmentHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onSearch() {
        startActivity(new Intent(this, SearchEngineActivity.class));
    }

    @Override
    public void onVehicles() {
        showTab(TAB_VEHICLES);
    }

    @Override
    public void onUpdateHomeTab(int count) {
        setTabCount(TAB_HOME, count);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResourceMessageEvent(ResourceMessageEvent event) {
        setTabCount(TAB_FOCUS, event.count);
    }

    private void setTabCount(int tab, int count) {
        // A count of 3 turns the label into the name followed by "(3)"; a zero or negative count
        // restores the plain name.
        tabs[tab].setText(count > 0 ? tabNames[tab] + "(" + count + ")" : tabNames[tab]);
    }

    /**
     * 车辆状态、手续状态、开票类型的选项：存下来（vehicle_status、formality_status、bill_type），发布车源时从中选择
     */
    private void getVehicleStatus() {
        // No error listener is passed, so a failed request leaves the stored lists as they were.
        VolleyManager.newInstance().GsonGetRequest(TAG, HttpCommon.GetVehicleStutas_URL, JSONObject.class,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (jsonObject != null && jsonObject.getIntValue("Code") == 0) {
                            JSONObject data = jsonObject.getJSONObject("Data");
                            // Each key is stored on its own. A key missing from Data is not saved
                            // again, so any list stored earlier under that key stays in place.
                            for (String key : new String[]{"vehicle_status", "formality_status", "bill_type"}) {
                                JSONArray array = data.getJSONArray(key);
                                if (array != null) {
                                    SharedPreferences.getInstance().saveObject(key, JSONArray.parseArray(array.toJSONString(), CustomModel.class));
                                }
                            }
                        }
                    }
                }, null);
    }
}
