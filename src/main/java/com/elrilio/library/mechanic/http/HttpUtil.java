/*
 * Holds the one AsyncHttpClient the app posts through. getInstance lazily creates the singleton
 * under a lock, and post hands the request straight to the client with a ResultHandler, so results
 * arrive through its dispatch.
 */
package com.elrilio.library.mechanic.http;

import android.content.Context;

import com.elrilio.library.mechanic.handler.ResultHandler;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * 全局共用一个 AsyncHttpClient
 */
public class HttpUtil {
    private static HttpUtil instance;
    // 每个请求用自己的 HttpContext：共用的 context 会让并发请求读到别的请求的连接
    private AsyncHttpClient client = new AsyncHttpClient() {
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
                                                       String contentType, ResponseHandlerInterface responseHandler, Context context) {
            // A BasicHttpContext with a parent: reads fall back to the shared context, while
            // writes stay in this request's own context.
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
        }
    };

    private HttpUtil() {
    }

    public static synchronized HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    /**
     * The request starts asynchronously; this returns before any ResultHandler callback runs.
     */
    public void post(Context context, String url, HttpEntity entity, String contentType, ResultHandler handler) {
        client.post(context, url, entity, contentType, handler);
    }
}
