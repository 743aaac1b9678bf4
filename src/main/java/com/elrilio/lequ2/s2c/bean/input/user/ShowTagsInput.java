/*
 * Holds one target user id, which starts at -1 and is replaced by its setter, null included.
 */
package com.elrilio.lequ2.s2c.bean.input.user;

import java.io.Serializable;

public class ShowTagsInput implements Serializable {

    private Integer targetUserId = -1;


    public Integer getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(Integer targetUserId) {
        this.targetUserId = targetUserId;
    }
}
