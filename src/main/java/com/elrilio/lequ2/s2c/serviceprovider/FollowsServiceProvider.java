/*
 * Sends follow-related requests: listing follows, listing fans, following and removing a follow.
 * Each method serialises its input through a fresh ReqEntity and posts it with RestManager to the
 * URL the caller gives. Each call creates a new handler carrying the caller's int code, and since
 * every method returns void, that handler is the only way results come back.
 */
package com.elrilio.lequ2.s2c.serviceprovider;

import android.content.Context;

import com.elrilio.lequ2.s2c.bean.base.ReqEntity;
import com.elrilio.lequ2.s2c.bean.input.follow.FollowInput;
import com.elrilio.lequ2.s2c.bean.input.follow.RemoveFollowInput;
import com.elrilio.lequ2.s2c.bean.input.follow.ShowFansInput;
import com.elrilio.lequ2.s2c.bean.input.follow.ShowFollowInput;
import com.elrilio.lequ2.s2c.handler.follows.FollowHandler;
import com.elrilio.lequ2.s2c.handler.follows.ReomveFollowHandler;
import com.elrilio.lequ2.s2c.handler.follows.ShowFansHandler;
import com.elrilio.lequ2.s2c.handler.follows.ShowFollowsHandler;
import com.elrilio.library.mechanic.manager.RestManager;

import org.apache.http.HttpEntity;

public class FollowsServiceProvider {
    /**
     * Set once by the constructor and passed to each RestManager.post call.
     */
    private Context context;

    public FollowsServiceProvider(Context _context) {
        context = _context;
    }

    /*查看当前人的关注列表*/
    public void showFollows(ShowFollowInput data, String url, int code) {
        // Each method builds a fresh ReqEntity for its own input type, so nothing from one call is
        // kept for the next.
        ReqEntity<ShowFollowInput> req = new ReqEntity<>();
        HttpEntity requestEntity = req.getRequestEntity(data);
        RestManager.post(context, url,
                requestEntity, new ShowFollowsHandler(code));
    }

    /*查看当前人的粉丝列表*/
    public void showFans(ShowFansInput data, String url, int code) {
        ReqEntity<ShowFansInput> req = new ReqEntity<>();
        HttpEntity requestEntity = req.getRequestEntity(data);
        // The url comes from the caller; this class stores no endpoints.
        RestManager.post(context, url,
                requestEntity, new ShowFansHandler(code));
    }

    /*关注*/
    public void follow(FollowInput data, String url, int code) {
        ReqEntity<FollowInput> req = new ReqEntity<>();
        HttpEntity requestEntity = req.getRequestEntity(data);
        // follow and removeFollow pass only the code to their handlers, so response data comes
        // back through those handlers rather than as a return value.
        RestManager.post(context, url,
                requestEntity, new FollowHandler(code));
    }

    /*取消关注*/
    public void removeFollow(RemoveFollowInput data, String url, int code) {
        ReqEntity<RemoveFollowInput> req = new ReqEntity<>();
        HttpEntity requestEntity = req.getRequestEntity(data);
        RestManager.post(context, url,
                requestEntity, new ReomveFollowHandler(code));
    }
}
