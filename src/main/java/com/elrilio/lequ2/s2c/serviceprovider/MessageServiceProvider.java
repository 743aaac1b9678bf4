/*
 * Turns message-related request beans into HTTP entities and posts them through RestManager, with
 * one public method per request kind. Each method wraps its input in a fresh ReqEntity and asks it
 * for an HttpEntity. It then posts that entity to the caller-supplied reqAction, together with a
 * handler built from requestCode. The only shared state is the Context given at construction,
 * which every post reuses. No call depends on another, so they may be made in any order.
 */
package com.elrilio.lequ2.s2c.serviceprovider;

import android.content.Context;

import com.elrilio.lequ2.s2c.bean.base.ReqEntity;
import com.elrilio.lequ2.s2c.bean.input.event.ShowJoinUserListInput;
import com.elrilio.lequ2.s2c.bean.input.message.CommentMessageInput;
import com.elrilio.lequ2.s2c.bean.input.message.EvaluateMessageInput;
import com.elrilio.lequ2.s2c.bean.input.message.FollowMessageInput;
import com.elrilio.lequ2.s2c.bean.input.message.GoodMessageInput;
import com.elrilio.lequ2.s2c.bean.input.message.LoadNewMessageCountInput;
import com.elrilio.lequ2.s2c.bean.input.message.ReadMessageInput;
import com.elrilio.lequ2.s2c.bean.input.message.SystemMessageInput;
import com.elrilio.lequ2.s2c.handler.event.ShowJoinUserListHandler;
import com.elrilio.lequ2.s2c.handler.message.CommentMessageHandler;
import com.elrilio.lequ2.s2c.handler.message.EvaluateMessageHandler;
import com.elrilio.lequ2.s2c.handler.message.FollowMessageHandler;
import com.elrilio.lequ2.s2c.handler.message.GoodMessageHandler;
import com.elrilio.lequ2.s2c.handler.message.LoadNewMessageCountHandler;
import com.elrilio.lequ2.s2c.handler.message.ReadMessageHandler;
import com.elrilio.lequ2.s2c.handler.message.SystemMessageHandler;
import com.elrilio.library.mechanic.manager.RestManager;

import org.apache.http.HttpEntity;

public class MessageServiceProvider {
    /**
     * Held from construction and passed unchanged to every RestManager.post call; the constructor
     * does not check it for null.
     */
    private Context context;

    public MessageServiceProvider(Context context) {
        this.context = context;
    }

    /**
     * Returns nothing itself. requestCode is read here only to build the SystemMessageHandler, so
     * its meaning depends entirely on how that handler uses it.
     */
    public void systemMessage(SystemMessageInput systemMessageInput, String reqAction, int requestCode) {
        // A new ReqEntity is made on each call, so two requests never share an entity object.
        ReqEntity<SystemMessageInput> reqEntity = new ReqEntity<>();
        HttpEntity httpEntity = reqEntity.getRequestEntity(systemMessageInput);
        RestManager.post(context, reqAction,
                httpEntity, new SystemMessageHandler(requestCode));
    }

    /**
     * Same steps as systemMessage; only the input type changes, along with GoodMessageHandler
     * being the handler passed to RestManager.post.
     */
    public void goodMessage(GoodMessageInput goodMessageInput, String reqAction, int requestCode) {
        ReqEntity<GoodMessageInput> reqEntity = new ReqEntity<>();
        HttpEntity httpEntity = reqEntity.getRequestEntity(goodMessageInput);
        RestManager.post(context, reqAction,
                httpEntity, new GoodMessageHandler(requestCode));
    }

    public void commentMessage(CommentMessageInput commentMessageInput, String reqAction, int requestCode) {
        ReqEntity<CommentMessageInput> reqEntity = new ReqEntity<>();
        HttpEntity httpEntity = reqEntity.getRequestEntity(commentMessageInput);
        RestManager.post(context, reqAction,
                httpEntity, new CommentMessageHandler(requestCode));
    }

    public void followMessage(FollowMessageInput followMessageInput, String reqAction, int requestCode) {
        ReqEntity<FollowMessageInput> reqEntity = new ReqEntity<>();
        HttpEntity httpEntity = reqEntity.getRequestEntity(followMessageInput);
        RestManager.post(context, reqAction,
                httpEntity, new FollowMessageHandler(requestCode));
    }

    public void evaluateMessage(EvaluateMessageInput evaluateMessageInput, String reqAction, int requestCode) {
        ReqEntity<EvaluateMessageInput> reqEntity = new ReqEntity<>();
        HttpEntity httpEntity = reqEntity.getRequestEntity(evaluateMessageInput);
        RestManager.post(context, reqAction,
                httpEntity, new EvaluateMessageHandler(requestCode));
    }

    public void readMessage(ReadMessageInput readMessageInput, String reqAction, int requestCode) {
        ReqEntity<ReadMessageInput> reqEntity = new ReqEntity<>();
        HttpEntity httpEntity = reqEntity.getRequestEntity(readMessageInput);
        RestManager.post(context, reqAction,
                httpEntity, new ReadMessageHandler(requestCode));
    }

    /**
     * Follows the same pattern; the count request carries no special handling here beyond its own
     * input and handler types.
     */
    public void loadNewMessageCount(LoadNewMessageCountInput loadNewMessageCountInput, String reqAction, int requestCode) {
        ReqEntity<LoadNewMessageCountInput> reqEntity = new ReqEntity<>();
        HttpEntity httpEntity = reqEntity.getRequestEntity(loadNewMessageCountInput);
        RestManager.post(context, reqAction,
                httpEntity, new LoadNewMessageCountHandler(requestCode));
    }

    /**
     * Takes its input and handler from the event packages rather than the message ones, yet
     * follows the same post path through this provider's Context.
     */
    public void showJoinUserList(ShowJoinUserListInput showJoinUserListInput, String reqAction, int requestCode) {
        ReqEntity<ShowJoinUserListInput> reqEntity = new ReqEntity<>();
        HttpEntity httpEntity = reqEntity.getRequestEntity(showJoinUserListInput);
        RestManager.post(context, reqAction,
                httpEntity, new ShowJoinUserListHandler(requestCode));
    }

}
