/*
 * Parses a server JSON reply into an untyped BaseResult and stamps it with the event id taken from
 * the request input. Each outcome is then posted to EventBus as an HttpResponseEvent carrying the
 * construction code. A success posts status 200 with its data. Network and business failures both
 * post their error code and message the same way.
 */
package com.elrilio.lequ2.s2c.handler.event;

import com.elrilio.lequ2.s2c.bean.input.event.UnGoodEventInput;
import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.handler.BaseHandler;
import com.elrilio.library.mechanic.manager.HttpResponseEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class UnGoodEventHandler extends BaseHandler {

	/**
	 * Held so that parsing can read the current event id, so it must not be null when a reply
	 * arrives.
	 */
	private UnGoodEventInput input;
	private int handlerCode;

	public UnGoodEventHandler(int handlerCode, UnGoodEventInput input) {
		this.handlerCode = handlerCode;
		this.input = input;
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
		BaseResult result = gson.fromJson(response.toString(), BaseResult.class);
		// The id is taken from the request input rather than the JSON body, so subscribers can
		// update the matching event.
		result.setId(input.getCurrentEventId());
		return result;
	}

}
