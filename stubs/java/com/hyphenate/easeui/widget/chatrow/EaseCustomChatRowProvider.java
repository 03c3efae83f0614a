/* Stand-in for com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider (IM UI kit, not rebuilt):
   lets the app draw its own rows in EaseChatFragment's message list. */
package com.hyphenate.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

public interface EaseCustomChatRowProvider {
    /** how many row types the app draws */
    int getCustomChatRowTypeCount();

    /** the app's row type of the message, from 1 to the count above, or 0 for the built-in row */
    int getCustomChatRowType(EMMessage message);

    /** the presenter that draws the message, or null for the built-in row */
    EaseChatRowPresenter getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
