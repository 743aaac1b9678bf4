/*
 * Binds a response to BaseResult<RecommendUsers> and forwards the outcome of each request to the
 * default EventBus as an HttpResponseEvent keyed by handlerCode. Success gives status 200 and the
 * data passed in; either failure gives its error code and message.
 */
package com.elrilio.lequ2.s2c.handler.event;

import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.event.RecommendUsers;
import com.elrilio.lequ2.s2c.handler.BaseHandler;
import com.elrilio.library.mechanic.manager.HttpResponseEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class RecommendUsersHandler extends BaseHandler {
    /**
     * Tag carried by every posted event, so subscribers can match replies to this request.
     */
    private int handlerCode;

    public RecommendUsersHandler(int handlerCode) {
        this.handlerCode = handlerCode;
    }

    @Override
    public void onNetSuccess(Object dataBean) {
        EventBus.getDefault().post(new HttpResponseEvent(handlerCode, 200,
                dataBean));
    }

    @Override
    public void onNetFailure(int errorCode, String errorMsg) {
        EventBus.getDefault().post(new HttpResponseEvent(handlerCode, errorCode,
                errorMsg));
    }

    @Override
    public void onBusinessFailure(int errorCode, String errorMsg) {
        EventBus.getDefault().post(new HttpResponseEvent(handlerCode, errorCode,
                errorMsg));
    }

    @Override
    public Object parseBusinessData(JSONObject response) {
        Gson gson = new Gson();
        // The anonymous TypeToken captures the RecommendUsers type argument that erasure would
        // drop, so Gson builds a RecommendUsers payload.
        BaseResult<RecommendUsers> result = gson.fromJson(response.toString(), new TypeToken<BaseResult<RecommendUsers>>() {
        }.getType());
        return result;
    }
}
