/*
 * Parses a JSON response as a raw BaseResult with Gson and relays success and failure callbacks as
 * HttpResponseEvents on the default EventBus, each tagged with handlerCode.
 */
package com.elrilio.lequ2.s2c.handler.message;

import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.handler.BaseHandler;
import com.elrilio.library.mechanic.manager.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class ReadMessageHandler extends BaseHandler {
    private int handlerCode;

    public ReadMessageHandler(int handlerCode) {
        this.handlerCode = handlerCode;
    }

    @Override
    public void onNetSuccess(Object dataBean) {
        // Status 200 marks success, while failures reuse this event with errorCode in that slot.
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

        // Read against the raw class, so any generic payload field is filled with Gson's default
        // objects such as maps and lists rather than a typed bean.
        BaseResult result = gson.fromJson(response.toString(), BaseResult.class);
        return result;
    }
}
