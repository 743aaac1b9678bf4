/*
 * Pairs a message id with an evaluate result; both are boxed with no default, so each reads null
 * until set.
 */
package com.elrilio.lequ2.s2c.bean.input.message;

import java.io.Serializable;

public class ReadMessageInput implements Serializable{
    private Integer evaluateResult;
    private Integer messageId;

    public Integer getEvaluateResult() {
        return evaluateResult;
    }

    public void setEvaluateResult(Integer evaluateResult) {
        this.evaluateResult = evaluateResult;
    }

    public Integer getMessageId() {
        return messageId;
    }
    public void setMessageId(Integer messageId) {
        this.messageId = messageId;
    }
}
