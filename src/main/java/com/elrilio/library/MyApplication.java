/*
 * Sets up app-wide singletons when the process starts, registers the application on EventBus, then
 * runs the subclass's run() on a new background thread.
 */
package com.elrilio.library;

import android.app.Application;

import com.elrilio.library.mechanic.manager.LeQuManager;
import com.elrilio.library.utils.common.PreferencesUtils;

import de.greenrobot.event.EventBus;

/**
 * 应用基类：初始化不带 Context 调用的单例，子类的 run() 在后台线程执行
 */
public abstract class MyApplication extends Application implements Runnable {

    @Override
    public void onCreate() {
        super.onCreate();
        PreferencesUtils.init(this);
        // 创建应用文件夹
        LeQuManager.init(this);
        EventBus.getDefault().register(this);
        // Started last, so run() sees preferences and the app folders already set up.
        new Thread(this).start();
    }

    @Override
    public void onTerminate() {
        EventBus.getDefault().unregister(this);
        super.onTerminate();
    }

    public abstract void onEventMainThread(Object event);
}
