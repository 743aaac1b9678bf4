/*
 * Bundles the discovery page's four sections: slider entries, FoceSubject entries, hot users and
 * hot events, each a list that starts empty. Getters return the live lists and setters replace
 * them by reference, so callers can fill the default lists in place or swap in their own.
 */
package com.elrilio.lequ2.s2c.bean.output.homepage;

import com.elrilio.lequ2.s2c.bean.output.event.EventProfileForDiscovery;
import com.elrilio.lequ2.s2c.bean.output.user.UserProfile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description: 发现页所有信息
 */
public class AllInfoResult implements Serializable {

	// 轮播图信息
	private List<SliderSubject> sliderSubjects = new ArrayList<SliderSubject>();
	// 推荐专题结果集
	private List<FoceSubject> foceSubjects = new ArrayList<FoceSubject>();
	// 热门用户
	private List<UserProfile> hotUsers = new ArrayList<UserProfile>();
	// 热门话题
	private List<EventProfileForDiscovery> hotEvents = new ArrayList<EventProfileForDiscovery>();

	public List<SliderSubject> getSliderSubjects() {
		return sliderSubjects;
	}

	public void setSliderSubjects(List<SliderSubject> sliderSubjects) {
		this.sliderSubjects = sliderSubjects;
	}

	public List<FoceSubject> getFoceSubjects() {
		return foceSubjects;
	}

	public void setFoceSubjects(List<FoceSubject> foceSubjects) {
		this.foceSubjects = foceSubjects;
	}

	public List<UserProfile> getHotUsers() {
		return hotUsers;
	}

	public void setHotUsers(List<UserProfile> hotUsers) {
		this.hotUsers = hotUsers;
	}

	public List<EventProfileForDiscovery> getHotEvents() {
		return hotEvents;
	}

	/**
	 * Passing null replaces the empty default, after which getHotEvents returns null; the other
	 * three setters behave the same way.
	 */
	public void setHotEvents(List<EventProfileForDiscovery> hotEvents) {
		this.hotEvents = hotEvents;
	}

}
