/*
 * Shows a two-option picker in which each row has a check image, and exactly one image is visible
 * at a time. initData seeds the choice from the stored USER_SEX value, and tapping a row moves the
 * check and records 0 or 1 in the sex field. initData reads views found by initView, so it must
 * run after initView. The title's second button is shown and gets this activity as its click
 * listener, while the first is hidden.
 */
package com.elrilio.lequ.ui.activity.more;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrilio.lequ.LeQuApplication;
import com.elrilio.lequ.R;
import com.elrilio.lequ2.s2c.facade.UsersServiceProvider;
import com.elrilio.lequ2.s2c.facade.impl.ServiceFactory;
import com.elrilio.library.config.ShareUtil;
import com.elrilio.library.utils.common.NetWorkUtil;
import com.elrilio.library.utils.common.PreferencesUtils;
import com.orhanobut.logger.Logger;
import com.renmedex.uicommon.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class UpdateSexActivity extends BaseActivity {
    private final static String TAG = UpdateSexActivity.class.getSimpleName();

    private TextView titleName;
    private Button titleMore;
    private UsersServiceProvider usersServiceProvider;
    private ImageView manImageView, womenImageView;

    /**
     * sex always matches the visible check image, because initData and both row cases in onClick
     * set the two together.
     */
    private int sex = 0;// 0-man 1-women

    @Override
    public void setContentView() {
        swipeBackLayout(true);
        initStatusBar(R.color.red);
        setContentView(R.layout.activity_update_sex);
        LeQuApplication.getInstance().addActivityToLists(this);
    }

    @Override
    public void initView() {
        titleName = (TextView) findViewById(R.id.titleName);
        titleMore = (Button) findViewById(R.id.titleMore2);
        manImageView = (ImageView) findViewById(R.id.manImageView);
        womenImageView = (ImageView) findViewById(R.id.womenImageView);

        // Same title-bar pattern as the other edit screens: titleMore2 is visible and clickable,
        // and titleMore1 is hidden.
        titleMore.setOnClickListener(this);
        titleMore.setVisibility(View.VISIBLE);
        findViewById(R.id.titleMore1).setVisibility(View.GONE);

// 设置监听
        findViewById(R.id.titleBack).setOnClickListener(this);
        // Both rows send their clicks to onClick, which switches on the view id.
        findViewById(R.id.manLayout).setOnClickListener(this);
        findViewById(R.id.womenLayout).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The user service is created here with this activity passed in.
        usersServiceProvider = ServiceFactory.createUserServiceProvider(this);
        // Any stored value other than 0 selects the second option, e.g. a stored 2 shows
        // womenImageView and sets sex to 1. With nothing stored, the default 0 selects the first
        // option.
        Integer oldSex = PreferencesUtils.getInstance().getInt(ShareUtil.USER_SEX, 0);
        if (oldSex == 0) {
            manImageView.setVisibility(View.VISIBLE);
            womenImageView.setVisibility(View.GONE);
            sex = 0;
        } else {
            manImageView.setVisibility(View.GONE);
            womenImageView.setVisibility(View.VISIBLE);
            sex = 1;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBack:
                finish();
                break;
            case R.id.manLayout:
                // Showing one check and hiding the other keeps exactly one option marked.
                manImageView.setVisibility(View.VISIBLE);
                womenImageView.setVisibility(View.GONE);
                sex = 0;
                break;
            case R.id.womenLayout:
                manImageView.setVisibility(View.GONE);
                womenImageView.setVisibility(View.VISIBLE);
                sex = 1;
                break;
        }
    }

    @Override
    public void requestDataOk(int requestCode, Object responseObject) {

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
        MobclickAgent.onPageStart("UpdateSexActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UpdateSexActivity");
        MobclickAgent.onPause(this);
    }
}
