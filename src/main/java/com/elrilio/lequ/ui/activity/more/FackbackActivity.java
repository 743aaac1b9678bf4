/*
 * Shows a fixed feedback web page inside a UIWebView under a title bar with a back button.
 * setContentView sets the layout, initView looks up the title and web view, and initData then
 * fills the title, attaches viewClient and loads URL, so initData depends on initView having run
 * first. Umeng page and session timing starts in onResume and ends in onPause.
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
 * @Description 投诉建议
 */
public class FackbackActivity extends BaseActivity {
    private static final String TAG = FackbackActivity.class.getSimpleName();

    private UIWebView uiWebView;
    private TextView titleName;

    /**
     * Loaded once by initData; viewClient below lets links followed from this page load in the
     * same view.
     */
    private static final String URL = "http://feedback.example/index.php/AppShow/Feedback/addFeedback";
    /**
     * Returns false on both paths, including the early return for a URL whose host can't be
     * parsed, so no URL is intercepted.
     */
    private UIWebViewClient viewClient = new UIWebViewClient() {
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String host = Uri.parse(url).getHost();
            if (host == null) {
                return false;
            }
            if (!host.startsWith("http")) {
                host = "http://" + host;
            }
            if (!host.endsWith("/")) {
                host += "/";
            }

            //所有链接都在当前WebView中打开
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
        titleName.setText("投诉");

        uiWebView.setWebViewClient(viewClient);

        uiWebView.loadUrl(URL);
    }

    /**
     * Only the back button is registered in initView, so it is the only id handled.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBack:
                finish();
                break;
        }
    }

    @Override
    public void requestDataOk(int requestTag, Object obj) {

    }

    /**
     * On message 2000 it reads the network state and only logs it: -1 counts as disconnected, any
     * other value as connected. Other messages are ignored, and false is returned in every case.
     */
    @Override
    public boolean handleAsynMsg(Message msg) {
        switch (msg.what) {
            case 2000:
                int state = NetWorkUtil.getNetworkState(FackbackActivity.this);
                if (state == -1) {
                    Logger.i(TAG, "----------------------------------------------->网络连接断开！");
                } else {
                    Logger.i(TAG, "----------------------------------------------->网络连接成功！");
                }
                break;
        }
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void requestDataError(int requestTag, String errorMessage) {
        super.requestDataError(requestTag, errorMessage);
    }

    @Override
    public void requestErrorMessage(Object obj) {
        super.requestErrorMessage(obj);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name here must match the one passed to onPageEnd in onPause for Umeng to pair
        // the two.
        MobclickAgent.onPageStart("FackbackActivity");
        MobclickAgent.onResume(this);        //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FackbackActivity");
        MobclickAgent.onPause(this);
    }
}
