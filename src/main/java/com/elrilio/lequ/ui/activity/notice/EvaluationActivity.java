/*
 * Shows the signed-in user's evaluation messages as a paged list and reacts when the user taps
 * one. initData sends the first page request, and its UI lookups depend on initView having already
 * run. Each response comes back through requestDataOk with type 1026 and is appended to
 * evaluateMessages, which the adapter reads by reference. A pull-up asks for the next page, and
 * requestDataError moves the page back when that pull fails. A tapped row is resolved through its
 * Integer tag: a type 5 message opens EvaluationJoinerActivity, and a type 4 message opens a
 * DialogScore.
 */
package com.elrilio.lequ.ui.activity.notice;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.elrilio.lequ.LeQuApplication;
import com.elrilio.lequ.R;
import com.elrilio.lequ.ui.adapter.AdapterEvaluationMessage;
import com.elrilio.lequ.ui.dialog.DialogScore;
import com.elrilio.lequ2.s2c.bean.output.BasePageResult;
import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.message.EvaluateMessage;
import com.elrilio.lequ2.s2c.facade.NoticeServiceProvider;
import com.elrilio.lequ2.s2c.facade.impl.ServiceFactory;
import com.elrilio.library.config.ActivityUtil;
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
 * @Descripiton 评论消息
 */
public class EvaluationActivity extends BaseActivity {

    private static final String TAG = EvaluationActivity.class.getSimpleName();
    private TextView titleName;
    private NoticeServiceProvider noticeServiceProvider;
    private SGListView loadListView;
    private AdapterEvaluationMessage adapterEvaluationMessage;
    private int userId;
    /**
     * Shared with the adapter by reference, so rows are positions in this list. onClick indexes it
     * with the position taken from a view tag, which is why entries are only ever appended and
     * never replaced.
     */
    private ArrayList<EvaluateMessage> evaluateMessages = new ArrayList<>();
    /**
     * Page number is 1-based; it is bumped before each load-more request, moved back when that
     * request fails, and never reset, so results are only ever appended.
     */
    private int CURR_PAGE = 1;

    @Override
    public void setContentView() {
        swipeBackLayout(true);
        initStatusBar(R.color.red);
        setContentView(R.layout.activity_evaluation_msg);
        LeQuApplication.getInstance().addActivityToLists(this);
    }

    @Override
    public void initView() {
        titleName = (TextView) findViewById(R.id.titleName);
        loadListView = (SGListView) findViewById(R.id.evaluationListView);
        findViewById(R.id.titleBack).setOnClickListener(this);

        loadListView.setOnItemClickListener(onItemClickListener);
        // Pull-load starts off and is turned on only when a response reports a next page, so
        // onLoadMore cannot fire before page 1 has arrived. Pull-refresh stays off, and its
        // onRefresh handler is empty.
        loadListView.setPullLoadEnable(false);
        loadListView.setPullRefreshEnable(false);
        loadListView.setDividerHeight(1);
        loadListView.setXListViewListener(refreshListViewListener);
    }

    @Override
    public void initData() {
        titleName.setText("评论消息");
        // Falls back to -1 when no user id is stored, and that value is then sent as-is in every
        // request.
        userId = PreferencesUtils.getInstance().getInt(ShareUtil.USER_ID, -1);
        noticeServiceProvider = ServiceFactory.createNoticeServiceProvider(this);
        // The first page is requested before the adapter below exists. Its answer arrives in
        // requestDataOk, which fills evaluateMessages and then notifies that adapter.
        noticeServiceProvider.showEvaluateMessages(userId, CURR_PAGE);

        adapterEvaluationMessage = new AdapterEvaluationMessage(this, evaluateMessages, this);
        loadListView.setAdapter(adapterEvaluationMessage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBack:
                finish();
                break;
            case R.id.evaluationLayout:
                // The view is expected to carry its row position as an Integer tag. Any other tag,
                // or no tag, makes the tap do nothing.
                Object selectIdx = v.getTag();
                if (selectIdx instanceof Integer) {
                    int position = (Integer) selectIdx;
                    EvaluateMessage message = evaluateMessages.get(position);
                    Logger.i(TAG, "------------------->评价类型：" + message.getType());
                    // Type 5 hands the whole message to the joiner screen as the ActivityUtil.BEAN
                    // extra, which that screen reads back with getSerializableExtra. Type 4 scores
                    // directly, passing the message and no join user. Any other type is only
                    // logged.
                    if (message.getType() == 5) {
                        Intent intent = new Intent(this, EvaluationJoinerActivity.class);
                        intent.putExtra(ActivityUtil.BEAN, message);
                        startActivity(intent);
                    } else if (message.getType() == 4) {
                        DialogScore dialog = new DialogScore(this, message, null, message.getMessageId(), message.getEventId(), R.style.dialog);
                        dialog.show();
                        // A tap outside the dialog will not dismiss it.
                        dialog.setCanceledOnTouchOutside(false);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Row taps are handled through onClick on evaluationLayout instead, so this listener is left
     * empty.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    };

    /**
     * Stops both the refresh and load-more indicators and sets the refresh label. It runs at the
     * start of every success callback, whatever the type, and on every error, so the footer is not
     * left spinning.
     */
    private void onLoad() {
        loadListView.stopRefresh();
        loadListView.stopLoadMore();
        loadListView.setRefreshTime("刚刚");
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
            // After page 1 has loaded, the first pull asks for page 2. If that request fails,
            // requestDataError sets CURR_PAGE back to 1, so the next pull asks for page 2 again.
            noticeServiceProvider.showEvaluateMessages(userId, CURR_PAGE);
        }
    };

    @Override
    public boolean handleAsynMsg(Message msg) {
        // Only code 2000 is handled, and only by logging whether NetWorkUtil reports state -1
        // (logged as disconnected) or anything else. Every path returns false.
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
    public void requestDataOk(int type, Object object) {
        onLoad();
        // 1026 is the response type for evaluate messages, and other types only stop the list
        // indicators.
        if (type == 1026) {
            if (WaitView.isShowing()) WaitView.dismiss();

            BaseResult<BasePageResult<EvaluateMessage>> result = (BaseResult<BasePageResult<EvaluateMessage>>) object;
            // A result type of 0 means success. A non-zero type logs the server's error message,
            // and a null result is ignored.
            if (result != null && result.getType() == 0) {
                if (result.getResultObject() != null) {
                    List<EvaluateMessage> results = result.getResultObject().getResult_list();
                    // A null or empty page adds nothing but still updates the load-more switch
                    // below. page_hasnext equal to 1 keeps paging on, and any other value ends it.
                    if (results != null && results.size() > 0) {
                        evaluateMessages.addAll(results);
                        adapterEvaluationMessage.notifyDataSetChanged();
                    }
                    if (result.getResultObject().getPage_hasnext() == 1) {
                        loadListView.setPullLoadEnable(true);
                    } else {
                        loadListView.setPullLoadEnable(false);
                    }
                }
            } else if (result != null) {
                Logger.i(TAG, result.getErrorMessage());
            }
        }
    }

    @Override
    public void requestDataError(int requestType, String errorMessage) {
        super.requestDataError(requestType, errorMessage);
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
        // The page name passed to onPageStart must match the one passed to onPageEnd in onPause
        // for Umeng to time the page.
        MobclickAgent.onPageStart("EvaluationActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EvaluationActivity");
        MobclickAgent.onPause(this);
    }


}
