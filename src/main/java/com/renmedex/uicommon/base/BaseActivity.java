/*
 * Forwards HTTP response events from the event bus to subclass callbacks. A 200 status with a
 * non-empty payload array calls requestDataOk with the request type and the first payload element.
 * Any other status calls requestDataError, but only when a non-empty message exists. Events of
 * other types are ignored.
 */
package com.renmedex.uicommon.base;

import com.elrilio.library.abs.AbsActivity;
import com.elrilio.library.mechanic.manager.HttpResponseEvent;

import de.greenrobot.event.EventBusException;

/**
 * @ClassName: BaseActivity
 * @Description: Activity的基类，将HTTP响应事件分发到requestDataOk/requestDataError
 */
public abstract class BaseActivity extends AbsActivity {

    @Override
    public void onEventMainThread(Object event) {
        if (event instanceof HttpResponseEvent) {
            HttpResponseEvent responseEvent = (HttpResponseEvent) event;
            if (responseEvent.statusCode == 200) {
                // A 200 response with a null or empty payload throws instead of calling back;
                // elements after object[0] are dropped.
                if (responseEvent.object != null && responseEvent.object.length>0) {
                    requestDataOk(responseEvent.requestType, responseEvent.object[0]);
                } else {
                    throw new EventBusException("事件对象不能为空");
                }
            } else {
                // Error responses without a message are dropped silently, so requestDataError
                // never gets a null or empty message.
                if (responseEvent.message != null && !responseEvent.message.isEmpty()) {
                    requestDataError(responseEvent.statusCode, responseEvent.message);
                }
            }
        }
    }

    /**
     * HTTP请求服务器返回错误码非200且有message时的处理
     */

    public void requestDataError(int errcode, String errmsg) {
    }

    public void requestErrorMessage(Object object) {

    }

    public abstract void requestDataOk(int requestType, Object object);
}
