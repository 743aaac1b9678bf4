/*
 * Pairs a target user id with an int result, one entry of the list held by EvaluateForJoinerInput.
 */
package com.elrilio.lequ2.s2c.bean.input.evaluate;

import java.io.Serializable;

public class JoinerWhitResult implements Serializable {
    /**
     * targetUserId starts as null, and result, being a primitive, starts at 0.
     */
    private Integer targetUserId;
    private int result;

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
}
