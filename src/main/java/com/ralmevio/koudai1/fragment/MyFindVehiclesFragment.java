/*
 * Shows the signed-in user's own vehicle-finding requests as a paged, swipe-to-refresh list,
 * loading each page over Volley and parsing the JSON with fastjson. onRefresh resets the page
 * number and item count, clears the adapter and calls loadData. Each non-empty page goes through
 * addItems, which moves to the next page and adds to the count. The load-more listener keeps
 * loading while that count is below the server's total_record. A broadcast with action
 * "updateMyFindVehicles" forces the same refresh; its receiver is registered in onActivityCreated
 * and unregistered in onDestroyView. Each row can expand a nested list of quotations with call and
 * chat buttons, and has an end action that confirms in a dialog, POSTs and then reloads.
 */
package com.ralmevio.koudai1.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.hyphenate.chat.EMClient;
import com.mic.etoast2.Toast;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.activity.FindVehicleDetailActivity2;
import com.ralmevio.koudai1.activity.MyQuotationVehicleActivity;
import com.ralmevio.koudai1.adapter.ListBaseAdapter;
import com.ralmevio.koudai1.adapter.SuperViewHolder;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.FindVehiclesItem;
import com.ralmevio.koudai1.model.Prepayment;
import com.ralmevio.koudai1.model.QuotationsItem;
import com.ralmevio.koudai1.ui.CustomDialog;
import com.ralmevio.koudai1.ui.NoScrollListView;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.glide.GlideUtil;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;
import com.ralmevio.koudai1.utils.TimeUtils;
import com.ralmevio.koudai1.utils.Utils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

/**
 * Implements OnRefreshListener so the swipe gesture and the broadcast receiver both call the same
 * onRefresh.
 */
