/*
 * Shows a user's own vehicle quotations as a paged, pull-to-refresh list with two tabs, one for
 * items on sale and one for items taken off sale, and lets items on sale be checked and taken off
 * sale together. onRefresh resets paging and edit mode and calls loadData. loadData fetches one
 * page for the current tab and appends it through addItems, and load-more calls loadData again
 * until the loaded count reaches the server's total. The fields is_sell, isEdit and mSelectedIds
 * and the paging counters are shared by the click handlers, the tab listener, the adapter and the
 * network callbacks. Tapping an item either opens it for editing or, in edit mode, toggles its
 * check mark, and soldOut sends the checked quotation ids and reloads on success.
 */
package com.ralmevio.koudai1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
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
import com.ralmevio.koudai1.model.ColorItem;
import com.ralmevio.koudai1.model.CustomModel;
import com.ralmevio.koudai1.model.TabEntity;
import com.ralmevio.koudai1.model.VehicleResourceItem;
import com.ralmevio.koudai1.ui.sneaker.Sneaker;
import com.ralmevio.koudai1.utils.Logg;
import com.ralmevio.koudai1.utils.TimeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Acts as its own click listener for back, the edit toggle and the take-off-sale button, and as
 * the swipe layout's refresh listener, so a pull-down gesture calls onRefresh.
 */
public class MyVehiclesActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener{

