/*
 * Shows a splash screen that fades in, then after a fixed delay opens one of two screens and
 * closes itself. onStart reads a boolean preference and schedules a one-shot TimerTask for 3000
 * ms. The task opens the main screen when the flag is true and the welcome screen when it is false
 * or absent. The Timer is kept in a field so onStop can cancel the pending jump, and onStart
 * builds a fresh Timer each time. Page and session tracking run through the analytics agent in
 * onResume and onPause.
 */
package com.elrilio.lequ.ui.activity.login;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.elrilio.lequ.LeQuApplication;
import com.elrilio.lequ.R;
import com.elrilio.lequ.ui.activity.home.MainFragmentActivity;
import com.elrilio.library.config.ShareUtil;
import com.elrilio.library.utils.common.NetWorkUtil;
import com.elrilio.library.utils.common.PreferencesUtils;
import com.orhanobut.logger.Logger;
import com.renmedex.uicommon.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动画面界面
 */
public class SplashActivity extends BaseActivity {
    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Holds the Timer from the latest onStart for onStop to cancel. A cancelled java.util.Timer
     * cannot take new tasks, which is why onStart creates a new one on every call.
     */
    private Timer timer;


    @Override
    public void setContentView() {
        initStatusBar(R.color.red);
        setContentView(R.layout.activity_splash);
        LeQuApplication.getInstance().addActivityToLists(this);
    }


    @Override
    public void initView() {
        RelativeLayout rootLayout=(RelativeLayout)findViewById(R.id.rootLayout);
        // Fades the root from 30% to full opacity over 2000 ms, so the fade ends before the 3000
        // ms jump fires.
        AlphaAnimation start = new AlphaAnimation(0.3f, 1.0f);
        start.setDuration(2000);
        rootLayout.startAnimation(start);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // The false default sends a user with no stored flag to the welcome screen.
        boolean isFirstEnter= PreferencesUtils.getInstance().getBoolean(ShareUtil.IS_FIRIST,false);
        if(isFirstEnter){
              final Intent mainIntent = new Intent(SplashActivity.this, MainFragmentActivity.class);
              timer = new Timer();
              // run executes on the Timer's own thread 3000 ms after scheduling, and finish
              // removes the splash from the back stack.
              TimerTask tast = new TimerTask() {
              @Override
                  public void run() {
                  SplashActivity.this.startActivity(mainIntent);
                  SplashActivity.this.finish();
              }
           };
           timer.schedule(tast, 3000);
        }else{
            final Intent intent = new Intent(SplashActivity.this, WelcomeActivity.class);
            timer = new Timer();
            TimerTask tast = new TimerTask() {
                @Override
                public void run() {
                    SplashActivity.this.startActivity(intent);
                    SplashActivity.this.finish();
                }
            };
            timer.schedule(tast, 3000);
        }
    }

    /**
     * Leaving the splash cancels the jump; onStart schedules it again on return.
     */
    @Override
    public void onStop() {
        super.onStop();
        timer.cancel();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void requestDataOk(int type, Object evt) {
    }

    @Override
    public boolean handleAsynMsg(Message msg) {
        switch (msg.what) {
            case 2000:
                // Message 2000 only logs the state NetWorkUtil reports, with -1 treated as
                // disconnected; every case returns false.
                if (NetWorkUtil.getNetworkState(this) == -1) {
                    Logger.i(TAG,"----------------------------------------------->网络连接断开！");
                } else {
                    Logger.i(TAG,"----------------------------------------------->网络连接成功！");
                }
                break;
            default:
                break;
        }
        return false;
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SplashActivity"); //统计页面
        MobclickAgent.onResume(this); //统计时长
    }

    protected void onPause() {
        super.onPause();
        // Ends the page started in onResume; both calls use the same page name so the page time
        // pairs up.
        MobclickAgent.onPageEnd("SplashActivity");
        MobclickAgent.onPause(this);
    }
}
