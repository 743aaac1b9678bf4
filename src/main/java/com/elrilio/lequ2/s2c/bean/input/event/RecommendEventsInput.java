/*
 * Carries a single school id, null until setSchoolId is called, through one getter and setter.
 */
package com.elrilio.lequ2.s2c.bean.input.event;

import java.io.Serializable;

public class RecommendEventsInput implements Serializable {
    private Integer schoolId;

    public Integer getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(Integer schoolId) {
        this.schoolId = schoolId;
    }
}
