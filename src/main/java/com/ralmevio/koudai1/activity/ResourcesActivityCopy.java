/*
 * Shows a pull-to-refresh feed of resource posts under two tabs: a filtered feed and a feed of
 * posts by followed users. onCreate binds the views and builds three adapters in initListView,
 * then runs initData, loadData and getUnread. Each pull-to-refresh repeats those three calls,
 * while reaching the last row calls loadData alone to append the next page, guarded by isLoading
 * and isLoadAll. loadData builds its JSON body from mType, the tapped brand tags and the saved
 * VehicleResourceFilter, then either fills mAdapter and advances the paging cursor or falls back
 * to updateEmptyView. Follow and like taps change the rows at once and post to the server, and the
 * error callbacks undo the change.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hyphenate.chat.EMClient;
import com.mic.etoast2.Toast;
import com.stfalcon.frescoimageviewer.ImageViewer;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.adapter.TagAdapter2;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.Brand;
import com.ralmevio.koudai1.model.City;
import com.ralmevio.koudai1.model.CustomModel2;
import com.ralmevio.koudai1.model.ResourceNotifie;
import com.ralmevio.koudai1.model.ResourcesItem;
import com.ralmevio.koudai1.model.SystemFollower;
import com.ralmevio.koudai1.model.TabEntity;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.model.VehicleResourceFilter;
import com.ralmevio.koudai1.ui.ExpandableTextView;
import com.ralmevio.koudai1.ui.HorizontalListView;
import com.ralmevio.koudai1.ui.NoScrollGridView;
import com.ralmevio.koudai1.ui.NoScrollListView;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.flowtaglayout.FlowTagLayout;
import com.ralmevio.koudai1.ui.flowtaglayout.OnTagClickListener;
import com.ralmevio.koudai1.ui.glide.GlideApp;
import com.ralmevio.koudai1.ui.pulltorefresh.PullToRefreshBase;
import com.ralmevio.koudai1.ui.pulltorefresh.PullToRefreshListView;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;
import com.ralmevio.koudai1.utils.Logg;
import com.ralmevio.koudai1.utils.SharedPreferences;
import com.ralmevio.koudai1.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资源列表
 */
