/*
 * Parses a server JSON reply into a BaseResult that wraps one page of JoinUser entries, and posts
 * each outcome of the request to EventBus as an HttpResponseEvent. Every event carries the code
 * given at construction. A success posts status 200 with its data. Either kind of failure posts
 * the incoming error code and message in the same payload slot.
 */
package com.elrilio.lequ2.s2c.handler.event;

import com.elrilio.lequ2.s2c.bean.output.BasePageResult;
import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.event.JoinUser;
import com.elrilio.lequ2.s2c.handler.BaseHandler;
import com.elrilio.library.mechanic.manager.HttpResponseEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class ShowJoinUserListHandler extends BaseHandler {

	private int handlerCode;

	public ShowJoinUserListHandler(int handlerCode) {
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
		// The type token captures both nesting levels, so Gson creates JoinUser objects inside the
		// page rather than untyped maps.
		BaseResult<BasePageResult<JoinUser>> result = gson.fromJson(response.toString(), new TypeToken<BaseResult<BasePageResult<JoinUser>>>() {
		}.getType());
		return result;
	}

}
