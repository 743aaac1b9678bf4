/*
 * Shows the complaint and suggestion form as a web page for one user and one event. initData
 * builds the page address from the launching intent's USER_ID and EVENT_ID extras and loads it
 * after installing the web client. The client's URL hook returns false on every path, so links
 * stay in this web view. setContentView enables swipe-back and inflates the shared web-page layout
 * before initView looks up the title and the web view. The other callbacks only log network
 * changes, ignore service replies, or defer errors to BaseActivity.
 */
package com.elrilio.lequ.ui.activity.home;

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
 * 用H5页面来投诉和建议
 */
public class ComplainActivity extends BaseActivity {

    private static final String TAG = ComplainActivity.class.getSimpleName();
    /**
     * The base address ends in a slash, so the user id is appended directly as the next path
     * segment.
     */
    private static String URL = "http://app.example/index.php/AppShow/Feedback/addComplain/";

    private TextView titleName;
    private UIWebView uiWebView;

    @Override
    public void setContentView() {
        // Swipe-back is enabled before the layout is inflated.
        swipeBackLayout(true);//开启滑动返回
        initStatusBar(R.color.red);
        // Same layout as the school application screen; it must provide titleName, webView and
        // titleBack.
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
        // The title is fixed, while the address below depends on the extras of the intent that
        // started this screen.
        titleName.setText("投诉");
        //页面跳转
        uiWebView.setWebViewClient(viewClient);
        // Builds base + userId + "/" + eventId, e.g. user 12 and event 34 give
        // ".../addComplain/12/34". A missing extra is concatenated as -1.
        uiWebView.loadUrl(URL + getIntent().getIntExtra(ActivityUtil.USER_ID, -1)
                + "/" + getIntent().getIntExtra(ActivityUtil.EVENT_ID, -1));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBack:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * This screen makes no service request, so there is no reply to handle.
     */
    @Override
    public void requestDataOk(int type, Object evt) {
    }

    @Override
    public boolean handleAsynMsg(Message msg) {
        switch (msg.what) {
            // Only logs the network state, with -1 read as disconnected; the page is not reloaded.
            case 2000:
                if (NetWorkUtil.getNetworkState(ComplainActivity.this) == -1) {
                    Logger.i(TAG, "----------------------------------------------->网络连接断开！");
                } else {
                    Logger.i(TAG, "----------------------------------------------->网络连接成功！");
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns false without handling any message.
        return false;
    }

    @Override
    public void requestDataError(int errcode, String errmsg) {
        // Error callbacks defer entirely to BaseActivity.
        super.requestDataError(errcode, errmsg);
    }

    @Override
    public void requestErrorMessage(Object object) {
        super.requestErrorMessage(object);
    }

    /**============================== webView ======================================**/
    private UIWebViewClient viewClient = new UIWebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A url with no host, such as an opaque url, returns false straight away.
            Uri uri = Uri.parse(url);
            String h5Url = uri.getHost();
            if (h5Url == null) {
                return false;
            }
            if (!h5Url.startsWith("http")) {
                h5Url = "http://" + h5Url;
            }
            if (!h5Url.endsWith("/")) {
                h5Url += "/";
            }
            // Returning false on every path lets the WebView load the url itself.
            return false;
        }
    };

    /**
     * Opens an analytics page view and session that onPause closes under the same page name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ComplainActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    /**
     * Ends the page and session opened in onResume. The page name must match the one passed to
     * onPageStart.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ComplainActivity");
        MobclickAgent.onPause(this);
    }
}
