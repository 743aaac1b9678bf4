/*
 * Shows the events a user has joined on two tabs, running and finished, each with its own list
 * view, adapter, backing list and page counter. initData requests page 1 of both at once, tagging
 * the calls 1013 and 1014. requestDataOk routes each response by that type to its own list,
 * clearing the list on page 1 and appending on later pages. The two list views share a single
 * refresh listener, so CURR_EVENT_TAG, set by the tab clicks in onClick, decides which counter
 * moves and which request goes out. requestDataError rolls a counter back after a failed
 * load-more.
 */
package com.elrilio.lequ.ui.activity.more;

import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.elrilio.lequ.LeQuApplication;
import com.elrilio.lequ.R;
import com.elrilio.lequ.ui.adapter.AdapterMoreJoinEvent;
import com.elrilio.lequ2.s2c.bean.output.BasePageResult;
import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.user.JoinedEvent;
import com.elrilio.lequ2.s2c.facade.UsersServiceProvider;
import com.elrilio.lequ2.s2c.facade.impl.ServiceFactory;
import com.elrilio.library.config.ActivityUtil;
import com.elrilio.library.config.ShareUtil;
import com.elrilio.library.utils.common.NetWorkUtil;
import com.elrilio.library.utils.common.PreferencesUtils;
import com.elrilio.library.view.refresh.SGListView;
import com.orhanobut.logger.Logger;
import com.renmedex.uicommon.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户参与的事件
 */
public class JoinEventsActivity extends BaseActivity {
    /**
     * Only one of these two views is visible at a time; onClick swaps them.
     */
    private SGListView runEventsListView, finishEventsListView;
    private AdapterMoreJoinEvent adapterRunEvents, adapterFinishEvents;
    private RelativeLayout runningLayout, finishLayout;
    private static final String TAG = JoinEventsActivity.class.getSimpleName();

    private UsersServiceProvider usersServiceProvider;
    /**
     * The counters are kept apart so paging one tab never shifts the other.
     */
    private int RUN_EVENT_PAGE = 1;
    private int FINISH_EVENT_PAGE = 1;
    /**
     * currUserID comes from preferences and userID from the intent; both default to -1 when absent
     * and are sent together in every request.
     */
    private int currUserID, userID;

    /**
     * Marks the visible tab, which decides which list the refresh listener pages.
     */
    private int CURR_EVENT_TAG = RUNNING_EVENT;
    /**
     * 0 and 1 mark the tabs and are also passed as the third argument of showUserJoinedEvents, so
     * the tab marker and the request stay in step.
     */
    private static final int RUNNING_EVENT = 0;
    private static final int FINISH_EVENT = 1;

    private ArrayList<JoinedEvent> runEvents = new ArrayList<>();
    private ArrayList<JoinedEvent> finishEvents = new ArrayList<>();

    @Override
    public void setContentView() {
        swipeBackLayout(true);
        initStatusBar(R.color.red);
        setContentView(R.layout.activity_my_events);
        LeQuApplication.getInstance().addActivityToLists(this);
    }

    @Override
    public void initView() {
        runEventsListView = (SGListView) findViewById(R.id.runEventsListView);
        finishEventsListView = (SGListView) findViewById(R.id.finishEventsListView);
        runningLayout = (RelativeLayout) findViewById(R.id.titleLeftLayout);
        finishLayout = (RelativeLayout) findViewById(R.id.titleRightLayout);

        runningLayout.setOnClickListener(this);
        finishLayout.setOnClickListener(this);

        findViewById(R.id.titleBack).setOnClickListener(this);

        // Both pulls start off on each list; requestDataOk turns pull-load on per list from
        // page_hasnext.
        runEventsListView.setPullLoadEnable(false);
        runEventsListView.setPullRefreshEnable(false);
        runEventsListView.setDividerHeight(5);
        runEventsListView.setXListViewListener(refreshListViewListener);

        finishEventsListView.setPullLoadEnable(false);
        finishEventsListView.setPullRefreshEnable(false);
        finishEventsListView.setDividerHeight(5);
        finishEventsListView.setXListViewListener(refreshListViewListener);
    }

