/*
 * Lists the events a given user created, split into a running tab and a finished tab. Each tab
 * keeps its own list view, adapter, data list and page counter. initData reads one id from
 * preferences and one from the intent, then requests page 1 of both states at once, tagged 1010
 * for running and 1012 for finished. requestDataOk routes each reply by that tag into the matching
 * list. Tab clicks only swap the visible list and set CURR_EVENT_TAG, which tells the shared pull
 * listener which counter and request to use. Load-more stays off until a reply reports another
 * page, and a failed load-more rolls its counter back.
 */
package com.elrilio.lequ.ui.activity.more;

import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.elrilio.lequ.LeQuApplication;
import com.elrilio.lequ.R;
import com.elrilio.lequ.ui.adapter.AdapterCreateEvents;
import com.elrilio.lequ2.s2c.bean.output.BasePageResult;
import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.user.CreatedEvent;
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
 * 查看用户发起的活动
 */
public class CreateEventsActivity extends BaseActivity {
    private static final String TAG =CreateEventsActivity.class.getSimpleName();

    private SGListView runEventsListView,finishEventsListView;
    private AdapterCreateEvents adapterRunEvents,adapterFinishEvents;
    private RelativeLayout runningLayout,finishLayout;
    /**
     * Event states, sent with each request; also the tab ids for CURR_EVENT_TAG.
     */
    private static final int RUNNING_EVENT=0;
    private static final int FINISH_EVENT=1;
    /**
     * Created in initData and used by both the initial requests and the pull listener.
     */
    private UsersServiceProvider usersServiceProvider;
    /**
     * One-based number of the running page last requested. Refresh resets it to 1, load-more
     * raises it before its request, and a failed load-more lowers it again.
     */
    private int  RUN_EVENT_PAGE=1;
    /**
     * The same counter for the finished tab.
     */
    private int  FINISH_EVENT_PAGE=1;
    /**
     * Starts on the running tab. Refresh and load-more act only on the tab named here.
     */
    private int CURR_EVENT_TAG=RUNNING_EVENT;
    /**
     * Id of the user whose events are listed, taken from the intent extra; 0 when the extra is
     * absent.
     */
    private int userID;
    /**
     * Read from preferences under USER_ID and sent with every request alongside userID; -1 when
     * nothing is stored.
     */
    private int currUserID;
    /**
     * Backing lists given to the adapters. Replies change them in place and then notify the
     * adapter, so these same list objects must stay in use.
     */
    private ArrayList<CreatedEvent> runEvents=new ArrayList<>();
    private ArrayList<CreatedEvent> finishEvents=new ArrayList<>();

    @Override
    public void setContentView() {
        swipeBackLayout(true);
        initStatusBar(R.color.red);
        setContentView(R.layout.activity_my_events);
        LeQuApplication.getInstance().addActivityToLists(this);
    }

    @Override
    public void initView() {
        runEventsListView=(SGListView) findViewById(R.id.runEventsListView);
        finishEventsListView=(SGListView)findViewById(R.id.finishEventsListView);
        runningLayout=(RelativeLayout)findViewById(R.id.titleLeftLayout);
        finishLayout=(RelativeLayout)findViewById(R.id.titleRightLayout);
        runningLayout.setOnClickListener(this);
        finishLayout.setOnClickListener(this);
        findViewById(R.id.titleBack).setOnClickListener(this);

        // Both pulls start disabled. requestDataOk turns load-more on only when a reply says
        // another page exists, and this code never enables pull-to-refresh.
        runEventsListView.setPullLoadEnable(false);
        runEventsListView.setPullRefreshEnable(false);
        runEventsListView.setDividerHeight(5);
        // One listener serves both lists and uses CURR_EVENT_TAG to pick the tab.
        runEventsListView.setXListViewListener(refreshListViewListener);

        finishEventsListView.setPullLoadEnable(false);
        finishEventsListView.setPullRefreshEnable(false);
        finishEventsListView.setDividerHeight(5);
        finishEventsListView.setXListViewListener(refreshListViewListener);
    }

