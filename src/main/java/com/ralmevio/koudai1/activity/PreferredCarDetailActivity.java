/*
 * Shows one quotation group: the poster, date, remark, sale areas and a list of vehicles, with
 * actions to call, chat, pay or open the poster's homepage. init reads the logged-in user's id and
 * the group id, sets up the vehicle list and calls getBatchDetail. On success, initViewDatas fills
 * the screen and stores title and user, which onClick's actions read afterwards. When the
 * logged-in user is the poster, the action bar and arrow are hidden.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hyphenate.chat.EMClient;
import com.mic.etoast2.Toast;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.adapter.PreferredCarDetailAdapter;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.MyBatchItem;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.ui.ItemDecoration;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.glide.GlideUtil;
import com.ralmevio.koudai1.ui.roundimage.CircleImageView;
import com.ralmevio.koudai1.utils.SharedPreferences;
import com.ralmevio.koudai1.utils.TimeUtils;
import com.ralmevio.koudai1.utils.Utils;

import java.util.List;

public class PreferredCarDetailActivity extends BaseFragmentActivity {
    public static final String TAG = "PreferredCarDetailActivity";
    private PreferredCarDetailAdapter detailAdapter;
    private LoadingDialog loadingDialog;
    /**
     * Taken from the intent and appended to the request path.
     */
    private String quotation_group_id;
    /**
     * Series name, set in initViewDatas and passed to the adapter and the chat message. It is null
     * until the response arrives.
     */
    private String title;
    /**
     * Logged-in user's id, or null if no user is stored. initViewDatas compares it with the
     * poster's id.
     */
    private String userId;

    @BindView(R.id.list_preferred_car_detail)
    RecyclerView mVlistCarDetail;

    @BindView(R.id.img_header)
    CircleImageView mVheader;
    @BindView(R.id.tv_title_below)
    TextView mVtitle;
    @BindView(R.id.tv_date)
    TextView mVdate;
    @BindView(R.id.tv_name)
    TextView mVname;
    @BindView(R.id.tv_address)
    TextView mVaddress;
    @BindView(R.id.tv_note)
    TextView mVnote;
    @BindView(R.id.tv_area)
    TextView mVarea;
    @BindView(R.id.tv_right_arrow)
    TextView mVrightArrow;
    @BindView(R.id.ll_below_btn)
    LinearLayout mVbelowBtn;
    @BindView(R.id.user_view)
    RelativeLayout mVuser;

    @BindView(R.id.tv_title)
    TextView tvTitle;


    /**
     * Holds the server's Msg, or the network text, when the request fails.
     */
    private String Msg;
    /**
     * Poster of the loaded group. It is null until a successful response, so the onClick branches
     * check it.
     */
    private MyBatchItem.User user;
    /**
     * Parallel arrays: the code at index j maps to the display name at index j of
     * arraySaleAreaValue.
     */
    @BindArray(R.array.dialog_tichearea_code2)
    String[] arraySaleAreaCode;
    @BindArray(R.array.dialog_tichearea2)
    String[] arraySaleAreaValue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferred_car_detail);
        ButterKnife.bind(this);
        init();
    }

    private void getBatchDetail() {
        loadingDialog = UIHelper.showLoadingDialog(this);
        VolleyManager.newInstance().GsonGetRequest(TAG, "https://client.carsource.example/ucenter/group_quotations/" + quotation_group_id,
                JSONObject.class,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        try {
                            if (response != null) {
                                // If Code is absent, unboxing it throws and the catch below ends
                                // the handler.
                                int Code = response.getInteger("Code");
                                if (Code == 0) {
                                    JSONObject Data = response.getJSONObject("Data");
                                    if (Data != null) {
                                        // Data is serialized again and mapped onto MyBatchItem by
                                        // field names.
                                        MyBatchItem item = JSONObject.parseObject(Data.toJSONString(), MyBatchItem.class);
                                        if (item != null) {
                                            initViewDatas(item);
                                        }
                                    }
                                } else {
                                    // On a non-zero Code the message is stored and the screen
                                    // keeps its empty state.
                                    Msg = response.getString("Msg");
                                }
                            } else {
                                Msg = getResources().getString(R.string.no_network_connection_toast);
                            }
                        } catch (Exception e) {

                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                    }
                });
    }

    private void initViewDatas(MyBatchItem item) {
        title = item.getSeries().getName();
        user = item.getUser();
        // On the user's own listing the buttons and arrow are hidden and the header is not
        // clickable, so the user cannot call, chat with or pay themselves. For any other poster
        // all of them are shown.
        if (userId != null && userId.equals(user.id)) {
            mVbelowBtn.setVisibility(View.GONE);
            mVrightArrow.setVisibility(View.GONE);
            mVuser.setClickable(false);
        } else {
            mVbelowBtn.setVisibility(View.VISIBLE);
            mVrightArrow.setVisibility(View.VISIBLE);
            mVuser.setClickable(true);
        }
        GlideUtil.setImg_Header(this, item.getUser().avatar_url, mVheader);
        mVtitle.setText(title);
        detailAdapter.setTitle(title);
        mVdate.setText("发布时间 " + TimeUtils.getHourMinute(item.getLast_modified_date()));
        mVname.setText(item.getUser().realname);
        mVaddress.setText(item.getUser().company_short_name + "-" + item.getUser().city_name);
        mVnote.setText(item.getRemark());
        detailAdapter.setNewData(item.getVehicles());
        String area = "";
        List<String> sale_area_codes = item.getSale_area_codes();

        // Exactly five codes shows "全国". Otherwise each code is looked up in arraySaleAreaCode,
        // and its matching name is appended followed by "、".
        if (sale_area_codes.size() != 5) {
            for (int i = 0; i < sale_area_codes.size(); i++) {
                for (int j = 0; j < arraySaleAreaCode.length; j++) {
                    if (sale_area_codes.get(i).equals(arraySaleAreaCode[j])) {
                        // For example, codes matching indexes 0 and 2 build arraySaleAreaValue[0]
                        // + "、" + arraySaleAreaValue[2] + "、". Codes with no match add nothing.
                        area += arraySaleAreaValue[j] + "、";
                    }
                }
            }
            // Removes the trailing separator. When nothing matched the text stays empty and
            // substring is skipped.
            mVarea.setText(area.isEmpty() ? area : area.substring(0, area.length() - 1));
        } else {
            mVarea.setText("全国");
        }
    }

    private void init() {
        // The stored user is read before the request so userId is ready when initViewDatas
        // compares ids.
        User user = (User) SharedPreferences.getInstance().readObject("user");
        if (user != null) {
            userId = user.getUser_id();
        }
        quotation_group_id = getIntent().getStringExtra("quotation_group_id");
        tvTitle.setText("详情");
        mVlistCarDetail.setLayoutManager(new LinearLayoutManager(this));
        mVlistCarDetail.addItemDecoration(new ItemDecoration(this, R.color.gray_f4, R.dimen.px_1));
        detailAdapter = new PreferredCarDetailAdapter();
        mVlistCarDetail.setAdapter(detailAdapter);

        // The request is made last because initViewDatas fills detailAdapter, which must already
        // exist.
        getBatchDetail();
    }

    @OnClick({R.id.layout_back, R.id.user_view,R.id.tv_call, R.id.tv_message, R.id.tv_pay_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                onBackPressed();
                break;
            case R.id.tv_call:
                // Calling needs a loaded poster with a non-empty mobile number.
                if (user != null && !(TextUtils.isEmpty(user.mobile))) {
                    Utils.callPhone(this, user.mobile);
                } else {
                    Toast.makeText(this, "用户手机号为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_message:
                if (user != null) {
                    // This local userId shadows the field. Hyphens are stripped and "im" is
                    // prefixed to form the chat id, so "ab-12" becomes "imab12".
                    String userId = user.id.replace("-", "");
                    // An empty id, or one equal to the current chat login (the user's own
                    // listing), shows the toast and stops.
                    if (TextUtils.isEmpty(userId) || ("im" + userId).equals(EMClient.getInstance().getCurrentUser())) {
                        Toast.makeText(this, "该用户不在聊天系统中", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    boolean isIs_approved;
                    // The approval flag is true only for the code "approved".
                    if (user.approved_status_code.equals("approved")) {
                        isIs_approved = true;
                    } else {
                        isIs_approved = false;
                    }
                    // Opens the chat with the poster's details, and the message is the feedback
                    // tag followed by the series title.
                    UIHelper.intoChatFragment(this, "im" + userId, user.realname, user.avatar_url, user.company_short_name + "-" + user.city_name, user.mobile, isIs_approved, "[优选车源反馈]" + title);
                } else {
                    Toast.makeText(this, "该用户不在聊天系统中", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_pay_btn:
                Intent intent = new Intent(this, OrderDealActivity.class);
                // The seller's chat id is built the same way as in the message branch.
                String userId=user.id.replace("-", "");
                intent.putExtra("seller_im_id","im"+userId);
                startActivity(intent);
                break;
            case R.id.user_view:
                // Before the group has loaded, tapping the header does nothing.
                if (user == null) {
                    break;
                }
                Intent user_intent = new Intent(this, PersonalHomepageActivity.class);
                user_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                user_intent.putExtra("user_id", user.id);
                startActivity(user_intent);
                break;
        }
    }
}
