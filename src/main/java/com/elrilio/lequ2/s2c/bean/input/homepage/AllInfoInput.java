/*
 * Carries a single school id, which has no default and reads null until setSchoolId is called.
 */
package com.elrilio.lequ2.s2c.bean.input.homepage;

import java.io.Serializable;

public class AllInfoInput implements Serializable{

    private Integer schoolId;

    public Integer getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(Integer schoolId) {
        this.schoolId = schoolId;
    }
}
