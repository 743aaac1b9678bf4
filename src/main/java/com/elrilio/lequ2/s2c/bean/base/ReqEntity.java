/*
 * Serializes a request object to JSON with Gson, logs that JSON, and returns its UTF-8 bytes
 * wrapped as an HTTP byte-array entity.
 */
package com.elrilio.lequ2.s2c.bean.base;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;

public class ReqEntity<T> {
    public HttpEntity getRequestEntity(T input) {
        HttpEntity entity = null;

        Gson gson = new Gson();
        byte[] bytes = null;
        try {
            Logger.e("ReqEntity", "Request parameter:" + gson.toJson(input));
            // Every Java platform must support UTF-8, so this catch branch is not expected to run.
            bytes = gson.toJson(input).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        entity = new ByteArrayEntity(bytes);

        return entity;
    }
}
