/*
 * Lets the user pick a capped set of brands from an alphabetically indexed list and hands the
 * choice back to the calling screen. onCreate reads the caller's extras, builds the views, sets
 * the cap from the logged-in user and then calls getBrands. When the brand list arrives, initBrand
 * sorts it and wires up the index bar, the sticky section titles and the optional no-limit header.
 * Taps on list rows add to mTagList and mTagIdsList, and taps on tags remove from them. The Done
 * button either returns the list directly (registration) or saves it through modify_brand first;
 * all failures are shown by putting text in Msg and sending message 1 to the handler.
 */
package com.ralmevio.koudai1.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mic.etoast2.Toast;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.adapter.BrandAdapter2;
import com.ralmevio.koudai1.adapter.CommonAdapter;
import com.ralmevio.koudai1.adapter.HeaderRecyclerAndFooterWrapperAdapter;
import com.ralmevio.koudai1.adapter.OnItemClickListener;
import com.ralmevio.koudai1.adapter.TagAdapter;
import com.ralmevio.koudai1.adapter.ViewHolder;
import com.ralmevio.koudai1.common.AppContext;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.Brand;
import com.ralmevio.koudai1.model.BrandHeaderBean2;
import com.ralmevio.koudai1.model.CityHeaderBean;
import com.ralmevio.koudai1.model.CityTopHeaderBean;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.flowtaglayout.FlowTagLayout;
import com.ralmevio.koudai1.ui.flowtaglayout.OnTagClickListener;
import com.ralmevio.koudai1.ui.glide.GlideUtil;
import com.ralmevio.koudai1.ui.sneaker.Sneaker;
import com.ralmevio.koudai1.ui.sortlist.BaseIndexPinyinBean;
import com.ralmevio.koudai1.ui.sortlist.DividerItemDecoration;
import com.ralmevio.koudai1.ui.sortlist.IndexBar;
import com.ralmevio.koudai1.ui.sortlist.SuspensionDecoration;
import com.ralmevio.koudai1.utils.Logg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Besides its own UI, the activity is the click listener for the back layout and the Done text in
 * the header.
 */
public class BrandChooseActivity extends BaseFragmentActivity implements View.OnClickListener {
    public static final String TAG = "BrandChooseActivity";
    private LinearLayout layout_back;
    private TextView tv_title;
    private TextView tv_header_right;
    private TextView tv_tagNum;
    private TextView str_tabNum;

    private LinearLayout layout_flowtag;
    private FlowTagLayout flowtagLayout;

    private RecyclerView rv_brand;

    private IndexBar mIndexBar;
    private TextView mTvSideBarHint;
    private LinearLayoutManager mManager;
    private BrandAdapter2 mBrandAdapter2;
    private SuspensionDecoration mDecoration;
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;

    private TagAdapter<Brand> mTagAdapter;

    /**
     * Header records given to the index bar and section decoration; they hold one "*" entry when
     * the no-limit header is shown and none otherwise.
     */
    private List<CityHeaderBean> mHeaderDatas;
    /**
     * Everything the index bar and decoration index over: the header records first, then the
     * sorted brands.
     */
    private List<BaseIndexPinyinBean> mSourceDatas;
    private List<Brand> mBrandList;
    private Brand mBrandItem;
    /**
     * Current selection as shown in the tag panel; it is what gets returned or saved.
     */
    private List<Brand> mTagList = new ArrayList<>();
    private List<Brand> mChoosedTagList = new ArrayList<>();
    /**
     * Brand ids kept in the same order as mTagList, so index i refers to the same brand in both
     * lists; every add and remove must touch both at the same index.
     */
    private List<String> mTagIdsList = new ArrayList<>();
    private LoadingDialog loadingDialog;
    /**
     * When true, Done returns the selection without calling the server.
     */
    private boolean isRegester = false;
    /**
     * When true, initBrand adds the header row that selects "any brand" and finishes at once.
     */
    private boolean isShowNoLimit = false;
    /**
     * Text for the next warning; it must be assigned before message 1 is sent.
     */
    private String Msg;
    /**
     * Stays at 4 when no user is logged in, because onCreate only overwrites it when a user is
     * found.
     */
    private int mSelectCount = 4;//默认可选品牌个数，认证或特权用户为10个

