/*
 * Runs a vehicle model search screen and shows the results as a paged, highlighted list. A query
 * comes from the "searchContent" intent extra, the keyboard's search action or a swipe refresh,
 * and each of these goes through onRefresh. onRefresh resets paging and calls loadData, which
 * fetches one page for the current box text. Successful pages go to addItems, which appends rows
 * and advances the page. m_PageNo, mCurrentCounter and tokensArray are shared by the callbacks and
 * the adapter. initView must run before any onRefresh, because it creates mDataAdapter.
 */
package com.ralmevio.koudai1.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.ralmevio.koudai1.utils.HighLightKeyWordUtil;

import java.text.DecimalFormat;
import java.util.List;

public class SearchVehicleActivity2 extends BaseFragmentActivity
        implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "SearchVehicleActivity2";
    @BindView(R.id.layout_back)
    LinearLayout layout_back;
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
     * Page number the next loadData request asks for; it starts at 1 and is reset to 1 by a
     * refresh or clear.
     */
    private int m_PageNo = 1;
    /**
     * Number of rows added since the last refresh; it decides whether more pages are fetched.
     */
    private int mCurrentCounter = 0;
    private DataAdapter mDataAdapter = null;
    private LuRecyclerViewAdapter mLuRecyclerViewAdapter = null;
    private String searchContent;//搜索内容
    /**
     * Keywords from the latest response that carried "tokens"; DataAdapter highlights them in
     * titles, and a response without tokens leaves the earlier array in place.
     */
    private String[] tokensArray;
    private DecimalFormat mFormater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchvehicle);
        ButterKnife.bind(this);

        // Two fixed decimals for prices, for example 12.58.
        mFormater = new DecimalFormat("#0.00");

        // Read before initView, which puts this text in the box and starts a search when it is
        // non-empty.
        searchContent = getIntent().getStringExtra("searchContent");

        btn_delete.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        layout_back.setOnClickListener(this);
        layout_back.setVisibility(View.VISIBLE);
        et_search.setHint("请输入想要查找的车型");

        initView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                //收起键盘
                UIHelper.closeSofrKeyboard(this);
                // Cancel leaves for the main screen, while the back button only finishes this
                // activity.
                UIHelper.backtoMainActivity(this);
                break;
            case R.id.layout_back:
                //收起键盘
                UIHelper.closeSofrKeyboard(this);
                finish();
                break;
            case R.id.btn_delete:
                // Resets paging and empties the list so the next search starts again from page 1.
                m_PageNo = 1;
                // Setting empty text also fires afterTextChanged, which runs the same clear.
                et_search.setText("");
                layout_str.setVisibility(View.GONE);
                if (mDataAdapter != null) {
                    mDataAdapter.clear();
                }
                UIHelper.showSofrKeyboard(this, et_search);
                break;
            default:
                break;
        }
    }

    private void initView() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchContent = s.toString().trim();
                // Once the box becomes blank, the old results are dropped; a non-blank edit does
                // not search until the search key is pressed.
                if (TextUtils.isEmpty(searchContent) && mDataAdapter != null) {
                    m_PageNo = 1;
                    mDataAdapter.clear();
                    layout_str.setVisibility(View.GONE);
                }
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action starts a query, and a blank box shows a prompt instead.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchContent = et_search.getText().toString().trim();
                    if (!TextUtils.isEmpty(searchContent)) {
                        //收起键盘
                        UIHelper.closeSofrKeyboard(SearchVehicleActivity2.this);
                        onRefresh();
                    } else {
                        Toast.makeText(SearchVehicleActivity2.this, "请输入搜索关键词", Toast.LENGTH_SHORT).show();
                    }
                }
                // Every editor action is reported as handled, including ones other than search.
                return true;
            }
        });

        layout_swiperefresh.setOnRefreshListener(this);

        mDataAdapter = new DataAdapter(this);
        lurecylerview.setLayoutManager(new LinearLayoutManager(this));
        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(mDataAdapter);
        lurecylerview.setAdapter(mLuRecyclerViewAdapter);

        LuDividerDecoration divider = new LuDividerDecoration.Builder(this, mLuRecyclerViewAdapter)
                .setHeight(R.dimen.space_1)
                .setColorResource(R.color.line_gray3)
                .build();
        lurecylerview.setHasFixedSize(true);
        lurecylerview.addItemDecoration(divider);

        mLuRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The click position indexes the adapter's data list directly.
                VehicleSearchItem item = mDataAdapter.getDataList().get(position);
                if(item != null){
                    VehicleItem vehicleItem = new VehicleItem();
                    vehicleItem.setId(item.getId());
                    vehicleItem.setPrice(item.getPrice());
                    vehicleItem.setTitle(item.getTitle());
                    Intent intent = new Intent(SearchVehicleActivity2.this,VehicleQuotationActivity.class);
                    intent.putExtra("vehicle",vehicleItem);
                    // The series name is passed as the "title" extra only when the item has a
                    // series.
                    if(item.getSeries() != null){
                        intent.putExtra("title", item.getSeries().getName());
                    }
                    startActivity(intent);
                }
            }
        });

        lurecylerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // More pages are requested only while 10 or fewer rows are loaded; with 15 rows
                // the footer switches to "no more".
                if (mCurrentCounter <= 10) {
                    loadData();
                } else {
                    lurecylerview.setNoMore(true);
                }
            }
        });

        lurecylerview.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                loadData();
            }
        });
        lurecylerview.setFooterViewColor(R.color.colorAccent, R.color.text_color_gray2, R.color.background_gray);
        lurecylerview.setFooterViewHint("加载中...", "已加载全部", "网络不给力，点击重试");

        //处理通过Intent传入的搜索内容
        if (!TextUtils.isEmpty(searchContent)) {
            // The text must be in the box before onRefresh, because onRefresh and loadData read
            // the box rather than this field.
            et_search.setText(searchContent);
            onRefresh();
        }

    }

    private void addItems(List<VehicleSearchItem> list) {
        // The page is advanced before the rows are added, so the next loadData asks for the
        // following page.
        m_PageNo++;
        mDataAdapter.addAll(list);
        mCurrentCounter += list.size();
        lurecylerview.refreshComplete(10);

        // After the first page, a short result pulls the second page at once; 8 rows give m_PageNo
        // 2 and counter 8, so page 2 loads, while 20 rows stop here.
        if (2 == m_PageNo && mCurrentCounter <= 10) {
            loadData();
        }
    }

    private void loadData() {
        String etContent = et_search.getText().toString().trim();
        // The query is built from the trimmed box text, URL-encoded, plus the current page number.
        String url = "https://client.vendor.example/ucenter/search/vehicle?page_index=" + m_PageNo + "&content=" + Uri.encode(etContent);
        VolleyManager.newInstance().GsonGetRequest(TAG, url, JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Stops the swipe spinner that onRefresh turned on, whatever the response holds.
                if (layout_swiperefresh.isRefreshing()) {
                    layout_swiperefresh.setRefreshing(false);
                }
                if (jsonObject != null) {
                    try {
                        int code = jsonObject.getInteger("Code");
                        if (code == 0) {
                            JSONObject data = jsonObject.getJSONObject("Data");
                            if (data != null) {
                                JSONArray tokens = data.getJSONArray("tokens");
                                if (tokens != null) {
                                    // Saved before the rows are parsed, so the adapter binds the
                                    // new rows with this response's keywords.
                                    tokensArray = tokens.toArray(new String[tokens.size()]);
                                }
                                JSONArray vehicles = data.getJSONArray("vehicles");
                                if (vehicles != null && vehicles.size() > 0) {
                                    layout_str.setVisibility(View.VISIBLE);
                                    // The vehicles array is re-serialized and parsed into typed
                                    // items.
                                    List<VehicleSearchItem> list = JSONArray.parseArray(vehicles.toJSONString(), VehicleSearchItem.class);
                                    if (list != null && list.size() > 0) {
                                        addItems(list);
                                    } else {
                                        // Any non-success result clears the list only on page 1;
                                        // on later pages, rows already shown are kept.
                                        if (1 == m_PageNo && mDataAdapter != null) {
                                            mDataAdapter.clear();
                                            layout_str.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    if (1 == m_PageNo && mDataAdapter != null) {
                                        mDataAdapter.clear();
                                        layout_str.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                if (1 == m_PageNo && mDataAdapter != null) {
                                    mDataAdapter.clear();
                                    layout_str.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            if (1 == m_PageNo && mDataAdapter != null) {
                                mDataAdapter.clear();
                                layout_str.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Outside the try, so the list leaves its loading state even when parsing throws.
                lurecylerview.refreshComplete(10);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (layout_swiperefresh.isRefreshing()) {
                    layout_swiperefresh.setRefreshing(false);
                }
                lurecylerview.refreshComplete(10);
                // On a failed later page, a reload listener is registered again so tapping the
                // footer retries the same page.
                if (m_PageNo > 1) {
                    lurecylerview.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                        @Override
                        public void reload() {
                            loadData();
                        }
                    });
                }
                // A failed first page leaves an empty list with the header strip hidden.
                if (1 == m_PageNo && mDataAdapter != null) {
                    mDataAdapter.clear();
                    layout_str.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // A blank box cancels the refresh indicator and warns instead of requesting.
        if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
            if (layout_swiperefresh.isRefreshing()) {
                layout_swiperefresh.setRefreshing(false);
            }
            Toast.makeText(SearchVehicleActivity2.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
        } else {
            m_PageNo = 1;
            mCurrentCounter = 0;
            layout_swiperefresh.setRefreshing(true);
            lurecylerview.setRefreshing(true);
            // No null check here, so this relies on initView having created the adapter.
            mDataAdapter.clear();
            loadData();
        }
    }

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
            final VehicleSearchItem item = mDataList.get(position);
            TextView tv_vehiclename = holder.getView(R.id.tv_vehiclename);
            TextView tv_guideprice = holder.getView(R.id.tv_guideprice);
            if (item != null) {
                // The title is collapsed to single spaces: newlines are removed, and non-breaking
                // spaces become spaces. Repeated passes shrink runs of spaces, for example "A   B"
                // becomes "A  B" and then "A B".
                String title = item.getTitle().replace("\n", "").replace("\u00A0", " ");
                while (title.indexOf("  ") >= 0) {
                    title = title.replace("  ", " ");
                }
                // The price is divided by 10000 and shown in 万; for example 125800 becomes
                // "12.58万".
                tv_guideprice.setText(mFormater.format(item.getPrice() / 10000d) + "万");
                // The plain title is used when there are no tokens or the highlighter returns
                // null.
                if (tokensArray != null) {
                    SpannableString ss_vehicle = HighLightKeyWordUtil.getHighLightKeyWord(title, tokensArray);
                    if (ss_vehicle != null) {
                        tv_vehiclename.setText(ss_vehicle);
                    } else {
                        tv_vehiclename.setText(title);
                    }
                } else {
                    tv_vehiclename.setText(title);
                }
            }
        }
    }

}
