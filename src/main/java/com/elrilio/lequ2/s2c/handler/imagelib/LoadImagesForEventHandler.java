/*
 * Deserializes a JSON response into a BaseResult carrying a list of ImageClassifyResult, and turns
 * network and business callbacks into HttpResponseEvents posted on the default EventBus.
 */
package com.elrilio.lequ2.s2c.handler.imagelib;

import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.imagelib.ImageClassifyResult;
import com.elrilio.lequ2.s2c.handler.BaseHandler;
import com.elrilio.library.mechanic.manager.HttpResponseEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

public class LoadImagesForEventHandler extends BaseHandler {
    /**
     * Caller-chosen tag copied into every posted event so subscribers can match the event to this
     * handler.
     */
    private int handlerCode;

    public LoadImagesForEventHandler(int handlerCode) {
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
        // Posts exactly what a network failure posts, with errorMsg as the payload, so nothing
        // marks which kind of failure occurred.
        EventBus.getDefault().post(new HttpResponseEvent(handlerCode, errorCode, errorMsg));    }

    @Override
    public Object parseBusinessData(JSONObject response) {
        Gson gson = new Gson();

        // The TypeToken keeps List<ImageClassifyResult> at runtime so list elements come back
        // typed instead of as maps.
        BaseResult<List<ImageClassifyResult>> result = gson.fromJson(response.toString(),
                new TypeToken<BaseResult<List<ImageClassifyResult>>>() {
                }.getType());
        return result;
    }
}
