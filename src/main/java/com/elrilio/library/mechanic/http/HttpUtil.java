package com.elrilio.library.mechanic.http;

import android.content.Context;

import com.elrilio.library.mechanic.handler.ResultHandler;
import com.loopj.android.http.AsyncHttpClient;

import org.apache.http.HttpEntity;

/**
 * 全局共用一个 AsyncHttpClient
 */
public class HttpUtil {
    private static HttpUtil instance;
    private AsyncHttpClient client = new AsyncHttpClient();

    private HttpUtil() {
    }

    public static synchronized HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    public void post(Context context, String url, HttpEntity entity, String contentType, ResultHandler handler) {
        client.post(context, url, entity, contentType, handler);
    }
}
