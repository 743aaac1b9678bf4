/*
 * Serializable bean for one event a user created, as listed for that user. It holds the id, main
 * image, title, like and favorite counts, and a review state in isShow.
 */
package com.elrilio.lequ2.s2c.bean.output.user;

import java.io.Serializable;

/**
 * 用户创建的活动
 */
public class CreatedEvent implements Serializable {
    private Integer eventId;
    /**
     * The image is a single string, as in DetailEventInfo.
     */
    private String mainImage;
    private String title;
    /**
     * The like and favorite counts are boxed, so they may be null rather than 0 when left unset.
     */
    private Integer goodCount;
    private Integer favoriteCount;
    // 0：未审核，1：已审核，2：已拒绝
    private int isShow;

    public Integer getEventId() {
        return eventId;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(Integer goodCount) {
        this.goodCount = goodCount;
    }

    public Integer getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(Integer favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }
}
