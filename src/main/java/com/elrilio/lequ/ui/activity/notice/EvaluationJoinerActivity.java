/*
 * Lists the participants of the event named by the EvaluateMessage this screen receives, one page
 * at a time, and lets the user score a tapped participant. initData reads the message from the
 * intent, shows a wait popup and asks for page 1 by the message's event id. Responses arrive in
 * requestDataOk with type 1050 and are appended to joiners, which the adapter reads by reference.
 * A pull-up asks for the next page with the same event id. A tapped row opens DialogScore for that
 * participant, using the message's message id and event id.
 */
package com.elrilio.lequ.ui.activity.notice;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.elrilio.lequ.LeQuApplication;
import com.elrilio.lequ.R;
import com.elrilio.lequ.ui.adapter.AdapterEvaluationJoiners;
import com.elrilio.lequ.ui.dialog.DialogScore;
import com.elrilio.lequ2.s2c.bean.output.BasePageResult;
import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.event.JoinUser;
import com.elrilio.lequ2.s2c.bean.output.message.EvaluateMessage;
import com.elrilio.lequ2.s2c.facade.NoticeServiceProvider;
import com.elrilio.lequ2.s2c.facade.impl.ServiceFactory;
import com.elrilio.library.config.ActivityUtil;
import com.elrilio.library.utils.common.NetWorkUtil;
import com.elrilio.library.view.progressbar.WaitView;
import com.elrilio.library.view.refresh.SGListView;
import com.orhanobut.logger.Logger;
import com.renmedex.uicommon.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @Descripiton 评价参与者
 */
public class EvaluationJoinerActivity extends BaseActivity {

    private static final String TAG = EvaluationJoinerActivity.class.getSimpleName();
    private TextView titleName;
    private NoticeServiceProvider noticeServiceProvider;
    private SGListView loadListView;
    /**
     * The activity must be started with an EvaluateMessage under ActivityUtil.BEAN, as
     * EvaluationActivity does for type 5 messages. initData reads its event id right away.
     */
    private EvaluateMessage message;
    private AdapterEvaluationJoiners adapterEvaluationJoiners;
    /**
     * Page numbers start at 1 and are bumped before each load-more request. Nothing else in this
     * class changes the value.
     */
    private int CURR_PAGE = 1;
    /**
     * Shared with the adapter by reference. onClick looks up the tapped participant here by the
     * position stored in the view tag.
     */
    private ArrayList<JoinUser> joiners = new ArrayList<>();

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
        // Pull-load stays off until a response reports page_hasnext equal to 1.
        loadListView.setPullLoadEnable(false);
        loadListView.setPullRefreshEnable(false);
        loadListView.setDividerHeight(1);
        loadListView.setXListViewListener(refreshListViewListener);
    }

    @Override
    public void initData() {
        titleName.setText("评价参与者");
        message = (EvaluateMessage) getIntent().getSerializableExtra(ActivityUtil.BEAN);
        noticeServiceProvider = ServiceFactory.createNoticeServiceProvider(this);
        // The popup is closed in requestDataOk once a type 1050 response arrives.
        WaitView.showWaitPop(this);
        noticeServiceProvider.showEventJoinUsers(message.getEventId(), CURR_PAGE);

        // The adapter is given this activity along with the list, and onClick handles taps on
        // evaluationLayout views by their Integer position tag.
        adapterEvaluationJoiners = new AdapterEvaluationJoiners(this, joiners, this);
        loadListView.setAdapter(adapterEvaluationJoiners);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBack:
                finish();
                break;
            case R.id.evaluationLayout:
                Object selectIdx = v.getTag();
                if (selectIdx instanceof Integer) {
                    int position = (Integer) selectIdx;
                    JoinUser joinUser = joiners.get(position);
                    // Passes null for the message and the chosen participant instead, which is the
                    // reverse of the type 4 call in EvaluationActivity. The message and event ids
                    // still come from the received message.
                    DialogScore dialog = new DialogScore(this, null, joinUser, message.getMessageId(), message.getEventId(), R.style.dialog);
                    dialog.show();
                    // A tap outside the dialog will not dismiss it.
                    dialog.setCanceledOnTouchOutside(false);
                }
                break;
            default:
                break;
        }
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    };

    @Override
    public void requestDataOk(int type, Object object) {
        // Indicators are stopped for every response type, before the type check.
        onLoad();
        // 1050 is the response type for event join users, and other types change nothing else.
        if (type == 1050) {
            if (WaitView.isShowing()) WaitView.dismiss();
            BaseResult<BasePageResult<JoinUser>> result = (BaseResult<BasePageResult<JoinUser>>) object;
            // A result type of 0 means success. A non-zero type logs the error message, and a null
            // result is ignored.
            if (result != null && result.getType() == 0) {
                if (result.getResultObject() != null) {
                    List<JoinUser> results = result.getResultObject().getResult_list();
                    // A null or empty page appends nothing, but the load-more switch below is
                    // still updated.
                    if (results != null && results.size() > 0) {
                        joiners.addAll(results);
                        adapterEvaluationJoiners.notifyDataSetChanged();
                    }
                    // page_hasnext equal to 1 keeps pull-up paging on, and any other value turns
                    // it off.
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

    private SGListView.SGListViewListener refreshListViewListener = new SGListView.SGListViewListener() {
        @Override
        public void onRefresh() {
            //下拉刷新
        }

        @Override
        public void onLoadMore() {
            //上拉加载
            CURR_PAGE += 1;
            // Every page is requested by the same event id. With page 1 shown, the first pull asks
            // for page 2, the next for page 3, and so on.
            noticeServiceProvider.showEventJoinUsers(message.getEventId(), CURR_PAGE);
        }
    };

    /**
     * Stops both list indicators and sets the refresh label.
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
        MobclickAgent.onPageStart("EvaluationJoinerActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EvaluationJoinerActivity");
        MobclickAgent.onPause(this);
    }


}
