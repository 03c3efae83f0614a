/*
 * Shows a deal-order card for messages flagged with the boolean attribute "em_is_dealcard". The
 * card lists the vehicle, guide price, colours, count with unit price and discount, deposit and
 * total. The title and the two action views (tv_status and tv_edit) are then chosen from
 * "cardDealStatus". Which branch applies depends on whether the logged-in user's IM id matches
 * "cardSellerImId", and whether it matches "cardModifyRoleImId", the side that last edited the
 * deal.
 */
package com.ralmevio.koudai1.easemob.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.common.AppContext;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.utils.Logg;
import com.ralmevio.koudai1.utils.OtherUtils;

public class ChatRowDealCardCall extends EaseChatRow {

    private TextView tv_title;
    private TextView tv_vehicle;
    private TextView tv_guideprice;
    private TextView tv_colors;
    private TextView tv_num_price;
    private TextView tv_dingjin;

    private TextView tv_totalprice;
    /**
     * tv_status holds the next action label for the current side, and tv_edit a notice that the
     * other side changed the deal. Each status branch shows or hides them.
     */
    private TextView tv_status;
    private TextView tv_edit;

    public ChatRowDealCardCall(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Received and sent messages use different layouts. Messages without the flag inflate
        // nothing.
        boolean isDealCard = message.getBooleanAttribute("em_is_dealcard", false);
        if(isDealCard){
            inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                    R.layout.em_row_received_card : R.layout.em_row_sent_card, this);
        }
    }

    @Override
    protected void onFindViewById() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_vehicle = (TextView) findViewById(R.id.tv_vehicle);
        tv_guideprice = (TextView) findViewById(R.id.tv_guideprice);
        tv_colors = (TextView) findViewById(R.id.tv_colors);
        tv_num_price = (TextView) findViewById(R.id.tv_num_price);
        tv_dingjin = (TextView) findViewById(R.id.tv_dingjin);
        tv_totalprice = (TextView) findViewById(R.id.tv_totalprice);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
    }

    @Override
    protected void onSetUpView() {
        boolean isDealCard = message.getBooleanAttribute("em_is_dealcard", true);
        if (isDealCard) {
            //成交单数据
            String cardDiscountPoint = message.getStringAttribute("cardDiscountPoint", "0");
            String cardDiscountAmount = message.getStringAttribute("cardDiscountAmount", "0");
            float discountPoint = 0f;
            int discountAmount = 0;
            try {
                discountPoint = Float.parseFloat(cardDiscountPoint);
            } catch (NumberFormatException e) {
                discountPoint = 0f;
            }
            try {
                discountAmount = Integer.parseInt(cardDiscountAmount);
            } catch (NumberFormatException e) {
                discountAmount = 0;
            }
            String cardVehicleDiscount = OtherUtils.formartDiscountInfos2(discountPoint, discountAmount);

            tv_vehicle.setText(message.getStringAttribute("cardVehicle", ""));
            // The guide price, unit price and total are shown as sent with "万" appended and no
            // conversion. The deal count defaults to "1".
            tv_guideprice.setText("指导价 "+message.getStringAttribute("cardGuidePrice", "")+"万");
            tv_colors.setText(message.getStringAttribute("cardVehicleColorOut", "")+"/"+message.getStringAttribute("cardVehicleColorIn", ""));
            tv_num_price.setText("共"+message.getStringAttribute("cardDealNum", "1")+"辆，成交单价 "+message.getStringAttribute("cardVehiclePrice", "")+"万 ("
                    +cardVehicleDiscount+")");
            tv_dingjin.setText("定金总额 "+message.getStringAttribute("cardDownPayment", "")+"元");
            tv_totalprice.setText(message.getStringAttribute("cardTotalPrice", "")+"万");

            String currentUserImId = "";
            User user = AppContext.getInstance().getLoginUser();
            if(user != null){
                // Builds the IM id as "im" plus the user id with hyphens removed, so "ab-12-cd"
                // gives "imab12cd". With no logged-in user the id stays empty.
                currentUserImId = "im"+user.getUser_id().replace("-", "");
            }

            String sellerImId = message.getStringAttribute("cardSellerImId", "");
            String modifyRoleImId = message.getStringAttribute("cardModifyRoleImId", "");
            int status = message.getIntAttribute("cardDealStatus", 0);
            boolean is_confirmed = message.getBooleanAttribute("cardOrderIsConfirmed", false);

            Logg.d(TAG, "                                                   ");
            Logg.d(TAG, " message.direct ==== "+ message.direct());
            Logg.d(TAG, " ================================================= ");
            Logg.v(TAG, "status === "+status);
            Logg.v(TAG, "is_confirmed === "+is_confirmed);
            Logg.v(TAG, "sellerImId === "+sellerImId);
            Logg.v(TAG, "modifyRoleImId === "+modifyRoleImId);
            Logg.v(TAG, "currentUserImId === "+currentUserImId);
            Logg.d(TAG, " ================================================= ");

            // The buyer view is chosen whenever the seller id differs from the current user's id.
            // This includes the case with no logged-in user, unless the seller id is empty as
            // well.
            if(!sellerImId.equals(currentUserImId)){ // 买家端
                // Only statuses 0 to 4 are handled. Any other value leaves the title and both
                // action views unchanged.
                switch (status) {
                    case 0: // 初始
                        tv_title.setText("买家发起定金交易 待卖家确认");
                        tv_status.setVisibility(GONE);
                        tv_edit.setVisibility(GONE);
                        break;
                    case 1: // 卖家确认
                        // A non-empty editor id means the deal was edited. When the editor is not
                        // the current user, the buyer is offered "支付定金" (pay deposit). The edit
                        // notice is also shown until "cardOrderIsConfirmed" is true.
                        if(!TextUtils.isEmpty(modifyRoleImId)){ // 不为空表示有编辑过
                            if(!modifyRoleImId.equals(currentUserImId)){ // 卖家编辑了交易信息提示买家查看
                                tv_title.setText("卖家已确认交易 待买家支付定金");
                                tv_status.setText("支付定金");
                                tv_status.setVisibility(VISIBLE);
                                if(!is_confirmed){
                                    tv_edit.setVisibility(VISIBLE);
                                    tv_edit.setText("卖家修改了交易信息，请查看");
                                }else {
                                    tv_edit.setVisibility(GONE);
                                }
                            }else { // 买家端
                                // In this branch the buyer made the edit, and tv_status is left as
                                // it was.
                                tv_title.setText("买家修改了交易信息 待卖家确认");
                                tv_edit.setVisibility(GONE);
                            }
                        }else{
                            // An unedited confirmed deal shows a plain "view details" title with
                            // no actions.
                            tv_title.setText("查看交易详情");
                            tv_status.setVisibility(GONE);
                            tv_edit.setVisibility(GONE);
                        }
                        break;
                    case 2: // 买家支付定金
                        // For statuses 2 and 3, the buyer is offered the same "确认提车" action.
                        tv_title.setText("买家已支付定金 待发车");
                        tv_status.setText("确认提车");
                        tv_status.setVisibility(VISIBLE);
                        tv_edit.setVisibility(GONE);
                        break;
                    case 3: // 卖家发车
                        tv_title.setText("卖家已发车 待提车");
                        tv_status.setText("确认提车");
                        tv_status.setVisibility(VISIBLE);
                        tv_edit.setVisibility(GONE);
                        break;
                    case 4: // 交易完成
                        tv_title.setText("交易完成");
                        tv_status.setVisibility(GONE);
                        tv_edit.setVisibility(GONE);
                        break;
                }
            }else { // 卖家端
                // The seller side hides the edit notice first. Only status 1 with an edit by the
                // buyer can show it again.
                tv_edit.setVisibility(GONE);
                switch (status) {
                    case 0: // 初始
                        tv_title.setText("买家发起定金交易 待卖家确认");
                        tv_status.setText("确认交易");
                        tv_status.setVisibility(VISIBLE);
                        break;
                    case 1: // 卖家确认
                        if(!TextUtils.isEmpty(modifyRoleImId)){ // 不为空表示有编辑过
                            // This branch mirrors the buyer side: an edit by the buyer asks the
                            // seller to confirm again. The notice stays until the order is
                            // confirmed.
                            if(!modifyRoleImId.equals(currentUserImId)){ // 买家编辑了交易信息请卖家重新确认
                                tv_title.setText("买家修改了交易信息 待卖家确认");
                                tv_status.setVisibility(VISIBLE);
                                tv_status.setText("确认交易");
                                if(!is_confirmed){
                                    tv_edit.setVisibility(VISIBLE);
                                    tv_edit.setText("买家修改了交易信息，请查看");
                                }else {
                                    tv_edit.setVisibility(GONE);
                                }
                            }else { // 卖家确认交易了
                                // In this branch the seller made the last edit, so no action is
                                // offered.
                                tv_title.setText("卖家已确认交易 待买家支付定金");
                                tv_status.setVisibility(GONE);
                            }
                        }else{
                            // Unlike the buyer, the seller is still offered "确认交易" for an unedited
                            // status-1 deal.
                            tv_title.setText("查看交易详情");
                            tv_status.setText("确认交易");
                            tv_status.setVisibility(VISIBLE);
                        }
                        break;
                    case 2: // 买家支付定金
                        tv_title.setText("买家已支付定金 待发车");
                        // At status 2 only the seller gets the dispatch action. From status 3 on,
                        // the seller has no action.
                        tv_status.setText("确认发车");
                        tv_status.setVisibility(VISIBLE);
                        break;
                    case 3: // 卖家发车
                        tv_title.setText("卖家已发车 待提车");
                        tv_status.setVisibility(GONE);
                        break;
                    case 4: // 交易完成
                        tv_title.setText("交易完成");
                        tv_status.setVisibility(GONE);
                        break;
                }
            }
        }
    }

    @Override
    protected void onViewUpdate(EMMessage msg) {

    }
}
