/*
 * Turns each event action into one request. A method fills a fresh input bean from its arguments,
 * gets the endpoint from the RequestAddress singleton, and passes the bean, the endpoint and a
 * fixed integer to one of the two providers built in the constructor. Every method returns void,
 * so no result comes back through this class; it is handled inside the provider that receives the
 * request. No argument is checked or changed before it is set on the bean. Every method that takes
 * targetPage also sets an item count of 10, and each fixed integer differs from the others in this
 * class.
 */
package com.elrilio.lequ2.s2c.facade.impl;

import android.content.Context;

import com.elrilio.lequ2.s2c.bean.input.comment.ReplyCommentInput;
import com.elrilio.lequ2.s2c.bean.input.comment.ShowCommentsInput;
import com.elrilio.lequ2.s2c.bean.input.event.ChangeToFinishInput;
import com.elrilio.lequ2.s2c.bean.input.event.CreateEventInput;
import com.elrilio.lequ2.s2c.bean.input.event.EventContentInput;
import com.elrilio.lequ2.s2c.bean.input.event.FavoriteEventInput;
import com.elrilio.lequ2.s2c.bean.input.event.FollowEventsInput;
import com.elrilio.lequ2.s2c.bean.input.event.GoodEventInput;
import com.elrilio.lequ2.s2c.bean.input.event.HotEventsInput;
import com.elrilio.lequ2.s2c.bean.input.event.JoinEventInput;
import com.elrilio.lequ2.s2c.bean.input.event.NewEventsInput;
import com.elrilio.lequ2.s2c.bean.input.event.QuitEventInput;
import com.elrilio.lequ2.s2c.bean.input.event.ReplyEventInput;
import com.elrilio.lequ2.s2c.bean.input.event.ShowEventInput;
import com.elrilio.lequ2.s2c.bean.input.event.UnFavoriteEventInput;
import com.elrilio.lequ2.s2c.bean.input.event.UnGoodEventInput;
import com.elrilio.lequ2.s2c.bean.input.event.UpdateEventInput;
import com.elrilio.lequ2.s2c.bean.input.homepage.AllInfoInput;
import com.elrilio.lequ2.s2c.bean.input.imagelib.LoadImagesInput;
import com.elrilio.lequ2.s2c.facade.EventsServiceProvider;
import com.elrilio.lequ2.s2c.serviceprovider.EventServiceProvider;
import com.elrilio.lequ2.s2c.serviceprovider.HomePageServiceProvider;
import com.elrilio.library.config.RequestAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动
 */
public class EventServiceProviderImpl implements EventsServiceProvider {

    private Context context;
    /**
     * Serves only showHomeInfos; every other method goes through eventServiceProvider.
     */
    private HomePageServiceProvider homePageServiceProvider;
    private EventServiceProvider eventServiceProvider;

    /**
     * Builds both providers once from the same context, and each instance reuses them for all of
     * its calls. A new facade gets its own providers rather than sharing another instance's.
     */
    public EventServiceProviderImpl(Context context){
        this.context=context;
        homePageServiceProvider=new HomePageServiceProvider(context);
        eventServiceProvider=new EventServiceProvider(context);
    }

    @Override
    public void showHomeInfos(int schoolID) {
        // Only the school ID is sent, so the home request carries no user, sex or paging fields.
        AllInfoInput input=new AllInfoInput();
        input.setSchoolId(schoolID);
        // This is the one call in the class that goes to the home-page provider rather than the
        // event provider.
        homePageServiceProvider.allInfos(input,RequestAddress.getInstance().getAddress(RequestAddress.Address.HOME_INFO),1001);
    }

    @Override
    public void showFindNewEvents(int schoolID, int sex, int targetPage) {
        NewEventsInput newInput=new NewEventsInput();
        newInput.setSchoolId(schoolID);
        newInput.setSex(sex);
        newInput.setTargetPage(targetPage);
        // The page size is fixed at 10 here and in the hot and followed lists, so the caller
        // chooses only which page to load. Nothing here keeps targetPage in any range.
        newInput.setItemCount(10);
        eventServiceProvider.newEvents(newInput,RequestAddress.getInstance().getAddress(RequestAddress.Address.FIND_NEW_EVENT),1032);
    }

    @Override
    public void showFindHotEvents(int schoolID, int sex, int targetPage) {
        HotEventsInput hotInput=new HotEventsInput();
        hotInput.setSchoolId(schoolID);
        hotInput.setSex(sex);
        hotInput.setTargetPage(targetPage);
        hotInput.setItemCount(10);
        eventServiceProvider.hotEvents(hotInput,RequestAddress.getInstance().getAddress(RequestAddress.Address.FIND_HOT_EVENT),1033);
    }

