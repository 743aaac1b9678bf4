/*
 * Shows the signed-in user's follow messages as a paged list, with a prompt layout shown or hidden
 * depending on the response. initData shows a wait popup and asks for page 1. requestDataOk
 * handles type 1027 responses: it fills followMessages, which the adapter reads by reference, and
 * sets pull-up paging from page_hasnext. A pull-up bumps CURR_PAGE and requests the next page.
 * Rows have no click handling here, and onClick only handles the back button.
 */
package com.elrilio.lequ.ui.activity.notice;

import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrilio.lequ.LeQuApplication;
import com.elrilio.lequ.R;
import com.elrilio.lequ.ui.adapter.AdapterFollowMessage;
import com.elrilio.lequ2.s2c.bean.output.BasePageResult;
import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.message.FollowMessage;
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
 * @Descripiton 关注消息
 */
public class FollowedMessageActivity extends BaseActivity {

    private static final String TAG = FollowedMessageActivity.class.getSimpleName();
    private TextView titleName;
    private NoticeServiceProvider noticeServiceProvider;
    private SGListView loadListView;
    private AdapterFollowMessage adapterFollowMessage;
    /**
     * currUserID is read in initData and falls back to 0 when none is stored. CURR_PAGE starts at
     * 1, is bumped before each load-more and is never reset.
     */
    private int currUserID, CURR_PAGE = 1;
    /**
     * Shared with the adapter by reference, so updating it and then notifying the adapter is what
     * refreshes the rows.
     */
    private ArrayList<FollowMessage> followMessages = new ArrayList<>();
    /**
     * Its visibility is changed only in requestDataOk, for type 1027 responses.
     */
    private LinearLayout promptLayout;

    @Override
    public void setContentView() {
        swipeBackLayout(true);
        initStatusBar(R.color.red);
        setContentView(R.layout.activity_followed_message);
        LeQuApplication.getInstance().addActivityToLists(this);
    }

    @Override
    public void initView() {
        titleName = (TextView) findViewById(R.id.titleName);
        promptLayout = (LinearLayout) findViewById(R.id.promptLayout);
        loadListView = (SGListView) findViewById(R.id.messageListView);
        findViewById(R.id.titleBack).setOnClickListener(this);

        // Pull-load stays off until a response reports page_hasnext equal to 1, so a pull cannot
        // fire before page 1 has arrived.
        loadListView.setPullLoadEnable(false);
        loadListView.setPullRefreshEnable(false);
        loadListView.setDividerHeight(1);
        loadListView.setXListViewListener(refreshListViewListener);
    }

    @Override
    public void initData() {
        titleName.setText("关注消息");
        currUserID = PreferencesUtils.getInstance().getInt(ShareUtil.USER_ID, 0);
        noticeServiceProvider = ServiceFactory.createNoticeServiceProvider(this);
        WaitView.showWaitPop(this);
        noticeServiceProvider.showFollowMessage(currUserID, CURR_PAGE);

        // Unlike the two evaluation screens, this adapter is not given the activity as a click
        // target.
        adapterFollowMessage = new AdapterFollowMessage(this, followMessages);
        loadListView.setAdapter(adapterFollowMessage);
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

    @Override
    public void requestDataOk(int type, Object object) {
        onLoad();
        // The popup is closed before the type check, so a success callback of any type closes it.
        if (WaitView.isShowing()) WaitView.dismiss();
        if (type == 1027) {
            BaseResult<BasePageResult<FollowMessage>> result = (BaseResult<BasePageResult<FollowMessage>>) object;
            if (result != null && result.getType() == 0) {
                List<FollowMessage> messages = result.getResultObject().getResult_list();
                if (messages != null && messages.size() > 0) {
                    // The list is cleared only while CURR_PAGE is 1, so a page 1 response replaces
                    // the rows and later pages append. For example, 10 rows from page 1 plus 10
                    // from page 2 make 20.
                    if (CURR_PAGE == 1) {
                        followMessages.clear();
                    }
                    followMessages.addAll(messages);
                    adapterFollowMessage.notifyDataSetChanged();
                } else {
                    // A successful response with a null or empty page hides the prompt.
                    promptLayout.setVisibility(View.GONE);
                }
                // page_hasnext equal to 1 keeps paging on, and any other value turns it off.
                if (result.getResultObject().getPage_hasnext() == 1) {
                    loadListView.setPullLoadEnable(true);
                } else {
                    loadListView.setPullLoadEnable(false);
                }
            } else {
                // A null result or a non-zero result type shows the prompt. The error text is
                // logged only when a result object exists.
                promptLayout.setVisibility(View.VISIBLE);
                if (result != null) {
                    Logger.i(TAG, result.getErrorMessage());
                }
            }
        }
    }

    private SGListView.SGListViewListener refreshListViewListener = new SGListView.SGListViewListener() {
        @Override
        public void onRefresh() {
            //下拉刷新
        }

        @Override
        public void onLoadMore() {
            //上拉加载
            CURR_PAGE += 1;
            // With page 1 shown, the first pull asks for page 2. Because CURR_PAGE is then above
            // 1, the response is appended rather than replacing the list.
            noticeServiceProvider.showFollowMessage(currUserID, CURR_PAGE);
        }
    };

    /**
     * Stops both list indicators and sets the refresh label. It runs first in requestDataOk for
     * every response type.
     */
    private void onLoad() {
        loadListView.stopRefresh();
        loadListView.stopLoadMore();
        loadListView.setRefreshTime("刚刚");
    }

    @Override
    public boolean handleAsynMsg(Message msg) {
        // Only code 2000 is handled, and only by logging whether the network state is -1 (logged
        // as disconnected) or anything else. Every path returns false.
        switch (msg.what) {
            case 2000:
                if (NetWorkUtil.getNetworkState(this) == -1) {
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
    public void requestDataError(int requestType, String errorMessage) {
        super.requestDataError(requestType, errorMessage);
    }

    @Override
    public void requestErrorMessage(Object object) {
        super.requestErrorMessage(object);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name passed to onPageStart must match the one passed to onPageEnd in onPause
        // for Umeng to time the page.
        MobclickAgent.onPageStart("FollowedMessageActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FollowedMessageActivity");
        MobclickAgent.onPause(this);
    }


}
