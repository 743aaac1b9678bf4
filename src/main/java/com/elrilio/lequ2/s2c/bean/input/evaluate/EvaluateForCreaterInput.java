/*
 * Carries one evaluation: the acting user and event ids, the user being rated, an int result and a
 * message id, all behind plain getters and setters with no other logic.
 */
package com.elrilio.lequ2.s2c.bean.input.evaluate;

import java.io.Serializable;

public class EvaluateForCreaterInput implements Serializable {
    /**
     * Both ids start at -1 and keep that value unless their setters are called.
     */
    private Integer currentUserId = -1;
    private Integer currentEventId = -1;
    /**
     * Unlike the two ids above, targetUserId and messageId start as null, while result is a
     * primitive int and starts at 0.
     */
    private Integer targetUserId;
    private int result;
    private Integer messageId;

    public Integer getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(Integer targetUserId) {
        this.targetUserId = targetUserId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public Integer getMessageId() {
        return messageId;
    }

    public void setMessageId(Integer messageId) {
        this.messageId = messageId;
    }

    public Integer getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(Integer currentUserId) {
        this.currentUserId = currentUserId;
    }

    public Integer getCurrentEventId() {
        return currentEventId;
    }

    public void setCurrentEventId(Integer currentEventId) {
        this.currentEventId = currentEventId;
    }
}
