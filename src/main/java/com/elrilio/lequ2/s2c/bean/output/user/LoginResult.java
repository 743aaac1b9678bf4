/*
 * Serializable bean returned after login with the user's id, nickname, sex and school id. It has
 * the same four fields as RegisterResult.
 */
package com.elrilio.lequ2.s2c.bean.output.user;

import java.io.Serializable;

/**
 * 登录结果
 */
public class LoginResult implements Serializable {
    /**
     * Primitive ints, so any unset value reads as 0.
     */
    private int userId;
    private String niceName;
    private int sex;
    private int schoolId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNiceName() {
        return niceName;
    }

    public void setNiceName(String niceName) {
        this.niceName = niceName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }
}
