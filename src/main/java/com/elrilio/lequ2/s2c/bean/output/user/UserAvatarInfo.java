/*
 * Holds one avatar string that starts empty rather than null until setNewAvatar stores a value,
 * null allowed.
 */
package com.elrilio.lequ2.s2c.bean.output.user;

/**
 * 用户设置头像
 */
public class UserAvatarInfo {

    /**
     * newAvatar : url
     */

    private String newAvatar = "";

    public String getNewAvatar() {
        return newAvatar;
    }

    public void setNewAvatar(String newAvatar) {
        this.newAvatar = newAvatar;
    }
}
