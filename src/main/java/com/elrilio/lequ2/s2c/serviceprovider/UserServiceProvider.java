/*
 * Sends user-account and profile requests. Every public method follows one pattern: a fresh
 * ReqEntity typed to the input bean produces an HttpEntity. RestManager.post then sends it to the
 * caller-supplied reqAction, with the Context kept from construction and a handler constructed
 * with requestCode. Methods differ only in input type and handler class, so adding a request kind
 * means repeating that three-step pattern with a new input and handler pair. No method reads or
 * writes state other than context, so calls have no required order.
 */
package com.elrilio.lequ2.s2c.serviceprovider;

import android.content.Context;

import com.elrilio.lequ2.s2c.bean.base.ReqEntity;
import com.elrilio.lequ2.s2c.bean.input.user.InviteUserInput;
import com.elrilio.lequ2.s2c.bean.input.user.LoginByOtherInput;
import com.elrilio.lequ2.s2c.bean.input.user.RegisterByOtherInput;
import com.elrilio.lequ2.s2c.bean.input.user.RegisterDeviceInput;
import com.elrilio.lequ2.s2c.bean.input.user.ShowCreatedEventsInput;
import com.elrilio.lequ2.s2c.bean.input.user.ShowFavoriteEventsInput;
import com.elrilio.lequ2.s2c.bean.input.user.ShowJoinedEventsInput;
import com.elrilio.lequ2.s2c.bean.input.user.ShowTagsInput;
import com.elrilio.lequ2.s2c.bean.input.user.ShowUserInfoInput;
import com.elrilio.lequ2.s2c.bean.input.user.UpdateAvatarInput;
import com.elrilio.lequ2.s2c.bean.input.user.UpdateImagesInput;
import com.elrilio.lequ2.s2c.bean.input.user.UpdateNiceNameAndAvatarInput;
import com.elrilio.lequ2.s2c.bean.input.user.UpdateNiceNameInput;
import com.elrilio.lequ2.s2c.bean.input.user.UpdateTagsInput;
import com.elrilio.lequ2.s2c.handler.user.InviteUserHandler;
import com.elrilio.lequ2.s2c.handler.user.LoginByOtherHandler;
import com.elrilio.lequ2.s2c.handler.user.RegisterByOtherHandler;
import com.elrilio.lequ2.s2c.handler.user.RegisterDeviceHandler;
import com.elrilio.lequ2.s2c.handler.user.ShowCreatedEventsHandler;
import com.elrilio.lequ2.s2c.handler.user.ShowFavoriteEventsHandler;
import com.elrilio.lequ2.s2c.handler.user.ShowJoinedEventsHandler;
import com.elrilio.lequ2.s2c.handler.user.ShowSimpleUserInfoHandler;
import com.elrilio.lequ2.s2c.handler.user.ShowTagsHandler;
import com.elrilio.lequ2.s2c.handler.user.ShowUserInfoHandler;
import com.elrilio.lequ2.s2c.handler.user.UpdateAvatarHandler;
import com.elrilio.lequ2.s2c.handler.user.UpdateImagesHandler;
import com.elrilio.lequ2.s2c.handler.user.UpdateNiceNameAndAvatarHandler;
import com.elrilio.lequ2.s2c.handler.user.UpdateNiceNameHandler;
import com.elrilio.lequ2.s2c.handler.user.UpdateTagsHandler;
import com.elrilio.library.mechanic.manager.RestManager;

import org.apache.http.HttpEntity;

public class UserServiceProvider {
    /**
     * The one field; it is set by the constructor, never reassigned in this class, and passed to
     * every post.
     */
    private Context context;

    public UserServiceProvider(Context context) {
        this.context = context;
    }

    /**
     * reqAction is forwarded to RestManager.post verbatim, and the input bean is not checked here,
     * so a null input goes straight to getRequestEntity.
     */
    public void loginByOther(LoginByOtherInput loginByOtherInput, String reqAction, int requestCode) {
        // The entity must be built before the post, because RestManager.post takes the finished
        // HttpEntity, not the bean.
        ReqEntity<LoginByOtherInput> reqEntity = new ReqEntity<>();
        HttpEntity httpEntity = reqEntity.getRequestEntity(loginByOtherInput);
        RestManager.post(context, reqAction,
                httpEntity, new LoginByOtherHandler(requestCode));
    }

    /**
     * Like loginByOther, with RegisterDeviceHandler given requestCode.
     */
    public void registerDevice(RegisterDeviceInput registerDeviceInput, String reqAction, int requestCode) {
        ReqEntity<RegisterDeviceInput> reqEntity = new ReqEntity<>();
        HttpEntity httpEntity = reqEntity.getRequestEntity(registerDeviceInput);
        RestManager.post(context, reqAction,
                httpEntity, new RegisterDeviceHandler(requestCode));
    }

    /**
     * Same pattern with RegisterByOtherHandler. This class calls no login or device step first, so
     * any ordering is up to the caller.
     */
    public void registerByOther(RegisterByOtherInput registerByOtherInput, String reqAction, int requestCode) {
        ReqEntity<RegisterByOtherInput> reqEntity = new ReqEntity<>();
        HttpEntity httpEntity = reqEntity.getRequestEntity(registerByOtherInput);
        RestManager.post(context, reqAction,
                httpEntity, new RegisterByOtherHandler(requestCode));
    }

    /**
     * Shares ShowUserInfoInput with showSimpleUserInfo, and the two build their entity the same
     * way. Any difference in result therefore comes from the handler class or the reqAction the
     * caller passes.
     */
    public void showUserInfo(ShowUserInfoInput showUserInfoInput, String reqAction, int requestCode) {
        ReqEntity<ShowUserInfoInput> reqEntity = new ReqEntity<>();
        HttpEntity httpEntity = reqEntity.getRequestEntity(showUserInfoInput);
        RestManager.post(context, reqAction,
                httpEntity, new ShowUserInfoHandler(requestCode));
    }

