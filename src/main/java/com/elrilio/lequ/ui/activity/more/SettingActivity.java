/*
 * Settings screen for the signed-in user. It shows avatar, nickname and school from a UserInfo
 * passed in the intent, then re-fetches avatar and nickname on each resume through request type
 * 1023. onClick opens the feedback, terms and user-settings screens, passing the intent's UserInfo
 * to the last, and shows confirmation dialogs for clearing the cache and logging out. The two
 * BooleanListener fields act only when the dialog passes true. Logout calls finishActivityLists,
 * wipes preferences and returns to SplashActivity.
 */
package com.elrilio.lequ.ui.activity.more;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.elrilio.lequ.LeQuApplication;
import com.elrilio.lequ.R;
import com.elrilio.lequ.ui.activity.login.SplashActivity;
import com.elrilio.lequ.ui.dialog.DialogHint;
import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.user.SimpleUserInfo;
import com.elrilio.lequ2.s2c.bean.output.user.UserInfo;
import com.elrilio.lequ2.s2c.facade.UsersServiceProvider;
import com.elrilio.lequ2.s2c.facade.impl.ServiceFactory;
import com.elrilio.library.config.ActivityUtil;
import com.elrilio.library.config.ShareUtil;
import com.elrilio.library.utils.common.NetWorkUtil;
import com.elrilio.library.utils.common.PreferencesUtils;
import com.elrilio.library.utils.file.DataCleanManager;
import com.elrilio.library.view.imageView.CircleImageView;
import com.orhanobut.logger.Logger;
import com.renmedex.uicommon.base.BaseActivity;
import com.renmedex.uicommon.facade.BooleanListener;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置
 */

public class SettingActivity extends BaseActivity {
    private TextView titleName, cacheTxt;
    private CircleImageView userIconView;
    private TextView userNiceNameText, schoolNameTxt;

    private UsersServiceProvider usersServiceProvider;

    /**
     * Read from the intent in initData and handed on unchanged to UserSettingActivity; 1023
     * responses update the views, not this object.
     */
    private UserInfo userInfo;

    private static final String TAG = SettingActivity.class.getSimpleName();

    @Override
    public void setContentView() {
        swipeBackLayout(true);
        initStatusBar(R.color.red);
        setContentView(R.layout.activity_user_more);
        LeQuApplication.getInstance().addActivityToLists(this);
    }

    @Override
    public void initView() {
        titleName = (TextView) findViewById(R.id.titleName);

        findViewById(R.id.titleBack).setOnClickListener(this);
        userNiceNameText = (TextView) findViewById(R.id.userNiceNameText);
        schoolNameTxt = (TextView) findViewById(R.id.schoolNameTxt);
        cacheTxt = (TextView) findViewById(R.id.cacheTxt);
        userIconView = (CircleImageView) findViewById(R.id.userIcon);

        findViewById(R.id.userLayout).setOnClickListener(this);
        findViewById(R.id.termsLayout).setOnClickListener(this);
        findViewById(R.id.feedbackLayout).setOnClickListener(this);
        findViewById(R.id.aboutLayout).setOnClickListener(this);
        findViewById(R.id.loaginOutLayout).setOnClickListener(this);
        findViewById(R.id.cacheLayout).setOnClickListener(this);
    }

