/*
 * Issues the event requests, plus the comment and image-library ones, all in one shape. Each
 * builds a ReqEntity typed to the input, converts the input to an HttpEntity, and
 * RestManager.posts it with this provider's Context to the URL the caller passes in. Each call
 * creates its own handler bound to the caller's int code. Every method returns void, so the
 * outcome reaches the caller only through that handler. Most handlers receive only the code;
 * replyComment also gives its handler the comment id, and goodEvent, unGoodEvent, favoriteEvent
 * and unFavoriteEvent also give theirs the whole input.
 */
package com.elrilio.lequ2.s2c.serviceprovider;

import android.content.Context;

import com.elrilio.lequ2.s2c.bean.base.ReqEntity;
import com.elrilio.lequ2.s2c.bean.input.comment.ReplyCommentInput;
import com.elrilio.lequ2.s2c.bean.input.comment.ShowCommentsInput;
import com.elrilio.lequ2.s2c.bean.input.event.ChangeToFinishInput;
import com.elrilio.lequ2.s2c.bean.input.event.CreateEventInput;
import com.elrilio.lequ2.s2c.bean.input.event.FavoriteEventInput;
import com.elrilio.lequ2.s2c.bean.input.event.FollowEventsInput;
import com.elrilio.lequ2.s2c.bean.input.event.GoodEventInput;
import com.elrilio.lequ2.s2c.bean.input.event.HotEventsInput;
import com.elrilio.lequ2.s2c.bean.input.event.JoinEventInput;
import com.elrilio.lequ2.s2c.bean.input.event.NewEventsInput;
import com.elrilio.lequ2.s2c.bean.input.event.QuitEventInput;
import com.elrilio.lequ2.s2c.bean.input.event.RecommendUsersInput;
import com.elrilio.lequ2.s2c.bean.input.event.RemoveUserFromEventInput;
import com.elrilio.lequ2.s2c.bean.input.event.ReplyEventInput;
import com.elrilio.lequ2.s2c.bean.input.event.SelectTagInput;
import com.elrilio.lequ2.s2c.bean.input.event.ShowEventInput;
import com.elrilio.lequ2.s2c.bean.input.event.ShowJoinUserListInput;
import com.elrilio.lequ2.s2c.bean.input.event.UnFavoriteEventInput;
import com.elrilio.lequ2.s2c.bean.input.event.UnGoodEventInput;
import com.elrilio.lequ2.s2c.bean.input.event.UpdateEventInput;
import com.elrilio.lequ2.s2c.bean.input.imagelib.LoadImagesInput;
import com.elrilio.lequ2.s2c.handler.comment.ReplyCommentHandler;
import com.elrilio.lequ2.s2c.handler.comment.ShowCommentsHandler;
import com.elrilio.lequ2.s2c.handler.event.ChangeToFinishHandler;
import com.elrilio.lequ2.s2c.handler.event.CreateEventHandler;
import com.elrilio.lequ2.s2c.handler.event.FavoriteEventHandler;
import com.elrilio.lequ2.s2c.handler.event.FollowUsersHandler;
import com.elrilio.lequ2.s2c.handler.event.GoodEventHandler;
import com.elrilio.lequ2.s2c.handler.event.HotEventsHandler;
import com.elrilio.lequ2.s2c.handler.event.JoinEventHandler;
import com.elrilio.lequ2.s2c.handler.event.LoadEventInfoHandler;
import com.elrilio.lequ2.s2c.handler.event.NewEventsHandler;
import com.elrilio.lequ2.s2c.handler.event.QuitEventHandler;
import com.elrilio.lequ2.s2c.handler.event.RecommendUsersHandler;
import com.elrilio.lequ2.s2c.handler.event.RemoveUserFromEventHandler;
import com.elrilio.lequ2.s2c.handler.event.ReplyEventHandler;
import com.elrilio.lequ2.s2c.handler.event.SelectTagHandler;
import com.elrilio.lequ2.s2c.handler.event.ShowEventHandler;
import com.elrilio.lequ2.s2c.handler.event.ShowJoinUserListHandler;
import com.elrilio.lequ2.s2c.handler.event.UnFavoriteEventHandler;
import com.elrilio.lequ2.s2c.handler.event.UnGoodEventHandler;
import com.elrilio.lequ2.s2c.handler.event.UpdateEventHandler;
import com.elrilio.lequ2.s2c.handler.imagelib.LoadImagesForEventHandler;
import com.elrilio.library.mechanic.manager.RestManager;

import org.apache.http.HttpEntity;

public class EventServiceProvider {
    /**
     * Stored once in the constructor and reused by every request this provider sends.
     */
    private Context context;

    public EventServiceProvider(Context _context) {
        context = _context;
    }

