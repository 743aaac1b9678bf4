/*
 * Builds full request URLs from an enum of endpoint names: getAddress reads the base on each call
 * and appends /api/ and the lower-cased enum name.
 */
package com.elrilio.library.config;

import java.util.Locale;

/**
 * 服务器接口地址：基础地址 + "/api/" + 接口名（小写）。
 * 基础地址取系统属性 lequ.server，默认指向本机。
 */
public class RequestAddress {

    private static RequestAddress instance;

    /**
     * Each constant's name is its path, so renaming one changes its URL; e.g. USER_DETAIL becomes
     * /api/user_detail.
     */
    public enum Address {
        HOME_INFO, SCHOOLS, ALL_TAGS, CREATE_EVENT_TAG, RANDOM_TAG, REGISTER_JPUSH, OTHER_LOGIN,
        OTHER_REGISTER, USER_DETAIL, SHOW_USER_TAGS, UPDATE_USER_NICENAME, UPDATE_USER_AVATAR,
        UPDATE_USER_NICENAME_AND_AVATAR, UPDATE_USER_TAGS, USER_SIMPLE_INFO, USER_CREATE_EVENT,
        USER_JOIN_EVENT, USER_FAVORITE_EVENT, NEW_MESSAGE, EVALUATE_MESSAGE, FOLLOW_MESSAGE,
        GOOD_MESSAGE, COMMENT_MESSAGE, SYSTEM_MESSAGE, READ_MESSAGE, FIND_NEW_EVENT,
        FIND_HOT_EVENT, FIND_FOLLOW_USER, CREATE_EVENT, EVENT_DETAIL, EVENT_GALLERY, FOLLOW_USER,
        UNFOLLOW_USER, FOLLOW_USER_LIST, SHOW_USER_FANS, SHOW_EVENT_COMMENTS, REPLY_EVENT,
        FAVORITE_EVENT, UNFAVORITE_EVENT, PRAISE_EVENT, UNPRAISE_EVENT, APPLY_JOIN_EVENT,
        EVENT_FINISH, EVENT_JOINERS, QUIT_EVENT, LOAD_EVENT_INFO, UPDATE_EVENT, REPLY_COMMENT,
        EVALUATE_FOR_CREATER, EVALUATE_FOR_JOINER
    }

    public static RequestAddress getInstance() {
        if (instance == null) {
            instance = new RequestAddress();
        }
        return instance;
    }

    public String getAddress(Address address) {
        // 每次调用都重新读取，测试可在启动服务后再设置
        String base = System.getProperty("lequ.server", "http://127.0.0.1:8360");
        // Locale.US keeps lower-casing stable; under a Turkish locale, "I" would become a dotless
        // i and break names such as HOME_INFO.
        return base + "/api/" + address.name().toLowerCase(Locale.US);
    }
}
