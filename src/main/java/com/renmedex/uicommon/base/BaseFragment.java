/*
 * Fragment base class that turns HTTP response events into callbacks. A 200 status goes to
 * requestDataOk, and other statuses go to requestDataError when a message is present. Unlike the
 * other base classes here, it also rejects a null first payload element, so requestDataOk never
 * receives null.
 */
package com.renmedex.uicommon.base;

import com.elrilio.library.abs.AbsFragment;
import com.elrilio.library.mechanic.manager.HttpResponseEvent;

import de.greenrobot.event.EventBusException;

public abstract class BaseFragment extends AbsFragment {

    /**
     * @Description: 请求失败时调用，成功时调用requestDataOk(requestType,Object)；
     */
    public void requestDataError(int errcode, String errmsg) {

    }

    public abstract void requestDataOk(int requestType, Object object);

    @Override
    public void onEventMainThread(Object event) {
        if (event instanceof HttpResponseEvent) {
            HttpResponseEvent responseEvent = (HttpResponseEvent) event;
            if (responseEvent.statusCode == 200) {
                if (responseEvent.object != null&&responseEvent.object.length>0) {
                    // Both failure branches throw the same exception. For example, object = {null}
                    // passes the length check but still throws here.
                    if (responseEvent.object[0]!=null) {
                    requestDataOk(responseEvent.requestType, responseEvent.object[0]);
                    } else {
                        throw new EventBusException("事件对象不能为空");
                    }
                } else {
                    throw new EventBusException("事件对象不能为空");
                }

            } else {
                // Messageless failures are ignored, so subclasses see only errors that carry text.
                if (responseEvent.message != null && !responseEvent.message.isEmpty()) {
                    requestDataError(responseEvent.statusCode, responseEvent.message);
                }
            }
        }
    }
}
