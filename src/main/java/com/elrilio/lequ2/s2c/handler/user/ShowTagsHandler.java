/*
 * Parses a paged TagInfo result from a response, logging the raw body, and publishes success or
 * failure on the default EventBus as HttpResponseEvents carrying the handler code. A success
 * always reports status 200. Network and business failures both carry their own code, with the
 * message in the data slot.
 */
package com.elrilio.lequ2.s2c.handler.user;

import com.elrilio.lequ2.s2c.bean.output.BasePageResult;
import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.tag.TagInfo;
import com.elrilio.lequ2.s2c.handler.BaseHandler;
import com.elrilio.library.mechanic.manager.HttpResponseEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class ShowTagsHandler extends BaseHandler {
    private int handlerCode;

    public ShowTagsHandler(int handlerCode) {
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

        // Logs the full response body on every parse.
        Logger.i(response.toString());

        // The TypeToken keeps the nested generic type so Gson builds TagInfo beans inside the page
        // result. Parsing runs after the log call, so a body that fails to parse has already been
        // logged.
        BaseResult<BasePageResult<TagInfo>> result = gson.fromJson(response.toString(), new TypeToken<BaseResult<BasePageResult<TagInfo>>>() {
        }.getType());

        return result;
    }
}
