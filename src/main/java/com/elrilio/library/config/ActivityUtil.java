/*
 * String keys shared by the sender and the receiver of Intent extras when a page is opened.
 */
package com.elrilio.library.config;

/**
 * 页面跳转时 Intent extra 的键
 */
public class ActivityUtil {
    public static final String BEAN = "bean";
    public static final String EVENT_ID = "event_id";
    public static final String URL = "url";
    public static final String USER_ID = "user_id";
}
