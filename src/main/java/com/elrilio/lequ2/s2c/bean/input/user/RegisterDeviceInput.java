/*
 * Pairs a string identifier named jpushId with the current user id; both are stored unchecked by
 * their setters.
 */
package com.elrilio.lequ2.s2c.bean.input.user;

import java.io.Serializable;

public class RegisterDeviceInput implements Serializable{

    /**
     * Null until setJpushId is called; no format check is made.
     */
    private String jpushId;
    private Integer currentUserId = -1;

    public String getJpushId() {
        return jpushId;
    }

    public void setJpushId(String jpushId) {
        this.jpushId = jpushId;
    }

    public Integer getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(Integer currentUserId) {
        this.currentUserId = currentUserId;
    }
}