    @Override
    public void showFindFollowUsers(int currUserID, int sex, int targetPage) {
        FollowEventsInput followInput=new FollowEventsInput();
        // The bean holds the current user instead of a school ID, so this list depends on who is
        // asking, while the new and hot lists depend on the school.
        followInput.setCurrentUserId(currUserID);
        followInput.setSex(sex);
        followInput.setTargetPage(targetPage);
        followInput.setItemCount(10);
        eventServiceProvider.followUsers(followInput,RequestAddress.getInstance().getAddress(RequestAddress.Address.FIND_FOLLOW_USER),1034);
    }

    @Override
    public void createEvent(int currUserID, int mainImageType, String startTime, String address, String eventTitle, String contactInfo, String summary, int imageLibId, String imageContent, List<EventContentInput> contents) {
        CreateEventInput input=new CreateEventInput();
        input.setCurrentUserId(currUserID);
        input.setMainImageType(mainImageType);
        input.setStartTime(startTime);
        // The address argument becomes the bean's location; updateEvent sets the same field from
        // its location argument.
        input.setLocation(address);
        input.setTitle(eventTitle);
        input.setSummary(summary);
        input.setImageLibId(imageLibId);
        input.setContactInfo(contactInfo);
        input.setImageContent(imageContent);
        // The contents list is set as given, with no copy made here and no check for null or
        // empty.
        input.setContents(contents);

        eventServiceProvider.createEvent(input,RequestAddress.getInstance().getAddress(RequestAddress.Address.CREATE_EVENT),1035);
    }

    @Override
    public void showEvent(int currUserID, int currEventID) {
        ShowEventInput input=new ShowEventInput();
        input.setCurrentUserId(currUserID);
        input.setCurrentEventId(currEventID);
        eventServiceProvider.showEvent(input,RequestAddress.getInstance().getAddress(RequestAddress.Address.EVENT_DETAIL),1036);
    }

    @Override
    public void showGallery(int currUserID) {
        LoadImagesInput input=new LoadImagesInput();
        // The gallery request is keyed only by the user; no event ID or page is sent.
        input.setCurrentUserId(currUserID);

        eventServiceProvider.loadImagesForEvent(input,RequestAddress.getInstance().getAddress(RequestAddress.Address.EVENT_GALLERY),1037);
    }

    @Override
    public void joinEvent(int currUserID, int currEventID,String userName, String userTel, String remarks) {
        JoinEventInput joinEventInput=new JoinEventInput();
        joinEventInput.setCurrentUserId(currUserID);
        joinEventInput.setCurrentEventId(currEventID);
        // Name, phone and remarks are passed as given, and null or empty values are not rejected
        // here.
        joinEventInput.setName(userName);
        joinEventInput.setPhone(userTel);
        joinEventInput.setRemarks(remarks);

        eventServiceProvider.joinEvent(joinEventInput,RequestAddress.getInstance().getAddress(RequestAddress.Address.APPLY_JOIN_EVENT),1048);
    }

    @Override
    public void showEventComments(int currEventID, int targetPage) {
        ShowCommentsInput commentsInput=new ShowCommentsInput();
        commentsInput.setCurrentEventId(currEventID);
        // Comments are paged 10 at a time, and the request names only the event, with no user ID.
        commentsInput.setItemCount(10);
        commentsInput.setTargetPage(targetPage);

        eventServiceProvider.showComments(commentsInput,RequestAddress.getInstance().getAddress(RequestAddress.Address.SHOW_EVENT_COMMENTS),1042);
    }

    @Override
    public void replyEvent(int currUserID, int currEventID, String comment, ArrayList<String> images) {
        ReplyEventInput input=new ReplyEventInput();
        input.setCurrentUserId(currUserID);
        input.setCurrentEventId(currEventID);
        input.setContent(comment);
        // The list of image strings is passed as is, and a null list is not told apart from an
        // empty one here.
        input.setImages(images);
        eventServiceProvider.replyEvent(input,RequestAddress.getInstance().getAddress(RequestAddress.Address.REPLY_EVENT),1043);
    }

    @Override
    public void favoriteEvent(int currUserID, int currEventID) {
        FavoriteEventInput favoriteInput=new FavoriteEventInput();
        favoriteInput.setCurrentUserId(currUserID);
        favoriteInput.setCurrentEventId(currEventID);
        // Nothing here tracks whether the event is already a favorite, so repeated calls each send
        // a request. Unfavoriting uses its own bean type and endpoint, but it carries the same two
        // IDs.
        eventServiceProvider.favoriteEvent(favoriteInput,RequestAddress.getInstance().getAddress(RequestAddress.Address.FAVORITE_EVENT),1044);
    }

