/*
 * Sends message-center requests through one MessageServiceProvider created in the constructor.
 * Each method fills a fresh input bean, gets the endpoint from the RequestAddress singleton, and
 * passes the bean, the endpoint and a fixed integer to that provider. Every method that takes
 * targetPage also sets an item count of 10, and no method returns a value or checks its arguments.
 * The join-user list is the only call keyed by an event, yet it still goes through the message
 * provider.
 */
package com.elrilio.lequ2.s2c.facade.impl;

import android.content.Context;

import com.elrilio.lequ2.s2c.bean.input.event.ShowJoinUserListInput;
import com.elrilio.lequ2.s2c.bean.input.message.CommentMessageInput;
import com.elrilio.lequ2.s2c.bean.input.message.EvaluateMessageInput;
import com.elrilio.lequ2.s2c.bean.input.message.FollowMessageInput;
import com.elrilio.lequ2.s2c.bean.input.message.GoodMessageInput;
import com.elrilio.lequ2.s2c.bean.input.message.LoadNewMessageCountInput;
import com.elrilio.lequ2.s2c.bean.input.message.ReadMessageInput;
import com.elrilio.lequ2.s2c.bean.input.message.SystemMessageInput;
import com.elrilio.lequ2.s2c.facade.NoticeServiceProvider;
import com.elrilio.lequ2.s2c.serviceprovider.MessageServiceProvider;
import com.elrilio.library.config.RequestAddress;

/**
 * 消息中心
 */

public class NoticeServiceProviderImpl implements NoticeServiceProvider {

    Context context;
    private MessageServiceProvider messageServiceProvider;

    /**
     * The provider is built once here and shared by every method of this instance.
     */
    public NoticeServiceProviderImpl(Context context){
        this.context=context;
        messageServiceProvider =new MessageServiceProvider(context);
    }

    @Override
    public void showNewMessageCount(int currUserID) {
        LoadNewMessageCountInput newMessageCountInput=new LoadNewMessageCountInput();
        newMessageCountInput.setCurrentUserId(currUserID);
        // Only the user ID is needed for the count, so no paging is sent.
        messageServiceProvider.loadNewMessageCount(newMessageCountInput,RequestAddress.getInstance().getAddress(RequestAddress.Address.NEW_MESSAGE),1025);
    }

    @Override
    public void showEvaluateMessages(int currUserID, int targetPage) {
        EvaluateMessageInput input=new EvaluateMessageInput();
        input.setCurrentUserId(currUserID);
        // Pages hold 10 items and targetPage picks which one; no bound is checked here. The
        // follow, good, comment and system lists below use the same paging.
        input.setItemCount(10);
        input.setTargetPage(targetPage);

        messageServiceProvider.evaluateMessage(input,RequestAddress.getInstance().getAddress(RequestAddress.Address.EVALUATE_MESSAGE),1026);
    }

    @Override
    public void showFollowMessage(int currUserID, int targetPage) {
        FollowMessageInput input=new FollowMessageInput();
        input.setCurrentUserId(currUserID);
        input.setItemCount(10);
        input.setTargetPage(targetPage);

        messageServiceProvider.followMessage(input,RequestAddress.getInstance().getAddress(RequestAddress.Address.FOLLOW_MESSAGE),1027);
    }

    @Override
    public void showGoodMessage(int currUserID, int targetPage) {
        GoodMessageInput input=new GoodMessageInput();
        input.setCurrentUserId(currUserID);
        input.setItemCount(10);
        input.setTargetPage(targetPage);

        messageServiceProvider.goodMessage(input,RequestAddress.getInstance().getAddress(RequestAddress.Address.GOOD_MESSAGE),1028);
    }

    @Override
    public void showCommentMessage(int currUserID, int targetPage) {
        CommentMessageInput input=new CommentMessageInput();
        input.setCurrentUserId(currUserID);
        input.setItemCount(10);
        input.setTargetPage(targetPage);

        messageServiceProvider.commentMessage(input,RequestAddress.getInstance().getAddress(RequestAddress.Address.COMMENT_MESSAGE),1029);
    }

    @Override
    public void showSystemMessage(int currUserID, int targetPage) {
        // The system list is keyed by the current user like the others, so each user gets their
        // own page of 10.
        SystemMessageInput systemMessageInput=new SystemMessageInput();
        systemMessageInput.setCurrentUserId(currUserID);
        systemMessageInput.setItemCount(10);
        systemMessageInput.setTargetPage(targetPage);

        messageServiceProvider.systemMessage(systemMessageInput,RequestAddress.getInstance().getAddress(RequestAddress.Address.SYSTEM_MESSAGE),1030);
    }

    @Override
    public void readMessage(int messageID, int evaluateResult) {
        ReadMessageInput input=new ReadMessageInput();
        // The request carries the message ID and evaluateResult but no user ID, so the message is
        // identified by its ID alone. evaluateResult is sent unchanged.
        input.setMessageId(messageID);
        input.setEvaluateResult(evaluateResult);

        messageServiceProvider.readMessage(input,RequestAddress.getInstance().getAddress(RequestAddress.Address.READ_MESSAGE),1031);
    }

    @Override
    public void showEventJoinUsers(int currEventID, int targetPage) {
        ShowJoinUserListInput input=new ShowJoinUserListInput();
        // Keyed by the event rather than by a user, unlike the other lists in this class, while
        // still using the same page size of 10.
        input.setCurrentEventId(currEventID);
        input.setItemCount(10);
        input.setTargetPage(targetPage);

        messageServiceProvider.showJoinUserList(input,RequestAddress.getInstance().getAddress(RequestAddress.Address.EVENT_JOINERS),1050);
    }
}
