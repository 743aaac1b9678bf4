package com.elrilio.lequ2.s2c.facade;

import java.util.List;

/**
 * S2C LoginServiceProvider
 */

public interface LoginServiceProvider {
    /**
     * 加载学校列表
     */
    void showShools();

    /**
     * 加载所有标签
     */
    void allTags();

    /**
     * 创建活动标签
     */
    void createEventTag(int currentEventId, String eventTitle);

    /**
     * 注册设备
     */
    void registerDevice(int currUserID, String pushID);

    /**
     * 第三方登录
     */
    void loginByOther(String token, int type);

    /**
     * 第三方注册
     */
    void registerByOther(String token, int type, String avaterContent, String name, int school, int sex, List<Integer> tags);

    /**
     * 加载推荐标签
     */
    void registerRecommendTag();
}
