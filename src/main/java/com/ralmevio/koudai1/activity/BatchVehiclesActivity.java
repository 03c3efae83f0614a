/*
 * Shows the dealer's own batch quotation groups in a paged, pull-to-refresh list with a selling
 * tab and a sold-out tab. The user can select groups and take them off sale together, or bump one
 * group's update time. Every reload goes through onRefresh, which resets paging, clears the
 * adapter and the selection, leaves edit mode and calls loadData. loadData appends each returned
 * page through addItems, and the load-more listener keeps requesting pages while the loaded count
 * is below the server's total. The fields is_selling, isEdit and mSelectedIds are read and written
 * by the row binder, the click handlers and the network callbacks, and tab switches, successful
 * network actions and a successful return from the edit screen all end in onRefresh.
 */
package com.ralmevio.koudai1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.mic.etoast2.Toast;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.adapter.ListBaseAdapter;
import com.ralmevio.koudai1.adapter.SuperViewHolder;
import com.ralmevio.koudai1.event.VehicleSoldOutEvent;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.MyBatchItem;
import com.ralmevio.koudai1.model.TabEntity;
import com.ralmevio.koudai1.model.VehicleItem;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.NoScrollListView;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;
import com.ralmevio.koudai1.ui.sneaker.Sneaker;
import com.ralmevio.koudai1.utils.Logg;
import com.ralmevio.koudai1.utils.TimeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * Acts as its own swipe refresh listener, so a pull gesture calls onRefresh directly, and as the
 * click handler for the back button, the edit toggle and the sold-out button.
 */
