/*
 * Groups the two UserProfileForRecommend lists used for the recommendation home page, system picks
 * and followed users, and each list starts empty.
 */
package com.elrilio.lequ2.s2c.bean.output.event;

import com.elrilio.lequ2.s2c.bean.output.user.UserProfileForRecommend;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 推荐首页推荐用户时的结果集
 */
public class RecommendUsers implements Serializable {

	//系统推荐用户列表
	private List<UserProfileForRecommend> systemUsers = new ArrayList<UserProfileForRecommend>();

    //关注用户列表
    private List<UserProfileForRecommend> followUsers = new ArrayList<UserProfileForRecommend>();

	/**
	 * Returns the live list, so adding to it changes this object. The setter swaps in the caller's
	 * list by reference.
	 */
	public List<UserProfileForRecommend> getSystemUsers() {
		return systemUsers;
	}

	public void setSystemUsers(List<UserProfileForRecommend> systemUsers) {
		this.systemUsers = systemUsers;
	}

	public List<UserProfileForRecommend> getFollowUsers() {
		return followUsers;
	}

	public void setFollowUsers(List<UserProfileForRecommend> followUsers) {
		this.followUsers = followUsers;
	}

}