    @Override
    public void initData() {
        titleName.setText("设置");
        usersServiceProvider = ServiceFactory.createUserServiceProvider(this);
        // Its getters are called without a null check, so the launching intent must carry a
        // UserInfo under ActivityUtil.BEAN.
        userInfo = (UserInfo) getIntent().getSerializableExtra(ActivityUtil.BEAN);

        mAutoImageLoader.loadImage(userInfo.getAvatarUrl(), userIconView, options, this);
        userNiceNameText.setText(userInfo.getNiceName());
        schoolNameTxt.setText(userInfo.getSchoolName());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Relies on usersServiceProvider from initData. The stored id is sent as both arguments,
        // so the screen asks for the signed-in user's own info; with no stored id, -1 is sent.
        int userID = PreferencesUtils.getInstance().getInt(ShareUtil.USER_ID, -1);
        usersServiceProvider.showSimpleUserInfo(userID, userID);
        // The size is recomputed on every resume, so the label picks up cache written while other
        // screens were open.
        String size = DataCleanManager.getTotalCacheSize(this);
        cacheTxt.setText("一共" + size);
        MobclickAgent.onPageStart("SettingActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onClick(View v) {
        // One Intent serves all the navigation cases; only setClass and the extras differ.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.titleBack:
                finish();
                break;
            case R.id.feedbackLayout:
                intent.setClass(this, FackbackActivity.class);
                startActivity(intent);
                break;
            case R.id.userLayout:
                intent.setClass(this, UserSettingActivity.class);
                // Passes the object from this screen's intent, not the values from the latest 1023
                // response.
                intent.putExtra(ActivityUtil.BEAN, userInfo);
                startActivity(intent);
                break;
            case R.id.cacheLayout:
                DialogHint dialog = new DialogHint(SettingActivity.this, "清除缓存！", clearCacheListener, R.style.dialog);
                dialog.show();
                // Set after show, so a tap outside the dialog does not dismiss it and the listener
                // alone decides the outcome.
                dialog.setCanceledOnTouchOutside(false);
                break;
            case R.id.termsLayout:
                intent.setClass(this, ClauseActivity.class);
                startActivity(intent);
                break;
            case R.id.loaginOutLayout:
                DialogHint loaginOutDialog = new DialogHint(SettingActivity.this, "注销用户！", loaginOutListener, R.style.dialog);
                loaginOutDialog.show();
                loaginOutDialog.setCanceledOnTouchOutside(false);
                break;
        }
    }

    private BooleanListener clearCacheListener = new BooleanListener() {
        @Override
        public void refreshActivity(boolean data) {
            if (data) {
                DataCleanManager.clearAllCache(SettingActivity.this);
                // The label is written directly rather than measured again; the next onResume
                // replaces it with the measured size.
                cacheTxt.setText("一共 0 Mb");
            }
        }
    };

    private BooleanListener loaginOutListener = new BooleanListener() {
        @Override
        public void refreshActivity(boolean data) {
            if (data) {
                // finishActivityLists runs first. Then preferences are cleared, including the
                // stored USER_ID that onResume and JoinEventsActivity read, and only then does
                // SplashActivity start and this screen finish.
                LeQuApplication.getInstance().finishActivityLists();
                PreferencesUtils.getInstance().clear();
                Intent intent = new Intent(SettingActivity.this, SplashActivity.class);
                startActivity(intent);
                finish();
            }
        }
    };

    @Override
    public void requestDataOk(int type, Object evt) {
        // 1023: simple user info
        if (type == 1023) {
            BaseResult<SimpleUserInfo> result = (BaseResult<SimpleUserInfo>) evt;
            if (result != null && result.getType() == 0) {
                // Only the avatar and nickname are refreshed; the school name stays as it was
                // shown from the intent.
                if (result.getResultObject() != null) {
                    mAutoImageLoader.loadImage(result.getResultObject().getAvatarUrl(), userIconView, options, this);
                    userNiceNameText.setText(result.getResultObject().getNiceName());
                }
            } else {
                Logger.i(TAG, result.getErrorMessage());
            }
        }
    }

    @Override
    public boolean handleAsynMsg(Message msg) {
        switch (msg.what) {
            // network state changed
            case 2000:

                // A getNetworkState result of -1 is logged as disconnected and anything else as
                // connected.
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
        // Errors go straight to the base handler; no views change here.
        super.requestDataError(tag, error);
    }

    @Override
    public void requestErrorMessage(Object error) {
        super.requestErrorMessage(error);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SettingActivity");
        MobclickAgent.onPause(this);
    }
}
