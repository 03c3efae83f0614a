/*
 * Shows a paged list of price quotations for one vehicle taken from the launching intent, fetched
 * page by page from a remote endpoint through Volley and shown in a pull-to-refresh, load-more
 * list. onCreate reads the intent and calls initView, which wires the adapter, click and load-more
 * listeners and a footer, then calls onRefresh to reset paging, clear the list and request the
 * first page. Each successful page goes through addItems, which advances the page number and the
 * loaded-item count that load-more compares against the server's total. Failures store a message
 * in Msg and post it to the handler, which shows it as a warning. onPause cancels requests
 * carrying TAG and remembers whether a load was in flight, so onResume can issue it again.
 */
package com.ralmevio.koudai1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.hyphenate.chat.EMClient;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.adapter.ListBaseAdapter;
import com.ralmevio.koudai1.adapter.SuperViewHolder;
import com.ralmevio.koudai1.common.AppContext;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.ColorItem;
import com.ralmevio.koudai1.model.Quotation;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.model.VehicleItem;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.sneaker.Sneaker;
import com.ralmevio.koudai1.utils.TimeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 车源报价  activity
 *
 */
public class VehicleQuotationActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Also used as the Volley request tag, so onPause can cancel every request this screen
     * started.
     */
    public static final String TAG = "VehicleQuotationActivity";

    /**
     * Prints up to four decimals and drops trailing zeros, e.g. 24.5 prints as "24.5" and 12.3456
     * as "12.3456".
     */
    private DecimalFormat mFormater;
    /**
     * Always prints exactly two decimals, e.g. 15 prints as "15.00"; used only for the guide
     * price.
     */
    private DecimalFormat mFormater2;
    private String mSeriesId;
    private String mBrandId;
    private String mTitle;
    /**
     * Stays null when no user is logged in; TextUtils.equals in the adapter handles that null.
     */
    private String currentUserId;

    /**
     * Set just before handler.sendEmptyMessage(1) and read in handleMessage, so it must be
     * assigned before the message is posted.
     */
    private String Msg;

    /**
     * 车辆信息
     */
    private VehicleItem mVehicle;


    /**
     * Sent as page_index; starts at 1, is reset to 1 by onRefresh and only advances in addItems,
     * so a failed or empty page is requested again on retry.
     */
    private int m_PageNo = 1;
    /**
     * Overwritten with paging.total_record on every successful page; load-more stops once
     * mCurrentCounter reaches it.
     */
    private int TOTAL_COUNTER = 0;
    /**
     * Running sum of items appended since the last refresh.
     */
    private int mCurrentCounter = 0;
    /**
     * True from the start of a request until its response or error arrives; onPause copies it into
     * mReloadOnResume.
     */
    private boolean mLoading = false;
    private boolean mReloadOnResume = false;


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_nofindvehicles)
    LinearLayout layout_nofindvehicles;
    @BindView(R.id.layout_swiperefresh)
    SwipeRefreshLayout layout_swiperefresh;
    @BindView(R.id.lurecylerview)
    LuRecyclerView lurecylerview;

    private DataAdapter mDataAdapter = null;
    private LuRecyclerViewAdapter mLuRecyclerViewAdapter = null;

    private LinearLayout layout_footerview;
    private TextView tv_publish_findvehicles;
    @BindView(R.id.tv_vehiclesmanager)
    TextView tv_vehiclesmanager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehiclequotation);
        // Must run before tvTitle is used below, since the bound fields are null until then.
        ButterKnife.bind(this);

        mFormater = new DecimalFormat("#0.####");
        mFormater2 = new DecimalFormat("#0.00");

        // The user can be null, in which case currentUserId stays null.
        User user = AppContext.getInstance().getLoginUser();
        if (user != null) {
            currentUserId = user.getUser_id();
        }

        //车辆信息
        mVehicle = (VehicleItem) getIntent().getSerializableExtra("vehicle");
        // Brand and series ids are only forwarded to SpeedFindActivity from the footer button.
        mBrandId = getIntent().getStringExtra("brand_id");
        mSeriesId = getIntent().getStringExtra("series_id");

        mTitle = getIntent().getStringExtra("title");
        tvTitle.setText(mTitle);

        // initView ends by calling onRefresh, so the first page is requested as soon as the screen
        // is created.
        initView();
    }

    @OnClick({R.id.layout_back, R.id.tv_vehiclesmanager, R.id.layout_header_right2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_vehiclesmanager: {
                // Opens KoudaiServerActivity without any extras.
                Intent intent_linkserver = new Intent(VehicleQuotationActivity.this, KoudaiServerActivity.class);
                startActivity(intent_linkserver);
            }
            break;
            default:
                break;
        }
    }


    private void initView() {

        // Looks up the same ids ButterKnife already bound, giving the same views.
        layout_swiperefresh = (SwipeRefreshLayout) findViewById(R.id.layout_swiperefresh);
        lurecylerview = (LuRecyclerView) findViewById(R.id.lurecylerview);
        // 设置下拉刷新开始
        layout_swiperefresh.setOnRefreshListener(this);

        // 初始化界面 适配器
        mDataAdapter = new VehicleQuotationActivity.DataAdapter(this);
        lurecylerview.setLayoutManager(new LinearLayoutManager(this));
        // The wrapper adds the loading footer and the custom footer around DataAdapter's rows.
        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(mDataAdapter);
        lurecylerview.setAdapter(mLuRecyclerViewAdapter);
        lurecylerview.setHasFixedSize(true);

        mLuRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The click position is used directly as an index into the data adapter's list.
                Quotation item = mDataAdapter.getDataList().get(position);
                if (item != null) {
                    Intent intent = new Intent(VehicleQuotationActivity.this, VehicleResourceDetailActivity.class);
                    intent.putExtra("quotation", item);
                    intent.putExtra("title", mTitle);
                    // Vehicle id, title and guide price are only added when a vehicle was passed
                    // in; the quotation and title are always sent.
                    if (mVehicle != null) {
                        intent.putExtra("vehicle_id", mVehicle.getId());
                        intent.putExtra("vehicle_title", mVehicle.getTitle());
                        intent.putExtra("vehicle_guideprice", mVehicle.getPrice());
                    }
                    startActivity(intent);
                }
            }
        });

        lurecylerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with a total of 25 and 20 items loaded, the next page is requested;
                // once 25 are loaded, the list is marked as having no more.
                if (mCurrentCounter < TOTAL_COUNTER) {
                    loadData();
                } else {
                    lurecylerview.setNoMore(true);
                }
            }
        });

        // Retries with the current m_PageNo, which did not advance on failure.
        lurecylerview.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                loadData();
            }
        });

