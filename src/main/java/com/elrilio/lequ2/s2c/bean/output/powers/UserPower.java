/*
 * Carries two Integer flags about a user, edit and follow; each starts at 0, and the setters store
 * any value, null included.
 */
package com.elrilio.lequ2.s2c.bean.output.powers;

import java.io.Serializable;

/**
 * 用户权限
 */
public class UserPower implements Serializable {

    private Integer canEdit = 0;
    private Integer canFollow = 0;

    public Integer getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(Integer canEdit) {
        this.canEdit = canEdit;
    }

    public Integer getCanFollow() {
        return canFollow;
    }

    public void setCanFollow(Integer canFollow) {
        this.canFollow = canFollow;
    }
}
