/*
 * Serializable bean with a user's nickname, sex code and avatar URL, and no id.
 */
package com.elrilio.lequ2.s2c.bean.output.user;

import java.io.Serializable;

/**
 * 用户基本信息
 */
public class SimpleUserInfo implements Serializable {
    private String niceName;
    private int sex;
    /**
     * Stored as a string, and nothing here checks its form.
     */
    private String avatarUrl;

    public String getNiceName() {
        return niceName;
    }

    public void setNiceName(String niceName) {
        this.niceName = niceName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
