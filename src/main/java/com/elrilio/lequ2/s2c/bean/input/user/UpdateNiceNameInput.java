/*
 * Carries a niceName string with the current user id; the name starts as null and the id starts at
 * -1.
 */
package com.elrilio.lequ2.s2c.bean.input.user;

import java.io.Serializable;

public class UpdateNiceNameInput implements Serializable{
    /**
     * Stored as given, empty strings included.
     */
    private String niceName;
    private Integer currentUserId = -1;

    public String getNiceName() {
        return niceName;
    }

    public void setNiceName(String niceName) {
        this.niceName = niceName;
    }

    public Integer getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(Integer currentUserId) {
        this.currentUserId = currentUserId;
    }
}