    /*获取活动信息*/
    public void showEvent(ShowEventInput data, String url, int code) {
        // A new ReqEntity is built for each call rather than kept as a field, typed to the input
        // class so getRequestEntity accepts only that input.
        ReqEntity<ShowEventInput> req = new ReqEntity<>();
        // getRequestEntity produces the body that is posted; data is passed straight in, with no
        // null check in this method.
        HttpEntity requestEntity = req.getRequestEntity(data);
        // The handler gets the caller's code; since the method returns nothing, this handler is
        // the only route by which the result comes back.
        RestManager.post(context, url,
                requestEntity, new ShowEventHandler(code));
    }

    /*创建活动*/
    public void createEvent(CreateEventInput data, String url, int code) {
        // Same request shape as showEvent; only the input type and handler class change.
        ReqEntity<CreateEventInput> req = new ReqEntity<>();
        HttpEntity requestEntity = req.getRequestEntity(data);
        // The url is whatever the caller passes; this provider holds no base address or endpoint
        // of its own.
        RestManager.post(context, url,
                requestEntity, new CreateEventHandler(code));
    }

    /*修改活动的Tag*/
    public void selectTag(SelectTagInput data, String url, int code) {
        ReqEntity<SelectTagInput> req = new ReqEntity<>();
        HttpEntity requestEntity = req.getRequestEntity(data);
        // Like the other calls, this builds a fresh handler per request, so two calls never share
        // handler state through this provider.
        RestManager.post(context, url,
                requestEntity, new SelectTagHandler(code));
    }

    /*修改活动*/
    public void updateEvent(UpdateEventInput data, String url, int code) {
        ReqEntity<UpdateEventInput> req = new ReqEntity<>();
        HttpEntity requestEntity = req.getRequestEntity(data);
        // The whole UpdateEventInput is serialised by getRequestEntity; which fields are sent
        // depends on that input class, not on this method.
        RestManager.post(context, url,
                requestEntity, new UpdateEventHandler(code));
    }

    /*改变活动的状态*/
    public void changeToFinish(ChangeToFinishInput data, String url, int code) {
        ReqEntity<ChangeToFinishInput> req = new ReqEntity<>();
        HttpEntity requestEntity = req.getRequestEntity(data);
        // The handler is given only the code, so nothing from the input is carried over to
        // response handling.
        RestManager.post(context, url,
                requestEntity, new ChangeToFinishHandler(code));
    }

    /*获取参与活动的人列表*/
    public void showJoinUserList(ShowJoinUserListInput data, String url, int code) {
        ReqEntity<ShowJoinUserListInput> req = new ReqEntity<>();
        HttpEntity requestEntity = req.getRequestEntity(data);
        // Follows the common build-and-post steps with no extra arguments to the handler.
        RestManager.post(context, url,
                requestEntity, new ShowJoinUserListHandler(code));
    }

    /*获取评论*/
    public void showComments(ShowCommentsInput data, String url, int code) {
        ReqEntity<ShowCommentsInput> req = new ReqEntity<>();
        HttpEntity requestEntity = req.getRequestEntity(data);
        // Comment requests go through this provider too, using the comment input and handler
        // types.
        RestManager.post(context, url,
                requestEntity, new ShowCommentsHandler(code));
    }

    /*对活动进行回复*/
    public void replyEvent(ReplyEventInput data, String url, int code) {
        ReqEntity<ReplyEventInput> req = new ReqEntity<>();
        HttpEntity requestEntity = req.getRequestEntity(data);
        // Only the code reaches ReplyEventHandler; compare replyComment below, which also passes
        // an id.
        RestManager.post(context, url,
                requestEntity, new ReplyEventHandler(code));
    }

    /*对评论进行回复*/
    public void replyComment(ReplyCommentInput data, String url, int code) {
        ReqEntity<ReplyCommentInput> req = new ReqEntity<>();
        HttpEntity requestEntity = req.getRequestEntity(data);
        // Unlike most calls here, the handler also receives data.getCommentId(), read just before
        // posting, so data must be non-null or a NullPointerException is thrown at this call.
        RestManager.post(context, url,
                requestEntity, new ReplyCommentHandler(code, data.getCommentId()));
    }

    /*点赞活动*/
    public void goodEvent(GoodEventInput data, String url, int code) {
        ReqEntity<GoodEventInput> req = new ReqEntity<>();
        HttpEntity requestEntity = req.getRequestEntity(data);
        // The handler receives the same input object that was serialised above, along with the
        // code.
        RestManager.post(context, url,
                requestEntity, new GoodEventHandler(code, data));
    }

    /*取消点赞*/
    public void unGoodEvent(UnGoodEventInput data, String url, int code) {
        ReqEntity<UnGoodEventInput> req = new ReqEntity<>();
        HttpEntity requestEntity = req.getRequestEntity(data);
        // As in goodEvent, the input object itself is handed to the handler together with the
        // code.
        RestManager.post(context, url,
                requestEntity, new UnGoodEventHandler(code, data));
    }

