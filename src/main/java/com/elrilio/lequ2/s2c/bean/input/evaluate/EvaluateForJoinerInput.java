/*
 * Carries a batch evaluation: user and event ids, a message id, and a list of JoinerWhitResult
 * entries, each pairing a target user with a result.
 */
package com.elrilio.lequ2.s2c.bean.input.evaluate;

import java.io.Serializable;
import java.util.List;

public class EvaluateForJoinerInput implements Serializable {
    /**
     * Both ids default to -1; messageId has no default and starts as null.
     */
    private Integer currentUserId = -1;
    private Integer currentEventId = -1;
    /**
     * The setter keeps the given list itself and the getter returns it, so changes made through
     * either reference are shared; it is null until set.
     */
    private List<JoinerWhitResult> joinerWhitResults;
    private Integer messageId;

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

    public List<JoinerWhitResult> getJoinerWhitResults() {
        return joinerWhitResults;
    }

    public void setJoinerWhitResults(List<JoinerWhitResult> joinerWhitResults) {
        this.joinerWhitResults = joinerWhitResults;
    }

    public Integer getMessageId() {
        return messageId;
    }

    public void setMessageId(Integer messageId) {
        this.messageId = messageId;
    }
}
