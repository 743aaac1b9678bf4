/*
 * Carries a target user id with a page number and page size; setters store values as given, with
 * no range checks.
 */
package com.elrilio.lequ2.s2c.bean.input.fans;

import java.io.Serializable;

public class ShowFansInput implements Serializable {
    /**
     * Boxed Integer: -1 stays until set, and setTargetUserId(null) leaves null here.
     */
    private Integer targetUserId = -1;
    private int targetPage = 1;
    private int itemCount = 10;

    public Integer getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(Integer targetUserId) {
        this.targetUserId = targetUserId;
    }

    public int getTargetPage() {
        return targetPage;
    }

    public void setTargetPage(int targetPage) {
        this.targetPage = targetPage;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }
}
