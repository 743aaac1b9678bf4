/*
 * Declares the one factory method that builds the http RequestParams for a request.
 */
package com.elrilio.library.mechanic.factory;

import com.loopj.android.http.RequestParams;

public interface ParamsFactory {
    /**
     * 这个是拼接http请求参数的方法
     *
     * @return
     */
    public RequestParams create();
}
