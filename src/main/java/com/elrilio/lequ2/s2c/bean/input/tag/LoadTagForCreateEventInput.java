/*
 * Carries an event title with an event id; the title starts as null while the id starts at -1.
 */
package com.elrilio.lequ2.s2c.bean.input.tag;

import java.io.Serializable;

public class LoadTagForCreateEventInput implements Serializable{
    /**
     * Stored as given; an empty or null title is not rejected here.
     */
    private String eventTitle;
    private Integer currentEventId = -1;

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public Integer getCurrentEventId() {
        return currentEventId;
    }

    public void setCurrentEventId(Integer currentEventId) {
        this.currentEventId = currentEventId;
    }
}
