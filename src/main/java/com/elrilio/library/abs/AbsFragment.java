/*
 * Base support fragment: it keeps the Context from onAttach, stays registered on EventBus from
 * onCreate to onDestroy, and calls initView then initData in onActivityCreated, after the
 * subclass's onCreateView has built the view.
 */
package com.elrilio.library.abs;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;

import com.elrilio.library.mechanic.task.AutoImageLoader;

import de.greenrobot.event.EventBus;

/**
 * Fragment 基类（support-v4）：子类自己实现 onCreateView，视图建好后依次调用 initView()、initData()
 */
public abstract class AbsFragment extends Fragment implements View.OnClickListener, Handler.Callback {

    protected Context context;
    protected AutoImageLoader imageLoader;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set on attach, so it is null before onAttach runs.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = AutoImageLoader.getInstance();
        // Registration lasts until onDestroy, so events can still arrive after onDestroyView, when
        // the views are gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void onEventMainThread(Object event);
}
