/*
 * Serializable bean for one interest tag: a boxed tag id, its name, and a heat flag described on
 * the field below.
 */
package com.elrilio.lequ2.s2c.bean.output.tag;

import java.io.Serializable;

/**
 * 兴趣标签
 */
public class TagInfo implements Serializable {
    private Integer tagId;
    private String name;
    // 1：热门（选中）
    private int heat;

    public Integer getTagId() {
        return tagId;
    }

    public void setTagId(Integer tagId) {
        this.tagId = tagId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getHeat() {
        return heat;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }
}
