/*
 * Base dialog that keeps its Context, calls setContentView, initView and initData in that order
 * from onCreate, and holds an EventBus registration from onStart to onStop.
 */
package com.elrilio.library.abs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.elrilio.library.mechanic.task.AutoImageLoader;

import de.greenrobot.event.EventBus;

/**
 * Dialog 基类：onCreate 中依次调用 setContentView()、initView()、initData()，显示期间接收 EventBus 事件
 */
public abstract class AbsDialog extends Dialog implements View.OnClickListener, Handler.Callback {

    protected Context context;
    /**
     * Fetched at construction, so it is ready before the first onCreate.
     */
    protected AutoImageLoader imageLoader = AutoImageLoader.getInstance();

    public AbsDialog(Context context) {
        super(context);
        this.context = context;
    }

    public AbsDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so a dialog that is shown, hidden and shown again
        // registers once per showing, not twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public abstract void setContentView();

    public abstract void initView();

    public abstract void initData();

    public abstract void onEventMainThread(Object event);
}
