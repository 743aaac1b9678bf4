/*
 * Posts tag-related requests: each of the three methods converts its input bean to an HttpEntity
 * through a new ReqEntity. It sends that entity with RestManager.post to the given reqAction,
 * paired with the matching tag handler built from requestCode. The Context stored by the
 * constructor is the single piece of state; all three calls reuse it and are independent of each
 * other.
 */
package com.elrilio.lequ2.s2c.serviceprovider;

import android.content.Context;

import com.elrilio.lequ2.s2c.bean.base.ReqEntity;
import com.elrilio.lequ2.s2c.bean.input.tag.AllTagsInput;
import com.elrilio.lequ2.s2c.bean.input.tag.LoadTagForCreateEventInput;
import com.elrilio.lequ2.s2c.bean.input.tag.RecommendTagInput;
import com.elrilio.lequ2.s2c.handler.tag.AllTagsHandler;
import com.elrilio.lequ2.s2c.handler.tag.LoadTagForCreateEventHandler;
import com.elrilio.lequ2.s2c.handler.tag.RecommendTagHandler;
import com.elrilio.library.mechanic.manager.RestManager;

import org.apache.http.HttpEntity;

public class TagServiceProvider {
    /**
     * Kept for the lifetime of the provider and passed to RestManager.post on each call.
     */
    private Context context;

    public TagServiceProvider(Context context) {
        this.context = context;
    }

    public void allTags(AllTagsInput allTagsInput, String reqAction, int requestCode) {
        ReqEntity<AllTagsInput> reqEntity = new ReqEntity<>();
        HttpEntity httpEntity = reqEntity.getRequestEntity(allTagsInput);
        RestManager.post(context, reqAction,
                httpEntity, new AllTagsHandler(requestCode));
    }

    /**
     * Same path as allTags; only the input type and handler class change.
     */
    public void loadTagForCreateEvent(LoadTagForCreateEventInput loadTagForCreateEventInput, String reqAction, int requestCode) {
        ReqEntity<LoadTagForCreateEventInput> reqEntity = new ReqEntity<>();
        HttpEntity httpEntity = reqEntity.getRequestEntity(loadTagForCreateEventInput);
        RestManager.post(context, reqAction,
                httpEntity, new LoadTagForCreateEventHandler(requestCode));
    }

    public void recommendTag(RecommendTagInput recommendTagInput, String reqAction, int requestCode) {
        ReqEntity<RecommendTagInput> reqEntity = new ReqEntity<>();
        HttpEntity httpEntity = reqEntity.getRequestEntity(recommendTagInput);
        RestManager.post(context, reqAction,
                httpEntity, new RecommendTagHandler(requestCode));
    }
}
