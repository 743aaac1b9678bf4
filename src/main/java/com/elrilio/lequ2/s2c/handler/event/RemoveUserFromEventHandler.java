/*
 * Parses a response into an untyped BaseResult and reports the request's outcome on the default
 * EventBus as an HttpResponseEvent carrying handlerCode. Success is posted with status 200 and the
 * data, while network and business failures post the error code and message in the same form.
 */
package com.elrilio.lequ2.s2c.handler.event;

import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.handler.BaseHandler;
import com.elrilio.library.mechanic.manager.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class RemoveUserFromEventHandler extends BaseHandler {
    private int handlerCode;

    public RemoveUserFromEventHandler(int handlerCode) {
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
        // Identical to the network-failure post, so only the error code lets a subscriber tell the
        // two cases apart.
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
