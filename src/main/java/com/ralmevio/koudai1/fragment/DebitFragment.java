/*
 * Shows a pull-to-refresh, paged list of debit requests for one status, fetched as JSON through
 * Volley and drawn by an inner adapter. onRefresh resets paging, bumps a request sequence number,
 * clears the adapter and calls loadData. Each non-empty successful page goes through addItems,
 * which appends rows and advances the page. The load-more listener keeps requesting pages until
 * the loaded count reaches the server's total. Callbacks drop responses from requests made before
 * the latest refresh, and any that arrive after the views are unbound. Tapping a row opens one of
 * two detail screens chosen by the item's category.
 */
package com.ralmevio.koudai1.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.activity.ApplyBalanceDeatailActivity;
import com.ralmevio.koudai1.activity.ApplyDownPaymentDetailActivity;
import com.ralmevio.koudai1.adapter.ListBaseAdapter;
import com.ralmevio.koudai1.adapter.SuperViewHolder;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.DebitItem;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.utils.TimeUtils;

import java.util.List;

public class DebitFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = DebitFragment.class.getSimpleName();
    private Unbinder unbinder;
    @BindView(R.id.layout_swiperefresh)
    SwipeRefreshLayout layoutSwiperefresh;
    @BindView(R.id.lurecylerview)
    LuRecyclerView lurecylerview;

    private Context mContext = null;
    /**
     * Read from the "status" argument (default 0); it goes into the request URL and also picks the
     * status label for every row, and only values 1 to 4 set a label.
     */
    private int mStatus;

    /**
     * Page to request next: it starts at 1 and only addItems advances it, so after two loaded
     * pages it is 3, and an empty or failed response leaves it unchanged.
     */
    private int m_PageNo = 1;                    //第几页
    /**
     * Set from the response's paging.total_record; onRefresh does not reset it, so it keeps its
     * old value until a response carrying paging replaces it.
     */
    private int TOTAL_COUNTER = 0;               //总共数目
    private int mCurrentCounter = 0;             //当前已有数目
    private int mRequestSeq = 0;                 //每次刷新加一，刷新前发出的请求的响应被丢弃

    private DataAdapter mDataAdapter = null;
    private LuRecyclerViewAdapter mLuRecyclerViewAdapter = null;

    /**
     * Keeping the status in the arguments Bundle lets it survive the fragment being recreated by
     * the system.
     */
    public static DebitFragment newInstance(int type) {
        DebitFragment fragment = new DebitFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless the fragment was built through newInstance, so that
        // factory is required.
        mStatus = getArguments().getInt("status", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_lurecyclerview2,container,false);
        // Fills the two @BindView fields; the returned Unbinder is kept so onDestroyView can clear
        // them.
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mContext must be set before initView, because the adapter and layout manager are built
        // from it.
        mContext = getActivity();

        initView();
    }

    private void initView() {
        layoutSwiperefresh.setOnRefreshListener(this);

        mDataAdapter = new DataAdapter(mContext);

        lurecylerview.setLayoutManager(new LinearLayoutManager(mContext));
        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(mDataAdapter);
        lurecylerview.setAdapter(mLuRecyclerViewAdapter);
        lurecylerview.setHasFixedSize(true);

        //设置上拉加载监听
        lurecylerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with TOTAL_COUNTER 25 and two pages of 10 loaded, 20 < 25 requests page
                // 3; once 25 are loaded, 25 < 25 fails and the footer switches to no-more.
                if (mCurrentCounter < TOTAL_COUNTER) {
                    //load more data
                    loadData();
                } else {
                    //the end
                    lurecylerview.setNoMore(true);
                }
            }
        });
        //设置错误布局自动点击刷新
        lurecylerview.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                loadData();
            }
        });

        lurecylerview.setFooterViewColor(R.color.colorAccent, R.color.text_color_gray2, R.color.background_gray);
        lurecylerview.setFooterViewHint("加载中...", "已加载全部", "网络不给力，点击重试");

        // A category_code of "prepayment" opens the down-payment detail, while any other value,
        // including null, opens the balance detail; the item's id travels as "debit_id".
        mLuRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                DebitItem item = mDataAdapter.getDataList().get(position);

                Class clazz;
                if ("prepayment".equals(item.category_code))
                    clazz = ApplyDownPaymentDetailActivity.class;
                else
                    clazz = ApplyBalanceDeatailActivity.class;
                Intent intent = new Intent(mContext, clazz);
                intent.putExtra("debit_id", item.id);
                intent.putExtra("isFromeList",true);
                startActivity(intent);
            }
        });

        // The first load runs through onRefresh, so it uses the same reset path as a user swipe.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        m_PageNo = 1;   //重置页数
        // Raising the sequence before loadData makes every callback still in flight from older
        // requests see a mismatch and return without touching the list.
        mRequestSeq++;
        mCurrentCounter = 0;
        layoutSwiperefresh.setRefreshing(true);
        lurecylerview.setRefreshing(true);
        //重置数据
        mDataAdapter.clear();

        loadData();
    }

    /**
     * Only reached for a non-empty page, so the page number advances only when rows were actually
     * added.
     */
    private void addItems(List<DebitItem> list) {
        m_PageNo++;

        mDataAdapter.addAll(list);
        mCurrentCounter += list.size();
        lurecylerview.refreshComplete(10);
    }

    /**
     * Shared failure path for a non-zero Code, a parse exception and a Volley error; it
     * re-registers the reload listener, which calls loadData with the current m_PageNo.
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

    private void loadData() {
        // Captured per request so each callback can tell whether a refresh happened after it was
        // sent.
        final int requestSeq = mRequestSeq;
        // Example: status 2 and page 3 request the path ending in /debit/list/2/3.
        VolleyManager.newInstance().GsonGetRequest(TAG, "https://client.example/ucenter/v25/debit/list/"+mStatus+"/"+m_PageNo,
                JSONObject.class, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject orgJSONObject) {
                        // layoutSwiperefresh is null after unbind, so this also stops work on a
                        // destroyed view.
                        if (requestSeq != mRequestSeq || layoutSwiperefresh == null) {
                            return;
                        }
                        if (layoutSwiperefresh.isRefreshing()) {
                            layoutSwiperefresh.setRefreshing(false);
                        }
                        if (orgJSONObject != null) {
                            try {
                                JSONObject jsonObject = JSONObject.parseObject(orgJSONObject.toString());
                                // getInteger returns a boxed value. A missing "Code" fails on
                                // unboxing and ends up in the catch below. A non-zero code leaves
                                // the list untouched and offers a retry.
                                int code = jsonObject.getInteger("Code");
                                if (code == 0) {
                                    // A missing "Data" object throws here, which lands in the
                                    // catch and offers a retry.
                                    JSONObject data = jsonObject.getJSONObject("Data");
                                    JSONObject paging = data.getJSONObject("paging");
                                    // Without paging, TOTAL_COUNTER keeps its previous value; a
                                    // paging object lacking total_record throws on unboxing and
                                    // goes to the catch.
                                    if (paging != null) {
                                        TOTAL_COUNTER = paging.getInteger("total_record");
                                    }

                                    JSONArray debits = data.getJSONArray("debits");
                                    // A missing or empty debits array ends paging without changing
                                    // the counters or the page number.
                                    if (debits != null && debits.size() > 0) {
                                        // Converts the array through its JSON text into DebitItem
                                        // objects, using fastjson's field mapping.
                                        List<DebitItem> list = JSONArray.parseArray(debits.toJSONString(), DebitItem.class);

                                        addItems(list);
                                    } else {
                                        lurecylerview.setNoMore(true);
                                    }
                                } else {
                                    showLoadError();
                                }
                            } catch (Exception e) {
                                // Parse failures keep whatever the list already shows and
                                // offer a retry.
                                e.printStackTrace();
                                showLoadError();
                            }

                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The same stale-request and unbound-view guard as in onResponse.
                        if (requestSeq != mRequestSeq || layoutSwiperefresh == null) {
                            return;
                        }
                        if (layoutSwiperefresh.isRefreshing()) {
                            layoutSwiperefresh.setRefreshing(false);
                        }
                        // After a request error, the footer offers a retry that requests the same
                        // page again.
                        showLoadError();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls both bound view fields; the callbacks' null check relies on this.
        unbinder.unbind();
    }

    /**
     * Renders one DebitItem per row from the base adapter's mDataList.
     */
    private class DataAdapter extends ListBaseAdapter<DebitItem> {
        public DataAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_debit_item;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            DebitItem item = mDataList.get(position);

            TextView tv_type = holder.getView(R.id.tv_type);
            TextView tv_amount = holder.getView(R.id.tv_amount);
            TextView tv_ordernum = holder.getView(R.id.tv_ordernum);
            TextView tv_infos = holder.getView(R.id.tv_infos);
            TextView tv_status = holder.getView(R.id.tv_status);

            if ("prepayment".equals(item.category_code))
                tv_type.setText("【请定金】");
            else
                tv_type.setText("【请尾款】");
            // Example: an amount of 500 shows as "500元".
            tv_amount.setText(item.amount + "元");
            tv_ordernum.setText(item.id_number);

            //infos
            StringBuffer sb = new StringBuffer();
            String workflow_code = item.workflow_code;
            User user = item.user;
            // A workflow_code of "risk" gets the risk-control label, and every other value,
            // including null, gets the finance label.
            if("risk".equals(workflow_code)) {
                sb.append("风控: ");
            } else {
                sb.append("财务: ");
            }
            // user is read without a null check, so every item must carry one.
            sb.append(user.getRealname());
            if(user.getCity()!=null){
                sb.append("-");
                sb.append(user.getCity().getName());
            }
            // A time of 0 means no date; otherwise the text reads like "财务: name-city | date".
            if (0 != user.getTime()) {
                sb.append(" | ");
                sb.append(TimeUtils.getDateToStringYMD(user.getTime()));
            }
            tv_infos.setText(sb.toString());

            // The label comes from the fragment's status, not the item, so every row in one list
            // shows the same text; other status values leave the view's text as it was.
            switch (mStatus) {
                case 1: tv_status.setText("待审批"); break;
                case 2: tv_status.setText("待打款"); break;
                case 3: tv_status.setText("已打回"); break;
                case 4: tv_status.setText("已打款"); break;
            }

        }
    }
}
