/*
 * Pairs a followed user's id with that user's UserProfileWithEvent through plain getters and
 * setters. Both fields have no defaults, so unset values read null.
 */
package com.elrilio.lequ2.s2c.bean.output.follow;

import com.elrilio.lequ2.s2c.bean.output.user.UserProfileWithEvent;

import java.io.Serializable;

public class FollowInfo implements Serializable {

	private Integer followId;

    private UserProfileWithEvent followUser;

	public Integer getFollowId() {
		return followId;
	}

	public void setFollowId(Integer followId) {
		this.followId = followId;
	}

	public UserProfileWithEvent getFollowUser() {
		return followUser;
	}

	public void setFollowUser(UserProfileWithEvent followUser) {
		this.followUser = followUser;
	}


    
}
