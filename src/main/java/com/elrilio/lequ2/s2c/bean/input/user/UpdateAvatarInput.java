/*
 * Carries avatar content as a string together with the current user id, which defaults to -1.
 */
package com.elrilio.lequ2.s2c.bean.input.user;

import java.io.Serializable;

public class UpdateAvatarInput implements Serializable{
    /**
     * Null until set; the string is stored as given without size or format checks.
     */
    private String avatarContent;
    private Integer currentUserId = -1;

    public String getAvatarContent() {
        return avatarContent;
    }

    public void setAvatarContent(String avatarContent) {
        this.avatarContent = avatarContent;
    }

    public Integer getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(Integer currentUserId) {
        this.currentUserId = currentUserId;
    }

}
