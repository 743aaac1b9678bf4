/*
 * Event object carrying a request type, a status code, and either data or a message.
 */
package com.elrilio.library.mechanic.manager;

/**
 * 网络请求结果事件：statusCode 为 200 时 object 携带数据，否则 message 携带错误信息
 */
public class HttpResponseEvent {
    public int requestType;
    public int statusCode;
    public String message;
    public Object[] object;

    /**
     * A call with exactly one String extra, such as (1, 500, "timeout"), picks the String
     * constructor instead, because non-varargs overloads win.
     */
    public HttpResponseEvent(int requestType, int statusCode, Object... object) {
        this.requestType = requestType;
        this.statusCode = statusCode;
        this.object = object;
    }

    public HttpResponseEvent(int requestType, int statusCode, String message) {
        this.requestType = requestType;
        this.statusCode = statusCode;
        this.message = message;
    }
}
