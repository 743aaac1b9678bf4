/*
 * Wraps request callbacks into HttpResponseEvents on the default EventBus, tagged with the
 * handlerCode fixed at construction. The reply JSON is read into a BaseResult; success events
 * carry 200 and the data object, failure events carry the given code and message.
 */
package com.elrilio.lequ2.s2c.handler.user;

import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.handler.BaseHandler;
import com.elrilio.library.mechanic.manager.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class UpdatePasswordByUserIdHandler extends BaseHandler {

    private int handlerCode;

    public UpdatePasswordByUserIdHandler(int handlerCode) {
        this.handlerCode = handlerCode;
    }

    @Override
    public void onNetSuccess(Object dataBean) {
        // 200 is written as a literal, so every success event carries that status regardless of
        // what dataBean contains.
        EventBus.getDefault().post(new HttpResponseEvent(handlerCode, 200, dataBean));
    }

    @Override
    public void onNetFailure(int retCode, String retMsg) {
        EventBus.getDefault().post(new HttpResponseEvent(handlerCode, retCode, retMsg));
    }

    @Override
    public void onBusinessFailure(int retCode, String retMsg) {
        EventBus.getDefault().post(new HttpResponseEvent(handlerCode, retCode, retMsg));
    }

    @Override
    public Object parseBusinessData(JSONObject response) {
        Gson gson = new Gson();
        BaseResult output = gson.fromJson(response.toString(), BaseResult.class);
        return output;
    }
}
