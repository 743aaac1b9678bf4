/*
 * Posts each request outcome to the default EventBus as an HttpResponseEvent carrying the
 * constructor's handlerCode. The JSON reply is parsed into a BaseResult, success is reported as
 * 200 with the data object, and failures are reported with their own code and message.
 */
package com.elrilio.lequ2.s2c.handler.user;

import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.handler.BaseHandler;
import com.elrilio.library.mechanic.manager.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class UpdateNiceNameHandler extends BaseHandler {

    private int handlerCode;

    public UpdateNiceNameHandler(int handlerCode){ this.handlerCode = handlerCode; }

    @Override
    public void onNetSuccess(Object dataBean) { EventBus.getDefault().post(new HttpResponseEvent(handlerCode, 200, dataBean)); }

    @Override
    public void onNetFailure(int retCode, String retMsg) { EventBus.getDefault().post(new HttpResponseEvent(handlerCode, retCode, retMsg)); }

    /**
     * Network and business failures post events of identical shape, so a subscriber can only tell
     * them apart by retCode.
     */
    @Override
    public void onBusinessFailure(int retCode, String retMsg) { EventBus.getDefault().post(new HttpResponseEvent(handlerCode, retCode, retMsg)); }

    @Override
    public Object parseBusinessData(JSONObject response) {
        Gson gson = new Gson();
        BaseResult output = gson.fromJson(response.toString(), BaseResult.class);
        return output;
    }
}
