/*
 * Carries a single event id, which stays -1 until setCurrentEventId is called.
 */
package com.elrilio.lequ2.s2c.bean.input.event;

import java.io.Serializable;

public class ChangeToFinishInput implements Serializable {
    private Integer currentEventId = -1;

    public Integer getCurrentEventId() {
        return currentEventId;
    }

    public void setCurrentEventId(Integer currentEventId) {
        this.currentEventId = currentEventId;
    }
}