    /**
     * Reuses ShowUserInfoInput rather than a dedicated input type and swaps in
     * ShowSimpleUserInfoHandler; callers choose between this and showUserInfo by the handler they
     * want.
     */
    public void showSimpleUserInfo(ShowUserInfoInput showUserInfoInput, String reqAction, int requestCode) {
        ReqEntity<ShowUserInfoInput> reqEntity = new ReqEntity<>();
        HttpEntity httpEntity = reqEntity.getRequestEntity(showUserInfoInput);
        RestManager.post(context, reqAction,
                httpEntity, new ShowSimpleUserInfoHandler(requestCode));
    }

    /**
     * One of three event-list queries (created, joined, favorite) that differ only in input and
     * handler class.
     */
    public void showCreatedEvents(ShowCreatedEventsInput showCreatedEventsInput, String reqAction, int requestCode) {
        ReqEntity<ShowCreatedEventsInput> reqEntity = new ReqEntity<>();
        HttpEntity httpEntity = reqEntity.getRequestEntity(showCreatedEventsInput);
        RestManager.post(context, reqAction,
                httpEntity, new ShowCreatedEventsHandler(requestCode));
    }

    public void showJoinedEvents(ShowJoinedEventsInput showJoinedEventsInput, String reqAction, int requestCode) {
        ReqEntity<ShowJoinedEventsInput> reqEntity = new ReqEntity<>();
        HttpEntity httpEntity = reqEntity.getRequestEntity(showJoinedEventsInput);
        RestManager.post(context, reqAction,
                httpEntity, new ShowJoinedEventsHandler(requestCode));
    }

    public void showFavoriteEvents(ShowFavoriteEventsInput showFavoriteEventsInput, String reqAction, int requestCode) {
        ReqEntity<ShowFavoriteEventsInput> reqEntity = new ReqEntity<>();
        HttpEntity httpEntity = reqEntity.getRequestEntity(showFavoriteEventsInput);
        RestManager.post(context, reqAction,
                httpEntity, new ShowFavoriteEventsHandler(requestCode));
    }

    /**
     * Reads tags, whereas updateUserTags writes them; both use the same post path with separate
     * input and handler types.
     */
    public void showTags(ShowTagsInput showTagsInput, String reqAction, int requestCode) {
        ReqEntity<ShowTagsInput> reqEntity = new ReqEntity<>();
        HttpEntity httpEntity = reqEntity.getRequestEntity(showTagsInput);
        RestManager.post(context, reqAction,
                httpEntity, new ShowTagsHandler(requestCode));
    }

    /**
     * Each call is one independent post; nothing here batches it with updateAvatar, which has its
     * own input and handler. updateNiceNameAndAvatar is a separate single post with a third pair.
     */
    public void updateNiceName(UpdateNiceNameInput updateNiceNameInput, String reqAction, int requestCode) {
        ReqEntity<UpdateNiceNameInput> reqEntity = new ReqEntity<>();
        HttpEntity httpEntity = reqEntity.getRequestEntity(updateNiceNameInput);
        RestManager.post(context, reqAction,
                httpEntity, new UpdateNiceNameHandler(requestCode));
    }

    public void updateAvatar(UpdateAvatarInput updateAvatarInput, String reqAction, int requestCode) {
        ReqEntity<UpdateAvatarInput> reqEntity = new ReqEntity<>();
        HttpEntity httpEntity = reqEntity.getRequestEntity(updateAvatarInput);
        RestManager.post(context, reqAction,
                httpEntity, new UpdateAvatarHandler(requestCode));
    }

    public void updateNiceNameAndAvatar(UpdateNiceNameAndAvatarInput updateNiceNameAndAvatarInput, String reqAction, int requestCode) {
        ReqEntity<UpdateNiceNameAndAvatarInput> reqEntity = new ReqEntity<>();
        HttpEntity httpEntity = reqEntity.getRequestEntity(updateNiceNameAndAvatarInput);
        RestManager.post(context, reqAction,
                httpEntity, new UpdateNiceNameAndAvatarHandler(requestCode));
    }

    /**
     * This method and updateUserImages have "User" in the method name but not in their input and
     * handler types (UpdateTagsInput, UpdateImagesInput), which matters when searching for callers
     * or handlers.
     */
    public void updateUserTags(UpdateTagsInput updateTagsInput, String reqAction, int requestCode) {
        ReqEntity<UpdateTagsInput> reqEntity = new ReqEntity<>();
        HttpEntity httpEntity = reqEntity.getRequestEntity(updateTagsInput);
        RestManager.post(context, reqAction,
                httpEntity, new UpdateTagsHandler(requestCode));
    }

    public void updateUserImages(UpdateImagesInput updateImagesInput, String reqAction, int requestCode) {
        ReqEntity<UpdateImagesInput> reqEntity = new ReqEntity<>();
        HttpEntity httpEntity = reqEntity.getRequestEntity(updateImagesInput);
        RestManager.post(context, reqAction,
                httpEntity, new UpdateImagesHandler(requestCode));
    }

    /**
     * Like the rest, this method returns void, so the caller gets no result from the call itself;
     * requestCode goes into InviteUserHandler.
     */
    public void inviteUser(InviteUserInput inviteUserInput, String reqAction, int requestCode) {
        ReqEntity<InviteUserInput> reqEntity = new ReqEntity<>();
        HttpEntity httpEntity = reqEntity.getRequestEntity(inviteUserInput);
        RestManager.post(context, reqAction,
                httpEntity, new InviteUserHandler(requestCode));
    }


}
