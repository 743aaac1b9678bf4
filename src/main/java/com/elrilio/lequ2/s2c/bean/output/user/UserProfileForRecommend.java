/*
 * Serializable data holder for a recommended user, with a getter and setter per field and no
 * logic; it holds the userId, niceName, avatarUrl and sex values that UserProfile also has.
 */
package com.elrilio.lequ2.s2c.bean.output.user;

import java.io.Serializable;

/**
 * 推荐的用户
 */
public class UserProfileForRecommend implements Serializable {
    private Integer userId;
    private String niceName;
    private String avatarUrl;
    /**
     * Primitive int, so it is 0 when never set.
     */
    private int sex;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getNiceName() {
        return niceName;
    }

    public void setNiceName(String niceName) {
        this.niceName = niceName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
