/*
 * Listens for connectivity-change broadcasts and forwards each one as a message to the Handler
 * given at construction, so the work that reacts to network changes runs on that Handler's thread.
 */
package com.elrilio.library.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;

import com.orhanobut.logger.Logger;

/**
 * 获取网络状态的广播接收类
 */
public class NetWorkReceiver extends BroadcastReceiver {

    private static final String TAG = NetWorkReceiver.class.getSimpleName();

    private Handler mHandler;

    /**
     * 创建广播接收类的时候，需要传入一个handler来作更改网络状态的操作。
     *
     * @param handler
     */
    public NetWorkReceiver(Handler handler) {
        // The handler must be non-null, because onReceive calls sendMessage on it without a check.
        this.mHandler = handler;
    }

    public static String NETWORK_RECEIVER = ConnectivityManager.CONNECTIVITY_ACTION;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.i(TAG, "Receiver Action : " + action);
        if (action.equals(NETWORK_RECEIVER)) {
            // Message.obtain reuses a pooled message instead of allocating one per broadcast.
            // Broadcasts with any other action are only logged.
            Message msg = Message.obtain();
            // 网络状态变化的消息标识
            msg.what = 2000;

            mHandler.sendMessage(msg);
        }

    }
}
