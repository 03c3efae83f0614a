/*
 * Chat row presenter that builds a new ChatRowSystemNotafication for each row it creates and
 * passes on the context, message, list position and adapter unchanged.
 */
package com.ralmevio.koudai1.easemob.widget;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

/**
 * 系统通知chat row presenter
 */
public class EaseChatSystemPresenter extends EaseChatRowPresenter {

    @Override
    protected EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
        return new ChatRowSystemNotafication(cxt, message, position, adapter);
    }

}
