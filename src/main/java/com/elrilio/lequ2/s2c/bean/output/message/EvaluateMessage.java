/*
 * Serializable bean for one rating notification about an event. It holds ids for the message and
 * the event, a type and a state described on their fields, the event title, the creator's name, a
 * result value and the time. Unlike the other message beans, it names the creator with a plain
 * string instead of a UserProfile.
 */
package com.elrilio.lequ2.s2c.bean.output.message;

import java.io.Serializable;

/**
 * 评价消息
 */
public class EvaluateMessage implements Serializable {
    private int messageId;
    private int eventId;
    // 4：评价发起人，5：评价参与者
    private int type;
    // 0：未评价
    private int state;
    private String eventTitle;
    private String createUserName;
    /**
     * Int with no coding defined in this bean; it reads 0 when unset.
     */
    private int result;
    /**
     * Time is kept as text and is not parsed here.
     */
    private String createTime;

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
