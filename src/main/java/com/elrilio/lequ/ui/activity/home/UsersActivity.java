/*
 * Shows the web page named by the ActivityUtil.URL extra in a UIWebView under the title 参与用户,
 * reusing the H5 detail layout. No WebViewClient is installed here, unlike H5Activity. Leaving
 * through the title's back button or the system back key returns RESULT_OK with an empty Intent to
 * the caller.
 */
package com.elrilio.lequ.ui.activity.home;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.elrilio.lequ.LeQuApplication;
import com.elrilio.lequ.R;
import com.elrilio.library.config.ActivityUtil;
import com.elrilio.library.utils.common.NetWorkUtil;
import com.elrilio.library.view.webView.UIWebView;
import com.orhanobut.logger.Logger;
import com.renmedex.uicommon.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 参与用户
 */
public class UsersActivity extends BaseActivity {

    private static final String TAG = UsersActivity.class.getSimpleName();
    private TextView titleName;
    private UIWebView uiWebView;
    private String url;

    @Override
    public void setContentView() {
        swipeBackLayout(true);
        initStatusBar(R.color.red);
        setContentView(R.layout.activity_h5_detail);
        LeQuApplication.getInstance().addActivityToLists(this);
    }

    @Override
    public void initView() {
        titleName = (TextView) findViewById(R.id.titleName);
        uiWebView = (UIWebView) findViewById(R.id.webView);
        findViewById(R.id.titleBack).setOnClickListener(this);
    }

    @Override
    public void initData() {
        titleName.setText("参与用户");
        url = getIntent().getStringExtra(ActivityUtil.URL);
        uiWebView.loadUrl(url);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBack:
                // Leaving through the title bar reports RESULT_OK, the same as the system back key
                // in onBackPressed, so the caller cannot tell the two apart.
                setResult(RESULT_OK, new Intent());
                finish();
                break;
        }

    }

    @Override
    public void requestDataOk(int type, Object evt) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onBackPressed() {
        // setResult comes before super.onBackPressed, which finishes and hands the result to the
        // caller at that point; the extra finish is a no-op.
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean handleAsynMsg(Message msg) {
        switch (msg.what) {
            // Message 2000 only logs the network state: a NetWorkUtil result of -1 is logged as
            // disconnected, any other value as connected.
            case 2000:
                if(NetWorkUtil.getNetworkState(this) == -1) {
                    Logger.i(TAG, "----------------------------------------------->网络连接断开！");
                } else {
                    Logger.i(TAG, "----------------------------------------------->网络连接成功！");
                }
                break;
        }
        return false;
    }

    @Override
    public void requestDataError(int errcode, String errmsg){
        super.requestDataError(errcode, errmsg);
    }

    @Override
    public void requestErrorMessage(Object object) {
        super.requestErrorMessage(object);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here must use the same page name as onPageEnd in onPause so that Umeng can
        // pair the two.
        MobclickAgent.onPageStart("UsersActivity"); //手动统计页面("PageName"为页面名称，可自定义)
        MobclickAgent.onResume(this);       //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UsersActivity");
        MobclickAgent.onPause(this);
    }
}
