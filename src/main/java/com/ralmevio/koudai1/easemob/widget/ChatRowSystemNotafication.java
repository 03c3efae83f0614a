/*
 * Renders a chat row for text messages whose "cardType" attribute is "systemMessage". The title
 * shows the message body with emoticon codes turned into images. A detail area appears only when
 * the message carries a non-empty "cardSystemURL" attribute, and otherwise it is removed from the
 * layout.
 */
package com.ralmevio.koudai1.easemob.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.ralmevio.koudai1.R;

public class ChatRowSystemNotafication extends EaseChatRow {

    private TextView tv_bubble_title;
    private LinearLayout layout_detail;

    public ChatRowSystemNotafication(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        String cardType = message.getStringAttribute("cardType",""); //卡片种类标签
        if("systemMessage".equals(cardType)) {
            inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.em_row_systemnotafication : R.layout.em_row_systemnotafication, this);
        }
    }

    @Override
    protected void onFindViewById() {
        tv_bubble_title = (TextView) findViewById(R.id.tv_bubble_title);
        layout_detail = (LinearLayout) findViewById(R.id.layout_detail);
    }

    @Override
    protected void onSetUpView() {
        // Precondition: the body must be an EMTextMessageBody, or this cast throws
        // ClassCastException, even before the card type is checked.
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        // getSmiledText replaces emoticon codes in the text with image spans.
        Spannable span = EaseSmileUtils.getSmiledText(context, txtBody.getMessage());
        String cardType = message.getStringAttribute("cardType",""); //卡片种类标签

        if("systemMessage".equals(cardType)){
            // BufferType.SPANNABLE keeps the emoticon image spans in the shown title.
            tv_bubble_title.setText(span, TextView.BufferType.SPANNABLE);
            String cardSystemURL = message.getStringAttribute("cardSystemURL","");
            // The default empty string counts as absent, so the detail area shows only when a URL
            // was sent. GONE, unlike INVISIBLE, also frees the space it took.
            if(!TextUtils.isEmpty(cardSystemURL)){
                layout_detail.setVisibility(VISIBLE);
            }else{
                layout_detail.setVisibility(GONE);
            }
        }
    }

    @Override
    protected void onViewUpdate(EMMessage msg) {

    }

}
