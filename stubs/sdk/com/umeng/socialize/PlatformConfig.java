// Stand-in for Umeng share's PlatformConfig: the stand-in shares without platform keys.
package com.umeng.socialize;

public class PlatformConfig {

    /**
     * All three setters drop their arguments, unlike the real PlatformConfig, which keeps each
     * platform's keys for later shares.
     */
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
    }
}
