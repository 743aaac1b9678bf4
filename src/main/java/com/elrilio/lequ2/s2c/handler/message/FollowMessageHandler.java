/*
 * Maps a JSON response to a BaseResult of a BasePageResult of FollowMessage through Gson, and
 * publishes success, network failure and business failure on the default EventBus as
 * HttpResponseEvents keyed by handlerCode.
 */
package com.elrilio.lequ2.s2c.handler.message;

import com.elrilio.lequ2.s2c.bean.output.BasePageResult;
import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.message.FollowMessage;
import com.elrilio.lequ2.s2c.handler.BaseHandler;
import com.elrilio.library.mechanic.manager.HttpResponseEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class FollowMessageHandler extends BaseHandler {
    private int handlerCode;

    public FollowMessageHandler(int handlerCode) {
        this.handlerCode = handlerCode;
    }

    @Override
    public void onNetSuccess(Object dataBean) {
        // The status slot is fixed at 200 here, and failures put their errorCode there instead.
        EventBus.getDefault().post(new HttpResponseEvent(handlerCode, 200, dataBean));
    }

    @Override
    public void onNetFailure(int errorCode, String errorMsg) {
        EventBus.getDefault().post(new HttpResponseEvent(handlerCode, errorCode, errorMsg));
    }

    @Override
    public void onBusinessFailure(int errorCode, String errorMsg) {
        // Same event as a network failure, with errorMsg as the payload.
        EventBus.getDefault().post(new HttpResponseEvent(handlerCode, errorCode, errorMsg));    }

    @Override
    public Object parseBusinessData(JSONObject response) {
        Gson gson = new Gson();

        // Without the TypeToken, Gson would see only the raw BaseResult and could not build typed
        // FollowMessage items.
        BaseResult<BasePageResult<FollowMessage>> result = gson.fromJson(response.toString(),
                new TypeToken<BaseResult<BasePageResult<FollowMessage>>>() {
                }.getType());
        return result;
    }
}
