/*
 * Turns the outcome of one HTTP request into an HttpResponseEvent on the default EventBus. Success
 * posts a fixed 200 status with the data object, and both failure callbacks post the given code
 * and message. parseBusinessData maps the response JSON onto a BaseResult.
 */
package com.elrilio.lequ2.s2c.handler.user;

import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.handler.BaseHandler;
import com.elrilio.library.mechanic.manager.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class UpdateImagesHandler extends BaseHandler {
    /**
     * Tag copied into every event this handler posts, so subscribers can tell which request an
     * event answers.
     */
    private int handlerCode;

    public UpdateImagesHandler(int handlerCode){
        this.handlerCode = handlerCode;
    }

    @Override
    public void onNetSuccess(Object dataBean) {
        EventBus.getDefault().post(new HttpResponseEvent(handlerCode,200,dataBean));
    }

    @Override
    public void onNetFailure(int retCode, String retMsg) {
        EventBus.getDefault().post(new HttpResponseEvent(handlerCode,retCode,retMsg));
    }

    @Override
    public void onBusinessFailure(int retCode, String retMsg) {
        EventBus.getDefault().post(new HttpResponseEvent(handlerCode,retCode,retMsg));
    }

    @Override
    public Object parseBusinessData(JSONObject response) {
        Gson gson = new Gson();
        BaseResult output = gson.fromJson(response.toString(), BaseResult.class);
        return output;
    }
}
