/*
 * Holds the event id and paging values for a comment list request, behind plain getters and
 * setters.
 */
package com.elrilio.lequ2.s2c.bean.input.comment;

import java.io.Serializable;

public class ShowCommentsInput implements Serializable {
    /**
     * Stays -1 until setCurrentEventId is called; being an Integer, it may also be set to null.
     */
    private Integer currentEventId = -1;
    /**
     * Defaults ask for page 1 with 10 items; the setters accept any int without checking its
     * range.
     */
    private int targetPage = 1;
    private int itemCount = 10;

    public Integer getCurrentEventId() {
        return currentEventId;
    }

    public void setCurrentEventId(Integer currentEventId) {
        this.currentEventId = currentEventId;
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
