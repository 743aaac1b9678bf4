/*
 * Turns the users facade's plain-argument calls into request beans and forwards them to one of two
 * lower-level providers. Profile, event-list, tag and name or avatar requests go to a
 * UserServiceProvider, and follow and fan requests go to a FollowsServiceProvider. Each method
 * builds a fresh input bean and looks up its endpoint from the RequestAddress singleton. It then
 * passes a task tag, which is fixed per method except in the three event-list methods, where the
 * caller supplies it. Every paged request asks for 10 items per page, and no method returns a
 * value.
 */
package com.elrilio.lequ2.s2c.facade.impl;

import android.content.Context;

import com.elrilio.lequ2.s2c.bean.input.follow.FollowInput;
import com.elrilio.lequ2.s2c.bean.input.follow.RemoveFollowInput;
import com.elrilio.lequ2.s2c.bean.input.follow.ShowFansInput;
import com.elrilio.lequ2.s2c.bean.input.follow.ShowFollowInput;
import com.elrilio.lequ2.s2c.bean.input.user.ShowCreatedEventsInput;
import com.elrilio.lequ2.s2c.bean.input.user.ShowFavoriteEventsInput;
import com.elrilio.lequ2.s2c.bean.input.user.ShowJoinedEventsInput;
import com.elrilio.lequ2.s2c.bean.input.user.ShowTagsInput;
import com.elrilio.lequ2.s2c.bean.input.user.ShowUserInfoInput;
import com.elrilio.lequ2.s2c.bean.input.user.UpdateAvatarInput;
import com.elrilio.lequ2.s2c.bean.input.user.UpdateNiceNameAndAvatarInput;
import com.elrilio.lequ2.s2c.bean.input.user.UpdateNiceNameInput;
import com.elrilio.lequ2.s2c.bean.input.user.UpdateTagsInput;
import com.elrilio.lequ2.s2c.facade.UsersServiceProvider;
import com.elrilio.lequ2.s2c.serviceprovider.FollowsServiceProvider;
import com.elrilio.lequ2.s2c.serviceprovider.UserServiceProvider;
import com.elrilio.library.config.RequestAddress;

import java.util.ArrayList;

public class UserServiceProviderImpl implements UsersServiceProvider {

	private Context context;

	private UserServiceProvider userServiceProvider;

    private FollowsServiceProvider followsServiceProvider;

	/**
	 * Both delegates are created here from the same Context and reused for every call, so the
	 * facade methods can use them without null checks.
	 */
	public UserServiceProviderImpl(Context context){
		this.context = context;
		this.userServiceProvider = new UserServiceProvider(context);
        this.followsServiceProvider = new FollowsServiceProvider(context);
	}

	@Override
	public void showUserInfo(int currUserID, int targetUserId) {
		ShowUserInfoInput input = new ShowUserInfoInput();
		input.setTargetUserId(targetUserId);
		input.setCurrentUserId(currUserID);
		// Full-detail lookup with fixed tag 1009. showSimpleUserInfo sends the same bean shape but
		// uses tag 1023 and a different endpoint.
		userServiceProvider.showUserInfo(input, RequestAddress.getInstance().getAddress(RequestAddress.Address.USER_DETAIL),
                1009);
	}

    @Override
    public void showSimpleUserInfo(int currUserID, int targetUserId) {
        // Same input as showUserInfo, but it calls a different provider method and endpoint
        // (USER_SIMPLE_INFO).
        ShowUserInfoInput input = new ShowUserInfoInput();
        input.setTargetUserId(targetUserId);
        input.setCurrentUserId(currUserID);
        userServiceProvider.showSimpleUserInfo(input, RequestAddress.getInstance().getAddress(RequestAddress.Address.USER_SIMPLE_INFO),
                1023);
    }

	@Override
	public void showUserCreatedEvents(int currentUserId, int targetUserId,int eventState, int targetPage,int taskTag) {
		// Unlike the fixed-tag methods, taskTag comes from the caller. eventState and targetPage
		// are passed through without any range check.
		ShowCreatedEventsInput showCreatedEventsInput = new ShowCreatedEventsInput();
		showCreatedEventsInput.setCurrentUserId(currentUserId);
		showCreatedEventsInput.setTargetUserId(targetUserId);
		showCreatedEventsInput.setEventState(eventState);
		showCreatedEventsInput.setTargetPage(targetPage);
        // Page size is fixed at 10 here and in the other paged requests. The caller controls only
        // which page is asked for.
        showCreatedEventsInput.setItemCount(10);
        userServiceProvider.showCreatedEvents(showCreatedEventsInput,
				RequestAddress.getInstance().getAddress(RequestAddress.Address.USER_CREATE_EVENT), taskTag);
	}

	@Override
	public void showUserJoinedEvents(int currentUserId, int targetUserId,
			int eventState, int targetPage,int taskTag) {
		// Same shape as showUserCreatedEvents. Only the bean type and the USER_JOIN_EVENT endpoint
		// differ.
		ShowJoinedEventsInput showJoinedEventsInput = new ShowJoinedEventsInput();
		showJoinedEventsInput.setCurrentUserId(currentUserId);
		showJoinedEventsInput.setTargetUserId(targetUserId);
		showJoinedEventsInput.setEventState(eventState);
		showJoinedEventsInput.setTargetPage(targetPage);
		showJoinedEventsInput.setItemCount(10);
        userServiceProvider.showJoinedEvents(showJoinedEventsInput,
				RequestAddress.getInstance().getAddress(RequestAddress.Address.USER_JOIN_EVENT),taskTag);
	}

