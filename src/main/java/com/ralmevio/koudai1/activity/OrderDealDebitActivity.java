/*
 * Shows the seller's detail of a dealt order and runs its payment and delivery actions. onCreate
 * reads the order id and entry flags from the intent and calls getOrderDetail. That call parses
 * the reply into mOrderDetail and calls initViewData, which fills the views and sets is_delivery
 * and the apply records that the click handlers read later. Clicks open apply, detail or refund
 * screens, or call delivery, which on success builds a result in backResult and closes the screen.
 * The order reloads when request 0 or 1 returns RESULT_OK and on an UpdateOrderDebitDetail event.
 * Most warnings go through the handler, after Msg has been set.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.adapter.OrderPrepaymentAdapter;
import com.ralmevio.koudai1.adapter.OrderRefundAdapter;
import com.ralmevio.koudai1.adapter.SmallImgAdapter;
import com.ralmevio.koudai1.common.AppContext;
import com.ralmevio.koudai1.event.UpdateOrderDebitDetail;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.ApplyInfoModle;
import com.ralmevio.koudai1.model.DealImage;
import com.ralmevio.koudai1.model.OrderDetail;
import com.ralmevio.koudai1.model.ResOrderCredit;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.ui.CustomPopWindow;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.NoScrollGridView;
import com.ralmevio.koudai1.ui.NoScrollListView;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.glide.GlideUtil;
import com.ralmevio.koudai1.ui.sneaker.Sneaker;
import com.ralmevio.koudai1.utils.OtherUtils;
import com.ralmevio.koudai1.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 成交订单-Debit
 */
public class OrderDealDebitActivity extends BaseFragmentActivity {
    /**
     * Passed as the Volley request tag for both the order fetch and the delivery request.
     */
    public static final String TAG = OrderDealDebitActivity.class.getSimpleName();

    @BindView(R.id.img_header) ImageView img_header;
    @BindView(R.id.tv_username) TextView tv_username;
    @BindView(R.id.tv_storeinfo) TextView tv_storeinfo;
    @BindView(R.id.layout_upper_company) RelativeLayout layout_upper_company;
    @BindView(R.id.tv_upper_company_name) TextView tv_upper_company_name;
    @BindView(R.id.tv_vehicle_title) TextView tv_vehicle_title;
    @BindView(R.id.tv_sellprice) TextView tv_sellprice;
    @BindView(R.id.tv_sellprice_discount) TextView tv_sellprice_discount;
    @BindView(R.id.tv_buyprice) TextView tv_buyprice;
    @BindView(R.id.tv_buycount) TextView tv_buycount;
    @BindView(R.id.tv_dealcount) TextView tv_dealcount;
    @BindView(R.id.tv_selltotalprice) TextView tv_selltotalprice;
    @BindView(R.id.tv_buytotalprice) TextView tv_buytotalprice;
    @BindView(R.id.tv_downpayment) TextView tv_downpayment;

    @BindView(R.id.tv_buyerinfo) TextView tv_buyerinfo;
    @BindView(R.id.tv_buyer_time) TextView tv_buyer_time;

    @BindView(R.id.tv_ordernum) TextView tv_ordernum;
    @BindView(R.id.tv_servicecharge) TextView tv_servicecharge;
    @BindView(R.id.tv_servicecharge_time) TextView tv_servicecharge_time;

    @BindView(R.id.tv_downpayment_time) TextView tv_downpayment_time;
    @BindView(R.id.tv_retainage) TextView tv_retainage;

    @BindView(R.id.tv_delivery_time) TextView tv_delivery_time;
    @BindView(R.id.tv_delivery_remarks) TextView tv_delivery_remarks;

    @BindView(R.id.layout_buy_contracts) LinearLayout layout_buy_contracts;
    @BindView(R.id.layout_sale_contracts) LinearLayout layout_sale_contracts;
    @BindView(R.id.gv_buy_contracts) NoScrollGridView gv_buy_contracts;
    @BindView(R.id.gv_sale_contracts) NoScrollGridView gv_sale_contracts;

    @BindView(R.id.layout_operation) LinearLayout layout_operation;
    @BindView(R.id.tv_apply_prepayment) TextView tv_apply_prepayment;
    @BindView(R.id.tv_apply_remaining) TextView tv_apply_remaining;

