package com.elrilio.lequ2.s2c.facade;

/**
 * S2C NoticeServiceProvider
 */
public interface NoticeServiceProvider {

    /**
     * 最新消息数目
     */
    void showNewMessageCount(int currUserID);

    /**
     * 参加评价消息列表
     */
    void showEvaluateMessages(int currUserID, int targetPage);

    /**
     * 关注消息列表
     */
    void showFollowMessage(int currUserID, int targetPage);

    /**
     * 收到赞列表
     */
    void showGoodMessage(int currUserID, int targetPage);

    /**
     * 评论消息列表
     */
    void showCommentMessage(int currUserID, int targetPage);

    /**
     * 系统消息列表
     */
    void showSystemMessage(int currUserID, int targetPage);

    /**
     * 阅读消息
     */
    void readMessage(int messageID, int evaluateResult);

    /**
     * 活动参与列表
     */
    void showEventJoinUsers(int currEventID, int targetPage);

}
