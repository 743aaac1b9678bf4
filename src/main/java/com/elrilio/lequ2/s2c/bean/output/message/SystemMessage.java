/*
 * Serializable bean for one system notice: a boxed message id, the notice text, and its creation
 * time as a string.
 */
package com.elrilio.lequ2.s2c.bean.output.message;

import java.io.Serializable;

/**
 * 系统消息
 */
public class SystemMessage implements Serializable {
    /**
     * Boxed, so it is null until set.
     */
    private Integer messageId;
    private String content;
    private String createTime;

    public Integer getMessageId() {
        return messageId;
    }

    public void setMessageId(Integer messageId) {
        this.messageId = messageId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
