/* Stand-in for com.hyphenate.chat.EMConversation (IM service, not rebuilt): the messages of one chat,
   kept in memory in the order they were sent. */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final String conversationId;
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String conversationId) {
        this.conversationId = conversationId;
    }

    public String conversationId() {
        return conversationId;
    }

    public List<EMMessage> getAllMessages() {
        return messages;
    }

    void appendMessage(EMMessage message) {
        messages.add(message);
    }
}
