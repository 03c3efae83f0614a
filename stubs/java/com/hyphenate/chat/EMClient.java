/* Stand-in for com.hyphenate.chat.EMClient (IM service, not rebuilt): the IM client. There is no IM
   server: logging in records the user (remembered across starts, like the service's auto login) and
   the chat manager keeps conversations in memory. Only the members the app calls. */
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static EMClient instance;

    private final EMChatManager chatManager = new EMChatManager();
    private SharedPreferences preferences;
    private String currentUser;

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    /**
     * Restores the user who was logged in when the app last ran.
     */
    public synchronized void init(Context context) {
        preferences = context.getSharedPreferences("hyphenate_client", Context.MODE_PRIVATE);
        currentUser = preferences.getString("current_user", null);
    }

    /**
     * With no IM server there is no password to check: the user is logged in at once.
     */
    public void login(String username, String password, EMCallBack callback) {
        synchronized (this) {
            if (currentUser != null && !currentUser.equals(username)) {
                chatManager.clear();
            }
            currentUser = username;
            preferences.edit().putString("current_user", username).apply();
        }
        callback.onSuccess();
    }

    /**
     * Logs out and drops the user's conversations.
     */
    public synchronized void logout(boolean unbindToken) {
        currentUser = null;
        preferences.edit().remove("current_user").apply();
        chatManager.clear();
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
