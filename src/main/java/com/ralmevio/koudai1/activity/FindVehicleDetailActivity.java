/*
 * Shows the full details of one vehicle-finding request, fetched from the server by the "find_id"
 * the caller passes, and lets the viewer quote on it, open quotation details, chat with or call
 * quoters, and visit the requester's profile. onCreate binds views, sets up two quotation list
 * adapters and starts getFindDetail. A successful response is parsed into mFindVehicle, and
 * initViewData then fills every view from it. initViewData and updateView pick which bottom bar,
 * header and quotation lists are shown from three things: whether the request is finished, whether
 * it has been quoted, and whether the logged-in user is an inside user. An UpdateFindVehicleDetail
 * event on EventBus runs the same fetch again, so other screens can refresh this one.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.ralmevio.koudai1.common.AppContext;
import com.ralmevio.koudai1.event.UpdateFindVehicleDetail;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.FindUser;
import com.ralmevio.koudai1.model.FindVehiclesItem;
import com.ralmevio.koudai1.model.QuotationsItem;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.ui.CustomBottomView;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.NoScrollListView;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.glide.GlideUtil;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;
import com.ralmevio.koudai1.ui.roundimage.CircleImageView;
import com.ralmevio.koudai1.utils.HighLightKeyWordUtil;
import com.ralmevio.koudai1.utils.OtherUtils;
import com.ralmevio.koudai1.utils.SharedPreferences;
import com.ralmevio.koudai1.utils.TimeUtils;
import com.ralmevio.koudai1.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen state lives in the fields below; nearly all of it is rebuilt from mFindVehicle each time
 * getFindDetail succeeds.
 */
public class FindVehicleDetailActivity extends BaseFragmentActivity {

    public static final String TAG = FindVehicleDetailActivity.class.getSimpleName();

    /**
     * Only one of the two bottom bars is visible at a time; updateView makes the choice each time
     * data arrives.
     */
    @BindView(R.id.layout_bottom_noquotation)
    RelativeLayout layoutBottomNoquotation;
    @BindView(R.id.layout_bottom_quotationed)
    RelativeLayout layoutBottomQuotationed;
    @BindView(R.id.img_brand)
    ImageView imgBrand;
    @BindView(R.id.tv_vehicletitle)
    TextView tvVehicletitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_productDate)
    TextView tvProductDate;
    @BindView(R.id.tv_ticheArea)
    TextView tvTicheArea;
    @BindView(R.id.tv_vehicleStatus)
    TextView tvVehicleStatus;
    @BindView(R.id.tv_expectPrice)
    TextView tvExpectPrice;
    @BindView(R.id.tv_quotation_count)
    TextView tvQuotationCount;
    @BindView(R.id.tv_quotationed_count)
    TextView tvQuotationedCount;
    @BindView(R.id.view_header_line)
    View viewHeaderLine;

/**
 * Each ended label takes the place of its bar's quote button once the request is finished:
 * tv_ended for the quoted bar, tv_ended_noquotation for the other.
 */
@BindView(R.id.tv_ended)
TextView tv_ended;

@BindView(R.id.tv_ended_noquotation)
TextView tv_ended_noquotation;

//自己的报价
@BindView(R.id.layout_myquotations)
LinearLayout layout_myquotations;

@BindView(R.id.tv_myquotations)
TextView tv_myquotations;

@BindView(R.id.lv_myquotations)
NoScrollListView lv_myquotations;

//别人的报价
@BindView(R.id.layout_otherquotations)
LinearLayout layout_otherquotations;

@BindView(R.id.tv_otherquotations)
TextView tv_otherquotations;

@BindView(R.id.lv_otherquotations)
NoScrollListView lv_otherquotations;

    @BindView(R.id.tv_newquotation)
    TextView tvNewquotation;
    @BindView(R.id.tv_quotation)
    TextView tvQuotation;
    @BindView(R.id.tv_title)
    TextView tvTitle;

@BindView(R.id.img_userinfo_arrow)
    ImageView img_userinfo_arrow;

