/*
 * Receives the outcome of a paged comment-list request. It parses the JSON into a BaseResult
 * holding a BasePageResult of ShowCommentsResult items. Each outcome is relayed on the default
 * EventBus as an HttpResponseEvent tagged with handlerCode. Success uses status 200, while network
 * and business failures both pass their error code and message through unchanged.
 */
package com.elrilio.lequ2.s2c.handler.comment;

import com.elrilio.lequ2.s2c.bean.output.BasePageResult;
import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.comment.ShowCommentsResult;
import com.elrilio.lequ2.s2c.handler.BaseHandler;
import com.elrilio.library.mechanic.manager.HttpResponseEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class ShowCommentsHandler extends BaseHandler {
    private int handlerCode;

    public ShowCommentsHandler(int handlerCode) {
        this.handlerCode = handlerCode;
    }

    @Override
    public void onNetSuccess(Object dataBean) {
        // The success event always carries 200, whatever status the response had. Subscribers
        // therefore tell success from failure by the code in this slot.
        EventBus.getDefault().post(new HttpResponseEvent(handlerCode, 200, dataBean));
    }

    @Override
    public void onNetFailure(int errorCode, String errorMsg) {
        EventBus.getDefault().post(new HttpResponseEvent(handlerCode, errorCode, errorMsg));
    }

    @Override
    public void onBusinessFailure(int errorCode, String errorMsg) {
        EventBus.getDefault().post(new HttpResponseEvent(handlerCode, errorCode, errorMsg));
    }

    @Override
    public Object parseBusinessData(JSONObject jsonObject) {
        Gson gson =new Gson();
        // The anonymous TypeToken subclass keeps the full nested generic type at runtime, which
        // erasure would otherwise lose. This lets Gson build the page wrapper and each
        // ShowCommentsResult item instead of generic maps.
        BaseResult<BasePageResult<ShowCommentsResult>> basePageResult = gson.fromJson(jsonObject.toString(),
                new TypeToken<BaseResult<BasePageResult<ShowCommentsResult>>>() {
                }.getType());
        return basePageResult;
    }
}
