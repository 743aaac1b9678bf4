package com.elrilio.lequ2.s2c.facade;

import com.elrilio.lequ2.s2c.bean.input.event.EventContentInput;

import java.util.ArrayList;
import java.util.List;

/**
 * S2C EventsServiceProvider
 */
public interface EventsServiceProvider {

    /**
     * 主页信息
     */
    void showHomeInfos(int schoolID);

    /**
     * 最新活动列表
     */
    void showFindNewEvents(int schoolID, int sex, int targetPage);

    /**
     * 最热活动列表
     */
    void showFindHotEvents(int schoolID, int sex, int targetPage);

    /**
     * 关注活动列表
     */
    void showFindFollowUsers(int currUserID, int sex, int targetPage);

    /**
     * 创建活动
     */
    void createEvent(int currUserID, int mainImageType, String startTime, String address, String eventTitle, String contactInfo, String summary, int imageLibId, String imageContent, List<EventContentInput> contents);

    /**
     * 活动详情
     */
    void showEvent(int currUserID, int currEventID);

    /**
     * 展览图集
     */
    void showGallery(int currUserID);

    /**
     * 参加活动
     */
    void joinEvent(int currUserID, int currEventID, String userName, String userTel, String remarks);

    /**
     * 显示活动评论
     */
    void showEventComments(int currEventID, int targetPage);

    /**
     * 评论活动
     */
    void replyEvent(int currUserID, int currEventID, String comment, ArrayList<String> images);

    /**
     * 收藏活动
     */
    void favoriteEvent(int currUserID, int currEventID);

    /**
     * 取消收藏活动
     */
    void unFavoriteEvent(int currUserID, int currEventID);

    /**
     * 点赞活动
     */
    void goodEvent(int currUserID, int currEventID);

    /**
     * 取消点赞活动
     */
    void unGoodEvent(int currUserID, int currEventID);

    /**
     * 退出活动
     */
    void quitEvent(int userID, int currEventID);

    /**
     * 结束活动
     */
    void finishEvent(int currEventID);

    /**
     * 加载修改活动信息
     */
    void loadEventInfo(int currUserID, int currEventID);

    /**
     * 修改活动
     */
    void updateEvent(int currentEventId, int isChangeImage, int mainImageType, String imageContent, int imageLibId, String title, String startTime, String location, String contactInfo, String summary, ArrayList<EventContentInput> contents);

    /**
     * 回复评论
     */
    void replyComment(int currUserID, int currEventID, int commentId, String comment);
}
