/*
 * Pairs a fan's id with that fan's UserProfileWithEvent. Neither field has a default, so each
 * reads null until its setter is called.
 */
package com.elrilio.lequ2.s2c.bean.output.follow;

import com.elrilio.lequ2.s2c.bean.output.user.UserProfileWithEvent;

import java.io.Serializable;

public class FansInfo implements Serializable {

	//fansID
    private Integer fansId;

    private UserProfileWithEvent fansUser;

	public Integer getFansId() {
		return fansId;
	}

	public void setFansId(Integer fansId) {
		this.fansId = fansId;
	}

	public UserProfileWithEvent getFansUser() {
		return fansUser;
	}

	public void setFansUser(UserProfileWithEvent fansUser) {
		this.fansUser = fansUser;
	}


    
}
