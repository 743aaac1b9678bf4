/*
 * Holds a newly added topic with the same fields as HotEvent but different defaults. eventId and
 * the two counts start at -1, and title and mainImage start as empty strings, so an unfilled
 * instance shows -1 rather than null. Only userProfile has no default.
 */
package com.elrilio.lequ2.s2c.bean.output.event;

import com.elrilio.lequ2.s2c.bean.output.user.UserProfile;

import java.io.Serializable;

/**
 * 
 * @Description: 用户新添加的话题
 */
public class UpdateEventInfo implements Serializable{

	/**
	 * For example, a caller that sets only the title still gets eventId -1, goodCount -1 and
	 * favoriteCount -1 from the getters.
	 */
	private Integer eventId = -1;

    private String title = "";

    private String mainImage = "";

    private Integer goodCount = -1;

    private Integer favoriteCount = -1;
    

    private UserProfile userProfile;

    private Integer canGood = 1;

    private Integer canFavorite = 1;
    
    /**
     * A primitive int, so it reads 0 when unset and cannot hold null, unlike the boxed fields
     * above.
     */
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
