/*
 * Sends the home-page request: the input is wrapped in a ReqEntity, converted to an HttpEntity,
 * and posted with RestManager to the caller's URL, with a new AllInfosHandler carrying the
 * caller's code.
 */
package com.elrilio.lequ2.s2c.serviceprovider;

import android.content.Context;

import com.elrilio.lequ2.s2c.bean.base.ReqEntity;
import com.elrilio.lequ2.s2c.bean.input.homepage.AllInfoInput;
import com.elrilio.lequ2.s2c.handler.homepage.AllInfosHandler;
import com.elrilio.library.mechanic.manager.RestManager;

import org.apache.http.HttpEntity;

public class HomePageServiceProvider {
    private Context context;

    public HomePageServiceProvider(Context _context) {
        context = _context;
    }

    /*主页信息显示*/
    public void allInfos(AllInfoInput data, String url, int code) {
        // A fresh ReqEntity per call, typed to AllInfoInput; nothing is kept between requests.
        ReqEntity<AllInfoInput> req = new ReqEntity<>();
        HttpEntity requestEntity = req.getRequestEntity(data);
        RestManager.post(context, url,
                requestEntity, new AllInfosHandler(code));
    }
}
