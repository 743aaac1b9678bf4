/*
 * Carries just the current user id, which defaults to -1 and is overwritten by its setter, null
 * included.
 */
package com.elrilio.lequ2.s2c.bean.input.message;

import java.io.Serializable;

public class LoadNewMessageCountInput  implements Serializable{
    private Integer currentUserId = -1;

    public Integer getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(Integer currentUserId) {
        this.currentUserId = currentUserId;
    }
}
