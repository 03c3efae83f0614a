/* Stand-in for com.hyphenate.chat.EMMessageBody (IM service, not rebuilt): the body of an EMMessage. */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