    public static final String TAG = "MyVehiclesActivity";
    /**
     * Passed to refreshComplete after every load, whether or not any items arrived.
     */
    private static final int REQUEST_COUNT = 10;
    @BindView(R.id.layout_back)
    LinearLayout layout_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.layout_tvedit)
    LinearLayout layout_tvedit;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.img_edit)
    ImageView img_edit;
    @BindView(R.id.layout_commontab)
    CommonTabLayout layout_commontab;
    @BindView(R.id.layout_swiperefresh)
    SwipeRefreshLayout layout_swiperefresh;
    @BindView(R.id.lurecylerview)
    LuRecyclerView lurecylerview;
    @BindView(R.id.layout_edit)
    RelativeLayout layout_edit;
    @BindView(R.id.tv_edit_count)
    TextView tv_edit_count;
    @BindView(R.id.tv_sold_out)
    TextView tv_sold_out;
    /**
     * Titles of the two tabs; the ▾ marks the selected tab and is moved by hand in onTabSelect and
     * onActivityResult.
     */
    private String[] mTabTitles = {"出售中▾","已下架"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * True for the on-sale tab and false for the off-sale tab. It is sent as the is_sell query
     * value, so it must be set before onRefresh for the request to ask for the right list.
     */
    private boolean is_sell = true;
    /**
     * Read by the adapter to show check boxes and by the item click listener to choose between
     * opening an item and toggling its check mark.
     */
    private boolean isEdit = false;   //列表是否编辑状态
    private String mUserId;
    private DecimalFormat mFormater;
    private DecimalFormat mFormater2;
    /**
     * Holds quotation ids, rebuilt from the items' isChecked flags by updataSelectedList, and
     * cleared when edit mode is turned off, on a tab switch and on every reload.
     */
    private List<String> mSelectedIds = new ArrayList<>();  //下架的车源id

    /**
     * Next page to request, starting at 1. onRefresh resets it, and it advances only after a
     * non-empty page is added, so a failed load asks for the same page again.
     */
    private int m_PageNo = 1;   //页码
    /**
     * Set from total_record on each successful response; load-more stops once mCurrentCounter
     * reaches it.
     */
    private int TOTAL_COUNTER = 0;      //数据总条数
    /**
     * Number of items appended since the last refresh.
     */
    private int mCurrentCounter = 0;  //当前页面的条数
    private DataAdapter mDataAdapter = null;
    private LuRecyclerViewAdapter mLuRecyclerViewAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myvehicles);
        // Must run before the listeners below are set, because it fills the @BindView fields they
        // use.
        ButterKnife.bind(this);

        // The user id goes straight into the request path built in loadData.
        mUserId = getIntent().getStringExtra("user_id");

        // "#0.00" always shows two decimals, so 23.5 becomes 23.50; "#0.####" keeps at most four
        // decimals and drops trailing zeros, so 3.50 becomes 3.5.
        mFormater = new DecimalFormat("#0.00");
        mFormater2 = new DecimalFormat("#0.####");

        layout_back.setOnClickListener(this);
        layout_tvedit.setOnClickListener(this);
        tv_sold_out.setOnClickListener(this);
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.layout_tvedit:
                // Turning edit mode off hides the bottom bar and empties the selection, and
                // turning it on shows the bar. The adapter refresh that follows shows or hides
                // every row's check box.
                if(isEdit){
                    isEdit = false;
                    tv_edit.setText("编辑");
                    tv_edit.setTextColor(getResources().getColor(R.color.text_color_gray));
                    img_edit.setVisibility(View.VISIBLE);
                    layout_edit.setVisibility(View.GONE);
                    mSelectedIds.clear();
                }else{
                    isEdit = true;
                    tv_edit.setText("完成");
                    tv_edit.setTextColor(getResources().getColor(R.color.light_blue5));
                    img_edit.setVisibility(View.GONE);
                    layout_edit.setVisibility(View.VISIBLE);
                }
                if(mDataAdapter != null)
                    mDataAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_sold_out:  //点击下架
                // With nothing checked, only a warning is shown and no request is sent.
                if(mSelectedIds.size() == 0){
                    Sneaker.with(MyVehiclesActivity.this)
                            .setMessage("请选择要下架的车源")
                            .sneakWarningNoIcon();
                }else{
                    soldOut();
                }
                break;
        }
    }

    private void initView(){
        for (int i = 0; i < mTabTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTabTitles[i]));
        }
        layout_commontab.setTabData(mTabEntities);

        // Switching tabs leaves edit mode, moves the ▾ marker, sets is_sell and reloads page 1 of
        // the chosen list. The off-sale tab hides the edit controls, so its rows cannot be
        // checked.
        layout_commontab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if(position == 0){  //出售中
                    layout_commontab.getTitleView(0).setText("出售中▾");
                    layout_commontab.getTitleView(1).setText("已下架");

                    isEdit = false;
                    tv_edit.setText("编辑");
                    tv_edit.setTextColor(getResources().getColor(R.color.text_color_gray));
                    tv_edit.setVisibility(View.VISIBLE);
                    img_edit.setVisibility(View.VISIBLE);
                    layout_edit.setVisibility(View.GONE);
                    tv_edit_count.setText("已选择 (0条)");

                    is_sell = true;
                }else{  //已下架
                    layout_commontab.getTitleView(0).setText("出售中");
                    layout_commontab.getTitleView(1).setText("已下架▾");

                    isEdit = false;
                    tv_edit.setVisibility(View.GONE);
                    img_edit.setVisibility(View.GONE);
                    layout_edit.setVisibility(View.GONE);

                    is_sell = false;
                }
                if(mDataAdapter != null)
                    mDataAdapter.notifyDataSetChanged();
                mSelectedIds.clear();
                // Runs after is_sell is set so that the reload uses the new tab.
                onRefresh();
            }
            @Override
            public void onTabReselect(int position) {
            }
        });

        //下拉刷新
        layout_swiperefresh.setOnRefreshListener(this);

        //设置列表数据适配器
        mDataAdapter = new DataAdapter(this);
        //设置rv列表--布局管理器
        lurecylerview.setLayoutManager(new LinearLayoutManager(this));
        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(mDataAdapter);
        lurecylerview.setAdapter(mLuRecyclerViewAdapter);
        //监听item点击事件
        mLuRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The click position is used directly as an index into the adapter's data list.
                VehicleResourceItem item = mDataAdapter.getDataList().get(position);
                // In normal mode this opens the editor with request code 1, and its result is
                // handled in onActivityResult. In edit mode it flips the item's check flag,
                // redraws the rows and recounts the selection.
                if(!isEdit){
                    Intent intent = new Intent(MyVehiclesActivity.this,PublishVehicleActivity.class);
                    intent.putExtra("isFromMyVehicles",true);
                    intent.putExtra("quotation_id",item.getQuotation_id());
                    intent.putExtra("vehicle_id",item.getVehicle_id());
                    startActivityForResult(intent,1);
                }else{
                    if(item.isChecked == false)
                        item.isChecked = true;
                    else
                        item.isChecked = false;
                    mDataAdapter.notifyDataSetChanged();
                    updataSelectedList();
                }
            }
        });
        //列表上拉加载更多
        lurecylerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // If the server sends 10 items per page and reports 25 in total, the third load
                // brings the count to 25, so the next scroll sets no-more instead of requesting
                // again.
                if(mCurrentCounter < TOTAL_COUNTER){
                    loadData();
                }else{
                    lurecylerview.setNoMore(true);
                }
            }
        });
        //列表网络出错监听-重加载
        lurecylerview.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                loadData();
            }
        });
        //列表底部数据显示
        lurecylerview.setFooterViewColor(R.color.colorAccent,R.color.text_color_gray2,R.color.background_gray);
        lurecylerview.setFooterViewHint("加载中...","已加载全部","网络不给力，点击重试");

        //第一次加载数据
        onRefresh();
    }
    //更新选中的列表项
    private void updataSelectedList(){
        // Rebuilds the selection from scratch by scanning every loaded item's isChecked flag, so
        // the ids follow list order and repeated toggling cannot add duplicates; then it updates
        // the count label.
        mSelectedIds.clear();
        if(mDataAdapter == null || mDataAdapter.getDataList() == null)
            return;
        for(int i=0;i<mDataAdapter.getDataList().size();i++){
            VehicleResourceItem item = mDataAdapter.getDataList().get(i);
            if(item.isChecked){
                mSelectedIds.add(item.getQuotation_id());
            }
        }
        tv_edit_count.setText("已选择 ("+mSelectedIds.size()+"条)");
    }

    /**
     * Binds each VehicleResourceItem into a row. It reads the activity's isEdit field and both
     * formatters, so rows must be redrawn with notifyDataSetChanged after isEdit changes.
     */
    private class DataAdapter extends ListBaseAdapter<VehicleResourceItem> {
        public DataAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_userf_vehicles_item;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            VehicleResourceItem item = mDataList.get(position);
            //选择框
            ImageView img_checkbox = holder.getView(R.id.img_checkbox);
            // The check box is visible only in edit mode, and its image follows the item's
            // isChecked flag.
            if(isEdit == false){
                img_checkbox.setVisibility(View.GONE);
            }else{
                img_checkbox.setVisibility(View.VISIBLE);
                if(item.isChecked == false){
                    img_checkbox.setBackgroundResource(R.drawable.icon_checkbox_normal);
                }else{
                    img_checkbox.setBackgroundResource(R.drawable.icon_checkbox_selected);
                }
            }
            //标题
            TextView tv_vehicletitle = holder.getView(R.id.tv_vehicletitle);
            tv_vehicletitle.setText(item.getTitle());
            //指导价
            TextView tv_guideprice = holder.getView(R.id.tv_guideprice);
            // Prices are divided by 10000 to show them in units of 万 with two decimals, so 235000
            // becomes 23.50.
            String guidePriceStr = "指导价："+mFormater.format(item.getPrice()/10000.0)+"万";
            String discountStr = "";
            // A nonzero point value is multiplied by 100 and shown as 下 when positive or 上 when
            // negative, with the minus sign removed: 0.035 gives "/下3.5" and -0.02 gives "/上2". A
            // nonzero amount follows as 优惠 or 加价 depending on its sign. With no point value the
            // amount takes the leading slash instead, and when both are zero the text is "/平价".
            if(0.0f != item.getDiscount_point()){
                String str_point = mFormater2.format(item.getDiscount_point()*100);
                if(item.getDiscount_point() > 0.0f){
                    discountStr = discountStr + "/下"+str_point+"点";
                }else
                    discountStr = discountStr + "/上"+str_point.replace("-", "")+"点";

                if(item.getDiscount_amount() != 0){
                    if(item.getDiscount_amount()>0){
                        discountStr = discountStr + " 优惠"+item.getDiscount_amount()+"元";
                    }else
                        discountStr = discountStr + " 加价"+String.valueOf(item.getDiscount_amount()).replace("-", "")+"元";
                }
            }else{
                if(item.getDiscount_amount() != 0){
                    if(item.getDiscount_amount()>0){
                        discountStr = discountStr + "/优惠"+item.getDiscount_amount()+"元";
                    }else
                        discountStr = discountStr + "/加价"+String.valueOf(item.getDiscount_amount()).replace("-", "")+"元";
                }else
                    discountStr = discountStr + "/平价";
            }
            tv_guideprice.setText(guidePriceStr+discountStr);
            //价格
            TextView tv_price = holder.getView(R.id.tv_price);
            // The quotation price is formatted the same way as the guide price.
            tv_price.setText(mFormater.format(item.getQuotation()/10000.0)+"万");
            //颜色
            TextView tv_colors = holder.getView(R.id.tv_colors);
            // Exterior and interior color names are each joined with 、 and then combined as
            // exterior/interior, so ["white","black"] and ["beige"] give "white、black/beige".
            // Either part alone is shown without the slash, and if both are empty the text is
            // cleared.
            List<ColorItem> colors_out = item.getOut_colors();
            StringBuffer sb_out = new StringBuffer();
            if(colors_out != null && colors_out.size() > 0){
                int size = colors_out.size();
                for(int i=0;i<size;i++){
                    ColorItem colorItem = colors_out.get(i);
                    if(i != size - 1){
                        sb_out.append(colorItem.getName());
                        sb_out.append("、");
                    }else
                        sb_out.append(colorItem.getName());
                }
            }
            List<ColorItem> colors_in = item.getInteriors();
            StringBuffer sb_in = new StringBuffer();
            if(colors_in != null && colors_in.size() > 0){
                int size = colors_in.size();
                for(int i=0;i<size;i++){
                    ColorItem colorItem = colors_in.get(i);
                    if(i != size - 1){
                        sb_in.append(colorItem.getName());
                        sb_in.append("、");
                    }else
                        sb_in.append(colorItem.getName());
                }
            }
            if(!TextUtils.isEmpty(sb_out.toString())){
                String colorsStr = sb_out.toString();
                if(!TextUtils.isEmpty(sb_in.toString()))
                    colorsStr = colorsStr+"/"+sb_in.toString();
                tv_colors.setText(colorsStr);
            }else if(!TextUtils.isEmpty(sb_in.toString()))
                tv_colors.setText(sb_in.toString());
            else
                tv_colors.setText("");
            //车况
            TextView tv_status = holder.getView(R.id.tv_status);
            // Condition names are joined with |. An empty or missing list sets empty text, so a
            // reused row holder keeps no earlier value.
            List<CustomModel> list_status = item.getStatus();
            if(list_status != null && list_status.size() > 0){
                StringBuffer sb_status = new StringBuffer();
                int size = list_status.size();
                for(int i=0;i<size;i++){
                    CustomModel customModel = list_status.get(i);
                    if(i != size -1){
                        sb_status.append(customModel.getName());
                        sb_status.append("|");
                    }else{
                        sb_status.append(customModel.getName());
                    }
                }
                tv_status.setText(sb_status.toString());
            }else
                tv_status.setText("");
            //更新日期
            TextView tv_time = holder.getView(R.id.tv_time);
            tv_time.setText(TimeUtils.formartTime(item.getLast_modified_date()));
        }
    }

    //列表项数据加载 --> 获取网络请求数据
    private void addItems(List<VehicleResourceItem> list) {
        // Appends a page, adds its size to mCurrentCounter, advances the page number and ends the
        // list's loading state. It is only called with a non-empty list.
        mDataAdapter.addAll(list);
        mCurrentCounter += list.size();
        m_PageNo++;
        lurecylerview.refreshComplete(REQUEST_COUNT);   //此处为常量10
    }

    //列表项数据加载
    private void loadData(){
        // The URL carries the current page and tab, so m_PageNo and is_sell must already be set
        // when this runs.
        final String url = "https://client.vehicles.example/ucenter/users/"+mUserId+"/quotations?page_index="+m_PageNo+"&is_sell="+is_sell;
        VolleyManager.newInstance().GsonGetRequest(TAG, url, JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if(layout_swiperefresh.isRefreshing())
                    layout_swiperefresh.setRefreshing(false);
                // Snapshot of the count before this response. If no page gets appended (nonzero
                // Code, missing or empty quotations, a parse error or a null body), the check at
                // the end still ends the loading state; when items do arrive, addItems has already
                // ended it.
                int counterBefore = mCurrentCounter;
                if(jsonObject != null){
                    try{
                        int code = jsonObject.getInteger("Code");
                        if(code == 0){
                            JSONObject data = jsonObject.getJSONObject("Data");
                            TOTAL_COUNTER = data.getInteger("total_record");    //总条数
                            // The title shows the server's total for the current tab.
                            tv_title.setText("我的车源 ("+TOTAL_COUNTER+")");
                            JSONArray entities = data.getJSONArray("quotations");
                            if(entities != null && entities.size() > 0){
                                List<VehicleResourceItem> list = JSONArray.parseArray(entities.toJSONString(), VehicleResourceItem.class);
                                if(list != null && list.size() > 0)
                                    addItems(list);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                if(mCurrentCounter == counterBefore)
                    lurecylerview.refreshComplete(REQUEST_COUNT);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if(layout_swiperefresh.isRefreshing())
                    layout_swiperefresh.setRefreshing(false);
                // After a network error the footer offers a retry that requests the same page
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

    //下架
    private void soldOut(){
        // The body is {"quotation_ids":[...]} holding every selected id in selection order.
        org.json.JSONObject reqJson = new org.json.JSONObject();
        try {
            org.json.JSONArray ids = new org.json.JSONArray();
            for(String id:mSelectedIds){
                ids.put(id);
            }
            reqJson.put("quotation_ids",ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent as a PUT request. The reply's Code is checked: 0 means success, and any other value
        // shows the server's Msg.
        VolleyManager.newInstance().PutjsonRequest(TAG, "https://client.vehicles.example/ucenter/vehicle/quotation/sold_out", reqJson,
                new Response.Listener<org.json.JSONObject>() {
                    @Override
                    public void onResponse(org.json.JSONObject orgJSONObject) {
                        Logg.v("下架结果 :: ", orgJSONObject.toString());
                        try{
                            if(orgJSONObject != null){
                                JSONObject jsonObject = JSONObject.parseObject(orgJSONObject.toString());
                                int code = jsonObject.getInteger("Code");
                                // On success the screen leaves edit mode and reloads page 1, so
                                // the list shows what the server now reports.
                                if(code == 0){
                                    Toast.makeText(MyVehiclesActivity.this,"下架成功", Toast.LENGTH_SHORT).show();
                                    isEdit = false;
                                    tv_edit.setText("编辑");
                                    tv_edit.setTextColor(getResources().getColor(R.color.text_color_gray));
                                    img_edit.setVisibility(View.VISIBLE);
                                    layout_edit.setVisibility(View.GONE);
                                    mSelectedIds.clear();
                                    onRefresh();
                                }else{
                                    Toast.makeText(MyVehiclesActivity.this,jsonObject.getString("Msg"),Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(MyVehiclesActivity.this,"下架失败",Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network or HTTP failure only shows a toast; the selection and edit mode are
                // kept, so the user can try again.
                Toast.makeText(MyVehiclesActivity.this,"下架失败",Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public void onDestroy(){
        // Requests tagged with TAG are cancelled when the screen is destroyed, so their listeners
        // do not run after it is gone.
        VolleyManager.newInstance().cancel(TAG);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Paging is reset before loadData so that the request asks for page 1. Clearing the
        // adapter removes the old rows along with their check flags.
        m_PageNo = 1;
        mCurrentCounter = 0;
        layout_swiperefresh.setRefreshing(true);
        lurecylerview.setRefreshing(true);
        mDataAdapter.clear();
        mSelectedIds.clear();
        // A reload ends edit mode, because the rows that were checked are gone.
        if(isEdit){
            isEdit = false;
            tv_edit.setText("编辑");
            tv_edit.setTextColor(getResources().getColor(R.color.text_color_gray));
            tv_edit.setVisibility(View.VISIBLE);
            img_edit.setVisibility(View.VISIBLE);
            layout_edit.setVisibility(View.GONE);
            tv_edit_count.setText("已选择 (0条)");
        }
        loadData();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from opening an item for editing. After a
        // successful edit the screen returns to the selling tab in normal mode and reloads.
        if(1 == requestCode  && RESULT_OK == resultCode){
            layout_commontab.setCurrentTab(0);
            layout_commontab.getTitleView(0).setText("出售中▾");
            layout_commontab.getTitleView(1).setText("已下架");
            // is_sell is set before onRefresh so that the reload fetches the on-sale list.
            is_sell = true;
            isEdit = false;
            tv_edit.setText("编辑");
            tv_edit.setTextColor(getResources().getColor(R.color.text_color_gray));
            tv_edit.setVisibility(View.VISIBLE);
            img_edit.setVisibility(View.VISIBLE);
            layout_edit.setVisibility(View.GONE);
            tv_edit_count.setText("已选择 (0条)");
            onRefresh();
        }
    }
}
