/* Stand-in for com.hyphenate.easeui.EaseConstant (IM UI kit, not rebuilt): the argument keys and
   chat types of EaseChatFragment. */
package com.hyphenate.easeui;

public class EaseConstant {
    /** argument of EaseChatFragment: the IM name of the user to chat with */
    public static final String EXTRA_USER_ID = "userId";
    /** argument of EaseChatFragment: one of the chat types below */
    public static final String EXTRA_CHAT_TYPE = "chatType";

    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
}
