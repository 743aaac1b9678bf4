/*
 * Parses a server JSON reply into a BaseResult whose payload is an EventInfo, and posts each
 * outcome of the request to EventBus as an HttpResponseEvent. Every event carries the code given
 * at construction. A success posts status 200 with its data, while network and business failures
 * both post the incoming error code and message, which makes them indistinguishable except by
 * code.
 */
package com.elrilio.lequ2.s2c.handler.event;

import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.event.EventInfo;
import com.elrilio.lequ2.s2c.handler.BaseHandler;
import com.elrilio.library.mechanic.manager.HttpResponseEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class ShowEventHandler extends BaseHandler {

	private int handlerCode;

	public ShowEventHandler(int handlerCode) {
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

	@SuppressWarnings("rawtypes")
	@Override
	public Object parseBusinessData(JSONObject response) {
		Gson gson = new Gson();
		// The anonymous TypeToken subclass keeps the full generic type at runtime, so Gson builds
		// an EventInfo for the payload instead of a map.
		BaseResult<EventInfo> result = gson.fromJson(response.toString(), new TypeToken<BaseResult<EventInfo>>() {
		}.getType());
		return result;
	}

}