public class BatchVehiclesActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    @BindView(R.id.tv_title)  TextView tv_title;
    @BindView(R.id.layout_back)  LinearLayout layout_back;
    @BindView(R.id.layout_commontab)   CommonTabLayout layout_commontab;
    @BindView(R.id.layout_swiperefresh)  SwipeRefreshLayout layout_swiperefresh;
    @BindView(R.id.lurecylerview)  LuRecyclerView lurecylerview;
    @BindView(R.id.tv_edit)  TextView tv_edit;
    @BindView(R.id.img_edit)  ImageView img_edit;
    @BindView(R.id.layout_edit)  RelativeLayout layout_edit;
    @BindView(R.id.tv_edit_count)  TextView tv_edit_count;
    @BindView(R.id.tv_sold_out)  TextView tv_sold_out;
    @BindView(R.id.layout_tvedit)  LinearLayout  layout_tvedit;

    public static final String TAG = "BatchVehiclesActivity";
    /**
     * Tab labels; the trailing ▾ marks the active tab and is moved between the two titles by the
     * tab listener.
     */
    private String[] mTabTitles = new String[]{"出售中▾","已下架"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * True while the selling tab is shown; it is sent as the is_sell query parameter, and rows use
     * it to decide whether the refresh button appears.
     */
    private boolean is_selling = true;
    /**
     * When true, rows show checkboxes and a tap on a row's vehicles toggles that group's selection
     * instead of opening it.
     */
    private boolean isEdit = false;
    /**
     * Ids of the checked groups, rebuilt from the adapter's isChecked flags by updataSelectedList
     * and sent by soldOut.
     */
    private List<String> mSelectedIds = new ArrayList<>();

    // 以下是上啦刷新与无限加载代码
    private static final int  REQUEST_COUNT = 10;
    /**
     * Next page to request; onRefresh resets it to 1 and only addItems advances it, so a failed or
     * empty response leaves it in place.
     */
    private int m_PageNo = 1;
    /**
     * Total group count from the server's paging block, compared with mCurrentCounter to decide
     * whether more pages exist.
     */
    private int TOTAL_COUNTER = 0;
    /**
     * Number of groups appended since the last refresh.
     */
    private int mCurrentCounter = 0;
    private DataAdapter mDataAdapter = null;
    /**
     * Wraps mDataAdapter so the list can show the load-more footer.
     */
    private LuRecyclerViewAdapter mLuRecyclerViewAdapter = null;
    /**
     * The dialog currently shown by soldOut or updateTime; both callbacks of each request dismiss
     * it and set it to null.
     */
    private LoadingDialog loadingDialog;
    /**
     * mFormater always shows two decimals, so 23.5 becomes "23.50"; mFormater2 drops trailing
     * zeros and keeps up to four decimals, so 23.50 becomes "23.5".
     */
    private DecimalFormat mFormater;
    private DecimalFormat mFormater2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myvehicles);
        // Binding must come after setContentView because it looks up the annotated view fields in
        // the inflated layout, and initView and the listeners below use those views.
        ButterKnife.bind(this);
        mFormater = new DecimalFormat("#0.00");
        mFormater2 = new DecimalFormat("#0.####");
        tv_title.setText("批量车源");
        layout_back.setOnClickListener(this);
        layout_tvedit.setOnClickListener(this);
        tv_sold_out.setOnClickListener(this);
        // initView ends by triggering the first load, so the list starts filling as soon as the
        // activity is created.
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_back:finish();break;
            case  R.id.layout_tvedit:
                // Leaving edit mode unchecks every group and recomputes the selection, so the
                // counter drops to zero and no stale ids stay in mSelectedIds.
                if(isEdit){
                    isEdit = false;
                    tv_edit.setText("编辑");
                    tv_edit.setTextColor(getResources().getColor(R.color.text_color_gray));
                    img_edit.setVisibility(View.VISIBLE);
                    layout_edit.setVisibility(View.GONE);
                    if(null != mDataAdapter && null != mDataAdapter.getDataList()){
                        for (MyBatchItem batchItem : mDataAdapter.getDataList()){
                            batchItem.isChecked = false;
                        }
                    }
                    updataSelectedList();
                }else{
                    isEdit = true;
                    tv_edit.setText("完成");
                    tv_edit.setTextColor(getResources().getColor(R.color.light_blue5));
                    img_edit.setVisibility(View.GONE);
                    layout_edit.setVisibility(View.VISIBLE);
                }
                // Every row is rebound because each row reads isEdit to show or hide its checkbox.
                if(null != mDataAdapter){
                    mDataAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_sold_out:
                // An empty selection only shows a warning and sends no request.
                if(0 == mSelectedIds.size()){
                    Sneaker.with(this)
                            .setMessage("请选择要下架的车源")
                            .sneakWarningNoIcon();
                }else {
                    soldOut();
                }
                break;
        }
    }

    private void initView(){
        // One tab entity per title, in the order of mTabTitles, so position 0 is the selling tab
        // and position 1 is the sold-out tab.
        for (int i = 0; i< mTabTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTabTitles[i]));
        }
        layout_commontab.setTabData(mTabEntities);
        layout_commontab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Either tab leaves edit mode and sets is_selling; the sold-out tab hides the edit
                // controls entirely, so groups there can't be selected.
                if(position == 0){
                    layout_commontab.getTitleView(0).setText("销售中▾");
                    layout_commontab.getTitleView(1).setText("已下架");
                    isEdit = false;
                    tv_edit.setText("编辑");
                    tv_edit.setTextColor(getResources().getColor(R.color.text_color_gray));
                    tv_edit .setVisibility(View.VISIBLE);
                    img_edit.setVisibility(View.VISIBLE);
                    layout_edit.setVisibility(View.GONE);
                    tv_edit_count.setText("已选择 (0条)");
                    is_selling = true;
                }else{
                    layout_commontab.getTitleView(0).setText("销售中");
                    layout_commontab.getTitleView(1).setText("已下架▾");
                    isEdit = false;
                    tv_edit.setVisibility(View.GONE);
                    img_edit.setVisibility(View.GONE);
                    layout_edit.setVisibility(View.GONE);
                    is_selling = false;
                }
                if(null != mDataAdapter){
                    mDataAdapter.notifyDataSetChanged();
                }
                // Any selection from the previous tab is dropped before onRefresh reloads from
                // page 1 with the new is_sell value.
                mSelectedIds.clear();
                onRefresh();
            }
            @Override
            public void onTabReselect(int position) {
            }
        });
        layout_swiperefresh.setOnRefreshListener(this);
        // The adapter must exist before the onRefresh call at the end of this method, because
        // onRefresh clears it.
        mDataAdapter = new DataAdapter(this);
        lurecylerview.setLayoutManager(new LinearLayoutManager(this));
        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(mDataAdapter);
        lurecylerview.setAdapter(mLuRecyclerViewAdapter);
        lurecylerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with a total of 23 and pages of 10, 10 and 3 loaded, mCurrentCounter
                // reaches 23, so the next scroll marks the list as having no more data instead of
                // requesting page 4.
                if(mCurrentCounter < TOTAL_COUNTER){
                    loadData();
                }else{
                    lurecylerview.setNoMore(true);
                }
            }
        });
        // Retrying from the footer's network error state requests the current m_PageNo again.
        lurecylerview.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                loadData();
            }
        });
        lurecylerview.setFooterViewColor(R.color.colorAccent, R.color.text_color_gray2 ,R.color.background_gray);
        lurecylerview.setFooterViewHint("加载中...", "已加载全部", "网络不给力，点击重试");
        onRefresh();
    }

    // 获取所有选中的车源ID并更新数量
    private void updataSelectedList(){
        // The list is rebuilt from scratch on every toggle, so it always matches the isChecked
        // flags; the counter label is updated only when the adapter has a data list.
        mSelectedIds.clear();
        if(null != mDataAdapter && null != mDataAdapter.getDataList()){
            for (int i = 0; i< mDataAdapter.getDataList().size(); i++){
                MyBatchItem item = mDataAdapter.getDataList().get(i);
                if(item.isChecked){
                    mSelectedIds.add(item.getId());
                }
            }
            tv_edit_count.setText("已选择 (" + mSelectedIds.size() + "条)");
        }
    }

    private void addItems(List<MyBatchItem> list) {
        // The page number advances only here, after a page has actually arrived, so the next
        // load-more asks for the following page.
        m_PageNo ++;
        mDataAdapter.addAll(list);
        mCurrentCounter += list.size();
        // Ends the footer's loading state once the new rows are in the adapter.
        lurecylerview.refreshComplete(REQUEST_COUNT);
    }

    private void loadData(){
        // is_selling is appended as true or false, so the same endpoint serves both tabs.
        String url = "https://api.dealer.example/ucenter/my_group_quotations?page_index=" + m_PageNo + "&is_sell=" + is_selling;
        VolleyManager.newInstance().GsonGetRequest(TAG, url, JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Both the success path and the error path stop the pull-to-refresh spinner that
                // onRefresh started.
                if(layout_swiperefresh.isRefreshing()) {
                    layout_swiperefresh.setRefreshing(false);
                }
                // addItems already calls refreshComplete, so the check below calls it only when
                // nothing was added. That covers a non-zero Code, a missing or empty list and a
                // parse exception, and keeps the footer from staying in its loading state.
                boolean added = false;
                if(jsonObject != null) {
                    try {
                        // A missing Code, Data or total_record field throws inside the try and is
                        // caught below, leaving the list unchanged.
                        int code = jsonObject.getInteger("Code");
                        if(code == 0) {
                            JSONObject data = jsonObject.getJSONObject("Data");
                            JSONObject paging = data.getJSONObject("paging");
                            if(paging != null) {
                                // total_record is read on every page, so the count in the title
                                // follows the latest server total, for example "批量车源 (23)".
                                TOTAL_COUNTER = paging.getInteger("total_record");
                                tv_title.setText("批量车源 (" + TOTAL_COUNTER + ")");
                            }
                            JSONArray list = data.getJSONArray("quotation_groups");
                            if(list != null && list.size() > 0) {
                                // The group array is serialized back to text and parsed into
                                // MyBatchItem objects.
                                List<MyBatchItem> listitem = JSONArray.parseArray(list.toJSONString(), MyBatchItem.class);
                                if(listitem != null && listitem.size() > 0) {
                                    addItems(listitem);
                                    added = true;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if(!added) {
                    lurecylerview.refreshComplete(REQUEST_COUNT);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if(layout_swiperefresh.isRefreshing()) {
                    layout_swiperefresh.setRefreshing(false);
                }
                // After a failed request the footer offers a retry that requests the same page
                // again, since m_PageNo has not advanced.
                lurecylerview.refreshComplete(REQUEST_COUNT);
                lurecylerview.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                    @Override
                    public void reload() {
                        loadData();
                    }
                });
            }
        });
    }

    // 刷新批量车源的更新时间
    private void updateTime(String id){
        // Sends a single group id in the same quotation_group_ids array format that soldOut uses.
        loadingDialog = UIHelper.showLoadingDialog(this);
        org.json.JSONObject reqJson = new org.json.JSONObject();
        try {
            org.json.JSONArray ids = new org.json.JSONArray();
            ids.put(id);
            reqJson.put("quotation_group_ids", ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyManager.newInstance().PutjsonRequest(TAG, "https://api.dealer.example/ucenter/my_group_quotations/update_time", reqJson,
                new Response.Listener<org.json.JSONObject>() {
                    @Override
                    public void onResponse(org.json.JSONObject orgJSONObject) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        Logg.v("刷新结果 :: ", orgJSONObject.toString());
                        try {
                            if (orgJSONObject != null) {
                                JSONObject jsonObject = JSONObject.parseObject(orgJSONObject.toString());
                                int code = jsonObject.getInteger("Code");
                                // Code 0 reloads the list from page 1, so the group shows its new
                                // update time; any other code shows the server's Msg text.
                                if (code == 0) {
                                    onRefresh();
                                }else{
                                    Toast.makeText(BatchVehiclesActivity.this, jsonObject.getString("Msg"), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(BatchVehiclesActivity.this, "下架失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                Toast.makeText(BatchVehiclesActivity.this, "下架失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    // 批量车源下架
    private void soldOut(){
        // The dialog stays up until one of the two callbacks dismisses it.
        loadingDialog = UIHelper.showLoadingDialog(this);
        org.json.JSONObject reqJson = new org.json.JSONObject();
        try {
            org.json.JSONArray ids = new org.json.JSONArray();
            // Every id in mSelectedIds goes out in a single request.
            for (String id : mSelectedIds) {
                ids.put(id);
            }
            reqJson.put("quotation_group_ids", ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyManager.newInstance().PutjsonRequest(TAG, "https://api.dealer.example/ucenter/my_group_quotations/sold_out", reqJson,
                new Response.Listener<org.json.JSONObject>() {
                    @Override
                    public void onResponse(org.json.JSONObject orgJSONObject) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        Logg.v("批量车源下架结果 :: ", orgJSONObject.toString());
                        try {
                            if (orgJSONObject != null) {
                                JSONObject jsonObject = JSONObject.parseObject(orgJSONObject.toString());
                                int code = jsonObject.getInteger("Code");
                                // On success the screen leaves edit mode and clears the selection
                                // before reloading. A VehicleSoldOutEvent is posted on the default
                                // EventBus so that any registered subscriber can react.
                                if (code == 0) {
                                    Toast.makeText(BatchVehiclesActivity.this, "下架成功", Toast.LENGTH_SHORT).show();
                                    isEdit = false;
                                    tv_edit.setText("编辑");
                                    tv_edit.setTextColor(getResources().getColor(R.color.text_color_gray));
                                    img_edit.setVisibility(View.VISIBLE);
                                    layout_edit.setVisibility(View.GONE);
                                    mSelectedIds.clear();
                                    EventBus.getDefault().post(new VehicleSoldOutEvent());
                                    onRefresh();
                                }else{
                                    Toast.makeText(BatchVehiclesActivity.this, jsonObject.getString("Msg"), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(BatchVehiclesActivity.this, "下架失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                Toast.makeText(BatchVehiclesActivity.this, "下架失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Paging is reset before the adapter is cleared, so the next loadData requests page 1 and
        // the counter matches the now empty list.
        m_PageNo = 1;
        mCurrentCounter = 0;
        // Turns on both the swipe spinner and the recycler's refreshing state; the loadData
        // callbacks turn them off.
        layout_swiperefresh.setRefreshing(true);
        lurecylerview.setRefreshing(true);
        mDataAdapter.clear();
        // The selection is cleared with the rows, since the selected ids belonged to the rows just
        // removed.
        mSelectedIds.clear();
        // Edit mode is left only if it is active, restoring the edit button and a zero count.
        if(isEdit){
            isEdit = false;
            tv_edit.setText("编辑");
            tv_edit.setTextColor(getResources().getColor(R.color.text_color_gray));
            tv_edit .setVisibility(View.VISIBLE);
            img_edit.setVisibility(View.VISIBLE);
            layout_edit.setVisibility(View.GONE);
            tv_edit_count.setText("已选择 (0条)");
        }
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the code the row click uses to open BatchPublishActivity. On RESULT_OK
        // the screen returns to the selling tab with edit mode off and reloads.
        if(1 == requestCode && RESULT_OK == resultCode){
            layout_commontab.setCurrentTab(0);
            is_selling = true;
            isEdit = false;
            layout_commontab.getTitleView(0).setText("销售中▾");
            layout_commontab.getTitleView(1).setText("已下架");
            tv_edit.setText("编辑");
            tv_edit.setTextColor(getResources().getColor(R.color.text_color_gray));
            tv_edit .setVisibility(View.VISIBLE);
            img_edit.setVisibility(View.VISIBLE);
            layout_edit.setVisibility(View.GONE);
            tv_edit_count.setText("已选择 (0条)");
            onRefresh();
        }
    }

    // 以下内部类为 批量车源适配器
    private class DataAdapter extends ListBaseAdapter<MyBatchItem> {
        public DataAdapter(Context context) {
            super(context);
        }
        @Override
        public int getLayoutId() {
            return R.layout.layout_batchvehicles_item;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, final int position) {
            // item is final because the click listeners below capture it and act on this group.
            final MyBatchItem item = mDataList.get(position);
            // 选择框
            ImageView img_checkbox = (ImageView) holder.getView(R.id.img_checkbox);
            // Outside edit mode the checkbox is hidden; in edit mode its background shows the
            // row's isChecked state.
            if(!isEdit){
                img_checkbox.setVisibility(View.GONE);
            }else{
                img_checkbox.setVisibility(View.VISIBLE);
                if(!item.isChecked){
                    img_checkbox.setBackgroundResource(R.drawable.icon_checkbox_normal);
                }else{
                    img_checkbox.setBackgroundResource(R.drawable.icon_checkbox_selected);
                }
            }
            // The listener is attached in both modes but acts only while isEdit is true. A toggle
            // rebinds all rows and rebuilds mSelectedIds, so the counter follows.
            img_checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isEdit){
                        if(!item.isChecked){
                            item.isChecked = true;
                        }else{
                            item.isChecked = false;
                        }
                        mDataAdapter.notifyDataSetChanged();
                        updataSelectedList();
                    }
                }
            });
            // 车系名称
            TextView tv_seriesname = (TextView) holder.getView(R.id.tv_seriesname);
            // A group without series info shows an empty name.
            tv_seriesname.setText(null != item.getSeries() ? item.getSeries().getName() : "");
            // 刷新按钮
            TextView tv_refresh = (TextView) holder.getView(R.id.tv_refresh);
            // The refresh button appears only on the selling tab and bumps this group's update
            // time through updateTime.
            if(is_selling){
                tv_refresh.setVisibility(View.VISIBLE);
                tv_refresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateTime(item.getId());
                    }
                });
            }else{
                tv_refresh.setVisibility(View.GONE);
            }
            // 销售区域
            TextView tv_salearea = (TextView) holder.getView(R.id.tv_salearea);
            List<String>  saleAreaCodes = item.getSale_area_codes();
            if(null != saleAreaCodes){
                // Exactly five codes is shown as nationwide, and a null list is shown the same
                // way.
                if(5 == saleAreaCodes.size()){
                    tv_salearea.setText("销售区域:全国");
                }else{
                    // Otherwise each known code maps to a region name in a fixed order, whatever
                    // its position in the list, and unknown codes are dropped. Example:
                    // ["xiqu","dongqu"] gives "销售区域:东区,西区"; if no code is known, the text ends
                    // after the colon.
                    List<String>  salearea = new ArrayList<>();
                    if(saleAreaCodes.contains("dongqu")){
                        salearea.add("东区");
                    }
                    if(saleAreaCodes.contains("nanqu")){
                        salearea.add("南区");
                    }
                    if(saleAreaCodes.contains("xiqu")){
                        salearea.add("西区");
                    }
                    if(saleAreaCodes.contains("dabei")){
                        salearea.add("大北");
                    }
                    if(saleAreaCodes.contains("xiaobei")){
                        salearea.add("小北");
                    }
                    StringBuffer sb = new StringBuffer();
                    int size = salearea.size();
                    // Joins the names with a comma between each pair and none after the last.
                    for (int i = 0; i< size; i++){
                        if(i != size-1){
                            sb.append(salearea.get(i));
                            sb.append(",");
                        }else{
                            sb.append(salearea.get(i));
                        }
                    }
                    tv_salearea.setText("销售区域:" + sb.toString());
                }
            }else{
                tv_salearea.setText("销售区域:全国");
            }
            // 更新时间
            TextView tv_time = (TextView) holder.getView(R.id.tv_time);
            tv_time.setText(TimeUtils.formartTime(item.getLast_modified_date()));
            // 车源列表
            NoScrollListView lv_vehicles = (NoScrollListView)holder.getView(R.id.lv_vehicles);
            // A new nested adapter is built on every bind; inside convert, item is the nested
            // row's VehicleItem, not the group.
            QuickAdapter<VehicleItem>  adapter_vehicles = new QuickAdapter<VehicleItem>(BatchVehiclesActivity.this,R.layout.layout_mybatch_vehicles_item) {
                @Override
                protected void convert(BaseAdapterHelper helper, VehicleItem item) {
                    View view = helper.getView();
                    TextView tv_vehicletitle = (TextView) view.findViewById(R.id.tv_vehicletitle);
                    TextView tv_guideprice = (TextView) view.findViewById(R.id.tv_guideprice);
                    TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
                    String title = item.getTitle().replace("\n", "").replace("\u00a0", " ");
                    while (title.indexOf("  ") >= 0) {
                        title = title.replace("  ", " ");
                    }
                    title = title.substring(title.indexOf(" ") + 1, title.length());
                    tv_vehicletitle.setText(title);
                    // The guide price is divided by 10000 and shown with two decimals, followed by
                    // 万.
                    String guidePriceStr = "指导价:" + mFormater.format(item.getPrice() / 10000) + "万";
                    String discountStr = "";
                    // A non-zero point is multiplied by 100 and formatted with up to four
                    // decimals; a positive point is shown as 下 and a negative one as 上 with the
                    // minus sign removed. Example: 0.035 gives "/下3.5点" and -0.02 gives "/上2点". A
                    // non-zero amount is then appended, as 优惠 when positive and as 加价 with the
                    // sign removed when negative.
                    if(0 != item.getDiscount_point()){
                        String str_point = mFormater2.format(item.getDiscount_point() * 100);
                        if (item.getDiscount_point() > 0) {
                            discountStr += "/下" + str_point + "点";
                        } else {
                            discountStr += "/上" + str_point.replace("-", "") + "点";
                        }
                        if (item.getDiscount_amount() != 0) {
                            if (item.getDiscount_amount() > 0) {
                                discountStr += " 优惠" + item.getDiscount_amount() + "元";
                            } else {
                                discountStr += " 加价" + String.valueOf(item.getDiscount_amount()).replace("-", "") + "元";
                            }
                        }
                    }else{
                        // With no point, the amount alone follows the slash, and when both point
                        // and amount are zero the text is "/平价".
                        if (item.getDiscount_amount() != 0) {
                            if (item.getDiscount_amount() > 0) {
                                discountStr += "/优惠" + item.getDiscount_amount() + "元";
                            } else {
                                discountStr += "/加价" + String.valueOf(item.getDiscount_amount()).replace("-", "") + "元";
                            }
                        } else {
                            discountStr += "/平价";
                        }
                    }
                    tv_guideprice.setText(guidePriceStr + discountStr);
                    // The amount is cast to double before dividing, so the fraction is kept:
                    // 235000 shows as "23.5万".
                    tv_price.setText(mFormater2.format((double) item.getAmount() / 10000) + "万");
                }
            };
            // The nested adapter is filled only when the group has at least one vehicle.
            if(null != item.getVehicles() && item.getVehicles().size() > 0){
                // 最多显示前三个车源
                List<VehicleItem>  vehicleItems = new ArrayList<>();
                int size = item.getVehicles().size();
                // Only the first three vehicles are listed, so a group of five shows vehicles 0 to
                // 2.
                if(size > 3){
                    vehicleItems.add(item.getVehicles().get(0));
                    vehicleItems.add(item.getVehicles().get(1));
                    vehicleItems.add(item.getVehicles().get(2));
                }else{
                    vehicleItems.addAll(item.getVehicles());
                }
                adapter_vehicles.addAll(vehicleItems);
                lv_vehicles.setAdapter(adapter_vehicles);
                lv_vehicles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Outside edit mode a tap opens BatchPublishActivity for this group with
                        // isNewPublish false and request code 1, which onActivityResult handles; a
                        // group without series info shows an error instead. In edit mode the tap
                        // toggles the group's selection, as the checkbox does.
                        if(!isEdit){
                            if(null == item.getSeries()){
                                Toast.makeText(BatchVehiclesActivity.this,"车系信息错误",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Intent intent = new Intent(BatchVehiclesActivity.this,BatchPublishActivity.class);
                            intent.putExtra("series_id",item.getSeries().getId());
                            intent.putExtra("series_name",item.getSeries().getName());
                            intent.putExtra("quotation_group_id",item.getId());
                            intent.putExtra("isNewPublish",false);
                            startActivityForResult(intent,1);
                        }else{
                            if(!item.isChecked){
                                item.isChecked = true;
                            }else{
                                item.isChecked = false;
                            }
                            mDataAdapter.notifyDataSetChanged();
                            updataSelectedList();
                        }
                    }
                });
            }else{
                // The empty adapter replaces whatever adapter this reused row held from an earlier
                // binding, so no vehicles from another group remain.
                lv_vehicles.setAdapter(adapter_vehicles);
            }
        }
    }
}
