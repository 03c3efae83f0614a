/*
 * Shows one seller's quotation for a vehicle. onResume reads the page title, vehicle id, vehicle
 * title, guide price and a serialized Quotation from the current intent, and initViewData fills
 * the views from them. onNewIntent swaps in the new intent, so a reused instance shows the new
 * quotation on its next onResume. The logged-in user read in onCreate decides two things: whether
 * the contact controls are hidden (the user's own listing) and whether the buy action is blocked.
 * onClick sends each tap to back, seller profile, chat, phone, vehicle detail or order screens,
 * and reuses the intent data for them.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.mic.etoast2.Toast;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.common.AppContext;
import com.ralmevio.koudai1.model.ColorItem;
import com.ralmevio.koudai1.model.Quotation;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.glide.GlideUtil;
import com.ralmevio.koudai1.ui.roundimage.CircleImageView;
import com.ralmevio.koudai1.utils.TimeUtils;
import com.ralmevio.koudai1.utils.Utils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 车源详情界面
 */

public class VehicleResourceDetailActivity extends BaseFragmentActivity implements View.OnClickListener{
    public static final String TAG=VehicleResourceDetailActivity.class.getSimpleName();

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_vehicletitle)
    TextView tvVehicletitle;

    @BindView(R.id.tv_guideprice)
    TextView tvGuideprice;

    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_colors_out)
    TextView tvColorsOut;

    @BindView(R.id.tv_colors_in)
    TextView tvColorsIn;

    @BindView(R.id.tv_vehicle_status)
    TextView tvVehicleStatus;

    @BindView(R.id.tv_formality)
    TextView tvFormality;

    @BindView(R.id.tv_billtype)
    TextView tvBilltype;

    @BindView(R.id.tv_markstr)
    TextView tvMarkstr;

    @BindView(R.id.img_header)
    CircleImageView imgHeader;

    @BindView(R.id.tv_realname)
    TextView tvRealname;

    @BindView(R.id.tv_storeInfo)
    TextView tvStoreInfo;

    //layoutBottom,layoutUserinfo,img_userinfo_arrow用于区分登录用户
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;

    @BindView(R.id.layout_userinfo)
    RelativeLayout layoutUserinfo;

    @BindView(R.id.img_userinfo_arrow)
    ImageView img_userinfo_arrow;


    @BindView(R.id.tv_chat)
    TextView tvChat;

    @BindView(R.id.tv_call)
    TextView tvCall;

    @BindView(R.id.tv_into_vehicledetail)
    TextView tvIntoVehicledetail;

    @BindView(R.id.tv_buy)
    TextView tvBuy;

    private String mTitle;
    private String vehicle_id;
    private String vehicle_title;
    private double vehicle_guideprice;
    private Quotation mQuotation;

    /**
     * mFormater keeps up to four decimals and drops trailing zeros, so 12.3456 prints "12.3456"
     * and 25.0 prints "25". mFormater2 always prints two decimals, so 25.0 prints "25.00".
     */
    private DecimalFormat mFormater;
    private DecimalFormat mFormater2;

    /**
     * Stays null when nobody is logged in. The own-listing check then fails, and the contact
     * controls stay visible.
     */
    private String currentUserId;//当前登录用户的userId

    private LoadingDialog loadingDialog;
    /**
     * Stays false without a logged-in user, so the buy action is allowed in that case.
     */
    private boolean is_inside = false; //是否是口袋内部员工

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicleresourcedetail);
        ButterKnife.bind(this);
        mFormater=new DecimalFormat("#0.####");
        mFormater2=new DecimalFormat("#0.00");

        // The user is read only here. A login change after creation is not seen by later onResume
        // calls.
        User user = AppContext.getInstance().getLoginUser();
        if (user != null) {
            currentUserId = user.getUser_id();
            is_inside = user.isIs_inside() ;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onResume reads every value through getIntent(). Without this call, a reused activity
        // would keep showing the extras of the first intent.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTitle = getIntent().getStringExtra("title");
        vehicle_id = getIntent().getStringExtra("vehicle_id");
        vehicle_title = getIntent().getStringExtra("vehicle_title");
        // Defaults to 0 when the extra is missing. initViewData then skips the guide-price line,
        // leaving its layout text.
        vehicle_guideprice = getIntent().getDoubleExtra("vehicle_guideprice",0);

        // When no quotation is passed, only the two title views are set, and every other view
        // keeps its earlier or layout content.
        mQuotation = (Quotation) getIntent().getSerializableExtra("quotation");
        if (!TextUtils.isEmpty(mTitle)) {
            tvTitle.setText(mTitle);
        }
        if (!TextUtils.isEmpty(vehicle_title)) {
            try {
                // Drops everything up to and including the first space, so "Brand Model 2.0T"
                // shows "Model 2.0T". With no space, indexOf gives -1 and the start is 0, so the
                // whole title is kept.
                tvVehicletitle.setText(vehicle_title.substring(vehicle_title.indexOf(" ")+1,vehicle_title.length()));
            }catch(Exception e){
            }
        }
        if (mQuotation != null) {
            initViewData();
        }
    }

    /**
     * Called only from onResume after mQuotation was checked for null. It runs again on every
     * resume, rewriting all views.
     */
    private void initViewData() {
        //指导价
        if(0.0 != vehicle_guideprice) {
            // The guide price is divided by 10000 into units of 万. For example, 256800 becomes
            // "指导价：25.68万".
            String guidePriceStr = "指导价：" + mFormater2.format(vehicle_guideprice / 10000) + "万";
            // The discount point is a fraction scaled by 100, so 0.035 appends "/下3.5点". A nonzero
            // amount is then added after it, giving for example "/下3.5点 优惠2000元".
            if (0.0f != mQuotation.getDiscount_point()) {
                guidePriceStr = guidePriceStr
                        + "/下" + mFormater.format(mQuotation.getDiscount_point() * 100)
                        + "点";
                if (mQuotation.getDiscount_amount() != 0) {
                    guidePriceStr = guidePriceStr
                            + " 优惠" + mQuotation.getDiscount_amount()
                            + "元";
                }
            } else {  // mQuotation.getDiscount_point()==0
                // With no point discount, the suffix is either the amount alone ("/优惠2000元") or
                // "/平价" when both values are zero.
                if (mQuotation.getDiscount_amount() != 0) {
                    guidePriceStr = guidePriceStr
                            + "/优惠" + mQuotation.getDiscount_amount()
                            + "元";
                } else {
                    guidePriceStr = guidePriceStr + "/平价";
                }
            }
            tvGuideprice.setText(guidePriceStr) ;
        }

        //报价
        tvPrice.setText(mFormater.format(mQuotation.getQuotation() / 10000.0) + "万");
        //时间
        tvTime.setText(TimeUtils.formartTime(mQuotation.getLast_modified_date()));
        //外观颜色
        List<ColorItem> colors_out = mQuotation.getOut_colors();
        // Joins the names with "、" and adds no separator after the last one, so two colours give
        // "A、B". A null or empty list leaves the buffer empty, which is shown as "不限".
        StringBuffer sb_out = new StringBuffer();
        if (colors_out != null && colors_out.size() > 0) {
            int size = colors_out.size();
            for (int i = 0; i < size; i++) {
                ColorItem colorItem = colors_out.get(i);
                if (i != size - 1) {
                    sb_out.append(colorItem.getName());
                    sb_out.append("、");
                } else {
                    sb_out.append(colorItem.getName());
                }
            }
        }

        if (!TextUtils.isEmpty(sb_out.toString())) {
            tvColorsOut.setText(sb_out.toString());
        } else {
            tvColorsOut.setText("不限");
        }

        //内饰颜色
        List<ColorItem> colors_in = mQuotation.getInteriors();
        // Same joining rule as the exterior colours, applied to the interior list.
        StringBuffer sb_in = new StringBuffer();
        if (colors_in != null && colors_in.size() > 0) {
            int size = colors_in.size();
            for (int i = 0; i < size; i++) {
                ColorItem colorItem = colors_in.get(i);
                if (i != size - 1) {
                    sb_in.append(colorItem.getName());
                    sb_in.append("、");
                } else {
                    sb_in.append(colorItem.getName());
                }
            }
        }
        if (!TextUtils.isEmpty(sb_in.toString())) {
            tvColorsIn.setText(sb_in.toString());
        } else {
            tvColorsIn.setText("不限");
        }

        //车辆状态status
        String vehicleStatus = "不限";
        // Any code other than the three known ones, including null, falls back to "不限".
        String vehicle_status_code = mQuotation.getVehicle_status_code();
        if (!TextUtils.isEmpty(vehicle_status_code)) {
            if ("xianche".equals(vehicle_status_code)) {
                vehicleStatus = "现车";
            } else if ("zaitu".equals(vehicle_status_code)) {
                vehicleStatus = "在途";
            } else if ("qihuo".equals(vehicle_status_code)) {
                vehicleStatus = "期货";
            }
        }
        tvVehicleStatus.setText(vehicleStatus);
        //手续status
        String formalityStatus = "不限";
        // Only two codes are mapped; anything else shows "不限".
        String formality_status_code = mQuotation.getFormality_status_code();
        if(!TextUtils.isEmpty(formality_status_code)){
            if("shouxushouji".equals(formality_status_code)){
                formalityStatus = "手续后寄";
            }else if("shouxusuiche".equals(formality_status_code)){
                formalityStatus = "手续随车";
            }
        }
        tvFormality.setText(formalityStatus);
        //发票类型billtype
        String billType = "不限";
        // Three codes are mapped; any other value shows "不限".
        String bill_type_code =  mQuotation.getBill_type_code() ;
        if(!TextUtils.isEmpty(bill_type_code)){
           if("wupiao".equals(bill_type_code)){
               billType = "无票";
           }else if("pupiao".equals(bill_type_code)){
               billType = "普票";
           }else if("zengzhi".equals(bill_type_code)){
               billType = "增值";
           }
        }
        tvBilltype.setText(billType);
        //备注
        if(!TextUtils.isEmpty(mQuotation.getRemark())){
            tvMarkstr.setText(mQuotation.getRemark());
        }

        GlideUtil.setImg_Header(this,mQuotation.getAvatar_url(),imgHeader);//头像
        tvRealname.setText(mQuotation.getRealname());//真实名自
        // Plain string concatenation, so a null short name or city prints as "null" in the text.
        tvStoreInfo.setText(mQuotation.getCompany_short_name()+"-"+mQuotation.getCompany_city_name());//公司

        // Both ids must be non-empty and equal for the listing to count as the user's own. That
        // case hides the bottom bar and the arrow, and disables the profile row so its click does
        // nothing.
        if(!TextUtils.isEmpty(currentUserId) && !TextUtils.isEmpty(mQuotation.getUser_id())
                         &&currentUserId.equals(mQuotation.getUser_id())){//根据userID判断是不是登录用户的车源,如果是,则联系信息要隐藏
            layoutBottom.setVisibility(View.GONE);
            img_userinfo_arrow.setVisibility(View.GONE);
            layoutUserinfo.setEnabled(false);
        } else {
            layoutBottom.setVisibility(View.VISIBLE);
            img_userinfo_arrow.setVisibility(View.VISIBLE);
            layoutUserinfo.setEnabled(true);
        }
    }

    @OnClick({R.id.layout_back,R.id.tv_chat,R.id.tv_call,R.id.layout_userinfo,
                   R.id.tv_into_vehicledetail ,R.id.tv_buy})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_back:
                finish();
                break;
            case R.id.layout_userinfo://用户信息
                // Clicks can arrive before any quotation was loaded, so each quotation-based
                // action checks for null first.
                if(mQuotation != null){
                    Intent intent = new Intent(this, PersonalHomepageActivity.class);
                    intent.putExtra("user_id",mQuotation.getUser_id());
                    startActivity(intent);
                }
                break;
            case R.id.tv_chat://聊天
                if(mQuotation != null){
                    // The IM account is "im" plus the user id with dashes removed, so "ab-12"
                    // becomes "imab12". Chat opens only when that account differs from the IM
                    // client's current user, so users cannot chat with themselves.
                    String userId = mQuotation.getUser_id().replace("-","");
                    if(!TextUtils.isEmpty(userId) && !("im"+userId).equals(EMClient.getInstance().getCurrentUser())){
                        UIHelper.intoChatFragment(
                                this, "im" + userId,mQuotation.getRealname(),mQuotation.getAvatar_url(),
                                mQuotation.getCompany_short_name()+"-"+mQuotation.getCompany_city_name(),mQuotation.getMobile(),
                                mQuotation.isIs_approved());
                    }
                }
                break;
            case R.id.tv_call:
                // The toast appears both when there is no quotation and when the mobile number is
                // empty.
                if(mQuotation != null && !TextUtils.isEmpty(mQuotation.getMobile())){
                    Utils.callPhone(this,mQuotation.getMobile());
                }else{
                    Toast.makeText(this,"用户手机号为空",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_into_vehicledetail://车源详情
                Intent intent_detail = new Intent(this,VehicleDetailActivity.class);
                intent_detail.putExtra("vehicle_id",vehicle_id);
                intent_detail.putExtra("vehicletitle",vehicle_title);
                // Uses mFormater, unlike the guide line in initViewData, so 250000 is sent as
                // "25万" rather than "25.00万".
                intent_detail.putExtra("guideprice",mFormater.format(vehicle_guideprice / 10000) + "万");
                startActivity(intent_detail);
                break;
            case R.id.tv_buy:
                // The else branch shows the staff message whenever the order cannot start. That
                // includes the case where the quotation is null, not only for inside staff.
                if(!is_inside && mQuotation!=null){
                    Intent intent_deal = new Intent(this, OrderDealActivity.class);
                    intent_deal.putExtra("vehicle_user_id", mQuotation.getUser_id());
                    // Builds the seller IM id the same way as the chat case, so both screens refer
                    // to the same account.
                    intent_deal.putExtra("seller_im_id", "im"+mQuotation.getUser_id().replace("-",""));
                    intent_deal.putExtra("isFromOrderList", true);
                    intent_deal.putExtra("vehicle_id", vehicle_id);
                    intent_deal.putExtra("vehicle_title", vehicle_title);
                    intent_deal.putExtra("vehicle_guideprice", vehicle_guideprice);
                    // The raw quotation value, not the 万 text, is passed, so the order screen
                    // receives the unscaled number.
                    intent_deal.putExtra("vehicle_price", mQuotation.getQuotation());
                    startActivity(intent_deal);
                }else{
                    android.widget.Toast.makeText(this, "口袋专员暂时还不能发起订单哦～", android.widget.Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
