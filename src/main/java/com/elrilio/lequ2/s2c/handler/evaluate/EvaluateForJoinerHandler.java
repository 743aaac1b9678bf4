/*
 * Relays a request's outcome as an HttpResponseEvent on the default EventBus, tagged with the code
 * given at construction. parseBusinessData rebuilds the JSON as text and binds it to BaseResult by
 * its raw class, so no typed payload is requested; failures of either kind post only the code and
 * message.
 */
package com.elrilio.lequ2.s2c.handler.evaluate;

import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.handler.BaseHandler;
import com.elrilio.library.mechanic.manager.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class EvaluateForJoinerHandler extends BaseHandler {
    private int handlerCode;

    public EvaluateForJoinerHandler(int handlerCode) {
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
        // Posts the same event shape as onNetFailure, so a subscriber can separate the two cases
        // only by the error code value.
        EventBus.getDefault().post(new HttpResponseEvent(handlerCode, errorCode,
                errorMsg));
    }

    @Override
    public Object parseBusinessData(JSONObject response) {
        Gson gson = new Gson();
        BaseResult result = gson.fromJson(response.toString(), BaseResult.class);
        return result;
    }
}
