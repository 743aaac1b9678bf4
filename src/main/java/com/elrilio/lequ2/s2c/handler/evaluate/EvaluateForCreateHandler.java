/*
 * Turns a JSON response into a raw BaseResult and relays each outcome of a request onto the
 * default EventBus as an HttpResponseEvent carrying this handler's code. Success is posted with
 * status 200 and the given data, while network and business failures both post the error code and
 * message.
 */
package com.elrilio.lequ2.s2c.handler.evaluate;

import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.handler.BaseHandler;
import com.elrilio.library.mechanic.manager.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class EvaluateForCreateHandler extends BaseHandler {
    /**
     * Tag copied into every event this handler posts, so subscribers can compare it to tell this
     * request's replies from others.
     */
    private int handlerCode;

    public EvaluateForCreateHandler(int handlerCode) {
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
