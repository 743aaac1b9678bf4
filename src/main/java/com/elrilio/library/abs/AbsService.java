/*
 * Base service that, on creation, registers itself on EventBus, registers a network-change
 * receiver that feeds handleAsynMsg, and then calls the subclass's registerListener. onDestroy
 * undoes these in reverse order, starting with unregisterListener, so subclass listeners are
 * removed while the shared registrations still exist.
 */
package com.elrilio.library.abs;

import android.app.Service;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elrilio.library.receiver.NetWorkReceiver;

import de.greenrobot.event.EventBus;

/**
 * Service 基类：创建时注册 EventBus、网络变化广播（what 2000 交给 handleAsynMsg）和子类的监听
 */
public abstract class AbsService extends Service implements Handler.Callback {

    private NetWorkReceiver netWorkReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        // Posted through the main looper, so handleAsynMsg runs on the UI thread.
        netWorkReceiver = new NetWorkReceiver(new Handler(Looper.getMainLooper(), this::handleAsynMsg));
        registerReceiver(netWorkReceiver, new IntentFilter(NetWorkReceiver.NETWORK_RECEIVER));
        registerListener();
    }

    @Override
    public void onDestroy() {
        unregisterListener();
        unregisterReceiver(netWorkReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public abstract void registerListener();

    public abstract void unregisterListener();

    public abstract boolean handleAsynMsg(Message msg);

    public abstract void onEventMainThread(Object event);
}
