/*
 * Sends JSON POST bodies through the shared HttpUtil instance and passes the caller's
 * ResultHandler on for the response.
 */
package com.elrilio.library.mechanic.manager;

import android.content.Context;

import com.elrilio.library.mechanic.handler.ResultHandler;
import com.elrilio.library.mechanic.http.HttpUtil;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;

public class RestManager {

    /**
     * Rest Post请求
     */
    public static void post(Context ctx, String url, HttpEntity entity, ResultHandler handler) {
        ((ByteArrayEntity) entity).setContentType(new BasicHeader("Content-Type", "application/json"));
        // The entity must already be a ByteArrayEntity, because the cast above throws
        // ClassCastException otherwise and nothing is sent.
        HttpUtil.getInstance().post(ctx, url, entity, "application/json", handler);
    }
}
