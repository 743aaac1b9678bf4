/*
 * Holds one event's summary: id, the author's EventPower level, title, main image, url and
 * good/favorite counts, each behind a getter and setter pair. Every field is a wrapper or
 * reference type with no initializer, so any value left unset reads as null.
 */
package com.elrilio.lequ2.s2c.bean.output.event;

import com.elrilio.lequ2.s2c.bean.output.powers.EventPower;

import java.io.Serializable;

public class EventInfo implements Serializable{

	//推荐ID
    private Integer eventId;

    //Event作者的推荐等级
    private EventPower eventPower;

    //推荐文案
    private String eventTitle;

    private String mainImage;

    private String url;

    /**
     * Integer rather than int, so an unset count comes back null rather than 0, and unboxing it
     * without a check throws.
     */
    private Integer goodCount;

    private Integer favoriteCount;

	public Integer getEventId() {
		return eventId;
	}

	public void setEventId(Integer eventId) {
		this.eventId = eventId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public EventPower getEventPower() {
		return eventPower;
	}

	public void setEventPower(EventPower eventPower) {
		this.eventPower = eventPower;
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

	public String getEventTitle() {
		return eventTitle;
	}

	public void setEventTitle(String eventTitle) {
		this.eventTitle = eventTitle;
	}


    
}
