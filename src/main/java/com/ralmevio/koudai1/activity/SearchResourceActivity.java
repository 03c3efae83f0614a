/*
 * Searches resources on the server by keyword and shows the paged results in a list, where the
 * adapter highlights the matched words. The Intent extra "tag" picks one of two modes. Coming from
 * SearchEngineActivity, the passed "searchContent" is searched at once and the title and back row
 * are shown; coming from ResourcesActivity, the list starts empty and has dividers. A search
 * starts from the keyboard's search action or from the preset text; onSearch fetches the page
 * given by page_index, and setData either replaces or appends rows. page_index is shared by the
 * search action, load-more, the error path and the text watcher, which resets it when the box is
 * emptied.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mic.etoast2.Toast;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.adapter.SearchResourceAdapter;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.SearchResourceItem;
import com.ralmevio.koudai1.ui.ItemDecoration;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.utils.Logg;

import java.util.List;

public class SearchResourceActivity extends BaseFragmentActivity implements TextWatcher
        , BaseQuickAdapter.OnItemClickListener
        , TextView.OnEditorActionListener
        , BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Also used as the Volley request tag for every request this screen sends.
     */
    public final static String TAG = "SearchResourceActivity";
    /**
     * Value of the "tag" extra; it decides the mode in initView and what the cancel button does.
     */
    private String clazzType;
    /**
     * 1-based page that onSearch requests next; a value of 1 means the result replaces the list
     * instead of being appended.
     */
    private int page_index = 1;
    private SearchResourceAdapter resourceAdapter;
    /**
     * Keyword of the current search, reused unchanged by load-more so that later pages match the
     * first.
     */
    private String searchContent;
    /**
     * Dialog opened by the latest onSearch; dismissDialog closes it and sets it to null.
     */
    private LoadingDialog loadingDialog;
    @BindView(R.id.et_search)
    EditText et_search;

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    @BindView(R.id.tv_resource_title)
    TextView tv_resource_title;

    @BindView(R.id.layout_back)
    LinearLayout layout_back;

    @BindView(R.id.list_search_resource)
    RecyclerView list_search_resource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_resource);
        ButterKnife.bind(this);
        init();
    }

    /**
     * The mode is read before initView because initView picks the layout from it, and requestNet
     * runs last because it needs the adapter.
     */
    private void init() {
        clazzType = getIntent().getStringExtra("tag");
        // Only the search-engine mode carries a preset keyword; in the other mode searchContent
        // stays null and requestNet does nothing.
        if( !TextUtils.isEmpty(clazzType) && clazzType.equals("SearchEngineActivity")){
            searchContent = getIntent().getStringExtra("searchContent");
        }
        initView();
        requestNet();
    }

    private void initView() {
        et_search.setHint("请输入想要查找的资源");
        et_search.addTextChangedListener(this);
        et_search.setOnEditorActionListener(this);
        list_search_resource.setLayoutManager(new LinearLayoutManager(this));
        list_search_resource.setNestedScrollingEnabled(false);
        if( !TextUtils.isEmpty(clazzType) && clazzType.equals("SearchEngineActivity")){
            tv_resource_title.setVisibility(View.VISIBLE);
            layout_back.setVisibility(View.VISIBLE);
            // Each mode binds a different item layout, and the adapter is also given the mode
            // string.
            resourceAdapter = new SearchResourceAdapter(clazzType,R.layout.item_search_home_resource);
        }else if( !TextUtils.isEmpty(clazzType) && clazzType.equals("ResourcesActivity")){
            tv_resource_title.setVisibility(View.GONE);
            layout_back.setVisibility(View.GONE);
            list_search_resource.addItemDecoration(new ItemDecoration(this, R.color.gray_f4, R.dimen.dp_10));
            resourceAdapter = new SearchResourceAdapter(clazzType, R.layout.item_search_resource);
        }
        list_search_resource.setAdapter(resourceAdapter);
        resourceAdapter.setOnItemClickListener(this);
        resourceAdapter.setOnLoadMoreListener(this);
    }

    private void requestNet() {
        // Puts the preset keyword in the box with the cursor at its end, then fetches the first
        // page; page_index is still 1 from its initializer.
        if( !TextUtils.isEmpty(searchContent) ){
            et_search.setText(searchContent);
            et_search.setSelection(et_search.getText().length());
            onSearch(searchContent);
        }
    }

    private void onSearch(String keyword) {
        // A new dialog is shown for every page fetched, including load-more pages.
        loadingDialog = UIHelper.showLoadingDialog(this);
        // Uri.encode escapes the keyword so that spaces and non-ASCII characters survive in the
        // query string.
        VolleyManager.newInstance().GsonGetRequest(TAG, "https://client.shop.example/ucenter/search/resource?content=" + Uri.encode(keyword) + "&page_index=" + page_index
                , JSONObject.class, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        dismissDialog();
                        Logg.i("search ", jsonObject.toJSONString());
                        // Results sit under "Data": "resources" is parsed into SearchResourceItem
                        // objects and "tokens" into the strings to highlight. A missing array
                        // becomes null, and a missing "Data" leaves the list untouched.
                        JSONObject json = jsonObject.getJSONObject("Data");
                        if( json != null ){
                            JSONArray resources = json.getJSONArray("resources");
                            JSONArray tokens = json.getJSONArray("tokens");
                            setData(resources == null ? null : JSONArray.parseArray(resources.toJSONString(),SearchResourceItem.class)
                                    ,tokens == null ? null : JSONObject.parseArray( tokens.toJSONString(),String.class));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dismissDialog();
                        // A failed load-more undoes the page step taken in onLoadMoreRequested and
                        // shows the retry state; a failed page 1 keeps the current list as it was.
                        if (page_index > 1) {
                            page_index = page_index - 1;
                            resourceAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Applies one page of results. Page 1 replaces the list, and null or empty data clears it;
     * later pages append and finish loading, while an empty later page marks the end. For example,
     * page 3 with 0 items calls loadMoreEnd.
     */
    private void setData(List<SearchResourceItem> data,List<String> tokens) {
        // Tokens reach the adapter before the data so that new rows bind with the new highlight
        // words; null tokens keep the previous array.
        if( tokens != null ){
            String[] keywords = tokens.toArray(new String[tokens.size()]);
            resourceAdapter.setKeywordArray(keywords);
        }
        int size = data == null ? 0 : data.size();
        if (page_index == 1) {
            resourceAdapter.setNewData(data);
        } else {
            if (size > 0) {
                resourceAdapter.addData(data);
                resourceAdapter.loadMoreComplete();
            } else {
                resourceAdapter.loadMoreEnd();
            }
        }
        // Lets the adapter compare its rows with the visible height of the list, which it uses
        // when deciding on load-more.
        resourceAdapter.checkFullPage(list_search_resource);
    }

    @OnClick({R.id.layout_back, R.id.tv_cancel, R.id.btn_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // When opened from the search engine, cancel goes to MainActivity and closes this
                // screen; otherwise it acts like back.
                if( clazzType.equals("SearchEngineActivity") ){
                    startActivity(MainActivity.class);
                    UIHelper.closeSofrKeyboard(this);
                    finish();
                }else{
                    onBackPressed();
                }
                break;
            case R.id.layout_back:
                UIHelper.closeSofrKeyboard(this);
                onBackPressed();
                break;
            case R.id.btn_delete:
                // Clearing the text also fires afterTextChanged, which resets page_index and
                // empties the list.
                et_search.setText("");
                UIHelper.showSofrKeyboard(this, et_search);
                break;
        }
    }

    /**
     * Setting the field to null makes repeated calls do nothing.
     */
    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /***************************监听搜索框改变*************************/

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only a blank box resets the state; typing new text keeps the old results until the
        // search action runs.
        if (TextUtils.isEmpty(s.toString().trim())) {
            page_index = 1;
            resourceAdapter.setNewData(null);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the detail screen for the tapped resource by its id; a null item is ignored.
        SearchResourceItem item = (SearchResourceItem) adapter.getItem(position);
        if( item != null ){
            Intent intent = new Intent(this,ResourceDetailActivity.class);
            intent.putExtra("resource_id",item.getId());
            startActivity(intent);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled; a blank keyword shows a toast and sends no request.
        if( actionId == EditorInfo.IME_ACTION_SEARCH){
            searchContent = et_search.getText().toString().trim();
            if ( !TextUtils.isEmpty(searchContent) ) {
                UIHelper.closeSofrKeyboard(this);
                // A new search always starts at page 1 so that its result replaces the list.
                page_index = 1;
                onSearch(searchContent);
            }else{
                Toast.makeText(this,"请输入搜索关键词",Toast.LENGTH_SHORT).show();
            }
        }
        // Returning false lets the IME's default handling of the action go on.
        return false;
    }

    @Override
    public void onLoadMoreRequested() {
        // Posting defers the request to the list's message queue instead of running it inside the
        // adapter's load-more callback.
        list_search_resource.post(new Runnable() {
            @Override
            public void run() {
                // The page is advanced before the request, and a failed request steps it
                // back.
                page_index = page_index + 1;
                onSearch(searchContent);
            }
        });
    }
}
