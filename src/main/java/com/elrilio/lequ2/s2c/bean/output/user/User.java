package com.elrilio.lequ2.s2c.bean.output.user;

import java.io.Serializable;

public class User implements Serializable {

    /**
     * Public fields with primitive ints, so missing numbers read as 0; the users table instead
     * defaults user_id and school_id to -1.
     */
    public int userID;//用户ID
    public int type;//用户类型
    public int sex;//性别
    public int schoolID;//--所在学校ID
    public String niceName;//中文昵称
    public String schoolName;//--所在学校名称
    public String avatarUrl;//头像
    public String integrity;//诚信等级
    public String integrityCount;//--信用值
}
