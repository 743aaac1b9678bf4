/*
 * Shows a paged list of fans for the user id passed in the launching Intent. initData requests
 * page 1 through UsersServiceProvider and binds the fans list to AdapterFansUser. Replies arrive
 * in requestDataOk under tag 1041, which fills the list and turns load-more on or off from the
 * server's has-next flag. CURR_PAGE is the single page counter shared by the load-more listener,
 * the reply handler and the error handler, and onLoad stops the list's spinners after every reply
 * or error.
 */
package com.elrilio.lequ.ui.activity.more;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.elrilio.lequ.LeQuApplication;
import com.elrilio.lequ.R;
import com.elrilio.lequ.ui.adapter.AdapterFansUser;
import com.elrilio.lequ2.s2c.bean.output.BasePageResult;
import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.follow.FansInfo;
import com.elrilio.lequ2.s2c.facade.UsersServiceProvider;
import com.elrilio.lequ2.s2c.facade.impl.ServiceFactory;
import com.elrilio.library.config.ActivityUtil;
import com.elrilio.library.utils.common.NetWorkUtil;
import com.elrilio.library.view.refresh.SGListView;
import com.orhanobut.logger.Logger;
import com.renmedex.uicommon.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * @Description 粉丝
 */
public class FansUserActivity extends BaseActivity {
    private static final String TAG = FansUserActivity.class.getSimpleName();

    /**
     * Starts at 1; onRefresh resets it to 1, onLoadMore raises it before asking, and requestDataOk
     * clears the list only when it is 1.
     */
    private int CURR_PAGE = 1;//页码

    private TextView titleName;
    private SGListView fansUserListView;
    private AdapterFansUser adapterFansUser;

    private int currUserID;//当前用户ID

    private UsersServiceProvider usersServiceProvider;
    /**
     * The same list object is passed to AdapterFansUser; requestDataOk changes it in place and
     * then notifies the adapter.
     */
    private ArrayList<FansInfo> fans = new ArrayList<FansInfo>();

    @Override
    public void setContentView() {
        swipeBackLayout(true);
        initStatusBar(R.color.red);
        setContentView(R.layout.activity_fans_user);
        LeQuApplication.getInstance().addActivityToLists(this);
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        titleName = (TextView) findViewById(R.id.titleName);
        fansUserListView = (SGListView) findViewById(R.id.fansUserListView);

        // Both pulls start off; load-more is switched on only once a reply reports another page,
        // and pull-to-refresh stays off in this class.
        fansUserListView.setPullLoadEnable(false);
        fansUserListView.setPullRefreshEnable(false);
        fansUserListView.setDividerHeight(1);
        fansUserListView.setXListViewListener(refreshListViewListener);

        findViewById(R.id.titleBack).setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        titleName.setText("粉丝");

        // Defaults to -1 when the extra is absent, and that value is still sent to showFans.
        currUserID = getIntent().getIntExtra(ActivityUtil.USER_ID, -1);

        usersServiceProvider = ServiceFactory.createUserServiceProvider(FansUserActivity.this);
        usersServiceProvider.showFans(currUserID, CURR_PAGE);

        adapterFansUser = new AdapterFansUser(FansUserActivity.this, fans);
        fansUserListView.setAdapter(adapterFansUser);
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
    public void requestDataOk(int requestTag, Object obj) {
        onLoad();

        switch (requestTag) {
            case 1041:
                // Unchecked cast: the tag decides the payload type, and a type of 0 counts as
                // success. Example: with CURR_PAGE 2 and 20 fans returned, they are appended after
                // the page-1 rows; with CURR_PAGE 1 the old rows are cleared first. An empty or
                // null page leaves the list as it was but still updates the load-more flag.
                BaseResult<BasePageResult<FansInfo>> result = (BaseResult<BasePageResult<FansInfo>>) obj;
                if (result != null && result.getType() == 0) {
                    if (result.getResultObject() != null) {
                        ArrayList<FansInfo> data = (ArrayList<FansInfo>) result.getResultObject().getResult_list();
                        if (data != null && data.size() > 0) {
                            if (CURR_PAGE == 1) {
                                fans.clear();
                            }
                            fans.addAll(data);
                            adapterFansUser.notifyDataSetChanged();
                        }
                        // A has-next flag of 1 enables pulling for the next page; any other value
                        // disables it, so the last page stops further requests.
                        if (result.getResultObject().getPage_hasnext() == 1) {
                            fansUserListView.setPullLoadEnable(true);
                        } else {
                            fansUserListView.setPullLoadEnable(false);
                        }
                    }
                } else if (result != null) {
                    Logger.i(TAG, result.getErrorMessage());
                }
                break;
        }
    }

    /**
     * 刷新粉丝列表数据
     */
    private SGListView.SGListViewListener refreshListViewListener = new SGListView.SGListViewListener() {
        @Override
        public void onRefresh() {
            CURR_PAGE = 1;
            usersServiceProvider.showFans(currUserID, CURR_PAGE);
        }

        @Override
        public void onLoadMore() {
            CURR_PAGE++;
            usersServiceProvider.showFans(currUserID, CURR_PAGE);
        }
    };

    /**
     * Called on every reply and after errors so that neither the refresh header nor the load-more
     * footer keeps spinning; the refresh time is set to a fixed label, not a clock value.
     */
    private void onLoad() {
        fansUserListView.stopRefresh();
        fansUserListView.stopLoadMore();
        fansUserListView.setRefreshTime("刚刚");
    }

    @Override
    public boolean handleAsynMsg(Message msg) {
        switch (msg.what) {
            case 2000:
                int state = NetWorkUtil.getNetworkState(FansUserActivity.this);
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
        // 加载更多失败：页码退回，下次重新请求这一页
        if (fansUserListView.isPullLoading()) {
            CURR_PAGE--;
        }
        onLoad();
    }

    @Override
    public void requestErrorMessage(Object obj) {
        super.requestErrorMessage(obj);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FansUserActivity");
        MobclickAgent.onResume(this);        //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FansUserActivity");
        MobclickAgent.onPause(this);
    }
}
