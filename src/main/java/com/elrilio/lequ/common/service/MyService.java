/*
 * Background service that watches for network changes. registerListener hands mHandler to a
 * NetWorkReceiver and registers it for the NETWORK_RECEIVER action. Messages with what 2000
 * reaching mHandler are logged with arg1 as the network state. unregisterListener must come after
 * registerListener, because receiver is only assigned there.
 */
package com.elrilio.lequ.common.service;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.elrilio.library.abs.AbsService;
import com.elrilio.library.receiver.NetWorkReceiver;
import com.orhanobut.logger.Logger;

public class MyService extends AbsService {
    private static final String TAG = MyService.class.getSimpleName();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means bindService gives clients no binder, so the service is only usable
        // as a started service.
        return null;
    }

    @Override
    public void registerListener() {
        receiver = new NetWorkReceiver(mHandler);
        registerReceiver(receiver, new IntentFilter(NetWorkReceiver.NETWORK_RECEIVER));
    }

    /**
     * Unregisters the receiver that registerListener registered.
     */
    @Override
    public void unregisterListener() {
        // 反注册receiver
        unregisterReceiver(receiver);
    }

    @Override
    public void onEventMainThread(Object evt) {
    }

    @Override
    public boolean handleAsynMsg(Message msg) {
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Null until registerListener runs; unregisterListener uses whatever is stored here.
     */
    private NetWorkReceiver receiver;
    // 更新UI常用
    public Handler mHandler = new Handler() {
        // 重写handleMessage方法，根据msg中what的值判断是否执行后续操作
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 2000 is the network-change message and arg1 carries the state; any other code
                // falls through to the default Handler handling.
                case 2000:
                    int netWorkState = msg.arg1;
                    Logger.i(TAG, "网络检测变化。。。" + netWorkState);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };
}
