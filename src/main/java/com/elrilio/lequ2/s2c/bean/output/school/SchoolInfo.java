/*
 * Serializable bean pairing a school id with its display name.
 */
package com.elrilio.lequ2.s2c.bean.output.school;

import java.io.Serializable;

/**
 * 学校
 */
public class SchoolInfo implements Serializable {
    /**
     * Boxed, so it may be null where the int schoolId of other beans would read 0.
     */
    private Integer schoolId;
    private String schoolName;

    public Integer getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(Integer schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