@BindView(R.id.img_header)
    CircleImageView img_header;

@BindView(R.id.tv_userInfos)
    TextView tvUserInfos;

@BindView(R.id.tv_findinfos)
    TextView tvFindinfos;

@BindView(R.id.tv_chat)
    TextView tvChat;

    @BindView(R.id.layout_userinfo)
    RelativeLayout layoutUserinfo;

    /** 气泡-报价*/
    @BindView(R.id.tv_bubble)
    TextView tvBubble;

    /** 气泡-点击处理*/
    @BindView(R.id.layout_bubble)
    RelativeLayout layout_bubble;

    /**
     * Read from the "fromType" extra; it stays 0 when the caller does not send that extra.
     */
    private int mFromType =0;

    private String mFindId;
    /**
     * Guide price in units of ten thousand, e.g. a vehicle_price of 235800 is stored as 23.58.
     */
    private double mGuidePrice;
    /**
     * mFormater ("#0.00") always keeps two decimals; mFormater2 ("#0.####") drops trailing zeros,
     * so 23.5 prints as "23.5" and 23 as "23".
     */
    private DecimalFormat mFormater;
    private DecimalFormat mFormater2;
    private CustomBottomView mCustomBottomView;
    /**
     * True only when a logged-in user reports isIs_inside; it stays false when no user is logged
     * in. Inside users see every quotation list and the full requester bar.
     */
    private boolean is_inside;
    private QuickAdapter<QuotationsItem> adapter_myquotations;
    private QuickAdapter<QuotationsItem> adapter_otherquotations;
    private FindVehiclesItem mFindVehicle;
    /**
     * First entry of the current user's own quotations; the chat title in onClick reads it. It
     * stays null until data with at least one own quotation is loaded.
     */
    private QuotationsItem mMyQuotation;
    /**
     * Requester of the find; while it is null, the profile tap and the chat button do nothing.
     */
    private FindUser mFindUser;

    /**
     * Each code array is read in parallel with the name array after it, by the same index, so the
     * two resource arrays must list entries in the same order and with the same length.
     */
    @BindArray(R.array.dialog_productdate_code)
    String[] arrayProductionDateCode;
    @BindArray(R.array.dialog_productdate)
    String[] arrayProductionDateName;
    @BindArray(R.array.dialog_tichearea_code)
    String[] arrayReceivingAreaCode;
    @BindArray(R.array.dialog_tichearea)
    String[] arrayReceivingAreaName;
    @BindArray(R.array.dialog_vehiclestatus_code)
    String[] arrayVehicleStatusCode;
    @BindArray(R.array.dialog_vehiclestatus)
    String[] arrayVehicleStatusName;

