/*
 * Shows the current user's system messages as a paged list that loads further pages when the user
 * pulls up. initData requests page 1 from the notice service. requestDataOk appends each
 * successful response's items to systemMessages, the list behind the adapter, and turns load-more
 * on only while the server reports another page. onLoadMore advances CURR_PAGE and requests that
 * page. initData uses the views found in initView, so initView has to run before it.
 */
package com.elrilio.lequ.ui.activity.notice;

import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrilio.lequ.LeQuApplication;
import com.elrilio.lequ.R;
import com.elrilio.lequ.ui.adapter.AdapterSysMessage;
import com.elrilio.lequ2.s2c.bean.output.BasePageResult;
import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.message.SystemMessage;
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
 * 系统消息界面
 */
public class SysMessageActivity extends BaseActivity {

    private static final String TAG = SysMessageActivity.class.getSimpleName();

    /**
     * Page number of the latest request, starting at 1. A page 1 result replaces the list, while
     * later pages are appended.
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
    private int currUserID;
    /**
     * Shared with the adapter. requestDataOk is its only writer and calls notifyDataSetChanged
     * after each change.
     */
    private ArrayList<SystemMessage> systemMessages = new ArrayList<SystemMessage>();
    private AdapterSysMessage adapterSysMessage;
    private NoticeServiceProvider noticeServiceProvider;

    private SGListView.SGListViewListener refreshListViewListener = new SGListView.SGListViewListener() {
        // Empty because pull-to-refresh is turned off in initView.
        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadMore() {
            CURR_PAGE++;
            noticeServiceProvider.showSystemMessage(currUserID, CURR_PAGE);
        }
    };


    @Override
    public void setContentView() {

        swipeBackLayout(true);

        initStatusBar(R.color.red);

        setContentView(R.layout.activity_sys_message);

        LeQuApplication.getInstance().addActivityToLists(this);
    }

    @Override
    public void initView() {

        titleName = (TextView) findViewById(R.id.titleName);

        promptLayout = (LinearLayout) findViewById(R.id.promptLayout);

        loadListView = (SGListView) findViewById(R.id.messageListView);

        findViewById(R.id.titleBack).setOnClickListener(this);

        // Load-more is enabled later, and only when a response reports a next page.
        loadListView.setPullLoadEnable(false);
        loadListView.setPullRefreshEnable(false);
        loadListView.setDividerHeight(5);
        loadListView.setXListViewListener(refreshListViewListener);
    }

    @Override
    public void initData() {

        titleName.setText("系统消息消息");
        // Defaults to 0 when no user ID is stored.
        currUserID = PreferencesUtils.getInstance().getInt(ShareUtil.USER_ID, 0);
        noticeServiceProvider = ServiceFactory.createNoticeServiceProvider(this);

        WaitView.showWaitPop(this);
        noticeServiceProvider.showSystemMessage(currUserID, CURR_PAGE);
        // The adapter is given the same systemMessages list that requestDataOk fills, so updates
        // appear after notifyDataSetChanged.
        adapterSysMessage = new AdapterSysMessage(this, systemMessages);
        loadListView.setAdapter(adapterSysMessage);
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

        // The list indicators stop on every response, before the type is examined.
        onLoad();

        if (WaitView.isShowing()) {
            WaitView.dismiss();
        }

        switch (type) {
            // 系统消息请求结果
            case 1030:
                BaseResult<BasePageResult<SystemMessage>> result = (BaseResult<BasePageResult<SystemMessage>>) evt;
                // Only a non-null result with type 0 is treated as success. Otherwise promptLayout
                // is shown and the server's error message is logged when a result exists.
                if (result != null && result.getType() == 0) {
                    // Shadows the field of the same name, which is therefore written through this.
                    List<SystemMessage> systemMessages = result.getResultObject().getResult_list();
                    if (systemMessages != null && systemMessages.size() > 0) {
                        // For example, after one load-more CURR_PAGE is 2, so the returned items
                        // are appended after page 1's items.
                        if (CURR_PAGE == 1) {
                            this.systemMessages.clear();
                        }

                        this.systemMessages.addAll(systemMessages);
                        adapterSysMessage.notifyDataSetChanged();
                    } else {
                        promptLayout.setVisibility(View.GONE);
                    }
                    // A value of 1 keeps load-more available. Any other value turns it off.
                    int hasNext = result.getResultObject().getPage_hasnext();
                    if (hasNext == 1) {
                        loadListView.setPullLoadEnable(true);
                    } else {
                        loadListView.setPullLoadEnable(false);
                    }

                } else {
                    promptLayout.setVisibility(View.VISIBLE);
                    if (result != null) {
                        Logger.i(TAG, result.getErrorMessage());
                    }
                }
                break;

        }
    }

    /**
     * Stops the refresh and load-more animations and sets the refresh-time label.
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
                // -1 is logged as disconnected and every other state as connected. The message
                // only causes a log line.
                if (network == -1) {
                    Logger.i(TAG, "----------------------------------------------->网络连接断开！");
                } else {
                    Logger.i(TAG, "----------------------------------------------->网络连接成功！");
                }
                break;
            default:
                break;
        }
        // Returns false for all messages.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("SysMessageActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SysMessageActivity");
        MobclickAgent.onPause(this);
    }
}
