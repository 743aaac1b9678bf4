/*
 * Parses a server JSON reply into an untyped BaseResult and posts each request outcome to EventBus
 * as an HttpResponseEvent tagged with the construction code. A success posts status 200 with its
 * data. Both failure paths post the incoming code and message, so subscribers can separate them
 * only by the code value.
 */
package com.elrilio.lequ2.s2c.handler.event;

import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.handler.BaseHandler;
import com.elrilio.library.mechanic.manager.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class UpdateEventHandler extends BaseHandler {

	/**
	 * The same code is put on every posted event so a subscriber can match it to its request.
	 */
	private int handlerCode;

	public UpdateEventHandler(int handlerCode) {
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
		// The raw class leaves any generic payload untyped, as maps.
		BaseResult result = gson.fromJson(response.toString(), BaseResult.class);
		return result;
	}

}
