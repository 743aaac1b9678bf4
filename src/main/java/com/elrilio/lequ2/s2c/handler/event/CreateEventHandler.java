/*
 * Parses a response into BaseResult<EventInfo> and posts the outcome of the request to the default
 * EventBus as an HttpResponseEvent keyed by handlerCode. Success is reported with a fixed 200
 * status and the data passed in, and both failure callbacks forward their code and message
 * unchanged.
 */
package com.elrilio.lequ2.s2c.handler.event;

import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.event.EventInfo;
import com.elrilio.lequ2.s2c.handler.BaseHandler;
import com.elrilio.library.mechanic.manager.HttpResponseEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class CreateEventHandler extends BaseHandler {
    private int handlerCode;

    public CreateEventHandler(int handlerCode) {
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
        // The empty anonymous TypeToken subclass records BaseResult<EventInfo> as a full generic
        // type at runtime, which erasure drops from a plain class literal, so Gson can build the
        // EventInfo payload.
        BaseResult<EventInfo> result = gson.fromJson(response.toString(), new TypeToken<BaseResult<EventInfo>>() {
        }.getType());
        return result;
    }
}
