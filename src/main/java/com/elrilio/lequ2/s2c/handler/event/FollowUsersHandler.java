/*
 * Parses a response as a paged list of FollowUser wrapped in BaseResult and posts each request
 * outcome on the default EventBus as an HttpResponseEvent tagged with handlerCode. Success carries
 * status 200 and the supplied data; either kind of failure carries its error code and message.
 */
package com.elrilio.lequ2.s2c.handler.event;

import com.elrilio.lequ2.s2c.bean.output.BasePageResult;
import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.user.FollowUser;
import com.elrilio.lequ2.s2c.handler.BaseHandler;
import com.elrilio.library.mechanic.manager.HttpResponseEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class FollowUsersHandler extends BaseHandler {
    private int handlerCode;

    public FollowUsersHandler(int handlerCode) {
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
        // The TypeToken keeps both nested type arguments, BasePageResult and FollowUser, at
        // runtime so that Gson knows the element type of the page.
        BaseResult<BasePageResult<FollowUser>> result = gson.fromJson(response.toString(), new TypeToken<BaseResult<BasePageResult<FollowUser>>>() {
        }.getType());
        return result;
    }
}
