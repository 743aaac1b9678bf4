/*
 * Carries a school id, a search keyword and paging values, each behind a plain getter and setter.
 */
package com.elrilio.lequ2.s2c.bean.input.event;

import java.io.Serializable;

public class QueryEventInput implements Serializable {
    /**
     * schoolId has no default and stays null until set.
     */
    private Integer schoolId;
    /**
     * keyWord has a non-null default, but setKeyWord stores whatever it is given, null included.
     */
    private String keyWord = "";
    /**
     * Defaults are page 1 and 10 items per page.
     */
    private int targetPage = 1;
    private int itemCount = 10;

    public Integer getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(Integer schoolId) {
        this.schoolId = schoolId;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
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
