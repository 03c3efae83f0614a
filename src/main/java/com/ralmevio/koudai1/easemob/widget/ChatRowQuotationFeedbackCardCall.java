/*
 * Shows a quotation-feedback card for messages whose "cardType" is "quotationFeedback". The card
 * holds a vehicle title with the guide price appended, a line with colours, sale city and deposit,
 * and the quoted price in units of 万. The status view is shown only when the logged-in user is not
 * the message's seller. Seller identity is decided with the same "im" plus hyphen-stripped user id
 * scheme used by the deal card.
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

import java.text.DecimalFormat;

/**
 * 报价反馈卡片
 */
public class ChatRowQuotationFeedbackCardCall extends EaseChatRow {

    private TextView tv_vehicletitle;
    private TextView tv_infos;
    private TextView tv_quotation_price;
    private TextView tv_status;

    /**
     * Shows up to four decimals with trailing zeros dropped, so 15.0 gives "15".
     */
    private DecimalFormat mFormater = new DecimalFormat("#0.####");

    public ChatRowQuotationFeedbackCardCall(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        if (message != null) {
            String cardType = message.getStringAttribute("cardType", "");
            boolean isQuotationFeedback = "quotationFeedback".equals(cardType);
            if (isQuotationFeedback){
                // Received and sent messages use the same layout. Other card types inflate
                // nothing.
                inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.em_row_quotationfeedback : R.layout.em_row_quotationfeedback, this);
            }
        }
    }

    @Override
    protected void onFindViewById() {
        tv_vehicletitle = (TextView) findViewById(R.id.tv_vehicletitle);
        tv_infos = (TextView) findViewById(R.id.tv_infos);
        tv_quotation_price = (TextView) findViewById(R.id.tv_quotation_price);
        tv_status = (TextView) findViewById(R.id.tv_status);
    }

    @Override
    protected void onSetUpView() {
        if (message != null) {
            String cardType = message.getStringAttribute("cardType", "");
            boolean isQuotationFeedback = "quotationFeedback".equals(cardType);
            if (isQuotationFeedback){
                String guidePrice = message.getStringAttribute("cardGuidePrice", "");
                if(!TextUtils.isEmpty(guidePrice)){
                    // Dots are removed before the price is appended to the title, so "cardVehicle"
                    // "Sedan" with guide price "15.68" gives "Sedan 1568".
                    guidePrice = guidePrice.replace(".", "");
                }
                String title = message.getStringAttribute("cardVehicle", "") + " "+guidePrice;
                tv_vehicletitle.setText(title);

                String vehicle_colors = message.getStringAttribute("cardVehicleColorOut", "")+"/"
                        + message.getStringAttribute("cardVehicleColorIn", "");
                tv_infos.setText("指导价 "+message.getStringAttribute("cardGuidePrice", "")+"万");

                String sellCity = message.getStringAttribute("cardSellCity", "");
                String dingjin = message.getStringAttribute("cardDownPayment", "");
                // Produces for example "白/黑, 卖Shanghai, 预付定金5000元". Missing attributes leave empty
                // gaps.
                tv_infos.setText(vehicle_colors +", 卖"+sellCity +", 预付定金"+dingjin+"元");

                String quotationPrice = message.getStringAttribute("cardQuotationPrice", "");
                try {
                    // The quoted price is parsed as a number and divided by 10,000, so "156800"
                    // gives "15.68". An empty or non-numeric value throws NumberFormatException
                    // and leaves the view blank.
                    tv_quotation_price.setText(mFormater.format(Double.parseDouble(quotationPrice)/10000.00));
                } catch (NumberFormatException e) {
                    tv_quotation_price.setText("");
                }

                String currentUserImId = "";
                User user = AppContext.getInstance().getLoginUser();
                if(user != null){
                    currentUserImId = "im"+user.getUser_id().replace("-", "");
                }
                String sellerImId = message.getStringAttribute("cardSellerImId", "");
                // With no logged-in user the id is empty, so the status view is shown unless the
                // seller id is also empty.
                if(!sellerImId.equals(currentUserImId)){ // 买家
                    tv_status.setVisibility(VISIBLE);
                }else { // 卖家
                    tv_status.setVisibility(GONE);
                }
            }
        }
    }

    @Override
    protected void onViewUpdate(EMMessage msg) {

    }
}
