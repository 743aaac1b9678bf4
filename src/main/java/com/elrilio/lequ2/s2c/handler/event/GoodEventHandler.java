/*
 * Binds a response to a raw BaseResult, copies the current event id from the request input onto
 * it, and reports the request's outcome through the default EventBus keyed by handlerCode. Success
 * posts status 200 with the given data, and network and business failures post the error code and
 * message in the same shape.
 */
package com.elrilio.lequ2.s2c.handler.event;

import com.elrilio.lequ2.s2c.bean.input.event.GoodEventInput;
import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.handler.BaseHandler;
import com.elrilio.library.mechanic.manager.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class GoodEventHandler extends BaseHandler {
    private int handlerCode;
    /**
     * Kept from construction only so that parsing can read its current event id.
     */
    private GoodEventInput input;

    public GoodEventHandler(int handlerCode, GoodEventInput input) {
        this.handlerCode = handlerCode;
        this.input = input;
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
        BaseResult result = gson.fromJson(response.toString(), BaseResult.class);
        // Sets the id from the request input, not from the response body; input must be non-null
        // at this point.
        result.setId(input.getCurrentEventId());

        return result;
    }
}
