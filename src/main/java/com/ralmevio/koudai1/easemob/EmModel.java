/*
 * Wraps the private "em_settings" preferences file: one flag is read with a false default and
 * another is written with apply, which saves in the background.
 */
package com.ralmevio.koudai1.easemob;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 环信设置项，保存在 SharedPreferences 里。
 */
public class EmModel {

    private static final String KEY_MSG_ROAMING = "msg_roaming";
    private static final String KEY_MSG_NOTIFICATION = "msg_notification";

    private SharedPreferences preferences;

    public EmModel(Context context) {
        // Opened once per instance; both the getter and the setter go through this handle.
        preferences = context.getSharedPreferences("em_settings", Context.MODE_PRIVATE);
    }

    /**
     * 是否从服务器漫游聊天记录，默认不漫游
     */
    public boolean isMsgRoaming() {
        return preferences.getBoolean(KEY_MSG_ROAMING, false);
    }

    /**
     * 新消息通知开关
     */
    public void setSettingMsgNotification(boolean enabled) {
        preferences.edit().putBoolean(KEY_MSG_NOTIFICATION, enabled).apply();
    }
}
