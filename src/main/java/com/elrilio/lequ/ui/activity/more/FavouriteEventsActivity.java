/*
 * Shows a user's favourited events in two tabs, running and finished, each with its own list view,
 * adapter, backing list, page counter and request tag (1015 and 1016). initData requests the first
 * page of both tabs at once, and requestDataOk routes each reply by its tag to the matching list.
 * Tapping a tab swaps which list is visible and sets CURR_EVENT_TAG. The one pull listener shared
 * by both list views reads that field to pick the tab's page counter and request. onLoad ends the
 * spinners of both lists after every reply.
 */
package com.elrilio.lequ.ui.activity.more;

import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.elrilio.lequ.LeQuApplication;
import com.elrilio.lequ.R;
import com.elrilio.lequ.ui.adapter.AdapterMoreFavouriteEvent;
import com.elrilio.lequ2.s2c.bean.output.BasePageResult;
import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.user.FavoritedEvent;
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
 * @Description 收藏的事件
 */
public class FavouriteEventsActivity extends BaseActivity {
    private static final String TAG = FavouriteEventsActivity.class.getSimpleName();


    private RelativeLayout runningLayout;
    private RelativeLayout finishLayout;

    private SGListView runEventsListView;
    private SGListView finishEventsListView;

    private AdapterMoreFavouriteEvent adapterRunEvents;
    private AdapterMoreFavouriteEvent adapterFinishEvents;

    private UsersServiceProvider usersServiceProvider;

    /**
     * Each list is passed to its own adapter and changed in place by requestDataOk, never
     * replaced.
     */
    private ArrayList<FavoritedEvent> runEvents = new ArrayList<FavoritedEvent>();//进行中的
    private ArrayList<FavoritedEvent> finishEvents = new ArrayList<FavoritedEvent>();//已结束的


    /**
     * Read from preferences with -1 as fallback and sent as the first argument of every
     * showUserFavoriteEvents call.
     */
    private int currUserID;//当前用户ID
    /**
     * Read from the launching Intent with 0 as fallback and sent as the second argument of every
     * request.
     */
    private int userID;//用户ID

    /**
     * Page counters start at 1 and are kept apart per tab, so paging the running tab never moves
     * the finished tab's position. Each is reset to 1 on refresh and raised before a load-more
     * request.
     */
    private int RUN_EVENT_PAGE = 1;//页码
    private int FINISH_EVENT_PAGE = 1;//页码

    /**
     * These double as the tab ids in CURR_EVENT_TAG and as the status argument sent with each
     * request.
     */
    private static final int RUNNING_EVENT = 0;//进行中
    private static final int FINISH_EVENT = 1;//已结束

    /**
     * Pull callbacks use this field to decide which tab's list and page counter to act on. It is
     * switched only by tapping a tab.
     */
    private int CURR_EVENT_TAG = RUNNING_EVENT;//当前进行的类型


