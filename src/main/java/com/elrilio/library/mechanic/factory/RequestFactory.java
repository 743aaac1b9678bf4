package com.elrilio.library.mechanic.factory;

import com.loopj.android.http.RequestParams;

/**
 * 拼接http请求参数的工厂类
 *
 */
public abstract class RequestFactory implements ParamsFactory {

    /**
     * 用于拼接参数的RequestParams
     */
    protected RequestParams mRequestParams = new RequestParams();
}