    @Override
    public void initData() {
        currUserID = PreferencesUtils.getInstance().getInt(ShareUtil.USER_ID, -1);
        userID = getIntent().getIntExtra(ActivityUtil.USER_ID, -1);
        usersServiceProvider = ServiceFactory.createUserServiceProvider(this);
        // 1013: running events, 1014: finished events
        usersServiceProvider.showUserJoinedEvents(currUserID, userID, RUNNING_EVENT, RUN_EVENT_PAGE, 1013);
        // Each response is matched back to its list by the type code, not by which call was made
        // first.
        usersServiceProvider.showUserJoinedEvents(currUserID, userID, FINISH_EVENT, FINISH_EVENT_PAGE, 1014);

        // Each adapter is given its own backing list, which requestDataOk changes in place before
        // calling notifyDataSetChanged.
        adapterRunEvents = new AdapterMoreJoinEvent(this, runEvents);
        runEventsListView.setAdapter(adapterRunEvents);

        adapterFinishEvents = new AdapterMoreJoinEvent(this, finishEvents);
        finishEventsListView.setAdapter(adapterFinishEvents);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBack:
                finish();
                break;
            // Selecting a tab sends no request; both lists were loaded in initData, so switching
            // only changes backgrounds, visibility and CURR_EVENT_TAG.
            case R.id.titleLeftLayout:
                runningLayout.setBackgroundResource(R.mipmap.tab_selected_bg);
                // "#00000000" parses to a fully transparent colour, which clears the highlight
                // from the other tab.
                finishLayout.setBackgroundColor(Color.parseColor("#00000000"));
                runEventsListView.setVisibility(View.VISIBLE);
                finishEventsListView.setVisibility(View.GONE);
                // Without this, a pull on the running list would page the finished counter,
                // because the shared listener branches on this tag.
                CURR_EVENT_TAG = RUNNING_EVENT;
                break;
            case R.id.titleRightLayout:
                runningLayout.setBackgroundColor(Color.parseColor("#00000000"));
                finishLayout.setBackgroundResource(R.mipmap.tab_selected_bg);
                runEventsListView.setVisibility(View.GONE);
                finishEventsListView.setVisibility(View.VISIBLE);
                CURR_EVENT_TAG = FINISH_EVENT;
                break;
        }
    }

    @Override
    public void requestDataOk(int type, Object evt) {
        // onLoad stops the pulls on both tabs, so a response for the tab that is no longer
        // visible also ends that list's indicator.
        onLoad();
        if (type == 1013) {
            BaseResult<BasePageResult<JoinedEvent>> result = (BaseResult<BasePageResult<JoinedEvent>>) evt;
            if (result != null && result.getType() == 0) {
                if (result != null && result.getType() == 0) {
                    // Logs how many running events arrived, counting 0 when the result object or
                    // its list is null.
                    Logger.i(TAG, "参与的进行中的事件：" + (result.getResultObject() != null && result.getResultObject().getResult_list() != null ? result.getResultObject().getResult_list().size() : 0));
                    if (result.getResultObject() != null) {
                        List<JoinedEvent> evs = result.getResultObject().getResult_list();
                        if (evs != null && evs.size() > 0) {
                            // Page 1 replaces the running list; an empty page leaves its rows and
                            // counter unchanged.
                            if (RUN_EVENT_PAGE == 1) {
                                runEvents.clear();
                            }
                            runEvents.addAll(evs);
                            adapterRunEvents.notifyDataSetChanged();
                        }
                        // page_hasnext 1 enables pull-load on the running list only; the finished
                        // list is set separately in the 1014 branch.
                        if (result.getResultObject().getPage_hasnext() == 1) {
                            runEventsListView.setPullLoadEnable(true);
                        } else {
                            runEventsListView.setPullLoadEnable(false);
                        }
                    }
                }
            } else if (result != null) {
                Logger.i(TAG, result.getErrorMessage());
            }
        } else if (type == 1014) {
            BaseResult<BasePageResult<JoinedEvent>> result = (BaseResult<BasePageResult<JoinedEvent>>) evt;
            if (result != null && result.getType() == 0) {
                Logger.i(TAG, "参与的已完成的事件：" + (result.getResultObject() != null && result.getResultObject().getResult_list() != null ? result.getResultObject().getResult_list().size() : 0));
                if (result.getResultObject() != null) {
                    List<JoinedEvent> evs = result.getResultObject().getResult_list();
                    if (evs != null && evs.size() > 0) {
                        // The same page-1 rule applies to finished events, driven by
                        // FINISH_EVENT_PAGE, which is independent of RUN_EVENT_PAGE.
                        if (FINISH_EVENT_PAGE == 1) {
                            finishEvents.clear();
                        }
                        finishEvents.addAll(evs);
                        adapterFinishEvents.notifyDataSetChanged();
                    }
                    if (result.getResultObject().getPage_hasnext() == 1) {
                        finishEventsListView.setPullLoadEnable(true);
                    } else {
                        finishEventsListView.setPullLoadEnable(false);
                    }
                }
            } else if (result != null) {
                Logger.i(TAG, result.getErrorMessage());
            }
        }
    }

    /**
     * Stops refresh and load-more on both lists and stamps their refresh-time labels;
     * requestDataOk and requestDataError both call it.
     */
    private void onLoad() {
        runEventsListView.stopRefresh();
        runEventsListView.stopLoadMore();
        runEventsListView.setRefreshTime("刚刚");
        finishEventsListView.stopRefresh();
        finishEventsListView.stopLoadMore();
        finishEventsListView.setRefreshTime("刚刚");


    }

    /**
     * One listener serves both list views, so each callback branches on CURR_EVENT_TAG rather than
     * on the view that fired.
     */
    private SGListView.SGListViewListener refreshListViewListener = new SGListView.SGListViewListener() {
        @Override
        public void onRefresh() {
            if (CURR_EVENT_TAG == RUNNING_EVENT) {
                // Resetting to 1 makes the matching 1013 response clear runEvents before adding
                // rows.
                RUN_EVENT_PAGE = 1;
                usersServiceProvider.showUserJoinedEvents(currUserID, userID, RUNNING_EVENT, RUN_EVENT_PAGE, 1013);
            } else if (CURR_EVENT_TAG == FINISH_EVENT) {
                // The same reset applies to the finished tab, whose response comes back as 1014.
                FINISH_EVENT_PAGE = 1;
                usersServiceProvider.showUserJoinedEvents(currUserID, userID, FINISH_EVENT, FINISH_EVENT_PAGE, 1014);
            }
        }

        @Override
        public void onLoadMore() {

            if (CURR_EVENT_TAG == RUNNING_EVENT) {
                // The counter goes up before the request; requestDataError moves it back if the
                // load fails.
                RUN_EVENT_PAGE++;
                usersServiceProvider.showUserJoinedEvents(currUserID, userID, RUNNING_EVENT, RUN_EVENT_PAGE, 1013);
            } else if (CURR_EVENT_TAG == FINISH_EVENT) {
                // Example: on the finished tab at page 2, a pull sends page 3; if it fails,
                // FINISH_EVENT_PAGE goes back to 2.
                FINISH_EVENT_PAGE++;
                usersServiceProvider.showUserJoinedEvents(currUserID, userID, FINISH_EVENT, FINISH_EVENT_PAGE, 1014);
            }
        }
    };

    @Override
    public boolean handleAsynMsg(Message msg) {
        switch (msg.what) {
            // network state changed
            case 2000:

                // A getNetworkState result of -1 is logged as disconnected and anything else as
                // connected; the method reports every message as unhandled.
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
    public boolean handleMessage(Message message) {
        return false;
    }

    @Override
    public void requestDataError(int tag, String error) {
        super.requestDataError(tag, error);
        // 加载更多失败：页码退回，下次重新请求这一页
        if (runEventsListView.isPullLoading()) {
            RUN_EVENT_PAGE--;
        }
        if (finishEventsListView.isPullLoading()) {
            FINISH_EVENT_PAGE--;
        }
        // This runs after both checks because it calls stopLoadMore on both lists.
        onLoad();
    }

    @Override
    public void requestErrorMessage(Object error) {
        super.requestErrorMessage(error);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name matches the one given to onPageEnd in onPause so the two pair up.
        MobclickAgent.onPageStart("JoinEventsActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("JoinEventsActivity");
        MobclickAgent.onPause(this);
    }
}
