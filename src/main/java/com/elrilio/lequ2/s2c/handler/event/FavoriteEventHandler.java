/*
 * Parses a response into a raw BaseResult, stamps it with the event id held by the request input,
 * and relays every outcome through the default EventBus tagged with handlerCode. The stored input
 * is read only during parsing, where it ties the reply back to the event the request was about.
 */
package com.elrilio.lequ2.s2c.handler.event;

import com.elrilio.lequ2.s2c.bean.input.event.FavoriteEventInput;
import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.handler.BaseHandler;
import com.elrilio.library.mechanic.manager.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class FavoriteEventHandler extends BaseHandler {
    private int handlerCode;
    /**
     * Kept from construction so that parseBusinessData can read the current event id from it.
     */
    private FavoriteEventInput input;

    public FavoriteEventHandler(int handlerCode, FavoriteEventInput input) {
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
        // The id is taken from the request input rather than the response body, so input must be
        // non-null when this runs.
        result.setId(input.getCurrentEventId());
        return result;
    }


}
