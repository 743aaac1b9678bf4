/*
 * Reads a response as a BaseResult holding a page of HotEvent and posts every request outcome on
 * the default EventBus as an HttpResponseEvent tagged with handlerCode. On success the event has
 * status 200 and the data given to the callback; on network or business failure it has the error
 * code and message.
 */
package com.elrilio.lequ2.s2c.handler.event;

import com.elrilio.lequ2.s2c.bean.output.BasePageResult;
import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.event.HotEvent;
import com.elrilio.lequ2.s2c.handler.BaseHandler;
import com.elrilio.library.mechanic.manager.HttpResponseEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class HotEventsHandler extends BaseHandler {
    private int handlerCode;

    public HotEventsHandler(int handlerCode) {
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
        // Because of erasure, a class literal can't express BasePageResult<HotEvent>, so the
        // anonymous TypeToken captures the full nested type for Gson.
        BaseResult<BasePageResult<HotEvent>> result = gson.fromJson(response.toString(), new TypeToken<BaseResult<BasePageResult<HotEvent>>>() {
        }.getType());
        return result;
    }
}
