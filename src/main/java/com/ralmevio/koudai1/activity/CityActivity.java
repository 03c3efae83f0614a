/*
 * Shows a city list for the user to pick from and returns the choice to the caller through
 * setResult. Intent extras choose one of three modes. onCreate wires the views and adapters, then
 * starts a GET request whose parsed CityDatas goes to initData, which adds header rows, sorts the
 * body cities and gives one combined list to the index bar and the sticky-title decoration. With
 * isRegester false, a tapped city is checked on the server by check_company_city, which may show a
 * confirm dialog leading to modify_city before the city is returned with result code 1. With
 * isRegester true, a tap either returns the city at once or, in multi-select mode, adds it to a
 * tag flow of at most four cities that the header button returns as "citylist" with RESULT_OK.
 */
package com.ralmevio.koudai1.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mic.etoast2.Toast;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.adapter.CityAdapter;
import com.ralmevio.koudai1.adapter.CommonAdapter;
import com.ralmevio.koudai1.adapter.HeaderRecyclerAndFooterWrapperAdapter;
import com.ralmevio.koudai1.adapter.OnItemClickListener;
import com.ralmevio.koudai1.adapter.TagAdapter;
import com.ralmevio.koudai1.adapter.ViewHolder;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.City;
import com.ralmevio.koudai1.model.CityDatas;
import com.ralmevio.koudai1.model.CityHeaderBean;
import com.ralmevio.koudai1.model.CityTopHeaderBean;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.flowtaglayout.FlowTagLayout;
import com.ralmevio.koudai1.ui.flowtaglayout.OnTagClickListener;
import com.ralmevio.koudai1.ui.sneaker.Sneaker;
import com.ralmevio.koudai1.ui.sortlist.BaseIndexPinyinBean;
import com.ralmevio.koudai1.ui.sortlist.DividerItemDecoration;
import com.ralmevio.koudai1.ui.sortlist.IndexBar;
import com.ralmevio.koudai1.ui.sortlist.SuspensionDecoration;
import com.ralmevio.koudai1.utils.Logg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择城市
 */
public class CityActivity extends BaseFragmentActivity implements OnClickListener {


    /**
     * This is the Volley tag used to cancel this screen's requests in onDestroy.
     */
    public final static String TAG = "VehiclesFragment";

    /**
     * Back area in the title bar; onClick finishes the screen without setting a result.
     */
    private LinearLayout layout_back;

    private RecyclerView mRecyclerView;
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    /**
     * Header beans followed by the sorted body cities, in the same order the rows appear. The
     * index bar and the suspension decoration both read this one list, so its order must match the
     * adapter's row order.
     */
    private List<BaseIndexPinyinBean> mSourceDatas;

    private IndexBar mIndexBar;
    private TextView mTvSideBarHint;
    /**
     * Kept so the index bar can scroll the list when a letter is pressed.
     */
    private LinearLayoutManager mManager;
    private SuspensionDecoration mDecoration;
    /**
     * Null until initData runs, so the CityAdapter is built with no data and gets the sorted list
     * later through setDatas.
     */
    private List<City> mBodyDatas;

    private CityAdapter mAdapter;

    private List<CityHeaderBean> mHeaderDatas;

    /**
     * Server's common cities. The hot-city grid is built from their names in the same order, so a
     * grid position can be used directly as an index into this list.
     */
    private List<City> mHotAreasDatas;

    private CityDatas mCityDatas;
    private LoadingDialog loadingDialog;

    /**
     * Shared warning text: each caller assigns it just before sending message 1, and the handler
     * reads it when that message is processed.
     */
    private String Msg;

    /**
     * City most recently tapped in either the body list or the hot grid; check_company_city,
     * modify_city and the result intents all read it from here.
     */
    private City mCity;
    /**
     * Id of the caller's current city. When the server rejects a check for this same id, the
     * screen just closes instead of showing the error.
     */
    private String currentCityId;

