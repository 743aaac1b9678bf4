/*
 * Describes one event in a user's favorites list: its id, title, main image, like and favorite
 * counts, a state code, the poster's UserProfile and two action flags. It is a plain Serializable
 * bean filled through setters, and no method computes or validates anything.
 */
package com.elrilio.lequ2.s2c.bean.output.user;

import java.io.Serializable;

/**
 * 用户收藏的活动
 */
public class FavoritedEvent implements Serializable {

    private Integer eventId;
    private Integer goodCount;
    private Integer favoriteCount;
    private String title;
    private String mainImage;
    /**
     * Unlike EventPower's flags, these two start at 1 rather than 0, so a bean whose setters are
     * never called reports 1 for both.
     */
    private Integer canGood = 1;
    private Integer canFavorite = 1;
    /**
     * state is a primitive int, so it reads 0 when unset and cannot hold null, while the Integer
     * id and count fields stay null until set.
     */
    private int state;
    private UserProfile userProfile;

    public Integer getEventId() {
        return eventId;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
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

    public Integer getCanGood() {
        return canGood;
    }

    public void setCanGood(Integer canGood) {
        this.canGood = canGood;
    }

    public Integer getCanFavorite() {
        return canFavorite;
    }

    public void setCanFavorite(Integer canFavorite) {
        this.canFavorite = canFavorite;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
