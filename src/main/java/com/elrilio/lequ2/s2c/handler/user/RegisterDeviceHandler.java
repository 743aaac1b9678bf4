/*
 * Parses a response into a raw BaseResult and relays it on the default EventBus as an
 * HttpResponseEvent with status 200. When the network or business step fails, the event carries
 * the error code and message instead, and the handler code labels each event.
 */
package com.elrilio.lequ2.s2c.handler.user;

import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.handler.BaseHandler;
import com.elrilio.library.mechanic.manager.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class RegisterDeviceHandler extends BaseHandler {
    private int handlerCode;

    public RegisterDeviceHandler(int handlerCode) {
        this.handlerCode = handlerCode;
    }

    @Override
    public void onNetSuccess(Object dataBean) {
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
    public Object parseBusinessData(JSONObject response) {
        Gson gson = new Gson();
        // Without a type argument Gson maps only the fixed envelope fields to their declared
        // types; any type-parameter field is filled with generic maps or lists.
        BaseResult  result = gson.fromJson(response.toString(), BaseResult.class);

        return result;
    }
}
