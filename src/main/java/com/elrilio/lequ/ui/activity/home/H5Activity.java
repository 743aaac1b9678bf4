/*
 * Shows a web page in a UIWebView and titles it 事件详情; the URL comes from the starting intent's
 * ActivityUtil.URL extra. Links followed from that page pass through viewClient. Any URL
 * containing "showEvent" there opens EventDetailActivity for the event id at the URL's end and
 * closes this screen. Page-view timing is reported to Umeng between onResume and onPause.
 */
package com.elrilio.lequ.ui.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.elrilio.lequ.LeQuApplication;
import com.elrilio.lequ.R;
import com.elrilio.library.config.ActivityUtil;
import com.elrilio.library.utils.common.NetWorkUtil;
import com.elrilio.library.view.webView.UIWebView;
import com.elrilio.library.view.webView.UIWebViewClient;
import com.orhanobut.logger.Logger;
import com.renmedex.uicommon.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * H5页面
 */
public class H5Activity extends BaseActivity{
    private static final String TAG = H5Activity.class.getSimpleName();
    private TextView titleName;
    private UIWebView uiWebView;
    private String url;

    /**
     * Every path returns false, so the WebView still loads the URL itself, even after a showEvent
     * link has opened the detail screen and called finish. The url parameter shadows the field of
     * the same name, so the replace below changes only the local copy.
     */
    private UIWebViewClient viewClient = new UIWebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String host = Uri.parse(url).getHost();
            // A URL without a host (mail, phone, javascript) loads in place.
            if (host == null) {
                return false;
            }
            if (!host.startsWith("http")) {
                host = "http://" + host;
            }
            if (!host.endsWith("/")) {
                host += "/";
            }
            url = url.replace("lequ://","");//去头

            if(url.contains("showEvent")) {
                String[] strings = url.split("/");
                Logger.i(TAG,"=========>Url:" + strings[strings.length - 1]);
                Intent intent = new Intent();
                intent.putExtra(ActivityUtil.EVENT_ID, Integer.parseInt(strings[strings.length - 1]));
                intent.setClass(H5Activity.this, EventDetailActivity.class);
                startActivity(intent);
                finish();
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
        titleName = (TextView) findViewById(R.id.titleName);
        uiWebView = (UIWebView) findViewById(R.id.webView);
        findViewById(R.id.titleBack).setOnClickListener(this);
    }

    @Override
    public void initData() {
        titleName.setText("事件详情");
        url = getIntent().getStringExtra(ActivityUtil.URL);
        // The client is attached before loadUrl, so navigations from the first page already reach
        // viewClient.
        uiWebView.setWebViewClient(viewClient);
        uiWebView.loadUrl(url);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBack:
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
        // onPageStart here and onPageEnd in onPause use the same page name; both must change
        // together for Umeng to pair them.
        MobclickAgent.onPageStart("H5Activity"); //手动统计页面("PageName"为页面名称，可自定义)
        MobclickAgent.onResume(this);       //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("H5Activity");
        MobclickAgent.onPause(this);
    }
}
