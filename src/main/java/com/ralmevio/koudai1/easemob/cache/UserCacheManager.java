/*
 * Keeps one JSON object per IM user name as a string entry in the "em_user_cache" preferences
 * file. save overwrites a whole entry, updateMyAvatar changes only the avatar of the logged-in
 * user, getEaseUser turns an entry into an EaseUser, and setMsgExt copies the current user's
 * nickname and avatar onto an outgoing message. All reads and writes go through the private get
 * and put pair.
 */
package com.ralmevio.koudai1.easemob.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.ralmevio.koudai1.common.AppContext;

/**
 * 环信用户信息缓存（昵称、头像、认证、手机号、商行-城市），按 IM 名（"im" + 去掉"-"的用户 id）
 * 每人一条 JSON 存在 SharedPreferences 里。
 */
public class UserCacheManager {

    private static final String PREFS_NAME = "em_user_cache";

    /** 消息扩展字段：发送者的 IM 名、昵称、头像 */
    public static final String EXT_USER_ID = "ChatUserId";
    public static final String EXT_USER_NICK = "ChatUserNick";
    public static final String EXT_USER_PIC = "ChatUserPic";

    /**
     * Looked up on each call from the application context, so AppContext must be set up before any
     * method here runs.
     */
    private static SharedPreferences getPreferences() {
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static JSONObject get(String userId) {
        String json = getPreferences().getString(userId, null);
        // A missing key yields null, which callers treat as no cached user.
        return json == null ? null : JSONObject.parseObject(json);
    }

    private static void put(String userId, JSONObject info) {
        getPreferences().edit().putString(userId, info.toJSONString()).apply();
    }

    /**
     * 缓存用户信息
     */
    public static void save(String userId, String nickName, String avatarUrl, int isApproved, String mobile, String company) {
        JSONObject info = new JSONObject();
        info.put("nickName", nickName);
        info.put("avatarUrl", avatarUrl);
        info.put("isApproved", isApproved);
        info.put("mobile", mobile);
        info.put("company", company);
        put(userId, info);
    }

    /**
     * 缓存中的用户，没有缓存时为 null
     */
    public static EaseUser getEaseUser(String userId) {
        JSONObject info = get(userId);
        if (info == null) {
            return null;
        }
        // isApproved and company are stored but not copied onto the EaseUser.
        EaseUser user = new EaseUser(userId);
        user.setNickname(info.getString("nickName"));
        user.setAvatar(info.getString("avatarUrl"));
        user.setMobile(info.getString("mobile"));
        return user;
    }

    /**
     * 更新当前登录用户的头像
     */
    public static void updateMyAvatar(String avatarUrl) {
        String myId = EMClient.getInstance().getCurrentUser();
        if (myId == null) {
            return;
        }
        JSONObject info = get(myId);
        if (info == null) {
            // With no entry yet, a new object holding only the avatar is stored.
            info = new JSONObject();
        }
        info.put("avatarUrl", avatarUrl);
        put(myId, info);
    }

    /**
     * 发送消息前带上自己的昵称和头像，对方据此显示
     */
    public static void setMsgExt(EMMessage message) {
        String myId = EMClient.getInstance().getCurrentUser();
        EaseUser me = myId == null ? null : getEaseUser(myId);
        // Without a logged-in user or a cached entry for them, the message is sent with no
        // extension fields.
        if (me == null) {
            return;
        }
        message.setAttribute(EXT_USER_ID, myId);
        message.setAttribute(EXT_USER_NICK, me.getNickname());
        message.setAttribute(EXT_USER_PIC, me.getAvatar());
    }
}
