/*
 * Shows the detail of one wallet transaction. onCreate reads a trade id from the launching intent.
 * getTradeDetail fetches that trade, stores the parsed TradeDetail in mTradeDetail, and calls
 * initViewData to fill the bound views. initViewData first picks a section by the trade's category
 * code (withdraw, order_payment, find_vehicle, purchasing, or anything else), then, inside the
 * order-like sections, by the action code, overwriting labels set earlier in the same pass. In the
 * fallback order section the counterpart's name and company arrive later through a second request
 * in getUserInfo. Failures store a text in Msg and post message 1 to handler, which shows that
 * text as a warning banner.
 */
package com.ralmevio.koudai1.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.http.VolleyManager;
import com.ralmevio.koudai1.model.BankCard;
import com.ralmevio.koudai1.model.TradeDetail;
import com.ralmevio.koudai1.model.TradeDetailFindVehicle;
import com.ralmevio.koudai1.model.TradeDetailOrder;
import com.ralmevio.koudai1.model.TradeDetailPurchasingInfo;
import com.ralmevio.koudai1.model.TradeDetailTrade;
import com.ralmevio.koudai1.model.TradeDetailWithdraw;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.ui.LoadingDialog;
import com.ralmevio.koudai1.ui.UIHelper;
import com.ralmevio.koudai1.ui.sneaker.Sneaker;
import com.ralmevio.koudai1.utils.Logg;
import com.ralmevio.koudai1.utils.TimeUtils;

import java.text.DecimalFormat;

