package com.elrilio.lequ2.s2c.facade;

import java.util.ArrayList;

/**
 * S2C UsersServiceProvider
 */
public interface UsersServiceProvider {

    /**
     * 显示-用户信息及动态信息
     */
    void showUserInfo(int currUserID, int targetUserID);

    /**
     * 显示-用户信息不包含动态信息
     */
    void showSimpleUserInfo(int currUserID, int targetUserID);

    /**
     * 修改用户头像
     */
    void updateUserAvatar(int currUserID, String avatarContent);

    /**
     * 修改用户昵称
     */
    void updateUserNiceName(int currUserID, String niceName);

    /**
     * 修改用户头像及昵称
     */
    void updateUserNiceNameAndAvatar(int currUserID, int isUpdateNiceName, String newNiceName, int isUpdateAvatar, String avatarContent);

    /**
     * 显示用户所有标签
     */
    void showUserTags(int targetUserID);

    /**
     * 修改用户所有标签
     */
    void updateUserTags(int currUserID, ArrayList<Integer> tags);

    /**
     * 关注用户
     */
    void followUser(int currUserID, int followUserID);

    /**
     * 取消关注用户
     */
    void unFollowUser(int currUserID, int followUserID);

    /**
     * 用户关注列表
     */
    void showFollowUsers(int currUserID, int targetPage);

    /**
     * 用户粉丝列表
     */
    void showFans(int currUserID, int targetPage);

    /**
     * 用户创建的活动列表
     */
    void showUserCreatedEvents(int currUserID, int targetUserID, int eventState, int targetPage, int taskTag);

    /**
     * 用户参与的活动列表
     */
    void showUserJoinedEvents(int currUserID, int targetUserID, int eventState, int targetPage, int taskTag);

    /**
     * 用户收藏的活动列表
     */
    void showUserFavoriteEvents(int currUserID, int targetUserID, int eventState, int targetPage, int taskTag);

}
