/*
 * Turns a server JSON reply into an untyped BaseResult and posts each outcome of the request to
 * EventBus as an HttpResponseEvent carrying the code given at construction. A success posts status
 * 200 with the data it receives. Both kinds of failure post the incoming error code and message in
 * the same payload slot, so subscribers tell outcomes apart only by the status value.
 */
package com.elrilio.lequ2.s2c.handler.event;

import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.handler.BaseHandler;
import com.elrilio.library.mechanic.manager.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class SelectTagHandler extends BaseHandler {

	/**
	 * Copied into every posted event so a subscriber can match the reply to its request.
	 */
	private int handlerCode;

	public SelectTagHandler(int handlerCode) {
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
		// The raw class gives Gson no type argument, so any generic payload field comes back as
		// plain maps and lists.
		BaseResult result = gson.fromJson(response.toString(), BaseResult.class);
		return result;
	}

}
