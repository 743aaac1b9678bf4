/*
 * Reads a JSON response into a BaseResult holding a LoadNewMessageCountResult with Gson, and turns
 * success and both failure callbacks into HttpResponseEvents on the default EventBus, each tagged
 * with handlerCode.
 */
package com.elrilio.lequ2.s2c.handler.message;

import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.message.LoadNewMessageCountResult;
import com.elrilio.lequ2.s2c.handler.BaseHandler;
import com.elrilio.library.mechanic.manager.HttpResponseEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class LoadNewMessageCountHandler extends BaseHandler {
    private int handlerCode;

    public LoadNewMessageCountHandler(int handlerCode) {
        this.handlerCode = handlerCode;
    }

    @Override
    public void onNetSuccess(Object dataBean) {
        // Posted with a fixed status of 200, the slot where the failure callbacks put errorCode.
        EventBus.getDefault().post(new HttpResponseEvent(handlerCode, 200, dataBean));
    }

    @Override
    public void onNetFailure(int errorCode, String errorMsg) {
        EventBus.getDefault().post(new HttpResponseEvent(handlerCode, errorCode, errorMsg));
    }

    @Override
    public void onBusinessFailure(int errorCode, String errorMsg) {
        // Business and network failures produce the same event, with errorMsg as the payload.
        EventBus.getDefault().post(new HttpResponseEvent(handlerCode, errorCode, errorMsg));    }

    @Override
    public Object parseBusinessData(JSONObject response) {
        Gson gson = new Gson();

        // A fresh Gson per call. The TypeToken keeps LoadNewMessageCountResult so the data part is
        // not left as a map.
        BaseResult<LoadNewMessageCountResult> result = gson.fromJson(response.toString(),
                new TypeToken<BaseResult<LoadNewMessageCountResult>>() {
                }.getType());
        return result;
    }
}
