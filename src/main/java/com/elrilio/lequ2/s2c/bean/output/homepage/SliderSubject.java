/*
 * Serializable bean for one home-page carousel slide, with the same four fields and the same type
 * rule as FoceSubject.
 */
package com.elrilio.lequ2.s2c.bean.output.homepage;

import java.io.Serializable;

/**
 * 首页轮播
 */
public class SliderSubject implements Serializable {
    /**
     * Used whenever type is not 1, including a null type, since that field is a boxed Integer.
     */
    private Integer eventId;
    private String imagePath;
    // 1：打开 url，其他：打开活动
    private Integer type;
    /**
     * This address is opened only in the type 1 case.
     */
    private String url;

    public Integer getEventId() {
        return eventId;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
