/*
 * Base activity that prepares shared image options, EventBus registration and a network-change
 * receiver before it hands control to the subclass hooks. onCreate runs in a fixed order: image
 * loader and options, EventBus, receiver, then setContentView, initView and initData, so the hooks
 * can use all of them. onDestroy undoes the receiver and EventBus registrations. Every touch
 * passes through SwipeBack first, which may finish the activity.
 */
package com.elrilio.library.abs;

import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.elrilio.library.mechanic.task.AutoImageLoader;
import com.elrilio.library.receiver.NetWorkReceiver;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import de.greenrobot.event.EventBus;

/**
 * Activity 基类：onCreate 中依次调用 setContentView()、initView()、initData()，
 * 网络变化（what 2000）交给 handleAsynMsg，EventBus 事件交给 onEventMainThread
 */
public abstract class AbsActivity extends Activity implements View.OnClickListener, Handler.Callback {

    protected AutoImageLoader mAutoImageLoader;
    protected DisplayImageOptions options;
    /* 滑动返回 */
    private final SwipeBack swipeBack = new SwipeBack();
    private NetWorkReceiver netWorkReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAutoImageLoader = AutoImageLoader.getInstance();
        // RGB_565 keeps no alpha and uses 2 bytes per pixel instead of 4; images are cached in
        // memory and on disk and rotated according to their EXIF data.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        EventBus.getDefault().register(this);
        // The handler is bound to the main looper, so handleAsynMsg runs on the UI thread
        // whichever thread the receiver posts from.
        netWorkReceiver = new NetWorkReceiver(new Handler(Looper.getMainLooper(), this::handleAsynMsg));
        registerReceiver(netWorkReceiver, new IntentFilter(NetWorkReceiver.NETWORK_RECEIVER));
        setContentView();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(netWorkReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 状态栏着色（API 21 起）
     */
    protected void initStatusBar(int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The translucent flag is cleared and system-bar drawing is enabled so that
            // setStatusBarColor takes effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(colorRes));
        }
    }

    protected void swipeBackLayout(boolean enable) {
        swipeBack.enabled = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When SwipeBack finishes the activity it returns true, and the event is not dispatched to
        // the views.
        return swipeBack.onTouch(this, ev) || super.dispatchTouchEvent(ev);
    }

    public abstract void setContentView();

    public abstract void initView();

    public abstract void initData();

    public abstract boolean handleAsynMsg(Message msg);

    public abstract void onEventMainThread(Object event);
}
