/*
 * Holds only the current user id, which starts at -1 until setCurrentUserId replaces it.
 */
package com.elrilio.lequ2.s2c.bean.input.tag;

import java.io.Serializable;

public class RecommendTagInput implements Serializable{
    private Integer currentUserId = -1;
    public Integer getCurrentUserId() {
        return currentUserId;
    }
    public void setCurrentUserId(Integer currentUserId) {
        this.currentUserId = currentUserId;
    }
}
