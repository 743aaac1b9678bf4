/*
 * Serializable bean for one participant of an event, holding the user id, nickname, avatar URL and
 * sex code.
 */
package com.elrilio.lequ2.s2c.bean.output.event;

import java.io.Serializable;

/**
 * 活动参与者
 */
public class JoinUser implements Serializable {
    // 参与者的用户ID
    private Integer id;
    private String niceName;
    private String avatarUrl;
    /**
     * Primitive int, so an unset sex reads as 0. This bean defines no coding for it.
     */
    private int sex;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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
