/*
 * Describes one event in a user's joined list with the same fields and defaults as FavoritedEvent.
 * It is filled through setters and has no logic of its own, and unlike FavoritedEvent it does not
 * implement Serializable.
 */
package com.elrilio.lequ2.s2c.bean.output.user;

/**
 * 用户参加的活动
 */
public class JoinedEvent {
    private Integer eventId;
    private Integer goodCount;
    private Integer favoriteCount;
    private String title;
    private String mainImage;
    /**
     * canGood and canFavorite default to 1, while eventId, the counts, title, mainImage and
     * userProfile stay null until their setters run.
     */
    private Integer canGood = 1;
    private Integer canFavorite = 1;
    /**
     * A primitive int, so state is 0 when never set and cannot store null.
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

    /**
     * The reference itself is stored, so later changes to the passed UserProfile show through this
     * bean.
     */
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