    @Override
    public void unFavoriteEvent(int currUserID, int currEventID) {
        UnFavoriteEventInput unFavoriteInput=new UnFavoriteEventInput();
        unFavoriteInput.setCurrentUserId(currUserID);
        unFavoriteInput.setCurrentEventId(currEventID);
        eventServiceProvider.unFavoriteEvent(unFavoriteInput,RequestAddress.getInstance().getAddress(RequestAddress.Address.UNFAVORITE_EVENT),1045);
    }

    @Override
    public void goodEvent(int currUserID, int currEventID) {
        GoodEventInput praiseInput=new GoodEventInput();
        praiseInput.setCurrentUserId(currUserID);
        praiseInput.setCurrentEventId(currEventID);
        // Praise and unpraise work like the favorite pair: separate bean types and endpoints with
        // the same two IDs, and no state is kept between calls.
        eventServiceProvider.goodEvent(praiseInput,RequestAddress.getInstance().getAddress(RequestAddress.Address.PRAISE_EVENT),1046);
    }

    @Override
    public void unGoodEvent(int currUserID, int currEventID) {
        UnGoodEventInput unPraiseInput=new UnGoodEventInput();
        unPraiseInput.setCurrentUserId(currUserID);
        unPraiseInput.setCurrentEventId(currEventID);
        eventServiceProvider.unGoodEvent(unPraiseInput,RequestAddress.getInstance().getAddress(RequestAddress.Address.UNPRAISE_EVENT),1047);
    }

    @Override
    public void quitEvent(int userID, int currEventID) {
        QuitEventInput input=new QuitEventInput();
        // The userID parameter fills the current-user field, as currUserID does in the other
        // methods.
        input.setCurrentUserId(userID);
        input.setCurrentEventId(currEventID);

        eventServiceProvider.quitEvent(input,RequestAddress.getInstance().getAddress(RequestAddress.Address.QUIT_EVENT),1051);
    }

    @Override
    public void finishEvent(int currEventID) {
        ChangeToFinishInput changeToFinishInput=new ChangeToFinishInput();
        // Only the event ID is sent, and no user is attached to the finish request.
        changeToFinishInput.setCurrentEventId(currEventID);
        eventServiceProvider.changeToFinish(changeToFinishInput,RequestAddress.getInstance().getAddress(RequestAddress.Address.EVENT_FINISH),1049);
    }

    @Override
    public void loadEventInfo(int currUserID, int currEventID) {
        // Uses the same bean type and the same two IDs as showEvent. It differs only in endpoint
        // and provider method.
        ShowEventInput input=new ShowEventInput();
        input.setCurrentEventId(currEventID);
        input.setCurrentUserId(currUserID);
        eventServiceProvider.loadEventInfo(input,RequestAddress.getInstance().getAddress(RequestAddress.Address.LOAD_EVENT_INFO),1052);
    }

    @Override
    public void updateEvent(int currentEventId, int isChangeImage, int mainImageType, String imageContent, int imageLibId, String title, String startTime, String location, String contactInfo, String summary, ArrayList<EventContentInput> eventContentInputs) {
        UpdateEventInput input=new UpdateEventInput();
        input.setCurrentEventId(currentEventId);
        // isChangeImage is passed through as an int. imageContent and imageLibId are still sent
        // whatever its value, because nothing here clears them.
        input.setIsChangeImage(isChangeImage);
        input.setMainImageType(mainImageType);
        input.setImageContent(imageContent);
        input.setImageLibId(imageLibId);
        input.setTitle(title);
        input.setStartTime(startTime);
        input.setLocation(location);
        input.setContactInfo(contactInfo);
        input.setSummary(summary);
        input.setContents(eventContentInputs);

        eventServiceProvider.updateEvent(input,RequestAddress.getInstance().getAddress(RequestAddress.Address.UPDATE_EVENT),1053);
    }

    @Override
    public void replyComment(int currUserID, int currEventID, int commentId, String comment) {
        ReplyCommentInput input=new ReplyCommentInput();
        input.setCurrentUserId(currUserID);
        input.setCurrentEventId(currEventID);
        // commentId names the comment being answered, and the event ID and current user are sent
        // alongside it.
        input.setCommentId(commentId);
        input.setContent(comment);

        eventServiceProvider.replyComment(input,RequestAddress.getInstance().getAddress(RequestAddress.Address.REPLY_COMMENT),1054);
    }
}
