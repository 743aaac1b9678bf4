/*
 * Parses a server JSON reply into a BaseResult holding one page of FansInfo from the fans output
 * package, and posts each outcome of the request to EventBus as an HttpResponseEvent. Every event
 * carries the construction code. A success posts status 200 with its data. A network or business
 * failure posts its error code and message in the payload slot.
 */
package com.elrilio.lequ2.s2c.handler.fans;

import com.elrilio.lequ2.s2c.bean.output.BasePageResult;
import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.fans.FansInfo;
import com.elrilio.lequ2.s2c.handler.BaseHandler;
import com.elrilio.library.mechanic.manager.HttpResponseEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class ShowFansHandler extends BaseHandler {

	private int handlerCode;

	public ShowFansHandler(int handlerCode) {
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
		// The anonymous TypeToken keeps the nested generic type, so each page element becomes a
		// FansInfo rather than a map.
		BaseResult<BasePageResult<FansInfo>> result = gson.fromJson(response.toString(), new TypeToken<BaseResult<BasePageResult<FansInfo>>>() {
		}.getType());
		return result;
	}

}