    @BindView(R.id.img_header_right) ImageView img_header_right;

    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.img_status) ImageView img_status;

    //预存款
    @BindView(R.id.layout_offline_prepayments) LinearLayout layout_offline_prepayments;
    @BindView(R.id.lv_offline_prepayments) NoScrollListView lv_offline_prepayments;
    //线下回款revmittances
    @BindView(R.id.layout_offline_remainings) LinearLayout layout_offline_remainings;
    @BindView(R.id.lv_offline_remainings) NoScrollListView lv_offline_remainings;
    //退款
    @BindView(R.id.layout_order_refunds) LinearLayout layout_order_refunds;
    @BindView(R.id.lv_order_refunds) NoScrollListView lv_order_refunds;
    //定金已支付项
    @BindView(R.id.layout_pay_downpayment) LinearLayout layout_pay_downpayment;
    @BindView(R.id.tv_pay_downpayment) TextView tv_pay_downpayment;
    @BindView(R.id.tv_pay_downpayment_time) TextView tv_pay_downpayment_time;
    //尾款已支付项
    @BindView(R.id.layout_pay_remaining) LinearLayout layout_pay_remaining;
    @BindView(R.id.tv_pay_remaining) TextView tv_pay_remaining;
    @BindView(R.id.tv_pay_remaining_time) TextView tv_pay_remaining_time;

    //已支付操作结果显示
    @BindView(R.id.layout_freight_cost) LinearLayout layout_freight_cost;
    @BindView(R.id.tv_buyer_freight_cost) TextView tv_buyer_freight_cost;
    @BindView(R.id.tv_freight_cost) TextView tv_freight_cost;
    //预计毛利和实际毛利
    @BindView(R.id.tv_forecast_profit) TextView tv_forecast_profit;
    @BindView(R.id.tv_real_profit) TextView tv_real_profit;
    //运费已支付项
    @BindView(R.id.layout_order_logistic) LinearLayout layout_order_logistic;
    @BindView(R.id.tv_pay_remaining_freight_cost) TextView tv_pay_remaining_freight_cost;
    @BindView(R.id.tv_pay_remaining_time_freight_cost) TextView tv_pay_remaining_time_freight_cost;


    @BindView(R.id.tv_advance) TextView tv_advance;

    /**
     * Order parsed from the last successful getOrderDetail reply and null until then, so the click
     * handlers and backResult check it before reading fields.
     */
    private OrderDetail mOrderDetail;
    /**
     * Copied from mOrderDetail.buyer_user in initViewData. contactBuyer and the order-list branch
     * of backResult build the buyer's chat id from it.
     */
    private User mBuyer;
    /**
     * Popup menu built in showPopupWindow. The menu listener dismisses it before acting on a
     * choice.
     */
    private CustomPopWindow mCustomPopWindow;
    private LoadingDialog loadingDialog;
    private String mOrderId;
    /**
     * Existing prepayment and remaining requests, taken from the order in initViewData. When one
     * is non-null, its apply button opens that request's detail instead of a new form.
     */
    private ApplyInfoModle mApplyPrepayment;
    private ApplyInfoModle mApplyRemaining;
    /**
     * Set only in the advance branch of initViewData once the remaining request is approved.
     * Tapping the freight time row opens its detail only when it is non-null.
     */
    private ApplyInfoModle mOrderLogistic;//运费操作

    /**
     * When this screen was opened from the matching apply-detail screen, tapping the paid row
     * finishes this screen instead of stacking another copy of that detail.
     */
    private boolean isFromApplyDownPaymentDetail = false;
    private boolean isFromApplyBalanceDeatail = false;
    /**
     * True when the remaining button means "confirm delivery" rather than "apply for remaining".
     * initViewData sets it and onClick reads it.
     */
    private boolean is_delivery = false;
    /**
     * Picks between finishing and opening the chat in the tv_chatbuyer click, and between
     * returning a result and opening the chat in backResult.
     */
    private boolean isFromOrderList;
    /**
     * Text of the next warning. It must be assigned before sendEmptyMessage(1), because the
     * handler reads it only when the message is dispatched.
     */
    private String Msg;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so network callbacks can post the banner through it.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 1 is handled; it shows Msg as a warning banner without an icon. Other
            // codes are ignored.
            switch (msg.what){
                case 1:
                    Sneaker.with(OrderDealDebitActivity.this)
                            .setMessage(Msg)
                            .sneakWarningNoIcon();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetaildebit);
        // Binding has to follow setContentView so the @BindView ids resolve against the inflated
        // layout. Every bound field is null before this line.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onRreshEvent can reload the order for
        // the activity's whole life.
        EventBus.getDefault().register(this);

        tv_title.setText("订单详情");
        img_header_right.setVisibility(View.VISIBLE);
        img_header_right.setImageResource(R.drawable.icon_righttop_menu);

        isFromApplyDownPaymentDetail = getIntent().getBooleanExtra("isFromApplyDownPaymentDetail", false);
        isFromApplyBalanceDeatail = getIntent().getBooleanExtra("isFromApplyBalanceDeatail", false);
        isFromOrderList = getIntent().getBooleanExtra("isFromOrderList", false);
        mOrderId = getIntent().getStringExtra("order_id");
        // The order id from the extra is appended to the request path. The action buttons do
        // nothing useful until the reply sets mOrderDetail.
        getOrderDetail();
    }

    @OnClick({R.id.layout_back, R.id.layout_pay_downpayment, R.id.tv_apply_prepayment,
            R.id.layout_pay_balance, R.id.tv_apply_remaining, R.id.img_header_right,
            R.id.tv_pay_remaining_time_freight_cost,
            R.id.tv_chatbuyer})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.layout_back:
                finish();
                break;
            case R.id.layout_pay_downpayment: //定金已支付项的点击事件,进入定金申请详情
                // Coming from the prepayment detail, tapping the row returns there by finishing.
                // Otherwise it opens the detail of the order's prepayment request, if one exists.
                if (!isFromApplyDownPaymentDetail){
                    if (mOrderDetail != null && mOrderDetail.apply_prepayment != null){
                        Intent intent_downpayment = new Intent(this, ApplyDownPaymentDetailActivity.class);
                        intent_downpayment.putExtra("debit_id", mOrderDetail.apply_prepayment.id);
                        startActivity(intent_downpayment);
                    }
                } else {
                    finish();
                }
                break;
            case R.id.layout_pay_balance: //尾款已支付项的点击事件,进入尾款详情
                // Mirrors the prepayment row for the remaining-payment request and its detail
                // screen.
                if (!isFromApplyBalanceDeatail){
                    if (mOrderDetail != null && mOrderDetail.apply_remaining != null){
                        Intent intent_remaining = new Intent(this, ApplyBalanceDeatailActivity.class);
                        intent_remaining.putExtra("debit_id", mOrderDetail.apply_remaining.id);
                        startActivity(intent_remaining);
                    }
                } else {
                    finish();
                }
                break;
            case R.id.tv_pay_remaining_time_freight_cost:
                // Null unless an approved remaining request in an advance order came with a
                // logistics record.
                if(mOrderLogistic != null){
                    Intent intent = new Intent(OrderDealDebitActivity.this, FreightDetailActivity.class);
                    intent.putExtra("logistic_id", mOrderLogistic.id);
                    startActivity(intent);
                }
                break;
            case R.id.tv_chatbuyer:
                // Outside the order-list entry this only closes the screen. From the order list it
                // opens the buyer chat.
                if (!isFromOrderList){
                    finish();
                } else {
                    contactBuyer();
                }
                break;
            case R.id.tv_apply_remaining: //确认发车or申请尾款
                if (mOrderDetail != null){
                    // is_delivery turns this button into the delivery confirmation. Otherwise it
                    // starts or shows the remaining-payment request.
                    if (is_delivery){//点击确认发车
                        delivery();
                    } else {//点击申请尾款
                        // can_apply false means another payment or refund request is still in
                        // process, so a banner is shown and nothing opens.
                        if (!mOrderDetail.can_apply){
                            Msg = "当前订单存在处理中的请款单或退款单，完成后才可再次发起";
                            handler.sendEmptyMessage(1);
                        } else{
                            Intent intent;
                            // An existing remaining request opens its detail by id. Without one, a
                            // new form gets the order id, number and buy unit price. Request code
                            // 1 lets onActivityResult reload the order afterwards.
                            if (null != mApplyRemaining){
                                intent = new Intent(OrderDealDebitActivity.this, ApplyBalanceDeatailActivity.class);
                                intent.putExtra("debit_id", mApplyRemaining.id);
                            } else {
                                intent = new Intent(OrderDealDebitActivity.this, ApplyBalanceActivity.class);
                                intent.putExtra("order_id", mOrderDetail.order_id);
                                intent.putExtra("id_number", mOrderDetail.id_number);
                                intent.putExtra("buy_single_price", mOrderDetail.buy_single_price);
                                intent.putExtra("isFromOrderDetail", true);
                            }
                            startActivityForResult(intent, 1);
                        }
                    }
                }
                break;
            case R.id.tv_apply_prepayment: //申请定金
                if (mOrderDetail != null){
                    // Same can_apply block as the remaining button.
                    if (!mOrderDetail.can_apply){
                        Msg = "当前订单存在处理中的请款单或退款单，完成后才可再次发起";
                        handler.sendEmptyMessage(1);
                    } else{
                        Intent intent;
                        // An existing prepayment request opens its detail. Otherwise a new form
                        // opens with the same order fields. Request code 0 triggers a reload on
                        // RESULT_OK.
                        if (null != mApplyPrepayment) {
                            intent = new Intent(OrderDealDebitActivity.this, ApplyDownPaymentDetailActivity.class);
                            intent.putExtra("debit_id", mApplyPrepayment.id);
                        } else {
                            intent = new Intent(OrderDealDebitActivity.this, ApplyDownPaymentActivity.class);
                            intent.putExtra("order_id", mOrderDetail.order_id);
                            intent.putExtra("id_number", mOrderDetail.id_number);
                            intent.putExtra("buy_single_price", mOrderDetail.buy_single_price);
                            intent.putExtra("isFromOrderDetail", true);
                        }
                        startActivityForResult(intent, 0);
                    }
                }
                break;
            case R.id.img_header_right:
                showPopupWindow();
                break;
        }
    }

    private void contactBuyer(){
        //此mBuyer对象是进入详情时请求回来的,此时一般不为null
        if (mBuyer != null){
            // The chat id is "im" plus the user id with its hyphens removed, so "12-ab-3" becomes
            // "im12ab3". The subtitle joins company and city with "-" and leaves out either one
            // when it is null. The approved flag is true only for the code "approved".
            String imid = "im" + mBuyer.getUser_id().replace("-", "");
            UIHelper.intoChatFragment(this, imid, mBuyer.getRealname(),
                    mBuyer.getAvatar(), (null != mBuyer.getCompany() ? mBuyer.getCompany().getName() + "-" : "") + (null != mBuyer.getCity() ? mBuyer.getCity().getName() : ""),
                    mBuyer.getMobile(), "approved".equals(mBuyer.getApproved_status_code()) ? true : false);
        } else {
            Toast.makeText(this, "获取买家信息失败 无法发起会话", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 回传订单信息，来自订单列表时进入与买家的会话
     * @param status 订单状态
     */
    private void backResult(int status){
        // The seller's own chat id is built the same way from the logged-in user and is sent as
        // both the seller and the modifying role.
        User currentUser = AppContext.getInstance().getLoginUser();
        String currentUserImId = "im" + currentUser.getUser_id().replace("-", "");
        // Not from the order list: the order card goes back to the caller with result code 17
        // under plain keys. From the order list: the same data goes, under "card"-prefixed keys,
        // to a chat opened with the buyer.
        if (!isFromOrderList){
            Intent intent = new Intent();
            intent.putExtra("order_id", mOrderId);
            intent.putExtra("seller_im_id", currentUserImId);
            intent.putExtra("modifyRoleImId", currentUserImId);
            intent.putExtra("is_confirmed", true);
            intent.putExtra("status", status);
            if (mOrderDetail != null){
                intent.putExtra("vehicle", OtherUtils.formartVehicleTitle(mOrderDetail.vehicle_title));
                intent.putExtra("guidePrice", OtherUtils.formatPrice2(mOrderDetail.vehicle_price));
                intent.putExtra("color_out", mOrderDetail.outside_color.getName());
                intent.putExtra("color_in", mOrderDetail.inside_color.getName());
                intent.putExtra("price", OtherUtils.formatPrice4(mOrderDetail.sale_single_price));
                intent.putExtra("total_price", OtherUtils.formatPrice4(mOrderDetail.sale_price_amout));
                intent.putExtra("num", mOrderDetail.quantity + "");
                intent.putExtra("dingjin", mOrderDetail.prepayment + "");
                // A zero discount point is sent as the literal "0"; any other value goes through
                // formatNum4.
                if (0.0 != mOrderDetail.discount_point){
                    intent.putExtra("discount_point", OtherUtils.formatNum4(mOrderDetail.discount_point));
                } else {
                    intent.putExtra("discount_point", "0");
                }
                intent.putExtra("discount_amount", mOrderDetail.discount_amount + "");
            }
            setResult(17, intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("cardOrderId", mOrderId);
            intent.putExtra("cardSellerImId", "im" + currentUser.getUser_id().replace("-", ""));
            intent.putExtra("cardModifyRoleImId", currentUserImId);
            intent.putExtra("cardOrderIsConfirmed", true);
            intent.putExtra("cardDealStatus", status);
            if (mOrderDetail != null){
                intent.putExtra("cardVehicle", OtherUtils.formartVehicleTitle(mOrderDetail.vehicle_title));
                intent.putExtra("cardGuidePrice", OtherUtils.formatPrice2(mOrderDetail.vehicle_price));
                intent.putExtra("cardVehicleColorOut", mOrderDetail.outside_color.getName());
                intent.putExtra("cardVehicleColorIn", mOrderDetail.inside_color.getName());
                intent.putExtra("cardVehiclePrice", OtherUtils.formatPrice4(mOrderDetail.sale_single_price));
                intent.putExtra("cardTotalPrice", OtherUtils.formatPrice4(mOrderDetail.sale_price_amout));
                intent.putExtra("cardDealNum", mOrderDetail.quantity + "");
                intent.putExtra("cardDownPayment", mOrderDetail.prepayment + "");
                if (0.0 != mOrderDetail.discount_point){
                    intent.putExtra("cardDiscountPoint", OtherUtils.formatNum4(mOrderDetail.discount_point));
                } else {
                    intent.putExtra("cardDiscountPoint", "0");
                }
                intent.putExtra("cardDiscountAmount", mOrderDetail.discount_amount + "");
            }

            // This branch reads the mBuyer set by initViewData, and builds the subtitle from the
            // short company name and city name joined with "-".
            String imid = "im" + mBuyer.getUser_id().replace("-", "");
            UIHelper.intoChatFragment(this, imid, mBuyer.getRealname(),
                    mBuyer.getAvatar(), mBuyer.getCompany_short_name() + "-" + mBuyer.getCity_name(),
                    mBuyer.getMobile(), mBuyer.isIs_approved(), intent);
        }
        // Both branches end here, so a successful delivery always leaves this screen.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two apply requests (codes 0 and 1) that come back with RESULT_OK reload the
        // order. A cancelled return keeps the current view.
        if (RESULT_OK == resultCode && (requestCode == 0 || 1 == requestCode)){
            getOrderDetail();
        }
    }

    //右上角按钮弹出菜单
    private void showPopupWindow() {
        //加载布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_menu, null);
        // Listeners are attached before the popup is built, so both menu items work as soon as it
        // shows.
        handleLogic(contentView);
        // Shown below the header's right icon with a horizontal offset of -180 and no vertical
        // offset, and the background dimmed to alpha 0.5.
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.5f) // 控制亮度
                .create()
                .showAsDropDown(img_header_right, -180, 0);
    }

    private void handleLogic(View contentView){
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first closes the menu even when the chosen action is blocked or the
                // order is not loaded yet.
                if (mCustomPopWindow != null){
                    mCustomPopWindow.dissmiss();
                }
                if (mOrderDetail != null){
                    Class<?> clazz = null;
                    switch (v.getId()){
                        case R.id.tv_receipt_confirm://收款已确认
                            clazz = ReturnConfirmActivity.class;
                            break;
                        case R.id.tv_apply_refund://申请退款
                            // A blocked refund returns before the Intent is built, so nothing
                            // opens.
                            if (!mOrderDetail.can_apply){
                                Msg = "当前订单存在处理中的请款单或退款单，完成后才可再次发起";
                                handler.sendEmptyMessage(1);
                                return;
                            }
                            clazz = RefundApplyActivity.class;
                            break;
                    }
                    // Both menu targets receive the order id, order number and deal quantity.
                    Intent intent = new Intent(OrderDealDebitActivity.this, clazz);
                    intent.putExtra("order_id", mOrderId);
                    intent.putExtra("id_number", mOrderDetail.id_number);
                    intent.putExtra("quantity", mOrderDetail.quantity);
                    startActivity(intent);
                }
            }
        };

        contentView.findViewById(R.id.tv_receipt_confirm).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_apply_refund).setOnClickListener(listener);
    }

    /**
     * Requires a non-null mOrderDetail, which getOrderDetail checks before calling. It fills every
     * section from the parsed order and chooses which action buttons show and what they mean.
     */
    private void initViewData(){
        mBuyer =  mOrderDetail.buyer_user;
        if (mBuyer != null){
            // Company and city joined with "-", for example "East Motors-Hangzhou", used both in
            // the header and in the buyer line.
            String companyInfo = mBuyer.getCompany().getName() + "-" + mBuyer.getCity().getName();
            GlideUtil.setImg_Header(this, mBuyer.getAvatar(), img_header);
            tv_username.setText(mBuyer.getRealname());
            tv_storeinfo.setText(companyInfo);
            tv_buyerinfo.setText(mBuyer.getRealname() + " " + companyInfo);
            tv_buyer_time.setText(TimeUtils.getDateToString(mOrderDetail.payment_date));
        }

        if (!TextUtils.isEmpty(mOrderDetail.upper_company_name)){
            layout_upper_company.setVisibility(View.VISIBLE);
            tv_upper_company_name.setText(mOrderDetail.upper_company_name);
        }

        // Kept in fields so the apply buttons can later choose between the detail screen and a new
        // form.
        mApplyPrepayment = mOrderDetail.apply_prepayment;
        mApplyRemaining = mOrderDetail.apply_remaining;

        //判断prepayment(定金)与remaining(尾款)
        //待定金审批 || 提前发车待尾款审批 --> 申请请款
        //提前发车 && 已审批(包含信审)尾款 --> 确认发车
        if(mOrderDetail.is_advance){//提前发车
            // Advance orders: an approved remaining request turns the remaining button into the
            // delivery confirmation. Otherwise it reads "apply remaining", and the prepayment
            // button hides only once the prepayment is approved.
            tv_advance.setVisibility(View.VISIBLE);
            if (mApplyRemaining != null && mApplyRemaining.is_approved) {
                is_delivery = true;
                tv_apply_remaining.setText("确认发车");
            } else {
                tv_apply_remaining.setText("申请尾款");
                //(待定金审批 || 待尾款审批)
                if (mApplyPrepayment != null && mApplyPrepayment.is_approved){//已审批
                    tv_apply_prepayment.setVisibility(View.GONE);
                } else {
                    tv_apply_prepayment.setVisibility(View.VISIBLE);
                }
            }
            // The paid-remaining row is checked in this order: rejected, then the "risk" workflow
            // shown as pending, then approved with its date. A request in none of these states
            // shows only its amount.
            ApplyInfoModle apply_remaining = mOrderDetail.apply_remaining;
            if (apply_remaining != null){
                layout_pay_remaining.setVisibility(View.VISIBLE);
                tv_pay_remaining.setText(OtherUtils.formatPrice4(apply_remaining.amout));
                if (apply_remaining.is_rejected){
                    tv_pay_remaining_time.setText("已打回");
                } else if ("risk".equals(apply_remaining.workflow_code)){
                    tv_pay_remaining_time.setText("待审批");
                } else if(apply_remaining.is_approved){
                    tv_pay_remaining_time.setText(TimeUtils.getDateToString(apply_remaining.approved_date));
                    //此时有需要看是否显示操作结果
                    if (0 != apply_remaining.buyer_freight_cost || 0 != apply_remaining.freight_cost){
                        layout_freight_cost.setVisibility(View.VISIBLE);
                        tv_buyer_freight_cost.setText(apply_remaining.buyer_freight_cost + "");
                        tv_freight_cost.setText(apply_remaining.freight_cost + "");
                    }
                    mOrderLogistic = mOrderDetail.order_logistic;
                    // The logistics row needs a non-empty id. Its amount and date are written only
                    // when non-zero, so zeros leave the layout's text.
                    if(null != mOrderLogistic && !TextUtils.isEmpty(mOrderLogistic.id)){
                        layout_order_logistic.setVisibility(View.VISIBLE);
                        if(0.0 != mOrderLogistic.amout){
                            tv_pay_remaining_freight_cost.setText(OtherUtils.formatNum4(mOrderLogistic.amout));
                        }
                        if(0 != mOrderLogistic.approved_date){
                            tv_pay_remaining_time_freight_cost.setText(TimeUtils.getDateToString(mOrderLogistic.approved_date));
                        }
                    }
                }
            } else {
                layout_pay_remaining.setVisibility(View.GONE);
            }
        } else {//非提前发车
            // Non-advance orders: once the prepayment is approved, the remaining button becomes
            // the delivery confirmation. Before that it is hidden and the prepayment button is
            // shown.
            tv_advance.setVisibility(View.GONE);
            if (mApplyPrepayment != null && mApplyPrepayment.is_approved){
                is_delivery = true;
                tv_apply_remaining.setVisibility(View.VISIBLE);
                tv_apply_remaining.setText("确认发车");
            } else {
                //prepayment未审批通过，"申请尾款"按钮不显示
                tv_apply_remaining.setVisibility(View.GONE);
                tv_apply_prepayment.setVisibility(View.VISIBLE);
            }
        }

        tv_ordernum.setText(mOrderDetail.id_number);
        String title = OtherUtils.formartVehicleTitle(mOrderDetail.vehicle_title);
        String colors = mOrderDetail.outside_color.getName() + "/" + mOrderDetail.inside_color.getName();
        double vehicle_price = mOrderDetail.vehicle_price;
        // A custom title has "#" replaced by a space with "万" appended, so a formatted "Model
        // A#20.5" shows as "Model A 20.5万 white/black". Without "#", only the colors are added.
        if (mOrderDetail.is_custom_title) {
            if (!title.contains("#")) {
                tv_vehicle_title.setText(title + " " + colors);
            } else {
                tv_vehicle_title.setText(title.replace("#", " ") + "万 " + colors);
            }
        } else {
            // Standard titles append the guide price in units of 万, followed by the colors.
            tv_vehicle_title.setText(title + " " + OtherUtils.formatPrice2(vehicle_price) + "万 " + colors);
        }
        tv_sellprice.setText(OtherUtils.formatPrice4(mOrderDetail.sale_single_price));
        tv_sellprice_discount.setText(OtherUtils.formartDiscountInfos2(mOrderDetail.discount_point, mOrderDetail.discount_amount));
        tv_buyprice.setText(OtherUtils.formatPrice4(mOrderDetail.buy_single_price));
        tv_buycount.setText(mOrderDetail.purchase_quantity + "");
        tv_dealcount.setText(mOrderDetail.quantity + "");
        tv_selltotalprice.setText(OtherUtils.formatPrice4(mOrderDetail.sale_price_amout));
        tv_buytotalprice.setText(OtherUtils.formatPrice4(mOrderDetail.buy_price_amount));
        tv_downpayment.setText(mOrderDetail.prepayment + "");
        tv_downpayment_time.setText(TimeUtils.getDateToString(mOrderDetail.prepayment_date));

        //预付款显示
        List<ResOrderCredit> offline_prepayments = mOrderDetail.offline_prepayments;
        // Each list section stays hidden unless its list is non-empty. Tapping a row opens that
        // record's detail with the isFromeOrderDetail flag.
        if (null != offline_prepayments && offline_prepayments.size() > 0){
            layout_offline_prepayments.setVisibility(View.VISIBLE);
            lv_offline_prepayments.setAdapter(new OrderPrepaymentAdapter(OrderDealDebitActivity.this,
                    R.layout.layout_orderdetailfund_item, offline_prepayments));
            lv_offline_prepayments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ResOrderCredit item = (ResOrderCredit) parent.getItemAtPosition(position);
                    Intent intent = new Intent(OrderDealDebitActivity.this, ReturnDetailActivity.class);
                    intent.putExtra("id", item.id);
                    intent.putExtra("isFromeOrderDetail", true);
                    startActivity(intent);
                }
            });
        }
        //回款显示
        List<ResOrderCredit> offline_remainings = mOrderDetail.offline_remainings;
        if (null != offline_remainings && offline_remainings.size() > 0){
            layout_offline_remainings.setVisibility(View.VISIBLE);
            OrderPrepaymentAdapter adapter_remainings = new OrderPrepaymentAdapter(OrderDealDebitActivity.this,
                    R.layout.layout_orderdetailfund_item, offline_remainings);
            // updateType(1) marks this adapter as the remittance list. The prepayment list uses
            // the same adapter class and layout without this call.
            adapter_remainings.updateType(1);
            lv_offline_remainings.setAdapter(adapter_remainings);
            lv_offline_remainings.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ResOrderCredit item = (ResOrderCredit) parent.getItemAtPosition(position);
                    Intent intent = new Intent(OrderDealDebitActivity.this, ReturnDetailActivity.class);
                    intent.putExtra("id", item.id);
                    intent.putExtra("isFromeOrderDetail", true);
                    startActivity(intent);
                }
            });
        }
        //退款显示
        List<ApplyInfoModle> order_refunds = mOrderDetail.order_refunds;
        // Refund rows open RefundDetailActivity instead of the return detail.
        if (null != order_refunds && order_refunds.size() > 0){
            layout_order_refunds.setVisibility(View.VISIBLE);
            lv_order_refunds.setAdapter(new OrderRefundAdapter(OrderDealDebitActivity.this,
                    R.layout.layout_orderdetailfund_item, order_refunds));
            lv_order_refunds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ApplyInfoModle item = (ApplyInfoModle) parent.getItemAtPosition(position);
                    Intent intent = new Intent(OrderDealDebitActivity.this, RefundDetailActivity.class);
                    intent.putExtra("id", item.id);
                    intent.putExtra("isFromeOrderDetail", true);
                    startActivity(intent);
                }
            });
        }

        tv_servicecharge.setText(mOrderDetail.handling_fee + "");
        // A handling_date of 0 is treated as unset, and the time label keeps its layout text.
        if(0 != mOrderDetail.handling_date){
            tv_servicecharge_time.setText(TimeUtils.getDateToString(mOrderDetail.handling_date));
        }

        // The prepayment row uses the same status order as the remaining row, and falls back to
        // "awaiting transfer" text when no status applies.
        if (mOrderDetail.apply_prepayment != null){
            layout_pay_downpayment.setVisibility(View.VISIBLE);
            tv_pay_downpayment.setText(OtherUtils.formatNum4(mOrderDetail.apply_prepayment.amout));
            if (mOrderDetail.apply_prepayment.is_rejected){
                tv_pay_downpayment_time.setText("已打回");
            } else if ("risk".equals(mOrderDetail.apply_prepayment.workflow_code)){
                tv_pay_downpayment_time.setText("待审批");
            } else if(mOrderDetail.apply_prepayment.is_approved){
                tv_pay_downpayment_time.setText(TimeUtils.getDateToString(mOrderDetail.apply_prepayment.approved_date));
            } else {
                tv_pay_downpayment_time.setText("待打款");
            }
        }

        tv_retainage.setText(OtherUtils.formatPrice4(mOrderDetail.waiting_remaining));

        tv_forecast_profit.setText(mOrderDetail.forecast_profit + "");
        tv_real_profit.setText(mOrderDetail.real_profit + "");

        long delivery_date = mOrderDetail.delivery_date;
        // A delivery_date of 0 shows fixed text meaning "second day after the deposit" instead of
        // a date.
        if (0 != delivery_date){
            tv_delivery_time.setText(TimeUtils.getDateToStringYMD(delivery_date));
        } else {
            tv_delivery_time.setText("付定金后的第2天");
        }
        String remarke = mOrderDetail.remark;
        if (!TextUtils.isEmpty(remarke)){
            tv_delivery_remarks.setText(remarke);
        }

        // Contract images become a URL list for the small-image grid. The buy and sale sections
        // each show only when their list is non-empty.
        if(null != mOrderDetail.contract_sale && mOrderDetail.contract_sale.size() > 0){
            layout_sale_contracts.setVisibility(View.VISIBLE);
            List<String> imgs = new ArrayList<>();
            for (DealImage image : mOrderDetail.contract_sale) {
                imgs.add(image.getImage_url());
            }
            gv_sale_contracts.setAdapter(new SmallImgAdapter(OrderDealDebitActivity.this, R.layout.layout_gridview_img_80, imgs));
        }

        if (null != mOrderDetail.contract_buy && mOrderDetail.contract_buy.size() > 0){
            layout_buy_contracts.setVisibility(View.VISIBLE);
            List<String> imgs = new ArrayList<>();
            for (DealImage image : mOrderDetail.contract_buy) {
                imgs.add(image.getImage_url());
            }
            gv_buy_contracts.setAdapter(new SmallImgAdapter(OrderDealDebitActivity.this, R.layout.layout_gridview_img_80, imgs));
        }

        // A closed order always shows the cancelled image and hides the action bar. Otherwise
        // delivered and finished also hide the bar, and a status code not listed leaves the image
        // and bar unchanged.
        if(!mOrderDetail.is_closed){
            if(mOrderDetail.order_status != null){
                String order_status_code = mOrderDetail.order_status.getCode();
                switch (order_status_code){
                    case "waiting":
                        img_status.setImageResource(R.drawable.img_status_waiting);
                        break;
                    case "unpayment":
                        img_status.setImageResource(R.drawable.img_status_unpayment);
                        break;
                    case "paymented":
                        img_status.setImageResource(R.drawable.img_status_paymented);
                        break;
                    case "delivered":
                        img_status.setImageResource(R.drawable.img_status_delivered);
                        layout_operation.setVisibility(View.GONE);
                        break;
                    case "finished":
                        img_status.setImageResource(R.drawable.img_status_finished);
                        layout_operation.setVisibility(View.GONE);
                        break;
                }
            }
        } else {
            img_status.setImageResource(R.drawable.img_status_ordercancle);
            layout_operation.setVisibility(View.GONE);
        }
    }

    private void getOrderDetail(){
        // A call while a dialog is already showing reuses it. Both callbacks dismiss it and null
        // it, so a second callback cannot dismiss it twice.
        if (loadingDialog == null) {
            loadingDialog = UIHelper.showLoadingDialog(this);
        }
        // A GET for this order. Only Code 0 with a non-null Data object is parsed. Data is
        // re-serialized and parsed into OrderDetail, replacing mOrderDetail, before the views are
        // filled.
        VolleyManager.newInstance()
                .GsonGetRequest(TAG, "https://client.dealer.example/ucenter/v25/order/info/" + mOrderId, JSONObject.class,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                    loadingDialog = null;
                                }

                                if (response != null){
                                    // An exception while parsing or filling views is caught with
                                    // no message, and the screen keeps what it showed before. A
                                    // missing Code also lands here, because getInteger's null
                                    // cannot be unboxed to int.
                                    try {
                                        int Code = response.getInteger("Code");
                                        if (Code == 0){
                                            JSONObject Data = response.getJSONObject("Data");
                                            if (Data != null){
                                                mOrderDetail = JSONObject.parseObject(Data.toJSONString(), OrderDetail.class);
                                                if (mOrderDetail != null){//解析成功
                                                    initViewData();
                                                }
                                            }
                                        }
                                    }catch (Exception e){}
                                }
                            }
                        },  new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A network error only closes the dialog and shows no warning.
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                    loadingDialog = null;
                                }
                            }
                        });
    }

    /**
     * Sends the delivery confirmation as a PUT. On Code 0 it calls backResult(3), which always
     * finishes this screen. Any other Code shows the server's Msg, and a network error shows the
     * generic no-connection text. A reply that fails to parse, or a failure while building the
     * result, closes the dialog and shows a warning.
     */
    private void delivery(){
        loadingDialog = UIHelper.showLoadingDialog(this);
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("", "");
        VolleyManager.newInstance()
                .GsonPutRequest(TAG, reqMap, "https://client.dealer.example/ucenter/orders/" + mOrderId + "/delivery", JSONObject.class,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                    loadingDialog = null;
                                }
                                try {
                                    if (response != null){
                                        // As in getOrderDetail, a missing Code throws when
                                        // unboxed. That exception reaches the catch below, which
                                        // shows the refresh warning.
                                        int Code = response.getInteger("Code");
                                        if (Code == 0){
                                            backResult(3);
                                        }else {
                                            Msg = response.getString("Msg");
                                            handler.sendEmptyMessage(1);
                                        }
                                    }
                                } catch (Exception e) {
                                    Msg = "发车确认结果获取失败，请刷新订单查看";
                                    handler.sendEmptyMessage(1);
                                }
                            }
                        },  new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                    loadingDialog = null;
                                }
                                // The no-connection text comes from a string resource and goes
                                // through the same banner handler.
                                Msg = getResources().getString(R.string.no_network_connection_toast);
                                handler.sendEmptyMessage(1);
                            }
                        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRreshEvent(UpdateOrderDebitDetail event){
        getOrderDetail();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the registration in onCreate, so no event reaches a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
