/*
 * Sends evaluation requests. Each method wraps its input in a ReqEntity, turns it into an
 * HttpEntity and posts it to the caller-supplied URL through RestManager. It hands over a new
 * handler built with the caller's code, so the result can be matched later. The two methods differ
 * only in input type and handler class.
 */
package com.elrilio.lequ2.s2c.serviceprovider;

import android.content.Context;

import com.elrilio.lequ2.s2c.bean.base.ReqEntity;
import com.elrilio.lequ2.s2c.bean.input.evaluate.EvaluateForCreaterInput;
import com.elrilio.lequ2.s2c.bean.input.evaluate.EvaluateForJoinerInput;
import com.elrilio.lequ2.s2c.handler.evaluate.EvaluateForCreateHandler;
import com.elrilio.lequ2.s2c.handler.evaluate.EvaluateForJoinerHandler;
import com.elrilio.library.mechanic.manager.RestManager;

import org.apache.http.HttpEntity;

public class EvaluateServiceProvider {
    /**
     * Held for the provider's lifetime and passed to every RestManager.post call it makes.
     */
    private Context context;

    public EvaluateServiceProvider(Context _context) {
        context = _context;
    }

    /*活动发起者对参与者评价*/
    public void evaluateForCreater(EvaluateForCreaterInput data, String url, int code) {
        ReqEntity<EvaluateForCreaterInput> req = new ReqEntity<>();
        HttpEntity requestEntity = req.getRequestEntity(data);
        RestManager.post(context, url,
                requestEntity, new EvaluateForCreateHandler(code));
    }

    /*活动参与者对活动发起者评价*/
    public void evaluateForJoiner(EvaluateForJoinerInput data, String url, int code) {
        ReqEntity<EvaluateForJoinerInput> req = new ReqEntity<>();
        HttpEntity requestEntity = req.getRequestEntity(data);
        RestManager.post(context, url,
                requestEntity, new EvaluateForJoinerHandler(code));
    }

}
