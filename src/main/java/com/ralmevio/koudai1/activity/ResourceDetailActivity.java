/*
 * Shows one resource post with its author, text, images and brands, plus a paged list of either
 * its comments or its likes, and lets the viewer like, follow, chat, report or comment. The post
 * either arrives as a serialized item in the intent or is fetched by resource id or notification
 * id; on each path initView fills the header views from mResourcesItem before onRefresh starts the
 * list. onRefresh resets the paging fields and calls getCommentList, whose response feeds
 * addItems, and the load-more listener keeps calling getCommentList until the loaded count reaches
 * the server total. Like and follow change the local item and views first, then call the same
 * toggle again if the request fails. Every request is tagged with TAG so onPause can cancel them
 * together, and onResume reloads the detail if that load was cut off.
 */
package com.ralmevio.koudai1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.jdsjlzx.ItemDecoration.LuDividerDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.hyphenate.chat.EMClient;
import com.stfalcon.frescoimageviewer.ImageViewer;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.adapter.ListBaseAdapter;
import com.ralmevio.koudai1.adapter.SuperViewHolder;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.CommentItem;
import com.ralmevio.koudai1.model.CustomModel2;
import com.ralmevio.koudai1.model.ResourcesItem;
import com.ralmevio.koudai1.model.TabEntity;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.ui.HorizontalListView;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.NoScrollGridView;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.glide.GlideUtil;
import com.ralmevio.koudai1.ui.popupwindow.EasyPopup;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;
import com.ralmevio.koudai1.utils.Logg;
import com.ralmevio.koudai1.utils.SharedPreferences;
import com.ralmevio.koudai1.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 资源详情页
 */
