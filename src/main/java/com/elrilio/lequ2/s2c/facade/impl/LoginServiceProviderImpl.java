/*
 * Sends the school, tag and sign-in requests. Each method fills a new input bean, gets the
 * endpoint from the RequestAddress singleton, and passes the bean, the endpoint and a fixed
 * integer to the school, user or tag provider made in the constructor. No method returns a value,
 * and no argument is checked.
 */
package com.elrilio.lequ2.s2c.facade.impl;

import android.content.Context;

import com.elrilio.lequ2.s2c.bean.input.school.SchoolListInput;
import com.elrilio.lequ2.s2c.bean.input.tag.AllTagsInput;
import com.elrilio.lequ2.s2c.bean.input.tag.LoadTagForCreateEventInput;
import com.elrilio.lequ2.s2c.bean.input.tag.RecommendTagInput;
import com.elrilio.lequ2.s2c.bean.input.user.LoginByOtherInput;
import com.elrilio.lequ2.s2c.bean.input.user.RegisterByOtherInput;
import com.elrilio.lequ2.s2c.bean.input.user.RegisterDeviceInput;
import com.elrilio.lequ2.s2c.facade.LoginServiceProvider;
import com.elrilio.lequ2.s2c.serviceprovider.SchoolServiceProvider;
import com.elrilio.lequ2.s2c.serviceprovider.TagServiceProvider;
import com.elrilio.lequ2.s2c.serviceprovider.UserServiceProvider;
import com.elrilio.library.config.RequestAddress;

import java.util.List;

public class LoginServiceProviderImpl implements LoginServiceProvider{

    private Context context;
    private SchoolServiceProvider schoolServiceProvider;
    private UserServiceProvider userServiceProvider;
    private TagServiceProvider tagServiceProvider;

    /**
     * Each of the three providers is created once per instance from the given context and reused
     * by every call.
     */
    public LoginServiceProviderImpl(Context context){
        this.context=context;
        schoolServiceProvider=new SchoolServiceProvider(context);
        userServiceProvider=new UserServiceProvider(context);
        tagServiceProvider=new TagServiceProvider(context);
    }

    @Override
    public void showShools() {
        // The school list, all-tags and recommended-tag requests send a bean with no fields set,
        // which is why they take no arguments.
        SchoolListInput schoolListInput=new SchoolListInput();
        schoolServiceProvider.schoolList(schoolListInput,RequestAddress.getInstance().getAddress(RequestAddress.Address.SCHOOLS),1002);
    }

    @Override
    public void allTags() {
        AllTagsInput input=new AllTagsInput();
        tagServiceProvider.allTags(input,RequestAddress.getInstance().getAddress(RequestAddress.Address.ALL_TAGS),1003);
    }

    @Override
    public void createEventTag(int currentEventId, String eventTitle) {
        LoadTagForCreateEventInput input=new LoadTagForCreateEventInput();
        input.setCurrentEventId(currentEventId);
        input.setEventTitle(eventTitle);

        tagServiceProvider.loadTagForCreateEvent(input,RequestAddress.getInstance().getAddress(RequestAddress.Address.CREATE_EVENT_TAG),1004);
    }

    @Override
    public void registerDevice(int currUserID, String pushID) {
        RegisterDeviceInput registerDeviceInput=new RegisterDeviceInput();
        registerDeviceInput.setCurrentUserId(currUserID);
        // The pushID string is stored as given in the bean's push ID field, alongside the current
        // user.
        registerDeviceInput.setJpushId(pushID);
        userServiceProvider.registerDevice(registerDeviceInput,RequestAddress.getInstance().getAddress(RequestAddress.Address.REGISTER_JPUSH),1006);
    }

    @Override
    public void loginByOther(String token, int type) {
        LoginByOtherInput input=new LoginByOtherInput();
        input.setType(type);
        input.setToken(token);

        userServiceProvider.loginByOther(input,RequestAddress.getInstance().getAddress(RequestAddress.Address.OTHER_LOGIN),1007);
    }

    @Override
    public void registerByOther(String token, int type, String avaterContent, String name, int school, int sex, List<Integer> tags) {
        RegisterByOtherInput registerByOtherInput=new RegisterByOtherInput();
        // Token and type are set as in loginByOther. The remaining arguments fill the new profile:
        // name becomes the nickname and school becomes the school ID.
        registerByOtherInput.setType(type);
        registerByOtherInput.setToken(token);
        registerByOtherInput.setAvatarContent(avaterContent);
        registerByOtherInput.setNiceName(name);
        registerByOtherInput.setSchoolId(school);
        registerByOtherInput.setSex(sex);
        // The tags list is passed without a copy or null check here.
        registerByOtherInput.setTags(tags);

        userServiceProvider.registerByOther(registerByOtherInput,RequestAddress.getInstance().getAddress(RequestAddress.Address.OTHER_REGISTER),1008);
    }

    @Override
    public void registerRecommendTag() {
        RecommendTagInput input=new RecommendTagInput();
        // Despite its register prefix, this method only requests recommended tags from the
        // RANDOM_TAG endpoint and sends nothing about a user.
        tagServiceProvider.recommendTag(input,RequestAddress.getInstance().getAddress(RequestAddress.Address.RANDOM_TAG),1005);
    }
}
