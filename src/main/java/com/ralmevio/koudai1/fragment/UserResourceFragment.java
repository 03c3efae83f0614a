/*
 * Shows one user's resources as a paged list with pull-to-refresh and load-more, fetching each
 * page by POSTing a JSON body to a user-specific endpoint. onRefresh resets the counters, clears
 * the adapter and increments mLoadSeq, then loadData sends a first-page request with is_refresh
 * true. Later pages send the creation_date of the last item received as a cursor. Each request
 * captures the sequence number it was sent under, and responses whose number no longer matches are
 * dropped, so a reply from before a refresh cannot append to the new list. Rows show text, images,
 * relative time, comment count and a like toggle that changes at once and is reverted if like()
 * fails.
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
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.jdsjlzx.ItemDecoration.LuDividerDecoration;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.stfalcon.frescoimageviewer.ImageViewer;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.activity.ResourceDetailActivity;
import com.ralmevio.koudai1.adapter.ListBaseAdapter;
import com.ralmevio.koudai1.adapter.SuperViewHolder;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.CustomModel2;
import com.ralmevio.koudai1.model.ResourcesItem;
import com.ralmevio.koudai1.ui.ExpandableTextView;
import com.ralmevio.koudai1.ui.HorizontalListView;
import com.ralmevio.koudai1.ui.NoScrollGridView;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;
import com.ralmevio.koudai1.utils.Logg;
import com.ralmevio.koudai1.utils.TimeUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心 -》 资源
 */
