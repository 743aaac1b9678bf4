/*
 * Carries only the current user id, which starts at -1 and is replaced by the setter, null
 * included.
 */
package com.elrilio.lequ2.s2c.bean.input.imagelib;

import java.io.Serializable;

public class LoadImagesInput implements Serializable{

    private Integer currentUserId = -1;

    public Integer getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(Integer currentUserId) {
        this.currentUserId = currentUserId;
    }

}
