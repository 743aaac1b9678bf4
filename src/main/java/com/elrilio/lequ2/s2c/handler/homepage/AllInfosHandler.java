/*
 * Converts a JSON response into a BaseResult holding an AllInfoResult with Gson, and relays
 * success and failure callbacks as HttpResponseEvents on the default EventBus, each tagged with
 * handlerCode.
 */
package com.elrilio.lequ2.s2c.handler.homepage;

import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.homepage.AllInfoResult;
import com.elrilio.lequ2.s2c.handler.BaseHandler;
import com.elrilio.library.mechanic.manager.HttpResponseEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class AllInfosHandler extends BaseHandler {
    private int handlerCode;

    public AllInfosHandler(int handlerCode) {
        this.handlerCode = handlerCode;
    }

    @Override
    public void onNetSuccess(Object dataBean) {
        // Success always reports status 200, in the same event type the failure callbacks fill
        // with their own error code.
        EventBus.getDefault().post(new HttpResponseEvent(handlerCode, 200, dataBean));
    }

    @Override
    public void onNetFailure(int errorCode, String errorMsg) {
        EventBus.getDefault().post(new HttpResponseEvent(handlerCode, errorCode, errorMsg));
    }

    @Override
    public void onBusinessFailure(int errorCode, String errorMsg) {
        EventBus.getDefault().post(new HttpResponseEvent(handlerCode, errorCode, errorMsg));    }

    @Override
    public Object parseBusinessData(JSONObject response) {
        Gson gson = new Gson();

        // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson builds
        // an AllInfoResult rather than a plain map.
        BaseResult<AllInfoResult> result = gson.fromJson(response.toString(),
                new TypeToken<BaseResult<AllInfoResult>>() {
                }.getType());
        return result;
    }
}
