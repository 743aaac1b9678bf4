/*
 * Shows a paged list of the users followed by the user whose id arrives in the intent. initData
 * asks the service for page 1. Every response comes back through requestDataOk with type 1040 and
 * fills the shared followInfos list behind the adapter. CURR_PAGE is the only paging state: the
 * listener moves it before each request, a page-1 response replaces the list and later pages
 * append, and requestDataError steps it back when a load-more fails. Pull-to-load is switched on
 * or off from each response's page_hasnext flag.
 */
package com.elrilio.lequ.ui.activity.more;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.elrilio.lequ.LeQuApplication;
import com.elrilio.lequ.R;
import com.elrilio.lequ.ui.adapter.AdapterFollowUser;
import com.elrilio.lequ2.s2c.bean.output.BasePageResult;
import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.follow.FollowInfo;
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

/**
 * 关注用户
 */

public class FollowUserActivity extends BaseActivity {
    private TextView titleName;
    private SGListView followUserListView;

    private AdapterFollowUser adapterFollowUser;

    private UsersServiceProvider usersServiceProvider;

    private static final String TAG = FollowUserActivity.class.getSimpleName();

    private int currUserID;

    private int CURR_PAGE = 1;

    private ArrayList<FollowInfo> followInfos = new ArrayList<>();

    @Override
    public void setContentView() {
        swipeBackLayout(true);
        initStatusBar(R.color.red);
        setContentView(R.layout.activity_follow_user);
        // Registers with the application's activity list; SettingActivity's logout calls
        // finishActivityLists on that same application instance.
        LeQuApplication.getInstance().addActivityToLists(this);
    }

    @Override
    public void initView() {
        titleName = (TextView) findViewById(R.id.titleName);
        followUserListView = (SGListView) findViewById(R.id.followUserListView);

        findViewById(R.id.titleBack).setOnClickListener(this);
        // Both pulls start disabled; requestDataOk enables pull-load only when the server reports
        // another page, and pull-refresh stays off on this screen.
        followUserListView.setPullLoadEnable(false);
        followUserListView.setPullRefreshEnable(false);
        followUserListView.setDividerHeight(1);
        followUserListView.setXListViewListener(refreshListViewListener);
    }

    @Override
    public void initData() {
        // A missing extra gives 0, which is still sent to the service as the user id.
        currUserID = getIntent().getIntExtra(ActivityUtil.USER_ID, 0);
        usersServiceProvider = ServiceFactory.createUserServiceProvider(this);
        usersServiceProvider.showFollowUsers(currUserID, CURR_PAGE);
        // titleName comes from initView, so this method must run after initView.
        titleName.setText("关注用户");

        // The adapter is given followInfos, which requestDataOk changes in place before calling
        // notifyDataSetChanged.
        adapterFollowUser = new AdapterFollowUser(this, followInfos);
        followUserListView.setAdapter(adapterFollowUser);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBack:
                finish();
                break;
        }
    }

    @Override
    public void requestDataOk(int type, Object evt) {
        // The indicators are stopped before the type check, so any response ends a pull that is in
        // progress.
        onLoad();

        // 1040: followed users list
        if (type == 1040) {
            BaseResult<BasePageResult<FollowInfo>> result = (BaseResult<BasePageResult<FollowInfo>>) evt;

            if (result != null && result.getType() == 0) {
                if (result.getResultObject() != null) {
                    ArrayList<FollowInfo> follows = (ArrayList<FollowInfo>) result.getResultObject().getResult_list();
                    if (follows != null && follows.size() > 0) {
                        // Page 1 means the first load or a refresh, so old rows are dropped; an
                        // empty page leaves both the list and CURR_PAGE as they are.
                        if (CURR_PAGE == 1) {
                            followInfos.clear();
                        }
                        followInfos.addAll(follows);
                        adapterFollowUser.notifyDataSetChanged();
                    }
                    // Example: a page-2 response with page_hasnext 1 enables pull-load, so the
                    // next pull asks for page 3; any other value disables it.
                    if (result.getResultObject().getPage_hasnext() == 1) {
                        followUserListView.setPullLoadEnable(true);
                    } else {
                        followUserListView.setPullLoadEnable(false);
                    }
                }
            } else if (result != null) {
                Logger.i(TAG, result.getErrorMessage());
            }
        }
    }

    /**
     * CURR_PAGE is changed before the request goes out; a load-more that fails moves it back in
     * requestDataError.
     */
    private SGListView.SGListViewListener refreshListViewListener = new SGListView.SGListViewListener() {
        @Override
        public void onRefresh() {
            // Resetting to 1 makes the response clear the list before adding rows.
            CURR_PAGE = 1;
            usersServiceProvider.showFollowUsers(currUserID, CURR_PAGE);
        }

        @Override
        public void onLoadMore() {
            // Example: after page 1 this sends page 2; if that fails, requestDataError returns
            // CURR_PAGE to 1 and the next pull asks for page 2 again.
            CURR_PAGE ++;
            usersServiceProvider.showFollowUsers(currUserID, CURR_PAGE);
        }
    };

    /**
     * Ends both pull indicators on the list and sets its refresh-time label; both success and
     * error responses call it.
     */
    private void onLoad() {
        followUserListView.stopRefresh();
        followUserListView.stopLoadMore();
        followUserListView.setRefreshTime("刚刚");
    }

    @Override
    public boolean handleAsynMsg(Message msg) {
        switch (msg.what) {
            // network state changed
            case 2000:

                // A getNetworkState result of -1 is logged as disconnected; any other value is
                // logged as connected.
                if (NetWorkUtil.getNetworkState(this) == -1) {
                    Logger.i(TAG, "----------------------------------------------->网络连接断开！");
                } else {
                    Logger.i(TAG, "----------------------------------------------->网络连接成功！");
                }
                break;
        }
        // Returns false for every message, including 2000.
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
        if (followUserListView.isPullLoading()) {
            CURR_PAGE--;
        }
        // onLoad runs after the isPullLoading check because it calls stopLoadMore on the same
        // list.
        onLoad();
    }

    @Override
    public void requestErrorMessage(Object error) {
        super.requestErrorMessage(error);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause for the two to pair up.
        MobclickAgent.onPageStart("FollowUserActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FollowUserActivity");
        MobclickAgent.onPause(this);
    }
}
