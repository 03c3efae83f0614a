/*
 * Builds a ChatRowRecall for each message the chat list hands it, with the same context, message,
 * position and adapter; all other row handling stays in the base presenter.
 */
package com.ralmevio.koudai1.easemob.widget;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

/**
 * 撤回消息chat row presenter
 */
public class EaseChatRecallPresenter extends EaseChatRowPresenter {

    @Override
    protected EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
        return new ChatRowRecall(cxt, message, position, adapter);
    }

}