public class ResourceDetailActivity extends BaseFragmentActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Passed with every request made here, so onPause can cancel them as a group; also used as the
     * log tag.
     */
    public static final String TAG = "ResourceDetailActivity";
    private RelativeLayout layout_back, layout_inform;
    private ImageView img_header, img_chat, img_focus, img_zan, img_isApproved;
    private TextView tv_salemanName, tv_storeInfos, tv_time, tv_browseNum, tv_contents;
    private SimpleDraweeView drawee_only1;
    private NoScrollGridView gridView_imgs;
    private HorizontalListView list_brands;//所有品牌
    private CommonTabLayout layout_commontab;
    /**
     * Entries for the two tabs: comments at index 0 and likes at index 1, the same indexes mType
     * uses.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private SwipeRefreshLayout layout_swiperefresh;
    private LuRecyclerView lurecylerview;
    private LuRecyclerViewAdapter mLuRecyclerViewAdapter = null;
    private EasyPopup mCirclePop;
    private EditText et_comment;
    private LinearLayout layout_zan;
    private TextView tv_zan;

    /**
     * The post being shown. It stays null until the intent supplies it or the detail request
     * parses it, which is why the click handlers check it first.
     */
    private ResourcesItem mResourcesItem;
    /**
     * Signed-in user read from preferences under "user". It may be null, and initView then hides
     * chat and follow.
     */
    private User mUser;

    /**
     * Id used in every resource request. It is replaced by the item's own id once the item is
     * known.
     */
    private String resource_id;//资源id
    /**
     * Set only when the page was opened from a notification. When it is non-empty, detail loads go
     * through the notification path instead of the resource id.
     */
    private String notify_id;//消息id

    /**
     * Next page index to request, starting at 1. onRefresh resets it to 1, and addItems advances
     * it after each non-empty page.
     */
    private int m_PageNo = 1;
    /**
     * Total record count from the paging block of the latest list response, for whichever tab is
     * active.
     */
    private int TOTAL_COUNTER = 0;

    /**
     * Items loaded so far for the active tab. It is compared with TOTAL_COUNTER to decide whether
     * load-more fetches another page.
     */
    private int mCurrentCounter = 0;//当前数据量
    private DataAdapter mDataAdapter = null;
    private int mType = 0;//0==评论   1==赞
    /**
     * Non-null only while a detail request is pending. Both request callbacks and onPause dismiss
     * it and set it back to null.
     */
    private LoadingDialog loadingDialog;
    /**
     * Set in onPause when a pending detail request was cut off, so onResume knows to issue it
     * again.
     */
    private boolean mDetailCancelled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);

        mUser = (User) SharedPreferences.getInstance().readObject("user");

        // When this extra is present, the page shows the item at once and makes no detail request.
        mResourcesItem = (ResourcesItem) getIntent().getSerializableExtra("resourcesItem");

        layout_back = (RelativeLayout) findViewById(R.id.layout_back);
        layout_back.setOnClickListener(this);
        layout_inform = (RelativeLayout) findViewById(R.id.layout_inform);
        layout_inform.setOnClickListener(this);

        img_header = (ImageView) findViewById(R.id.img_header);
        img_isApproved = (ImageView) findViewById(R.id.img_isApproved);
        img_chat = (ImageView) findViewById(R.id.img_chat);
        img_focus = (ImageView) findViewById(R.id.img_focus);
        img_header.setOnClickListener(this);
        img_chat.setOnClickListener(this);
        img_focus.setOnClickListener(this);

        tv_salemanName = (TextView) findViewById(R.id.tv_salemanName);
        tv_storeInfos = (TextView) findViewById(R.id.tv_storeInfos);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_browseNum = (TextView) findViewById(R.id.tv_browseNum);
        tv_contents = (TextView) findViewById(R.id.tv_contents);
        drawee_only1 = (SimpleDraweeView) findViewById(R.id.drawee_only1);
        gridView_imgs = (NoScrollGridView) findViewById(R.id.gridView_imgs);
        list_brands = (HorizontalListView) findViewById(R.id.list_brands);

        layout_commontab = (CommonTabLayout) findViewById(R.id.layout_commontab);
        layout_swiperefresh = (SwipeRefreshLayout) findViewById(R.id.layout_swiperefresh);
        lurecylerview = (LuRecyclerView) findViewById(R.id.lurecylerview);


        et_comment = (EditText) findViewById(R.id.et_comment);
        // Sending from the keyboard posts the trimmed text, while blank or whitespace-only input
        // only shows a prompt. Returning false leaves the editor event unconsumed.
        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {//发送
                    if (!TextUtils.isEmpty(et_comment.getText().toString().trim())) {//发表评论
                        comment();
                    } else {
                        Toast.makeText(ResourceDetailActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }
        });

        layout_zan = (LinearLayout) findViewById(R.id.layout_zan);
        img_zan = (ImageView) findViewById(R.id.img_zan);
        tv_zan = (TextView) findViewById(R.id.tv_zan);
        layout_zan.setOnClickListener(this);

        // Sources are tried in order: an item extra wins, then a non-empty notify_id, then a
        // non-empty resource_id. With none of them, no detail is loaded and the header stays
        // empty.
        if (mResourcesItem != null) {
            resource_id = mResourcesItem.getId();
            initView();
        } else {
            resource_id = getIntent().getStringExtra("resource_id");
            notify_id = getIntent().getStringExtra("notify_id");
            if (!TextUtils.isEmpty(notify_id)) {
                getResourceDetail(1, notify_id);
            } else {
                if (!TextUtils.isEmpty(resource_id)) {
                    getResourceDetail(0, resource_id);
                }
            }
        }
        // This runs on every path; when the detail is fetched, the comment list is first requested
        // once that detail arrives.
        initSwiperefresh();
    }

    /**
     * 初始化控件
     */
    private void initView() {

        // Each tab title shows its count only when it is non-zero. For example, 7 comments gives
        // "评论 7", while 0 gives just "评论".
        String[] mTabTitles = new String[2];
        if (mResourcesItem.getComment_count() != 0) {
            mTabTitles[0] = "评论 " + mResourcesItem.getComment_count();
        } else {
            mTabTitles[0] = "评论";
        }
        if (mResourcesItem.getLike_count() != 0) {
            mTabTitles[1] = "赞 " + mResourcesItem.getLike_count();
        } else {
            mTabTitles[1] = "赞";
        }

        for (int i = 0; i < mTabTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTabTitles[i]));
        }

        // Selecting a tab switches mType to that tab's index and reloads the list from page 1;
        // reselecting the current tab does nothing.
        layout_commontab.setTabData(mTabEntities);
        layout_commontab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mType = position;
                onRefresh();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        GlideUtil.setImg_Header(this, mResourcesItem.getAvatar_url(), img_header);
        tv_salemanName.setText(mResourcesItem.getRealname());
        tv_storeInfos.setText(mResourcesItem.getCompany_short_name() + "-" + mResourcesItem.getCompany_city_name());
        tv_browseNum.setText(mResourcesItem.getVisitor_count() + "人浏览");
        tv_contents.setText(mResourcesItem.getContent());

        // The creation time becomes a relative label. Under one hour, up to 5 minutes shows "刚刚"
        // and anything longer shows minutes, e.g. 42 gives "42分钟前". From 1 to 23 hours it shows
        // hours, e.g. "5小时". A day or more within the current year shows month and day; anything
        // older shows the full date.
        String dateStr = TimeUtils.getDateToString(mResourcesItem.getCreation_date());
        int hour = (int) TimeUtils.getTimeDifferenceHour(dateStr,TimeUtils.getNowTime());

        String year = TimeUtils.getYear(mResourcesItem.getCreation_date());
        String nowYear = TimeUtils.getNowYear() ;
        if (hour < 1) {//小于1小时显示分钟
            int minute = (int) TimeUtils.getTimeDifferenceMinute(dateStr,TimeUtils.getNowTime());
            if (minute <= 5) {//刚刚
                tv_time.setText("刚刚");
            } else {
                tv_time.setText(minute + "分钟前");
                tv_time.setText(minute + "分钟前");
            }
        } else if (hour >= 1 && hour < 24) {//大于1小时显示小时
            tv_time.setText(hour + "小时");
        } else if (hour >= 24 && year.equals(nowYear)){//同年 第二天显示
            String monthDay = TimeUtils.getMonthDay(mResourcesItem.getCreation_date()) ;
            tv_time.setText(monthDay);
        } else{
            tv_time.setText(TimeUtils.getDateToStringYMD(mResourcesItem.getCreation_date()));
        }

        // The hint shows the comment count as it came with the item, e.g. "12条评论".
        et_comment.setHint(mResourcesItem.getComment_count() + "条评论");//设置评论总数

        // With no likes, the button reads "点赞" in grey whatever the flag says. With likes, it
        // shows the number, in yellow when the viewer has liked the post.
        if (mResourcesItem.getLike_count() > 0) {
            tv_zan.setText(mResourcesItem.getLike_count() + "");
            if (!mResourcesItem.isIs_like()) {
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

        // The approval badge follows the item's approved flag.
        if (!mResourcesItem.isIs_approved()) {
            img_isApproved.setVisibility(View.GONE);
        } else {
            img_isApproved.setVisibility(View.VISIBLE);
        }

        // Chat and follow are offered only to a signed-in user who is not the post's author;
        // otherwise both are hidden.
        if (mUser != null && !mUser.getUser_id().equals(mResourcesItem.getUser_id())) {
            img_chat.setVisibility(View.VISIBLE);
            img_focus.setVisibility(View.VISIBLE);
            if (!mResourcesItem.isIs_follow()) {
                img_focus.setImageResource(R.drawable.icon_focus);
            } else {
                img_focus.setImageResource(R.drawable.icon_focused);
            }

        } else {
            img_chat.setVisibility(View.GONE);
            img_focus.setVisibility(View.GONE);
        }

        // One image goes in the single large view and two or more go in the grid; with no images,
        // both are hidden.
        if (mResourcesItem.getImage_urls() != null && mResourcesItem.getImage_urls().size() > 0) {
            if (mResourcesItem.getImage_urls().size() == 1) {
                drawee_only1.setVisibility(View.VISIBLE);
                gridView_imgs.setVisibility(View.GONE);
                drawee_only1.setImageURI(mResourcesItem.getImage_urls().get(0));
                // Opens the full-screen viewer over the whole URL list, starting at the first
                // image.
                drawee_only1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ImageViewer.Builder<String>(ResourceDetailActivity.this, mResourcesItem.getImage_urls())
                                .setStartPosition(0)
                                .show();
                    }
                });
            } else {
                drawee_only1.setVisibility(View.GONE);
                gridView_imgs.setVisibility(View.VISIBLE);

                // Each grid cell is square (aspect ratio 1) and opens the viewer at its own
                // position, so tapping the third cell starts at index 2.
                final QuickAdapter<String> imgsAdapter = new QuickAdapter<String>(this, R.layout.layout_gridview_img) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, String imgUrl) {
                        SimpleDraweeView drawee = (SimpleDraweeView) helper.getView().findViewById(R.id.drawee);
                        drawee.setAspectRatio(1);
                        drawee.setImageURI(imgUrl);
                        drawee.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new ImageViewer.Builder<String>(ResourceDetailActivity.this, mResourcesItem.getImage_urls())
                                        .setStartPosition(helper.getPosition())
                                        .show();
                            }
                        });
                    }
                };
                imgsAdapter.addAll(mResourcesItem.getImage_urls());
                gridView_imgs.setAdapter(imgsAdapter);
            }
        } else {
            drawee_only1.setVisibility(View.GONE);
            gridView_imgs.setVisibility(View.GONE);
        }


        // Brand names are shown as tags in a horizontal list, which is hidden when the item has
        // none.
        if (mResourcesItem.getBrands() != null && mResourcesItem.getBrands().size() > 0) {
            list_brands.setVisibility(View.VISIBLE);
            QuickAdapter<CustomModel2> brandsAdapter = new QuickAdapter<CustomModel2>(this, R.layout.layout_vehicleresource_item_bottomattribute) {
                @Override
                protected void convert(BaseAdapterHelper helper, CustomModel2 item) {
                    helper.setText(R.id.textview_tag, item.getName());
                }
            };
            brandsAdapter.addAll(mResourcesItem.getBrands());
            list_brands.setAdapter(brandsAdapter);
        } else {
            list_brands.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.layout_inform://右上角显示举报按钮
                // A new popup is built on each tap. Its single entry opens the report page with
                // this resource id and then closes the popup.
                mCirclePop = new EasyPopup(this)
                        .setContentView(R.layout.layout_pupop_inform)
                        .setAnimationStyle(R.style.CirclePopAnim)
                        .setBackgroundDimEnable(true)
                        .setFocusAndOutsideEnable(true)
                        .createPopup();
                TextView tv_pupop = (TextView) mCirclePop.getView(R.id.tv_pupop);
                tv_pupop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent_inform = new Intent(ResourceDetailActivity.this, ImpeachActivity.class);
                        intent_inform.putExtra("resource_id", resource_id);
                        startActivity(intent_inform);
                        mCirclePop.dismiss();
                    }
                });
                mCirclePop.showAtAnchorView(view, 2, 1, 10, 0);
                break;
            case R.id.img_header:
                if (mResourcesItem != null) {
                    Intent intent = new Intent(this, PersonalHomepageActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP makes Android bring back an existing profile page in
                    // the task and drop the activities above it, instead of stacking another copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("user_id", mResourcesItem.getUser_id());
                    intent.putExtra("is_followed", mResourcesItem.isIs_follow());
                    startActivity(intent);
                }
                break;
            case R.id.layout_zan://点赞
                if (mResourcesItem != null) {
                    // The like is applied locally before the server answers: the flag, icon,
                    // colour and count all change first, and like() is then fired. For example, 3
                    // liked becomes 2, and 1 liked becomes 0, which shows "点赞" instead of a
                    // number. The error listener in like() toggles it back.
                    toggleLike();
                    like();
                }
                break;
            case R.id.img_focus://关注
                if (mResourcesItem != null) {
                    // Follows the same optimistic pattern as liking: the follow icon flips first,
                    // and follow's error listener flips it back.
                    toggleFollow();
                    follow(mResourcesItem.getUser_id());
                }
                break;
            case R.id.img_chat://环信ID前面都要加字符im
                if (mResourcesItem != null) {
                    // Dashes are removed from the author id before the chat id is built, e.g.
                    // "ab-12" becomes "imab12". The chat opens only when that id is non-empty and
                    // differs from the user signed in to the chat client; otherwise a toast
                    // appears.
                    String userId = mResourcesItem.getUser_id().replace("-", "");
                    if (!TextUtils.isEmpty(userId) && !("im" + userId).equals(EMClient.getInstance().getCurrentUser())) {
                        UIHelper.intoChatFragment(this, "im" + userId, mResourcesItem.getRealname(), mResourcesItem.getAvatar_url(),
                                mResourcesItem.getCompany_short_name() + "-" + mResourcesItem.getCompany_city_name(),
                                mResourcesItem.getMobile(), mResourcesItem.isIs_approved());
                    } else {
                        com.mic.etoast2.Toast.makeText(this, "该用户不在聊天系统中", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    com.mic.etoast2.Toast.makeText(this, "该用户不在聊天系统中", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Flips the like flag, icon, colour and count together and stores the new count back on the
     * item. Calling it twice restores the starting state, which the like error path relies on. For
     * example, 0 likes and not liked becomes 1, shown as "1" in yellow.
     */
    private void toggleLike() {
        int afterLikeCount = mResourcesItem.getLike_count();
        if (!mResourcesItem.isIs_like()) {//未赞
            afterLikeCount++;
            tv_zan.setText(afterLikeCount + "");
            mResourcesItem.setIs_like(true);
            img_zan.setImageResource(R.drawable.icon_zan);
            tv_zan.setTextColor(getResources().getColor(R.color.text_color_yellow));
        } else {//已赞
            afterLikeCount--;
            if (afterLikeCount > 0) {
                tv_zan.setText("" + afterLikeCount);
            } else {
                tv_zan.setText("点赞");
            }
            img_zan.setImageResource(R.drawable.icon_zan_normal);
            tv_zan.setTextColor(getResources().getColor(R.color.text_color_gray));
            mResourcesItem.setIs_like(false);
        }
        mResourcesItem.setLike_count(afterLikeCount);
    }

    /**
     * Flips the follow flag and icon; a second call undoes the first.
     */
    private void toggleFollow() {
        if (!mResourcesItem.isIs_follow()) {//未关注 -->点击后关注
            mResourcesItem.setIs_follow(true);
            img_focus.setImageResource(R.drawable.icon_focused);
        } else {
            mResourcesItem.setIs_follow(false);
            img_focus.setImageResource(R.drawable.icon_focus);
        }
    }

    private void follow(String to_user_id) {
        // Both broadcasts go out before the request is made, so they are sent whether or not it
        // later succeeds.
        Intent resourceIntent = new Intent("updateResourceFragment");
        sendBroadcast(resourceIntent);
        Intent homeIntent = new Intent("updateHomeFragment");
        sendBroadcast(homeIntent);

        //提交参数
        HashMap<String, String> reqMap = new HashMap<String, String>();
        reqMap.put("to_user_id", to_user_id);

        VolleyManager.newInstance().GsonPostRequest(TAG, reqMap, "https://client.appserver.example/ucenter/follow", JSONObject.class
                , new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                    }
                }
                , new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Undoes the optimistic change made in onClick and tells the user that
                        // following failed.
                        toggleFollow();
                        com.mic.etoast2.Toast.makeText(ResourceDetailActivity.this, "关注失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void like() {
        HashMap<String, String> reqMap = new HashMap<String, String>();
        reqMap.put("", "");

        String url = "https://client.appserver.example/ucenter/resources/" + resource_id + "/like";

        VolleyManager.newInstance().GsonPostRequest(TAG, reqMap, url, JSONObject.class
                , new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            // On success, the likes tab title is set from the already toggled
                            // local count, e.g. "赞 3". The likes list is reloaded only when that
                            // tab is showing, and any exception in this update is caught and
                            // ignored.
                            layout_commontab.getTitleView(1).setText("赞 " + mResourcesItem.getLike_count());
                            if (1 == mType) {
                                onRefresh();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                , new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Calling the toggle again reverses the optimistic like from onClick and
                        // restores the previous count.
                        toggleLike();
                        com.mic.etoast2.Toast.makeText(ResourceDetailActivity.this, "点赞失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 评论
     */
    private void comment() {

        HashMap<String, String> reqMap = new HashMap<String, String>();
        // The text is trimmed the same way as in the empty check of the editor listener, so the
        // posted text matches what was checked.
        reqMap.put("content", et_comment.getText().toString().trim());

        String url = "https://client.appserver.example/ucenter/resources/" + resource_id + "/comments";//评论

        VolleyManager.newInstance().GsonPostRequest(TAG, reqMap, url, JSONObject.class
                , new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (jsonObject != null) {
                                Logg.v("评论结果 :: " , jsonObject.toString());
                                // Code 0 means success; any other code shows the server's Msg text
                                // as a toast.
                                int Code = jsonObject.getInteger("Code");
                                if (Code == 0) {
                                    UIHelper.closeSofrKeyboard(ResourceDetailActivity.this);//隐藏输入法
                                    et_comment.setText("");
                                    // The addition runs before the concatenation, so a count of 4
                                    // gives "5条评论". The item's stored count is not changed.
                                    et_comment.setHint(mResourcesItem.getComment_count() + 1 + "条评论");//设置评论总数
                                    // Reloads the active tab from page 1 so that the new comment
                                    // can appear.
                                    onRefresh();
                                } else {
                                    com.mic.etoast2.Toast.makeText(ResourceDetailActivity.this, jsonObject.getString("Msg"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                , new Response.ErrorListener() {
                    // Failure is silent, and the typed text stays in the box.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                });
    }

    //获取资源详情
    private void getResourceDetail(int type, String resource_id) {

        // The dialog opened here is the marker onPause checks to tell that a detail load is
        // pending.
        loadingDialog = UIHelper.showLoadingDialog(ResourceDetailActivity.this);

        String url = "";
        if (type == 0) {
            url = "https://client.appserver.example/ucenter/resources/" + resource_id;
        } else {
            url = "https://client.appserver.example/ucenter/resource_notify/" + resource_id;
        }
        VolleyManager.newInstance().GsonGetRequest(TAG, url, JSONObject.class
                , new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // Dismissing and clearing the dialog first means onPause no longer treats
                        // the load as pending.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        if (jsonObject != null) {
                            try {
                                int Code = jsonObject.getInteger("Code");
                                if (Code == 0) {
                                    JSONObject data = jsonObject.getJSONObject("Data");
                                    if (data != null) {
                                        mResourcesItem = JSONObject.parseObject(data.toJSONString(), ResourcesItem.class);
                                        if (mResourcesItem != null) {
                                            // The field is set from the parsed item, so later
                                            // requests use the item's own id even when the page
                                            // came from a notification.
                                            ResourceDetailActivity.this.resource_id = mResourcesItem.getId();
                                            // On this path, initView fills the header and
                                            // onRefresh starts the first list load.
                                            initView();
                                            onRefresh();
                                        }
                                    }
                                } else {
                                    com.mic.etoast2.Toast.makeText(ResourceDetailActivity.this, jsonObject.getString("Msg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
                , new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On failure only the dialog closes; the header stays empty and no list is
                        // loaded.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                    }
                });
    }

    /**
     * Requests page m_PageNo of comments when mType is 0, and of likes otherwise, for resource_id.
     */
    private void getCommentList() {

        String url = "";
        if (mType == 0) {//获取评论列表
            url = "https://client.appserver.example/ucenter/resources/" + resource_id + "/comments?page_index=" + m_PageNo;
        } else {//点赞列表
            url = "https://client.appserver.example/ucenter/resources/" + resource_id + "/likes?page_index=" + m_PageNo;
        }

        VolleyManager.newInstance().GsonGetRequest(TAG, url, JSONObject.class
                , new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {

                        // The pull-to-refresh spinner is stopped on both success and failure.
                        if (layout_swiperefresh.isRefreshing()) {
                            layout_swiperefresh.setRefreshing(false);
                        }
                        try {
                            if (jsonObject != null) {
                                int Code = jsonObject.getInteger("Code");
                                if (Code == 0) {
                                    List<CommentItem> list = null;
                                    JSONObject data = jsonObject.getJSONObject("Data");

                                    JSONObject paging = data.getJSONObject("paging");
                                    if (paging != null) {
                                        // total_record replaces the stored total on each page and
                                        // also becomes the count in the active tab's title, e.g.
                                        // "评论 23".
                                        TOTAL_COUNTER = paging.getInteger("total_record");
                                    }

                                    JSONArray entities = null;
                                    if (mType == 0) {//评论列表
                                        entities = data.getJSONArray("comments");
                                        layout_commontab.getTitleView(0).setText("评论 " + TOTAL_COUNTER);
                                    } else {//点赞列表
                                        entities = data.getJSONArray("likes");
                                        layout_commontab.getTitleView(1).setText("赞 " + TOTAL_COUNTER);
                                    }

                                    // Only a non-empty page is parsed and appended. An empty page
                                    // leaves the page number and the loaded count unchanged.
                                    if (entities != null && entities.size() > 0) {
                                        list = JSONArray.parseArray(entities.toJSONString(), CommentItem.class);

                                        // addItems advances the page number
                                        if (list != null && list.size() > 0) {
                                            addItems(list);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                , new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Logg.e(TAG, "onErrorResponse == " + volleyError.getMessage());
                        if (layout_swiperefresh.isRefreshing()) {
                            layout_swiperefresh.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Wires up the adapter chain (DataAdapter wrapped by LuRecyclerViewAdapter), the divider, and
     * the load-more and retry listeners. It must run before onRefresh, which uses mDataAdapter.
     */
    private void initSwiperefresh() {
        layout_swiperefresh.setOnRefreshListener(this);
        mDataAdapter = new DataAdapter(ResourceDetailActivity.this);
        lurecylerview.setLayoutManager(new LinearLayoutManager(this));
        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(mDataAdapter);
        lurecylerview.setAdapter(mLuRecyclerViewAdapter);

        LuDividerDecoration divider = new LuDividerDecoration.Builder(this, mLuRecyclerViewAdapter).setHeight(R.dimen.space_1).setColorResource(R.color.line_gray3).setLeftPadding(R.dimen.space_60).build();
        lurecylerview.setHasFixedSize(true);
        lurecylerview.addItemDecoration(divider);
        mLuRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });

        lurecylerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // For example, with TOTAL_COUNTER at 23 and 20 items loaded, another page is
                // fetched; once all 23 are loaded, the footer switches to its no-more state.
                if (mCurrentCounter < TOTAL_COUNTER) {
                    // loading more
                    getCommentList();
                } else {
                    //the end
                    lurecylerview.setNoMore(true);
                }
            }
        });

        lurecylerview.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                // Retrying from the footer requests the current m_PageNo again without resetting
                // the list.
                getCommentList();
            }
        });

        lurecylerview.setFooterViewColor(R.color.colorAccent, R.color.text_color_gray2, R.color.background_gray);
        lurecylerview.setFooterViewHint("加载中...", "已加载全部", "网络不给力，点击重试");

        // When the item came in the intent, the first load is posted to run 500 ms later on the
        // main thread, after the adapter and listeners above are in place.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This checks the intent extra rather than mResourcesItem, so an item set by a
                // detail response that arrives early does not trigger a second load.
                if (getIntent().getSerializableExtra("resourcesItem") != null) {
                    onRefresh();
                }
            }
        }, 500);
    }

    /**
     * 增加评论
     *
     * @param list
     */
    private void addItems(List<CommentItem> list) {
        // Appending, counting and advancing the page happen together, so the next load-more asks
        // for the following page. For example, after page 1 returns 10 items, m_PageNo becomes 2
        // and mCurrentCounter becomes 10.
        mDataAdapter.addAll(list);
        mCurrentCounter += list.size();
        m_PageNo++;
        // Ends the recycler's refresh or load-more state so the list and footer update.
        lurecylerview.refreshComplete(10);
    }

    @Override
    public void onRefresh() {
        // Paging is reset and the list cleared before the request is sent, so both loading
        // indicators show and rows from the other tab disappear at once.
        m_PageNo = 1;
        mCurrentCounter = 0;
        layout_swiperefresh.setRefreshing(true);
        lurecylerview.setRefreshing(true);
        mDataAdapter.clear();
        getCommentList();
    }

    /**
     * Binds CommentItem rows for both tabs; mDataList and mContext come from ListBaseAdapter.
     */
    private class DataAdapter extends ListBaseAdapter<CommentItem> {

        public DataAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_comment_item;
        }

        @Override
        public void onBindItemHolder(final SuperViewHolder holder, int position) {
            final CommentItem item = mDataList.get(position);
            ImageView img_header = holder.getView(R.id.img_header);
            GlideUtil.setImg_Header(mContext, item.getAvatar_url(), img_header);

            // Tapping an avatar opens that user's profile. Unlike the header at the top, no follow
            // state is passed.
            img_header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item != null) {
                        Intent intent = new Intent(ResourceDetailActivity.this, PersonalHomepageActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("user_id", item.getUser_id());
                        startActivity(intent);
                    }
                }
            });

            TextView tv_comment = holder.getView(R.id.tv_comment);
            // A row with empty content hides the comment text and shows only name and time.
            if (!TextUtils.isEmpty(item.getContent())) {
                tv_comment.setText(item.getContent());
                tv_comment.setVisibility(View.VISIBLE);
            } else {
                tv_comment.setVisibility(View.GONE);
            }
            RelativeLayout layout_cuctom = holder.getView(R.id.layout_cuctom);
            TextView tv_customname = holder.getView(R.id.tv_customname);
            TextView tv_customtime = holder.getView(R.id.tv_customtime);

            TextView tv_salename = holder.getView(R.id.tv_salename);
            TextView tv_storeinfo = holder.getView(R.id.tv_storeinfo);
            TextView tv_time = holder.getView(R.id.tv_time);
            ImageView img_is_approved = holder.getView(R.id.img_is_approved);

            // Non-sale users get the compact layout with just name and time. Sale users get name,
            // store and time, plus the approval badge when they are approved.
            if (!item.isIs_sale()) {
                layout_cuctom.setVisibility(View.VISIBLE);
                tv_salename.setVisibility(View.GONE);
                tv_storeinfo.setVisibility(View.GONE);
                tv_time.setVisibility(View.GONE);
                img_is_approved.setVisibility(View.GONE);
                tv_customname.setText(item.getRealname());
            } else {
                layout_cuctom.setVisibility(View.GONE);
                tv_salename.setVisibility(View.VISIBLE);
                tv_storeinfo.setVisibility(View.VISIBLE);
                tv_time.setVisibility(View.VISIBLE);

                tv_salename.setText(item.getRealname());
                tv_storeinfo.setText(item.getCompany_short_name() + "-" + item.getCompany_city_name());
                if (!item.isIs_approved()) {
                    img_is_approved.setVisibility(View.GONE);
                } else {
                    img_is_approved.setVisibility(View.VISIBLE);
                }
            }

            // Uses the same relative time rules as the header. Both time views are filled, so
            // whichever layout is visible shows the label.
            String dateStr = TimeUtils.getDateToString(item.getCreation_date());
            int hour = (int) TimeUtils.getTimeDifferenceHour(dateStr,TimeUtils.getNowTime());

            String year = TimeUtils.getYear(item.getCreation_date());
            String nowYear = TimeUtils.getNowYear() ;
            if (hour < 1) {//小于1小时显示分钟
                int minute = (int)TimeUtils.getTimeDifferenceMinute(dateStr,TimeUtils.getNowTime());
                if (minute <= 5) {//刚刚
                    tv_customtime.setText("刚刚");
                    tv_time.setText("刚刚");
                } else {
                    tv_customtime.setText(minute + "分钟前");
                    tv_time.setText(minute + "分钟前");
                }
            } else if (hour >= 1 && hour < 24) {//大于1小时显示小时
                tv_customtime.setText(hour + "小时");
                tv_time.setText(hour + "小时");
            } else if (hour >= 24 && year.equals(nowYear)){//同年 第二天显示
                String monthDay = TimeUtils.getMonthDay(item.getCreation_date()) ;
                tv_customtime.setText(monthDay);
                tv_time.setText(monthDay);
            } else{
                tv_customtime.setText(TimeUtils.getDateToStringYMD(item.getCreation_date()));
                tv_time.setText(TimeUtils.getDateToStringYMD(item.getCreation_date()));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is closed and tagged requests are cancelled whenever the page leaves the
        // foreground.
        UIHelper.closeSofrKeyboard(ResourceDetailActivity.this);//隐藏输入法
        VolleyManager.newInstance().cancel(TAG);
        // A dialog still present means the detail request was cancelled mid-flight, so the dialog
        // is dismissed and the load is flagged for onResume.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
            mDetailCancelled = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reissues the cut-off detail load, preferring notify_id as onCreate does. The flag is
        // cleared first, so the reload runs once per interrupted pause.
        if (mDetailCancelled) {
            mDetailCancelled = false;
            if (!TextUtils.isEmpty(notify_id)) {
                getResourceDetail(1, notify_id);
            } else {
                getResourceDetail(0, resource_id);
            }
        }
    }
}
