/*
 * Shows a fixed agreement page in an embedded web view, under a title bar whose back button closes
 * the screen. initView finds the title, the web view and the back button. initData then sets the
 * title text, installs viewClient and loads the page, so the client is in place before the first
 * load. Network-change messages are only logged, and page tracking runs through the analytics
 * agent in onResume and onPause.
 */
package com.elrilio.lequ.ui.activity.more;

import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.elrilio.lequ.LeQuApplication;
import com.elrilio.lequ.R;
import com.elrilio.library.utils.common.NetWorkUtil;
import com.elrilio.library.view.webView.UIWebView;
import com.elrilio.library.view.webView.UIWebViewClient;
import com.orhanobut.logger.Logger;
import com.renmedex.uicommon.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 *  隐私条款
 */
public class ClauseActivity extends BaseActivity {
    private static final String TAG =ClauseActivity.class.getSimpleName();

    private UIWebView uiWebView;
    private static final String URL = "http://agreement.example/index.php/AppShow/Show/UserAgreement";
    private TextView titleName;

    /**
     * Returns false on every path, so the web view loads each tapped link itself inside this
     * screen.
     */
    private UIWebViewClient viewClient = new UIWebViewClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String  host= Uri.parse(url).getHost();
            // A URL with no host returns false at once.
            if(host==null){
                return false;
            }
            if(!host.startsWith("http")){
                host="http://"+host;
            }
            if(!host.endsWith("/")){
                host += "/";
            }
            return false;
        }
    };

    @Override
    public void setContentView() {
        swipeBackLayout(true);
        initStatusBar(R.color.red);
        setContentView(R.layout.activity_h5_detail);
        LeQuApplication.getInstance().addActivityToLists(this);
    }


    @Override
    public void initView() {
        titleName=(TextView)findViewById(R.id.titleName);
        // The layout's web view is cast to UIWebView, so the layout must declare that type for
        // this id.
        uiWebView = (UIWebView) findViewById(R.id.webView);
        findViewById(R.id.titleBack).setOnClickListener(this);
    }

    @Override
    public void initData() {
        titleName.setText("条款隐私");
        uiWebView.setWebViewClient(viewClient);
        // setWebViewClient comes first so the custom link handling covers links on the first page
        // loaded.
        uiWebView.loadUrl(URL);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.titleBack:
                 // The back button only finishes this screen; nothing is saved or returned.
                 finish();
                 break;
        }
    }


    @Override
    public void requestDataOk(int type, Object evt) {

    }

    @Override
    public boolean handleAsynMsg(Message msg) {
        switch (msg.what) {
            case 2000:
                // Message 2000 only logs the network state, with -1 counted as disconnected; false
                // is returned in every case.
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

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void requestDataError(int errcode, String errmsg) {
        super.requestDataError(errcode, errmsg);
    }

    @Override
    public void requestErrorMessage(Object object) {
        super.requestErrorMessage(object);
    }

    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("ClauseActivity"); //统计页面
        MobclickAgent.onResume(this); //统计时长
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ClauseActivity");
        MobclickAgent.onPause(this);
    }
}
