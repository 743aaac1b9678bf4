/*
 * Dialog base class that turns HTTP response events into callbacks. A 200 status passes the
 * request type and first payload element to requestDataOk, and throws when the payload array is
 * null or empty. Other statuses reach requestDataError only if the message is non-empty.
 * Subclasses must implement requestDataOk and may override requestDataError.
 */
package com.renmedex.uicommon.base;

import android.content.Context;

import com.elrilio.library.abs.AbsDialog;
import com.elrilio.library.mechanic.manager.HttpResponseEvent;

import de.greenrobot.event.EventBusException;

public abstract class BaseDialog extends AbsDialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 请求失败时调用，成功时调用requestDataOk(requestType,Object)；
     *
     * @param errcode
     * @param errmsg
     */
    public void requestDataError(int errcode, String errmsg) {
    }

    @Override
    public void onEventMainThread(Object event) {
        if (event instanceof HttpResponseEvent) {
            HttpResponseEvent responseEvent = (HttpResponseEvent) event;
            if (responseEvent.statusCode == 200) {
                // Only the array is checked, not its first element, so requestDataOk can receive
                // null here.
                if (responseEvent.object != null && responseEvent.object.length > 0) {
                    requestDataOk(responseEvent.requestType, responseEvent.object[0]);
                } else {
                    throw new EventBusException("事件对象不能为空");
                }

            } else {
                // With a null or empty message the failure produces no callback at all.
                if (responseEvent.message != null && !responseEvent.message.isEmpty()) {
                    requestDataError(responseEvent.statusCode, responseEvent.message);
                }
            }
        }
    }

    public abstract void requestDataOk(int requestType, Object object);
}