//钱包-流水详情
public class TradeDetailActivity extends BaseFragmentActivity {
    /**
     * Passed as the tag of every request this screen makes through VolleyManager.
     */
    public static final String TAG = "TradeDetailActivity";
    @BindView(R.id.layout_back)
    LinearLayout layout_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.tv_statue)
    TextView tv_statue;
    @BindView(R.id.layout_tv_bottom)
    LinearLayout layout_tv_bottom;

    @BindView(R.id.tv_waternumber)
    TextView tv_waternumber;
    @BindView(R.id.tv_withdraw_creationdate)
    TextView tv_withdraw_creationdate;
    @BindView(R.id.layout_trade)
    LinearLayout layout_trade;
    @BindView(R.id.tv_vehicle)
    TextView tv_vehicle;
    @BindView(R.id.tv_orderid)
    TextView tv_orderid;
    @BindView(R.id.tv_buyerseller)
    TextView tv_buyerseller;
    @BindView(R.id.tv_buyerseller_commpany)
    TextView tv_buyerseller_commpany;
    @BindView(R.id.tv_gatheringtype)
    TextView tv_gatheringtype;
    @BindView(R.id.layout_time)
    LinearLayout layout_time;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.layout_withdraw)
    LinearLayout layout_withdraw;
    @BindView(R.id.tv_bankinfo)
    TextView tv_bankinfo;
    @BindView(R.id.str_buyerseller)
    TextView str_buyerseller;
    @BindView(R.id.str_buyerseller_commpany)
    TextView str_buyerseller_commpany;
    @BindView(R.id.str_gatheringtype)
    TextView str_gatheringtype;
    @BindView(R.id.str_time)
    TextView str_time;
    @BindView(R.id.layout_withdraw_finisheddate)
    LinearLayout layout_withdraw_finisheddate;
    @BindView(R.id.tv_withdraw_finisheddate)
    TextView tv_withdraw_finisheddate;
    @BindView(R.id.layout_payment_user_name)
    LinearLayout layout_payment_user_name;
    @BindView(R.id.tv_payment_user_name)
    TextView tv_payment_user_name;
    @BindView(R.id.layout_reject_reason)
    LinearLayout layout_reject_reason;
    @BindView(R.id.tv_reject_reason)
    TextView tv_reject_reason;
    @BindView(R.id.str_withdraw_finisheddate)
    TextView str_withdraw_finisheddate;
    @BindView(R.id.tv_type)
    TextView tv_type;
    /**
     * Money pattern with thousands grouping and always two decimals, e.g. 1234.5 becomes
     * "1,234.50" and 0.5 becomes "0.50". It is set in onCreate before the detail request is
     * started.
     */
    private DecimalFormat format;
    /**
     * Trade id taken from the intent extra "trade_id" and appended to the detail request path.
     */
    private String trade_id;
    /**
     * Non-null only while the detail request is pending. Both request callbacks dismiss it and
     * then clear it, so it is dismissed at most once.
     */
    private LoadingDialog loadingDialog;
    /**
     * Parsed detail response; assigned only after a success code with a Data object, and read only
     * by initViewData.
     */
    private TradeDetail mTradeDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallettradedetail);
        // Binding must follow setContentView and come before any bound view is used, including by
        // initViewData when the response arrives.
        ButterKnife.bind(this);
        format = new DecimalFormat(",##0.00");
        trade_id = getIntent().getStringExtra("trade_id");
        tv_title.setText("交易详情");
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With an empty or missing trade id no request is made and no loading dialog appears, so
        // every view keeps its layout text.
        if (!TextUtils.isEmpty(trade_id)) {
            getTradeDetail();
        }
    }

    /**
     * Fills the screen from mTradeDetail in two passes. The first pass sets the type label, signed
     * amount and status for every trade. The second pass is a branch per category that reveals one
     * section and fills it. Visibility is only ever set to VISIBLE here, never back to hidden, so
     * a second run would leave any section shown by the first run still visible.
     */
    private void initViewData() {
        // A trade detail without its trade part leaves the whole screen at its layout defaults,
        // even when the other parts are present.
        TradeDetailTrade tradeDetailTrade = mTradeDetail.getTrade();
        if (tradeDetailTrade != null) {
            String action_code = tradeDetailTrade.getAction_code();
            String category_code = tradeDetailTrade.getCategory_code();
            // Formatted once up front so the signed amount below can reuse the same text.
            String amount = format.format(tradeDetailTrade.getAmount());
            // First guess at the type label, from the action code alone; the category only changes
            // the wording for find_vehicle. The category branches below set tv_type again for the
            // actions they handle. An action code not listed here leaves the layout text.
            switch (action_code) {
                case "deposit":
                    tv_type.setText("充值");
                    break;
                case "withdraw":
                    tv_type.setText("提现");
                    break;
                case "payment_in":
                    tv_type.setText("定金收入");
                    break;
                case "payment_out":
                // These four codes all get the deposit-payment label here. "manual" has no case in
                // any of the category switches below, so this first-pass label is its final one.
                case "online_margin":
                case "profits":
                case "manual":
                    if (!"find_vehicle".equals(category_code)) {
                        tv_type.setText("支付定金");
                    } else {
                        tv_type.setText("预付定金");
                    }
                    break;
                case "refund":
                    // Refunds of a find_vehicle trade get the returned-prepaid-deposit wording;
                    // every other category gets the plain refund wording.
                    if (!"find_vehicle".equals(category_code)) {
                        tv_type.setText("退款");
                    } else {
                        tv_type.setText("退回预付定金");
                    }
                    break;
            }

            // The sign comes only from the income flag, not from the amount's own sign. For
            // example, amount 500 with is_income false shows "-500.00".
            if (tradeDetailTrade.isIs_income()) {
                tv_amount.setText("+" + amount);
            } else {
                tv_amount.setText("-" + amount);
            }
            String remark = tradeDetailTrade.getRemark();
            tv_statue.setText(remark);

            // "冻结中" in the remark marks the funds as frozen and reveals the bottom note. The same
            // test later decides which balance label and which date a payment_in entry shows.
            if (remark.contains("冻结中")) {
                layout_tv_bottom.setVisibility(View.VISIBLE);
            }

            // Withdrawals take their serial number from the withdraw record's id_number. The other
            // branches use the trade's inside_number; in every branch an empty value shows "--".
            if ("withdraw".equals(category_code)) {
                TradeDetailWithdraw tradeDetailWithdraw = mTradeDetail.getWithdraw();
                if (tradeDetailWithdraw != null) {
                    String status = tradeDetailWithdraw.getStatus();
                    if (!TextUtils.isEmpty(tradeDetailWithdraw.getId_number())) {
                        tv_waternumber.setText(tradeDetailWithdraw.getId_number());
                    } else {
                        tv_waternumber.setText("--");
                    }

                    layout_withdraw.setVisibility(View.VISIBLE);
                    // A zero timestamp counts as unset, so the creation date row then keeps its
                    // layout text.
                    if (0 != tradeDetailWithdraw.getCreation_date()) {
                        tv_withdraw_creationdate.setText(TimeUtils.getDateToString2(tradeDetailWithdraw.getCreation_date()));
                    }
                    // A finished date is shown only after the withdrawal has left the "waiting"
                    // status and has a non-zero finish time. For a rejected withdrawal that has a
                    // reason, the same row is relabelled as the rejection time.
                    if (!"waiting".equals(status) && tradeDetailWithdraw.getFinished_date() != 0) {
                        layout_withdraw_finisheddate.setVisibility(View.VISIBLE);
                        tv_withdraw_finisheddate.setText(TimeUtils.getDateToString2(tradeDetailWithdraw.getFinished_date()));
                    }
                    // Approved shows who made the payout. Rejected shows the reason only when one
                    // is given. Any other status adds nothing further.
                    if ("approved".equals(status)) {
                        layout_payment_user_name.setVisibility(View.VISIBLE);
                        tv_payment_user_name.setText(tradeDetailWithdraw.getPayment_user_name());
                    } else if ("rejected".equals(status)) {
                        if (!TextUtils.isEmpty(tradeDetailWithdraw.getReject_reason())) {
                            str_withdraw_finisheddate.setText("提现打回时间");
                            layout_reject_reason.setVisibility(View.VISIBLE);
                            tv_reject_reason.setText(tradeDetailWithdraw.getReject_reason());
                        }
                    }

                    BankCard bankCard = tradeDetailWithdraw.getBank_card();
                    if (bankCard != null) {
                        // Keeps the last four characters of the card number, e.g.
                        // "6222000012345678" gives "5678". These are shown after the bank name and
                        // the tail-number label.
                        String tailNum = bankCard.getCard_no().substring(bankCard.getCard_no().length() - 4, bankCard.getCard_no().length());
                        tv_bankinfo.setText(bankCard.getBank_name().getName() + " " + "尾号" + tailNum);
                    }
                }
            } else if ("order_payment".equals(category_code)) {
                // This branch reads the order_payment part and fills the counterpart from its
                // payee right away, with the company fixed to "--". The fallback branch below
                // instead reads the order part and asks getUserInfo for the counterpart.
                TradeDetailOrder mOrder = mTradeDetail.getOrder_payment();
                if (mOrder != null) {
                    if (!TextUtils.isEmpty(tradeDetailTrade.getInside_number())) {
                        tv_waternumber.setText(tradeDetailTrade.getInside_number());
                    } else {
                        tv_waternumber.setText("--");
                    }

                    // Makes the order section visible before filling it; the withdraw section
                    // stays hidden in this branch.
                    layout_trade.setVisibility(View.VISIBLE);
                    String title = mOrder.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        // Only the text before the first '#' is shown, e.g. "Sedan 2.0#A17" shows
                        // "Sedan 2.0". A title without '#' is shown whole, and an empty title
                        // leaves the row as in the layout.
                        if (title.contains("#")) {
                            tv_vehicle.setText(title.substring(0, title.indexOf("#")));
                        } else {
                            tv_vehicle.setText(title);
                        }
                    }
                    // The order number comes from the trade's outside_number, with "--" when that
                    // is empty.
                    if (!TextUtils.isEmpty(tradeDetailTrade.getOutside_number())) {
                        tv_orderid.setText(tradeDetailTrade.getOutside_number());
                    } else {
                        tv_orderid.setText("--");
                    }

                    // Sets tv_type again and relabels the rows to match the direction of the
                    // money. Action codes not listed here keep the first-pass type label and the
                    // layout's row labels.
                    switch (action_code) {
                        case "payment_in":
                            tv_type.setText("定金收入");
                            str_gatheringtype.setText("收款方式");
                            str_time.setText("收款时间");
                            // Frozen income shows the order's payment date against the frozen
                            // balance. Released income shows the order's finish date against the
                            // available balance. A zero date keeps the time row hidden.
                            if (remark.contains("冻结中")) {
                                tv_gatheringtype.setText("冻结余额");
                                if (0 != mOrder.getPayment_date()) {
                                    layout_time.setVisibility(View.VISIBLE);
                                    tv_time.setText(TimeUtils.getDateToString2(mOrder.getPayment_date()));
                                }
                            } else {
                                tv_gatheringtype.setText("可用余额");
                                if (0 != mOrder.getFinished_date()) {
                                    layout_time.setVisibility(View.VISIBLE);
                                    tv_time.setText(TimeUtils.getDateToString2(mOrder.getFinished_date()));
                                }
                            }
                            str_buyerseller.setText("付款方");
                            tv_buyerseller.setText(mOrder.getPayee());
                            str_buyerseller_commpany.setText("收款方公司");
                            tv_buyerseller_commpany.setText("--");
                            break;
                        case "payment_out":
                        case "online_margin":
                        case "profits":
                            tv_type.setText("支付定金");
                            str_gatheringtype.setText("支付方式");
                            // Only the three known payment codes map to a label. An empty or
                            // unknown code leaves tv_gatheringtype with its layout text.
                            String payment_type_code = mOrder.getPayment_type_code();
                            if (!TextUtils.isEmpty(payment_type_code)) {
                                if ("account".equals(payment_type_code)) {
                                    tv_gatheringtype.setText("可用余额");
                                } else if ("alipay".equals(payment_type_code)) {
                                    tv_gatheringtype.setText("支付宝");
                                } else if ("wechatpay".equals(payment_type_code)) {
                                    tv_gatheringtype.setText("微信");
                                }
                            }
                            str_time.setText("支付时间");
                            if (0 != tradeDetailTrade.getCreation_date()) {
                                layout_time.setVisibility(View.VISIBLE);
                                tv_time.setText(TimeUtils.getDateToString2(tradeDetailTrade.getCreation_date()));
                            }
                            str_buyerseller.setText("收款方");
                            tv_buyerseller.setText(mOrder.getPayee());
                            str_buyerseller_commpany.setText("收款方公司");
                            tv_buyerseller_commpany.setText("--");
                            break;
                        case "refund":
                            tv_type.setText("退款");
                            str_gatheringtype.setText("退回方式");
                            tv_gatheringtype.setText("钱包余额");
                            str_time.setText("退回时间");
                            if (0 != tradeDetailTrade.getCreation_date()) {
                                layout_time.setVisibility(View.VISIBLE);
                                tv_time.setText(TimeUtils.getDateToString2(tradeDetailTrade.getCreation_date()));
                            }
                            str_buyerseller.setText("退款方");
                            tv_buyerseller.setText(mOrder.getPayee());//显示退款方
                            str_buyerseller_commpany.setText("收款方公司");
                            tv_buyerseller_commpany.setText("--");
                            break;
                    }
                }
            } else if ("find_vehicle".equals(category_code)) {
                // The find_vehicle branch has no order number. It handles only payment_out and
                // refund, and takes the counterpart from the platform user attached to the record.
                TradeDetailFindVehicle mFind_vehicle = mTradeDetail.getFind_vehicle();
                if (mFind_vehicle != null) {

                    if (!TextUtils.isEmpty(tradeDetailTrade.getInside_number())) {
                        tv_waternumber.setText(tradeDetailTrade.getInside_number());
                    } else {
                        tv_waternumber.setText("--");
                    }

                    layout_trade.setVisibility(View.VISIBLE);
                    String title = mFind_vehicle.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        if (title.contains("#")) {
                            tv_vehicle.setText(title.substring(0, title.indexOf("#")));
                        } else {
                            tv_vehicle.setText(title);
                        }
                    }
                    // This category carries no outside order number, so the row always shows "--".
                    tv_orderid.setText("--");
                    // Other action codes keep the first-pass type label and the layout's row
                    // labels in this section.
                    switch (action_code) {
                        case "payment_out":
                            tv_type.setText("预付定金");
                            str_gatheringtype.setText("支付方式");
                            String payment_type_code = mFind_vehicle.getPayment_type_code();
                            if (!TextUtils.isEmpty(payment_type_code)) {
                                if ("account".equals(payment_type_code)) {
                                    tv_gatheringtype.setText("可用余额");
                                } else if ("alipay".equals(payment_type_code)) {
                                    tv_gatheringtype.setText("支付宝");
                                } else if ("wechatpay".equals(payment_type_code)) {
                                    tv_gatheringtype.setText("微信");
                                }
                            }
                            str_time.setText("支付时间");
                            if (0 != tradeDetailTrade.getCreation_date()) {
                                layout_time.setVisibility(View.VISIBLE);
                                tv_time.setText(TimeUtils.getDateToString2(tradeDetailTrade.getCreation_date()));
                            }
                            str_buyerseller.setText("收款方");
                            // The counterpart is the platform user's name. The company row shows
                            // that user's company name rather than "--".
                            tv_buyerseller.setText(mFind_vehicle.getPlatform_user().getName());
                            str_buyerseller_commpany.setText("收款方公司");
                            tv_buyerseller_commpany.setText(mFind_vehicle.getPlatform_user().getCompany().getName());
                            break;
                        case "refund":
                            tv_type.setText("退回预付定金");
                            str_gatheringtype.setText("退回方式");
                            tv_gatheringtype.setText("可用余额");
                            str_time.setText("退回时间");
                            if (0 != tradeDetailTrade.getCreation_date()) {
                                layout_time.setVisibility(View.VISIBLE);
                                tv_time.setText(TimeUtils.getDateToString2(tradeDetailTrade.getCreation_date()));
                            }
                            str_buyerseller.setText("退款方");
                            tv_buyerseller.setText(mFind_vehicle.getPlatform_user().getName());
                            str_buyerseller_commpany.setText("收款方公司");
                            tv_buyerseller_commpany.setText(mFind_vehicle.getPlatform_user().getCompany().getName());
                            break;
                    }
                }
            } else if ("purchasing".equals(category_code)) {
                // The purchasing branch shows the purchasing record's own id_number as the order
                // number. Its counterpart is the platform user's realname, where the find_vehicle
                // branch uses getName.
                TradeDetailPurchasingInfo mPurchasing_info = mTradeDetail.getPurchasing_info();
                if (mPurchasing_info != null) {
                    if (!TextUtils.isEmpty(tradeDetailTrade.getInside_number())) {
                        tv_waternumber.setText(tradeDetailTrade.getInside_number());
                    } else {
                        tv_waternumber.setText("--");
                    }

                    layout_trade.setVisibility(View.VISIBLE);
                    String title = mPurchasing_info.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        if (title.contains("#")) {
                            tv_vehicle.setText(title.substring(0, title.indexOf("#")));
                        } else {
                            tv_vehicle.setText(title);
                        }
                    }
                    // There is no "--" fallback here; the id_number is passed to the view as it
                    // is.
                    tv_orderid.setText(mPurchasing_info.getId_number());
                    switch (action_code) {
                        case "payment_out":
                            tv_type.setText("预付定金");
                            str_gatheringtype.setText("支付方式");
                            String payment_type_code = mPurchasing_info.getPayment_type_code();
                            if (!TextUtils.isEmpty(payment_type_code)) {
                                if ("account".equals(payment_type_code)) {
                                    tv_gatheringtype.setText("可用余额");
                                } else if ("alipay".equals(payment_type_code)) {
                                    tv_gatheringtype.setText("支付宝");
                                } else if ("wechatpay".equals(payment_type_code)) {
                                    tv_gatheringtype.setText("微信");
                                }
                            }
                            str_time.setText("支付时间");
                            if (0 != tradeDetailTrade.getCreation_date()) {
                                layout_time.setVisibility(View.VISIBLE);
                                tv_time.setText(TimeUtils.getDateToString2(tradeDetailTrade.getCreation_date()));
                            }
                            str_buyerseller.setText("收款方");
                            tv_buyerseller.setText(mPurchasing_info.getPlatform_user().getRealname());
                            str_buyerseller_commpany.setText("收款方公司");
                            tv_buyerseller_commpany.setText(mPurchasing_info.getPlatform_user().getCompany().getName());
                            break;
                        case "refund":
                            tv_type.setText("退回预付定金");
                            str_gatheringtype.setText("退回方式");
                            tv_gatheringtype.setText("可用余额");
                            str_time.setText("退回时间");
                            if (0 != tradeDetailTrade.getCreation_date()) {
                                layout_time.setVisibility(View.VISIBLE);
                                tv_time.setText(TimeUtils.getDateToString2(tradeDetailTrade.getCreation_date()));
                            }
                            str_buyerseller.setText("退款方");
                            tv_buyerseller.setText(mPurchasing_info.getPlatform_user().getRealname());
                            str_buyerseller_commpany.setText("收款方公司");
                            tv_buyerseller_commpany.setText(mPurchasing_info.getPlatform_user().getCompany().getName());
                            break;
                    }
                }
            } else {
                // Fallback for every other category code. It reads the order part and leaves the
                // counterpart rows to getUserInfo, which writes them only if its request succeeds.
                // Until then those rows keep their layout text.
                TradeDetailOrder mOrder = mTradeDetail.getOrder();
                if (mOrder != null) {
                    if (!TextUtils.isEmpty(tradeDetailTrade.getInside_number())) {
                        tv_waternumber.setText(tradeDetailTrade.getInside_number());
                    } else {
                        tv_waternumber.setText("--");
                    }

                    layout_trade.setVisibility(View.VISIBLE);
                    String title = mOrder.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        if (title.contains("#")) {
                            tv_vehicle.setText(title.substring(0, title.indexOf("#")));
                        } else {
                            tv_vehicle.setText(title);
                        }
                    }
                    if (!TextUtils.isEmpty(tradeDetailTrade.getOutside_number())) {
                        tv_orderid.setText(tradeDetailTrade.getOutside_number());
                    } else {
                        tv_orderid.setText("--");
                    }

                    switch (action_code) {
                        case "payment_in":
                            tv_type.setText("定金收入");
                            str_gatheringtype.setText("收款方式");
                            str_time.setText("收款时间");
                            if (remark.contains("冻结中")) {
                                tv_gatheringtype.setText("冻结余额");
                                if (0 != mOrder.getPayment_date()) {
                                    layout_time.setVisibility(View.VISIBLE);
                                    tv_time.setText(TimeUtils.getDateToString2(mOrder.getPayment_date()));
                                }
                            } else {
                                tv_gatheringtype.setText("可用余额");
                                if (0 != mOrder.getFinished_date()) {
                                    layout_time.setVisibility(View.VISIBLE);
                                    tv_time.setText(TimeUtils.getDateToString2(mOrder.getFinished_date()));
                                }
                            }
                            // Income comes from the buyer, so the buyer's id is looked up and the
                            // payer labels are used.
                            getUserInfo(mOrder.getBuyer_user_id(), action_code);
                            break;
                        case "payment_out":
                        case "online_margin":
                        case "profits":
                            tv_type.setText("支付定金");
                            str_gatheringtype.setText("支付方式");
                            String payment_type_code = mOrder.getPayment_type_code();//支付方式在这里。
                            if (!TextUtils.isEmpty(payment_type_code)) {
                                if ("account".equals(payment_type_code)) {
                                    tv_gatheringtype.setText("可用余额");
                                } else if ("alipay".equals(payment_type_code)) {
                                    tv_gatheringtype.setText("支付宝");
                                } else if ("wechatpay".equals(payment_type_code)) {
                                    tv_gatheringtype.setText("微信");
                                }
                            }
                            str_time.setText("支付时间");
                            // A plain payment_out shows the order's payment date. online_margin
                            // and profits show the trade's creation date instead.
                            if ("payment_out".equals(action_code)) {
                                if (0 != mOrder.getPayment_date()) {
                                    layout_time.setVisibility(View.VISIBLE);
                                    tv_time.setText(TimeUtils.getDateToString2(mOrder.getPayment_date()));
                                }
                            } else {
                                if (0 != tradeDetailTrade.getCreation_date()) {
                                    layout_time.setVisibility(View.VISIBLE);
                                    tv_time.setText(TimeUtils.getDateToString2(tradeDetailTrade.getCreation_date()));
                                }
                            }

                            // All three pay-out codes pass "payment_out", so getUserInfo sets the
                            // payee labels for each of them. The seller is looked up because the
                            // money went to the seller.
                            getUserInfo(mOrder.getSeller_user_id(), "payment_out");
                            break;
                        case "refund":
                            tv_type.setText("退款");
                            str_gatheringtype.setText("退回方式");
                            tv_gatheringtype.setText("钱包余额");
                            str_time.setText("退回时间");
                            if (0 != tradeDetailTrade.getCreation_date()) {
                                layout_time.setVisibility(View.VISIBLE);
                                tv_time.setText(TimeUtils.getDateToString2(tradeDetailTrade.getCreation_date()));
                            }

                            // Refunds look up the buyer and use the refund labels.
                            getUserInfo(mOrder.getBuyer_user_id(), action_code);
                            break;
                    }
                }
            }
        }
    }

    //获取交易详情
    private void getTradeDetail() {
        //loading
        loadingDialog = UIHelper.showLoadingDialog(TradeDetailActivity.this);
        // The loading dialog is shown before the request is sent. Each callback dismisses it
        // before doing anything else, so it never outlives the request.
        VolleyManager.newInstance().GsonGetRequest(TAG, "https://client.example/ucenter/trades/" + trade_id, JSONObject.class,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        //取消loading
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        try {
                            if (jsonObject != null) {
                                // Code 0 means success; any other code takes the server's Msg
                                // text. A missing Code, or any failure while reading the body,
                                // lands in the catch below and shows the generic retry text.
                                int Code = jsonObject.getInteger("Code");
                                if (Code == 0) {//正确返回
                                    JSONObject Data = jsonObject.getJSONObject("Data");
                                    // A success code without Data, or a body that parses to null,
                                    // leaves the screen as it is and posts no message.
                                    if (Data != null) {
                                        Logg.v("流水详情", Data.toJSONString());
                                        // Data is turned back into JSON text and parsed into
                                        // TradeDetail, which binds its fields by name.
                                        mTradeDetail = JSONObject.parseObject(Data.toJSONString(), TradeDetail.class);
                                        if (mTradeDetail != null) {
                                            initViewData();
                                        }

                                    }
                                } else {//返回错误信息
                                    // Msg must be set before message 1 is posted. The handler
                                    // reads the field when the message runs; the message carries
                                    // only its what code.
                                    Msg = jsonObject.getString("Msg");
                                    handler.sendEmptyMessage(1);
                                }
                            } else {
                                Msg = "获取交易详情失败，请重试";
                                handler.sendEmptyMessage(1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Msg = "获取交易详情失败，请重试";
                            handler.sendEmptyMessage(1);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        //取消loading
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        // Every Volley error, whatever its cause, is reported with the no-network
                        // text from resources.
                        Msg = getResources().getString(R.string.no_network_connection_toast);
                        handler.sendEmptyMessage(1);
                    }
                });
    }

    /**
     * Fetches one user's profile and writes the counterpart rows of the order section. It is only
     * called from the fallback branch of initViewData, after that branch has made the section
     * visible. action_code picks the label pair. A code other than the three handled leaves the
     * labels unchanged, but the name and company are still written.
     */
    private void getUserInfo(String user_id, final String action_code) {
        // An empty id sends no request, and the counterpart rows keep their layout text.
        if (!TextUtils.isEmpty(user_id)) {
            String url = "https://client.example/ucenter/users/" + user_id + "/userinfo";
            VolleyManager.newInstance().GsonGetRequest(TAG, url, JSONObject.class, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    // Any failure while reading or binding the body is caught and only printed, so
                    // the rows stay as they were and no banner appears.
                    try {
                        if (jsonObject != null) {
                            int Code = jsonObject.getInteger("Code");
                            if (Code == 0) {
                                JSONObject data = jsonObject.getJSONObject("Data");
                                User user = JSONObject.parseObject(data.toJSONString(), User.class);
                                if (user != null) {
                                    if ("payment_in".equals(action_code)) {
                                        str_buyerseller.setText("付款方");
                                        str_buyerseller_commpany.setText("付款方公司");
                                    } else if ("payment_out".equals(action_code)) {
                                        str_buyerseller.setText("收款方");
                                        str_buyerseller_commpany.setText("收款方公司");
                                    } else if ("refund".equals(action_code)) {
                                        str_buyerseller.setText("退款方");
                                        str_buyerseller_commpany.setText("退款方公司");
                                    }

                                    tv_buyerseller.setText(user.getRealname());
                                    // The company is shown as short name and city joined by a
                                    // dash, e.g. "Short" and "City" give "Short-City".
                                    tv_buyerseller_commpany.setText(user.getCompany_short_name() + "-" + user.getCity_name());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                // Errors are ignored for this secondary lookup; no warning banner is shown and the
                // rows keep their current text.
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                }
            });
        }
    }

    /**
     * A Handler built with the no-argument constructor is bound to the looper of the thread that
     * creates the activity, so handleMessage runs there and can update views. Only what 1 is
     * handled: it shows the current Msg as a warning banner without an icon.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Sneaker.with(TradeDetailActivity.this)
                            .setMessage(Msg)
                            .sneakWarningNoIcon();
                    break;
            }
        }
    };
    /**
     * Shared between the request callbacks and handler. It is written just before each message 1
     * is posted and read when that message is handled.
     */
    private String Msg;
}
