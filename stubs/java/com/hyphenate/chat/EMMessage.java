/* Stand-in for com.hyphenate.chat.EMMessage (IM service, not rebuilt): a message of the in-memory IM
   client with its body, sender, receiver, direction and extension attributes. Only the members the
   app and the easeui stand-in call. */
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Type {
        TXT
    }

    private Type type;
    private Direct direct;
    private String from;
    private String to;
    private long msgTime;
    private boolean acked;
    private EMMessageBody body;
    private final Map<String, Object> attributes = new HashMap<>();

    /**
     * A text message from the logged-in user to username.
     */
    public static EMMessage createTxtSendMessage(String content, String username) {
        // The message gets no message id or send status here, unlike the library's, which gives
        // each message a unique msgId.
        EMMessage message = new EMMessage();
        message.type = Type.TXT;
        message.direct = Direct.SEND;
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = username;
        message.msgTime = System.currentTimeMillis();
        message.body = new EMTextMessageBody(content);
        return message;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public EMMessageBody getBody() {
        return body;
    }

    /**
     * Whether the read receipt of this message was sent (see EMChatManager.ackMessageRead).
     */
    public boolean isAcked() {
        return acked;
    }

    void setAcked(boolean acked) {
        this.acked = acked;
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public int getIntAttribute(String key, int defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public String getStringAttribute(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (!(value instanceof String)) {
            throw new HyphenateException("attribute " + key + " not found");
        }
        return (String) value;
    }

    /**
     * An attribute that holds JSON text, parsed.
     */
    public JSONObject getJSONObjectAttribute(String key) throws HyphenateException {
        // Only an attribute stored as a String is parsed here, whereas the library also keeps
        // JSONObject and JSONArray attributes set directly with setAttribute.
        try {
            return new JSONObject(getStringAttribute(key));
        } catch (JSONException e) {
            throw new HyphenateException("attribute " + key + " is not a JSON object");
        }
    }

    public JSONArray getJSONArrayAttribute(String key) throws HyphenateException {
        try {
            return new JSONArray(getStringAttribute(key));
        } catch (JSONException e) {
            throw new HyphenateException("attribute " + key + " is not a JSON array");
        }
    }
}