public class UserResourceFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Tag shared by the list request and the like requests, so that onDestroy cancels both.
     */
    public static final String TAG = "UserResourceFragment";

    @BindView(R.id.layout_swiperefresh)
    SwipeRefreshLayout layout_swiperefresh;

    @BindView(R.id.lurecylerview)
    LuRecyclerView lurecylerview;

    private Context mContext;
    private Unbinder unbinder;
    private OnUserResourceUpdateTitleListener mOnUserResourceUpdateTitleListener;
    private String mUserId;

    private int TOTAL_COUNTER = 0;
    private int mCurrentCounter = 0;

    private DataAdapter mDataAdapter = null;
    private LuRecyclerViewAdapter mLuRecyclerViewAdapter = null;


    /**
     * Stores the user id in the fragment arguments, which the framework restores when it recreates
     * the fragment. onCreate reads the id back from there.
     */
    public static UserResourceFragment newInstance(String user_id) {
        UserResourceFragment fragment = new UserResourceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", user_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built by newInstance. Without arguments, getArguments() returns
        // null and this line throws.
        mUserId = getArguments().getString("user_id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_userresource, container, false);
        // The two @BindView fields stay null until this call. onDestroy's unbind sets them back to
        // null.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The title listener is optional. If the activity does not implement the interface, the
        // field stays null and the null check in the response handler skips the title update.
        if (activity instanceof OnUserResourceUpdateTitleListener) {
            mOnUserResourceUpdateTitleListener = (OnUserResourceUpdateTitleListener) activity;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views exist here and the activity can serve as the
        // context for initView.
        mContext = getActivity();
        initView();
    }

    /**
     * Wires the adapters, divider, load-more and retry handlers, then starts the first load
     * through onRefresh. It must run only after ButterKnife has bound the views.
     */
    private void initView() {
        layout_swiperefresh.setOnRefreshListener(this);
        mDataAdapter = new DataAdapter(mContext);
        //设置布局管理器
        lurecylerview.setLayoutManager(new LinearLayoutManager(mContext));
        // The LuRecyclerViewAdapter wraps DataAdapter to supply the footer, so the divider builder
        // is given the wrapper rather than the inner adapter.
        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(mDataAdapter);
        lurecylerview.setAdapter(mLuRecyclerViewAdapter);
        LuDividerDecoration divider = new LuDividerDecoration.Builder(mContext, mLuRecyclerViewAdapter)
                .setHeight(R.dimen.space_10)
                .setColorResource(R.color.background_gray)
                .build();
        lurecylerview.setHasFixedSize(true);
        lurecylerview.addItemDecoration(divider);
        lurecylerview.setFocusableInTouchMode(false);
        lurecylerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // TOTAL_COUNTER comes from the last paging response and mCurrentCounter from the
                // rows appended. With a total of 25 and 20 loaded, another page is requested; with
                // 25 loaded, the footer switches to no-more. Before any response both are 0, so
                // load-more only shows no-more.
                if (mCurrentCounter < TOTAL_COUNTER) {
                    loadData();
                } else {
                    lurecylerview.setNoMore(true);
                }
            }
        });
        // Retry from the footer's error state repeats loadData with whatever is_refresh and
        // creation_date currently hold.
        lurecylerview.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                loadData();
            }
        });
        lurecylerview.setFooterViewColor(R.color.colorAccent, R.color.text_color_gray2, R.color.background_gray);
        lurecylerview.setFooterViewHint("加载中...", "已加载全部", "网络不给力，点击重试");
        onRefresh();
    }


    /**
     * Appends a parsed page and advances mCurrentCounter, the value the load-more check compares
     * with TOTAL_COUNTER. refreshComplete then ends the list's loading state.
     */
    private void addItems(List<ResourcesItem> list) {
        mDataAdapter.addAll(list);
        mCurrentCounter += list.size();
        lurecylerview.refreshComplete(10);
    }

    /**
     * True only from onRefresh until the first successful response. While true, the request omits
     * the cursor.
     */
    private boolean is_refresh;
    /**
     * Cursor holding the creation_date of the last item in the most recent non-empty page.
     */
    private long creation_date;
    /**
     * Incremented by each onRefresh. Request handlers compare it with the value they captured to
     * detect stale replies.
     */
    private int mLoadSeq;

    private void loadData() {
        // Captured when the request is sent. If a page request goes out with seq 3 and the user
        // then pulls to refresh (mLoadSeq becomes 4), the late reply sees 3 != 4 and returns
        // before touching the cleared list.
        final int seq = mLoadSeq;
        JSONObject reqJson = new JSONObject();
        try {
            // Body is {"is_refresh": true} for a refresh. Otherwise it is is_refresh false plus
            // the creation_date cursor. A JSONException is only printed, and the request is still
            // sent with whatever was put.
            reqJson.put("is_refresh", is_refresh);
            if (!is_refresh)
                reqJson.put("creation_date", creation_date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Tagged with TAG so onDestroy can cancel it. The success and error handlers below both
        // run the stale-sequence check.
        VolleyManager.newInstance().PostjsonRequest(TAG, "https://client.example/ucenter/users/" + mUserId + "/resources", reqJson, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject orgJSONObject) {
                if (seq != mLoadSeq) return;
                // Stops the pull spinner whether or not the reply carries data.
                if (layout_swiperefresh.isRefreshing()) {
                    layout_swiperefresh.setRefreshing(false);
                }
                // Cleared on every response, so the requests after it use the creation_date
                // cursor.
                is_refresh = false;
                Logg.v("个人中心资源列表 :: ", orgJSONObject.toString());
                if (orgJSONObject != null) {
                    try {
                        // Re-parses the org.json reply with fastjson. A Code of 0 means success;
                        // any other code only ends the loading state.
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(orgJSONObject.toString());
                        int code = jsonObject.getInteger("Code");
                        if (code == 0) {

                            com.alibaba.fastjson.JSONObject data = jsonObject.getJSONObject("Data");
                            com.alibaba.fastjson.JSONObject paging = data.getJSONObject("paging");
                            // Paging is optional. When present, total_record replaces
                            // TOTAL_COUNTER and the title is rebuilt; for example, 12 gives
                            // "资源(12)".
                            if (paging != null) {
                                TOTAL_COUNTER = paging.getInteger("total_record");
                                if (mOnUserResourceUpdateTitleListener != null) {
                                    mOnUserResourceUpdateTitleListener.onUpdateUserResourceTitle("资源(" + TOTAL_COUNTER + ")");
                                }
                            }
                            JSONArray resources = data.getJSONArray("resources");
                            // A missing or empty resources array marks the end of the list.
                            // Otherwise the last parsed item's creation_date becomes the cursor
                            // before the page is appended.
                            if (resources != null && resources.size() > 0) {
                                List<ResourcesItem> list = JSONArray.parseArray(resources.toJSONString(), ResourcesItem.class);
                                if (list != null && list.size() > 0) {
                                    creation_date = list.get(list.size() - 1).getCreation_date();
                                    addItems(list);
                                }
                            } else {
                                lurecylerview.setNoMore(true);
                            }
                        } else {
                            lurecylerview.refreshComplete(10);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        lurecylerview.refreshComplete(10);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logg.e(TAG, "onErrorResponse == " + error.getMessage());
                // The error is logged even for a stale request, but the UI is left alone in that
                // case.
                if (seq != mLoadSeq) return;
                if (layout_swiperefresh.isRefreshing()) {
                    layout_swiperefresh.setRefreshing(false);
                }
                // After a failed request the footer offers a retry that requests the same page
                // again, so is_refresh is left as that request had it.
                lurecylerview.refreshComplete(10);
                // Registers the same reload handler that initView installs, pointing the footer's
                // retry tap at loadData again.
                lurecylerview.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                    @Override
                    public void reload() {
                        loadData();
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending requests tagged with TAG before the views are unbound.
        VolleyManager.newInstance().cancel(TAG);
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // Incrementing mLoadSeq first makes every in-flight request stale. The counter and adapter
        // are cleared before the new request, so its reply fills an empty list.
        is_refresh = true;
        mLoadSeq++;
        mCurrentCounter = 0;
        layout_swiperefresh.setRefreshing(true);
        lurecylerview.setRefreshing(true);
        mDataAdapter.clear();
        loadData();
    }

    /**
     * Binds one ResourcesItem per row from mDataList. Because row views are recycled, each
     * optional section sets its visibility in both branches, so a reused row never keeps another
     * item's state.
     */
    private class DataAdapter extends ListBaseAdapter<ResourcesItem> {

        /**
         * Shared by all rows and passed with the row position to ExpandableTextView.setText.
         */
        private SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();

        public DataAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_resource_item;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            final ResourcesItem item = mDataList.get(position);
            TextView tv_browseNum = (TextView) holder.getView(R.id.tv_browseNum);
            tv_browseNum.setText(item.getVisitor_count() + "人浏览");
            //展开收起
            ExpandableTextView expand_text_view = (ExpandableTextView) holder.getView(R.id.expand_text_view);
            if (!TextUtils.isEmpty(item.getContent())) {
                expand_text_view.setText(item.getContent(), sparseBooleanArray, position);
                expand_text_view.setVisibility(View.VISIBLE);
            } else {
                expand_text_view.setVisibility(View.GONE);
            }
            TextView expandable_text = (TextView) holder.getView(R.id.expandable_text);
            expandable_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The visitor count is raised on the item before the detail screen opens, and
                    // the row's text shows it at the next bind.
                    item.setVisitor_count(item.getVisitor_count() + 1);
                    Intent intent = new Intent(mContext, ResourceDetailActivity.class);
                    intent.putExtra("resourcesItem", item);
                    startActivity(intent);
                }
            });

            //图片
            final SimpleDraweeView drawee_only1 = (SimpleDraweeView) holder.getView(R.id.drawee_only1);
            // A list of exactly one URL uses the single drawee. Any other non-null list uses the
            // grid, and a null list hides both.
            final NoScrollGridView gridView_imgs = (NoScrollGridView) holder.getView(R.id.gridView_imgs);
            //显示
            if (item.getImage_urls() != null) {
                //单图显示
                if (item.getImage_urls().size() == 1) {
                    drawee_only1.setVisibility(View.VISIBLE);
                    gridView_imgs.setVisibility(View.GONE);
                    drawee_only1.setImageURI(item.getImage_urls().get(0));
                    drawee_only1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ImageViewer.Builder<>(mContext, item.getImage_urls())
                                    .setStartPosition(0)
                                    .show();
                        }
                    });
                }
                //gridView显示
                else {
                    drawee_only1.setVisibility(View.GONE);
                    gridView_imgs.setVisibility(View.VISIBLE);
                    //显示图片
                    QuickAdapter<String> imgsAdapter = new QuickAdapter<String>(mContext, R.layout.layout_gridview_img) {
                        @Override
                        protected void convert(final BaseAdapterHelper helper, final String imgUrl) {
                            SimpleDraweeView drawee = (SimpleDraweeView) helper.getView().findViewById(R.id.drawee);
                            drawee.setImageURI(imgUrl);
                            drawee.setAspectRatio(1.0f);
                            drawee.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new ImageViewer.Builder<>(DataAdapter.this.mContext, item.getImage_urls())
                                            .setStartPosition(helper.getPosition())
                                            .show();
                                }
                            });
                        }
                    };
                    imgsAdapter.addAll(item.getImage_urls());
                    gridView_imgs.setAdapter(imgsAdapter);
                }
            } else {
                drawee_only1.setVisibility(View.GONE);
                gridView_imgs.setVisibility(View.GONE);
            }

            //时间
            TextView tv_time = (TextView) holder.getView(R.id.tv_time);
            // Relative time from the hour difference between creation and now. For example, 3
            // minutes gives "刚刚", 40 minutes gives "40分钟前", 3 hours gives "3小时", 30 hours in the
            // current year gives month-day, and an older year gives the full date.
            String dateStr = TimeUtils.getDateToString(item.getCreation_date());
            int hour = (int) TimeUtils.getTimeDifferenceHour(dateStr, TimeUtils.getNowTime());
            String year = TimeUtils.getYear(item.getCreation_date());
            String nowYear = TimeUtils.getNowYear();
            if (hour < 1) {
                int minute = (int) TimeUtils.getTimeDifferenceMinute(dateStr, TimeUtils.getNowTime());
                if (minute <= 5) {
                    tv_time.setText("刚刚");
                } else
                    tv_time.setText(minute + "分钟前");
            } else if (hour >= 1 && hour < 24) {
                tv_time.setText(hour + "小时");
            } else if (hour >= 24 && year.equals(nowYear)) {
                String monthDay = TimeUtils.getMonthDay(item.getCreation_date());
                tv_time.setText(monthDay);
            } else {
                tv_time.setText(TimeUtils.getDateToStringYMD(item.getCreation_date()));
            }

            //评论
            LinearLayout layout_comment = (LinearLayout) holder.getView(R.id.layout_comment);
            layout_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ResourceDetailActivity.class);
                    intent.putExtra("resourcesItem", item);
                    startActivity(intent);
                }
            });
            TextView tv_comment = (TextView) holder.getView(R.id.tv_comment);
            // A positive count shows the number. Zero shows the "评论" label instead.
            if (item.getComment_count() > 0) {
                tv_comment.setText("" + item.getComment_count());
            } else {
                tv_comment.setText("评论");
            }

            //赞
            LinearLayout layout_zan = (LinearLayout) holder.getView(R.id.layout_zan);
            final ImageView img_zan = (ImageView) holder.getView(R.id.img_zan);
            final TextView tv_zan = (TextView) holder.getView(R.id.tv_zan);
            // The highlighted icon appears only when the count is positive. A count of 0 shows the
            // gray "点赞" label whatever is_like holds.
            if (item.getLike_count() > 0) {
                tv_zan.setText("" + item.getLike_count());
                //未点赞
                if (!item.isIs_like()) {
                    img_zan.setImageResource(R.drawable.icon_zan_normal);
                    tv_zan.setTextColor(UserResourceFragment.this.getResources().getColor(R.color.text_color_gray));
                } else {
                    img_zan.setImageResource(R.drawable.icon_zan);
                    tv_zan.setTextColor(UserResourceFragment.this.getResources().getColor(R.color.text_color_yellow));
                }
            } else {
                img_zan.setImageResource(R.drawable.icon_zan_normal);
                tv_zan.setTextColor(UserResourceFragment.this.getResources().getColor(R.color.text_color_gray));
                tv_zan.setText("点赞");
            }
            layout_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Optimistic toggle. The icon, the count and is_like change at once, and then
                    // the request is sent. Its response is ignored; an error toggles it back.
                    int afterLikeCount = item.getLike_count();
                    //未点赞 + 1
                    if (!item.isIs_like()) {
                        afterLikeCount += 1;
                        img_zan.setImageResource(R.drawable.icon_zan);
                        tv_zan.setText("" + afterLikeCount);
                        tv_zan.setTextColor(UserResourceFragment.this.getResources().getColor(R.color.text_color_yellow));
                        item.setIs_like(true);
                    }
                    //取消点赞 - 1
                    else {
                        // Unliking from a count of 1 gives 0, which shows the "点赞" label instead
                        // of "0".
                        afterLikeCount -= 1;
                        if (afterLikeCount > 0) {
                            img_zan.setImageResource(R.drawable.icon_zan_normal);
                            tv_zan.setText("" + afterLikeCount);
                            tv_zan.setTextColor(UserResourceFragment.this.getResources().getColor(R.color.text_color_gray));
                        } else {
                            img_zan.setImageResource(R.drawable.icon_zan_normal);
                            tv_zan.setTextColor(UserResourceFragment.this.getResources().getColor(R.color.text_color_gray));
                            tv_zan.setText("点赞");
                        }
                        item.setIs_like(false);
                    }
                    // The new count and is_like are stored on the item itself, so a later bind of
                    // this row shows the toggled state.
                    item.setLike_count(afterLikeCount);
                    like(item.getId());
                }
            });

            //品牌
            final HorizontalListView list_brands = (HorizontalListView) holder.getView(R.id.list_brands);
            // The brand strip is hidden when the list is null or empty. Inside convert, the
            // parameter item is the CustomModel2 brand, not the row's ResourcesItem.
            if (item.getBrands() != null && item.getBrands().size() > 0) {
                list_brands.setVisibility(View.VISIBLE);
                QuickAdapter<CustomModel2> brandsAdapter = new QuickAdapter<CustomModel2>(mContext, R.layout.layout_vehicleresource_item_bottomattribute) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, CustomModel2 item) {
                        helper.setText(R.id.textview_tag, item.getName());
                    }
                };
                brandsAdapter.addAll(item.getBrands());
                list_brands.setAdapter(brandsAdapter);
            } else {
                list_brands.setVisibility(View.GONE);
            }
        }
    }

    //点赞
    private void like(String resource_id) {
        // Posts to the resource's like endpoint with TAG, so onDestroy cancels it. The success
        // body is not used; only the error path changes state.
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("", "");
        VolleyManager.newInstance().GsonPostRequest(TAG, reqMap, "https://client.example/ucenter/resources/" + resource_id + "/like", com.alibaba.fastjson.JSONObject.class, new Response.Listener<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onResponse(com.alibaba.fastjson.JSONObject response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                for (ResourcesItem item : mDataAdapter.getDataList()) {
                    if (resource_id.equals(item.getId())) {
                        // Reverts the optimistic toggle on every loaded item with this id, moving
                        // the count against the current is_like. A like that made the count 4 with
                        // is_like true becomes 3 with false.
                        item.setLike_count(item.isIs_like() ? item.getLike_count() - 1 : item.getLike_count() + 1);
                        item.setIs_like(!item.isIs_like());
                    }
                }
                // Rebinds all rows so the reverted icon and count appear, then shows a short
                // failure toast.
                mDataAdapter.notifyDataSetChanged();
                com.mic.etoast2.Toast.makeText(mContext, "点赞失败", com.mic.etoast2.Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Implemented by the host activity to receive the "资源(n)" title built from total_record.
     */
    public interface OnUserResourceUpdateTitleListener {
        void onUpdateUserResourceTitle(String title);
    }
}