	@Override
	public void showUserFavoriteEvents(int currentUserId,
			int targetUserId, int eventState, int targetPage, int taskTag) {
		// Same shape again, but it targets the USER_FAVORITE_EVENT endpoint.
		ShowFavoriteEventsInput showFavoriteEventsInput = new ShowFavoriteEventsInput();
		showFavoriteEventsInput.setCurrentUserId(currentUserId);
		showFavoriteEventsInput.setTargetUserId(targetUserId);
		showFavoriteEventsInput.setEventState(eventState);
		showFavoriteEventsInput.setTargetPage(targetPage);
		showFavoriteEventsInput.setItemCount(10);
        userServiceProvider.showFavoriteEvents(showFavoriteEventsInput,
				RequestAddress.getInstance().getAddress(RequestAddress.Address.USER_FAVORITE_EVENT), taskTag);
	}

	@Override
	public void showUserTags(int targetUserId) {
		// Only the target user is set. Unlike the other requests, no current-user id goes into
		// this bean.
		ShowTagsInput input = new ShowTagsInput();
		input.setTargetUserId(targetUserId);
		userServiceProvider.showTags(input, RequestAddress.getInstance().getAddress(RequestAddress.Address.SHOW_USER_TAGS), 1017);
	}

	@Override
	public void updateUserNiceName(int currUserId, String newNiceName) {
		UpdateNiceNameInput input = new UpdateNiceNameInput();
		input.setCurrentUserId(currUserId);
		input.setNiceName(newNiceName);
		userServiceProvider.updateNiceName(input, RequestAddress.getInstance().getAddress(RequestAddress.Address.UPDATE_USER_NICENAME), 1018);
	}

	@Override
	public void updateUserAvatar(int currUserId, String avatarContent) {
		UpdateAvatarInput input = new UpdateAvatarInput();
		input.setCurrentUserId(currUserId);
		input.setAvatarContent(avatarContent);
		userServiceProvider.updateAvatar(input, RequestAddress.getInstance().getAddress(RequestAddress.Address.UPDATE_USER_AVATAR), 1019);
	}

    @Override
    public void updateUserNiceNameAndAvatar(int currUserId, int isUpdateNiceName, String newNiceName, int isUpdateAvatar, String avatarContent) {
        // The two flags and both values are set independently of each other, so newNiceName and
        // avatarContent are put into the bean even when their flag is 0.
        UpdateNiceNameAndAvatarInput input = new UpdateNiceNameAndAvatarInput();
        input.setCurrentUserId(currUserId);
        input.setIs_updateNiceName(isUpdateNiceName);
        input.setIs_updateAvatar(isUpdateAvatar);
        input.setNiceName(newNiceName);
        input.setAvatarContent(avatarContent);
        userServiceProvider.updateNiceNameAndAvatar(input, RequestAddress.getInstance().getAddress(RequestAddress.Address.UPDATE_USER_NICENAME_AND_AVATAR), 1020);
    }

    @Override
    public void updateUserTags(int currUserID, ArrayList<Integer> tags) {
        // The caller's list is handed to the bean as given. Null, empty or duplicate tag ids are
        // not checked here.
        UpdateTagsInput input = new UpdateTagsInput();
        input.setCurrentUserId(currUserID);
        input.setTags(tags);
        userServiceProvider.updateUserTags(input,RequestAddress.getInstance().getAddress(RequestAddress.Address.UPDATE_USER_TAGS),1021);
    }

    @Override
    public void followUser(int currUserID, int targetUserId) {
        // Follow and unfollow both go through followsServiceProvider, using fixed tags 1038 and
        // 1039 and separate endpoints.
        FollowInput followInput = new FollowInput();
        followInput.setCurrentUserId(currUserID);
        followInput.setTargetUserId(targetUserId);
        followsServiceProvider.follow(followInput, RequestAddress.getInstance().getAddress(RequestAddress.Address.FOLLOW_USER),1038);
    }

    @Override
    public void unFollowUser(int currUserID, int targetUserId) {
        RemoveFollowInput removeFollowInput = new RemoveFollowInput();
        removeFollowInput.setCurrentUserId(currUserID);
        removeFollowInput.setTargetUserId(targetUserId);
        followsServiceProvider.removeFollow(removeFollowInput,RequestAddress.getInstance().getAddress(RequestAddress.Address.UNFOLLOW_USER),1039);
    }

    /**
     * Lists the follows of the user whose id is given (the list being shown). 10 per page, tag 1040.
     */
    @Override
    public void showFollowUsers(int currUserID, int targetPage) {
        // Only the current user's id and paging are set. Unlike followUser, no target-user id is
        // put into this request.
        ShowFollowInput showFollowInput = new ShowFollowInput();
        showFollowInput.setCurrentUserId(currUserID);
        showFollowInput.setItemCount(10);
        showFollowInput.setTargetPage(targetPage);
        followsServiceProvider.showFollows(showFollowInput,RequestAddress.getInstance().getAddress(RequestAddress.Address.FOLLOW_USER_LIST),1040);
    }

    /**
     * Lists the fans of the user whose id is given, 10 per page, tag 1041.
     */
    @Override
    public void showFans(int currUserID, int targetPage) {
        // Built the same way as showFollowUsers, but it calls showFans and uses the SHOW_USER_FANS
        // endpoint.
        ShowFansInput showFansInput = new ShowFansInput();
        showFansInput.setCurrentUserId(currUserID);
        showFansInput.setItemCount(10);
        showFansInput.setTargetPage(targetPage);
        followsServiceProvider.showFans(showFansInput, RequestAddress.getInstance().getAddress(RequestAddress.Address.SHOW_USER_FANS), 1041);
    }
}
