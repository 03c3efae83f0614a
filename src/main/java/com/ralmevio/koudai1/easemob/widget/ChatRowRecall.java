/*
 * Chat row for a recalled message: it inflates one layout, finds its single TextView, and fills
 * that view in onSetUpView according to who sent the message.
 */
package com.ralmevio.koudai1.easemob.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.ralmevio.koudai1.R;

/**
 * 撤回的消息（message_recall）：一行居中的提示，"你撤回了一条消息" 或 "某某撤回了一条消息"。
 */
public class ChatRowRecall extends EaseChatRow {

    private TextView tv_recall;

    public ChatRowRecall(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.em_row_recall_message, this);
    }

    @Override
    protected void onFindViewById() {
        tv_recall = (TextView) findViewById(R.id.tv_recall);
    }

    @Override
    protected void onSetUpView() {
        // A message this user sent gets the fixed self text; others get a formatted string with
        // the sender's name.
        if (message.direct() == EMMessage.Direct.SEND) {
            tv_recall.setText(R.string.em_recall_by_self);
        } else {
            EaseUser user = EaseUserUtils.getUserInfo(message.getFrom());
            // Falls back to the raw sender ID when there is no cached profile or the nickname is
            // empty, so the text shows the ID instead.
            String nick = (user != null && !TextUtils.isEmpty(user.getNickname())) ? user.getNickname() : message.getFrom();
            tv_recall.setText(context.getString(R.string.em_recall_by_other, nick));
        }
    }

    @Override
    protected void onViewUpdate(EMMessage msg) {

    }
}
