/*
 * Reads a response into BaseResult<SimpleUserInfo> and reports the outcome on the default EventBus
 * as an HttpResponseEvent tagged with the handler code. A success carries status 200 and the bean;
 * a failure carries its code and message.
 */
package com.elrilio.lequ2.s2c.handler.user;

import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.user.SimpleUserInfo;
import com.elrilio.lequ2.s2c.handler.BaseHandler;
import com.elrilio.library.mechanic.manager.HttpResponseEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class ShowSimpleUserInfoHandler extends BaseHandler {
    private int handlerCode;

    public ShowSimpleUserInfoHandler(int handlerCode) {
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
        // The TypeToken subclass gives Gson SimpleUserInfo as the payload type at runtime; a body
        // that is not valid JSON makes Gson throw JsonSyntaxException.
        BaseResult<SimpleUserInfo>  result = gson.fromJson(response.toString(), new TypeToken< BaseResult<SimpleUserInfo>>() {
        }.getType());

        return result;
    }
}
