/*
 * Shows the replies to the current user's posts as a paged list, with more pages loaded when the
 * user pulls up. initData requests page 1 through the notice service. requestDataOk takes each
 * successful response, appends its comments to commentMessages, which the adapter displays, and
 * turns pull-to-load on or off according to the server's next-page flag. CURR_PAGE is shared:
 * onLoadMore raises it, and requestDataError lowers it when a load-more fails, so the same page
 * can be asked for again. initData reads views set up in initView and must follow it.
 */
package com.elrilio.lequ.ui.activity.notice;

import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrilio.lequ.LeQuApplication;
import com.elrilio.lequ.R;
import com.elrilio.lequ.ui.adapter.AdapterRepliesMessage;
import com.elrilio.lequ2.s2c.bean.output.BasePageResult;
import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.message.CommentMessage;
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
 * 回帖消息界面
 */
public class RepliesMessageActivity extends BaseActivity {

    private static final String TAG = RepliesMessageActivity.class.getSimpleName();

    /**
     * Page number of the most recent request, starting at 1. Only a page 1 result clears
     * commentMessages before adding items.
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
     * The adapter holds this same list, so it must only be modified together with a
     * notifyDataSetChanged call.
     */
    private ArrayList<CommentMessage> commentMessages = new ArrayList<CommentMessage>();
    private AdapterRepliesMessage adapterRepliesMessage;

    private SGListView.SGListViewListener refreshListViewListener = new SGListView.SGListViewListener() {
        // Does nothing because pull-to-refresh is disabled in initView.
        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadMore() {
            // Raised before the request goes out and lowered again in requestDataError if the
            // request fails.
            CURR_PAGE++;
            noticeServiceProvider.showCommentMessage(currUserID, CURR_PAGE);
        }
    };


    @Override
    public void setContentView() {

        swipeBackLayout(true);

        initStatusBar(R.color.red);

        setContentView(R.layout.activity_replies_message);

        LeQuApplication.getInstance().addActivityToLists(this);
    }

    @Override
    public void initView() {

        titleName = (TextView) findViewById(R.id.titleName);

        promptLayout = (LinearLayout) findViewById(R.id.promptLayout);

        loadListView = (SGListView) findViewById(R.id.messageListView);

        findViewById(R.id.titleBack).setOnClickListener(this);

        // Pull-to-load stays off until a response says another page exists.
        loadListView.setPullLoadEnable(false);
        loadListView.setPullRefreshEnable(false);
        loadListView.setDividerHeight(1);
        loadListView.setXListViewListener(refreshListViewListener);
    }

    @Override
    public void initData() {

        titleName.setText("回帖消息");
        // Reads 0 when no user ID has been saved.
        currUserID = PreferencesUtils.getInstance().getInt(ShareUtil.USER_ID, 0);

        noticeServiceProvider = ServiceFactory.createNoticeServiceProvider(this);

        WaitView.showWaitPop(this);
        noticeServiceProvider.showCommentMessage(currUserID, CURR_PAGE);

        // The adapter is handed the shared commentMessages instance, which requestDataOk later
        // fills.
        adapterRepliesMessage = new AdapterRepliesMessage(this, commentMessages);
        loadListView.setAdapter(adapterRepliesMessage);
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

        // Both indicators are stopped before the type is checked, so they stop on every response.
        onLoad();

        if (WaitView.isShowing()) {
            WaitView.dismiss();
        }

        switch (type) {
            // 回帖消息请求结果
            case 1029:
                BaseResult<BasePageResult<CommentMessage>> result = (BaseResult<BasePageResult<CommentMessage>>) evt;
                // Success means a non-null result whose type is 0. Anything else shows
                // promptLayout and logs the error message if a result exists.
                if (result != null && result.getType() == 0) {
                    // This local list shadows the field, so the field is reached through this.
                    List<CommentMessage> commentMessages = result.getResultObject().getResult_list();
                    if (commentMessages != null && commentMessages.size() > 0) {
                        // For example, on the first response CURR_PAGE is 1, so the list is
                        // emptied and then filled. A second page, with CURR_PAGE at 2, is only
                        // appended.
                        if (CURR_PAGE == 1) {
                            this.commentMessages.clear();
                        }

                        this.commentMessages.addAll(commentMessages);
                        adapterRepliesMessage.notifyDataSetChanged();
                    } else {
                        promptLayout.setVisibility(View.GONE);
                    }
                    // Only a value of 1 keeps load-more enabled. Every other value disables it.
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
     * Stops the refresh and load-more animations and sets the refresh-time label. Both the success
     * and the error paths call it.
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
                // -1 is logged as a lost connection and any other state as connected. Nothing else
                // reacts to this message.
                if (network == -1) {
                    Logger.i(TAG, "----------------------------------------------->网络连接断开！");
                } else {
                    Logger.i(TAG, "----------------------------------------------->网络连接成功！");
                }
                break;
            default:
                break;
        }
        // Returns false whatever the message.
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
        // The page name here must match the one passed to onPageEnd in onPause.
        MobclickAgent.onPageStart("RepliesMessageActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RepliesMessageActivity");
        MobclickAgent.onPause(this);
    }
}
