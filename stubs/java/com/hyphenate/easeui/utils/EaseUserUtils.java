/* Stand-in for com.hyphenate.easeui.utils.EaseUserUtils (IM UI kit, not rebuilt): finds a user's
   profile through the provider the app sets, and shows the avatar with EmGlide. */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.widget.ImageView;

import com.hyphenate.easeui.domain.EaseUser;

public class EaseUserUtils {

    public interface EaseUserProfileProvider {
        /** the profile of username, or null when it is unknown */
        EaseUser getUser(String username);
    }

    private static EaseUserProfileProvider userProvider;

    public static void setUserProfileProvider(EaseUserProfileProvider provider) {
        userProvider = provider;
    }

    public static EaseUser getUserInfo(String username) {
        return userProvider == null ? null : userProvider.getUser(username);
    }

    public static void setUserAvatar(Context context, String username, ImageView imageView) {
        EaseUser user = getUserInfo(username);
        EmGlide.setImg_Small(context, user == null ? null : user.getAvatar(), imageView);
    }
}
