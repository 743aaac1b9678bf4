/*
 * Relays request outcomes as HttpResponseEvents on the default EventBus, each stamped with the
 * handlerCode given at construction. Success uses a fixed 200 status with the data object;
 * failures pass on the given code and message.
 */
package com.elrilio.lequ2.s2c.handler.user;

import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.handler.BaseHandler;
import com.elrilio.library.mechanic.manager.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class UpdateNiceNameAndAvatarHandler extends BaseHandler {

    private int handlerCode;

    public UpdateNiceNameAndAvatarHandler(int handlerCode){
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
        // The JSONObject is printed back to text and re-read by Gson, so keys with no matching
        // BaseResult field are dropped; a null response throws NullPointerException at toString.
        BaseResult output = gson.fromJson(response.toString(), BaseResult.class);
        return output;
    }
}