/**
 * Registers with EventBus here, and onDestroy unregisters, so refresh events reach this screen
 * only while it exists. Both adapters must be built before getFindDetail runs, because
 * initViewData fills them.
 */
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_findvehicledetail);
    ButterKnife.bind(this);
    EventBus.getDefault().register(this);
    tvTitle.setText("寻车详情");
    viewHeaderLine.setVisibility(View.VISIBLE);
    mFormater = new DecimalFormat("#0.00");
    mFormater2 = new DecimalFormat("#0.####");
    mFromType = getIntent().getIntExtra("fromType", 0);
    mFindId = getIntent().getStringExtra("find_id");
    User user = AppContext.getInstance().getLoginUser();
    if (user != null) {
        is_inside = user.isIs_inside();
    }
    // When the caller sets this extra, an "updateFindVehiclesFragment" broadcast goes out at once,
    // so whatever listens for that action can refresh its list.
    boolean isUpdateFindVehicles = getIntent().getBooleanExtra("isUpdateFindVehicles", false);
    if (isUpdateFindVehicles) {
        Intent intent = new Intent();
        intent.setAction("updateFindVehiclesFragment");
        sendBroadcast(intent);
    }

    // Rows for the viewer's own quotations; these rows set no phone or chat buttons.
    adapter_myquotations = new QuickAdapter<QuotationsItem>(this, R.layout.layout_myfindvehicles_qutationsitem2) {
        @Override
        protected void convert(BaseAdapterHelper helper, QuotationsItem quotationsItem) {
            // Quotation prices arrive in yuan and are shown in ten-thousands, e.g. 235800 becomes
            // 235800/10000.0 = 23.58, printed as "23.58".
            String quotation_price = mFormater2.format(quotationsItem.getQuotation_price() / 10000.0);

            helper.setText(R.id.tv_realname, quotationsItem.getRealname())
                    .setText(R.id.tv_quotation_price, quotation_price)
                    .setText(R.id.tv_storeInfo, quotationsItem.getCompany_short_name() + "-" + quotationsItem.getCity_name());
            //折扣信息
            TextView tv_discountinfos = (TextView) helper.getView().findViewById(R.id.tv_discountinfos);
            // Builds the keywords to highlight inside the discount text: the discount point times
            // 100 (0.05 gives 5 before formatPrice1) and the absolute discount amount. A zero
            // value adds no keyword.
            List<String> tokens = new ArrayList<>();
            if (0F != quotationsItem.getDiscount_point()) {
                tokens.add("" + Utils.formatPrice1(quotationsItem.getDiscount_point() * 100));
            }
            if (quotationsItem.getDiscount_amount() != 0) {
                tokens.add("" + Math.abs(quotationsItem.getDiscount_amount()));
            }

            // If neither discount value is non-zero the row reads "平价"; otherwise the text from
            // formartDiscountInfos is shown with each keyword tinted orange.
            if (tokens.size() > 0) {
                String[] tokensArray = tokens.toArray(new String[tokens.size()]);
                SpannableString discountinfos = HighLightKeyWordUtil
                        .getHighLightKeyWord(Color.parseColor("#f85f30"),
                                OtherUtils.formartDiscountInfos(quotationsItem.getDiscount_point(), quotationsItem.getDiscount_amount())
                                , tokensArray);
                tv_discountinfos.setText(discountinfos);
            } else {
                tv_discountinfos.setText("平价");
            }

        }
    };
    lv_myquotations.setAdapter(adapter_myquotations);
    // A tap on a row in either list opens that quotation's detail screen.
    lv_myquotations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            QuotationsItem quotationsItem = (QuotationsItem) parent.getItemAtPosition(position);
            goQuotationDetailActivity(quotationsItem);
        }
    });

    // Rows for quotations by other users; unlike the own-quotation rows, these rows also show
    // phone and chat buttons.
    adapter_otherquotations = new QuickAdapter<QuotationsItem>(this, R.layout.layout_myfindvehicles_qutationsitem2) {
        @Override
        protected void convert(BaseAdapterHelper helper, QuotationsItem item) {
            View view = helper.getView();
            String quotation_price = mFormater2.format(item.getQuotation_price() / 10000.0);

            helper.setText(R.id.tv_realname, item.getRealname())
                    .setText(R.id.tv_quotation_price, quotation_price)
                    .setText(R.id.tv_storeInfo, item.getCompany_short_name() + "-" + item.getCity_name());

            TextView tv_discountinfos = (TextView) helper.getView().findViewById(R.id.tv_discountinfos);
            List<String> tokens = new ArrayList<>();
            if (0F != item.getDiscount_point()) {
                // This list scales the discount point by 100 for its keyword, like the
                // my-quotations adapter above.
                tokens.add("" + Utils.formatPrice1(item.getDiscount_point() * 100));
            }
            if (item.getDiscount_amount() != 0) {
                tokens.add("" + Math.abs(item.getDiscount_amount()));
            }

            if (tokens.size() > 0) {
                String[] tokensArray = tokens.toArray(new String[tokens.size()]);
                SpannableString discountinfos = HighLightKeyWordUtil
                        .getHighLightKeyWord(Color.parseColor("#f85f30"),
                                OtherUtils.formartDiscountInfos(item.getDiscount_point(), item.getDiscount_amount())
                                , tokensArray);
                tv_discountinfos.setText(discountinfos);
            } else {
                tv_discountinfos.setText("平价");
            }

            // The listener is set again on every convert call, so a reused row view always acts on
            // its current item. With no mobile number a toast is shown and no call is made.
            ImageView img_phone = (ImageView) view.findViewById(R.id.img_phone);
            img_phone.setVisibility(View.VISIBLE);
            img_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item != null && !TextUtils.isEmpty(item.getMobile())) {
                        Utils.callPhone(FindVehicleDetailActivity.this, item.getMobile());
                    } else {
                        Toast.makeText(FindVehicleDetailActivity.this, "用户手机号为空", android.widget.Toast.LENGTH_SHORT).show();
                    }
                }
            });

            ImageView img_chat = (ImageView) view.findViewById(R.id.img_chat);
            img_chat.setVisibility(View.VISIBLE);
            img_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chat account is "im" plus the user id with hyphens removed. The viewer
                    // cannot open a chat with their own account, and an empty id gets a toast
                    // instead. The prefilled message joins the vehicle title and this row's
                    // formatted price.
                    String userId = item.getUser_id().replace("-", "");
                    if (!TextUtils.isEmpty(userId) && !("im" + userId).equals(EMClient.getInstance().getCurrentUser())) {
                        UIHelper.intoChatFragment(FindVehicleDetailActivity.this, "im" + userId, item.getRealname(), item.getAvatar_url()
                                , item.getCompany_short_name() + "-" + item.getCity_name(), item.getMobile(), item.isIs_approved(), "[报价反馈]" + mFindVehicle.getVehicle_title() + " 报价" + quotation_price);
                    } else {
                        Toast.makeText(FindVehicleDetailActivity.this, "该用户不在聊天系统中", android.widget.Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    };
    lv_otherquotations.setAdapter(adapter_otherquotations);
    lv_otherquotations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            QuotationsItem quotationsItem = (QuotationsItem) parent.getItemAtPosition(position);
            goQuotationDetailActivity(quotationsItem);
        }
    });

    // Runs the first load; refresh events call it again later.
    getFindDetail();

}
    /**
     * 进入报价详情界面
     */
    private void goQuotationDetailActivity(QuotationsItem quotationsItem) {
        // Passes the loaded find, the tapped quotation and the find id, so the detail screen gets
        // the find as it was at its last load.
        Intent intent = new Intent(FindVehicleDetailActivity.this, FindCarQuoteDetaiActivity.class);
        intent.putExtra("findVehicle", mFindVehicle);
        intent.putExtra("quotationsItem", quotationsItem);
        intent.putExtra("find_id", mFindId);
        startActivity(intent);
    }

    /**
     * Chooses the bottom bar and header from two states. Only a viewer who has not quoted and is
     * not inside gets the "no quotation" bar, with the avatar and arrow hidden and the profile tap
     * disabled. Every other viewer gets the quoted bar and a clickable requester row.
     */
    private void updateView(boolean is_finished, boolean isQuotationsed) {
        if (!isQuotationsed && !is_inside) {
            //未报价
            layoutBottomNoquotation.setVisibility(View.VISIBLE);//显示
            layoutBottomQuotationed.setVisibility(View.GONE);
            img_header.setVisibility(View.GONE);//影藏头像
            img_userinfo_arrow.setVisibility(View.GONE);//影藏箭头
            layoutUserinfo.setEnabled(false);
            // On a finished request the quote button is hidden and the ended label takes its
            // place, so no new quotation can start from this bar.
            if (is_finished) {//寻车截止
                tvQuotation.setVisibility(View.GONE);
                tv_ended_noquotation.setVisibility(View.VISIBLE);
            }
        } else {
            layoutUserinfo.setEnabled(true);
            layoutBottomNoquotation.setVisibility(View.GONE);
            layoutBottomQuotationed.setVisibility(View.VISIBLE);
            img_header.setVisibility(View.VISIBLE);
            img_userinfo_arrow.setVisibility(View.VISIBLE);
            if (is_finished) {//寻车截止
                tvNewquotation.setVisibility(View.GONE);
                tv_ended.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * One handler serves all bound buttons; tv_quotation and tv_newquotation lead to the same
     * quote screen.
     */
    @OnClick({R.id.layout_back, R.id.tv_quotation,R.id.layout_userinfo
    ,R.id.layout_bubble,R.id.tv_chat,R.id.tv_newquotation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_quotation:
                goQuotation();
                break;
            case R.id.layout_userinfo:
                if (null != mFindUser) {
                    Intent intent = new Intent(this, PersonalHomepageActivity.class);
                    intent.putExtra("user_id", mFindUser.getUser_id());
                    startActivity(intent);
                }
                break;
            // Hides the bubble and stores false, so initViewData will not show it again on later
            // visits.
            case R.id.layout_bubble://气泡
                tvBubble.setVisibility(View.GONE);
                SharedPreferences.getInstance().put("isShowQuotationBubble", false);
                break;
            case R.id.tv_chat:
                if (null != mFindUser) {
                    // Uses the same "im" account rule as the row chat button. The prefilled title
                    // is sent only when both the find and an own quotation are loaded, e.g.
                    // "[报价]<title> 报价23.58万"; otherwise an empty title is passed.
                    String userId = mFindUser.getUser_id().replace("-", "");
                    if (!TextUtils.isEmpty(userId) && !("im" + userId).equals(EMClient.getInstance().getCurrentUser())) {
                        String title = "";
                        if (null != mFindVehicle && null != mMyQuotation) {
                            title = "[报价]"+mFindVehicle.getVehicle_title()+" 报价"+mFormater2.format(mMyQuotation.getQuotation_price()/10000.0)+"万";
                        }
                        UIHelper.intoChatFragment(this, "im" + userId, mFindUser.getRealname(), mFindUser.getAvatar_url()
                                , mFindUser.getCompany_short_name() + "-" + mFindUser.getCity_name(), mFindUser.getMobile(), mFindUser.isIs_approved(),title);
                    } else {
                        Toast.makeText(this, "该用户不在聊天系统中", android.widget.Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tv_newquotation:
                goQuotation();
                break;
        }
    }

    /**
     * Opens the quote form with the find id, brand icon and guide price from mFindVehicle, plus
     * the title and remarks text already on screen.
     */
    private void goQuotation() {
        Intent intent = new Intent(FindVehicleDetailActivity.this, QuotationActivity.class);
        intent.putExtra("find_id", mFindVehicle.getId());
        intent.putExtra("brand_url", mFindVehicle.getBrand_icon());
        intent.putExtra("guide_price", mFindVehicle.getVehicle_price());
        // The title sent here is the on-screen text, which includes the guide-price suffix that
        // initViewData appended.
        intent.putExtra("vehicle_title", tvVehicletitle.getText().toString());
        intent.putExtra("remarks", tvRemark.getText().toString());
        startActivity(intent);
    }

    /**
     * Rebuilds the whole screen from mFindVehicle. Both adapters are cleared first so a refresh
     * replaces the rows and does not append to them.
     */
    private void initViewData() {
    if (null != adapter_myquotations) {
        adapter_myquotations.clear();
    }
    if (null != adapter_otherquotations) {
        adapter_otherquotations.clear();
    }
    // Runs updateView before the lists are filled, so the bottom bar matches the loaded finished
    // and quoted flags.
    updateView(mFindVehicle.isIs_finished(), mFindVehicle.isIs_quoted());
    mGuidePrice = mFindVehicle.getVehicle_price() / 10000.0;
    GlideUtil.setImg_Small(this, mFindVehicle.getBrand_icon(), imgBrand);

    // Formats the guide price with two decimals and then removes the dot, e.g. 23.58 becomes
    // "23.58" and then "2358", which is added after the title.
    String guidePrice = mFormater.format(mGuidePrice).replace(".", "");
    //去除多余的空格
    String title = mFindVehicle.getVehicle_title().replace("\n", "").replace("\u00a0", " ");
    while (title.indexOf("  ") >= 0) {
        title = title.replace("  ", " ");
    }
    tvVehicletitle.setText(title + " " + guidePrice);
    tvTime.setText(TimeUtils.formartTime(mFindVehicle.getCreation_date()));
    // Remarks read as outside color / inside color, followed by the free-text remark if there is
    // one.
    String remarks = mFindVehicle.getOutside_color().getName() + "/" + mFindVehicle.getInside_color().getName();
    if (!TextUtils.isEmpty(mFindVehicle.getRemark())) {
        remarks += " " + mFindVehicle.getRemark();
    }
    tvRemark.setText(remarks);

    // Maps the production-date code to its display name by index. An empty code shows "6个月内". A
    // code that is not in the array leaves the view's text unchanged.
    String production_date_code = mFindVehicle.getProduction_date_code();
    if (!TextUtils.isEmpty(production_date_code)) {
        for (int i = 0; i < arrayProductionDateCode.length; i++) {
            if (production_date_code.equals(arrayProductionDateCode[i])) {
                tvProductDate.setText(arrayProductionDateName[i]);
                break;
            }
        }
    } else {
        tvProductDate.setText("6个月内");
    }

    //提车地
    String receiving_area_code = mFindVehicle.getReceiving_area_code();
    // Same index lookup for the pickup area; an empty code means "全国".
    if (!TextUtils.isEmpty(receiving_area_code)) {
        for (int i = 0; i < arrayReceivingAreaCode.length; i++) {
            if (receiving_area_code.equals(arrayReceivingAreaCode[i])) {
                tvTicheArea.setText(arrayReceivingAreaName[i]);
                break;
            }
        }
    } else {
        tvTicheArea.setText("全国");
    }
    //车况
    String vehicle_status_code = mFindVehicle.getVehicle_status_code();
    // Same index lookup for vehicle condition; an empty code means "不限".
    if (!TextUtils.isEmpty(vehicle_status_code)) {
        for (int i = 0; i < arrayVehicleStatusCode.length; i++) {
            if (vehicle_status_code.equals(arrayVehicleStatusCode[i])) {
                tvVehicleStatus.setText(arrayVehicleStatusName[i]);
                break;
            }
        }
    } else {
        tvVehicleStatus.setText("不限");
    }

    //期望价格
    double expectPrice = mFindVehicle.getPrice();
    // Expected price is also in yuan, e.g. 150000 shows as "15.00万"; zero means no expected price
    // and shows "--".
    if (0 != expectPrice) {
        tvExpectPrice.setText(mFormater.format(expectPrice / 10000) + "万");
    } else {
        tvExpectPrice.setText("--");
    }
    // Inside users never see the bubble and get both lists, the viewer's own quotations and
    // everyone else's, each shown only when it is non-empty.
    if (is_inside) {
        tvBubble.setVisibility(View.GONE);//气泡
        List<QuotationsItem> my_quotations = mFindVehicle.getMy_quotations();
        if (null != my_quotations && my_quotations.size() > 0) {
            tv_myquotations.setText("我的报价(" + my_quotations.size() + ")");
            mMyQuotation = my_quotations.get(0);
            layout_myquotations.setVisibility(View.VISIBLE);
            adapter_myquotations.addAll(my_quotations);
        }
        List<QuotationsItem> other_quotations = mFindVehicle.getOther_quotations();
        if (null != other_quotations && other_quotations.size() > 0) {
            tv_otherquotations.setText("谁报过价(" + other_quotations.size() + ")");
            layout_otherquotations.setVisibility(View.VISIBLE);
            adapter_otherquotations.addAll(other_quotations);
        }
    } else {
        // Within this branch is_inside is already false, so this checks only whether the viewer
        // has quoted. Such a viewer sees the bubble once, because the preference is set to false
        // as soon as it is shown.
        if (!mFindVehicle.isIs_quoted() && !is_inside) {
            boolean isShowQuotationBubble = (boolean) SharedPreferences.getInstance().get("isShowQuotationBubble", true);
            if (isShowQuotationBubble) {
                tvBubble.setVisibility(View.VISIBLE);//气泡
                SharedPreferences.getInstance().put("isShowQuotationBubble", false);
            }
        } else {
            tvBubble.setVisibility(View.GONE);//气泡
            // A viewer who has quoted but is not inside sees only their own quotations; the
            // other-quotations list stays hidden.
            List<QuotationsItem> my_quotations = mFindVehicle.getMy_quotations();
            if (null != my_quotations && my_quotations.size() > 0) {
                tv_myquotations.setText("我的报价(" + my_quotations.size() + ")");
                mMyQuotation = my_quotations.get(0);
                layout_myquotations.setVisibility(View.VISIBLE);
                adapter_myquotations.addAll(my_quotations);
            }
        }
    }
    // Both bottom bars show the same quotation count, so it reads the same whichever bar
    // updateView shows.
    tvQuotationCount.setText(mFindVehicle.getQuotation_count() + "人");
    tvQuotationedCount.setText(mFindVehicle.getQuotation_count() + "人");

    // Stored for the profile tap and chat; the requester row is filled only when a requester is
    // present.
    mFindUser = mFindVehicle.getFind_user();
    if (null != mFindUser) {
        GlideUtil.setImg_Header(this, mFindUser.getAvatar_url(), img_header);
        tvUserInfos.setText(mFindUser.getRealname() + " " + mFindUser.getCompany_short_name() + " " + mFindUser.getCity_name());
        tvFindinfos.setText("共寻车" + mFindUser.getFind_count() + "次 成交" + mFindUser.getOrder_count() + "次");
    }
}

    /**
     * Runs on the main thread, so the fetch and the dialog it shows start from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRreshEvent(UpdateFindVehicleDetail event){
        getFindDetail();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, matching the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Holds the one loading dialog on screen; it is set to null once a response or error dismisses
     * it.
     */
    private LoadingDialog loadingDialog;
    /**
     * 得到寻车详情
     */
    private void getFindDetail() {
        // Dismisses any dialog still open from an earlier fetch, so repeated refreshes do not
        // stack dialogs.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        loadingDialog = UIHelper.showLoadingDialog(this);
        // GET request for one find by mFindId, tagged with TAG. The response is read as JSON with
        // fields Code, Data and Data.find.
        VolleyManager.newInstance().GsonGetRequest(TAG
                , "https://client.carfinder.example/ucenter/find_vehicles/" + mFindId
                , JSONObject.class
                , new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // The dialog is dismissed before parsing, so it closes even when parsing
                        // fails or the code is not 0.
                        if (null != loadingDialog) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        if (jsonObject != null) {
                            try {
                                // Only Code 0 updates the screen; other codes, a missing Code
                                // (which throws when unboxed) and parse errors show a message
                                // and leave the previous content in place.
                                int Code = jsonObject.getInteger("Code");
                                if (Code == 0) {
                                    JSONObject Data = jsonObject.getJSONObject("Data");
                                    if (null != Data) {
                                        JSONObject find = Data.getJSONObject("find");
                                        if (null != find) {
                                            // find is turned back into a string and mapped onto
                                            // FindVehiclesItem; the screen is redrawn only when
                                            // that mapping returns an object.
                                            mFindVehicle = JSONObject.parseObject(find.toJSONString(), FindVehiclesItem.class);
                                            if (null != mFindVehicle) {
                                                initViewData();
                                            }
                                        }
                                    }
                                } else {
                                    Toast.makeText(FindVehicleDetailActivity.this, "获取寻车详情失败", android.widget.Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(FindVehicleDetailActivity.this, "获取寻车详情失败", android.widget.Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network error closes the dialog but shows no message and leaves the
                        // current content unchanged.
                        if (null != loadingDialog) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                    }
                });
    }

}