public class ResourcesActivityCopy extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Serves both as the log tag and as the request tag that every VolleyManager call in this
     * class receives.
     */
    public static final String TAG = "ResourcesActivity";
    private RelativeLayout layout_back;
    private CommonTabLayout layout_commontab;
    private PullToRefreshListView pullListView;
    private TextView tv_update_count;
    private View view_nodata;
    private NoScrollListView listview_highqualityresource;
    private ImageView img_publish_resource;
    private LinearLayout layout_tags;
    private FlowTagLayout layout_flowtag;
    private TextView tv_vs_reset;
    private QuickAdapter<ResourcesItem> mAdapter;
    private QuickAdapter<SystemFollower> mAdapter_highqualityresource;
    private QuickAdapter<ResourceNotifie> adapter_unread;//资源未读消息
    /**
     * Tab order matters: index 0 and 1 are also the values stored in mType, which loadData and
     * updateEmptyView branch on.
     */
    private String[] mTabTitles = {"筛选资源▾", "关注的资源"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * isLoadAll becomes true only when the adapter's row count equals total_record, and initData
     * resets it. isLoading is set just before each list request and cleared in both of its
     * callbacks.
     */
    private boolean isLoadAll;//是否已加载完列表
    private boolean isLoading;//是否正在加载列表
    private TagAdapter2<CustomModel2> mConditionAdapter;
    /**
     * Kept in step with mConditionList_ids, so the same index names the same brand tag in both
     * lists. Adding checks the id list for duplicates, and removing by position removes from both
     * lists.
     */
    private List<CustomModel2> mConditionList = new ArrayList<>();
    private List<String> mConditionList_ids = new ArrayList<>();
    private SharedPreferences mSharedPreferences;
    /**
     * Paging cursor: the creation date of the last item on the most recent page. It is sent only
     * when is_refresh is false, so the server returns items after it.
     */
    private long creation_date;
    /**
     * Suggested users from the server's system_followers array, kept only when the followed feed
     * comes back empty. updateEmptyView is the only place that shows them.
     */
    private List<SystemFollower> mDatas_highqualityresource;
    /**
     * True from initData until a list response or error arrives. It tells the server whether this
     * is a first page, and it gates the followed-feed refresh timestamp and the new-count banner.
     */
    private boolean is_refresh;
    private String mUserId;
    private VehicleResourceFilter mResourceFilter;
    private NoScrollListView noScrollListView;
    /**
     * Total row count reported by the server's paging block, compared with the adapter count to
     * detect the end of the list.
     */
    private int total_record;
    /**
     * Starts at 1 and rises once per non-empty page. While it is 1, a response or empty result
     * clears the list instead of appending to it.
     */
    private int m_PageNo = 1;
    private int mType = 0;//0:筛选资源 1:关注的资源
    private LinearLayout mHeaderParentView;
    /**
     * Message 1 starts a refresh; onActivityResult sends it one second after the publish screen
     * returns. Message 2 hides the update-count banner two seconds after loadData shows it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    pullListView.setRefreshing();
                    break;
                case 2:
                    tv_update_count.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resources_copy);

        layout_back = (RelativeLayout) findViewById(R.id.layout_back);
        layout_back.setOnClickListener(this);

        layout_commontab = (CommonTabLayout) findViewById(R.id.layout_commontab);
        pullListView = (PullToRefreshListView) findViewById(R.id.pullListView);
        tv_update_count = (TextView) findViewById(R.id.tv_update_count);
        view_nodata = findViewById(R.id.layout_nodata_vehicleresource);
        listview_highqualityresource = (NoScrollListView) findViewById(R.id.listview_highqualityresource);
        img_publish_resource = (ImageView) findViewById(R.id.img_publish);
        img_publish_resource.setOnClickListener(this);
        layout_tags = (LinearLayout) findViewById(R.id.layout_tags);
        layout_flowtag = (FlowTagLayout) findViewById(R.id.layout_flowtag);
        tv_vs_reset = (TextView) findViewById(R.id.tv_vs_reset);
        tv_vs_reset.setOnClickListener(this);

        // If no user object is stored, mUserId stays null, and every row then hides its chat and
        // follow icons.
        mSharedPreferences = SharedPreferences.getInstance();
        User user = (User) mSharedPreferences.readObject("user");
        if (user != null) {
            mUserId = user.getUser_id();
        }
        // The filter screen stores this object under the same key, and onActivityResult re-reads
        // it after that screen closes.
        mResourceFilter = (VehicleResourceFilter) mSharedPreferences.readObject("resourceFilter");

        // One tab entity per title, in the same order as the mType values.
        for (int i = 0; i < mTabTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTabTitles[i]));
        }

        layout_commontab.setTabData(mTabEntities);
        // The selected tab's title is drawn at 18 and the other at 14. onTabSelect swaps these
        // sizes on each switch.
        layout_commontab.getTitleView(0).setTextSize(18);
        layout_commontab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                layout_commontab.getTitleView(position).setTextSize(18);
                // Going back to the filtered tab restores pulling and removes the no-data view,
                // because updateEmptyView may have disabled pulling and attached that view while
                // the followed tab was empty.
                if (position == 0) {
                    pullListView.setMode(PullToRefreshBase.Mode.BOTH);
                    tv_update_count.setVisibility(View.GONE);
                    view_nodata.setVisibility(View.GONE);
                    pullListView.setEmptyView(null);
                    layout_commontab.getTitleView(1).setTextSize(14);
                } else {
                    layout_commontab.getTitleView(0).setTextSize(14);
                }
                // mType must change before setRefreshing, so the refresh listener's loadData
                // targets the new tab's endpoint.
                mType = position;
                pullListView.setRefreshing();
            }

            @Override
            public void onTabReselect(int position) {
                // Tapping the already selected filter tab opens the filter screen with request
                // code 1. onActivityResult then reloads the filter.
                if (position == 0) {//跳转筛选页面
                    Intent intent = new Intent(ResourcesActivityCopy.this, FilterResourceActivity.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        mConditionAdapter = new TagAdapter2<>(this);
        layout_flowtag.setAdapter(mConditionAdapter);
        // Tapping a shown tag removes it at the same index from both condition lists.
        // updateConditionList then redraws the bar and refreshes the feed without that brand.
        layout_flowtag.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                CustomModel2 item = (CustomModel2) parent.getAdapter().getItem(position);
                if (item != null) {
                    mConditionList.remove(position);
                    mConditionList_ids.remove(position);
                    updateConditionList();
                }
            }
        });

        // initListView must run first, because loadData's callbacks use mAdapter and
        // pullListView's adapter. initData skips clearing while mAdapter is still null.
        initListView();
        initData();
        loadData();
        getUnread();
    }

    /**
     * Builds the feed adapter with its per-row click handlers, the list's refresh, paging and
     * scroll listeners, the suggested-user adapter and the unread-summary header. It then attaches
     * the header and the feed adapter to pullListView.
     */
    private void initListView() {
        mAdapter = new QuickAdapter<ResourcesItem>(this, R.layout.layout_resource_item) {
            // One array shared by every row of this adapter, keyed by list position. It is passed
            // to ExpandableTextView together with the position of the row being bound.
            private SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();

            @Override
            protected void convert(BaseAdapterHelper helper, ResourcesItem item) {
                View view = helper.getView();
                View view_dirver = view.findViewById(R.id.view_dirver);
                // Each bind forces the divider and header visible, so a reused row view always
                // shows them.
                view_dirver.setVisibility(View.VISIBLE);
                RelativeLayout layout_header_view = (RelativeLayout) view.findViewById(R.id.layout_header_view);
                layout_header_view.setVisibility(View.VISIBLE);
                helper.setHeaderUrl(R.id.img_header, item.getAvatar_url())
                        .setText(R.id.tv_salemanName, item.getRealname())
                        .setText(R.id.tv_storeInfos, item.getCompany_short_name() + "-" + item.getCompany_city_name())
                        .setText(R.id.tv_browseNum, item.getVisitor_count() + "人浏览");
                ImageView img_header = (ImageView) view.findViewById(R.id.img_header);
                TextView tv_salemanName = (TextView) view.findViewById(R.id.tv_salemanName);
                TextView tv_storeInfos = (TextView) view.findViewById(R.id.tv_storeInfos);
                // The avatar, name and company text all open the poster's homepage with the same
                // extras: the poster's user id and whether the viewer follows them.
                img_header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ResourcesActivityCopy.this, PersonalHomepageActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("user_id", item.getUser_id());
                        intent.putExtra("is_followed", item.isIs_follow());
                        startActivity(intent);
                    }
                });
                tv_salemanName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ResourcesActivityCopy.this, PersonalHomepageActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("user_id", item.getUser_id());
                        intent.putExtra("is_followed", item.isIs_follow());
                        startActivity(intent);
                    }
                });
                tv_storeInfos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ResourcesActivityCopy.this, PersonalHomepageActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("user_id", item.getUser_id());
                        intent.putExtra("is_followed", item.isIs_follow());
                        startActivity(intent);
                    }
                });
                ExpandableTextView expand_text_view = (ExpandableTextView) view.findViewById(R.id.expand_text_view);
                TextView expandable_text = (TextView) view.findViewById(R.id.expandable_text);

                // Posts without text hide the expandable block entirely rather than showing an
                // empty one.
                if (!TextUtils.isEmpty(item.getContent())) {
                    expand_text_view.setText(item.getContent(), sparseBooleanArray, helper.getPosition());
                    expand_text_view.setVisibility(View.VISIBLE);
                } else {
                    expand_text_view.setVisibility(View.GONE);
                }
                // The visitor count is raised locally before the item goes into the intent. This
                // way the detail screen and this row, after notifyDataSetChanged, both show the
                // extra view.
                expandable_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.setVisitor_count(item.getVisitor_count() + 1);
                        Intent intent = new Intent(ResourcesActivityCopy.this, ResourceDetailActivity.class);
                        intent.putExtra("resourcesItem", item);
                        startActivity(intent);
                        mAdapter.notifyDataSetChanged();
                    }
                });
                ImageView img_isApproved = (ImageView) view.findViewById(R.id.img_isApproved);
                if (!item.isIs_approved()) {
                    img_isApproved.setVisibility(View.GONE);
                } else {
                    img_isApproved.setVisibility(View.VISIBLE);
                }

                ImageView img_chat = (ImageView) view.findViewById(R.id.img_chat);
                ImageView img_focus = (ImageView) view.findViewById(R.id.img_focus);
                // Chat and follow icons appear only for a logged-in viewer looking at someone
                // else's post. The follow icon shows the follow state of that row's item.
                if (!TextUtils.isEmpty(mUserId) && !mUserId.equals(item.getUser_id())) {
                    img_chat.setVisibility(View.VISIBLE);
                    img_focus.setVisibility(View.VISIBLE);
                    if (!item.isIs_follow()) {
                        img_focus.setImageResource(R.drawable.icon_focus);
                    } else {
                        img_focus.setImageResource(R.drawable.icon_focused);
                    }
                } else {
                    img_chat.setVisibility(View.GONE);
                    img_focus.setVisibility(View.GONE);
                }

                // The chat id is "im" plus the user id with hyphens removed, for example "ab-12"
                // gives "imab12". No chat opens when that id is the current chat user, and an
                // empty user id shows a toast.
                img_chat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(item.getUser_id())) {
                            String imId = "im" + item.getUser_id().replace("-", "");
                            if (!imId.equals(EMClient.getInstance().getCurrentUser())) {
                                UIHelper.intoChatFragment(ResourcesActivityCopy.this, imId, item.getRealname(), item.getAvatar_url(),
                                        item.getCompany_short_name() + "-" + item.getCompany_city_name(), item.getMobile(), item.isIs_approved());
                            }
                        } else {
                            Toast.makeText(ResourcesActivityCopy.this, "该用户不在聊天系统中", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // The follow state is flipped on every loaded row by the same poster, since one
                // user can have several posts in the feed. follow() then posts the request, and
                // its error callback flips those rows back.
                img_focus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!item.isIs_follow()) {//未关注
                            for (int i = 0; i < mAdapter.getCount(); i++) {
                                ResourcesItem resourcesItem = mAdapter.getItem(i);
                                if (item.getUser_id().equals(resourcesItem.getUser_id())) {
                                    resourcesItem.setIs_follow(true);
                                }
                            }
                        } else {//已关注
                            for (int i = 0; i < mAdapter.getCount(); i++) {
                                ResourcesItem resourcesItem = mAdapter.getItem(i);
                                if (item.getUser_id().equals(resourcesItem.getUser_id())) {
                                    resourcesItem.setIs_follow(false);
                                }
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        follow(item.getUser_id());
                    }
                });

                SimpleDraweeView drawee_only1 = (SimpleDraweeView) view.findViewById(R.id.drawee_only1);
                NoScrollGridView gridView_imgs = (NoScrollGridView) view.findViewById(R.id.gridView_imgs);
                gridView_imgs.setFocusable(false);
                // Exactly one image uses the single large view. Any other size, including an empty
                // list, uses the grid, and a null list hides both.
                if (item.getImage_urls() != null) {
                    if (item.getImage_urls().size() == 1) {
                        drawee_only1.setVisibility(View.VISIBLE);
                        gridView_imgs.setVisibility(View.GONE);

                        drawee_only1.setImageURI(item.getImage_urls().get(0));
                        drawee_only1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new ImageViewer.Builder<>(ResourcesActivityCopy.this, item.getImage_urls())
                                        .setStartPosition(0)
                                        .show();
                            }
                        });
                    } else {
                        drawee_only1.setVisibility(View.GONE);
                        gridView_imgs.setVisibility(View.VISIBLE);

                        // A new adapter is built on every bind. Tapping a cell opens the
                        // full-screen viewer over all of the post's images, starting at that
                        // cell's position.
                        QuickAdapter<String> imgsAdapter = new QuickAdapter<String>(ResourcesActivityCopy.this, R.layout.layout_gridview_img) {
                            @Override
                            protected void convert(BaseAdapterHelper helper, String imgUrl) {
                                SimpleDraweeView drawee = (SimpleDraweeView) helper.getView().findViewById(R.id.drawee);
                                drawee.setImageURI(imgUrl);
                                drawee.setAspectRatio(1.0f);
                                drawee.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        new ImageViewer.Builder<>(ResourcesActivityCopy.this, item.getImage_urls())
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

                TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
                // The age label is picked by elapsed time. Under one hour, five minutes or less
                // shows the "just now" text and more shows minutes, e.g. 40 shows "40分钟前". From 1
                // to 23 hours it shows hours. Later posts from the current year show month and
                // day, and older ones show the full date.
                String dateStr = TimeUtils.getDateToString(item.getCreation_date());//传入的时间
                int hour = (int) TimeUtils.getTimeDifferenceHour(dateStr, TimeUtils.getNowTime());
                String year = TimeUtils.getYear(item.getCreation_date());//传入的时间
                String nowYear = TimeUtils.getNowYear();
                if (hour < 1) {
                    int minute = (int) TimeUtils.getTimeDifferenceMinute(dateStr, TimeUtils.getNowTime());
                    if (minute <= 5) {
                        tv_time.setText("刚刚");
                    } else {
                        tv_time.setText(minute + "分钟前");
                    }
                } else if (hour >= 1 && hour < 24) {
                    tv_time.setText(hour + "小时前");
                } else if (hour >= 24 && year.equals(nowYear)) {
                    String monthDay = TimeUtils.getMonthDay(item.getCreation_date());
                    tv_time.setText(monthDay);
                } else {
                    tv_time.setText(TimeUtils.getDateToStringYMD(item.getCreation_date()));
                }

                // The comment area opens the same detail screen as the text and raises the visitor
                // count the same way.
                LinearLayout layout_comment = (LinearLayout) view.findViewById(R.id.layout_comment);
                layout_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.setVisitor_count(item.getVisitor_count() + 1);
                        Intent intent = new Intent(ResourcesActivityCopy.this, ResourceDetailActivity.class);
                        intent.putExtra("resourcesItem", item);
                        startActivity(intent);
                        mAdapter.notifyDataSetChanged();
                    }
                });
                TextView tv_comment = (TextView) view.findViewById(R.id.tv_comment);
                // A zero comment count shows the label text instead of the number.
                if (item.getComment_count() > 0) {
                    tv_comment.setText(item.getComment_count() + "");
                } else {
                    tv_comment.setText("评论");
                }


                LinearLayout layout_zan = (LinearLayout) view.findViewById(R.id.layout_zan);
                ImageView img_zan = (ImageView) view.findViewById(R.id.img_zan);
                TextView tv_zan = (TextView) view.findViewById(R.id.tv_zan);
                // The liked state colours the icon and count yellow and the unliked state grey. A
                // zero like count always shows the grey label text.
                if (item.getLike_count() > 0) {
                    tv_zan.setText(item.getLike_count() + "");
                    if (!item.isIs_like()) {
                        img_zan.setImageResource(R.drawable.icon_zan_normal);
                        tv_zan.setTextColor(getResources().getColor(R.color.text_color_gray));
                    } else {
                        img_zan.setImageResource(R.drawable.icon_zan);
                        tv_zan.setTextColor(getResources().getColor(R.color.text_color_yellow));
                    }
                } else {
                    img_zan.setImageResource(R.drawable.icon_zan_normal);
                    tv_zan.setTextColor(getResources().getColor(R.color.text_color_gray));
                    tv_zan.setText("点赞");
                }
                // Optimistic like toggle that updates the row's views directly. For example, an
                // unliked post with 3 likes becomes liked with 4, and unliking a post with 1 like
                // shows the label at 0. like() then posts the request, and its error callback
                // reverses the count and flag.
                layout_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int afterLikeCount = item.getLike_count();
                        if (!item.isIs_like()) {//未赞
                            afterLikeCount++;
                            img_zan.setImageResource(R.drawable.icon_zan);
                            tv_zan.setTextColor(getResources().getColor(R.color.text_color_yellow));
                            tv_zan.setText(afterLikeCount + "");
                            item.setIs_like(true);
                        } else {//已赞
                            afterLikeCount--;
                            if (afterLikeCount > 0) {
                                tv_zan.setText(afterLikeCount + "");
                            } else {
                                tv_zan.setText("点赞");
                            }
                            img_zan.setImageResource(R.drawable.icon_zan_normal);
                            tv_zan.setTextColor(getResources().getColor(R.color.text_color_gray));
                            item.setIs_like(false);
                        }
                        item.setLike_count(afterLikeCount);
                        like(item.getId());
                    }
                });
                // Brand chips for the post. Tapping one adds its brand to the condition list
                // unless that id is already present, and updateConditionList then refreshes the
                // feed with the brand filter. The inner item shadows the row's item.
                HorizontalListView list_brands = (HorizontalListView) view.findViewById(R.id.list_brands);
                if (item.getBrands() != null && item.getBrands().size() > 0) {
                    list_brands.setVisibility(View.VISIBLE);
                    QuickAdapter<CustomModel2> brandsAdapter = new QuickAdapter<CustomModel2>(ResourcesActivityCopy.this, R.layout.layout_vehicleresource_item_bottomattribute) {
                        @Override
                        protected void convert(BaseAdapterHelper helper, CustomModel2 item) {
                            helper.setText(R.id.textview_tag, item.getName());
                        }
                    };
                    brandsAdapter.addAll(item.getBrands());
                    list_brands.setAdapter(brandsAdapter);
                    list_brands.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            CustomModel2 item = (CustomModel2) parent.getItemAtPosition(position);
                            if (item != null) {
                                if (!mConditionList_ids.contains(item.getId())) {
                                    mConditionList.add(item);
                                    mConditionList_ids.add(item.getId());
                                    updateConditionList();
                                }
                            }
                        }
                    });
                } else {
                    list_brands.setVisibility(View.GONE);
                }
            }
        };
        // Pull-to-refresh hides the footers, resets paging, reloads the first page of the current
        // tab and refetches the unread summaries.
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                Logg.d(TAG, "执行了 下拉刷新 ===========================");
                is_refresh = true;
                pullListView.hintAllFootView();
                initData();
                loadData();
                getUnread();
            }
        });
        // Reaching the last row loads the next page, unless everything is loaded or a request is
        // still pending.
        pullListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (!isLoadAll && !isLoading) {
                    loadData();
                }
            }
        });
        // Image requests pause while the list is flung or dragged and resume once it settles.
        pullListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {//当前映像为空闲状态
                    GlideApp.with(ResourcesActivityCopy.this).resumeRequests();
                } else {//当前处于飞速滑动或者拖动状态
                    GlideApp.with(ResourcesActivityCopy.this).pauseRequests();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                view.getChildAt(0);
            }
        });

        // Adapter for suggested users shown when the followed feed is empty. Its follow button
        // toggles only that user's item and calls follow(), whose error callback flips matching
        // items in both adapters back.
        mAdapter_highqualityresource = new QuickAdapter<SystemFollower>(this, R.layout.layout_highqualityresource_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, SystemFollower item) {
                View view = helper.getView();
                helper.setHeaderUrl(R.id.img_header_hqr, item.getAvatar())
                        .setText(R.id.tv_username_hqr, item.getRealname())
                        .setText(R.id.tv_storeinfo_hqr, item.getCompany_short_name() + "-" + item.getCity_name());
                ImageView img_identification_hqr = (ImageView) view.findViewById(R.id.img_identification_hqr);
                if (!item.isIs_approved()) {
                    img_identification_hqr.setVisibility(View.GONE);
                } else {
                    img_identification_hqr.setVisibility(View.VISIBLE);
                }
                ImageView img_focus_hqr = (ImageView) view.findViewById(R.id.img_focus_hqr);
                if (!TextUtils.isEmpty(mUserId) && !mUserId.equals(item.getUser_id())) {
                    img_focus_hqr.setVisibility(View.VISIBLE);
                    if (!item.isIs_follow()) {
                        img_focus_hqr.setImageResource(R.drawable.icon_focus);
                    } else {
                        img_focus_hqr.setImageResource(R.drawable.icon_focused);
                    }
                    //关注点击
                    img_focus_hqr.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!item.isIs_follow()) {//未关注
                                item.setIs_follow(true);
                            } else {//已关注
                                item.setIs_follow(false);
                            }
                            mAdapter_highqualityresource.notifyDataSetChanged();
                            follow(item.getUser_id());
                        }
                    });
                } else {
                    img_focus_hqr.setVisibility(View.GONE);
                }
            }
        };
        listview_highqualityresource.setAdapter(mAdapter_highqualityresource);
        // Tapping a suggested user opens their homepage with the same extras used by the feed
        // rows.
        listview_highqualityresource.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SystemFollower item = (SystemFollower) parent.getItemAtPosition(position);
                if (item != null) {
                    Intent intent = new Intent(ResourcesActivityCopy.this, PersonalHomepageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("user_id", item.getUser_id());
                    intent.putExtra("is_followed", item.isIs_follow());
                    startActivity(intent);
                }
            }
        });

        // Each unread summary shows its comment count and like count. getUnread fills this
        // adapter.
        adapter_unread = new QuickAdapter<ResourceNotifie>(this, R.layout.layout_resource_unread_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, ResourceNotifie item) {
                helper.setText(R.id.tv_unread_commentnum, item.getComment_count() + "条评论")
                        .setText(R.id.tv_unread_likenum, item.getLike_comment() + "个赞");
            }
        };
        // The unread list is inflated into a header view of the refreshable list, so it scrolls
        // with the feed. It stays hidden until getUnread finds entries.
        mHeaderParentView = (LinearLayout) LayoutInflater.from(ResourcesActivityCopy.this).inflate(R.layout.layout_noscroll_listview, null);
        noScrollListView = (NoScrollListView) mHeaderParentView.findViewById(R.id.noScrollListView);
        noScrollListView.setFocusable(false);
        noScrollListView.setAdapter(adapter_unread);
        noScrollListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Logg.v(TAG, "noScrollListView - onItemClick");
                ResourceNotifie item = (ResourceNotifie) parent.getItemAtPosition(position);
                if (item != null) {
                    Intent intent = new Intent(ResourcesActivityCopy.this, ResourceDetailActivity.class);
                    intent.putExtra("resource_id", item.getResource_id());
                    intent.putExtra("notify_id", item.getId());
                    startActivity(intent);
                    // A summary is removed from the header once opened, so it is not offered again
                    // before the next refresh.
                    adapter_unread.remove(position);//刷新 未读消息列表
                    adapter_unread.notifyDataSetChanged();
                }
            }
        });
        // The header is added before setAdapter, which older ListView versions require.
        pullListView.getRefreshableView().addHeaderView(mHeaderParentView);
        pullListView.withLoadMoreView();
        pullListView.setDrawingCacheEnabled(true);
        pullListView.setAdapter(mAdapter);

        noScrollListView.setVisibility(View.GONE);
    }

    /**
     * Shows the tag bar when tags remain and hides it when none do. It always starts a refresh so
     * that loadData sends the updated brand ids.
     */
    private void updateConditionList() {
        if (mConditionList.size() > 0) {
            mConditionAdapter.clearAndAddAll(mConditionList);
            layout_tags.setVisibility(View.VISIBLE);
        } else {
            mConditionAdapter.clear();
            mConditionList.clear();
            layout_tags.setVisibility(View.GONE);
        }
        pullListView.setRefreshing();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.img_publish://发布资源
                Intent intent = new Intent(ResourcesActivityCopy.this, PublishResourceActivity.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.tv_vs_reset:
                mConditionList.clear();
                mConditionList_ids.clear();
                updateConditionList();
                break;
        }
    }

    /**
     * Resets the paging state: empties the feed, returns to page 1, clears the end flag, and sets
     * is_refresh so the next loadData omits the cursor.
     */
    private void initData() {
        if (mAdapter != null) {
            mAdapter.clear();
        }
        m_PageNo = 1;
        isLoadAll = false;
        is_refresh = true;
    }

    /**
     * Sends one page request for the current tab and handles the reply. Nothing is sent once
     * isLoadAll is true.
     */
    private void loadData() {
        if (!isLoadAll) {
            String url = "";
            JSONObject reqJson = new JSONObject();
            try {
                reqJson.put("is_refresh", is_refresh);
                // The cursor is sent only for continuation pages; first pages start from the
                // newest items.
                if (!is_refresh) {
                    reqJson.put("creation_date", creation_date);
                }
                if (mType == 0) {
                    url = "https://client.app.example/ucenter/resource_list";
                    // On the filtered tab, tapped brand tags take precedence: the saved filter's
                    // cities and brands are used only when no tag is selected. Entries with empty
                    // ids are skipped, and empty arrays are not sent at all.
                    if (mConditionList.size() > 0) {
                        JSONArray brand_ids = new JSONArray();
                        for (int i = 0; i < mConditionList.size(); i++) {
                            CustomModel2 customModel2 = mConditionList.get(i);
                            if (!TextUtils.isEmpty(customModel2.getId())) {
                                brand_ids.put(customModel2.getId());
                            }
                        }
                        if (brand_ids.length() > 0) {
                            reqJson.put("brand_ids", brand_ids);
                        }
                    } else if (mResourceFilter != null) {
                        List<City> cityList = mResourceFilter.getCityList();
                        if (cityList != null && cityList.size() > 0) {
                            JSONArray city_ids = new JSONArray();
                            for (int i = 0; i < cityList.size(); i++) {
                                City city = cityList.get(i);
                                if (!TextUtils.isEmpty(city.getId())) {
                                    city_ids.put(city.getId());
                                }
                            }
                            if (city_ids.length() > 0) {
                                reqJson.put("city_ids", city_ids);
                            }
                        }
                        JSONArray brand_ids = new JSONArray();
                        List<Brand> brandList = mResourceFilter.getBrandList();
                        if (brandList != null && brandList.size() > 0) {
                            for (int i = 0; i < brandList.size(); i++) {
                                Brand brand = brandList.get(i);
                                if (!TextUtils.isEmpty(brand.getId())) {
                                    brand_ids.put(brand.getId());
                                }
                            }
                        }
                        if (brand_ids.length() > 0) {
                            reqJson.put("brand_ids", brand_ids);
                        }
                    }
                } else {//关注的资源
                    // The followed tab uses the user's resource endpoint with is_follow set. The
                    // saved city and brand filter is not applied here.
                    url = "https://client.app.example/ucenter/users/" + mUserId + "/resources";//用户的资源列表
                    reqJson.put("is_follow", true);
                    // On a refresh, the previous refresh time in seconds goes out as last_date,
                    // and it is omitted when nothing was stored yet (0). Then the current time
                    // replaces it; e.g. 1234567 ms stores 1234. A missing or mistyped stored value
                    // skips this step.
                    if (is_refresh && mSharedPreferences != null) {
                        try {
                            long last_date = (Long) mSharedPreferences.get("focus_refreshtime", 0L);
                            if (0L != last_date) {
                                reqJson.put("last_date", last_date);
                            }
                            long time = System.currentTimeMillis() / 1000;//获取系统时间的10位的时间戳
                            mSharedPreferences.put("focus_refreshtime", time);//保存 关注的资源表示上一次刷新时间
                        } catch (NullPointerException | ClassCastException e) {
                        }
                    }
                    // Tapped brand tags narrow the followed feed too, using the same skipping
                    // rules as the filtered tab.
                    if (mConditionList.size() > 0) {
                        JSONArray brand_ids = new JSONArray();
                        for (int i = 0; i < mConditionList.size(); i++) {
                            CustomModel2 customModel2 = mConditionList.get(i);
                            if (!TextUtils.isEmpty(customModel2.getId())) {
                                brand_ids.put(customModel2.getId());
                            }
                        }
                        if (brand_ids.length() > 0) {
                            reqJson.put("brand_ids", brand_ids);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Set just before sending, so the last-row listener does not start a second request
            // while this one is pending.
            isLoading = true;
            VolleyManager.newInstance().PostjsonRequest(TAG, url, reqJson, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject orgJSONObject) {
                    // Every reply ends the refresh animation and clears isLoading and any empty
                    // view before the body is parsed.
                    isLoading = false;
                    pullListView.onRefreshComplete();
                    view_nodata.setVisibility(View.GONE);
                    pullListView.setEmptyView(null);
                    Logg.v("资源结果 :: ", orgJSONObject.toString());
                    try {
                        if (orgJSONObject != null) {
                            // The reply is parsed again with fastjson. A Code of 0 means success;
                            // any other code goes to updateEmptyView.
                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(orgJSONObject.toString());
                            int code = jsonObject.getInteger("Code");
                            if (code == 0) {
                                com.alibaba.fastjson.JSONObject data = jsonObject.getJSONObject("Data");
                                com.alibaba.fastjson.JSONObject paging = data.getJSONObject("paging");
                                if (paging != null) {
                                    total_record = paging.getInteger("total_record");
                                }
                                // Only a first page on the followed tab can show the "updated N
                                // resources" banner. Handler message 2 hides it two seconds later.
                                if (1 == mType) {//关注的资源 更新提示
                                    if (is_refresh && data.containsKey("new_count")) {
                                        int updateCount = data.getInteger("new_count");
                                        if (updateCount > 0) {
                                            tv_update_count.setVisibility(View.VISIBLE);
                                            tv_update_count.setText("更新了" + updateCount + "条资源");
                                            handler.sendEmptyMessageDelayed(2, 2000);
                                        }
                                    }
                                }
                                com.alibaba.fastjson.JSONArray entities = data.getJSONArray("resources");
                                // An empty followed feed keeps the server's suggested users for
                                // updateEmptyView to show.
                                if ((null == entities || entities.size() == 0) && 1 == mType) {//关注的资源的特殊处理
                                    com.alibaba.fastjson.JSONArray system_followers = data.getJSONArray("system_followers");
                                    if (system_followers != null && system_followers.size() > 0) {
                                        mDatas_highqualityresource = com.alibaba.fastjson.JSONArray.parseArray(system_followers.toJSONString(), SystemFollower.class);
                                    }
                                }
                                // A first page replaces the feed; later pages append to it.
                                if (m_PageNo == 1) {
                                    mAdapter.clear();
                                }
                                if (entities != null && entities.size() > 0) {
                                    List<ResourcesItem> list = com.alibaba.fastjson.JSONArray.parseArray(entities.toJSONString(), ResourcesItem.class);
                                    if (list != null && list.size() > 0) {
                                        if (1 == mType && is_refresh) {
                                            // On a followed-tab refresh, the first item's creation
                                            // date is stored under its own preference key.
                                            long focus_first_creationdate = list.get(0).getCreation_date();
                                            mSharedPreferences.put("focus_first_creationdate", focus_first_creationdate);//关注的资源列表中 第1条的时间
                                        }
                                        // The last item's date becomes the cursor for the next
                                        // page request.
                                        creation_date = list.get(list.size() - 1).getCreation_date();
                                        pullListView.updateLoadMoreViewText(list);
                                        mAdapter.addAll(list);
                                        // The end is reached when the row count equals the server
                                        // total. For example, a total of 25 in pages of 10 gives
                                        // counts 10, 20 and 25, so the third page sets the flag.
                                        isLoadAll = mAdapter.getCount() == total_record;
                                        if (isLoadAll) {
                                            pullListView.setLoadMoreViewTextNoMoreData();
                                        }else {
                                            pullListView.setLoadMoreViewTextLoading();
                                        }
                                        m_PageNo++;
                                        img_publish_resource.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // An empty page leaves m_PageNo unchanged; updateEmptyView
                                    // decides between the no-data view and the "no more" footer.
                                    updateEmptyView();
                                }
                            } else {
                                updateEmptyView();
                            }
                        } else {
                            updateEmptyView();
                        }
                        // After a parsed reply the next request is a continuation, so the cursor
                        // will be sent.
                        is_refresh = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Logg.e(TAG, "onErrorResponse == " + error.getMessage());
                    // Errors clear the same flags as a reply and are then shown like an empty
                    // result.
                    isLoading = false;
                    pullListView.onRefreshComplete();
                    is_refresh = false;
                    updateEmptyView();
                }
            });
        }
    }

    /**
     * On the filtered tab it never shows the no-data view; it marks the footer "no more" and keeps
     * pulling enabled. On an empty first page of the followed tab, it shows any suggested users
     * and the no-data view, hides the publish button and disables pulling. A tab switch or
     * follow() turns pulling back on.
     */
    private void updateEmptyView() {
        if (m_PageNo == 1) {
            mAdapter.clear();
        }
        if (0 == mType) {//筛选资源
            view_nodata.setVisibility(View.GONE);
            pullListView.setEmptyView(null);
            pullListView.setLoadMoreViewTextNoMoreData();
            pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {//关注的资源
            if (1 == m_PageNo) {
                if (mDatas_highqualityresource != null && mDatas_highqualityresource.size() > 0) {
                    mAdapter_highqualityresource.replaceAll(mDatas_highqualityresource);
                }
                view_nodata.setVisibility(View.VISIBLE);
                pullListView.setEmptyView(view_nodata);
                img_publish_resource.setVisibility(View.GONE);
                pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                view_nodata.setVisibility(View.GONE);
                pullListView.setEmptyView(null);
                pullListView.setLoadMoreViewTextNoMoreData();
                pullListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * 资源未读摘要消息列表
     */
    private void getUnread() {
        // Fetches the unread comment and like summaries. Entries with both counts zero are
        // dropped, and the header list is then shown, even when filtering left none. Missing data
        // hides the list, while a non-zero Code, a parse failure or a network error leaves it
        // unchanged.
        VolleyManager.newInstance().GsonGetRequest(TAG, "https://client.app.example/ucenter/users/" + mUserId + "/resources/unread", com.alibaba.fastjson.JSONObject.class, new Response.Listener<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onResponse(com.alibaba.fastjson.JSONObject response) {
                try {
                    if (response != null) {
                        Logg.i("json ", response.toJSONString());
                        int code = response.getInteger("Code");
                        if (code == 0) {
                            com.alibaba.fastjson.JSONObject data = response.getJSONObject("Data");
                            if (data != null) {
                                com.alibaba.fastjson.JSONArray notifies = data.getJSONArray("notifies");
                                if (notifies != null && notifies.size() > 0) {
                                    List<ResourceNotifie> listDatas = com.alibaba.fastjson.JSONArray.parseArray(notifies.toJSONString(), ResourceNotifie.class);
                                    if (listDatas != null && listDatas.size() > 0) {
                                        List<ResourceNotifie> tempDatas = new ArrayList<>();
                                        for (int i = 0; i < listDatas.size(); i++) {
                                            ResourceNotifie item = listDatas.get(i);
                                            if (item.getComment_count() != 0 || item.getLike_comment() != 0) {
                                                tempDatas.add(item);
                                            }
                                        }
                                        adapter_unread.replaceAll(tempDatas);
                                        noScrollListView.setVisibility(View.VISIBLE);
                                    } else {
                                        noScrollListView.setVisibility(View.GONE);
                                    }
                                } else {
                                    noScrollListView.setVisibility(View.GONE);
                                }
                            } else {
                                noScrollListView.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * 关注
     */
    private void follow(String to_user_id) {
        // Pulling is turned back on first, since the empty followed view disables it, and a
        // broadcast tells the home screen to refresh. The follow request then posts to_user_id. On
        // success nothing further happens. On failure the follow flag of every matching row in
        // both adapters is flipped back and a toast is shown.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        Intent homeIntent = new Intent("updateHomeFragment");//关注 后 刷新Home页面
        sendBroadcast(homeIntent);
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("to_user_id", to_user_id);
        VolleyManager.newInstance().GsonPostRequest(TAG, reqMap, "https://client.app.example/ucenter/follow", com.alibaba.fastjson.JSONObject.class, new Response.Listener<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onResponse(com.alibaba.fastjson.JSONObject response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    ResourcesItem resourcesItem = mAdapter.getItem(i);
                    if (to_user_id != null && to_user_id.equals(resourcesItem.getUser_id())) {
                        resourcesItem.setIs_follow(!resourcesItem.isIs_follow());
                    }
                }
                mAdapter.notifyDataSetChanged();
                for (int i = 0; i < mAdapter_highqualityresource.getCount(); i++) {
                    SystemFollower follower = mAdapter_highqualityresource.getItem(i);
                    if (to_user_id != null && to_user_id.equals(follower.getUser_id())) {
                        follower.setIs_follow(!follower.isIs_follow());
                    }
                }
                mAdapter_highqualityresource.notifyDataSetChanged();
                Toast.makeText(ResourcesActivityCopy.this, "关注失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 赞
     */
    private void like(String resource_id) {
        // Posts a like toggle for one resource; the server response is ignored on success. On
        // failure every row with this id has its like flag reversed and its count moved by one to
        // match, which undoes the optimistic change made by the row's click handler.
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("", "");
        VolleyManager.newInstance().GsonPostRequest(TAG, reqMap, "https://client.app.example/ucenter/resources/" + resource_id + "/like", com.alibaba.fastjson.JSONObject.class, new Response.Listener<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onResponse(com.alibaba.fastjson.JSONObject response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    ResourcesItem resourcesItem = mAdapter.getItem(i);
                    if (resource_id != null && resource_id.equals(resourcesItem.getId())) {
                        if (resourcesItem.isIs_like()) {
                            resourcesItem.setLike_count(resourcesItem.getLike_count() - 1);
                            resourcesItem.setIs_like(false);
                        } else {
                            resourcesItem.setLike_count(resourcesItem.getLike_count() + 1);
                            resourcesItem.setIs_like(true);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                Toast.makeText(ResourcesActivityCopy.this, "点赞失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Request 1 (filter screen) re-reads the saved filter and refreshes at once. Request 2
     * (publish screen) refreshes after one second through handler message 1. The result code is
     * not checked in either case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1 == requestCode) {
            mResourceFilter = (VehicleResourceFilter) mSharedPreferences.readObject("resourceFilter");
            pullListView.setRefreshing(); //下拉刷新
        } else if (2 == requestCode) {//发布人脉资源
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }
}
