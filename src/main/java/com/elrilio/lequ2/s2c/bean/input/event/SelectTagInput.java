/*
 * Serializable request bean pairing one event id, which is -1 until set, with the full list of tag
 * ids to give that event.
 */
package com.elrilio.lequ2.s2c.bean.input.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 修改活动的标签
 */
public class SelectTagInput implements Serializable {
    private Integer currentEventId = -1;
    /**
     * Empty rather than null by default. setTags stores the caller's list itself, so later changes
     * to that list show here too.
     */
    private List<Integer> tags = new ArrayList<>();

    public Integer getCurrentEventId() {
        return currentEventId;
    }

    public void setCurrentEventId(Integer currentEventId) {
        this.currentEventId = currentEventId;
    }

    public List<Integer> getTags() {
        return tags;
    }

    public void setTags(List<Integer> tags) {
        this.tags = tags;
    }
}