    @Override
    public void setContentView() {
        swipeBackLayout(true);
        initStatusBar(R.color.red);
        setContentView(R.layout.activity_my_events);
        LeQuApplication.getInstance().addActivityToLists(this);
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        runningLayout = (RelativeLayout) findViewById(R.id.titleLeftLayout);
        finishLayout = (RelativeLayout) findViewById(R.id.titleRightLayout);

        runEventsListView = (SGListView) findViewById(R.id.runEventsListView);
        finishEventsListView = (SGListView) findViewById(R.id.finishEventsListView);

        runningLayout.setOnClickListener(this);
        finishLayout.setOnClickListener(this);
        findViewById(R.id.titleBack).setOnClickListener(this);

        // Pulls start off on both lists; only a reply whose has-next flag is 1 enables load-more,
        // and refresh stays off. Both lists share refreshListViewListener, so the listener cannot
        // tell them apart and relies on CURR_EVENT_TAG.
        runEventsListView.setPullLoadEnable(false);
        runEventsListView.setPullRefreshEnable(false);
        runEventsListView.setDividerHeight(5);
        runEventsListView.setXListViewListener(refreshListViewListener);

        finishEventsListView.setPullLoadEnable(false);
        finishEventsListView.setPullRefreshEnable(false);
        finishEventsListView.setDividerHeight(5);
        finishEventsListView.setXListViewListener(refreshListViewListener);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Both tabs are requested at once, each with its tab status, page 1 and the tag
        // requestDataOk switches on. Each reply only touches its own tab's list, whichever comes
        // back first.
        currUserID = PreferencesUtils.getInstance().getInt(ShareUtil.USER_ID, -1);
        userID = getIntent().getIntExtra(ActivityUtil.USER_ID, 0);

        usersServiceProvider = ServiceFactory.createUserServiceProvider(FavouriteEventsActivity.this);
        usersServiceProvider.showUserFavoriteEvents(currUserID, userID, RUNNING_EVENT, RUN_EVENT_PAGE, 1015);
        usersServiceProvider.showUserFavoriteEvents(currUserID, userID, FINISH_EVENT, FINISH_EVENT_PAGE, 1016);

        adapterRunEvents = new AdapterMoreFavouriteEvent(FavouriteEventsActivity.this, runEvents);
        runEventsListView.setAdapter(adapterRunEvents);

        adapterFinishEvents = new AdapterMoreFavouriteEvent(FavouriteEventsActivity.this, finishEvents);
        finishEventsListView.setAdapter(adapterFinishEvents);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBack:
                finish();
                break;
            // Switching tabs only changes the highlight, which list is visible and CURR_EVENT_TAG;
            // it neither reloads data nor resets page counters, so each tab keeps its rows and
            // position.
            case R.id.titleLeftLayout://进行中的事件
                runningLayout.setBackgroundResource(R.mipmap.tab_selected_bg);
                // #00000000 is fully transparent, which clears the unselected tab's highlight.
                finishLayout.setBackgroundColor(Color.parseColor("#00000000"));

                runEventsListView.setVisibility(View.VISIBLE);
                finishEventsListView.setVisibility(View.GONE);

                CURR_EVENT_TAG = RUNNING_EVENT;
                break;

            case R.id.titleRightLayout://结束的事件
                runningLayout.setBackgroundColor(Color.parseColor("#00000000"));
                finishLayout.setBackgroundResource(R.mipmap.tab_selected_bg);

                runEventsListView.setVisibility(View.GONE);
                finishEventsListView.setVisibility(View.VISIBLE);

                CURR_EVENT_TAG = FINISH_EVENT;
                break;
        }
    }

    @Override
    public void requestDataOk(int requestTag, Object obj) {
        // onLoad stops the spinners of both tabs, so a reply for the tab that is no longer
        // selected also ends that list's spinner.
        onLoad();

        switch (requestTag) {
            case 1015:
                // A type of 0 counts as success. Example: RUN_EVENT_PAGE 1 with 8 events clears
                // runEvents and shows those 8; a later page 2 with 8 more appends them, giving 16
                // rows. An empty or null list leaves the rows alone but still sets load-more from
                // the flag.
                BaseResult<BasePageResult<FavoritedEvent>> runResult = (BaseResult<BasePageResult<FavoritedEvent>>) obj;
                if (runResult != null && runResult.getType() == 0) {
                    if (runResult.getResultObject() != null) {
                        List<FavoritedEvent> runList = runResult.getResultObject().getResult_list();
                        Logger.i(TAG, "收藏的进行中的事件：" + (runList != null ? runList.size() : 0));
                        if (runList != null && runList.size() > 0) {
                            if (RUN_EVENT_PAGE == 1) {
                                runEvents.clear();
                            }
                            runEvents.addAll(runList);
                            adapterRunEvents.notifyDataSetChanged();
                        }
                        // A has-next flag of 1 enables load-more on the running list only; any
                        // other value turns it off, so the last page ends paging for this tab.
                        if (runResult.getResultObject().getPage_hasnext() == 1) {
                            runEventsListView.setPullLoadEnable(true);
                        } else {
                            runEventsListView.setPullLoadEnable(false);
                        }
                    }
                } else if (runResult != null) {
                    Logger.i(TAG, runResult.getErrorMessage());
                }
                break;

            case 1016:
                // Same handling as tag 1015, applied to finishEvents, FINISH_EVENT_PAGE and the
                // finished list view.
                BaseResult<BasePageResult<FavoritedEvent>> finishResult = (BaseResult<BasePageResult<FavoritedEvent>>) obj;
                if (finishResult != null && finishResult.getType() == 0) {
                    if (finishResult.getResultObject() != null) {
                        List<FavoritedEvent> finishList = finishResult.getResultObject().getResult_list();
                        Logger.i(TAG, "收藏的进行中的事件：" + (finishList != null ? finishList.size() : 0));
                        if (finishList != null && finishList.size() > 0) {
                            if (FINISH_EVENT_PAGE == 1) {
                                finishEvents.clear();
                            }
                            finishEvents.addAll(finishList);
                            adapterFinishEvents.notifyDataSetChanged();
                        }
                        if (finishResult.getResultObject().getPage_hasnext() == 1) {
                            finishEventsListView.setPullLoadEnable(true);
                        } else {
                            finishEventsListView.setPullLoadEnable(false);
                        }
                    }
                } else if (finishResult != null) {
                    Logger.i(TAG, finishResult.getErrorMessage());
                }
                break;
        }
    }

    /**
     * 刷新数据
     */
    private SGListView.SGListViewListener refreshListViewListener = new SGListView.SGListViewListener() {
        @Override
        public void onRefresh() {
            // Reads CURR_EVENT_TAG at pull time, so a pull acts on the tab last tapped; values
            // other than the two tab ids do nothing.
            if (CURR_EVENT_TAG == RUNNING_EVENT) {
                RUN_EVENT_PAGE = 1;
                usersServiceProvider.showUserFavoriteEvents(currUserID, userID, RUNNING_EVENT, RUN_EVENT_PAGE, 1015);
            } else if (CURR_EVENT_TAG == FINISH_EVENT) {
                FINISH_EVENT_PAGE = 1;
                usersServiceProvider.showUserFavoriteEvents(currUserID, userID, FINISH_EVENT, FINISH_EVENT_PAGE, 1016);
            }
        }

        @Override
        public void onLoadMore() {
            // Example: on the finished tab with FINISH_EVENT_PAGE 2, a pull-up raises it to 3 and
            // requests page 3 under tag 1016; the running tab's counter is untouched.
            if (CURR_EVENT_TAG == RUNNING_EVENT) {
                RUN_EVENT_PAGE++;
                usersServiceProvider.showUserFavoriteEvents(currUserID, userID, RUNNING_EVENT, RUN_EVENT_PAGE, 1015);
            } else if (CURR_EVENT_TAG == FINISH_EVENT) {
                FINISH_EVENT_PAGE++;
                usersServiceProvider.showUserFavoriteEvents(currUserID, userID, FINISH_EVENT, FINISH_EVENT_PAGE, 1016);
            }
        }
    };

    /**
     * Stops both tabs' spinners, since a reply may be for the tab that is no longer selected.
     */
    private void onLoad() {
        runEventsListView.stopRefresh();
        runEventsListView.stopLoadMore();
        runEventsListView.setRefreshTime("刚刚");
        finishEventsListView.stopRefresh();
        finishEventsListView.stopLoadMore();
        finishEventsListView.setRefreshTime("刚刚");
    }

    @Override
    public boolean handleAsynMsg(Message msg) {
        // Message 2000 only logs the network state read from NetWorkUtil, with -1 as disconnected
        // and anything else as connected; false is returned for every message.
        switch (msg.what) {
            case 2000:
                int state = NetWorkUtil.getNetworkState(FavouriteEventsActivity.this);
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
        // The page name must match the one given to onPageEnd in onPause so Umeng pairs the start
        // and end of this page.
        MobclickAgent.onPageStart("FavouriteEventsActivity");
        MobclickAgent.onResume(this);        //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FavouriteEventsActivity");
        MobclickAgent.onPause(this);
    }
}
