/*
 * Generic, serializable reply envelope holding a status code in type, an error text, a payload of
 * any type T, and an id field.
 */
package com.elrilio.lequ2.s2c.bean.output;

import java.io.Serializable;

/**
 * 接口返回结果：type 为 0 表示成功
 */
public class BaseResult<T> implements Serializable {
    // 0：成功，其他：失败
    private int type;
    /**
     * No code here ties this to type. It is null until set, even when type is non-zero.
     */
    private String errorMessage;
    /**
     * Null until setResultObject is called. T is chosen by each declaration that uses the
     * envelope.
     */
    private T resultObject;
    // 客户端记录的请求对象 ID（活动或评论），服务端不返回
    private int id;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public T getResultObject() {
        return resultObject;
    }

    public void setResultObject(T resultObject) {
        this.resultObject = resultObject;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
