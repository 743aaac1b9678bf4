/*
 * Describes one hot-topic list item: id, title, main image, good/favorite counts, the author's
 * UserProfile, two permission flags and a state code, each behind a getter and setter. Only
 * canGood, canFavorite and state have defaults; the other fields stay null until set.
 */
package com.elrilio.lequ2.s2c.bean.output.event;

import com.elrilio.lequ2.s2c.bean.output.user.UserProfile;

import java.io.Serializable;

/**
 * 
 * @Description: 热门话题
 */
public class HotEvent implements Serializable{

    private Integer eventId;

    private String title;

    private String mainImage;

    private Integer goodCount;

    private Integer favoriteCount;
    

    /**
     * Held by reference: the setter stores the given profile object, so later changes to that
     * object show through this bean.
     */
    private UserProfile userProfile;

    /**
     * Both flags default to 1. As Integer they can still be set to null, unlike the primitive
     * state field below.
     */
    private Integer canGood = 1;

    private Integer canFavorite = 1;
    
    //0：不是发现页（推荐页）,1：发现页
    private int state = 0;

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

	public UserProfile getUserProfile() {
		return userProfile;
	}

	public void setUserProfile(UserProfile userProfile) {
		this.userProfile = userProfile;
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

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

}
