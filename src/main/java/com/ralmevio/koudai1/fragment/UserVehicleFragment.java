/*
 * Shows one user's vehicle quotations as a paged list with pull-to-refresh and load-more.
 * onRefresh resets the page number, the item counter and the list, and bumps a load sequence
 * number. It then calls loadData, whose Volley callbacks ignore responses from an older sequence,
 * parse the JSON envelope and append items through addItems, which advances the page. Each
 * successful response also reports the server's total to the hosting activity as a title. Tapping
 * a row copies the item, plus the last viewed user's profile, into a Quotation and opens the
 * detail screen.
 */
package com.ralmevio.koudai1.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.activity.PersonalHomepageActivity;
import com.ralmevio.koudai1.activity.VehicleResourceDetailActivity;
import com.ralmevio.koudai1.adapter.ListBaseAdapter;
import com.ralmevio.koudai1.adapter.SuperViewHolder;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.ColorItem;
import com.ralmevio.koudai1.model.CustomModel;
import com.ralmevio.koudai1.model.Quotation;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.model.VehicleResourceItem;
import com.ralmevio.koudai1.utils.TimeUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 我的车源
 */

public class UserVehicleFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Used as the Volley request tag, so onDestroy can cancel the requests this fragment queued
     * under it.
     */
    public static final String TAG="UserVehicleFragment";
    /**
     * Read from the arguments in onCreate and inserted into the request path, so the fragment must
     * be created through newInstance.
     */
    private String mUserId;

    @BindView(R.id.layout_swiperefresh)
    SwipeRefreshLayout layout_swiperefresh;
    @BindView(R.id.lurecylerview)
    LuRecyclerView lurecylerview;

    private Context mContext;
    /**
     * Page index that the next loadData call requests. It starts at 1, only addItems advances it
     * (after a non-empty page), and onRefresh resets it.
     */
    private int m_PageNo = 1;
    /**
     * Server-side total from the most recent successful response. Load-more stops once
     * mCurrentCounter reaches it.
     */
    private int TOTAL_COUNTER = 0;
    /**
     * Passed to refreshComplete each time a load finishes, so the footer leaves its loading state.
     */
    private static final int REQUEST_COUNT = 10;
    /**
     * Number of items appended since the last refresh. It is compared with TOTAL_COUNTER to decide
     * whether more pages exist.
     */
    private int mCurrentCounter = 0;
    /**
     * Generation counter raised by each refresh. Every request captures its value, so replies from
     * before the latest refresh can be recognised and dropped.
     */
    private int mLoadSeq;
    private Unbinder unbinder;
    private DataAdapter mDataAdapter=null;
    private LuRecyclerViewAdapter mLuRecyclerViewAdapter = null;
    /**
     * Always shows two decimals, e.g. 23.5 becomes "23.50".
     */
    private DecimalFormat mFormater;
    /**
     * Shows up to four decimals and drops trailing zeros, e.g. 22.8 stays "22.8" and 5.0 becomes
     * "5".
     */
    private DecimalFormat mFormater2;

    private OnUserVehicleUpdateTitleListener mOnUserVehicleUpdateTitleListener;

    /**
     * Lets the hosting activity show the total, in the form "车源(N)", whenever a page arrives.
     */
    public interface OnUserVehicleUpdateTitleListener{
        public void onUpdateUserVehicleTitle(String title);
    }

    /**
     * Keeps the user id in the fragment arguments, which the framework restores when it recreates
     * the fragment.
     */
    public static UserVehicleFragment newInstance(String user_id) {
        UserVehicleFragment userVehicleFragment = new UserVehicleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id",user_id);
        userVehicleFragment.setArguments(bundle);
        return userVehicleFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null unless the fragment was built by newInstance.
        mUserId=getArguments().getString("user_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_uservehicle, container, false);
        unbinder= ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The listener is stored only when the activity implements the interface; otherwise the title
     * updates are skipped.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity instanceof OnUserVehicleUpdateTitleListener){
            mOnUserVehicleUpdateTitleListener = (OnUserVehicleUpdateTitleListener) activity;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mContext must be set before initView, because the adapter, layout manager and divider
        // are all built from it.
        mContext=getActivity();
        mFormater = new DecimalFormat("#0.00");
        mFormater2= new DecimalFormat("#0.####");
        // Runs after onCreateView, so the bound views already exist. initView ends by starting the
        // first refresh.
        initView();
    }

    private void initView(){
        layout_swiperefresh.setOnRefreshListener(this);
        //在订阅Adapter之前设置LayoutManager，可以直接显示loading view
        //RecyclerView默认一行显示一个Item
        mDataAdapter=new DataAdapter(mContext);
        lurecylerview.setLayoutManager(new LinearLayoutManager(mContext));
        // The wrapper adds the loading footer around DataAdapter. Click positions therefore index
        // the data list directly.
        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(mDataAdapter);
        lurecylerview.setAdapter(mLuRecyclerViewAdapter);
        //添加自定义分割线
        LuDividerDecoration divider = new LuDividerDecoration.Builder(mContext, mLuRecyclerViewAdapter)
                .setHeight(R.dimen.space_10)
                .setColorResource(R.color.background_gray)
                .build();
        lurecylerview.setHasFixedSize(true);
        lurecylerview.addItemDecoration(divider);
        mLuRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Looks up the item by the clicked position in the wrapped adapter's list.
                VehicleResourceItem vi=mDataAdapter.getDataList().get(position);
                if(vi!=null){
                    // Owner fields come from the last user shown on the personal homepage. When
                    // that is null, the quotation carries only the item's own fields.
                    User user=PersonalHomepageActivity.getLastUser();
                    Intent intent = new Intent(mContext, VehicleResourceDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Quotation quotation = new Quotation();
                    if(user!=null) {
                        quotation.setUser_id(user.getUser_id());
                        quotation.setAvatar_url(user.getAvatar());
                        quotation.setRealname(user.getRealname());
                        quotation.setCompany_short_name(user.getCompany_short_name());
                        quotation.setCompany_city_name(user.getCity_name());
                        quotation.setMobile(user.getMobile());
                    }
                    quotation.setId(vi.getQuotation_id());
                    quotation.setQuotation(vi.getQuotation());
                    quotation.setInteriors(vi.getInteriors());
                    quotation.setOut_colors(vi.getOut_colors());
                    quotation.setLast_modified_date(vi.getLast_modified_date());

                    quotation.setDiscount_point(vi.getDiscount_point());
                    quotation.setDiscount_amount(vi.getDiscount_amount());
                    quotation.setRemark(vi.getRemark());

                    // Each status entry's type decides which code field it fills, and types not
                    // listed are ignored. If two entries share a type, the later code wins, e.g.
                    // two "bill_type" entries leave the second one's code.
                    List<CustomModel> list_status = vi.getStatus();
                    if(list_status!=null&&list_status.size()>0){
                        int size = list_status.size();
                        for (int i = 0; i < size; i++) {
                            CustomModel customModel=list_status.get(i);
                            String type = customModel.getType();
                            String code = customModel.getCode();
                            if("vehicle_status".equals(type)){
                                quotation.setVehicle_status_code(code);
                            } else if("formality_status".equals(type)){
                                quotation.setFormality_status_code(code);
                            } else if("bill_type".equals(type)){
                                quotation.setBill_type_code(code);
                            }
                        }

                    }
                    intent.putExtra("quotation",quotation);
                    intent.putExtra("title",vi.getSeries_name());

                    intent.putExtra("vehicle_id",vi.getVehicle_id());
                    intent.putExtra("vehicle_title",vi.getTitle());
                    intent.putExtra("vehicle_guideprice",vi.getPrice());
                    startActivity(intent);
                }
            }
        });
        lurecylerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with a total of 25, after two pages of 10 the counter is 20 < 25, so
                // page 3 loads. Once 25 items have been added, the footer switches to "no more".
                if(mCurrentCounter < TOTAL_COUNTER) {
                    loadData();
                } else{
                    //the end
                    lurecylerview.setNoMore(true);
                }
            }
        });
        // The footer calls reload when the user taps it after a failure. It retries the page
        // m_PageNo points to.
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
        //这里模拟第一次进入的刷新动作
        onRefresh();
    }

    /**
     * Only called with a non-empty list, so the page number advances only when the server actually
     * returned rows.
     */
    private void addItems(List<VehicleResourceItem> list) {
        mDataAdapter.addAll(list);
        mCurrentCounter+=list.size();
        m_PageNo++;
        // Ends the footer's loading state for this page; the response handler skips its own
        // refreshComplete call in this case.
        lurecylerview.refreshComplete(REQUEST_COUNT);
    }

    private void loadData(){
        // Captures the generation current at request time, so the callbacks can tell whether a
        // refresh has happened since.
        final int seq = mLoadSeq;
        // The URL is built when the call is made, so it uses the user id and page number current
        // at that moment.
        String requestUrlByPageIndex="https://client.carsource.example/ucenter/users/"+mUserId+"/quotations?page_index="+m_PageNo+"&is_sell=true";
        VolleyManager.newInstance().GsonGetRequest(
                TAG,
                requestUrlByPageIndex,
                JSONObject.class,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // Example: page 2 is in flight with seq 1 when the user pulls to refresh,
                        // which raises mLoadSeq to 2. The old reply then returns here and never
                        // reaches the freshly cleared list.
                        if (seq != mLoadSeq) return;
                        if(layout_swiperefresh.isRefreshing()){
                            layout_swiperefresh.setRefreshing(false);
                        }
                        // Used below to detect that nothing was appended.
                        int counterBefore = mCurrentCounter;
                        if(jsonObject != null){
                            try {
                                // A missing "Code" or "total_record" unboxes a null Integer and
                                // throws. The catch block logs this, and the list is left
                                // unchanged.
                                int code=jsonObject.getInteger("Code");
                                if(code==0){
                                    JSONObject dataObject=jsonObject.getJSONObject("Data");
                                    // Overwritten on every page, so the load-more limit follows
                                    // the server's latest total.
                                    TOTAL_COUNTER=dataObject.getInteger("total_record");
                                    if(mOnUserVehicleUpdateTitleListener!=null){
                                        mOnUserVehicleUpdateTitleListener.onUpdateUserVehicleTitle("车源("+TOTAL_COUNTER+")");
                                    }
                                    JSONArray jsonArray = dataObject.getJSONArray("quotations");
                                    if(jsonArray!=null&&jsonArray.size()>0){
                                        // Re-serialises the array so fastjson can map each element
                                        // to VehicleResourceItem.
                                        List<VehicleResourceItem> list =JSONArray.parseArray(jsonArray.toJSONString(), VehicleResourceItem.class);
                                        if(list!=null&&list.size()>0){
                                            addItems(list);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Covers a null body, a non-zero Code, an empty page and a parse failure.
                        // The footer still has to stop loading, and addItems already called
                        // refreshComplete when rows were added, so it is called here only when
                        // none were.
                        if(mCurrentCounter == counterBefore){
                            lurecylerview.refreshComplete(REQUEST_COUNT);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Failures from before the latest refresh are ignored in the same way as
                        // stale successes.
                        if (seq != mLoadSeq) return;
                        if(layout_swiperefresh.isRefreshing()){
                            layout_swiperefresh.setRefreshing(false);
                        }
                        // After any failed request the footer offers a retry that requests the
                        // same page again, since m_PageNo was not advanced.
                        lurecylerview.refreshComplete(REQUEST_COUNT);
                        // Replaces the reload listener with an equivalent one that calls loadData
                        // again for the same page.
                        lurecylerview.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                            @Override
                            public void reload() {
                                loadData();
                            }
                        });
                    }
                }
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending responses so their callbacks do not run against this fragment once its
        // views are unbound.
        VolleyManager.newInstance().cancel(TAG);
        // Unbinding nulls the view fields, which is why pending requests are cancelled first.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // Resets paging state before the first page is requested again. TOTAL_COUNTER is left
        // alone until the next response overwrites it.
        m_PageNo = 1;
        // Raised before clearing, so any reply still in flight for the old list is discarded by
        // the seq check.
        mLoadSeq++;
        mCurrentCounter = 0;
        // Shows both the swipe indicator and the list's own refresh state. The response and error
        // callbacks turn the swipe indicator off.
        layout_swiperefresh.setRefreshing(true);
        lurecylerview.setRefreshing(true);
        mDataAdapter.clear();
        loadData();
    }

    /**
     * Binds each VehicleResourceItem into the row layout, using the fragment's formatters.
     */
    private class DataAdapter extends ListBaseAdapter<VehicleResourceItem>
    {
        public DataAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_userf_vehicles_item;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            // mDataList is the list that addAll fills and clear empties.
            VehicleResourceItem item = mDataList.get(position);
            String guideprice_discount = "";
            TextView tv_vehicletitle=holder.getView(R.id.tv_vehicletitle);
            tv_vehicletitle.setText(item.getTitle());

            TextView tv_guideprice=holder.getView(R.id.tv_guideprice);
            // Prices are divided by 10000 to show units of 万, e.g. 235800 becomes "23.58万".
            guideprice_discount="指导价："+mFormater.format(item.getPrice()/10000.00)+"万";
            // A non-zero amount gives "/优惠N元", with " 下P点" appended if points are also set.
            // Otherwise points alone give "/下P点", and neither gives "/平价". E.g. amount 0 and point
            // 0.05 gives "/下5点".
            if(0!=item.getDiscount_amount()){
                guideprice_discount+="/优惠"+item.getDiscount_amount()+"元";
                if(0.0F!=item.getDiscount_point()){
                    // Points are stored as a fraction and multiplied by 100. The result is
                    // formatted with mFormater2.
                    guideprice_discount+=" 下"+mFormater2.format(item.getDiscount_point()*100)+"点";
                }
            }else{
                if(0.0F!=item.getDiscount_point()){
                    guideprice_discount+="/下"+mFormater2.format(item.getDiscount_point()*100)+"点";
                }else{
                    guideprice_discount+="/平价";
                }
            }
            tv_guideprice.setText(guideprice_discount);

            TextView tv_price=holder.getView(R.id.tv_price);
            // The quotation is also shown in 万, with trailing zeros dropped, e.g. 228000 becomes
            // "22.8万".
            tv_price.setText(mFormater2.format(item.getQuotation()/10000.00)+"万");

            TextView tv_colors=holder.getView(R.id.tv_colors);
            List<ColorItem> colors_out = item.getOut_colors();
            StringBuffer sb_out=new StringBuffer();
            // Names are joined with "、", with no separator after the last one, e.g. white and
            // black become "白、黑". An empty or null list yields an empty string.
            if(colors_out!=null&&colors_out.size()>0){
                int size = colors_out.size();
                for (int i = 0; i < size; i++) {
                    ColorItem colorItem = colors_out.get(i);
                    if(i!=size-1){
                        sb_out.append(colorItem.getName());
                        sb_out.append("、");
                    }else{
                        sb_out.append(colorItem.getName());
                    }
                }
            }
            // Interior colours are joined the same way as the exterior ones.
            List<ColorItem> colors_in = item.getInteriors();
            StringBuffer sb_in=new StringBuffer();
            if(colors_in!=null&&colors_in.size()>0){
                int size = colors_in.size();
                for (int i = 0; i < size; i++) {
                    ColorItem colorItem = colors_in.get(i);
                    if(i!=size-1){
                        sb_in.append(colorItem.getName());
                        sb_in.append("、");
                    }else{
                        sb_in.append(colorItem.getName());
                    }
                }
            }
            // Exterior and interior are joined with "/". If only one side is present it is shown
            // alone. If both are empty, the view's text is cleared.
            if(!TextUtils.isEmpty(sb_out.toString())){
                String colors_str=sb_out.toString();
                if(!TextUtils.isEmpty(sb_in.toString())){
                    colors_str+="/"+sb_in.toString();
                }
                tv_colors.setText(colors_str);
            }else if(!TextUtils.isEmpty(sb_in.toString())){
                tv_colors.setText(sb_in.toString());
            }else{
                tv_colors.setText("");
            }

            TextView tv_status=holder.getView(R.id.tv_status);
            List<CustomModel> list_status = item.getStatus();
            // An empty or null status list clears the view's text. Names are joined with
            // "|".
            if(list_status!=null&&list_status.size()>0){
                StringBuffer sb_status = new StringBuffer();
                int size=list_status.size();
                for (int i = 0; i < size; i++) {
                    CustomModel customModel=list_status.get(i);
                    if(i!=size-1){
                        sb_status.append(customModel.getName());
                        sb_status.append("|");
                    }else{
                        sb_status.append(customModel.getName());
                    }
                }
                tv_status.setText(sb_status.toString());
            }else{
                tv_status.setText("");
            }

            TextView tv_time=holder.getView(R.id.tv_time);
            // Shows the item's last-modified date as formatted by TimeUtils.
            tv_time.setText(TimeUtils.formartTime(item.getLast_modified_date()));
        }
    }
}
