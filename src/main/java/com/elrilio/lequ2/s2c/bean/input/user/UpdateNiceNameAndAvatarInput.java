/*
 * Carries a niceName string and avatar content for the current user, each paired with its own int
 * flag field; the flags default to 0 and the strings to null.
 */
package com.elrilio.lequ2.s2c.bean.input.user;

import java.io.Serializable;

public class UpdateNiceNameAndAvatarInput implements Serializable
{
    private Integer currentUserId = -1;
    /**
     * A plain int rather than a boolean, so any value can be set; nothing here ties it to niceName
     * being present.
     */
    private int is_updateNiceName = 0 ;
    private String niceName;
    private int is_updateAvatar= 0 ;
    /**
     * May be null even when is_updateAvatar is nonzero, since no check links the two.
     */
    private String avatarContent;

    public int getIs_updateNiceName() {
        return is_updateNiceName;
    }

    public void setIs_updateNiceName(int is_updateNiceName) {
        this.is_updateNiceName = is_updateNiceName;
    }

    public String getNiceName() {
        return niceName;
    }

    public void setNiceName(String niceName) {
        this.niceName = niceName;
    }

    public int getIs_updateAvatar() {
        return is_updateAvatar;
    }

    public void setIs_updateAvatar(int is_updateAvatar) {
        this.is_updateAvatar = is_updateAvatar;
    }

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
