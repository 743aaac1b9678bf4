/*
 * Pairs a target user id with the current user id; neither has a default, so both read null until
 * set.
 */
package com.elrilio.lequ2.s2c.bean.input.user;

import java.io.Serializable;

public class ShowUserInfoInput implements Serializable
{
    private Integer targetUserId;
    /**
     * Unlike the other inputs here that default it to -1, this field starts as null.
     */
    private Integer currentUserId;

    public Integer getTargetUserId()
    {
        return targetUserId;
    }

    public void setTargetUserId(Integer targetUserId)
    {
        this.targetUserId = targetUserId;
    }

    public Integer getCurrentUserId()
    {
        return currentUserId;
    }

    public void setCurrentUserId(Integer currentUserId)
    {
        this.currentUserId = currentUserId;
    }
}
