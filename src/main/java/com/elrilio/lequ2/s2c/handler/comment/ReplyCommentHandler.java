/*
 * Receives the outcome of a comment-reply request. It parses the JSON into a BaseResult wrapping
 * ReplyComment and stamps that result with the comment id given at construction. Every outcome is
 * posted on the default EventBus as an HttpResponseEvent carrying handlerCode. Success posts
 * status 200, while failures post their own error code and message.
 */
package com.elrilio.lequ2.s2c.handler.comment;

import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.comment.ReplyComment;
import com.elrilio.lequ2.s2c.handler.BaseHandler;
import com.elrilio.library.mechanic.manager.HttpResponseEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class ReplyCommentHandler extends BaseHandler {
    private int handlerCode;
    /**
     * Copied into each result built by parseBusinessData.
     */
    private int commentID;

    public ReplyCommentHandler(int handlerCode, int commentID) {
        this.handlerCode = handlerCode;
        this.commentID = commentID;
    }

    @Override
    public void onNetSuccess(Object dataBean) {
        // Status 200 is hard-coded. Both failure callbacks put their error code in that same slot
        // instead.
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
    public Object parseBusinessData(JSONObject jsonObject) {
        Gson gson =new Gson();
        BaseResult<ReplyComment> result = gson.fromJson(jsonObject.toString(),
                new TypeToken<BaseResult<ReplyComment>>() {
                }.getType());
        // Replaces any id that Gson read from the JSON with commentID.
        result.setId(commentID);
        return result;
    }
}
