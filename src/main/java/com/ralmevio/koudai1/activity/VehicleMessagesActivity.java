/*
 * Shows the vehicle-finding screen: three tabbed fragments in a ViewPager, plus a bottom settings
 * panel for vehicle-finding messages. onCreate reads the starting tab and the logged-in user's
 * brands, builds the pager, then fetches the dealers the user has quoted. The header settings icon
 * first GETs the saved settings; only a parsed result opens the panel. The panel keeps the user's
 * edits in activity fields and PUTs them back when confirmed. The panel shows main brands or
 * quoted dealers in one grid, so it depends on those two lists already being loaded.
 */
package com.ralmevio.koudai1.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mic.etoast2.Toast;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.common.AppContext;
import com.ralmevio.koudai1.fragment.FindVehiclesFragment;
import com.ralmevio.koudai1.fragment.MyFindVehiclesFragment;
import com.ralmevio.koudai1.fragment.MyQuotationFragment;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.Brand;
import com.ralmevio.koudai1.model.FindVehicleSettings;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.ui.CustomBottomView;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.NoScrollGridView;
import com.ralmevio.koudai1.ui.PagerSlidingTabStrip;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;
import com.ralmevio.koudai1.utils.Logg;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class VehicleMessagesActivity extends BaseFragmentActivity {

    public static final String TAG = "VehicleMessagesActivity";
    @BindView(R.id.img_header_right)
    ImageView imgHeaderRight;
    @BindView(R.id.view_header_line)
    View viewHeaderLine;

    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    /**
     * Index of the page to open first, taken from the "currentTab" extra (default 0); initView
     * reads it once to decide whether to switch pages.
     */
    private int mCurrentTab = 0;
    /**
     * Both lists hold Brand objects, so one grid adapter can show either; each stays null until
     * filled (from the user in onCreate, or by getPublishedVehicles).
     */
    private List<Brand> list_mainBrands, list_quotedDealers;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private CustomBottomView mBottomView;
    private TextView tv_cancel, tv_ok, tv_receive, tv_noreceive, tv_type_mainbrands, tv_type_vehicles, tv_typestr;
    private CheckBox cb_dongqu, cb_nanqu, cb_xiqu, cb_dabei, cb_xiaobei;

    private NoScrollGridView gridView_brands;
    private QuickAdapter<Brand> adapter_brands;
    private LinearLayout layout_hint;

    /**
     * Working copies of the panel's choices: seeded from mFindVehicleSettings in showBottomView,
     * changed by the toggle handlers, and read by submitFindVehicleSetting when the user confirms.
     */
    private String find_receving_type_code;
    private boolean is_find_message;
    private FindVehicleSettings mFindVehicleSettings;
    /**
     * Shared by the GET and PUT requests; each callback dismisses it and sets it to null, so a
     * second callback finds null and skips the dismiss.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehiclemessages);
        ButterKnife.bind(this);
        // Any int is accepted here; only values above 0 trigger the delayed page switch in
        // initView.
        mCurrentTab = getIntent().getIntExtra("currentTab", 0);


        // With no logged-in user, list_mainBrands stays null and the brand grid in the panel is
        // left empty.
        User user = AppContext.getInstance().getLoginUser();
        if (user != null) {
            list_mainBrands = user.getBrands();
        }

        tvTitle.setText("寻车");
        viewHeaderLine.setVisibility(View.VISIBLE);

        imgHeaderRight.setVisibility(View.VISIBLE);
        imgHeaderRight.setImageResource(R.drawable.icon_settings);
        // initView runs before the dealer request. If the panel is opened before that request
        // returns, list_quotedDealers is still null and the vehicle grid shows nothing.
        initView();
        getPublishedVehicles();
    }

    @OnClick({R.id.layout_back, R.id.img_header_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_header_right:
                // The panel is not opened directly: getFindVehicleSetting fetches the current
                // settings and calls showBottomView only after they parse.
                getFindVehicleSetting();
                break;
            case R.id.layout_back:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 显示聊天设置弹框
     */
    private void showBottomView() {
        // A new panel is built on every open and all view fields are rebound. Unconfirmed edits
        // from an earlier open are therefore dropped, and the panel always starts from the latest
        // fetched settings.
        mBottomView = new CustomBottomView(VehicleMessagesActivity.this, R.layout.layout_chat_settings);
        mBottomView.setCancelable(false);
        layout_hint = (LinearLayout) mBottomView.findViewById(R.id.layout_hint);
        tv_cancel = (TextView) mBottomView.findViewById(R.id.tv_cancel);
        tv_ok = (TextView) mBottomView.findViewById(R.id.tv_ok);
        tv_receive = (TextView) mBottomView.findViewById(R.id.tv_receive);
        tv_noreceive = (TextView) mBottomView.findViewById(R.id.tv_noreceive);
        tv_type_mainbrands = (TextView) mBottomView.findViewById(R.id.tv_type_mainbrands);
        tv_type_vehicles = (TextView) mBottomView.findViewById(R.id.tv_type_vehicles);
        tv_typestr = (TextView) mBottomView.findViewById(R.id.tv_typestr);
        cb_dongqu = (CheckBox) mBottomView.findViewById(R.id.cb_dongqu);
        cb_nanqu = (CheckBox) mBottomView.findViewById(R.id.cb_nanqu);
        cb_xiqu = (CheckBox) mBottomView.findViewById(R.id.cb_xiqu);
        cb_dabei = (CheckBox) mBottomView.findViewById(R.id.cb_dabei);
        cb_xiaobei = (CheckBox) mBottomView.findViewById(R.id.cb_xiaobei);

        gridView_brands = (NoScrollGridView) mBottomView.findViewById(R.id.gridView_brands);
        // Each grid cell shows the item's icon URL and name. The same adapter is refilled from
        // whichever list the type toggle selects.
        adapter_brands = new QuickAdapter<Brand>(this, R.layout.layout_mainbrands_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, Brand item) {
                helper.setImageUrl(R.id.img_brand, item.getIcon())
                        .setText(R.id.tv_brandname, item.getName());
            }
        };
        gridView_brands.setAdapter(adapter_brands);


        // Seeds the receive toggle and the hint row from the server value. The field is then
        // changed locally by tv_receive and tv_noreceive.
        is_find_message = mFindVehicleSettings.isIs_find_message();
        if (is_find_message) {
            tv_receive.setBackgroundResource(R.drawable.shape_corners_blue5);
            tv_receive.setTextColor(getResources().getColor(R.color.white));
            tv_noreceive.setBackgroundResource(R.drawable.shape_corners_linegray);
            tv_noreceive.setTextColor(getResources().getColor(R.color.text_color_gray));
            layout_hint.setVisibility(View.VISIBLE);
        } else {
            layout_hint.setVisibility(View.GONE);
            tv_receive.setBackgroundResource(R.drawable.shape_corners_linegray);
            tv_receive.setTextColor(getResources().getColor(R.color.text_color_gray));
            tv_noreceive.setBackgroundResource(R.drawable.shape_corners_blue5);
            tv_noreceive.setTextColor(getResources().getColor(R.color.white));
        }


        // Each of the five fixed codes is checked with contains, so the list's order and any
        // unknown codes have no effect. For example, ["xiqu","dongqu"] checks exactly cb_dongqu
        // and cb_xiqu.
        List<String> receiveAreas = mFindVehicleSettings.getFind_receving_area_code();
        if (receiveAreas.contains("dongqu")) {
            cb_dongqu.setChecked(true);
        } else {
            cb_dongqu.setChecked(false);
        }
        if (receiveAreas.contains("nanqu")) {
            cb_nanqu.setChecked(true);
        } else {
            cb_nanqu.setChecked(false);
        }
        if (receiveAreas.contains("xiqu")) {
            cb_xiqu.setChecked(true);
        } else {
            cb_xiqu.setChecked(false);
        }
        if (receiveAreas.contains("dabei")) {
            cb_dabei.setChecked(true);
        } else {
            cb_dabei.setChecked(false);
        }
        if (receiveAreas.contains("xiaobei")) {
            cb_xiaobei.setChecked(true);
        } else {
            cb_xiaobei.setChecked(false);
        }

        // Only the exact string "brand" selects the main-brands view. Any other value, null
        // included, falls to the vehicles branch.
        find_receving_type_code = mFindVehicleSettings.getFind_receving_type_code();
        if ("brand".equals(find_receving_type_code)) {
            tv_type_mainbrands.setBackgroundResource(R.drawable.shape_corners_blue5);
            tv_type_mainbrands.setTextColor(getResources().getColor(R.color.white));
            tv_type_vehicles.setBackgroundResource(R.drawable.shape_corners_linegray);
            tv_type_vehicles.setTextColor(getResources().getColor(R.color.text_color_gray));
            tv_typestr.setText(R.string.messagetype_mainbrands);
            // The adapter is cleared before the add, so switching type never mixes brands and
            // dealers in the grid.
            adapter_brands.clear();
            if (list_mainBrands != null) {
                adapter_brands.addAll(list_mainBrands);
            }

        } else {
            tv_type_mainbrands.setBackgroundResource(R.drawable.shape_corners_linegray);
            tv_type_mainbrands.setTextColor(getResources().getColor(R.color.text_color_gray));
            tv_type_vehicles.setBackgroundResource(R.drawable.shape_corners_blue5);
            tv_type_vehicles.setTextColor(getResources().getColor(R.color.white));
            tv_typestr.setText(R.string.messagetype_vehicles);
            adapter_brands.clear();
            if (list_quotedDealers != null) {
                adapter_brands.addAll(list_quotedDealers);
            }
        }


        // Cancel just closes the panel. Nothing is sent, and the field changes made in it are
        // discarded when the next open re-reads the server settings.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mBottomView.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Validation applies only while receiving is on. With receiving off, confirming
                // with no area checked still goes through.
                if (is_find_message && !cb_dongqu.isChecked() && !cb_nanqu.isChecked() && !cb_xiqu.isChecked() && !cb_dabei.isChecked() && !cb_xiaobei.isChecked()) {
                    //如果当前选择的是接收消息，还需至少选择一个区域
                    Toast.makeText(VehicleMessagesActivity.this, "请至少选择一个区域", Toast.LENGTH_SHORT).show();
                } else {
                    // Codes are collected in a fixed checkbox order, not click order. With
                    // cb_xiaobei and cb_nanqu checked, the list is ["nanqu","xiaobei"].
                    List<String> listAreaCodes = new ArrayList<String>();
                    if (cb_dongqu.isChecked()) {
                        listAreaCodes.add("dongqu");
                    }
                    if (cb_nanqu.isChecked()) {
                        listAreaCodes.add("nanqu");
                    }
                    if (cb_xiqu.isChecked()) {
                        listAreaCodes.add("xiqu");
                    }
                    if (cb_dabei.isChecked()) {
                        listAreaCodes.add("dabei");
                    }
                    if (cb_xiaobei.isChecked()) {
                        listAreaCodes.add("xiaobei");
                    }

                    // The panel closes before the request starts, so the loading dialog from
                    // submitFindVehicleSetting is shown on the bare screen.
                    mBottomView.dismiss();
                    submitFindVehicleSetting(listAreaCodes);
                }
            }
        });
        // The receive/no-receive toggles only update is_find_message and the styling; nothing is
        // sent until tv_ok passes validation.
        tv_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                is_find_message = true;
                layout_hint.setVisibility(View.VISIBLE);
                tv_receive.setBackgroundResource(R.drawable.shape_corners_blue5);
                tv_receive.setTextColor(getResources().getColor(R.color.white));
                tv_noreceive.setBackgroundResource(R.drawable.shape_corners_linegray);
                tv_noreceive.setTextColor(getResources().getColor(R.color.text_color_gray));
            }
        });
        tv_noreceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                is_find_message = false;
                layout_hint.setVisibility(View.GONE);
                tv_receive.setBackgroundResource(R.drawable.shape_corners_linegray);
                tv_receive.setTextColor(getResources().getColor(R.color.text_color_gray));
                tv_noreceive.setBackgroundResource(R.drawable.shape_corners_blue5);
                tv_noreceive.setTextColor(getResources().getColor(R.color.white));
            }
        });
        // The type toggles set find_receving_type_code to "brand" or "vehicle" and refill the grid
        // from the matching list. These are the values submitFindVehicleSetting sends.
        tv_type_mainbrands.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                find_receving_type_code = "brand";
                tv_type_mainbrands.setBackgroundResource(R.drawable.shape_corners_blue5);
                tv_type_mainbrands.setTextColor(getResources().getColor(R.color.white));
                tv_type_vehicles.setBackgroundResource(R.drawable.shape_corners_linegray);
                tv_type_vehicles.setTextColor(getResources().getColor(R.color.text_color_gray));
                tv_typestr.setText(R.string.messagetype_mainbrands);
                adapter_brands.clear();
                if (list_mainBrands != null) {
                    adapter_brands.addAll(list_mainBrands);
                }
            }
        });
        tv_type_vehicles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                find_receving_type_code = "vehicle";
                tv_type_mainbrands.setBackgroundResource(R.drawable.shape_corners_linegray);
                tv_type_mainbrands.setTextColor(getResources().getColor(R.color.text_color_gray));
                tv_type_vehicles.setBackgroundResource(R.drawable.shape_corners_blue5);
                tv_type_vehicles.setTextColor(getResources().getColor(R.color.white));
                tv_typestr.setText(R.string.messagetype_vehicles);
                adapter_brands.clear();
                if (list_quotedDealers != null) {
                    adapter_brands.addAll(list_quotedDealers);
                }
            }
        });

        mBottomView.show();
    }

    /**
     * 获取已经发布过寻车的车系
     */
    private void getPublishedVehicles() {
        // Runs in the background with no loading dialog. Its only effect is to fill
        // list_quotedDealers for later use by the panel.
        VolleyManager.newInstance().GsonGetRequest(TAG,
                "https://client.example/ucenter/quoted_dealers", com.alibaba.fastjson.JSONObject.class, new Response.Listener<com.alibaba.fastjson.JSONObject>() {


                    @Override
                    public void onResponse(com.alibaba.fastjson.JSONObject jsonObject) {
                        if (jsonObject != null) {
                            try {
                                // A Code of 0 means success. Any other value, or a response
                                // without Data, leaves the list as it was.
                                int Code = jsonObject.getInteger("Code");
                                if (Code == 0) {
                                    com.alibaba.fastjson.JSONObject Data = jsonObject.getJSONObject("Data");
                                    if (Data != null) {
                                        com.alibaba.fastjson.JSONArray dealers = Data.getJSONArray("dealers");
                                        if (dealers != null && dealers.size() > 0) {
                                            // The list is replaced only when the dealers array has
                                            // at least one entry. An empty array leaves the
                                            // previous value, which is null on first load.
                                            list_quotedDealers = JSONArray.parseArray(dealers.toJSONString(), com.ralmevio.koudai1.model.Brand.class);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                //运行异常
                            }
                        }
                    }
                }, new Response.ErrorListener() {

                    // Failures are silent here. The dealer list stays null and the vehicle grid in
                    // the panel shows nothing.
                    @Override

                    public void onErrorResponse(VolleyError arg0) {

                    }
                });

    }

    /**
     * 获取寻车设置信息
     */
    private void getFindVehicleSetting() {
        // The dialog is shown before the request. Both callbacks dismiss it first, so it closes
        // whether or not the panel opens.
        loadingDialog = UIHelper.showLoadingDialog(this);
        VolleyManager.newInstance().GsonGetRequest(TAG,
                "https://client.example/ucenter/find_vehicle/setting", com.alibaba.fastjson.JSONObject.class, new Response.Listener<com.alibaba.fastjson.JSONObject>() {


                    @Override
                    public void onResponse(com.alibaba.fastjson.JSONObject jsonObject) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        if (jsonObject != null) {
                            try {
                                int Code = jsonObject.getInteger("Code");
                                if (Code == 0) {
                                    com.alibaba.fastjson.JSONObject Data = jsonObject.getJSONObject("Data");
                                    if (Data != null) {
                                        com.alibaba.fastjson.JSONObject setting = Data.getJSONObject("setting");
                                        if (setting != null) {
                                            // Parses the setting object into FindVehicleSettings.
                                            // The panel opens only when this yields a non-null
                                            // object, which showBottomView relies on because it
                                            // reads the settings without a null check.
                                            mFindVehicleSettings = JSONObject.parseObject(setting.toJSONString(), com.ralmevio.koudai1.model.FindVehicleSettings.class);
                                            if (mFindVehicleSettings != null) {
                                                showBottomView();
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                //运行异常
                            }
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override

                    public void onErrorResponse(VolleyError arg0) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                    }
                });
    }

    /**
     * 提交寻车消息设置
     *
     * @param listAreaCodes
     */
    private void submitFindVehicleSetting(List<String> listAreaCodes) {
        // The area codes come in as a parameter, but the receive flag and the type code are read
        // from the fields the panel's toggles last set.
        loadingDialog = UIHelper.showLoadingDialog(this);
        org.json.JSONObject reqJson = new org.json.JSONObject();
        try {
            // The flag is always sent. With receiving on, type "brand" and areas dongqu and xiqu,
            // the body is
            // {"is_find_message":true,"find_receving_type_code":"brand","find_receving_area_code":["dongqu","xiqu"]}.
            reqJson.put("is_find_message", is_find_message);
            // With receiving off, only the flag is sent; the collected area codes and the type
            // code are left out of the body.
            if (is_find_message) {
                reqJson.put("find_receving_type_code", find_receving_type_code);
                org.json.JSONArray find_receving_area_code = new org.json.JSONArray();
                for (String str : listAreaCodes) {
                    find_receving_area_code.put(str);
                }
                reqJson.put("find_receving_area_code", find_receving_area_code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent as a PUT to the same setting endpoint that getFindVehicleSetting reads with GET.
        VolleyManager.newInstance().PutjsonRequest(TAG,
                "https://client.example/ucenter/find_vehicle/setting", reqJson, new Response.Listener<org.json.JSONObject>() {

                    @Override
                    public void onResponse(org.json.JSONObject jsonObject) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        try {
                            if (jsonObject != null) {
                                com.alibaba.fastjson.JSONObject reader = null;
                                // The org.json response is re-parsed with fastjson so the Code and
                                // Msg fields are read the same way as in the GET callbacks.
                                reader = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString());
                                Logg.v(TAG, "消息设置结果 = " + reader.toJSONString());
                                int code = reader.getInteger("Code");
                                if (code == 0) {
                                    Toast.makeText(VehicleMessagesActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    // On a nonzero Code, the server's Msg text is shown as is, so
                                    // the user sees the server's reason.
                                    Toast.makeText(VehicleMessagesActivity.this, reader.getString("Msg"), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(VehicleMessagesActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        // Any Volley error, network-related or not, ends in the same no-network
                        // toast after the loading dialog is closed.
                        Toast.makeText(VehicleMessagesActivity.this, getResources().getString(R.string.no_network_connection_toast), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void initView() {
        // TITLES must be set before the adapter is attached, because getCount and getPageTitle
        // read it as soon as the pager and tab strip query the adapter.
        TITLES = getResources().getStringArray(
                R.array.titles_vehiclemessages_viewpager);
        FragmentPagerAdapter adapter = new NewsAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // Converts 3 dp to pixels, and the cast drops the fraction. At density 1.5 that is 4.5,
        // giving a 4-pixel margin; at density 2.0 it gives 6.
        final int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 3, getResources()
                        .getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        // Keeps up to two pages on each side of the current one alive. With three pages, all
        // fragments stay created while the user swipes.
        pager.setOffscreenPageLimit(2);
        tabs.setViewPager(pager);

        // The switch is posted to run 1000 ms later on the main thread, so the pager first shows
        // page 0 and then moves to the requested tab. Tab 0 needs no switch.
        if (mCurrentTab > 0) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    pager.setCurrentItem(mCurrentTab);
                }
            }, 1000);
        }
    }

    /**
     * Page titles from the string array resource. Its length sets the page count.
     */
    private String[] TITLES;

    /**
     * Maps each pager position to a fragment and a tab title. The FragmentPagerAdapter base class
     * keeps fragments it has already created, so getItem runs only for pages it has not yet made.
     */
    class NewsAdapter extends FragmentPagerAdapter {
        public NewsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is FindVehiclesFragment, 1 is MyFindVehiclesFragment and 2 is
            // MyQuotationFragment, each built through its newInstance factory.
            return position == 0 ? FindVehiclesFragment.newInstance()
                    : position == 1 ? MyFindVehiclesFragment.newInstance()
                    : position == 2 ? MyQuotationFragment.newInstance()
                    : null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Wraps the position by the title count. With three titles, position 1 returns
            // TITLES[1] and position 3 would return TITLES[0].
            return TITLES[position % TITLES.length];
        }

        @Override
        public int getCount() {
            // The page count comes from the resource array, so the number of titles decides how
            // many positions getItem is asked for.
            return TITLES.length;
        }
    }

}
