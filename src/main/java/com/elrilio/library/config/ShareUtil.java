/*
 * Key strings for values kept in SharedPreferences.
 */
package com.elrilio.library.config;

/**
 * SharedPreferences 的键
 */
public class ShareUtil {
    // 与 ActivityUtil.USER_ID 相同：AdapterFollowUser 把它当作 Intent extra 的键
    public static final String USER_ID = ActivityUtil.USER_ID;
    public static final String IS_LOGIN = "is_login";
    /**
     * The constant is spelled IS_FIRIST but the stored key is "is_first"; changing the string
     * would orphan values already saved under it.
     */
    public static final String IS_FIRIST = "is_first";
    public static final String USER_NICENAME = "user_nicename";
    public static final String USER_SCHOOL = "user_school";
    public static final String USER_SEX = "user_sex";
    public static final String USER_TOKEN = "user_token";
    public static final String USER_HEADIMGURL = "user_headimgurl";
    public static final String LOGIN_ACTIVITY = "login_activity";
    public static final String SCREEN_TYPE = "screen_type";
}
