package com.elrilio.library.config;

/**
 * 第三方平台的应用参数（占位值，发布时替换）
 */
public class Constants {
    // 微信开放平台 AppID
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    // 微信开放平台 AppSecret
    public static final String APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
}