//设置底部加载颜色
        lurecylerview.setFooterViewColor(R.color.colorAccent, R.color.text_color_gray2, R.color.background_gray);
//设置底部加载文字提示
        lurecylerview.setFooterViewHint("加载中...", "已加载全部", "网络不给力，点击重试");


        //添加底部视图
        layout_footerview = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_vehiclequotation_footerview, null);
        // The footer holding the publish button sits below all quotation rows.
        mLuRecyclerViewAdapter.addFooterView(layout_footerview);

        tv_publish_findvehicles = (TextView) layout_footerview.findViewById(R.id.tv_publish_findvehicles);
        tv_publish_findvehicles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the brand, series and vehicle from this screen's intent on to
                // SpeedFindActivity.
                Intent intent_speedfind = new Intent(VehicleQuotationActivity.this, SpeedFindActivity.class);
                intent_speedfind.putExtra("brand_id", mBrandId);
                intent_speedfind.putExtra("series_id", mSeriesId);
                intent_speedfind.putExtra("vehicle", mVehicle);
                startActivity(intent_speedfind);
            }
        });
        onRefresh();
    }

    /**
     * Binds one Quotation to a row, formatting the prices, discount, colours, status codes, poster
     * info and a chat button.
     */
    private class DataAdapter extends ListBaseAdapter<Quotation> {
        public DataAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_vehiclequotation_item;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            final Quotation item = mDataList.get(position);

            TextView tv_vehicletitle = holder.getView(R.id.tv_vehicletitle);
            TextView tv_price = holder.getView(R.id.tv_price);
            TextView tv_guideprice = holder.getView(R.id.tv_guideprice);
            TextView tv_colors = holder.getView(R.id.tv_colors);
            TextView tv_status = holder.getView(R.id.tv_status);
            TextView tv_userinfo = holder.getView(R.id.tv_userinfo);
            TextView tv_time = holder.getView(R.id.tv_time);

            ImageView img_chat = holder.getView(R.id.img_chat);
            View view_chatline = holder.getView(R.id.view_chatline);
            // A null item leaves the recycled row's views showing whatever they held before.
            if (item != null) {

                if (mVehicle != null) {
                    String title = mVehicle.getTitle();
                    try {
                        // Drops everything up to and including the first space, e.g. "Brand Model
                        // X" becomes "Model X"; without a space, indexOf gives -1, so the whole
                        // title is shown, and a null title throws and is swallowed, leaving the
                        // view unchanged.
                        tv_vehicletitle.setText(title.substring(title.indexOf(" ") + 1, title.length()));
                    } catch (Exception e) {
                    }
                    // The price is divided by 10,000 and shown in units of 万, e.g. 259800 gives
                    // "指导价：25.98万".
                    String guidePriceStr = "指导价：" + mFormater2.format(mVehicle.getPrice() / 10000.0) + "万";
                    String discountStr = "";
                    // A non-zero point is shown as a percentage, e.g. 0.035 gives "/下3.5点" and
                    // -0.035 gives "/上3.5点"; any non-zero amount then follows after a space.
                    if (0 != item.getDiscount_point()) {
                        String str_point = mFormater.format(item.getDiscount_point() * 100);
                        if (item.getDiscount_point() > 0) {
                            discountStr = discountStr + "/下" + str_point + "点";
                        } else {
                            discountStr = discountStr + "/上" + str_point.replace("-", "") + "点";
                        }
                        // Positive amounts read as 优惠 and negative ones as 加价 with the minus sign
                        // stripped, e.g. -2000 gives " 加价2000元".
                        if (item.getDiscount_amount() != 0) {
                            if (item.getDiscount_amount() > 0) {
                                discountStr = discountStr + " 优惠" + item.getDiscount_amount() + "元";
                            } else {
                                discountStr = discountStr + " 加价" + String.valueOf(item.getDiscount_amount()).replace("-", "") + "元";
                            }
                        }

                    } else {
                        // Without a point, the amount gets the leading "/" instead, e.g.
                        // "/优惠3000元".
                        if (item.getDiscount_amount() != 0) {
                            if (item.getDiscount_amount() > 0) {
                                discountStr = discountStr + "/优惠" + item.getDiscount_amount() + "元";
                            } else {
                                discountStr = discountStr + "/加价" + String.valueOf(item.getDiscount_amount()).replace("-", "") + "元";
                            }
                        } else {
                            // Both point and amount are zero.
                            discountStr = discountStr + "/平价";
                        }
                    }

                    // The guide price and discount are only written when a vehicle was passed in;
                    // otherwise the row keeps its previous text.
                    tv_guideprice.setText(guidePriceStr + discountStr);
                }

                // Quotation in units of 万 with up to four decimals, e.g. 245000 gives "24.5万";
                // also reused in the chat message below.
                String quotationPrice = mFormater.format(item.getQuotation() / 10000.0) + "万";
                tv_price.setText(quotationPrice);

                //车型颜色
                List<ColorItem> colors_out = item.getOut_colors();
                // Joins colour names with "、" and adds no trailing separator, e.g. [白, 黑] gives
                // "白、黑".
                StringBuffer sb_out = new StringBuffer();
                if (colors_out != null && colors_out.size() > 0) {
                    int size = colors_out.size();
                    for (int i = 0; i < size; i++) {
                        ColorItem colorItem = colors_out.get(i);
                        if (i != size - 1) {
                            sb_out.append(colorItem.getName());
                            sb_out.append("、");
                        } else {
                            sb_out.append(colorItem.getName());
                        }
                    }
                }

                List<ColorItem> colors_in = item.getInteriors();

                // Interior colours are joined the same way as the exterior ones.
                StringBuffer sb_in = new StringBuffer();
                if (colors_in != null && colors_in.size() > 0) {
                    int size = colors_in.size();
                    for (int i = 0; i < size; i++) {
                        ColorItem colorItem = colors_in.get(i);
                        if (i != size - 1) {
                            sb_in.append(colorItem.getName());
                            sb_in.append("、");
                        } else {
                            sb_in.append(colorItem.getName());
                        }
                    }
                }

                // Exterior and interior are joined with "/". If both are empty, tv_colors is
                // cleared.
                if (!TextUtils.isEmpty(sb_out.toString())) {
                    // Example: exterior "白" and interior "黑" gives "白/黑".
                    String colorsStr = sb_out.toString();
                    if (!TextUtils.isEmpty(sb_in.toString())) {
                        colorsStr = colorsStr + "/" + sb_in.toString();
                    }
                    tv_colors.setText(colorsStr);
                } else {
                    // With no exterior colours, only the interior text is shown.
                    tv_colors.setText(sb_in.toString());
                }

                //车况
                List<String> list_vehicleinfos = new ArrayList<>();
                // Each of the three fields below falls back to "不限" when its code is empty or not
                // one of the listed values.
                String vehicleStatus = "不限";
                //车况 xianche: 现车 zaitu:在途  qihuo:期货
                String vehicle_status_code = item.getVehicle_status_code();
                if (!TextUtils.isEmpty(vehicle_status_code)) {
                    if ("xianche".equals(vehicle_status_code)) {
                        vehicleStatus = "现车";
                    } else if ("zaitu".equals(vehicle_status_code)) {
                        vehicleStatus = "在途";
                    } else if ("qihuo".equals(vehicle_status_code)) {
                        vehicleStatus = "期货";
                    }
                }
                // Order is fixed: vehicle status, formality status, bill type.
                list_vehicleinfos.add(vehicleStatus);

                //手续信息  shouxushouji:手续后寄   shouxusuiche:手续随车
                String formalityStatus = "不限";
                String formality_status_code = item.getFormality_status_code();
                if (!TextUtils.isEmpty(formality_status_code)) {
                    if ("shouxushouji".equals(formality_status_code)) {
                        formalityStatus = "手续后寄";
                    } else if ("shouxusuiche".equals(formality_status_code)) {
                        formalityStatus = "手续随车";
                    }
                }
                list_vehicleinfos.add(formalityStatus);


                //票据  wupiao:"无票" pupiao:"普票"  zengzhi:"增值"
                String billType = "不限";
                String bill_type_code = item.getBill_type_code();
                if (!TextUtils.isEmpty(bill_type_code)) {
                    if ("wupiao".equals(bill_type_code)) {
                        billType = "无票";
                    } else if ("pupiao".equals(bill_type_code)) {
                        billType = "普票";
                    } else if ("zengzhi".equals(bill_type_code)) {
                        billType = "增值";
                    }
                }
                list_vehicleinfos.add(billType);

                // The three entries are joined with "|", e.g. "现车|手续随车|增值".
                int listSize = list_vehicleinfos.size();
                if (listSize > 0) {
                    StringBuffer sb_vehicleinfos = new StringBuffer();
                    for (int i = 0; i < listSize; i++) {
                        if (i != listSize - 1) {
                            sb_vehicleinfos.append(list_vehicleinfos.get(i));
                            sb_vehicleinfos.append("|");
                        } else {
                            sb_vehicleinfos.append(list_vehicleinfos.get(i));
                        }
                    }

                    tv_status.setText(sb_vehicleinfos.toString());
                }

                //姓名／地区／公司
                tv_userinfo.setText(item.getRealname() + " " + item.getCompany_city_name() + " " + item.getCompany_short_name());

                // Last-modified date is formatted by TimeUtils.formartTime.
                tv_time.setText(TimeUtils.formartTime(item.getLast_modified_date()));


                // The chat icon and its divider are hidden on quotations posted by the logged-in
                // user; with no login, currentUserId is null and they show for any item with a
                // user id.
                if (!TextUtils.equals(currentUserId, item.getUser_id())) {
                    img_chat.setVisibility(View.VISIBLE);
                    view_chatline.setVisibility(View.VISIBLE);
                } else {
                    img_chat.setVisibility(View.GONE);
                    view_chatline.setVisibility(View.GONE);
                }

                // The listener is set on every bind, so it always refers to the item currently
                // bound to this row.
                img_chat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chat account id is "im" plus the user id with dashes removed, e.g.
                        // "ab-12" becomes "imab12"; no chat opens for an empty id or the current
                        // chat user.
                        String userId = item.getUser_id().replace("-", "");
                        if (!TextUtils.isEmpty(userId) && !("im" + userId).equals(EMClient.getInstance().getCurrentUser())) {
                            // The prefilled message carries the vehicle title and this row's
                            // quotation price.
                            UIHelper.intoChatFragment(VehicleQuotationActivity.this, "im" + userId, item.getRealname(),
                                    item.getAvatar_url(),
                                    item.getCompany_short_name() + "-" + item.getCompany_city_name(),
                                    item.getMobile(), item.isIs_approved(),
                                    "[车源反馈]" + mVehicle.getTitle() + " 报价" + quotationPrice);
                        }
                    }
                });
            }
        }
    }

    /**
     * Must only be called with a successful page: it advances the page number, appends the items,
     * adds their count to mCurrentCounter and passes 10 to refreshComplete to end the loading
     * state.
     */
    private void addItems(List<Quotation> list) {
        m_PageNo++;
        mDataAdapter.addAll(list);
        mCurrentCounter += list.size();
        lurecylerview.refreshComplete(10);
    }

    /**
     * Requests the page in m_PageNo; onRefresh, load-more, network-error retry and onResume all
     * call this.
     */
    private void loadData() {

        mLoading = true;
        // The vehicle id and page index go into the URL, and the TAG lets onPause cancel the
        // request.
        VolleyManager.newInstance().GsonGetRequest(TAG, "https://api.vendor.example"
                + "/ucenter/vehicles/" + mVehicle.getId() + "/quotations?page_index=" + m_PageNo,
                JSONObject.class, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // Clears the flag first, so a pause after this point does not reload.
                        mLoading = false;
                        if (layout_swiperefresh.isRefreshing()) {
                            layout_swiperefresh.setRefreshing(false);
                        }
                        if (jsonObject != null) {
                            try {
                                // Code 0 means success; any other code shows the server's Msg as a
                                // warning.
                                int code = jsonObject.getInteger("Code");
                                if (code == 0) {
                                    JSONObject data = jsonObject.getJSONObject("Data");
                                    if (data != null) {
                                        JSONObject paging = data.getJSONObject("paging");
                                        if (paging != null) {
                                            // Updated on every page, so load-more always compares
                                            // against the latest total.
                                            TOTAL_COUNTER = paging.getInteger("total_record");
                                        }

                                        //车源报价对象
                                        JSONArray quotations = data.getJSONArray("quotations");
                                        // An empty or missing quotations array, on any page, hides
                                        // the refresh layout and shows the no-results layout
                                        // instead.
                                        if (quotations != null && quotations.size() > 0) {
                                            List<Quotation> list = JSONArray.parseArray(quotations.toJSONString(), Quotation.class);
                                            if (list != null && list.size() > 0) {
                                                addItems(list);
                                            }
                                        } else {
                                            //没有匹配内容
                                            layout_swiperefresh.setVisibility(View.GONE);
                                            layout_nofindvehicles.setVisibility(View.VISIBLE);

                                        }

                                    }
                                } else {
                                    // Ends the list's loading state so another load can start.
                                    lurecylerview.refreshComplete(10);
                                    Msg = jsonObject.getString("Msg");
                                    handler.sendEmptyMessage(1);
                                }
                            } catch (Exception e) {
                                // Parse errors end the loading state without showing a message.
                                e.printStackTrace();
                                lurecylerview.refreshComplete(10);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        mLoading = false;
                        if (layout_swiperefresh.isRefreshing()) {
                            layout_swiperefresh.setRefreshing(false);
                        }
                        lurecylerview.refreshComplete(10);
                        // Registers the same retry behaviour as initView, calling loadData with
                        // the unchanged page number.
                        lurecylerview.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                            @Override
                            public void reload() {
                                loadData();
                            }
                        });
                        // A network error always shows the generic no-connection text, whatever
                        // the cause.
                        Msg = getResources().getString(R.string.no_network_connection_toast);
                        handler.sendEmptyMessage(1);
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling drops the pending response, so mLoading would stay true; saving it here lets
        // onResume request the same page again.
        mReloadOnResume = mLoading;
        // Cancels every request started with this screen's TAG.
        VolleyManager.newInstance().cancel(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before reloading so a later resume does not request the page a second time.
        if (mReloadOnResume) {
            mReloadOnResume = false;
            loadData();
        }
    }

    @Override
    public void onRefresh() {
        // Paging and the counter are reset before the list is cleared, so the next response starts
        // again from page 1.
        m_PageNo = 1;
        mCurrentCounter = 0;
        layout_swiperefresh.setRefreshing(true);
        lurecylerview.setRefreshing(true);
        mDataAdapter.clear();
        loadData();
    }


    /**
     * A Handler created without arguments uses the thread that constructs the activity, so the
     * warning is shown on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1 shows the current Msg as a warning without an icon.
                case 1:
                    Sneaker.with(VehicleQuotationActivity.this)
                            .setMessage(Msg)
                            .sneakWarningNoIcon();
                    break;
            }
        }
    };
}
