/*
 * Fragment-activity base class that turns HTTP response events into callbacks. A 200 status with a
 * non-empty payload array gives requestDataOk the request type and object[0]. An empty or null
 * payload throws. Non-200 statuses reach requestDataError only when a non-empty message exists.
 */
package com.renmedex.uicommon.base;

import com.elrilio.library.abs.AbsFragmentActivity;
import com.elrilio.library.mechanic.manager.HttpResponseEvent;

import de.greenrobot.event.EventBusException;

public abstract class BaseFragmentActivity extends AbsFragmentActivity {

    /**
     * @Description: 请求失败时调用，成功时调用requestDataOk(requestType,Object)；
     */
    public void requestDataError(int errcode, String errmsg) {

    }


    @Override
    public void onEventMainThread(Object event) {
        if (event instanceof HttpResponseEvent) {
            HttpResponseEvent responseEvent = (HttpResponseEvent) event;
            if (responseEvent.statusCode == 200) {
                // Only the first payload element is delivered, and it may itself be null.
                if (responseEvent.object != null && responseEvent.object.length>0) {
                    requestDataOk(responseEvent.requestType, responseEvent.object[0]);
                } else {
                    throw new EventBusException("事件对象不能为空");
                }
            } else {
                // If the message is missing, the failure produces no callback.
                if (responseEvent.message != null && !responseEvent.message.isEmpty()) {
                    requestDataError(responseEvent.statusCode, responseEvent.message);
                }
            }
        }
    }

    public void requestErrorMessage(Object object) {

    }

    public abstract void requestDataOk(int requestType, Object object);

}
