/*
 * Serializable request bean for third-party login. It holds the provider token and an int type
 * that selects the provider, as noted on the field below; type defaults to 0.
 */
package com.elrilio.lequ2.s2c.bean.input.user;

import java.io.Serializable;

/**
 * 第三方登录
 */
public class LoginByOtherInput implements Serializable {
    private String token;
    // 1：微信
    private int type;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
