/*
 * Serializable request bean for signing up through a third-party account. It carries the provider
 * token and type, as in LoginByOtherInput, plus the profile the new user starts with.
 */
package com.elrilio.lequ2.s2c.bean.input.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 第三方注册
 */
public class RegisterByOtherInput implements Serializable {
    private String token;
    private int type;
    private String avatarContent;
    private String niceName;
    /**
     * Primitive ints, so schoolId and sex default to 0 when left unset, unlike the -1 defaults
     * used in the event query beans.
     */
    private int schoolId;
    private int sex;
    /**
     * Empty list by default, so registering with no tags sends an empty list.
     */
    private List<Integer> tags = new ArrayList<>();

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAvatarContent() {
        return avatarContent;
    }

    public void setAvatarContent(String avatarContent) {
        this.avatarContent = avatarContent;
    }

    public String getNiceName() {
        return niceName;
    }

    public void setNiceName(String niceName) {
        this.niceName = niceName;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public List<Integer> getTags() {
        return tags;
    }

    public void setTags(List<Integer> tags) {
        this.tags = tags;
    }
}
