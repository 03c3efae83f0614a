/*
 * Renders a chat row for messages whose "cardType" attribute is "quotationRemind". It inflates the
 * reminder layout, finds the status icon and text, and then fills them from message attributes.
 * The icon stays highlighted until the message is acked. The text joins the seller, the vehicle
 * title and a price scaled to 万 into one colored HTML string.
 */
package com.ralmevio.koudai1.easemob.widget;

import android.content.Context;
import android.text.Html;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.ralmevio.koudai1.R;

import java.text.DecimalFormat;

public class ChatRowQuotationRemind extends EaseChatRow {

    private ImageView img_status;
    private TextView tv_content;

    /**
     * Keeps at least one integer digit and up to four fraction digits, and drops trailing zeros,
     * so 3.0 prints as "3".
     */
    private DecimalFormat mFormater = new DecimalFormat("#0.####");//数字格式化

    public ChatRowQuotationRemind(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        String cardType = message.getStringAttribute("cardType",""); //卡片种类标签
        if("quotationRemind".equals(cardType)){  //报价提醒
            // onFindViewById looks up ids from this layout, and both message directions inflate
            // the same one.
            inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.em_row_quotationremind : R.layout.em_row_quotationremind, this);
        }
    }

    @Override
    protected void onFindViewById() {
        img_status = (ImageView) findViewById(R.id.img_status);
        tv_content = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    protected void onSetUpView() {
        String cardType = message.getStringAttribute("cardType",""); //卡片种类标签
        if("quotationRemind".equals(cardType)) { //如果是报价提醒
            if(!message.isAcked()) {  //如果没有阅读过
                img_status.setImageResource(R.drawable.icon_quotationremind_highlight);
            }else{
                img_status.setImageResource(R.drawable.icon_quotationremind_normal);
            }

            // A missing seller or title defaults to an empty string, so that part is simply left
            // blank.
            String cardQuotationSellerName = message.getStringAttribute("cardQuotationSellerName","");//卖家
            String cardQuotationTitle = message.getStringAttribute("cardQuotationTitle","");//车辆标题
            String cardQuotationPrice = message.getStringAttribute("cardQuotationPrice","0.00");//车辆价格
            // The price is converted to units of 万. For example, "125000" becomes 12.5 and the
            // "0.00" default becomes "0". A non-numeric price is shown as received.
            try {
                cardQuotationPrice = mFormater.format(Double.parseDouble(cardQuotationPrice)/10000);//以万为单位
            } catch (NumberFormatException e) {
                // keep the price text as received
            }

            // Each part gets its own font color: the seller is grey, the title and label dark, and
            // the price orange. Seller "A", title "B" and price "125000" show as "A给您的B 报价:12.5万".
            String sellerName = "<font color=\"#666666\">" + cardQuotationSellerName + "给您的" + "</font>";
            String money = "<font color=\"#333333\">" + cardQuotationTitle + " " + "报价:" + "</font>";
            String price = "<font color=\"#f85f30\">" + cardQuotationPrice + "万" + "</font>";

            // Html.fromHtml turns the font tags into styled spans, so one TextView shows all three
            // colors.
            tv_content.setText(Html.fromHtml(sellerName+money+price));
        }

    }

    @Override
    protected void onViewUpdate(EMMessage msg) {

    }
}
