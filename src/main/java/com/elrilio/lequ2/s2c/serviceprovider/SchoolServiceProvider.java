/*
 * Builds an HttpEntity from a SchoolListInput via ReqEntity and posts it to the caller-given
 * reqAction with a SchoolListHandler, using the Context stored at construction.
 */
package com.elrilio.lequ2.s2c.serviceprovider;

import android.content.Context;

import com.elrilio.lequ2.s2c.bean.base.ReqEntity;
import com.elrilio.lequ2.s2c.bean.input.school.SchoolListInput;
import com.elrilio.lequ2.s2c.handler.school.SchoolListHandler;
import com.elrilio.library.mechanic.manager.RestManager;

import org.apache.http.HttpEntity;

public class SchoolServiceProvider {
    private Context context;

    public SchoolServiceProvider(Context context) {
        this.context = context;
    }

    /**
     * reqAction is passed through unchanged; requestCode only reaches SchoolListHandler.
     */
    public void schoolList(SchoolListInput schoolListInput, String reqAction, int requestCode) {
        ReqEntity<SchoolListInput> reqEntity = new ReqEntity<>();
        HttpEntity httpEntity = reqEntity.getRequestEntity(schoolListInput);
        RestManager.post(context, reqAction,
                httpEntity, new SchoolListHandler(requestCode));
    }
}
