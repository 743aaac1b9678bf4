/*
 * Shows the current user's praise messages as a paged list that grows when the user pulls to load
 * more. initData asks the notice service for page 1. requestDataOk then appends the returned items
 * to goodMessages, the list the adapter draws, and turns pull-to-load on only while the server
 * reports a next page. onLoadMore and requestDataError share CURR_PAGE: onLoadMore advances it,
 * and requestDataError steps it back when a load-more fails. initData uses the views found in
 * initView, so initView must run first.
 */
package com.elrilio.lequ.ui.activity.notice;

import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrilio.lequ.LeQuApplication;
import com.elrilio.lequ.R;
import com.elrilio.lequ.ui.adapter.AdapterPraiseMessage;
import com.elrilio.lequ2.s2c.bean.output.BasePageResult;
import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.message.GoodMessage;
import com.elrilio.lequ2.s2c.facade.NoticeServiceProvider;
import com.elrilio.lequ2.s2c.facade.impl.ServiceFactory;
import com.elrilio.library.config.ShareUtil;
import com.elrilio.library.utils.common.NetWorkUtil;
import com.elrilio.library.utils.common.PreferencesUtils;
import com.elrilio.library.view.progressbar.WaitView;
import com.elrilio.library.view.refresh.SGListView;
import com.orhanobut.logger.Logger;
import com.renmedex.uicommon.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞消息界面
 */
public class PraiseMessageActivity extends BaseActivity {

    private static final String TAG = PraiseMessageActivity.class.getSimpleName();

    /**
     * One-based number of the last page requested. Page 1 is the only page whose result replaces
     * the list instead of being appended to it.
     */
    private int CURR_PAGE = 1;

    /**
     * 标题
     */
    private TextView titleName;

    private LinearLayout promptLayout;

    /**
     * 消息列表
     */
    private SGListView loadListView;
    private NoticeServiceProvider noticeServiceProvider;
    private int currUserID;
    /**
     * Backing list shared with the adapter. It is changed only in requestDataOk, and each change
     * is followed by notifyDataSetChanged.
     */
    private ArrayList<GoodMessage> goodMessages = new ArrayList<GoodMessage>();
    private AdapterPraiseMessage adapterPraiseMessage;

    private SGListView.SGListViewListener refreshListViewListener = new SGListView.SGListViewListener() {
        // Left empty because pull-to-refresh is switched off in initView.
        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadMore() {
            // The page number rises before the request and is rolled back in requestDataError if
            // the request fails.
            CURR_PAGE++;
            noticeServiceProvider.showGoodMessage(currUserID, CURR_PAGE);
        }
    };


    @Override
    public void setContentView() {

        swipeBackLayout(true);

        initStatusBar(R.color.red);

        setContentView(R.layout.activity_praise_message);

        LeQuApplication.getInstance().addActivityToLists(this);
    }

    @Override
    public void initView() {

        titleName = (TextView) findViewById(R.id.titleName);

        promptLayout = (LinearLayout) findViewById(R.id.promptLayout);

        loadListView = (SGListView) findViewById(R.id.messageListView);

        findViewById(R.id.titleBack).setOnClickListener(this);

        // Load-more starts off and is switched on only in requestDataOk, when a response reports a
        // next page.
        loadListView.setPullLoadEnable(false);
        loadListView.setPullRefreshEnable(false);
        loadListView.setDividerHeight(1);
        loadListView.setXListViewListener(refreshListViewListener);
    }

    @Override
    public void initData() {

        titleName.setText("点赞消息");
        noticeServiceProvider = ServiceFactory.createNoticeServiceProvider(this);
        // Falls back to 0 when no user ID has been stored.
        currUserID = PreferencesUtils.getInstance().getInt(ShareUtil.USER_ID, 0);

        WaitView.showWaitPop(this);
        noticeServiceProvider.showGoodMessage(currUserID, CURR_PAGE);

        // The adapter wraps this same goodMessages instance, so later addAll calls show on screen
        // once notifyDataSetChanged runs.
        adapterPraiseMessage = new AdapterPraiseMessage(this, goodMessages);
        loadListView.setAdapter(adapterPraiseMessage);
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

    @SuppressWarnings("unchecked")
    @Override
    public void requestDataOk(int type, Object evt) {

        // Both list indicators are stopped first, whatever the response type or outcome.
        onLoad();

        if (WaitView.isShowing()) {
            WaitView.dismiss();
        }

        switch (type) {
            // 点赞消息请求结果
            case 1028:
                BaseResult<BasePageResult<GoodMessage>> result = (BaseResult<BasePageResult<GoodMessage>>) evt;
                // A type of 0 counts as success. Any other type, or a null result, shows
                // promptLayout and logs the server's message when there is one.
                if (result != null && result.getType() == 0) {
                    List<GoodMessage> goodMessages = result.getResultObject().getResult_list();
                    if (goodMessages != null && goodMessages.size() > 0) {
                        // For example, after page 1 and one load-more, CURR_PAGE is 2, so the new
                        // items are added after the earlier ones instead of replacing them.
                        if (CURR_PAGE == 1) {
                            this.goodMessages.clear();
                        }

                        this.goodMessages.addAll(goodMessages);
                        adapterPraiseMessage.notifyDataSetChanged();
                    } else {
                        promptLayout.setVisibility(View.GONE);
                    }
                    // A value of 1 allows another pull. Any other value, such as 0, ends paging.
                    int hasNext = result.getResultObject().getPage_hasnext();
                    if (hasNext == 1) {
                        loadListView.setPullLoadEnable(true);
                    } else {
                        loadListView.setPullLoadEnable(false);
                    }

                } else {
                    promptLayout.setVisibility(View.VISIBLE);
                    if (result != null) {
                        Logger.t(TAG).i(result.getErrorMessage());
                    }
                }
                break;

        }
    }

    /**
     * Resets the list's refresh and load-more indicators and stamps the refresh-time label. It is
     * called after both successful and failed requests.
     */
    private void onLoad() {
        loadListView.stopRefresh();
        loadListView.stopLoadMore();
        loadListView.setRefreshTime("刚刚");
    }

    @Override
    public boolean handleAsynMsg(Message msg) {
        switch (msg.what) {
            // 网络状态消息
            case 2000:
                int network = NetWorkUtil.getNetworkState(this);
                // A state of -1 is logged as disconnected. The message is only logged and no
                // request is retried.
                if (network == -1) {
                    Logger.i(TAG, "----------------------------------------------->网络连接断开！");
                } else {
                    Logger.i(TAG, "----------------------------------------------->网络连接成功！");
                }
                break;
            default:
                break;
        }
        // Returns false for every message, including 2000.
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void requestDataError(int errcode, String errmsg) {
        super.requestDataError(errcode, errmsg);
        // 加载更多失败：页码退回，下次重新请求这一页
        if (loadListView.isPullLoading()) {
            CURR_PAGE--;
        }
        onLoad();
    }

    @Override
    public void requestErrorMessage(Object object) {
        super.requestErrorMessage(object);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause ends the page under the same name, so the analytics start and end calls pair up.
        MobclickAgent.onPageStart("PraiseMessageActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PraiseMessageActivity");
        MobclickAgent.onPause(this);
    }
}