    /*收藏活动*/
    public void favoriteEvent(FavoriteEventInput data, String url, int code) {
        ReqEntity<FavoriteEventInput> req = new ReqEntity<>();
        HttpEntity requestEntity = req.getRequestEntity(data);
        // The handler gets both the code and the FavoriteEventInput, matching the goodEvent and
        // unGoodEvent pattern.
        RestManager.post(context, url,
                requestEntity, new FavoriteEventHandler(code, data));
    }

    /*取消收藏*/
    public void unFavoriteEvent(UnFavoriteEventInput data, String url, int code) {
        ReqEntity<UnFavoriteEventInput> req = new ReqEntity<>();
        HttpEntity requestEntity = req.getRequestEntity(data);
        // Mirrors favoriteEvent: the input object and the code both go to the handler.
        RestManager.post(context, url,
                requestEntity, new UnFavoriteEventHandler(code, data));
    }

    /*参加活动*/
    public void joinEvent(JoinEventInput data, String url, int code) {
        ReqEntity<JoinEventInput> req = new ReqEntity<>();
        HttpEntity requestEntity = req.getRequestEntity(data);
        // Only the code is given to the handler; the input is used solely to build the body.
        RestManager.post(context, url,
                requestEntity, new JoinEventHandler(code));
    }

    /*退出活动*/
    public void quitEvent(QuitEventInput data, String url, int code) {
        ReqEntity<QuitEventInput> req = new ReqEntity<>();
        HttpEntity requestEntity = req.getRequestEntity(data);
        // Same steps as joinEvent, with the quit input and handler types.
        RestManager.post(context, url,
                requestEntity, new QuitEventHandler(code));
    }

    /*发布此活动的用户，将某位参与者请出活动*/
    public void removeUserFromEvent(RemoveUserFromEventInput data, String url, int code) {
        ReqEntity<RemoveUserFromEventInput> req = new ReqEntity<>();
        HttpEntity requestEntity = req.getRequestEntity(data);
        // Posts the removal request built from the input; the handler is given only the code.
        RestManager.post(context, url,
                requestEntity, new RemoveUserFromEventHandler(code));
    }

    /*活动推荐的用户*/
    public void recommendUsers(RecommendUsersInput data, String url, int code) {
        ReqEntity<RecommendUsersInput> req = new ReqEntity<>();
        HttpEntity requestEntity = req.getRequestEntity(data);
        // Standard build-and-post; the handler is created with the code alone.
        RestManager.post(context, url,
                requestEntity, new RecommendUsersHandler(code));
    }

    /*返回最新的库*/
    public void newEvents(NewEventsInput data, String url, int code) {
        ReqEntity<NewEventsInput> req = new ReqEntity<>();
        HttpEntity requestEntity = req.getRequestEntity(data);
        // Same request shape as hotEvents below; only the input and handler classes differ.
        RestManager.post(context, url,
                requestEntity, new NewEventsHandler(code));
    }

    /*返回最热门的活动库*/
    public void hotEvents(HotEventsInput data, String url, int code) {
        ReqEntity<HotEventsInput> req = new ReqEntity<>();
        HttpEntity requestEntity = req.getRequestEntity(data);
        // Same request shape as newEvents above, with its own handler class.
        RestManager.post(context, url,
                requestEntity, new HotEventsHandler(code));
    }

    /*刷新已经关注的人*/
    public void followUsers(FollowEventsInput data, String url, int code) {
        ReqEntity<FollowEventsInput> req = new ReqEntity<>();
        HttpEntity requestEntity = req.getRequestEntity(data);
        // Only the input and handler classes differ from the other calls; the code and url flow
        // through unchanged.
        RestManager.post(context, url,
                requestEntity, new FollowUsersHandler(code));
    }

    /*加载活动图片*/
    public void loadImagesForEvent(LoadImagesInput data, String url, int code) {
        ReqEntity<LoadImagesInput> req = new ReqEntity<>();
        HttpEntity requestEntity = req.getRequestEntity(data);
        // Uses the image-library input and handler types but follows the same build-and-post steps
        // as the event calls.
        RestManager.post(context, url,
                requestEntity, new LoadImagesForEventHandler(code));
    }

    /*加载活动信息*/
    public void loadEventInfo(ShowEventInput data, String url, int code) {
        // Builds the same ShowEventInput body as showEvent; only the handler differs, so the
        // response is processed by LoadEventInfoHandler instead of ShowEventHandler.
        ReqEntity<ShowEventInput> req = new ReqEntity<>();
        HttpEntity requestEntity = req.getRequestEntity(data);
        RestManager.post(context, url,
                requestEntity, new LoadEventInfoHandler(code));
    }
}
