/*
 * Serializable data holder for a brief user profile: one private field per value with a plain
 * getter and setter, and no logic or validation. It carries the same four values as
 * UserProfileForRecommend, plus integrity and integrityCount.
 */
package com.elrilio.lequ2.s2c.bean.output.user;

import java.io.Serializable;

/**
 * 用户简介
 */
public class UserProfile implements Serializable {
    private Integer userId;
    private String niceName;
    private String avatarUrl;
    /**
     * Primitive, so an unset sex reads as 0, while the boxed fields stay null until they are set.
     */
    private int sex;
    private Double integrity;
    private Integer integrityCount;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getNiceName() {
        return niceName;
    }

    public void setNiceName(String niceName) {
        this.niceName = niceName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public Double getIntegrity() {
        return integrity;
    }

    public void setIntegrity(Double integrity) {
        this.integrity = integrity;
    }

    public Integer getIntegrityCount() {
        return integrityCount;
    }

    public void setIntegrityCount(Integer integrityCount) {
        this.integrityCount = integrityCount;
    }
}
