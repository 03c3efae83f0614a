/*
 * Shows one user's profile page. onCreate reads the user_id extra, binds the views and builds the
 * collapsing header and a tabbed pager of that user's fragments, then fetches the profile over
 * Volley. A userinfo reply with Code 0 is parsed into mUser and copied into the header views;
 * until then the call, chat, follow and avatar handlers only show a toast or do nothing. A follow
 * tap flips the button first and posts afterwards, and the error path flips it back. onPause
 * cancels every request tagged with TAG, and onResume fetches the profile again if that cancel cut
 * it off before mUser was set.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.HanziToPinyin;
import com.mic.etoast2.Toast;
import com.stfalcon.frescoimageviewer.ImageViewer;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.fragment.UserInformationFragment;
import com.ralmevio.koudai1.fragment.UserResourceFragment;
import com.ralmevio.koudai1.fragment.UserVehicleFragment;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.Brand;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.ui.PagerSlidingTabStrip;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.glide.GlideUtil;
import com.ralmevio.koudai1.ui.roundimage.CircleImageView;
import com.ralmevio.koudai1.utils.Logg;
import com.ralmevio.koudai1.utils.SharedPreferences;
import com.ralmevio.koudai1.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个人主页
 */
public class PersonalHomepageActivity extends BaseFragmentActivity
        implements View.OnClickListener, UserResourceFragment.OnUserResourceUpdateTitleListener, UserVehicleFragment.OnUserVehicleUpdateTitleListener {

    /**
     * Used as the log tag and as the Volley request tag, so the cancel in onPause drops every
     * request this page started.
     */
    public static final String TAG = "PersonalHomepageActivity";
    /**
     * Tab titles from the resource array. The field is static, so every instance shares it and
     * each initView overwrites it. The adapter's getCount and getPageTitle read it, so it must be
     * loaded before pager.setAdapter.
     */
    private static String[] TITLES;

    @BindView(R.id.layout_back)
    LinearLayout layout_back;    //返回
    @BindView(R.id.layout_back_toolbar)
    RelativeLayout layout_back_toolbar;

    @BindView(R.id.layout_appbar)
    AppBarLayout layout_appbar;
    @BindView(R.id.layout_toolbar)
    RelativeLayout layout_toolbar;
    @BindView(R.id.layout_user_info)
    RelativeLayout layout_user_info;

    @BindView(R.id.circleiv_header)
    CircleImageView circleiv_header;        //头像
    @BindView(R.id.img_identification)
    ImageView img_identification;           //是否认证
    @BindView(R.id.tv_userName)
    TextView tv_userName;                    //昵称
    @BindView(R.id.tv_title_username)
    TextView tv_title_username;
    @BindView(R.id.tv_userName_pinyin)
    TextView tv_userName_pinyin;
    @BindView(R.id.tv_phonenum)
    TextView tv_phonenum;                    //手机号
    @BindView(R.id.tv_storename)
    TextView tv_storename;                   //店铺名称
    @BindView(R.id.tv_mainbrands)
    TextView tv_mainbrands;                 //主营品牌
    @BindView(R.id.tv_address)
    TextView tv_address;                    //店铺地址
    @BindView(R.id.tv_browseNum)
    TextView tv_browseNum;                 //浏览次数
    @BindView(R.id.tv_focusNum)
    TextView tv_focusNum;                  //主动关注数量
    @BindView(R.id.tv_focusedNum)
    TextView tv_focusedNum;                //被关注数量

    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.pager)
    ViewPager pager;

    @BindView(R.id.view_line_bottom)
    View view_line_bottom;
    @BindView(R.id.layout_phomepage_bottom)
    LinearLayout layout_phomepage_bottom;
    @BindView(R.id.layout_call)
    LinearLayout layout_call;
    @BindView(R.id.layout_chat)
    LinearLayout layout_chat;
    @BindView(R.id.layout_focus)
    LinearLayout layout_focus;
    @BindView(R.id.tv_focus)
    TextView tv_focus;
    @BindView(R.id.img_focus)
    ImageView img_focus;

    /**
     * The profile owner's id from the intent; it goes to each fragment, into the userinfo URL and
     * into the own-profile check in initView.
     */
    private String user_id;
    /**
     * The profile this page shows. It is null until a userinfo response with Code 0 parses into
     * a User.
     */
    private User mUser;
    /**
     * Static copy so getLastUser can return the last loaded profile without an instance.
     */
    private static User sLastUser;
    /**
     * Follow state shown on the focus button. initUserView sets it from the server, a click flips
     * it before the request, and follow's error listener flips it back.
     */
    private boolean mIsFollowed = false;
    /**
     * Set in onPause only when the profile request was cancelled before mUser arrived; onResume
     * clears it and fetches again.
     */
    private boolean mUserInfoCancelled = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalhomepage);

        // Must run before any bound field below is touched, or those fields are still null.
        ButterKnife.bind(this);

        user_id = getIntent().getStringExtra("user_id");

        layout_back.setVisibility(View.VISIBLE);
        layout_back.setOnClickListener(this);
        layout_back_toolbar.setOnClickListener(this);

        circleiv_header.setOnClickListener(this);

        layout_call.setOnClickListener(this);
        layout_chat.setOnClickListener(this);
        layout_focus.setOnClickListener(this);

        initView();
        getUserInfo();
    }

    private void initView() {

        // The toolbar starts invisible and the offset listener fades it in as the header
        // collapses.
        layout_toolbar.setAlpha(0);
        layout_appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is expanded and falls to minus the scroll range
                // when it is collapsed. With a range of 300 and an offset of -150, rate is 1 -
                // 150/300 = 0.5, so the info block and the toolbar are both at alpha 0.5. At -300,
                // rate is 0: the info block is hidden and the toolbar is opaque.
                float offset = -verticalOffset;
                float total = appBarLayout.getTotalScrollRange();
                double rate = 1.0f - (offset / total);

                layout_user_info.setAlpha((float) rate);
                layout_toolbar.setAlpha(1.0F - (float) rate);
            }
        });

        TITLES = getResources().getStringArray(R.array.titles_userfragment_viewpager);
        FragmentPagerAdapter adapter = new NewsAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        //页边距
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        // Keeps up to two pages on each side of the current one alive, so neighbouring fragments
        // are not torn down while swiping.
        pager.setOffscreenPageLimit(2);
        tabs.setViewPager(pager);

        // The logged-in user stored under "user". If that user's id equals user_id, this is their
        // own page, so the call, chat and follow bar and its divider are hidden. If no user is
        // stored or user_id is empty, the bar stays.
        User user = (User) SharedPreferences.getInstance().readObject("user");
        if (null != user && !TextUtils.isEmpty(user_id) && user_id.equals(user.getUser_id())) {
            view_line_bottom.setVisibility(View.GONE);
            layout_phomepage_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the fragment for each tab position, handing each fragment user_id.
     */
    class NewsAdapter extends FragmentPagerAdapter {

        public NewsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return UserResourceFragment.newInstance(user_id);
            } else if (position == 1) {
                return UserVehicleFragment.newInstance(user_id);
            } else if (position == 2) {
                return UserInformationFragment.newInstance(user_id);
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps any position inside the title array.
            return TITLES[position % TITLES.length];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }
    }

    /**
     * Called by the resource fragment to rename tab 0. Any exception from the strip is swallowed,
     * so a failed update leaves the old title.
     */
    @Override
    public void onUpdateUserResourceTitle(String title) {
        if (null != tabs) {
            try {
                tabs.updateTabTitle(0, title);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same as above for the vehicle fragment and tab 1.
     */
    @Override
    public void onUpdateUserVehicleTitle(String title) {
        if (null != tabs) {
            try {
                tabs.updateTabTitle(1, title);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:     //返回
            case R.id.layout_back_toolbar:
                finish();
                break;
            case R.id.layout_call:    //打电话
                // Checks mUser first, since the profile may not have loaded yet.
                if (null == mUser || TextUtils.isEmpty(mUser.getMobile())) {
                    Toast.makeText(PersonalHomepageActivity.this, "用户手机号为空", Toast.LENGTH_SHORT).show();
                } else {
                    Utils.callPhone(PersonalHomepageActivity.this, mUser.getMobile());
                }
                break;
            case R.id.layout_chat:    //聊天
                if (null == mUser) {
                    Toast.makeText(PersonalHomepageActivity.this, "该用户不在聊天系统中", Toast.LENGTH_SHORT).show();
                } else {
                    String userId = mUser.getUser_id();
                    // The chat account id is "im" plus the user id with dashes removed, so "ab-12"
                    // becomes "imab12". Chat is refused when the id is empty or is the current
                    // chat login.
                    userId = userId.replace("-", "");
                    if (TextUtils.isEmpty(userId) || ("im" + userId).equals(EMClient.getInstance().getCurrentUser())) {
                        Toast.makeText(PersonalHomepageActivity.this, "该用户不在聊天系统中", Toast.LENGTH_SHORT).show();
                    } else {
                        // The subtitle is the company short name and the city name joined by "-".
                        UIHelper.intoChatFragment(PersonalHomepageActivity.this, "im" + userId, mUser.getRealname(),
                                mUser.getAvatar(), mUser.getCompany_short_name() + "-" + mUser.getCity_name(), mUser.getMobile(),mUser.isIs_approved());
                    }
                }
                break;
            case R.id.layout_focus: //关注
                // Clicks before the profile loads are ignored. The button flips here, before
                // follow() sends anything.
                if (null != mUser) {
                    if (!mIsFollowed) {
                        mIsFollowed = true;
                        tv_focus.setText("已关注");
                        img_focus.setImageResource(R.drawable.icon_right);
                    } else {
                        mIsFollowed = false;
                        tv_focus.setText("关注");
                        img_focus.setImageResource(R.drawable.icon_add);
                    }
                    follow();
                }
                break;
            case R.id.circleiv_header:
                // Opens a full-screen viewer holding only the avatar image.
                if (null != mUser && !TextUtils.isEmpty(mUser.getAvatar())) {
                    List<String> imgs = new ArrayList<>();
                    imgs.add(mUser.getAvatar());
                    new ImageViewer.Builder<>(PersonalHomepageActivity.this, imgs)
                            .setStartPosition(0)
                            .show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Needs mUser to be non-null; it is called only from the Code 0 branch of getUserInfo.
     */
    private void initUserView() {

        if (!TextUtils.isEmpty(mUser.getAvatar())) {
            GlideUtil.getInstance();
            GlideUtil.setImg_Header(PersonalHomepageActivity.this, mUser.getAvatar(), circleiv_header);
        }

        String realName = mUser.getRealname();
        tv_title_username.setText(realName);
        tv_userName.setText(realName);

        // Pinyin is each token's target joined with no separator.
        ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(realName);
        StringBuffer sb_pinyin = new StringBuffer();
        for (HanziToPinyin.Token token : tokens) {
            sb_pinyin.append(token.target);
        }
        tv_userName_pinyin.setText(sb_pinyin.toString());

        tv_phonenum.setText(mUser.getMobile());
        tv_storename.setText(mUser.getCompany_short_name());
        tv_address.setText("地址：" + mUser.getCity_name() + " " + mUser.getCompany_address());
        // Appending "" turns each count into text.
        tv_browseNum.setText(mUser.getVisitor_count() + "");
        tv_focusNum.setText(mUser.getFollow_from_count() + "");
        tv_focusedNum.setText(mUser.getFollow_to_count() + "");
        if (true == mUser.isIs_approved()) {
            img_identification.setVisibility(View.VISIBLE);
        } else {
            img_identification.setVisibility(View.GONE);
        }

        // The server's follow flag replaces any local toggle.
        mIsFollowed = mUser.isIs_follow();
        if (!mIsFollowed) {
            tv_focus.setText("关注");
            img_focus.setImageResource(R.drawable.icon_add);
        } else {
            tv_focus.setText("已关注");
            img_focus.setImageResource(R.drawable.icon_right);
        }

        // Brand names are joined with commas and no trailing comma, so A, B and C give "A,B,C".
        // With no brands the label keeps its layout text.
        List<Brand> mainBrands = mUser.getBrands();
        if (null != mainBrands && mainBrands.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < mainBrands.size(); i++) {
                Brand item = mainBrands.get(i);
                if (i != mainBrands.size() - 1) {
                    sb.append(item.getName() + ",");
                } else {
                    sb.append(item.getName());
                }
            }
            tv_mainbrands.setText("主营品牌：" + sb.toString());
        }
    }

    private void follow() {

        // The "updateHomeFragment" broadcast goes out before the post, whatever the post's
        // outcome.
        Intent homeIntent = new Intent("updateHomeFragment");
        sendBroadcast(homeIntent);

        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("to_user_id", mUser.getUser_id());
        String url = "https://client.example/ucenter/follow";

        // A successful reply is ignored because the UI already shows the new state.
        VolleyManager.newInstance().GsonPostRequest(TAG, reqMap, url, JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Undoes the flip made in onClick and shows "操作失败".
                mIsFollowed = !mIsFollowed;
                tv_focus.setText(mIsFollowed ? "已关注" : "关注");
                img_focus.setImageResource(mIsFollowed ? R.drawable.icon_right : R.drawable.icon_add);
                Toast.makeText(PersonalHomepageActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The last profile loaded by any instance; null until a load succeeds.
     */
    public static User getLastUser() {
        return sLastUser;
    }

    private void getUserInfo() {

        // user_id is placed directly into the path.
        String url = "https://client.example/ucenter/users/" + user_id + "/userinfo";

        VolleyManager.newInstance().GsonGetRequest(TAG, url, JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (null != jsonObject) {
                    try {
                        // getInteger returns an Integer. A missing Code fails to unbox and lands
                        // in the catch like any other parse failure, which leaves the UI as it
                        // was.
                        int Code = jsonObject.getInteger("Code");
                        if (Code == 0) {
                            JSONObject data = jsonObject.getJSONObject("Data");
                            Logg.v(TAG, "个人中心 == " + data.toJSONString());
                            mUser = JSONObject.parseObject(data.toJSONString(), User.class);
                            // The static copy is set before the null check, so a null parse also
                            // clears it.
                            sLastUser = mUser;
                            if (null != mUser) {
                                initUserView();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only shows a toast. mUser stays null, so the bottom actions
                // stay inert.
                Toast.makeText(PersonalHomepageActivity.this, "获取用户信息失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the profile again only when onPause cancelled it before it loaded.
        if (mUserInfoCancelled) {
            mUserInfoCancelled = false;
            getUserInfo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This also cancels a pending follow post. That post is not retried, and its button may
        // keep the flipped state.
        VolleyManager.newInstance().cancel(TAG);
        if (null == mUser) {
            mUserInfoCancelled = true;
        }
    }
}
