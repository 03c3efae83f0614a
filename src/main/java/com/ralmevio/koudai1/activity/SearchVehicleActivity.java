/*
 * Lets the user search vehicle models by typed text and shows the results as a paged,
 * pull-to-refresh list. A picked model either opens the quotation screen or goes back to the
 * caller as a result. Each text change or pull-down goes through onRefresh, which resets paging
 * and clears the list before loadData requests the first page. Scrolling to the end calls loadData
 * for the next page while fewer rows are loaded than the server's total. All paths share the page
 * number, loaded count and total, and a request sequence number lets only the newest request's
 * callbacks change the screen.
 */
package com.ralmevio.koudai1.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.jdsjlzx.ItemDecoration.LuDividerDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.mic.etoast2.Toast;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.adapter.ListBaseAdapter;
import com.ralmevio.koudai1.adapter.SuperViewHolder;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.VehicleItem;
import com.ralmevio.koudai1.model.VehicleSearchItem;
import com.ralmevio.koudai1.ui.UIHelper;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The bound views stay null until ButterKnife.bind runs in onCreate, so every listener is attached
 * after that call.
 */
public class SearchVehicleActivity extends BaseFragmentActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener{
    public static final String TAG = "SearchVehicleActivity";
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.btn_delete)
    Button btn_delete;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.layout_str)
    LinearLayout layout_str;
    @BindView(R.id.layout_swiperefresh)
    SwipeRefreshLayout layout_swiperefresh;
    @BindView(R.id.lurecylerview)
    LuRecyclerView lurecylerview;
    /**
     * Formats each row's price with exactly two decimals; onCreate sets it before initView builds
     * the adapter that uses it.
     */
    private DecimalFormat mFormater;
    /**
     * Next page to request, starting at 1; addItems advances it only after a page arrives with
     * rows, so a page whose request failed is asked for again.
     */
    private int m_PageNo = 1;
    /**
     * Total record count from the server's paging object; it keeps its last value when a response
     * has no paging object.
     */
    private int TOTAL_COUNTER = 0;
    /**
     * Rows added since the last refresh; load-more compares it with TOTAL_COUNTER to choose
     * between fetching and showing the end footer.
     */
    private int mCurrentCounter = 0;
    private SearchVehicleActivity.DataAdapter mDataAdapter = null;
    private LuRecyclerViewAdapter mLuRecyclerViewAdapter = null;
    /**
     * True means a click returns the chosen vehicle to the caller instead of opening the quotation
     * screen.
     */
    private boolean isNeedResult = false;
    /**
     * Number of the latest search request; responses carrying an older number are ignored.
     */
    private int mRequestSeq = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchvehicle);
        ButterKnife.bind(this);
        mFormater = new DecimalFormat("#0.00");
        // When the launching intent lacks this extra, the screen runs in browse mode.
        isNeedResult = getIntent().getBooleanExtra("isNeedResult",false);
        btn_delete.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        et_search.setHint("请输入想要查找的车型");
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                //关闭键盘顺便退出
                UIHelper.closeSofrKeyboard(this);
                finish();
                break;
            case R.id.btn_delete:
                // setText("") below also fires afterTextChanged with blank input, which repeats
                // this reset and clears the list.
                m_PageNo = 1;
                et_search.setText("");
                layout_str.setVisibility(View.GONE);
                if(mDataAdapter != null){
                    mDataAdapter.clear();
                }
                break;
            default:
                break;
        }
    }

    private void initView(){
        //监听编辑框文字变化
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //必须判断有没有输入，做数据查询
                String searchContent = s.toString().trim();
                if(!TextUtils.isEmpty(searchContent)){
                    onRefresh();
                }else{
                    if(mDataAdapter != null){
                        m_PageNo = 1;
                        mDataAdapter.clear();
                        layout_str.setVisibility(View.GONE);
                    }
                }
            }
        });
        layout_swiperefresh.setOnRefreshListener(this);
        mDataAdapter = new SearchVehicleActivity.DataAdapter(this);
        lurecylerview.setLayoutManager(new LinearLayoutManager(this));
        // The wrapper adds the library's loading footer around the data adapter; the click
        // listener and divider are set on the wrapper.
        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(mDataAdapter);

        lurecylerview.setAdapter(mLuRecyclerViewAdapter);
        //增加分隔
        LuDividerDecoration divider = new LuDividerDecoration.Builder(this,mLuRecyclerViewAdapter).setHeight(R.dimen.space_1).setColorResource(R.color.line_gray3).build();
        lurecylerview.setHasFixedSize(true);
        lurecylerview.addItemDecoration(divider);
        mLuRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position is used directly as an index into the adapter's data list.
                VehicleSearchItem item = mDataAdapter.getDataList().get(position);
                if(item != null){
                    // Only id, price and title are copied into the VehicleItem that is passed on.
                    VehicleItem vehicleItem = new VehicleItem();
                    vehicleItem.setId(item.getId());
                    vehicleItem.setPrice(item.getPrice());
                    vehicleItem.setTitle(item.getTitle());
                    if(!isNeedResult){
                        Intent intent = new Intent(SearchVehicleActivity.this, VehicleQuotationActivity.class);
                        intent.putExtra("vehicle", vehicleItem);
                        // The series name becomes the quotation screen's title only when the item
                        // has a series.
                        if(item.getSeries() != null) {
                            intent.putExtra("title", item.getSeries().getName());
                        }
                        startActivity(intent);
                    }else{
                        // In result mode, brand and series ids are added only when present, so the
                        // caller must treat them as optional extras.
                        Intent intent = new Intent();
                        intent.putExtra("vehicle", vehicleItem);
                        if(item.getBrand() != null) {
                            intent.putExtra("brand_id",item.getBrand().getId());
                        }
                        if(item.getSeries() != null) {
                            intent.putExtra("series_id",item.getSeries().getId());
                        }
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    }
                }
            }
        });
        lurecylerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: if two pages have added 20 of 25 rows, m_PageNo is 3 and page 3 is
                // requested; at 25 of 25 the end footer shows instead.
                if (mCurrentCounter < TOTAL_COUNTER) {
                    loadData();
                } else {
                    lurecylerview.setNoMore(true);
                }
            }
        });
        //网络异常时的监听
        lurecylerview.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                // The retry reuses m_PageNo, which a failed request never advanced, so the same
                // page is fetched again.
                loadData();
            }
        });
        lurecylerview.setFooterViewColor(R.color.colorAccent, R.color.text_color_gray2, R.color.background_gray);
        lurecylerview.setFooterViewHint("加载中...", "已加载全部", "网络不给力，点击重试");
    }

    //添加搜索结果
    private void addItems(List<VehicleSearchItem> list){
        m_PageNo++;
        mDataAdapter.addAll(list);
        mCurrentCounter += list.size();
        lurecylerview.refreshComplete(10);
    }

    private void loadData(){
        String etContent = et_search.getText().toString().trim();
        // Each callback compares this captured number with the field to learn whether a newer
        // search has started since.
        final int requestSeq = ++mRequestSeq;
        // The text is URL-encoded so spaces and non-ASCII characters survive in the query string.
        String url = "https://client.example/ucenter/vehicle/search?page_index=" + m_PageNo + "&content=" + Uri.encode(etContent);
        VolleyManager.newInstance().GsonGetRequest(TAG, url, JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Responses to an earlier request are ignored; a newer request is pending.
                if (requestSeq != mRequestSeq) {
                    return;
                }
                // The spinner is stopped only by the current request's callbacks, because stale
                // ones returned above.
                if (layout_swiperefresh.isRefreshing()) {
                    layout_swiperefresh.setRefreshing(false);
                }
                if(response != null){
                    try{
                        // Any Code other than 0 is handled below like an empty result.
                        int code = response.getInteger("Code");
                        if(code == 0){
                            JSONObject resData = response.getJSONObject("Data");
                            if(resData != null){
                                JSONObject pageObject = resData.getJSONObject("paging");
                                if(pageObject != null){
                                    TOTAL_COUNTER = pageObject.getInteger("total_record");
                                }
                                JSONArray array = resData.getJSONArray("vehicles");
                                // A missing or empty vehicles array falls to the else branch; the
                                // result area is shown only when rows arrive.
                                if(array != null && array.size() > 0) {
                                    //返回数据不为空才显示结果区域
                                    layout_str.setVisibility(View.VISIBLE);
                                    //检查列表
                                    List<VehicleSearchItem> list = JSONArray.parseArray(array.toJSONString(), VehicleSearchItem.class);
                                    if(list!=null && list.size() > 0){
                                        addItems(list);
                                    }
                                }else{
                                    // An empty first page clears old rows and hides the result
                                    // area, while an empty later page keeps the rows already
                                    // shown.
                                    if(1 == m_PageNo) {
                                        if(mDataAdapter != null) {
                                            mDataAdapter.clear();
                                            layout_str.setVisibility(View.GONE);
                                        }
                                    }
                                    lurecylerview.refreshComplete(10);
                                }
                            }else{
                                // A response without a Data object is treated the same as an empty
                                // page.
                                if(1 == m_PageNo) {
                                    if(mDataAdapter != null) {
                                        mDataAdapter.clear();
                                        layout_str.setVisibility(View.GONE);
                                    }
                                }
                                lurecylerview.refreshComplete(10);
                            }
                        }else{
                            if(1 == m_PageNo) {
                                if(mDataAdapter != null) {
                                    mDataAdapter.clear();
                                    layout_str.setVisibility(View.GONE);
                                }
                            }
                            lurecylerview.refreshComplete(10);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors from superseded requests are dropped so they cannot clear results of the
                // newer search.
                if (requestSeq != mRequestSeq) {
                    return;
                }
                if (layout_swiperefresh.isRefreshing()) {
                    layout_swiperefresh.setRefreshing(false);
                }
                lurecylerview.refreshComplete(10);
                // Errors on later pages keep the loaded rows, and the next load-more asks for the
                // same page again.
                if(1 == m_PageNo) {
                    if(mDataAdapter != null) {
                        mDataAdapter.clear();
                        layout_str.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // Blank input stops any spinner and shows a prompt instead of searching; this covers both
        // a pull-down and a call from the text watcher.
        if(TextUtils.isEmpty(et_search.getText().toString().trim())){
            if(layout_swiperefresh.isRefreshing()){
                layout_swiperefresh.setRefreshing(false);
            }
            Toast.makeText(this,"请输入搜索内容",Toast.LENGTH_SHORT).show();
            return;
        }
        // Paging state is reset before the list is cleared and reloaded, so the first page starts
        // from an empty list.
        this.m_PageNo = 1;
        mCurrentCounter = 0;
        // Both the swipe layout and the list enter the refreshing state; the current request's
        // callbacks end it.
        layout_swiperefresh.setRefreshing(true);
        lurecylerview.setRefreshing(true);
        mDataAdapter.clear();
        loadData();
        return;
    }


    /**
     * Binds each VehicleSearchItem to the vehicle row layout; ListBaseAdapter holds the rows in
     * mDataList, which addAll and clear change.
     */
    private class DataAdapter extends ListBaseAdapter<VehicleSearchItem> {
        public DataAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_vehicle_item;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, final int position) {
            VehicleSearchItem item = mDataList.get(position);
            TextView tv_vehiclename = holder.getView(R.id.tv_vehiclename);
            TextView tv_guideprice = holder.getView(R.id.tv_guideprice);
            if(item != null){
                String title = item.getTitle().replace("\n","").replace("\u00a0"," ");
                while(title.indexOf("  ")>=0){
                    title = title.replace("  "," ");
                }
                tv_vehiclename.setText(title);
                // The price is divided by 10000 and shown with the 万 suffix; a quotient of 12.3456
                // shows as "12.35万".
                tv_guideprice.setText(mFormater.format(item.getPrice()/10000) + "万");
            }
        }
    }
}
