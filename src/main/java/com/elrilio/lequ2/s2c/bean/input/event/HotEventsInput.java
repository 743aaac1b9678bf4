/*
 * Holds the filters and paging of a hot events query: school and sex, both -1 until set, plus the
 * page number and page size.
 */
package com.elrilio.lequ2.s2c.bean.input.event;

import java.io.Serializable;

/**
 * 热门活动
 */
public class HotEventsInput implements Serializable {
    private Integer schoolId = -1;
    private Integer sex = -1;
    /**
     * Defaults ask for page 1 with 10 items; both can be changed with their setters.
     */
    private int targetPage = 1;
    private int itemCount = 10;

    public Integer getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(Integer schoolId) {
        this.schoolId = schoolId;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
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
