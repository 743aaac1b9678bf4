/*
 * Reports request results as HttpResponseEvents on the default EventBus, tagged with the
 * handlerCode passed to the constructor. It maps reply JSON to BaseResult, sends 200 with the data
 * on success, and sends the given code and message on either failure.
 */
package com.elrilio.lequ2.s2c.handler.user;

import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.handler.BaseHandler;
import com.elrilio.library.mechanic.manager.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class UpdateTagsHandler extends BaseHandler {

    /**
     * Set once in the constructor and never changed.
     */
    private int handlerCode;

    public UpdateTagsHandler(int handlerCode) {
        this.handlerCode = handlerCode;
    }

    @Override
    public void onNetSuccess(Object dataBean) {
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
        // A fresh Gson instance is created on every call, and nothing is cached between responses.
        Gson gson = new Gson();
        BaseResult output = gson.fromJson(response.toString(), BaseResult.class);
        return output;
    }
}
