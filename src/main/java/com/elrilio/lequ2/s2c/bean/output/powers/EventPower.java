/*
 * Holds a viewer's per-event flags (creator, liked, favorited, ended, joined) as Integer values
 * that are filled through plain setters; nothing here checks their range, and a setter may store
 * null.
 */
package com.elrilio.lequ2.s2c.bean.output.powers;

/**
 * 详情权限
 */
public class EventPower {

    /**
     * Each flag reads 0 when a caller never sets it, and the events table in AMDbHelp has columns
     * with matching names.
     */
    private Integer isCreater = 0;
    private Integer isGooded = 0;
    private Integer isFavorited = 0;
    private Integer isEnded = 0;
    private Integer isJoinedEvent = 0;

    public Integer getIsGooded() {
        return isGooded;
    }

    public void setIsGooded(Integer isGooded) {
        this.isGooded = isGooded;
    }

    public Integer getIsFavorited() {
        return isFavorited;
    }

    public void setIsFavorited(Integer isFavorited) {
        this.isFavorited = isFavorited;
    }

    public Integer getIsEnded() {
        return isEnded;
    }

    public void setIsEnded(Integer isEnded) {
        this.isEnded = isEnded;
    }

    public Integer getIsJoinedEvent() {
        return isJoinedEvent;
    }

    public void setIsJoinedEvent(Integer isJoinedEvent) {
        this.isJoinedEvent = isJoinedEvent;
    }

    public Integer getIsCreater() {
        return isCreater;
    }

    public void setIsCreater(Integer isCreater) {
        this.isCreater = isCreater;
    }
}