    //标签流式布局
    private FlowTagLayout flowtagLayout;
    /**
     * Container for the selected-tag row; updateTagLayout hides it when nothing is selected.
     */
    private LinearLayout layout_flowtag;
    //流式布局数据
    private TagAdapter<City> mTagAdapter;
    /**
     * Shows the number of selected cities next to the tag row.
     */
    private TextView tv_tagNum;
    /**
     * Working selection in multi-select mode. It is always this ArrayList, with incoming cities
     * only copied into it, so the later cast to Serializable for the result intent holds.
     */
    private List<City> mTagList = new ArrayList<City>();
    /**
     * Selection passed in by the caller; it is only read once, to seed mTagList.
     */
    private List<City> mChoosedTagList = new ArrayList<City>();
    /**
     * When true, taps return or collect cities directly; when false, every tap goes through the
     * server check in check_company_city first.
     */
    private boolean isRegester = false;
    /**
     * Multi-select mode: enables the "完成" header button, the tag row and the "全国" header, and
     * hides the plain hot-city header layout at position 0.
     */
    private boolean isSelectMore = false;
    private TextView tv_header_right;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);

        // Extras are read before any view setup because isSelectMore decides which views and
        // adapters are created below.
        currentCityId = getIntent().getStringExtra("currentCityId");
        isRegester = getIntent().getBooleanExtra("isRegester", false);
        isSelectMore = getIntent().getBooleanExtra("isSelectMore", false);
        if (isSelectMore) {
            // Unchecked cast of the serialized list; if the caller sent none, the selection starts
            // empty.
            mChoosedTagList = (List<City>) getIntent().getSerializableExtra("choosedCityList");
            if (mChoosedTagList != null) {
                mTagList.addAll(mChoosedTagList);
            }
        }

        if (isSelectMore) {
            // The "完成" button exists only in multi-select mode; it returns mTagList or warns when
            // the list is empty.
            tv_header_right = (TextView) findViewById(R.id.tv_header_right);
            tv_header_right.setVisibility(View.VISIBLE);
            tv_header_right.setTextColor(getResources().getColor(R.color.text_color_blue));
            tv_header_right.setText("完成");
            tv_header_right.setOnClickListener(this);
        }
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("城市列表");

        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        layout_back.setOnClickListener(this);

        tv_tagNum = (TextView) findViewById(R.id.tv_tagNum);
        layout_flowtag = (LinearLayout) findViewById(R.id.layout_flowtag);
        flowtagLayout = (FlowTagLayout) findViewById(R.id.flowtagLayout);


        mRecyclerView = (RecyclerView) findViewById(R.id.resyclerview);
        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);//HintTextView
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);//IndexBar

        // Adapter for the alphabetical body rows. It starts without data because the city list
        // arrives later from the network.
        mAdapter = new CityAdapter(this, R.layout.layout_cityitem, mBodyDatas);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(ViewGroup parent, View view, Object obj,
                                    int position) {
                // A null item is ignored. Otherwise the tapped city is stored in mCity before
                // branching, since the server check and the result intents both read that field.
                if (obj != null) {
                    mCity = (City) obj;
                    if (!isRegester) {
                        check_company_city();
                    } else {
                        // Single-select mode ends the screen at once, returning the city under
                        // "city" with result code 1, the same code check_company_city and
                        // modify_city use.
                        if (!isSelectMore) {
                            Intent intent = new Intent();
                            intent.putExtra("city", mCity);
                            setResult(1, intent);
                            finish();
                        } else {
                            // Drops the "全国" entry before a specific city is added, so the
                            // nationwide choice is not mixed with individual cities.
                            for (int i = 0; i < mTagList.size(); i++) {
                                if ("全国".equals(mTagList.get(i).getName())) {
                                    mTagList.remove(i);
                                }
                            }
                            // Caps the selection at four. With four tags already chosen a toast is
                            // shown; with three, the city is added unless contains (which relies
                            // on City's equals) finds it already there.
                            if (mTagList.size() == 4) {
                                Toast.makeText(CityActivity.this, "最多可选4个城市", Toast.LENGTH_SHORT).show();
                            } else {
                                if (!mTagList.contains(mCity)) {
                                    mTagList.add(mCity);
                                    updateTagLayout();
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view,
                                           Object o, int position) {
                return false;
            }
        });


        // Wraps the body adapter so header rows sit above it; onBindHeaderHolder receives the
        // layout id and bean passed to setHeaderView in initData and binds each header by layout.
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mAdapter) {

            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos,
                                              int layoutId, Object o) {
                switch (layoutId) {
                    // Hot-city header: a nested three-column grid whose rows are the names from
                    // the header bean.
                    case R.layout.city_item_header://热门城市
                        CityHeaderBean hotHeaderBean = (CityHeaderBean) o;
                        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rvCity);
                        recyclerView.setAdapter(new CommonAdapter<String>(CityActivity.this, R.layout.layout_hotcity, hotHeaderBean.getCityList()) {
                            @Override
                            public void convert(final ViewHolder holder, String cityName) {
                                holder.setText(R.id.textview, cityName);
                                holder.getConvertView().setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            // The grid's adapter position maps straight to
                                            // mHotAreasDatas because the name list was built from
                                            // it in order. Everything after this repeats the
                                            // body-row tap logic, and any exception here is
                                            // swallowed inside the click.
                                            mCity = mHotAreasDatas.get(holder.getAdapterPosition());
                                            if (!isRegester) {
                                                check_company_city();
                                            } else {
                                                if (!isSelectMore) {
                                                    Intent intent = new Intent();
                                                    intent.putExtra("city", mCity);
                                                    setResult(1, intent);
                                                    finish();
                                                } else {
                                                    for (int i = 0; i < mTagList.size(); i++) {
                                                        if ("全国".equals(mTagList.get(i).getName())) {
                                                            mTagList.remove(i);
                                                        }
                                                    }
                                                    if (mTagList.size() == 4) {
                                                        Toast.makeText(CityActivity.this, "最多可选4个城市", Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        if (!mTagList.contains(mCity)) {
                                                            mTagList.add(mCity);
                                                            updateTagLayout();
                                                        }
                                                    }
                                                }
                                            }

                                        } catch (Exception e) {

                                        }
                                    }
                                });
                            }
                        });
                        // The layout manager is replaced on each bind of this header, giving three
                        // cities per row.
                        recyclerView.setLayoutManager(new

                                GridLayoutManager(CityActivity.this, 3)

                        );
                        break;

                    // "全国" header, used only in multi-select mode; tapping it ends the screen
                    // immediately instead of adding a tag.
                    case R.layout.layout_textview_bgwhite2:
                        CityTopHeaderBean headerBean = (CityTopHeaderBean) o;
                        holder.setText(R.id.textview, headerBean.getTxt());
                        View view = holder.getConvertView();
                        view.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Replaces any chosen cities with a single City built here, not
                                // taken from the server, and returns it as "citylist" with
                                // RESULT_OK, the same way the "完成" button does.
                                mTagList.clear();
                                City city = new City();
                                city.setName("全国");
                                city.setId("");
                                mTagList.add(city);
                                Intent intent = new Intent();
                                intent.putExtra("citylist", (Serializable) mTagList);
                                setResult(RESULT_OK, intent);
                                finish();

                            }
                        });
                        break;

                }
            }
        };
        // The manager is kept in mManager so initData can hand it to the index bar for scrolling.
        mRecyclerView.setLayoutManager(mManager = new

                LinearLayoutManager(this)

        );

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mHeaderAdapter);

        // The tag adapter is created only in multi-select mode, so updateTagLayout, which uses it,
        // must only run in that mode; every caller is inside an isSelectMore branch.
        if (isSelectMore) {
            mTagAdapter = new TagAdapter<City>(this);
            flowtagLayout.setAdapter(mTagAdapter);
            flowtagLayout

                    .setOnTagClickListener(new OnTagClickListener() {

                        @Override
                        public void onItemClick(FlowTagLayout parent, View view,
                                                int position) {
                            // Tapping a tag removes it by its position, which matches mTagList
                            // because the adapter was filled from that list in order.
                            mTagList.remove(position);
                            updateTagLayout();
                        }


                    });
            // Shows the tags seeded from the caller's selection before the city list loads.
            updateTagLayout();
        }

        // Starts loading the city list; initData fills the views only when the response arrives.
        getCityListDatas();

    }

    /**
     * Copies mTagList into the tag adapter and updates the count. An empty list only hides the
     * row, leaving the adapter's previous contents in place.
     */
    private void updateTagLayout() {
        if (mTagList.size() > 0) {
            mTagAdapter.clearAndAddAll(mTagList);
            layout_flowtag.setVisibility(View.VISIBLE);
            tv_tagNum.setText("" + mTagList.size());
        } else {
            layout_flowtag.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_header_right:
                // An empty selection is refused with a warning. Otherwise the list is returned
                // under "citylist" with RESULT_OK.
                if (mTagList.size() == 0) {
                    Msg = "至少选择一个城市";
                    handler.sendEmptyMessage(1);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("citylist", (Serializable) mTagList);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                break;
        }

    }

    /**
     * Builds the list once the server data is in mCityDatas. It does nothing unless normal_cities
     * is present. The body is sorted through the index bar's data helper first, so mBodyDatas is
     * already in index order before it joins mSourceDatas.
     */
    private void initData() {
        if (mCityDatas != null) {
            mBodyDatas = mCityDatas.getNormal_cities();
            if (mBodyDatas != null) {
                mIndexBar.getDataHelper().sortSourceDatas(mBodyDatas);
                mSourceDatas = new ArrayList<>();
                mHeaderDatas = new ArrayList<>();

                //添加常用城市


                mHotAreasDatas = mCityDatas.getCommon_cities();

                // Single-select mode puts the hot-city header at position 0. Multi-select mode
                // puts "全国" at 0 and hot cities at 1, and each setHeaderView is paired with one
                // bean added to mHeaderDatas.
                if (!isSelectMore) {
                    if (mHotAreasDatas != null) {
                        List<String> hotList = new ArrayList<String>();
                        for (int i = 0; i < mHotAreasDatas.size(); i++) {
                            hotList.add(mHotAreasDatas.get(i).getName());
                        }
                        mHeaderDatas.add(new CityHeaderBean(hotList, "热门城市", "热"));
                        mHeaderAdapter.setHeaderView(0, R.layout.city_item_header, mHeaderDatas.get(0));
                    }
                } else {

                    List<String> locationCity = new ArrayList<String>();

                    //添加全国
                    locationCity.add("全国");
                    // This bean gives the "全国" row an entry in mSourceDatas; the row itself is
                    // drawn from the separate CityTopHeaderBean.
                    mHeaderDatas.add(new CityHeaderBean(locationCity, "*", "*"));
                    mHeaderAdapter.setHeaderView(0, R.layout.layout_textview_bgwhite2, new CityTopHeaderBean("全国"));

                    if (mHotAreasDatas != null) {
                        List<String> hotList = new ArrayList<String>();
                        for (int i = 0; i < mHotAreasDatas.size(); i++) {
                            hotList.add(mHotAreasDatas.get(i).getName());
                        }
                        mHeaderDatas.add(new CityHeaderBean(hotList, "热门城市", "热"));
                        mHeaderAdapter.setHeaderView(1, R.layout.city_item_header, mHeaderDatas.get(1));
                    }
                }


                // Header beans go in first so that mSourceDatas follows the on-screen order:
                // headers, then sorted body.
                mSourceDatas.addAll(mHeaderDatas);

                // Adds sticky section titles 30dp tall with 14sp text, both converted to pixels
                // for this display. The header count passed in is getHeaderViewCount minus
                // mHeaderDatas.size(); for example, two headers with two beans gives 0.
                mRecyclerView.addItemDecoration(
                        mDecoration = new

                                SuspensionDecoration(this, mSourceDatas)

                                .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
                                        , 30, getResources().

                                                getDisplayMetrics())

                                ).setColorTitleBg(0xFFefefef)

                                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP
                                        , 14, getResources()

                                                .getDisplayMetrics())

                                ).setColorTitleFont(getResources().

                                getColor(R.color.text_color_gray2)

                        )

                                .setHeaderViewCount(mHeaderAdapter.

                                        getHeaderViewCount()

                                        - mHeaderDatas.

                                        size()

                                )

                );


                // Draws vertical dividers between rows; like the decoration above, it is added
                // each time initData runs.
                mRecyclerView.addItemDecoration(new

                        DividerItemDecoration(this, LinearLayoutManager.VERTICAL)

                );
                // The index bar shows the pressed letter in the hint view and uses mManager to
                // scroll to the matching row, offset by the same header count as the decoration.
                mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView

                        .setNeedRealIndex(true)//设置需要真实的索引

                        .setmLayoutManager(mManager)//设置RecyclerView的LayoutManager

                        .setHeaderViewCount(mHeaderAdapter.

                                getHeaderViewCount()

                                - mHeaderDatas.

                                size()

                );

                // Body data is set and the wrapper refreshed before mSourceDatas is completed, so
                // headers and body are bound together.
                mAdapter.setDatas(mBodyDatas);
                mHeaderAdapter.notifyDataSetChanged();

                // Completes mSourceDatas with the body cities, then gives the full list to both
                // the index bar and the decoration so their positions line up with the adapter
                // rows.
                mSourceDatas.addAll(mBodyDatas);
                mIndexBar.setmSourceDatas(mSourceDatas)//设置数据
                        .invalidate();
                mDecoration.setmDatas(mSourceDatas);
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Shows a loading dialog, then sends a GET request tagged with TAG. Both callbacks dismiss the
     * dialog and clear the field first, so a later request can open a new one.
     */
    private void getCityListDatas() {
        loadingDialog = UIHelper.showLoadingDialog(this);
        VolleyManager.newInstance().GsonGetRequest(TAG,
                "https://client.company.example/public/user/cities", JSONObject.class, new Response
                .Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                try {
                    if (jsonObject != null) {
                        // Only Code 0 leads to parsing; any other code just leaves the dialog
                        // dismissed. The Data object is converted back to a JSON string and parsed
                        // into CityDatas.
                        int Code = jsonObject.getInteger("Code");
                        if (Code == 0) {
                            JSONObject data = jsonObject.getJSONObject("Data");
                            mCityDatas = JSONObject.parseObject(data.toJSONString(), CityDatas.class);
                            if (mCityDatas != null) {
                                initData();
                            } else {
                                Msg = "解析城市列表错误，请返回重试";
                                handler.sendEmptyMessage(1);
                            }
                        }
                    } else {
                        // A null response body is reported as a load failure through the shared
                        // message.
                        Msg = "获取城市列表失败，请返回重试";
                        handler.sendEmptyMessage(1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                // Network and server errors are logged, then shown with the no-connection text.
                Logg.e(TAG, "error :: " + error.getMessage());
                Msg = getResources().getString(R.string.no_network_connection_toast);
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Sends the stored city's id with a POST. Code 0 returns the city with result code 1, like the
     * other single-choice paths; any other code warns and keeps the screen open.
     */
    private void modify_city() {
        if (mCity != null) {
            loadingDialog = UIHelper.showLoadingDialog(this);
            HashMap<String, String> reqMap = new HashMap<String, String>();
            reqMap.put("city_id", mCity.getId());
            VolleyManager.newInstance().GsonPostRequest(TAG, reqMap,
                    "https://client.company.example/ucenter/modify_company_city", JSONObject.class, new Response
                    .Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject jsonObject) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    if (jsonObject != null) {
                        try {
                            int Code = jsonObject.getInteger("Code");
                            if (Code == 0) {
                                Intent intent = new Intent();
                                intent.putExtra("city", mCity);
                                setResult(1, intent);
                                finish();
                            } else {
                                Msg = "更新所在城市失败，请重试";
                                handler.sendEmptyMessage(1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    Msg = getResources().getString(R.string.no_network_connection_toast);
                    handler.sendEmptyMessage(1);
                }
            });
        }
    }

    /**
     * Asks the server whether the tapped city is acceptable. It returns the city directly, or
     * shows a confirm dialog, or reports the server's Msg.
     */
    private void check_company_city() {
        if (mCity != null) {
            loadingDialog = UIHelper.showLoadingDialog(this);
            HashMap<String, String> reqMap = new HashMap<String, String>();
            reqMap.put("city_id", mCity.getId());
            VolleyManager.newInstance().GsonPostRequest(TAG, reqMap,
                    "https://client.company.example/ucenter/check_company_city", JSONObject.class, new Response
                    .Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject jsonObject) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    if (jsonObject != null) {
                        try {
                            int Code = jsonObject.getInteger("Code");
                            // type stays 0 when Data is missing, which leads to the direct-return
                            // branch on success.
                            JSONObject Data = jsonObject.getJSONObject("Data");
                            int type = 0;
                            if (Data != null) {
                                type = Data.getInteger("type");
                            }
                            if (Code == 0) {//success
                                // Types 1 and 2 need the user to confirm in showDialog, which
                                // shows the server's Msg. For example, Code 0 with type 2 opens
                                // the dialog, while Code 0 with type 0 returns the city at once.
                                if (1 == type || 2 == type) {
                                    //弹出对话框
                                    showDialog(jsonObject.getString("Msg"));
                                } else {
                                    Intent intent = new Intent();
                                    intent.putExtra("city", mCity);
                                    setResult(1, intent);
                                    finish();
                                }
                            } else {
                                // When the server refuses the city the caller already had, the
                                // screen closes without a result instead of showing the error.
                                if (currentCityId.equals(mCity.getId())) {
                                    finish();
                                } else {
                                    Msg = jsonObject.getString("Msg");
                                    handler.sendEmptyMessage(1);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    Msg = getResources().getString(R.string.no_network_connection_toast);
                    handler.sendEmptyMessage(1);
                }
            });
        }
    }

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that builds the
     * activity. What 1 shows the current Msg as a warning banner, and other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Sneaker.with(CityActivity.this).setMessage(Msg).sneakWarningNoIcon();
                    break;
            }

        }
    };

    @Override
    public void onDestroy() {
        // Every request is tagged with TAG, so destroying the screen cancels the in-flight list and
        // city requests. Volley does not deliver responses for cancelled requests.
        VolleyManager.newInstance().cancel(TAG);
        super.onDestroy();
    }

    /**
     * Confirm dialog for check_company_city: "知道了" only closes it, leaving the current city
     * unchanged, while "确定" closes it and runs modify_city for mCity.
     */
    private void showDialog(String Msg) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_coupon, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.inputDialog);
        final AlertDialog dialog = builder.create();
        // The custom layout is set after show() because AlertDialog installs its own content when
        // first shown, which would replace a layout set earlier.
        dialog.show();
        dialog.setContentView(layout);
        TextView tv_message = (TextView) layout.findViewById(R.id.tv_message);
        tv_message.setText(Msg);
        Button negativeButton = (Button) layout.findViewById(R.id.negativeButton);
        Button positiveButton = (Button) layout.findViewById(R.id.positiveButton);
        negativeButton.setText("知道了");
        positiveButton.setText("确定");
        negativeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        positiveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                modify_city();
            }
        });
    }

}
