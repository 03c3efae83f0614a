/* Stand-in for com.hyphenate.chat.EMChatManager (IM service, not rebuilt): keeps the conversations of
   the logged-in user in memory. Sending a message adds it to the conversation with its receiver. */
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new HashMap<>();

    /**
     * The conversation with username, created when there is none yet.
     */
    public synchronized EMConversation getConversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation(username);
            conversations.put(username, conversation);
        }
        return conversation;
    }

    public synchronized void sendMessage(EMMessage message) {
        getConversation(message.getTo()).appendMessage(message);
    }

    /**
     * Marks a received message as read by the logged-in user.
     */
    public void ackMessageRead(EMMessage message) {
        message.setAcked(true);
    }

    synchronized void clear() {
        conversations.clear();
    }
}
