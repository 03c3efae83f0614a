/*
 * Shows the logged-in user's profile page inside a host MainActivity. It fills the header, counts,
 * approval status, staff-only rows and main brands from the stored login user, and opens a
 * separate activity for each tapped row. onAttach gives mUserHandler to the activity, so the
 * activity can ask the fragment to re-read the stored user (what 1) or fetch it again (what 2).
 * Every onResume sends requests through VolleyManager for user info, wallet totals and the redot
 * status of debit, credit and refund. Their callbacks update the bound views and keep the redot
 * models, which onClick later passes to the payout, refund and return screens.
 */
package com.ralmevio.koudai1.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hyphenate.util.HanziToPinyin;
import com.mic.etoast2.Toast;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.activity.ApplyPayoutActivity;
import com.ralmevio.koudai1.activity.ApproveActivity;
import com.ralmevio.koudai1.activity.BatchVehiclesActivity;
import com.ralmevio.koudai1.activity.GuideActivity;
import com.ralmevio.koudai1.activity.MainActivity;
import com.ralmevio.koudai1.activity.MyFriendsActivity;
import com.ralmevio.koudai1.activity.MyInformationActivity;
import com.ralmevio.koudai1.activity.MyResourcesActivity;
import com.ralmevio.koudai1.activity.MyVehiclesActivity;
import com.ralmevio.koudai1.activity.MyWalletActivity;
import com.ralmevio.koudai1.activity.OrderListActivity;
import com.ralmevio.koudai1.activity.RefundActivity;
import com.ralmevio.koudai1.activity.ReturnActivity;
import com.ralmevio.koudai1.activity.SalemanListActivity;
import com.ralmevio.koudai1.activity.SettingActivity;
import com.ralmevio.koudai1.activity.UserInfosActivity;
import com.ralmevio.koudai1.activity.VehicleMessagesActivity;
import com.ralmevio.koudai1.common.AppContext;
import com.ralmevio.koudai1.easemob.cache.UserCacheManager;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.Brand;
import com.ralmevio.koudai1.model.RedotCredit;
import com.ralmevio.koudai1.model.RedotDebit;
import com.ralmevio.koudai1.model.RedotRefund;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.model.WalletInfo;
import com.ralmevio.koudai1.ui.glide.GlideUtil;
import com.ralmevio.koudai1.ui.roundimage.CircleImageView;
import com.ralmevio.koudai1.utils.Logg;
import com.ralmevio.koudai1.utils.SharedPreferences;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * One onClick serves all fifteen rows registered in onCreateView; it tells them apart by view id.
 */
public class UserFragment extends Fragment implements View.OnClickListener {

