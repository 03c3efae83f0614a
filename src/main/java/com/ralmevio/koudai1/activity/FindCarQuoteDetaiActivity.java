/*
 * Displays one quotation made for a car-finding request, using the QuotationsItem and
 * FindVehiclesItem passed in as serializable extras. init reads the logged-in user before initView
 * fills the fields, because initView compares the quoter with that user to decide whether the
 * action buttons and quoter panel appear. onClick relies on the state initView sets
 * (quotationsItem, findVehicle, findId and remarks) to start a deal, open a chat carrying a card
 * of vehicle and quote details, or open the quoter's homepage.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.common.AppContext;
import com.ralmevio.koudai1.model.FindUser;
import com.ralmevio.koudai1.model.FindVehiclesItem;
import com.ralmevio.koudai1.model.QuotationsItem;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.glide.GlideUtil;
import com.ralmevio.koudai1.ui.roundimage.CircleImageView;
import com.ralmevio.koudai1.utils.OtherUtils;
import com.ralmevio.koudai1.utils.TimeUtils;

public class FindCarQuoteDetaiActivity extends BaseFragmentActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.img_header)
    CircleImageView img_header;
    @BindView(R.id.iv_brand_icon)
    ImageView iv_brand_icon;// 品牌icon
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_brand)
    TextView tv_brand;
    @BindView(R.id.tv_brand_detail)
    TextView tv_brand_detail;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_price)
    TextView tv_price;// 报价价格
    @BindView(R.id.tv_quote_btn)
    TextView tv_quote_btn;// 向他下单
    @BindView(R.id.tv_communication)
    TextView tv_communication;// 在线沟通
    @BindView(R.id.tv_quote_content)
    TextView tv_quote_content;// 报价内容
    @BindView(R.id.tv_creation_date)
    TextView tv_creation_date;// 生产日期
    @BindView(R.id.tv_car_status)
    TextView tv_car_status;
    @BindView(R.id.tv_car_location)
    TextView tv_car_location;
    @BindView(R.id.tv_bill_type)
    TextView tv_bill_type;// 票据状态
    @BindView(R.id.tv_formalities)
    TextView tv_formalities;// 牌证状态
    @BindView(R.id.tv_remark)
    TextView tv_remark;// 备注信息
    @BindView(R.id.tv_user_address)
    TextView tv_user_address;// 用户位置信息
    @BindView(R.id.below_btn_view)
    RelativeLayout below_btn_view;//最下下按钮层
    @BindView(R.id.rl_user_view)
    RelativeLayout rl_user_view;//报价用户信息层

    /**
     * With no logged-in user, is_inside stays false and loginUserId stays null.
     */
    private boolean is_inside;
    private String loginUserId;
    private QuotationsItem quotationsItem;
    private FindVehiclesItem findVehicle;// 报价车源
    private FindUser findUser;
    private String findId;
    private String remarks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_car_quote_detail);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The user is read before initView runs, because initView compares the quotation's owner
        // with loginUserId.
        User user = AppContext.getInstance().getLoginUser();
        if (user != null) {
            loginUserId = user.getUser_id();
            is_inside = user.isIs_inside();
        }

        initView();
    }

    /**
     * Every branch except back reads quotationsItem and findVehicle, so this assumes both extras
     * were supplied when the activity was started.
     */
    @OnClick({R.id.layout_back, R.id.tv_quote_btn,
            R.id.tv_communication,R.id.rl_user_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                onBackPressed();
                break;
            case R.id.tv_quote_btn:
                // Only users whose is_inside flag is false may start a deal; inside users get a
                // toast instead.
                if (!is_inside) {
                    UIHelper.startDeal(this, quotationsItem.getUser_id(), findVehicle.getVehicle_id(),
                            findVehicle.getVehicle_title(), findVehicle.getVehicle_price(),
                            quotationsItem.getQuotation_price(), remarks,
                            findVehicle.getOutside_color().getId(), findVehicle.getInside_color().getCode());
                } else {
                    Toast.makeText(this, "口袋专员暂时还不能发起订单哦～", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_communication:
                Intent intent = new Intent();
                intent.putExtra("cardFindId", findId);// 寻车ID
                intent.putExtra("cardSellCity", findVehicle.getPrepayment().getCity().getName());// 车源地，卖方城市
                intent.putExtra("cardVehicle", findVehicle.getVehicle_title());// 车型
                intent.putExtra("cardVehicleColorOut", findVehicle.getOutside_color().getName());// 外观颜色
                intent.putExtra("cardVehicleColorOutId", findVehicle.getOutside_color().getId());// 外观颜色id
                intent.putExtra("cardVehicleColorIn", findVehicle.getInside_color().getName());// 内饰颜色
                intent.putExtra("cardVehicleColorInId", findVehicle.getInside_color().getCode());// 内饰颜色id
                intent.putExtra("cardDownPayment", findVehicle.getPrepayment().getAmount() + "");// 订金
                // The IM id is "im" followed by the quoter's user id with every hyphen removed;
                // for example, "ab-12-cd" gives "imab12cd". The same id is built again for the
                // chat call below, and the two must match.
                intent.putExtra("cardSellerImId", "im" + quotationsItem.getUser_id().replace("-", ""));// 卖方
                // imid
                intent.putExtra("cardSellerUserId", quotationsItem.getUser_id());// 卖方
                // userid
                intent.putExtra("cardVehicleId", findVehicle.getVehicle_id());// 车源id
                // The guide price is divided by 10000.0 before formatting, so 258000 becomes 25.8.
                // The double divisor keeps the fractional part.
                intent.putExtra("cardGuidePrice", OtherUtils.formatPrice4(findVehicle.getVehicle_price() / 10000.0));// 指导价
                intent.putExtra("cardQuotationPrice", quotationsItem.getQuotation_price() + "");// 报价价格

                // Opens the chat with the quoter and passes the card intent built above along with
                // it. The subtitle is the company short name and city joined by a hyphen.
                UIHelper.intoChatFragment_quotationfeedback(this, "im"
                                + quotationsItem.getUser_id().replace("-", ""),
                        quotationsItem.getRealname(), quotationsItem.getAvatar_url(),
                        quotationsItem.getCompany_short_name() + "-"
                                + quotationsItem.getCity_name(),
                        quotationsItem.getMobile(), UIHelper.isApproved(quotationsItem.getApproved_status_code()), intent);
                break;
            case R.id.rl_user_view:
                Intent personal_intent = new Intent(this, PersonalHomepageActivity.class);
                personal_intent.putExtra("user_id", quotationsItem.getUser_id());
                startActivity(personal_intent);
                break;
        }
    }

    private void initView() {
        tv_title.setText("报价详情");
        findId = getIntent().getStringExtra("find_id");
        quotationsItem = (QuotationsItem) getIntent().getSerializableExtra(
                "quotationsItem");
        findVehicle = (FindVehiclesItem) getIntent().getSerializableExtra(
                "findVehicle");
        findUser = findVehicle.getFind_user();
        GlideUtil.setImg_Small(this, findVehicle.getBrand_icon(), iv_brand_icon);//品牌icon
        // String.replace removes every '.' from the formatted price; text such as "25.80" would
        // become "2580".
        String price = OtherUtils.formatPrice2(findVehicle.getVehicle_price()).replace(".","");
        // remarks joins the outside and inside color names with "/" and, when a vehicle remark
        // exists, appends it after a space; for example, "White/Black" plus "sunroof" gives
        // "White/Black sunroof". The same text is passed to startDeal.
        remarks = findVehicle.getOutside_color().getName() + "/"
                + findVehicle.getInside_color().getName();
        if (!TextUtils.isEmpty(findVehicle.getRemark())) {
            remarks = remarks + " " + findVehicle.getRemark();
        }
        tv_brand.setText(findVehicle.getVehicle_title()+" "+price);//车源信息
        tv_brand_detail.setText(remarks);//颜色描述
        tv_date.setText(TimeUtils.getMonthDay2(findVehicle.getCreation_date()));//寻车发布时间
        tv_price.setText(OtherUtils.formatPrice2(quotationsItem.getQuotation_price()));//报价
        tv_quote_content.setText(OtherUtils.formartDiscountInfos(quotationsItem.getDiscount_point(), quotationsItem.getDiscount_amount()));//报价内容

        // Each field passes through getName, so a null or empty value shows "--". The objects that
        // hold these fields are assumed to be non-null.
        tv_creation_date.setText(getName(quotationsItem.getProduction_date().getName()));//生产日期
        tv_car_status.setText(getName(quotationsItem.getVehicle_status().getName()));//车况
        tv_car_location.setText(getName(quotationsItem.getVehicle_area().getName()));//车辆所在地
        tv_bill_type.setText(getName(quotationsItem.getBill_type().getName()));//单证状态
        tv_formalities.setText(getName(quotationsItem.getFormality_status().getName()));//牌证状态
        tv_remark.setText(getName(quotationsItem.getRemark()));//备注
        // The button layer and quoter panel are shown only when the quote belongs to someone else.
        // With no logged-in user, loginUserId is null and equals returns false, so they are shown.
        if (!quotationsItem.getUser_id().equals(loginUserId)) {
            below_btn_view.setVisibility(View.VISIBLE);
            rl_user_view.setVisibility(View.VISIBLE);
            GlideUtil.setImg_Header(this, quotationsItem.getAvatar_url(), img_header);
            tv_name.setText(quotationsItem.getRealname());//车源姓名
            tv_user_address.setText(quotationsItem.getCompany_short_name() + "-"
                    + quotationsItem.getCity_name());
        }
    }

    /**
     * Returns "--" for null or empty text, so an empty field still shows a placeholder.
     */
    private String getName(String name) {
        return TextUtils.isEmpty(name) ? "--" : name;
    }
}