    @Override
    public void initData() {
        currUserID= PreferencesUtils.getInstance().getInt(ShareUtil.USER_ID, -1);
        userID=getIntent().getIntExtra(ActivityUtil.USER_ID,0);

        usersServiceProvider= ServiceFactory.createUserServiceProvider(this);
        // Both tabs load up front, so switching tabs needs no request. The last argument is the
        // type that requestDataOk compares, 1010 or 1012, to tell the replies apart.
        usersServiceProvider.showUserCreatedEvents(currUserID,userID,RUNNING_EVENT,RUN_EVENT_PAGE,1010);//默认显示正在进行中的事件
        usersServiceProvider.showUserCreatedEvents(currUserID,userID,FINISH_EVENT,FINISH_EVENT_PAGE,1012);

        adapterRunEvents=new AdapterCreateEvents(this,runEvents);
        // The adapters wrap runEvents and finishEvents, the same lists that requestDataOk fills.
        runEventsListView.setAdapter(adapterRunEvents);

        adapterFinishEvents=new AdapterCreateEvents(this,finishEvents);
        finishEventsListView.setAdapter(adapterFinishEvents);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.titleBack:
                 finish();
                 break;
            case R.id.titleLeftLayout:
                // The chosen tab gets the selected background, and the other is set to a fully
                // transparent color.
                runningLayout.setBackgroundResource(R.mipmap.tab_selected_bg);
                finishLayout.setBackgroundColor(Color.parseColor("#00000000"));
                //显示，正在进行中的事件
                runEventsListView.setVisibility(View.VISIBLE);
                finishEventsListView.setVisibility(View.GONE);
                // No request is made here; the list shown keeps whatever data it already holds.
                CURR_EVENT_TAG=RUNNING_EVENT;
                 break;
            case R.id.titleRightLayout:
                runningLayout.setBackgroundColor(Color.parseColor("#00000000"));
                finishLayout.setBackgroundResource(R.mipmap.tab_selected_bg);
                //显示，已经完成的事件
                runEventsListView.setVisibility(View.GONE);
                finishEventsListView.setVisibility(View.VISIBLE);
                CURR_EVENT_TAG=FINISH_EVENT;
                 break;
        }
    }


    private SGListView.SGListViewListener refreshListViewListener = new SGListView.SGListViewListener() {
        @Override
        public void onRefresh() {
            if(CURR_EVENT_TAG==RUNNING_EVENT){
                // Refresh restarts the current tab at page 1, and requestDataOk then clears that
                // tab's list before adding the reply.
                RUN_EVENT_PAGE=1;
                usersServiceProvider.showUserCreatedEvents(currUserID,userID,RUNNING_EVENT,RUN_EVENT_PAGE,1010);
            }else if(CURR_EVENT_TAG==FINISH_EVENT){
                FINISH_EVENT_PAGE=1;
                usersServiceProvider.showUserCreatedEvents(currUserID,userID,FINISH_EVENT,FINISH_EVENT_PAGE,1012);
            }
        }

        @Override
        public void onLoadMore() {
            if(CURR_EVENT_TAG==RUNNING_EVENT){
                // The counter is raised before the request, so it holds the page being fetched.
                // For example, from page 1 load-more asks for page 2, and requestDataError lowers
                // the counter back to 1 if that request fails.
                RUN_EVENT_PAGE++;
                usersServiceProvider.showUserCreatedEvents(currUserID,userID,RUNNING_EVENT,RUN_EVENT_PAGE,1010);
            }else if(CURR_EVENT_TAG==FINISH_EVENT){
                FINISH_EVENT_PAGE++;
                usersServiceProvider.showUserCreatedEvents(currUserID,userID,FINISH_EVENT,FINISH_EVENT_PAGE,1012);
            }
        }
    };
    @Override
    public void requestDataOk(int type, Object evt) {
          // onLoad stops the spinners on both tabs, whichever request this reply answers.
          onLoad();
         // A type of 1010 marks a running-tab reply; a result type of 0 counts as success.
         if(type==1010){
             // evt is cast to a paged result of CreatedEvent, the shape both event requests
             // return.
             BaseResult<BasePageResult<CreatedEvent>> result=(BaseResult<BasePageResult<CreatedEvent>>)evt;
             if(result!=null&&result.getType()==0){
                 if(result.getResultObject()!=null&&result.getResultObject().getResult_list()!=null){
                     Logger.i(TAG,"发起的进行中的事件："+result.getResultObject().getResult_list().size());
                 }
                 if(result.getResultObject()!=null){
                     List<CreatedEvent> createdEvents=result.getResultObject().getResult_list();
                     if(createdEvents!=null&&createdEvents.size()>0){
                        // Page 1 replaces the list and later pages append to it. A null or empty
                        // page leaves the shown data untouched, even on page 1.
                        if(RUN_EVENT_PAGE==1){
                            runEvents.clear();
                        }
                        runEvents.addAll(createdEvents);
                        adapterRunEvents.notifyDataSetChanged();
                     }
                       // A page_hasnext of 1 enables load-more; any other value disables it, so
                       // reaching the last page stops further pulls.
                       int page_hasnext=result.getResultObject().getPage_hasnext();
                       if(page_hasnext==1){
                           runEventsListView.setPullLoadEnable(true);
                       }else{
                           runEventsListView.setPullLoadEnable(false);
                       }
                 }
             }else if(result!=null){
                 // Other result types only log the server message, and a null result is ignored.
                 Logger.i(TAG,result.getErrorMessage());
             }
         }else if(type==1012){
             // Same handling as 1010, applied to the finished tab's list, counter and view.
             BaseResult<BasePageResult<CreatedEvent>>   result=( BaseResult<BasePageResult<CreatedEvent>>)evt;
             if(result!=null&&result.getType()==0){
                 if(result.getResultObject()!=null&&result.getResultObject().getResult_list()!=null){
                     Logger.i(TAG,"发起的已完成的事件："+result.getResultObject().getResult_list().size());
                 }
                 if(result.getResultObject()!=null){
                     List<CreatedEvent> createdEvents=result.getResultObject().getResult_list();
                     if(createdEvents!=null&&createdEvents.size()>0){
                         if(FINISH_EVENT_PAGE==1){
                             finishEvents.clear();
                         }
                         finishEvents.addAll(createdEvents);
                         adapterFinishEvents.notifyDataSetChanged();
                     }
                     int page_hasnext=result.getResultObject().getPage_hasnext();
                     if(page_hasnext==1){
                         finishEventsListView.setPullLoadEnable(true);
                     }else{
                         finishEventsListView.setPullLoadEnable(false);
                     }
                 }
             }else if(result!=null){
                 Logger.i(TAG,result.getErrorMessage());
             }
         }
    }
    /**
     * Ends the refresh and load-more spinners on both lists, since a reply may be for the tab that
     * is no longer visible, and sets their refresh labels to "just now".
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
        switch (msg.what) {
            case 2000:
                // Message 2000 only logs the network state, with -1 counted as disconnected; false
                // is returned in every case.
                if (NetWorkUtil.getNetworkState(this) == -1) {
                    Logger.i(TAG,"----------------------------------------------->网络连接断开！");
                } else {
                    Logger.i(TAG,"----------------------------------------------->网络连接成功！");
                }
                break;
            default:
                break;
        }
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
        if(runEventsListView.isPullLoading()){
            // This check runs before onLoad stops the spinners. For example, a failed request for
            // page 3 leaves the counter at 2, so the next load-more asks for page 3 again.
            RUN_EVENT_PAGE--;
        }
        if(finishEventsListView.isPullLoading()){
            FINISH_EVENT_PAGE--;
        }
        // The spinners on both lists stop whatever the error was.
        onLoad();
    }

    @Override
    public void requestErrorMessage(Object object) {
        super.requestErrorMessage(object);
    }

    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("CreateEventsActivity"); //统计页面
        MobclickAgent.onResume(this); //统计时长
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CreateEventsActivity");
        MobclickAgent.onPause(this);
    }
}
