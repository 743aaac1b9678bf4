/*
 * Shows another user's profile: avatar, nickname, school, two scores and six counts. Each count
 * tile opens a list screen for the same user id. initData reads the current user id from
 * preferences and the target id from the intent, then asks the user service for the profile. A
 * successful reply with code 1009 fills the views and labels the title button by the cached
 * canFollow value. Tapping that button calls follow or unfollow when logged in, or opens a login
 * dialog otherwise. Replies 1038 and 1039 update both the label and the cached canFollow, so the
 * next tap does the opposite, and userInfo is the state requestDataOk and onClick share.
 */
package com.elrilio.lequ.ui.activity.more;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elrilio.lequ.LeQuApplication;
import com.elrilio.lequ.R;
import com.elrilio.lequ.ui.dialog.DialogWeChatLogin;
import com.elrilio.lequ2.s2c.bean.output.BasePageResult;
import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.follow.FollowInfo;
import com.elrilio.lequ2.s2c.bean.output.user.UserInfo;
import com.elrilio.lequ2.s2c.facade.UsersServiceProvider;
import com.elrilio.lequ2.s2c.facade.impl.ServiceFactory;
import com.elrilio.library.config.ActivityUtil;
import com.elrilio.library.config.ShareUtil;
import com.elrilio.library.utils.common.NetWorkUtil;
import com.elrilio.library.utils.common.PreferencesUtils;
import com.elrilio.library.view.imageView.CircleImageView;
import com.orhanobut.logger.Logger;
import com.renmedex.uicommon.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class UserDetailActivity extends BaseActivity {
    private final static String TAG = UserDetailActivity.class.getSimpleName();

    private TextView titleName, userNiceNameTxt, schoolNameTxt,
            createEventsNum, joinEventsNum, followEventsNum, integrityTxt, integrityCountTxt, activeTxt,
            activeCountTxt, interestNumbertxt, followPeopleNumTxt, fansNumTxt;

    private Button titleMore;
    private CircleImageView userIconView;
    /**
     * Cached profile from the last accepted 1009 reply; onClick and the follow replies read and
     * change its canFollow.
     */
    private UserInfo userInfo;
    private UsersServiceProvider userServiceProvider;
    /**
     * currUserID falls back to 0 when no user is stored, and targetUserId falls back to -1 when
     * the intent has no extra.
     */
    private int currUserID, targetUserId;

    @Override
    public void setContentView() {
        swipeBackLayout(true);
        initStatusBar(R.color.red);
        setContentView(R.layout.activity_user_detail);
        LeQuApplication.getInstance().addActivityToLists(this);
    }

    @Override
    public void initView() {
        titleName = (TextView) findViewById(R.id.titleName);
        userIconView = (CircleImageView) findViewById(R.id.userIcon);
        userNiceNameTxt = (TextView) findViewById(R.id.userNiceNameTxt);
        schoolNameTxt = (TextView) findViewById(R.id.schoolNameTxt);
        createEventsNum = (TextView) findViewById(R.id.createEventsNum);
        joinEventsNum = (TextView) findViewById(R.id.joinEventsNum);
        followEventsNum = (TextView) findViewById(R.id.followEventsNum);
        integrityTxt = (TextView) findViewById(R.id.integrityTxt);
        integrityCountTxt = (TextView) findViewById(R.id.integrityCountTxt);
        activeTxt = (TextView) findViewById(R.id.activeTxt);
        activeCountTxt = (TextView) findViewById(R.id.activeCountTxt);
        interestNumbertxt = (TextView) findViewById(R.id.interestNumbertxt);
        followPeopleNumTxt = (TextView) findViewById(R.id.followPeopleNumTxt);
        fansNumTxt = (TextView) findViewById(R.id.fansNumTxt);

        findViewById(R.id.titleMore1).setVisibility(View.GONE);
        titleMore = (Button) findViewById(R.id.titleMore2);
        titleMore.setOnClickListener(this);
        findViewById(R.id.titleBack).setOnClickListener(this);

        findViewById(R.id.createEventsLayout).setOnClickListener(this);
        findViewById(R.id.joinEventsLayout).setOnClickListener(this);
        findViewById(R.id.followEventsLayout).setOnClickListener(this);
        findViewById(R.id.tagLayout).setOnClickListener(this);
        findViewById(R.id.peopleLayout).setOnClickListener(this);
        findViewById(R.id.myFansLayout).setOnClickListener(this);
    }

    @Override
    public void initData() {
        currUserID = PreferencesUtils.getInstance().getInt(ShareUtil.USER_ID, 0);
        // A missing extra leaves -1, which is still passed to showUserInfo and to every list
        // screen.
        targetUserId = getIntent().getIntExtra(ActivityUtil.USER_ID, -1);
        titleName.setText("用户详情");

        // getColor(int) on Resources is deprecated in newer APIs but still returns the plain color
        // here.
        titleMore.setTextColor(getResources().getColor(R.color.white));

        // Replies for this provider's requests are handled in requestDataOk, keyed by request
        // code.
        userServiceProvider = ServiceFactory.createUserServiceProvider(this);
        // The follow button reads userInfo, which stays null until code 1009 succeeds; it is
        // shown only then.
        userServiceProvider.showUserInfo(PreferencesUtils.getInstance().getInt(ShareUtil.USER_ID, -1), targetUserId);
    }

    @Override
    public void onClick(View v) {
        // One Intent is built for every click; only the list cases fill it in and start it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.titleBack:
                finish();
                break;
            case R.id.createEventsLayout:
                intent.setClass(this, CreateEventsActivity.class);
                // Every list screen gets targetUserId, so the tiles work before the profile has
                // loaded or when it failed to load.
                intent.putExtra(ActivityUtil.USER_ID, targetUserId);
                startActivity(intent);
                break;
            case R.id.joinEventsLayout:
                intent.setClass(this, JoinEventsActivity.class);
                intent.putExtra(ActivityUtil.USER_ID, targetUserId);
                startActivity(intent);
                break;
            case R.id.followEventsLayout:
                intent.setClass(this, FavouriteEventsActivity.class);
                intent.putExtra(ActivityUtil.USER_ID, targetUserId);
                startActivity(intent);
                break;
            case R.id.tagLayout:
                intent.setClass(this, UserTagActivity.class);
                intent.putExtra(ActivityUtil.USER_ID, targetUserId);
                startActivity(intent);
                break;
            case R.id.peopleLayout:
                intent.setClass(this, FollowUserActivity.class);
                intent.putExtra(ActivityUtil.USER_ID, targetUserId);
                startActivity(intent);
                break;
            case R.id.myFansLayout:
                intent.setClass(this, FansUserActivity.class);
                intent.putExtra(ActivityUtil.USER_ID, targetUserId);
                startActivity(intent);
                break;
            case R.id.titleMore2:
                // Login state comes from the IS_LOGIN preference and counts as logged out when the
                // preference is absent.
                if (PreferencesUtils.getInstance().getBoolean(ShareUtil.IS_LOGIN, false)) {
                    // canFollow 0 means the user is already followed, so a tap unfollows; 1
                    // follows; any other value does nothing.
                    if (userInfo.getUserPower().getCanFollow() == 0) {
                        userServiceProvider.unFollowUser(currUserID, targetUserId);
                    } else if (userInfo.getUserPower().getCanFollow() == 1) {
                        userServiceProvider.followUser(currUserID, targetUserId);
                    }
                } else {
                    // Guests get the login dialog instead, and tapping outside it closes it.
                    DialogWeChatLogin dialog = new DialogWeChatLogin(this, 4, R.style.dialog);
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(true);
                }
                break;
        }
    }

    @Override
    public void requestDataOk(int requestCode, Object responseObject) {
        // Three reply codes are handled: 1009 fills the profile, 1038 marks the user as followed,
        // and 1039 marks them as not followed. Any other code is ignored.
        if (requestCode == 1009) {
            BaseResult<UserInfo> baseResult = (BaseResult<UserInfo>) responseObject;
            if (null != baseResult && baseResult.getType() == 0) {
                // A profile opened above this one gets its reply here too; only this user's is taken.
                if (null != baseResult.getResultObject() && baseResult.getResultObject().getUserId() != targetUserId) return;
                // A success with a null result object leaves userInfo null and updates no views.
                userInfo = baseResult.getResultObject();
                if (null != userInfo) {
                    // mAutoImageLoader and options are inherited from BaseActivity.
                    mAutoImageLoader.loadImage(userInfo.getAvatarUrl(), userIconView, options, this);
                    userNiceNameTxt.setText(userInfo.getNiceName());
                    schoolNameTxt.setText(userInfo.getSchoolName());
                    // Numbers go through String.valueOf because TextView.setText(int) would treat
                    // the value as a string resource id.
                    integrityTxt.setText(String.valueOf(userInfo.getIntegrity()));
                    integrityCountTxt.setText("靠谱值");
                    activeTxt.setText(String.valueOf(userInfo.getActive()));
                    activeCountTxt.setText("活跃值");
                    createEventsNum.setText(String.valueOf(userInfo.getCreateEventCount()));
                    joinEventsNum.setText(String.valueOf(userInfo.getJoinEventCount()));
                    followEventsNum.setText(String.valueOf(userInfo.getFavoriteEventCount()));
                    interestNumbertxt.setText(String.valueOf(userInfo.getTagCount()));
                    followPeopleNumTxt.setText(String.valueOf(userInfo.getFollowCount()));
                    fansNumTxt.setText(String.valueOf(userInfo.getFansCount()));

                    // On the user's own profile the follow button is hidden. The id comparison
                    // uses a default of -1, so when no user is stored it never matches a real id.
                    if (PreferencesUtils.getInstance().getInt(ShareUtil.USER_ID, -1) == userInfo.getUserId()) {
                        titleMore.setVisibility(View.GONE);
                    } else {
                        titleMore.setVisibility(View.VISIBLE);
                        // The label mirrors canFollow: 0 gets the followed text and 1 gets the
                        // follow text. Other values leave whatever label the layout had.
                        if (userInfo.getUserPower().getCanFollow() == 0) {
                            titleMore.setText("已关注");
                        } else if (userInfo.getUserPower().getCanFollow() == 1) {
                            titleMore.setText("关注");
                        }
                    }
                }
            } else if (null != baseResult) {
                Logger.i(TAG, baseResult.getErrorMessage());
            }
        } else if (requestCode == 1038) {
            // Worked flow: canFollow 1, a tap calls followUser, reply 1038 sets it to 0, the next
            // tap calls unFollowUser, and reply 1039 sets it back to 1.
            BaseResult<BasePageResult<FollowInfo>> baseResult = (BaseResult<BasePageResult<FollowInfo>>) responseObject;
            if (null != baseResult && baseResult.getType() == 0) {
                titleMore.setText("已关注");
                userInfo.getUserPower().setCanFollow(0);
            } else if (null != baseResult) {
                Logger.i(TAG, baseResult.getErrorMessage());
            }
        } else if (requestCode == 1039) {
            // The unfollow reply is read as a raw BaseResult because only its type and error
            // message are used.
            BaseResult baseResult = (BaseResult) responseObject;
            if (null != baseResult && baseResult.getType() == 0) {
                titleMore.setText("关注");
                userInfo.getUserPower().setCanFollow(1);
            } else if (null != baseResult) {
                Logger.i(TAG, baseResult.getErrorMessage());
            }
        }
    }

    @Override
    public boolean handleAsynMsg(Message msg) {
        switch (msg.what) {
            case 2000:
                // A network state of -1 logs the disconnected message, and any other value logs
                // the connected one.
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
    public void requestDataError(int requestCode, String errorMessage) {
        super.requestDataError(requestCode, errorMessage);
    }

    @Override
    public void requestErrorMessage(Object message) {
        super.requestErrorMessage(message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计时长代码——分析页面activity
        MobclickAgent.onPageStart("UserDetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserDetailActivity");
        MobclickAgent.onPause(this);
    }
}