public class MyFindVehiclesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Passed as the request tag to both VolleyManager requests this fragment makes.
     */
    public static final String TAG = "MyFindVehiclesFragment";

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; after unbind the
     * bound view fields are null, which is why the Volley callbacks check layoutSwiperefresh for
     * null before touching views.
     */
    private Unbinder unbinder;

    @BindView(R.id.layout_swiperefresh)
    SwipeRefreshLayout layoutSwiperefresh;
    @BindView(R.id.lurecylerview)
    LuRecyclerView lurecylerview;

    private Context mContext;

    /**
     * "#0.00" always gives two decimals and is used for guide prices in units of ten thousand,
     * e.g. 255000 / 10000.0 gives "25.50".
     */
    private DecimalFormat mFormater;
    /**
     * "#0.####" gives up to four decimals and drops trailing zeros, e.g. a quotation price of
     * 185000 gives "18.5" and 180000 gives "18".
     */
    private DecimalFormat mFormater2;

    /**
     * 1-based number of the next page to request; onRefresh resets it and only addItems advances
     * it, so a failed or empty load asks for the same page again.
     */
    private int m_PageNo = 1;

    /**
     * Total records from the last response's paging block; it stays at its previous value when a
     * response has no paging object.
     */
    private int TOTAL_COUNTER = 0;
    /**
     * Items appended since the last refresh, compared with TOTAL_COUNTER to decide whether more
     * pages exist.
     */
    private int mCurrentCounter = 0;

    private DataAdapter mDataAdapter = null;
    private LuRecyclerViewAdapter mLuRecyclerViewAdapter = null;

    public static MyFindVehiclesFragment newInstance() {

        MyFindVehiclesFragment fragment = new MyFindVehiclesFragment();

        return fragment;
    }

    public MyFindVehiclesFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.layout_lurecyclerview2,
                container, false);

        // Must run before initView, which uses both bound views.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The activity context is kept so that onDestroyView unregisters the receiver on the same
        // context it was registered with.
        mContext = getActivity();

        mFormater = new DecimalFormat("#0.00");
        mFormater2 = new DecimalFormat("#0.####");

        //注册广播
        broadcastReceiver = new BroadcastReceiver() {
            // Any broadcast with the filtered action reloads from page 1; the intent's extras are
            // not read.
            @Override
            public void onReceive(Context context, Intent intent) {
                onRefresh();
            }
        };
        // Only the "updateMyFindVehicles" action is matched.
        IntentFilter filterIntent = new IntentFilter();
        filterIntent.addAction("updateMyFindVehicles");
        mContext.registerReceiver(broadcastReceiver, filterIntent);

        // Runs after the receiver is registered, and ends by calling onRefresh to load the first
        // page.
        initView();
    }

    private void initView() {

        // A pull-down gesture now calls onRefresh on this fragment.
        layoutSwiperefresh.setOnRefreshListener(this);

        mDataAdapter = new DataAdapter(mContext);
        lurecylerview.setLayoutManager(new LinearLayoutManager(mContext));
        // The wrapper adds the footer used for the loading, all-loaded and retry states, and it
        // receives the item clicks; the plain DataAdapter holds the data.
        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(mDataAdapter);
        lurecylerview.setAdapter(mLuRecyclerViewAdapter);
        lurecylerview.setHasFixedSize(true);

        // 加载更多
        lurecylerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // For example, with total_record 23, two pages of 10 leave mCurrentCounter at 20,
                // so page 3 is requested; once it reaches 23 the footer is switched to "no more".
                if(mCurrentCounter < TOTAL_COUNTER){
                    loadData();
                }else{
                    lurecylerview.setNoMore(true);
                }
            }
        });

        // 重新加载
        lurecylerview.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                // Retries page m_PageNo, which has not advanced since the failed load.
                loadData();
            }
        });
        // The footer colours and the three hint strings cover the loading, all-loaded and
        // network-error-retry states, in that order.
        lurecylerview.setFooterViewColor(R.color.colorAccent, R.color.text_color_gray2, R.color.background_gray);
        lurecylerview.setFooterViewHint("加载中...", "已加载全部", "网络不给力，点击重试");

        mLuRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The click position is used directly as an index into DataAdapter's list.
                FindVehiclesItem item = mDataAdapter.getDataList().get(position);

                if(item != null){

                    Class clazz;

                    // The request's is_prepayment flag picks the screen:
                    // FindVehicleDetailActivity2 for plain requests and MyQuotationVehicleActivity
                    // for prepaid ones; both receive the id as "find_id".
                    if(!item.isIs_prepayment()) {
                        clazz = FindVehicleDetailActivity2.class;
                    }else{
                        clazz = MyQuotationVehicleActivity.class;
                    }

                    Intent intent = new Intent(mContext, clazz);
                    intent.putExtra("find_id", item.getId());

                    startActivity(intent);
                }
            }
        });

        //第一次进行刷新时，显示出刷新的进度条，并且开始请求网络数据
        onRefresh();
    }

    /**
     * Called only with a non-empty parsed page. It advances m_PageNo only here, so the next load
     * asks for the following page.
     */
    private void addItems(List<FindVehiclesItem> list) {

        m_PageNo++;

        mDataAdapter.addAll(list);
        mCurrentCounter += list.size();

        // Ends the list's refreshing or loading-more state, passing 10 to LuRecyclerView.
        lurecylerview.refreshComplete(10);
    }

    @Override
    public void onRefresh(){

        // The counters are reset and the adapter cleared before the request, so page 1 is not
        // appended after stale rows.
        m_PageNo = 1;

        mCurrentCounter = 0;

        // Both indicators are set: the swipe layout's spinner and the list's own refresh header.
        layoutSwiperefresh.setRefreshing(true);
        lurecylerview.setRefreshing(true);

        mDataAdapter.clear();

        loadData();
    }

    /**
     * GETs page m_PageNo. Code 0 with a non-empty find_vehicles array appends the items, and an
     * empty or missing array marks the end of the list. A non-zero Code, a parse exception or a
     * network error shows the retry state. A null body does nothing beyond stopping the spinner.
     */
    private void loadData(){

        VolleyManager.newInstance().GsonGetRequest(TAG, "https://client.app.example/ucenter/find_vehicle?page_index=" + m_PageNo, JSONObject.class,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {

                        // The view has been destroyed and unbound, so no view may be touched.
                        if (layoutSwiperefresh == null) {
                            return;
                        }

                        if(layoutSwiperefresh.isRefreshing()){
                            layoutSwiperefresh.setRefreshing(false);
                        }

                        if (jsonObject != null) {

                            try {

                                // getInteger returns an Integer; if "Code" is missing, unboxing it
                                // throws, and the catch below turns that into a load error.
                                int code = jsonObject.getInteger("Code");

                                if (code == 0) {

                                    JSONObject data = jsonObject.getJSONObject("Data");

                                    JSONObject paging = data.getJSONObject("paging");

                                    // Updated on every successful page, so the load-more check
                                    // uses the latest server total.
                                    if (paging != null) {
                                        TOTAL_COUNTER = paging.getInteger("total_record");
                                    }

                                    JSONArray find_vehicles = data.getJSONArray("find_vehicles");

                                    // A missing or empty array means no more pages, so the footer
                                    // switches to "no more" without advancing the page.
                                    if (find_vehicles != null && find_vehicles.size() > 0) {

                                        // The array is serialised back to JSON text and parsed
                                        // again into typed FindVehiclesItem objects.
                                        List<FindVehiclesItem> list = JSONArray.parseArray(find_vehicles.toJSONString(), FindVehiclesItem.class);

                                        if (list != null && list.size() > 0) {
                                            addItems(list);
                                        }
                                    } else {
                                        lurecylerview.setNoMore(true);
                                    }
                                } else {
                                    // Any non-zero Code is treated as a failed load.
                                    showLoadError();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                showLoadError();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        if (layoutSwiperefresh == null) {
                            return;
                        }

                        if(layoutSwiperefresh.isRefreshing()){
                            layoutSwiperefresh.setRefreshing(false);
                        }

                        // A network error shows the retry footer, which reloads the same page.
                        showLoadError();
                    }
                });
    }

    /**
     * Ends the loading state and installs the same reload listener as initView again, so a retry
     * fetches m_PageNo, which addItems has not advanced.
     */
    private void showLoadError() {
        lurecylerview.refreshComplete(10);
        lurecylerview.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                loadData();
            }
        });
    }

    /**
     * Confirmation before ending a request. Confirm dismisses the dialog and then calls endFind,
     * and any exception thrown while starting that request is only printed. Cancel only dismisses.
     */
    private void showEndDialog(final String find_id){

        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setMessage("提示\n确认要结束寻车？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                try {

                    endFind(find_id);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * POSTs to the request's /end endpoint. On Code 0 the whole list reloads from page 1.
     * Otherwise the server's Msg is shown, and a network error shows a message.
     */
    private void endFind(String find_id){

        HashMap<String,String> reqMap=new HashMap<>();
        reqMap.put("","");

        // The request id is placed in the URL path, so find_id must be the row's id as returned by
        // the list request.
        VolleyManager.newInstance().GsonPostRequest(TAG, reqMap, "https://client.app.example/ucenter/find_vehicle/" + find_id + "/end", JSONObject.class,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {

                        if (jsonObject != null) {

                            try {
                                int code = jsonObject.getInteger("Code");

                                if (code == 0) {

                                    // The list reloads only while the view is still bound; the
                                    // success toast is shown either way.
                                    if (layoutSwiperefresh != null) {
                                        onRefresh();
                                    }
                                    Toast.makeText(mContext, "已结束寻车", Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(mContext, jsonObject.getString("Msg"), Toast.LENGTH_SHORT).show();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(mContext, "网络错误，结束寻车失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Row adapter for the requests; mDataList comes from ListBaseAdapter, and each row inflates
     * layout_myfindvehilces_item.
     */
    private class DataAdapter extends ListBaseAdapter<FindVehiclesItem> {

        public DataAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_myfindvehilces_item;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {

            // The row's item is final so the click listeners below keep the request for this row.
            final FindVehiclesItem findVehiclesItem = mDataList.get(position);

            final RelativeLayout layout_downpayment = holder.getView(R.id.layout_downpayment);
            final TextView tv_downpayment = holder.getView(R.id.tv_downpayment);
            ImageView img_brand = holder.getView(R.id.img_brand);
            TextView tv_vehicletitle = holder.getView(R.id.tv_vehicletitle);
            final TextView tv_time = holder.getView(R.id.tv_time);
            TextView tv_remark = holder.getView(R.id.tv_remark);
            TextView tv_quotation_count = holder.getView(R.id.tv_quotation_count);
            ImageView img_quotations = holder.getView(R.id.img_quotations);
            TextView tv_end = holder.getView(R.id.tv_end);
            TextView tv_endstr = holder.getView(R.id.tv_endstr);

            //报价列表
            final LinearLayout layout_quotations = holder.getView(R.id.layout_quotations);
            NoScrollListView listview_quotations = holder.getView(R.id.listview_quotations);

            // A new QuickAdapter is built on every bind and fills this row's nested quotation
            // list; convert binds one quotation.
            final QuickAdapter<QuotationsItem> adapter = new QuickAdapter<QuotationsItem>(mContext, R.layout.layout_myfindvehicles_qutationsitem) {
                @Override
                protected void convert(BaseAdapterHelper helper, final QuotationsItem item) {

                    View view = helper.getView();

                    // The same string is shown in the row and reused in the chat message text.
                    final String quotation_price = mFormater2.format(item.getQuotation_price()/10000.0);

                    helper.setHeaderUrl(R.id.img_header, item.getAvatar_url())
                            .setText(R.id.tv_realname, item.getRealname())
                            .setText(R.id.tv_quotation_price, quotation_price)
                            .setText(R.id.tv_storeInfo, item.getCompany_short_name() + "-" + item.getCity_name())
                            .setText(R.id.tv_quotation_time, TimeUtils.formartTime(item.getLast_modified_date()));

                    ImageView img_phone = view.findViewById(R.id.img_phone);
                    img_phone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Calls only when the quotation has a non-empty mobile number;
                            // otherwise a toast says the number is empty.
                            if(item != null && !TextUtils.isEmpty(item.getMobile())) {
                                Utils.callPhone(mContext, item.getMobile());
                            }else{
                                Toast.makeText(mContext, "用户手机号为空", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    ImageView img_chat = view.findViewById(R.id.img_chat);
                    img_chat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if(findVehiclesItem != null){

                                // The IM account is "im" followed by the user id without hyphens,
                                // e.g. "ab-12" becomes "imab12". An empty id, or the current
                                // EMClient user's own account, gets the "not in the chat system"
                                // toast instead of opening a chat.
                                String userId = item.getUser_id().replace("-", "");
                                if (!TextUtils.isEmpty(userId)
                                        && !("im" + userId).equals(EMClient.getInstance().getCurrentUser())) {

                                    // This tests the quotation's own is_prepayment flag, not the
                                    // row's. Plain quotations open a chat pre-filled with
                                    // "[报价反馈]", the title and the price in 万.
                                    if(!item.isIs_prepayment()) {
                                        //发送文本消息
                                        UIHelper.intoChatFragment(mContext, "im" + userId, item.getRealname(), item.getAvatar_url(),
                                                item.getCompany_short_name() + "-" + item.getCity_name(), item.getMobile(), UIHelper.isApproved(item.getApproved_status_code()),
                                                "[报价反馈]" + findVehiclesItem.getVehicle_title() + " 报价" + quotation_price + "万");
                                    }else{
                                        //交易反馈
                                        String color_out = "";
                                        String color_out_id = "";
                                        String color_in = "";
                                        String color_in_id = "";
                                        // Newlines are removed and non-breaking spaces become
                                        // spaces. The loop is needed because one replace pass only
                                        // halves a run of spaces: three spaces become two, then
                                        // one.
                                        String vehicle_title = findVehiclesItem.getVehicle_title().replace("\n", "").replace("\u00A0", " ");
                                        while (vehicle_title.indexOf("  ") >= 0) {
                                            vehicle_title = vehicle_title.replace("  ", " ");
                                        }
                                        // When the request has no prepayment, the chat is not
                                        // opened and nothing is shown.
                                        Prepayment prepayment = findVehiclesItem.getPrepayment();
                                        if(prepayment != null) {

                                            String shangpaiCity = prepayment.getCity().getName();
                                            // The outside colour uses the preset colour's name and
                                            // getId(), or the custom text with an empty id when
                                            // is_custom_outside is set.
                                            if (!prepayment.isIs_custom_outside()) {
                                                color_out = prepayment.getOutside_color().getName();
                                                color_out_id = prepayment.getOutside_color().getId();
                                            } else {
                                                color_out = prepayment.getCustom_outside();
                                            }
                                            // The inside colour works the same way, but its id
                                            // comes from getCode().
                                            if (!prepayment.isIs_custom_inside()) {
                                                color_in = prepayment.getInside_color().getName();
                                                color_in_id = prepayment.getInside_color().getCode();
                                            } else {
                                                color_in = prepayment.getCustom_inside();
                                            }

                                            Intent intent = new Intent();
                                            // expired_date is in seconds, so it is scaled to
                                            // milliseconds before comparing with the clock; an
                                            // expired quotation sends an empty cardFindId.
                                            if (item.getExpired_date() * 1000L > System.currentTimeMillis()) {
                                                intent.putExtra("cardFindId", findVehiclesItem.getId());
                                            } else {
                                                intent.putExtra("cardFindId", "");
                                            }
                                            intent.putExtra("cardSellCity", shangpaiCity);
                                            intent.putExtra("cardVehicle", vehicle_title);
                                            intent.putExtra("cardVehicleColorOut", color_out);
                                            intent.putExtra("cardVehicleColorOutId", color_out_id);
                                            intent.putExtra("cardVehicleColorIn", color_in);
                                            intent.putExtra("cardVehicleColorInId", color_in_id);
                                            // The deposit and the quotation price are sent as raw
                                            // numbers turned into strings. Only the guide price is
                                            // formatted in units of ten thousand with two
                                            // decimals.
                                            intent.putExtra("cardDownPayment", "" + prepayment.getAmount());
                                            intent.putExtra("cardSellerImId", "im" + item.getUser_id().replace("-", ""));
                                            intent.putExtra("cardSellerUserId", item.getUser_id());
                                            intent.putExtra("cardVehicleId", findVehiclesItem.getVehicle_id());
                                            intent.putExtra("cardGuidePrice", mFormater.format(findVehiclesItem.getVehicle_price() / 10000.0));
                                            intent.putExtra("cardQuotationPrice", "" + item.getQuotation_price());

                                            // The Intent only carries the card extras for the
                                            // feedback chat and is passed to UIHelper rather than
                                            // started here.
                                            UIHelper.intoChatFragment_quotationfeedback(mContext, "im" + userId, item.getRealname(), item.getAvatar_url(),
                                                    item.getCompany_short_name() + "-" + item.getCity_name(), item.getMobile(), UIHelper.isApproved(item.getApproved_status_code()),
                                                    intent);
                                        }
                                    }

                                } else {
                                    Toast.makeText(mContext, "该用户不在聊天系统中", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                }
            };
            listview_quotations.setAdapter(adapter);
            // Tapping any quotation opens the same screen as tapping its row, chosen by the row's
            // is_prepayment flag.
            listview_quotations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if(findVehiclesItem != null){

                        Class clazz;

                        if(!findVehiclesItem.isIs_prepayment()) {
                            clazz = FindVehicleDetailActivity2.class;
                        }else{
                            clazz = MyQuotationVehicleActivity.class;
                        }

                        Intent intent = new Intent(mContext, clazz);
                        intent.putExtra("find_id", findVehiclesItem.getId());

                        startActivity(intent);
                    }
                }
            });

            // A null item leaves the row's text, icons and listeners as they were before this
            // bind.
            if(findVehiclesItem != null) {

                final Prepayment prepayment = findVehiclesItem.getPrepayment();

                // A plain request hides the deposit block, shows its creation time, and builds the
                // remark from the outside and inside colour names plus any free remark, e.g. "白/黑
                // 急要".
                if(!findVehiclesItem.isIs_prepayment()) {
                    layout_downpayment.setVisibility(View.GONE);
                    tv_time.setText(TimeUtils.formartTime(findVehiclesItem.getCreation_date()));
                    String remarks = findVehiclesItem.getOutside_color().getName() + "/" + findVehiclesItem.getInside_color().getName();
                    if (!TextUtils.isEmpty(findVehiclesItem.getRemark())) {
                        remarks += (" " + findVehiclesItem.getRemark());
                    }
                    tv_remark.setText(remarks);
                }else{
                    // A prepaid request shows the deposit in 元 and its payment time. The colour
                    // pair is built from preset names or custom text, followed by ", 卖" and the
                    // prepayment city.
                    layout_downpayment.setVisibility(View.VISIBLE);
                    if(prepayment != null) {
                        tv_downpayment.setText("预付定金 " + prepayment.getAmount() + "元");
                        tv_time.setText(TimeUtils.formartTime(prepayment.getPayment_date()));

                        StringBuffer sb_colors = new StringBuffer();
                        if(!prepayment.isIs_custom_outside()){
                            sb_colors.append(prepayment.getOutside_color().getName());
                        }else{
                            sb_colors.append(prepayment.getCustom_outside());
                        }
                        if(!prepayment.isIs_custom_inside()){
                            sb_colors.append("/");
                            sb_colors.append(prepayment.getInside_color().getName());
                        }else{
                            sb_colors.append("/");
                            sb_colors.append(prepayment.getCustom_inside());
                        }
                        tv_remark.setText(sb_colors.toString() + ", 卖" + prepayment.getCity().getName());
                    }
                }

                GlideUtil.setImg_Small(mContext, findVehiclesItem.getBrand_icon(), img_brand);
                // The two-decimal price then has its dot removed, e.g. 255000 gives "25.50" and
                // then "2550".
                String guidePrice = mFormater.format(findVehiclesItem.getVehicle_price()/10000.0).replace(".", "");

                String title = findVehiclesItem.getVehicle_title().replace("\n", "").replace("\u00A0", " ");
                while (title.indexOf("  ") >= 0) {
                    title = title.replace("  ", " ");
                }

                if(prepayment != null) {
                    // A custom title containing "#" is shown with each "#" turned into a space and
                    // no guide price; any other title gets the guide price appended.
                    if(prepayment.isIs_custom_title() && title.contains("#")){
                        tv_vehicletitle.setText(title.replace("#"," "));
                    }else {
                        tv_vehicletitle.setText(title + " " + guidePrice);
                    }
                }else{
                    tv_vehicletitle.setText(title + " " + guidePrice);
                }

                // An open request shows the end button; a finished one shows the ended text
                // instead.
                if(!findVehiclesItem.isIs_finished()) {
                    tv_end.setVisibility(View.VISIBLE);
                    tv_endstr.setVisibility(View.GONE);
                }else{
                    tv_end.setVisibility(View.GONE);
                    tv_endstr.setVisibility(View.VISIBLE);
                }

                tv_quotation_count.setText(findVehiclesItem.getQuotation_count() + "人");
                // The nested list is cleared before adding this row's quotations.
                adapter.clear();
                if (findVehiclesItem.getQuotations() != null && findVehiclesItem.getQuotations().size() > 0) {

                    img_quotations.setVisibility(View.VISIBLE);
                    adapter.addAll(findVehiclesItem.getQuotations());

                    // isShowQuotations lives on the item, so the expanded state survives view
                    // recycling and is applied again on each bind.
                    if (findVehiclesItem.isShowQuotations == false) {
                        layout_quotations.setVisibility(View.GONE);
                        img_quotations.setImageResource(R.drawable.arrow_yellow_circle);
                    } else {
                        layout_quotations.setVisibility(View.VISIBLE);
                        img_quotations.setImageResource(R.drawable.icon_yellow_down);
                    }

                } else {
                    img_quotations.setVisibility(View.GONE);
                }

                // Flips the item's flag and rebinds every row, which applies the new visibility
                // and arrow icon.
                img_quotations.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (findVehiclesItem.isShowQuotations == false) {
                            findVehiclesItem.isShowQuotations = true;
                        } else {
                            findVehiclesItem.isShowQuotations = false;
                        }

                        mDataAdapter.notifyDataSetChanged();
                    }
                });

                // Ending uses this row's id, captured when the row is bound.
                tv_end.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        showEndDialog(findVehiclesItem.getId());
                    }
                });
            }
        }
    }

    /**
     * unbind nulls the bound fields, which makes late Volley callbacks return early. The receiver
     * is removed here because each onActivityCreated registers a new one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();

        mContext.unregisterReceiver(broadcastReceiver);
    }

    /**
     * Assigned in onActivityCreated and unregistered in onDestroyView.
     */
    private BroadcastReceiver broadcastReceiver;
}
