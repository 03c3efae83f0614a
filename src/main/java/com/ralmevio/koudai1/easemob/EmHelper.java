/*
 * Lazily created singleton that sets up the IM client, keeps the settings model built in init, and
 * makes chat rows take nicknames and avatars from UserCacheManager.
 */
package com.ralmevio.koudai1.easemob;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.ralmevio.koudai1.easemob.cache.UserCacheManager;

/**
 * 环信初始化：IM 客户端、设置项，以及聊天界面的昵称和头像（取自 UserCacheManager）。
 */
public class EmHelper {

    private static EmHelper instance = null;

    private EmModel model;

    public static synchronized EmHelper getInstance() {
        if (instance == null) {
            instance = new EmHelper();
        }
        return instance;
    }

    public void init(Context context) {
        // getModel returns null until init has run, so init must come first.
        model = new EmModel(context);
        EMClient.getInstance().init(context);
        //聊天界面的用户昵称、头像
        EaseUserUtils.setUserProfileProvider(new EaseUserUtils.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                // Null for a user with no cache entry.
                return UserCacheManager.getEaseUser(username);
            }
        });
    }

    public EmModel getModel() {
        return model;
    }
}
