/*
 * Turns a JSON response into a paged result of SchoolInfo beans and reports every outcome on the
 * default EventBus as an HttpResponseEvent tagged with the handler code. A success is posted with
 * status 200 and the data bean. Both failure callbacks post the given error code with the message
 * in the data slot, so subscribers must tell outcomes apart by the code.
 */
package com.elrilio.lequ2.s2c.handler.school;

import com.elrilio.lequ2.s2c.bean.output.BasePageResult;
import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.school.SchoolInfo;
import com.elrilio.lequ2.s2c.handler.BaseHandler;
import com.elrilio.library.mechanic.manager.HttpResponseEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class SchoolListHandler extends BaseHandler {
    /**
     * Set once by the constructor and copied into every posted event, so subscribers on the shared
     * bus can match an event to its request.
     */
    private int handlerCode;

    public SchoolListHandler(int handlerCode) {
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
        BaseResult<BasePageResult<SchoolInfo>>  result = gson.fromJson(response.toString(), new TypeToken< BaseResult<BasePageResult<SchoolInfo>>>() {
        }.getType());

        return result;
    }
}
