/*
 * All three onSuccess and all three onFailure overloads of JsonHttpResponseHandler funnel into the
 * subclass's four hooks, so a subclass only writes parsing and result handling. Parse and format
 * problems share the code PARSE_ERROR, which cannot clash with an HTTP status.
 */
package com.elrilio.library.mechanic.handler;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.orhanobut.logger.Logger;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 请求结果分发：2xx 且为 JSON 对象 → parseBusinessData → onNetSuccess（不看 type）；
 * 2xx 但无法解析 → onBusinessFailure；网络错误或非 2xx → onNetFailure
 */
public abstract class ResultHandler extends JsonHttpResponseHandler {
    private static final int PARSE_ERROR = -1;

    public abstract void onNetSuccess(Object dataBean);

    public abstract void onNetFailure(int errorCode, String errorMsg);

    public abstract void onBusinessFailure(int errorCode, String errorMsg);

    public abstract Object parseBusinessData(JSONObject response);

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Object result;
        try {
            result = parseBusinessData(response);
        } catch (Exception e) {
            Logger.e(e, "返回数据解析失败");
            onBusinessFailure(PARSE_ERROR, "返回数据解析失败");
            return;
        }
        // Called outside the try, so an exception thrown by onNetSuccess is not reported as a
        // parse failure.
        onNetSuccess(result);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        onBusinessFailure(PARSE_ERROR, "返回数据格式错误");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        onBusinessFailure(PARSE_ERROR, "返回数据格式错误");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        failure(statusCode, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        failure(statusCode, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        failure(statusCode, throwable);
    }

    // 2xx 进到失败回调说明返回的不是 JSON 对象
    private void failure(int statusCode, Throwable throwable) {
        // A 2xx here means the body was not a JSON object, e.g. status 200 with a malformed body;
        // a 404 goes to onNetFailure with 404.
        if (statusCode >= 200 && statusCode < 300) {
            onBusinessFailure(PARSE_ERROR, "返回数据格式错误");
        } else {
            // The throwable is appended through its toString(); a null throwable shows as "null".
            onNetFailure(statusCode, "网络请求失败：" + throwable);
        }
    }
}
