/*
 * Searches users by name or, when the query is all digits, by mobile number, and shows the results
 * in a paged list that can be pulled to refresh and loads more on scroll. Each text change either
 * clears the list or calls onRefresh, which cancels requests, resets paging and calls loadData.
 * loadData asks for page m_PageNo, and a non-empty reply is appended by addItems, which advances
 * the page and the item count. Load-more compares that count with the server's total_record before
 * fetching again. Tapping a row opens that user's homepage with their user_id.
 */
package com.ralmevio.koudai1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.ralmevio.koudai1.model.CustomModel2;
import com.ralmevio.koudai1.model.SearchManItem;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.glide.GlideUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchActivity extends BaseFragmentActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG="SearchActivity";
    private String searchContent;
    @BindView(R.id.layout_str)
    LinearLayout layout_str;
    @BindView(R.id.layout_back)
    LinearLayout layout_back;
    @BindView(R.id.btn_delete)
    Button btn_delete;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.layout_swiperefresh)
    SwipeRefreshLayout layout_swiperefresh;//下拉刷新
    @BindView(R.id.lurecylerview)
    LuRecyclerView lurecylerview;
    @BindView(R.id.et_search)
    EditText et_search;
    /**
     * Page to request next; it starts at 1, is reset to 1 by onRefresh and the empty-text path,
     * and is advanced only by addItems.
     */
    private int m_PageNo = 1;
    /**
     * Total matches reported by the server's paging.total_record, refreshed on every successful
     * reply.
     */
    private int TOTAL_COUNTER = 0;
    /**
     * Rows appended since the last refresh; compared with TOTAL_COUNTER to decide whether
     * load-more fetches again.
     */
    private int mCurrentCounter = 0;

    private DataAdapter mDataAdapter = null;
    private LuRecyclerViewAdapter mLuRecyclerViewAdapter = null;
    /**
     * Search mode chosen by the text watcher: 0 queries users_by_name, 1 queries users_by_mobile.
     */
    private int mType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        layout_back.setVisibility(View.VISIBLE);
        layout_back.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        // Optional starting query; initView puts it into the search box, which starts the first
        // search.
        searchContent = getIntent().getStringExtra("searchContent");
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel closes the keyboard and returns to the main screen, while the back area only
            // finishes this activity.
            case R.id.tv_cancel:
                UIHelper.closeSofrKeyboard(this);
                UIHelper.backtoMainActivity(this);
                break;
            case R.id.layout_back:
                UIHelper.closeSofrKeyboard(this);
                finish();
                break;
            case R.id.btn_delete:
                // Clearing the box also triggers the watcher's empty-text branch, which resets the
                // page to 1.
                et_search.setText("");
                layout_str.setVisibility(View.GONE);
                if (mDataAdapter != null)
                    mDataAdapter.clear();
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
                // Adapter is null only before initView creates it, so empty text then has nothing
                // to clear.
                if (TextUtils.isEmpty(searchContent)) {
                    if (mDataAdapter != null) {
                        m_PageNo = 1;
                        mDataAdapter.clear();
                        layout_str.setVisibility(View.GONE);
                    }
                } else {
                    // Digits only: search by mobile number, otherwise by name
                    Pattern p = Pattern.compile("[0-9]*");
                    Matcher m = p.matcher(searchContent);
                    if (!m.matches()) {
                        mType = 0;
                    } else {
                        mType = 1;
                    }
                    // Every non-empty edit restarts the search from page 1, and onRefresh cancels
                    // the previous query's requests first.
                    onRefresh();
                }
            }
        });
        layout_swiperefresh = (SwipeRefreshLayout) findViewById(R.id.layout_swiperefresh);
        lurecylerview = (LuRecyclerView) findViewById(R.id.lurecylerview);
        //为SwipeRefreshLayout设置监听事件
        layout_swiperefresh.setOnRefreshListener(this);
        mDataAdapter = new DataAdapter(this);
        lurecylerview.setLayoutManager(new LinearLayoutManager(this));
        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(mDataAdapter);
        lurecylerview.setAdapter(mLuRecyclerViewAdapter);

        final LuDividerDecoration divider = new LuDividerDecoration.Builder(this, mLuRecyclerViewAdapter)
                .setHeight(R.dimen.space_1)
                .setColorResource(R.color.line_gray3)
                .setLeftPadding(R.dimen.space_15)
                .setRightPadding(R.dimen.space_15)
                .build();
        lurecylerview.setHasFixedSize(true);
        lurecylerview.addItemDecoration(divider);
        mLuRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Position is used as an index into the adapter's own list.
                SearchManItem searchManItem = mDataAdapter.getDataList().get(position);
                if (searchManItem != null) {
                    Intent intent = new Intent(SearchActivity.this, PersonalHomepageActivity.class);
                    // CLEAR_TOP finishes activities above an existing PersonalHomepageActivity in
                    // the task instead of stacking another one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("user_id", searchManItem.getUser_id());
                    startActivity(intent);
                }
            }
        });
        //设置加载更多触发事件
        lurecylerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with total_record 25 and pages of 10, after two pages the count is 20,
                // so page 3 is fetched; at 25 the footer shows that all rows are loaded.
                if (mCurrentCounter < TOTAL_COUNTER) {
                    loadData();
                } else {
                    lurecylerview.setNoMore(true);
                }
            }
        });

        //设置加载错误重试监听
        lurecylerview.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                // Retries the same page, because m_PageNo moves on only after a successful append.
                loadData();
            }
        });

        lurecylerview.setFooterViewColor(R.color.colorAccent, R.color.text_color_gray2, R.color.background_gray);
        lurecylerview.setFooterViewHint("加载中...", "已加载全部", "网络不给力，点击重试");
        // Done last, after the listener and adapter exist, so setting the text fires
        // afterTextChanged and runs the first search.
        if (!TextUtils.isEmpty(searchContent)) {
            et_search.setText(searchContent);
        }
    }

    /**
     * Runs only for a non-empty parsed list, so an empty or failed page leaves m_PageNo and
     * mCurrentCounter unchanged; 10 is the page size handed to the list footer.
     */
    private void addItems(List<SearchManItem> datas) {
        m_PageNo += 1;
        mDataAdapter.addAll(datas);
        mCurrentCounter += datas.size();
        lurecylerview.refreshComplete(10);
    }

    /**
     * Builds the request from the box's current text rather than a saved query, so it always
     * searches what is shown.
     */
    private void loadData() {
        String url = "";
        final String etContent = et_search.getText().toString().trim();
        String encodedContent;
        try {
            // UTF-8 is a charset every Java platform must support, so the raw-text fallback is not
            // expected to run.
            encodedContent = URLEncoder.encode(etContent, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedContent = etContent;
        }
        // Example: after one successful page in name mode, the request carries page_index=2&name=
        // followed by the encoded text.
        if (mType == 0) {
            url = "https://client.app.example/ucenter/users_by_name?page_index=" + m_PageNo + "&name=" + encodedContent;
        } else {
            url = "https://client.app.example/ucenter/users_by_mobile?page_index=" + m_PageNo + "&mobile=" + encodedContent;
        }
        VolleyManager.newInstance().GsonGetRequest(TAG, url, JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Stops the pull-to-refresh spinner that onRefresh started.
                if (layout_swiperefresh.isRefreshing()) {
                    layout_swiperefresh.setRefreshing(false);
                }
                if (null != response) {
                    try {
                        // A reply counts as successful only when Code is 0; a missing Code gives
                        // null, which throws on unboxing and is swallowed by the catch below.
                        int code = response.getInteger("Code");
                        if (code == 0) {
                            JSONObject data = response.getJSONObject("Data");
                            if (null != data) {
                                JSONObject paging = data.getJSONObject("paging");
                                if (null != paging) {
                                    // Overwritten on every page, so load-more uses the latest
                                    // total.
                                    TOTAL_COUNTER = paging.getInteger("total_record");
                                }
                                JSONArray jsonArray = data.getJSONArray("users");
                                if (jsonArray != null && jsonArray.size() > 0) {
                                    layout_str.setVisibility(View.VISIBLE);
                                    List<SearchManItem> searchManList = JSONArray.parseArray(jsonArray.toJSONString(), SearchManItem.class);
                                    if (null != searchManList && searchManList.size() > 0) {
                                        addItems(searchManList);
                                    }
                                } else {
                                    // An empty page clears the list only when it is the first
                                    // page; an empty later page leaves the loaded rows.
                                    if (1 == m_PageNo) {
                                        if (mDataAdapter != null) {
                                            mDataAdapter.clear();
                                            layout_str.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } else {
                                if (1 == m_PageNo) {
                                    if (mDataAdapter != null) {
                                        mDataAdapter.clear();
                                        layout_str.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else {
                            if (mDataAdapter != null) {
                                if (1 == m_PageNo) {
                                    mDataAdapter.clear();
                                    layout_str.setVisibility(View.GONE);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Ends the list's loading state after every reply, whether or not rows were added.
                lurecylerview.refreshComplete(10);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (layout_swiperefresh.isRefreshing()) {
                    layout_swiperefresh.setRefreshing(false);
                }
                lurecylerview.refreshComplete(10);
                // A failed first page empties the list, while a failed later page keeps the rows
                // and registers a reload that requests that same page again.
                if (1 == m_PageNo) {
                    if (mDataAdapter != null) {
                        mDataAdapter.clear();
                        layout_str.setVisibility(View.GONE);
                    }
                } else {
                    lurecylerview.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                        @Override
                        public void reload() {
                            loadData();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels every request tagged with TAG, so no response arrives to update views after the
        // screen is destroyed.
        VolleyManager.newInstance().cancel(TAG);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // An empty query only stops the spinner and shows a prompt; no request is sent.
        if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
            if (layout_swiperefresh.isRefreshing()) {
                layout_swiperefresh.setRefreshing(false);
            }
            Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
        } else {
            // Cancelling before resetting keeps a late reply for older text from adding rows to
            // the new result set.
            VolleyManager.newInstance().cancel(TAG);
            m_PageNo = 1;
            mCurrentCounter = 0;
            layout_swiperefresh.setRefreshing(true);
            lurecylerview.setRefreshing(true);
            mDataAdapter.clear();
            loadData();
        }
    }

    /**
     * Binds each SearchManItem to layout_searchmans_item, using the list and context held by
     * ListBaseAdapter.
     */
    private class DataAdapter extends ListBaseAdapter<SearchManItem> {
        public DataAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_searchmans_item;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            SearchManItem item = mDataList.get(position);
            ImageView img_header = holder.getView(R.id.img_header);
            GlideUtil.setImg_Header(mContext, item.getAvatar(), img_header);
            TextView tv_salename = holder.getView(R.id.tv_salename);
            TextView tv_storeinfo = holder.getView(R.id.tv_storeinfo);
            TextView tv_brands = holder.getView(R.id.tv_brands);
            ImageView img_is_approved = holder.getView(R.id.img_is_approved);
            tv_salename.setText(item.getRealname());
            // Shows "company-city"; a null part is printed as "null" by string concatenation.
            tv_storeinfo.setText(item.getCompany_short_name() + "-" + item.getCity_name());
            if (null != item.getBrands()) {
                StringBuffer sb_brands = new StringBuffer();
                List<CustomModel2> brands = item.getBrands();
                int size = brands.size();
                // Joins brand names with "、" except after the last one: A, B, C gives "主营：A、B、C",
                // and an empty list gives "主营：". A null brand list leaves tv_brands untouched
                // here.
                for (int i = 0; i < size; i++) {
                    CustomModel2 customModel2 = brands.get(i);
                    if (i != size - 1) {
                        sb_brands.append(customModel2.getName() + "、");
                    } else {
                        sb_brands.append(customModel2.getName());
                    }
                }
                tv_brands.setText("主营：" + sb_brands.toString());
            }
            // The approval badge is shown only for approved users and hidden otherwise.
            if (!item.isIs_approved()) {
                img_is_approved.setVisibility(View.GONE);
            } else {
                img_is_approved.setVisibility(View.VISIBLE);
            }
        }
    }
}
