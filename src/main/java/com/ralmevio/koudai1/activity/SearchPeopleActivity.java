/*
 * Lets the user search for users by name or by mobile number while typing, shows the paged results
 * in a pull-to-refresh list, and returns the chosen user to the caller. Each text change picks the
 * search type from the text and calls onRefresh. onRefresh resets the paging counters, clears the
 * list, cancels pending requests by TAG and calls loadData for page 1. The response adds items
 * through addItems, which advances the page number and the loaded count; the load-more listener
 * compares that count with the server's total. Tapping a row sends the item back with RESULT_OK
 * and closes the screen.
 */
package com.ralmevio.koudai1.activity;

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
import android.widget.ImageView;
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

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchPeopleActivity extends BaseFragmentActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.et_search)
    EditText et_search;

    @BindView(R.id.btn_delete)
    Button btn_delete;

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    @BindView(R.id.layout_swiperefresh)
    SwipeRefreshLayout layout_swiperefresh;

    @BindView(R.id.lurecylerview)
    LuRecyclerView lurecylerview;

    public static final String TAG = "SearchPeopleActivity";

    /**
     * Next page to request; onRefresh sets it to 1, and addItems increments it only when a page
     * brings items.
     */
    private int m_PageNo = 1;
    /**
     * Total record count taken from the server's paging block; it keeps its last value if a
     * response has no paging block.
     */
    private int TOTAL_COUNTER = 0;
    /**
     * Number of items loaded so far; load-more stops once this reaches TOTAL_COUNTER.
     */
    private int mCurrentCounter = 0;
    private DataAdapter mDataAdapter = null;
    private LuRecyclerViewAdapter mLuRecyclerViewAdapter = null;

    private int mType = 0;//搜索类型,0:姓名;1:手机号码

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // Clicks are wired by hand here, and onClick tells the two views apart by id.
        btn_delete.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        initView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel hides the keyboard and finishes without calling setResult, so the caller gets
            // RESULT_CANCELED and no item.
            case R.id.tv_cancel:
                UIHelper.closeSofrKeyboard(SearchPeopleActivity.this);
                finish();
                break;
            case R.id.btn_delete:
                // Clearing the text fires afterTextChanged with empty content, which empties the
                // list instead of starting a search.
                et_search.setText("");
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
                // Runs on every edit, so each keystroke starts a fresh search; onRefresh cancels
                // the previous request first.
                String searchContent = s.toString().trim();
                if (!TextUtils.isEmpty(searchContent)) {
                    // The whole trimmed text must be digits to pick the mobile search. For
                    // example, "1385" sets mType 1, while "Li3" or "1 2" sets 0 (name).
                    Pattern p = Pattern.compile("[0-9]*");
                    Matcher m = p.matcher(searchContent);
                    if (!m.matches()) {
                        mType = 0;
                    } else {
                        mType = 1;
                    }
                    onRefresh();
                } else {
                    if (mDataAdapter != null) {
                        mDataAdapter.clear();
                    }
                }
            }
        });
        //为SwipeRefreshLayout设置监听事件
        layout_swiperefresh.setOnRefreshListener(this);

        //配置适配器
        mDataAdapter = new DataAdapter(this);
        lurecylerview.setLayoutManager(new LinearLayoutManager(this));

        // The wrapper adapter adds the load-more footer around mDataAdapter; the divider, item
        // clicks and footer settings all work through the wrapper.
        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(mDataAdapter);
        lurecylerview.setAdapter(mLuRecyclerViewAdapter);

        LuDividerDecoration divider = new LuDividerDecoration.Builder(this, mLuRecyclerViewAdapter)
                .setHeight(R.dimen.space_1)
                .setColorResource(R.color.line_gray3)
                .setLeftPadding(R.dimen.space_60)
                .build();

        lurecylerview.setHasFixedSize(true);
        lurecylerview.addItemDecoration(divider);

        mLuRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SearchManItem item = mDataAdapter.getDataList().get(position);
                if (item != null) {
                    //隐藏键盘
                    UIHelper.closeSofrKeyboard(SearchPeopleActivity.this);
                    Intent intent = new Intent();
                    // putExtra with a SearchManItem only compiles if it is Parcelable or
                    // Serializable; the caller reads the result under the key searchPeople.
                    intent.putExtra("searchPeople", item);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        lurecylerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // For example, with a total of 25 and 20 rows loaded, the next m_PageNo is
                // fetched; once 25 are loaded, the footer switches to its no-more state.
                if (mCurrentCounter < TOTAL_COUNTER) {
                    // loading more 上拉加载更多
                    loadData();
                } else {
                    //the end
                    lurecylerview.setNoMore(true);
                }
            }
        });

        lurecylerview.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                // A retry asks again for the same m_PageNo, because the page number only advances
                // when a page delivers items.
                loadData();
            }
        });

        lurecylerview.setFooterViewColor(R.color.colorAccent, R.color.text_color_gray2, R.color.background_gray);
        lurecylerview.setFooterViewHint("加载中...", "已加载全部", "网络不给力，点击重试");
    }

    private void addItems(List<SearchManItem> list) {
        // Advancing the page here means the next loadData asks for the following page;
        // mCurrentCounter feeds the load-more check.
        m_PageNo++;
        mDataAdapter.addAll(list);
        mCurrentCounter += list.size();
    }

    private void loadData() {
        // The text is URL-encoded so that spaces and non-ASCII names survive as a query parameter.
        String etContent = Uri.encode(et_search.getText().toString().trim());
        String url;
        if (mType == 0) {
            url = "https://client.service.example/ucenter/users_by_name?page_index=" + m_PageNo + "&name=" + etContent;
        } else {
            url = "https://client.service.example/ucenter/users_by_mobile?page_index=" + m_PageNo + "&mobile=" + etContent;
        }
        VolleyManager.newInstance().GsonGetRequest(TAG, url, JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // The pull spinner is stopped first, whatever the body turns out to contain.
                if (layout_swiperefresh.isRefreshing()) {
                    layout_swiperefresh.setRefreshing(false);
                }
                if (jsonObject != null) {
                    try {
                        // getInteger returns an Integer, so a missing Code fails on unboxing, and
                        // the catch below absorbs that.
                        int code = jsonObject.getInteger("Code");
                        if (code == 0) {
                            JSONObject data = jsonObject.getJSONObject("Data");
                            if (data != null) {
                                JSONObject paging = data.getJSONObject("paging");
                                if (paging != null) {
                                    TOTAL_COUNTER = paging.getInteger("total_record");
                                }
                                JSONArray entities = data.getJSONArray("users");
                                if (entities != null && entities.size() > 0) {
                                    List<SearchManItem> list = JSONArray.parseArray(entities.toJSONString(), SearchManItem.class);
                                    if (list != null && list.size() > 0) {
                                        addItems(list);
                                    }
                                }
                            }
                        } else {
                            // A nonzero Code clears every row shown so far, including earlier
                            // pages.
                            if (mDataAdapter != null) {
                                mDataAdapter.clear();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Called after the body is handled, including after parse failures caught above,
                // so the list leaves its loading state.
                lurecylerview.refreshComplete(10);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (layout_swiperefresh.isRefreshing()) {
                    layout_swiperefresh.setRefreshing(false);
                }

                // A request error empties the whole list, not only the page that failed.
                if (mDataAdapter != null) {
                    mDataAdapter.clear();
                }
                lurecylerview.refreshComplete(10);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Pending requests tagged TAG are cancelled when the screen is destroyed, so no late
        // response fills the list after leaving.
        VolleyManager.newInstance().cancel(TAG);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        String etContent = et_search.getText().toString().trim();
        if (TextUtils.isEmpty(etContent)) {
            if (layout_swiperefresh.isRefreshing()) {
                layout_swiperefresh.setRefreshing(false);
            }
            Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
        } else {
            // Paging is reset so the new query starts at page 1 with an empty list.
            m_PageNo = 1;
            mCurrentCounter = 0;
            layout_swiperefresh.setRefreshing(true);
            lurecylerview.setRefreshing(true);
            mDataAdapter.clear();
            // Cancelling by TAG first keeps a late response for the previous text from being
            // appended to the new results.
            VolleyManager.newInstance().cancel(TAG);
            loadData();
        }
    }

    //内部类实现适配器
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
            tv_storeinfo.setText(item.getCompany_short_name() + "-" + item.getCity_name());
            if (item.getBrands() != null) {
                // Brand names are joined with "、" and nothing after the last one: brands A, B, C
                // give "A、B、C", and an empty list gives empty text.
                StringBuffer sb_brands = new StringBuffer();
                List<CustomModel2> brands = item.getBrands();
                int size = brands.size();
                CustomModel2 brand;
                for (int i = 0; i < size; i++) {
                    brand = brands.get(i);
                    if (i != size - 1) {
                        sb_brands.append((brand.getName() + "、"));
                    } else {
                        sb_brands.append(brand.getName());
                    }
                }
                tv_brands.setText(sb_brands.toString());
            } else {
                tv_brands.setText("");
            }
            // The badge's visibility is set in both branches because recycled holders keep the
            // previous row's state.
            if (!item.isIs_approved()) {
                img_is_approved.setVisibility(View.GONE);
            } else {
                img_is_approved.setVisibility(View.VISIBLE);
            }
        }
    }
}