    /**
     * Shows warnings for both network callbacks; only what == 1 is handled. Msg is read when the
     * message is handled, not when it was sent.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Sneaker.with(BrandChooseActivity.this)
                            .setMessage(Msg)
                            .sneakWarningNoIcon();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brandchoose);

        // Both flags default to false when the caller did not set them.
        isShowNoLimit = getIntent().getBooleanExtra("isShowNoLimit", false);
        isRegester = getIntent().getBooleanExtra("isRegester", false);
        // Brands picked earlier; the extra can be absent, in which case this is null and the
        // selection starts empty.
        mChoosedTagList = (List<Brand>) getIntent().getSerializableExtra("choosedBrandList");

        // Seeds the selection and its id list from the preselected brands so duplicate checks by
        // id work from the start.
        if (mChoosedTagList != null) {
            mTagList.addAll(mChoosedTagList);
            for (Brand brand : mTagList) {
                mTagIdsList.add(brand.getId());
            }
        }

        layout_back = findViewById(R.id.layout_back);
        layout_back.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("选择品牌");

        tv_header_right = findViewById(R.id.tv_header_right);
        tv_header_right.setVisibility(View.VISIBLE);
        tv_header_right.setTextColor(getResources().getColor(R.color.text_color_blue));
        tv_header_right.setText("完成");
        tv_header_right.setOnClickListener(this);

        tv_tagNum = findViewById(R.id.tv_tagNum);
        str_tabNum = findViewById(R.id.str_tabNum);

        layout_flowtag = findViewById(R.id.layout_flowtag);
        flowtagLayout = findViewById(R.id.flowtagLayout);

        rv_brand = findViewById(R.id.rv_brand);
        mTvSideBarHint = findViewById(R.id.tvSideBarHint);
        mIndexBar = findViewById(R.id.indexBar);//IndexBar

        mManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // mBrandList is still null here; rows appear only after initBrand passes the fetched list
        // to setDatas.
        mBrandAdapter2 = new BrandAdapter2(this, R.layout.layout_rv_branditem, mBrandList);
        mBrandAdapter2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // A row tap adds its brand to the selection if there is room and the id is not
                // already chosen.
                mBrandItem = (Brand) o;
                if (mBrandItem != null) {
                    // Drops the no-limit placeholder from both lists before counting, so it never
                    // uses up one of the allowed slots.
                    for (int i = 0; i < mTagList.size(); i++) {
                        if ("不限品牌".equals(mTagList.get(i).getName())) {
                            //如果之前有不限品牌  再选择其他品牌，就移除不限品牌item
                            mTagList.remove(i);
                            mTagIdsList.remove(i);
                        }
                    }
                    // Example with a cap of 4: four brands chosen means a fifth tap shows the
                    // limit toast and adds nothing. A tap on an id already in mTagIdsList is
                    // ignored without any message.
                    if (mTagList.size() >= mSelectCount) {
                        Toast.makeText(BrandChooseActivity.this, "最多可选"+mSelectCount+"个品牌",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        if (!mTagIdsList.contains(mBrandItem.getId())) {
                            mTagList.add(mBrandItem);
                            mTagIdsList.add(mBrandItem.getId());
                            updateTagLayout();
                        }
                    }
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

        // Wraps the brand adapter so header rows come before the brand rows; onBindHeaderHolder
        // picks the binding by the header's layout id.
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mBrandAdapter2) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o) {
                switch (layoutId) {
                    // Header showing a nested grid of brands taken from a BrandHeaderBean2.
                    case R.layout.layout_brand_header:
                        BrandHeaderBean2 brandHeaderBean = (BrandHeaderBean2) o;
                        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_brand);
                        recyclerView.setAdapter(new CommonAdapter<Brand>(BrandChooseActivity.this, R.layout.layout_commonbranditem, brandHeaderBean.getBrandList()) {
                            @Override
                            public void convert(final ViewHolder holder, final Brand brandItem) {
                                View view = holder.getConvertView();
                                holder.setText(R.id.tv_branditemname, brandItem.getName());

                                ImageView imageView = view.findViewById(R.id.img_branditem);
                                // The icon is loaded only when the brand has an icon URL;
                                // otherwise the image view is left as it is.
                                if (!TextUtils.isEmpty(brandItem.getIcon())) {
                                    GlideUtil.getInstance().setImg_Small(BrandChooseActivity.this, brandItem.getIcon(), imageView);
                                }
                            }
                        });
                        recyclerView.setLayoutManager(mManager);
                        break;
                    // No-limit header row; it is bound with a CityTopHeaderBean that carries the
                    // label.
                    case R.layout.layout_brand_all:
                        holder.setText(R.id.tv_branditemname, ((CityTopHeaderBean) o).getTxt());
                        View view = holder.getConvertView();
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Tapping it replaces the whole selection with one placeholder
                                // brand whose id is empty and returns RESULT_OK at once. This
                                // skips the Done button and never calls modify_brand, so the
                                // server is not updated here.
                                mTagList.clear();
                                Brand brand = new Brand();
                                brand.setName("不限品牌");
                                brand.setId("");
                                mTagList.add(brand);
                                Intent intent = new Intent();
                                intent.putExtra("brandlist", (Serializable) mTagList);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                        });
                        break;
                }
            }
        };

        rv_brand.setLayoutManager(mManager);
        // The list keeps a fixed size, so adapter changes do not trigger a resize of the
        // RecyclerView itself.
        rv_brand.setHasFixedSize(true);
        rv_brand.setAdapter(mHeaderAdapter);

        // Approved or privileged users get 10 slots and others get 4; for example, an approved
        // user sees "/10" next to the tag count.
        User user = AppContext.getInstance().getLoginUser();
        if (user != null) {
            if (user.isIs_approved() || user.isIs_privilege()) {
                mSelectCount = 10;
            }else {
                mSelectCount = 4;
            }
        }
        str_tabNum.setText("/" + mSelectCount);

        mTagAdapter = new TagAdapter<>(this);
        flowtagLayout.setAdapter(mTagAdapter);
        // Tag positions match mTagList indexes because updateTagLayout fills the tag adapter from
        // mTagList in order. That is what allows removal by position from both lists.
        flowtagLayout.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                mTagList.remove(position);
                mTagIdsList.remove(position);

                updateTagLayout();
            }
        });

        // Shows any preselected brands before the network list has loaded.
        updateTagLayout();
        getBrands();
    }

    /**
     * Redraws the tag panel from mTagList. Called after every add or remove.
     */
    private void updateTagLayout() {
        if (mTagList.size() > 0) {
            mTagAdapter.clearAndAddAll(mTagList);
            layout_flowtag.setVisibility(View.VISIBLE);
            tv_tagNum.setText(mTagList.size() + "");
        } else {
            // When the list is empty the panel is hidden, and the count text keeps its previous
            // value.
            layout_flowtag.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_header_right:
                // Done is refused with a warning while nothing is selected.
                if (mTagList.size() == 0) {
                    Sneaker.with(this)
                            .setMessage("至少选择一个品牌")
                            .sneakWarningNoIcon();
                    return;
                }
                if (isRegester) {//注册流程，直接返回品牌信息
                    Intent intent = new Intent();
                    intent.putExtra("brandlist", (Serializable) mTagList);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {//更新用户品牌接口
                    // Outside registration, the selection is saved on the server first;
                    // modify_brand returns the result only after a success code.
                    modify_brand();
                }
                break;
        }
    }


    /**
     * Builds the indexed list once the brands have been fetched. Sorting has to come first so that
     * rows, section titles and index letters agree. Each helper's header offset is the wrapper's
     * header count minus the header records. With the no-limit header that is 1 - 1 = 0, and
     * without it 0 - 0 = 0.
     */
    private void initBrand() {
        // Does nothing until getBrands has stored a parsed list.
        if (mBrandList != null) {
            // a.排序数据
            mIndexBar.getDataHelper().sortSourceDatas(mBrandList);
            mSourceDatas = new ArrayList<>();

            // b.设置头部数据
            mHeaderDatas = new ArrayList<>();
            // The "*" header record puts a matching entry at the top of the index for the no-limit
            // row, and setHeaderView(0, ...) places that row first.
            if (isShowNoLimit) {
                List<String> anyBrand = new ArrayList<>();
                anyBrand.add("不限品牌");
                mHeaderDatas.add(new CityHeaderBean(anyBrand, "*", "*"));
                // 加载索引源数据
                mSourceDatas.addAll(mHeaderDatas);
                // 设置不限品牌头部
                mHeaderAdapter.setHeaderView(0, R.layout.layout_brand_all, new CityTopHeaderBean("不限品牌"));
            }

            // 1.5 为rv设置一个Decoration
            rv_brand.addItemDecoration(mDecoration = new SuspensionDecoration(this, mSourceDatas)
                    .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics()))
                    .setColorTitleBg(getResources().getColor(R.color.gray_light))
                    .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()))
                    .setColorTitleFont(getResources().getColor(R.color.text_color_black))
                    .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size()));

            // 1.6 添加分割线
            rv_brand.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
            /**
             * 注意配置HeaderViewCount，否则显示会不正常
             */
            mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                    .setNeedRealIndex(true)//设置需要真实的索引
                    .setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
                    .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size());

            // Order matters here: the adapter gets the sorted brands, then the brands are appended
            // to mSourceDatas after the headers. Both the index bar and the decoration are given
            // that combined list before the final refresh.
            mBrandAdapter2.setDatas(mBrandList);
            mHeaderAdapter.notifyDataSetChanged();
            // 加载索引源数据
            mSourceDatas.addAll(mBrandList);
            mIndexBar.setmSourceDatas(mSourceDatas)//设置数据
                    .invalidate();
            mDecoration.setmDatas(mSourceDatas);
            mBrandAdapter2.notifyDataSetChanged();
        }
    }

    /**
     * Fetches all brands with a GET request tagged with TAG while a loading dialog is shown. The
     * dialog is dismissed and cleared in both callbacks so onDestroy does not dismiss it again.
     */
    private void getBrands() {
        loadingDialog = UIHelper.showLoadingDialog(this);
        VolleyManager.newInstance().GsonGetRequest(TAG, "https://client.brandapp.example/public/vehicle/brand_dealer_series",
                JSONObject.class, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        try {
                            if (jsonObject != null) {
                                // A Code of 0 means success; the brands array is then read from
                                // the Data object.
                                int Code = jsonObject.getInteger("Code");
                                if (Code == 0) {
                                    JSONObject Data = jsonObject.getJSONObject("Data");
                                    JSONArray brands = Data.getJSONArray("brands");
                                    if (brands != null && brands.size() > 0) {
                                        // The fastjson array is serialized back to a string and
                                        // parsed into Brand objects. An empty array, or a parse
                                        // that yields no items, shows the parse-error warning
                                        // instead.
                                        mBrandList = JSONArray.parseArray(brands.toJSONString(), Brand.class);
                                        if (mBrandList != null && mBrandList.size() > 0) {
                                            initBrand();
                                        } else {
                                            Msg = "品牌列表解析错误，请返回重试";
                                            handler.sendEmptyMessage(1);
                                        }
                                    } else {
                                        Msg = "品牌列表解析错误，请返回重试";
                                        handler.sendEmptyMessage(1);
                                    }
                                } else {
                                    Msg = "获取品牌列表失败，请返回重试";
                                    handler.sendEmptyMessage(1);
                                }
                            } else {
                                Msg = "获取品牌列表失败，请返回重试";
                                handler.sendEmptyMessage(1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        Logg.e(TAG, "error :: " + error.getMessage());
                        Msg = getResources().getString(R.string.no_network_connection_toast);
                        handler.sendEmptyMessage(1);
                    }
                });
    }

    /**
     * 修改用户品牌网络请求接口
     */
    private void modify_brand() {
        loadingDialog = UIHelper.showLoadingDialog(this);
        // Joins the selected ids with commas and no trailing comma. For example, ids 3, 7 and 12
        // become "3,7,12", and a single id 5 becomes "5".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < mTagList.size(); i++) {
            Brand brand = mTagList.get(i);
            if (i != mTagList.size() - 1) {
                sb.append(brand.getId() + ",");
            } else {
                sb.append(brand.getId());
            }
        }
        HashMap<String, String> reqMap = new HashMap<>();
        // The joined ids are sent as the only form field, named "brand".
        reqMap.put("brand", sb.toString());
        VolleyManager.newInstance().GsonPostRequest(TAG, reqMap, "https://client.brandapp.example/ucenter/modify_brand",
                JSONObject.class, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject s) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        if (s != null) {
                            try {
                                int code = s.getInteger("Code");
                                // On a success code the same list goes back to the caller as in
                                // the registration path; any other code shows a warning and keeps
                                // the screen open.
                                if (code == 0) {
                                    Intent intent = new Intent();
                                    intent.putExtra("brandlist", (Serializable) mTagList);
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                } else {
                                    Msg = "更新主营品牌失败，请重试";
                                    handler.sendEmptyMessage(1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        Msg = getResources().getString(R.string.no_network_connection_toast);
                        handler.sendEmptyMessage(1);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Both the brand list request and the save request were sent under TAG, so destroying
        // cancels whichever is still pending.
        VolleyManager.newInstance().cancel(TAG);
        // Dismisses a dialog that is still showing if the screen closes before a request finishes.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }
}
