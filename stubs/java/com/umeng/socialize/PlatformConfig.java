/* Stand-in for com.umeng.socialize.PlatformConfig (Umeng share, not served): a plain stand-in for
 * a service that is not rebuilt; the keys are not used. Only the members the app calls. */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }
}