    /**
     * Used both as the Volley request tag and as the log tag.
     */
    public static final String TAG = UserFragment.class.getSimpleName();
    /**
     * Public and static so code outside this fragment can raise it. When it is true, the next
     * successful user-info response saves the user, redraws the header, updates the IM cache and
     * broadcasts a brand refresh, then sets it back to false so this happens once.
     */
    public static boolean isRefreshUserInfo = false;
    /**用户信息**/
    @BindView(R.id.layout_userinfo)
    RelativeLayout layout_userinfo;
    @BindView(R.id.circleiv_header)
    CircleImageView circleiv_header;
    @BindView(R.id.tv_userName)
    TextView tv_userName;
    @BindView(R.id.tv_userName_pinyin)
    TextView tv_userName_pinyin;
    @BindView(R.id.str_approve)
    TextView str_approve;
    @BindView(R.id.tv_phonenum)
    TextView tv_phonenum;
    @BindView(R.id.tv_storename)
    TextView tv_storename;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_browseNum)
    TextView tv_browseNum;

    @BindView(R.id.img_identification)//认证图标
    ImageView img_identification;
    @BindView(R.id.layout_focus)//我的关注
    LinearLayout layout_focus;
    @BindView(R.id.layout_focused)//关注我的
    LinearLayout layout_focused;
    @BindView(R.id.tv_focusNum)
    TextView tv_focusNum;
    @BindView(R.id.tv_focusedNum)
    TextView tv_focusedNum;
    @BindView(R.id.tv_mainbrands)
    TextView tv_mainbrands;
    @BindView(R.id.layout_mywallet)
    RelativeLayout layout_mywallet;
    @BindView(R.id.tv_mywallet_total)
    TextView tv_mywallet_total;
    @BindView(R.id.tv_remainingsum) //余额总额
            TextView tv_remainingsum;
    @BindView(R.id.tv_frozensum) //冻结总额
            TextView tv_frozensum;
    @BindView(R.id.layout_approve) //认证
            LinearLayout layout_approve;
    @BindView(R.id.str_information) //信息
            TextView str_information;
    @BindView(R.id.layout_myorders) //我的订单
            LinearLayout layout_myorders;
    @BindView(R.id.view_order_unread)
    View view_order_unread;
    @BindView(R.id.layout_apply_money)  //申请付款
            LinearLayout layout_apply_money;
    @BindView(R.id.line_apply_money_below)
    View line_apply_money_below;
    @BindView(R.id.layout_refund) //退款
            LinearLayout layout_refund;
    @BindView(R.id.line_refund)
    View line_refund;
    @BindView(R.id.layout_return) //退货
            LinearLayout layout_return;
    @BindView(R.id.line_return)
    View line_return;
    @BindView(R.id.view_redot_debit)
    View view_redot_debit;
    @BindView(R.id.view_redot_credit)
    View view_redot_credit;
    @BindView(R.id.view_redot_refund)
    View view_redot_refund;

    @BindView(R.id.layout_findquotation)
    LinearLayout layout_findquotation;
    @BindView(R.id.layout_myvehicles)//我的车辆
            LinearLayout layout_myvehicles;
    @BindView(R.id.layout_batchvehicles)//批量车辆
            LinearLayout layout_batchvehicles;
    @BindView(R.id.layout_myresources) //我的资源
            LinearLayout layout_myresources;
    @BindView(R.id.layout_myintro)//我的简介
            LinearLayout layout_myintro;
    @BindView(R.id.layout_setting) //设置
            LinearLayout layout_setting;

    /**
     * Created in onActivityCreated with the pattern ",##0.00", which groups thousands and keeps
     * two decimals, so 1234.5 shows as "1,234.50". The wallet callback relies on it being set by
     * the time a response arrives.
     */
    private DecimalFormat format;
    /**
     * The host must be a MainActivity; both onAttach and onActivityCreated cast to it, and a
     * different host makes the cast throw.
     */
    private MainActivity mActivity;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroy.
     */
    private Unbinder unbinder;

    /**
     * Stays "" until initUser finds a login user; it is sent as the "user_id" extra to the
     * vehicles, resources and intro screens.
     */
    private String mUserId = "";
    /**
     * First set from the stored login user, then replaced by each successful user-info response.
     */
    private User mUser;

    /**
     * Set by the getRedotInfo callback. Before that response arrives they are null, and onClick
     * then puts a null "redot_info" extra.
     */
    private RedotDebit redotDebit;
    private RedotCredit redotCredit;
    private RedotRefund redotRefund;

    /**
     * Takes no arguments; all state comes from AppContext and the network once the fragment is
     * attached.
     */
    public static UserFragment newInstance(){
        UserFragment fragment = new UserFragment();
        return fragment;
    }

    /**
     * Registers the handler with the activity. The field initializer has already created
     * mUserHandler when this runs, so the reference passed is never null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (MainActivity) activity;
        mActivity.setUserFragmentHandler(mUserHandler);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        // Binding must come before the setOnClickListener calls, because the @BindView fields are
        // null until ButterKnife fills them.
        unbinder = ButterKnife.bind(this, view);

        layout_userinfo.setOnClickListener(this);
        layout_focus.setOnClickListener(this);
        layout_focused.setOnClickListener(this);
        layout_mywallet.setOnClickListener(this);
        layout_approve.setOnClickListener(this);
        layout_myorders.setOnClickListener(this);
        layout_apply_money.setOnClickListener(this);
        layout_refund.setOnClickListener(this);
        layout_return.setOnClickListener(this);

        layout_findquotation.setOnClickListener(this);
        layout_myvehicles.setOnClickListener(this);
        layout_batchvehicles.setOnClickListener(this);
        layout_myresources.setOnClickListener(this);
        layout_myintro.setOnClickListener(this);
        layout_setting.setOnClickListener(this);

        return view;
    }

    /**
     * Runs after onCreateView, so the bound views exist when initUser fills them. The formatter is
     * created here, before onResume sends the wallet request that uses it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = (MainActivity)getActivity();
        format = new DecimalFormat(",##0.00"); //设置金额格式
        //获取登陆用户
        initUser();
    }

    /**
     * Unbinding resets the bound view fields.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Reads the cached login user. If it exists, its id is kept and the header is filled. If not,
     * the user is told to log in again, AppContext.isReLogin is raised, "isLogin" is persisted as
     * false, and GuideActivity is started.
     */
    private void initUser(){
        mUser = AppContext.getInstance().getLoginUser();
        if(mUser != null){
            mUserId = mUser.getUser_id();
            //填充用户信息
            initUserView();
        }else{
            Toast.makeText(mActivity, "获取用户信息失败，请重新登录", Toast.LENGTH_SHORT).show();
            AppContext.isReLogin = true;
            SharedPreferences.getInstance().put("isLogin", false);
            Intent intent = new Intent(mActivity, GuideActivity.class);
            // FLAG_ACTIVITY_CLEAR_TASK only works together with NEW_TASK. With both set, the
            // current task, including this MainActivity, is cleared and GuideActivity becomes its
            // root, so Back cannot return to the profile.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the ids registered in onCreateView arrive here; any other id falls through the
        // switch and does nothing.
        switch (view.getId()){
            //个人信息
            case R.id.layout_userinfo:
                Intent intentCredentials = new Intent(mActivity, UserInfosActivity.class);
                startActivity(intentCredentials);
                break;
            //我的关注
            case R.id.layout_focus:
                Intent focusIntent = new Intent(mActivity, MyFriendsActivity.class);
                // Type 0 asks MyFriendsActivity for the list of users this user follows.
                focusIntent.putExtra("type", 0);//我的关注
                startActivity(focusIntent);
                break;
            //关注我的
            case R.id.layout_focused:
                Intent focusedIntent = new Intent(mActivity, SalemanListActivity.class);
                // Reads the id from mUser directly instead of mUserId, and sends type 1 for the
                // list of users who follow this user.
                focusedIntent.putExtra("user_id", mUser.getUser_id());
                focusedIntent.putExtra("type", 1);//关注我的
                startActivity(focusedIntent);
                break;
            //我的钱包
            case R.id.layout_mywallet:
                Intent intent_mywallet = new Intent(mActivity, MyWalletActivity.class);
                startActivity(intent_mywallet);
                break;
            //认证
            case R.id.layout_approve:
                Intent intent_approve = new Intent(mActivity, ApproveActivity.class);
                startActivity(intent_approve);
                break;
            //我的订单
            case R.id.layout_myorders:
                // The unread dot is hidden as soon as the row is tapped. The next user-info
                // response on resume shows it again only if order_unread_count is still above
                // zero.
                view_order_unread.setVisibility(View.GONE);
                Intent intent_myorders = new Intent(mActivity, OrderListActivity.class);
                startActivity(intent_myorders);
                break;
            //申请付款
            case R.id.layout_apply_money:
                Intent intent_debit = new Intent(mActivity, ApplyPayoutActivity.class);
                // Each of the three money screens gets the matching redot model from the last
                // getRedotInfo response under the same "redot_info" key: debit for payout, refund
                // for refund, credit for return.
                intent_debit.putExtra("redot_info", redotDebit);
                startActivity(intent_debit);
                break;
            //退款
            case R.id.layout_refund:
                Intent intent_refund = new Intent(mActivity, RefundActivity.class);
                intent_refund.putExtra("redot_info", redotRefund);
                startActivity(intent_refund);
                break;
            //退货
            case R.id.layout_return:
                Intent intent_retrun = new Intent(mActivity, ReturnActivity.class);
                intent_retrun.putExtra("redot_info", redotCredit);
                startActivity(intent_retrun);
                break;
            //找车找货
            case R.id.layout_findquotation:
                Intent intent_vehicle_messages =  new Intent(mActivity, VehicleMessagesActivity.class);
                // currentTab 1 opens VehicleMessagesActivity on its second tab, assuming tabs are
                // indexed from zero.
                intent_vehicle_messages.putExtra("currentTab", 1);
                startActivity(intent_vehicle_messages);
                break;
            //我的车辆
            case R.id.layout_myvehicles:
                Intent intent_myvehicles = new Intent(mActivity, MyVehiclesActivity.class);
                intent_myvehicles.putExtra("user_id", mUserId);
                startActivity(intent_myvehicles);
                break;
            //批量车辆
            case R.id.layout_batchvehicles:
                Intent intent_batchvehicles = new Intent(mActivity, BatchVehiclesActivity.class);
                startActivity(intent_batchvehicles);
                break;
            //我的资源
            case R.id.layout_myresources:
                Intent intent_myresources = new Intent(mActivity, MyResourcesActivity.class);
                intent_myresources.putExtra("user_id", mUserId);
                startActivity(intent_myresources);
                break;
            //我的简介
            case R.id.layout_myintro:
                Intent intent_myintro = new Intent(mActivity, MyInformationActivity.class);
                intent_myintro.putExtra("user_id", mUserId);
                startActivity(intent_myintro);
                break;
            //设置
            case R.id.layout_setting:
                Intent settingIntent = new Intent(mActivity, SettingActivity.class);
                startActivity(settingIntent);
                break;
        }
    }

    /**
     * 填充用户数据
     */
    private void initUserView(){
        // The whole fill runs inside one try with an empty catch. A throw at any step, for example
        // a null realName given to the pinyin converter, silently skips every later step, so the
        // order of the steps decides which views still get filled.
        try {
            //头像
            if(!TextUtils.isEmpty(mUser.getAvatar())){
                GlideUtil.getInstance().setImg_Header(mActivity, mUser.getAvatar(), circleiv_header);
            }
            //姓名
            String realName = mUser.getRealname();
            tv_userName.setText(realName);
            //姓名拼音
            ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(realName);
            StringBuffer sb_pinyin = new StringBuffer();
            for (HanziToPinyin.Token token : tokens) {
                sb_pinyin.append(token.target);
            }
            tv_userName_pinyin.setText(sb_pinyin.toString());
            //手机号
            tv_phonenum.setText(mUser.getMobile());
            //商行
            tv_storename.setText(mUser.getCompany_short_name());
            //地址
            tv_address.setText("地址："+mUser.getCity_name()+" "+mUser.getCompany_address());
            //浏览数
            tv_browseNum.setText(mUser.getVisitor_count()+"");

            //关注数
            tv_focusNum.setText(mUser.getFollow_from_count()+"");
            // follow_from_count goes to the "my follows" row and follow_to_count to the "follows
            // me" row. getUserInfo repeats these two lines on every response.
            tv_focusedNum.setText(mUser.getFollow_to_count()+"");

            //查看是否认证
            String approved_status_code = mUser.getApproved_status_code();
            //认证通过 未认证 审核中 未通过
            if("approved".equals(approved_status_code)){
                img_identification.setVisibility(View.VISIBLE);
                str_approve.setText("已认证");
                str_approve.setTextColor(getResources().getColor(R.color.text_color_green));
            }else {
                img_identification.setVisibility(View.GONE);
                if("unapproved".equals(approved_status_code)){
                    str_approve.setText("未认证");
                    str_approve.setTextColor(getResources().getColor(R.color.text_color_gray));
                }else if("waiting".equals(approved_status_code)){
                    str_approve.setText("审核中");
                    str_approve.setTextColor(getResources().getColor(R.color.tangerine));
                }else if("rejected".equals(approved_status_code)){
                    str_approve.setText("审核未通过");
                    str_approve.setTextColor(getResources().getColor(R.color.tangerine));
                }
            }

            // is_inside controls the batch vehicles, apply payout, refund and return rows together
            // with their divider lines. Each row and its divider must change together, or stray
            // lines remain where rows are hidden.
            if(mUser.isIs_inside()){
                //内部员工才有"批量车辆"、"申请付款"、"退款"、"退货"功能项
                layout_batchvehicles.setVisibility(View.VISIBLE);
                layout_apply_money.setVisibility(View.VISIBLE);
                line_apply_money_below.setVisibility(View.VISIBLE);
                layout_refund.setVisibility(View.VISIBLE);
                line_refund.setVisibility(View.VISIBLE);
                layout_return.setVisibility(View.VISIBLE);
                line_return.setVisibility(View.VISIBLE);
            }else{
                layout_batchvehicles.setVisibility(View.GONE);
                layout_apply_money.setVisibility(View.GONE);
                line_apply_money_below.setVisibility(View.GONE);
                layout_refund.setVisibility(View.GONE);
                line_refund.setVisibility(View.GONE);
                layout_return.setVisibility(View.GONE);
                line_return.setVisibility(View.GONE);
            }
            //主营品牌
            List<Brand> mainBrands = mUser.getBrands();
            // A null or empty brand list leaves the brand text as it was.
            if(mainBrands != null && mainBrands.size() > 0){
                StringBuffer sb = new StringBuffer();
                // Puts a comma after every name except the last, so brands A, B and C give "A,B,C"
                // and a single brand A gives "A".
                for 	(int i=0; i<mainBrands.size(); i++){
                    Brand item = mainBrands.get(i);
                    if(i != mainBrands.size()-1){
                        sb.append(item.getName()+",");
                    }else {
                        sb.append(item.getName());
                    }
                }
                tv_mainbrands.setText("主营品牌："+sb.toString());
            }
        }catch (Exception e){

        }
    }

    /**
     * Sends all three requests on every resume, including returns from the screens opened in
     * onClick. The responses are independent and may arrive in any order.
     */
    @Override
    public void onResume() {
        super.onResume();
        //获取用户信息
        getUserInfo();
        //获取钱包信息
        getWalletInfo();
        //获取退款、退货、申请付款状态
        getRedotInfo();
    }

    /**
     * 缓存用户信息
     */
    private void cacheImUser() {
        if (mUser != null) {
            int is_approved = (mUser.isIs_approved() ? 1 : 0);

            UserCacheManager.updateMyAvatar(mUser.getAvatar());
            UserCacheManager.save("im"+mUser.getUser_id().replace("-",""), mUser.getRealname(), mUser.getAvatar(), is_approved, mUser.getMobile(), mUser.getCompany_short_name() + "-" + mUser.getCity_name());
        }
    }

    /************************* Network start ***********************************/

    /**
     * 获取用户信息
     */
    private void getUserInfo(){
        // Takes the id from the stored login user, not from mUser, and returns without a request
        // if there is no user or the id is empty.
        User user = AppContext.getInstance().getLoginUser();
        if(user == null
                || TextUtils.isEmpty(user.getUser_id())){
            return;
        }
        String url = "https://client.example/ucenter/users/"+user.getUser_id()+"/userinfo";
        VolleyManager.newInstance().GsonGetRequest(TAG, url, JSONObject.class,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                if(jsonObject != null){
                    try {
                        // Code 0 means success; any other code is ignored. A missing Code fails
                        // the Integer unboxing and ends in the catch below.
                        int Code = jsonObject.getInteger("Code");
                        if(Code == 0){
                            JSONObject data = jsonObject.getJSONObject("Data");
                            // mUser is replaced on every success, even when the flag is off, so
                            // onClick and cacheImUser use the newest data.
                            mUser = JSONObject.parseObject(data.toJSONString(),User.class);
                            if(mUser != null){
                                // The full refresh happens only when the static flag is set.
                                // Without it, only the follow counts and the order dot below are
                                // updated.
                                if(isRefreshUserInfo){//刷新用户信息
                                    //保存用户信息
                                    AppContext.getInstance().saveUser(mUser);
                                    //填充用户数据
                                    initUserView();
                                    //缓存用户信息
                                    cacheImUser();
                                    //刷新主营品牌
                                    Intent updateIntent = new Intent();
                                    // Broadcasts the "updateMainBrandsList" action through the
                                    // host activity so receivers registered for it can reload the
                                    // main brands.
                                    updateIntent.setAction("updateMainBrandsList");
                                    mActivity.sendBroadcast(updateIntent);

                                    isRefreshUserInfo = false;
                                }

                                //关注数
                                tv_focusNum.setText(mUser.getFollow_from_count() + "");
                                tv_focusedNum.setText(mUser.getFollow_to_count() + "");
                                //我的订单
                                int order_unread_count = mUser.getOrder_unread_count();
                                // Any count above zero shows the unread dot on the orders row;
                                // zero or less hides it.
                                if(order_unread_count > 0){
                                    view_order_unread.setVisibility(View.VISIBLE);
                                }else{
                                    view_order_unread.setVisibility(View.GONE);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            // A failed user-info request leaves the screen showing the last data it had.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    /**
     * 获取钱包信息
     */
    private void getWalletInfo(){
        // Takes no user id; the account request depends only on what VolleyManager sends with it.
        String requestUrl = "https://client.example/ucenter/account";

        VolleyManager.newInstance().GsonGetRequest(TAG, requestUrl, JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if(jsonObject != null){
                    try {
                        int Code = jsonObject.getInteger("Code");
                        if(Code == 0){
                            JSONObject data = jsonObject.getJSONObject("Data");
                            WalletInfo walletInfo = JSONObject.parseObject(data.toJSONString(), WalletInfo.class);
                            if(walletInfo != null){
                                //设置钱包金额
                                tv_mywallet_total.setText(format.format(walletInfo.getAmount())+"元");
                                tv_remainingsum.setText(format.format(walletInfo.getBalance())+"元");
                                tv_frozensum.setText(format.format(walletInfo.getFreeze())+"元");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Unlike the other two requests, a wallet failure is logged; the shown amounts
                // stay unchanged.
                Logg.e(TAG, volleyError.getMessage());
            }
        });
    }

    /**
     * 获取退款、退货、申请付款状态
     */
    private void getRedotInfo(){
        String requestUrl = "https://client.example/ucenter/v25/user/redot/info";

        VolleyManager.newInstance().GsonGetRequest(TAG, requestUrl, JSONObject.class, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // The try covers the whole callback, so a missing Code or a bad section skips all
                // sections after it.
                try {
                    if(jsonObject != null){
                        int Code = jsonObject.getInteger("Code");
                        if(Code == 0){
                            JSONObject data = jsonObject.getJSONObject("Data");
                            if(data != null){
                                //申请付款
                                JSONObject debit = data.getJSONObject("debit");
                                if(debit != null){
                                    redotDebit = JSONObject.parseObject(debit.toJSONString(), RedotDebit.class);
                                    if(redotDebit != null){
                                        // Visibility follows is_show_redot: true shows the dot
                                        // next to the payout row and false hides it. A section
                                        // that parses to null also hides it.
                                        if(!redotDebit.is_show_redot){
                                            view_redot_debit.setVisibility(View.GONE);
                                        }else{
                                            view_redot_debit.setVisibility(View.VISIBLE);
                                        }
                                    }else{
                                        view_redot_debit.setVisibility(View.GONE);
                                    }
                                }
                                //退货
                                JSONObject credit = data.getJSONObject("credit");
                                if(credit != null){
                                    redotCredit = JSONObject.parseObject(credit.toJSONString(), RedotCredit.class);
                                    if(redotCredit != null){
                                        if(!redotCredit.is_show_redot){
                                            view_redot_credit.setVisibility(View.GONE);
                                        }else{
                                            view_redot_credit.setVisibility(View.VISIBLE);
                                        }
                                    }else{
                                        view_redot_credit.setVisibility(View.GONE);
                                    }
                                }
                                //退款
                                JSONObject refund = data.getJSONObject("refund");
                                if(refund != null){
                                    redotRefund = JSONObject.parseObject(refund.toJSONString(), RedotRefund.class);
                                    if(redotRefund != null){
                                        if(!redotRefund.is_show_redot){
                                            view_redot_refund.setVisibility(View.GONE);
                                        }else{
                                            view_redot_refund.setVisibility(View.VISIBLE);
                                        }
                                    }else{
                                        view_redot_refund.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    /************************** handler ***********************************/

    public Handler mUserHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    initUser();
                    break;
                case 2:
                    getUserInfo();
                    break;
                default:break;
            }
        }
    };
}
