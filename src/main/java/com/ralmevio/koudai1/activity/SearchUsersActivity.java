/*
 * Searches users on the server by the text in the search box and shows them in a paged,
 * pull-to-refresh list. Matched words are highlighted in names, in company and city, and in main
 * brands. onRefresh starts a search from page 1, triggered by the keyboard action, the swipe
 * gesture or a preset "searchContent" extra. loadData fetches page m_PageNo for the current box
 * text, and addItems appends a non-empty page and advances m_PageNo. Load-more from the list
 * footer calls loadData again until mCurrentCounter passes 10, and the inner DataAdapter reads
 * tokensArray from the latest response while it binds rows.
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
import com.ralmevio.koudai1.model.SearchUser;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.glide.GlideUtil;
import com.ralmevio.koudai1.utils.HighLightKeyWordUtil;

import java.util.List;

public class SearchUsersActivity extends BaseFragmentActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Tag attached to every request from this screen so that onDestroy can cancel them.
     */
    public final static String TAG = "SearchUsersActivity";

    @BindView(R.id.layout_back)
    LinearLayout layout_back;

    @BindView(R.id.et_search)
    EditText et_search;

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    @BindView(R.id.btn_delete)
    Button btn_delete;

    @BindView(R.id.layout_swiperefresh)
    SwipeRefreshLayout layout_swiperefresh;

    @BindView(R.id.lurecylerview)
    LuRecyclerView lurecylerview;

    /**
     * Next 1-based page to request. Only addItems advances it, so an empty or failed page is
     * requested again on retry.
     */
    private int m_PageNo = 1;
    /**
     * Number of users loaded since the last refresh; load-more is allowed while it is 10 or less.
     */
    private int mCurrentCounter = 0;

    /**
     * Holds the users; it is wrapped by mLuRecyclerViewAdapter, which is the adapter the list
     * actually gets.
     */
    private DataAdapter mDataAdapter = null;
    private LuRecyclerViewAdapter mLuRecyclerViewAdapter = null;
    /**
     * Words to highlight, taken from the latest response that had "tokens"; rows read them as they
     * bind.
     */
    private String[] tokensArray;

    /**
     * Shown while results exist and hidden whenever the list is cleared.
     */
    @BindView(R.id.layout_str)
    LinearLayout layout_str;
    /**
     * Optional preset keyword from the Intent, used once at start.
     */
    private String searchContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        layout_back.setVisibility(View.VISIBLE);
        layout_back.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        et_search.setHint("请输入想要查找的联系人");
        // Read before initView, which ends by searching for it when it is not empty.
        searchContent = getIntent().getStringExtra("searchContent");
        initView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                UIHelper.closeSofrKeyboard(this);
                // Cancel returns to the main screen, while back only closes this one.
                UIHelper.backtoMainActivity(this);
                break;
            case R.id.layout_back:
                UIHelper.closeSofrKeyboard(this);
                finish();
                break;
            case R.id.btn_delete:
                // Clearing the text also fires the watcher, which repeats these resets; either way
                // the next search starts at page 1.
                m_PageNo = 1;
                et_search.setText("");
                layout_str.setVisibility(View.GONE);
                if (mDataAdapter != null)
                    mDataAdapter.clear();
                UIHelper.showSofrKeyboard(this, et_search);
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
                // This local value shadows the field searchContent, which stays unchanged.
                String searchContent = s.toString().trim();
                if (TextUtils.isEmpty(searchContent)) {
                    // When the box is emptied, the old results are dropped, so a later search
                    // starts from page 1 on an empty list.
                    if (mDataAdapter != null) {
                        m_PageNo = 1;
                        mDataAdapter.clear();
                        layout_str.setVisibility(View.GONE);
                    }
                }
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // A non-empty keyword runs onRefresh, which reads the box again; a blank one only
                // shows a toast.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchContent = et_search.getText().toString().trim();
                    if (!TextUtils.isEmpty(searchContent)) {
                        UIHelper.closeSofrKeyboard(SearchUsersActivity.this);
                        onRefresh();
                    } else {
                        Toast.makeText(SearchUsersActivity.this, "请输入搜索关键词", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning true marks every editor action as handled, not only the search action.
                return true;
            }
        });
        layout_swiperefresh.setOnRefreshListener(this);
        mDataAdapter = new DataAdapter(this);
        lurecylerview.setLayoutManager(new LinearLayoutManager(this));

        // The list and the divider both use this wrapper; mDataAdapter only supplies the rows.
        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(mDataAdapter);
        lurecylerview.setAdapter(mLuRecyclerViewAdapter);

        LuDividerDecoration divider = new LuDividerDecoration.Builder(this, mLuRecyclerViewAdapter)
                .setHeight(R.dimen.space_1)
                .setColorResource(R.color.line_gray3)
                .setLeftPadding(R.dimen.space_15)
                .setRightPadding(R.dimen.space_15)
                .build();
        lurecylerview.setHasFixedSize(true);
        lurecylerview.addItemDecoration(divider);
        mLuRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item is looked up in the data list by the position the wrapper reports.
                SearchUser item = mDataAdapter.getDataList().get(position);
                if (item != null) {
                    Intent intent = new Intent(SearchUsersActivity.this, PersonalHomepageActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP reuses a PersonalHomepageActivity already in the
                    // task and drops the activities above it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("user_id", item.getId());
                    startActivity(intent);
                }
            }
        });
        lurecylerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Caps paging by count. For example, after a first page of 10 users the counter is
                // 10 and another page loads; after a second page of 10 it is 20, so setNoMore ends
                // paging.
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
                // Retry requests the same m_PageNo again, because a failed page did not advance
                // it.
                loadData();
            }
        });
        //自定义设置
        lurecylerview.setFooterViewColor(R.color.colorAccent, R.color.text_color_gray2, R.color.background_gray);
        //自定义设置
        lurecylerview.setFooterViewHint("加载中...", "已加载全部", "网络不给力，点击重试");

        //初始化的数据
        if (!TextUtils.isEmpty(searchContent)) {
            // Setting the text does not start a search by itself; onRefresh runs it from page 1.
            et_search.setText(searchContent);
            onRefresh();
        }
    }

    private void addItems(List<SearchUser> list) {
        // The page advances only after rows arrive, so the next loadData asks for the following
        // page.
        m_PageNo++;
        mDataAdapter.addAll(list);
        mCurrentCounter += list.size();
        // Ends the list's refreshing or loading state.
        lurecylerview.refreshComplete(10);
    }

    private void loadData() {
        // Reads the box each time instead of a field, so load-more uses whatever text is in the
        // box at that moment.
        String etContent = et_search.getText().toString().trim();
        // Uri.encode escapes the keyword for the query string.
        String url = "https://client.shop.example/ucenter/search/user?page_index=" + m_PageNo + "&content=" + Uri.encode(etContent);
        VolleyManager.newInstance().GsonGetRequest(TAG, url, JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Stops the swipe spinner on any reply.
                if (layout_swiperefresh.isRefreshing()) {
                    layout_swiperefresh.setRefreshing(false);
                }
                if (jsonObject != null) {
                    try {
                        // Only Code 0 counts as success. Any other code clears the list on page 1;
                        // on a later page it only ends the loading state below.
                        int code = jsonObject.getInteger("Code");
                        if (0 == code) {
                            JSONObject data = jsonObject.getJSONObject("Data");
                            if (data != null) {
                                //获取关键字数据
                                JSONArray tokens = data.getJSONArray("tokens");
                                if (tokens != null) {
                                    // When a reply has no tokens, the previous array stays in use.
                                    tokensArray = tokens.toArray(new String[tokens.size()]);
                                }
                               //获取列表数据
                                JSONArray entities = data.getJSONArray("users");
                                if (entities != null) {
                                    // Non-empty users show the result header and are appended.
                                    // Empty users clear the list on page 1 and mark the end on
                                    // later pages.
                                    if (entities.size() > 0) {
                                        layout_str.setVisibility(View.VISIBLE);
                                        List<SearchUser> list = JSONArray.parseArray(entities.toJSONString(), SearchUser.class);
                                        if (list != null && list.size() > 0) {
                                            addItems(list);
                                        }
                                    } else {
                                        if (1 == m_PageNo) {
                                            if (mDataAdapter != null) {
                                                mDataAdapter.clear();
                                                layout_str.setVisibility(View.GONE);
                                            }
                                        } else {
                                            lurecylerview.refreshComplete(10);
                                            lurecylerview.setNoMore(true);
                                        }
                                    }
                                } else {
                                    // Missing "users" clears the list only on page 1; a later page
                                    // just ends loading below.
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
                            if (1 == m_PageNo) {
                                if (mDataAdapter != null) {
                                    mDataAdapter.clear();
                                    layout_str.setVisibility(View.GONE);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Errors while reading the reply are printed, and the list's loading state
                        // still ends below.
                        e.printStackTrace();
                    }
                }
                // Runs on every reply, so the list leaves its refreshing state even when no rows
                // were added.
                lurecylerview.refreshComplete(10);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (layout_swiperefresh.isRefreshing()) {
                    layout_swiperefresh.setRefreshing(false);
                }
                lurecylerview.refreshComplete(10);
                // A failed first page empties the list; on later pages the rows stay and the retry
                // footer asks for the same page again.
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
        // Cancels every request tagged with TAG, so no response updates the views after the screen
        // is destroyed.
        VolleyManager.newInstance().cancel(TAG);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // A blank box only stops the swipe spinner and shows a toast.
        if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
            if (layout_swiperefresh.isRefreshing())
                layout_swiperefresh.setRefreshing(false);
            Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
        } else {
            // Resets paging and the counter, shows both refresh indicators and drops the old rows
            // before fetching page 1.
            m_PageNo = 1;
            mCurrentCounter = 0;
            layout_swiperefresh.setRefreshing(true);
            lurecylerview.setRefreshing(true);
            mDataAdapter.clear();
            loadData();
        }
    }

    /**
     * Binds one user per row; it is an inner class so that it can read tokensArray from the
     * activity.
     */
    private class DataAdapter extends ListBaseAdapter<SearchUser> {

        public DataAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_searchmans_item;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {

            SearchUser item = mDataList.get(position);
            ImageView img_header = holder.getView(R.id.img_header);
            GlideUtil.setImg_Header(mContext, item.getAvatar_path(), img_header);
            TextView tv_salename = holder.getView(R.id.tv_salename);
            TextView tv_storeinfo = holder.getView(R.id.tv_storeinfo);
            TextView tv_brands = holder.getView(R.id.tv_brands);
            ImageView img_is_approved = holder.getView(R.id.img_is_approved);

            tv_salename.setText(item.getRealname());
            // Store info is the company name, a hyphen, then the city name.
            String storeInfo = item.getCompany().getName() + "-" + item.getCity().getName();
            // With tokens present, each text is run through the highlighter; when the util returns
            // null, the plain text is shown instead.
            if (tokensArray != null) {
                SpannableString ss_realname = HighLightKeyWordUtil.getHighLightKeyWord(item.getRealname(), tokensArray);
                if (ss_realname != null) {
                    tv_salename.setText(ss_realname);
                } else {
                    tv_salename.setText(item.getRealname());
                }

                SpannableString ss_storeinfo = HighLightKeyWordUtil.getHighLightKeyWord(storeInfo, tokensArray);
                if (ss_storeinfo != null) {
                    tv_storeinfo.setText(ss_storeinfo);
                } else {
                    tv_storeinfo.setText(storeInfo);
                }
            } else {
                tv_salename.setText(item.getRealname());
                tv_storeinfo.setText(storeInfo);
            }

            if (item.getBrands() != null) {
                StringBuffer sb_brands = new StringBuffer();
                List<CustomModel2> brands = item.getBrands();
                int size = brands.size();
                // Joins brand names with the separator after each name but the last, so three
                // brands A, B, C give A、B、C.
                for (int i = 0; i < size; i++) {
                    CustomModel2 brand = brands.get(i);
                    if (i != (size - 1))
                        sb_brands.append(brand.getName() + "、");
                    else
                        sb_brands.append(brand.getName());
                }
                if (tokensArray != null) {
                    // The label prefix is part of the text passed for highlighting, so it is
                    // matched as well.
                    SpannableString ss_banks = HighLightKeyWordUtil.getHighLightKeyWord("主营：" + sb_brands.toString(), tokensArray);
                    if (ss_banks != null) {
                        tv_brands.setText(ss_banks);
                    } else {
                        tv_brands.setText("主营：" + sb_brands.toString());
                    }
                } else {
                    tv_brands.setText("主营：" + sb_brands.toString());
                }
            } else {
                // Clearing the text stops a recycled row from keeping another user's brands.
                tv_brands.setText("");
            }

            // The badge shows only for the status code "approved"; calling equals on the literal
            // also handles a null status.
            if (!"approved".equals(item.getApproved_status_code())) {
                img_is_approved.setVisibility(View.GONE);
            } else {
                img_is_approved.setVisibility(View.VISIBLE);
            }
        }
    }
}
