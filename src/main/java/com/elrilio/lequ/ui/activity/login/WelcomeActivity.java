/*
 * Shows three guide pages in a swipeable pager; only the last page's button is wired, and it
 * starts a school-then-tag selection chain. initView inflates the pages in display order and wires
 * that button. initData then needs both vp and the filled views list to attach the adapter. The
 * button opens a school dialog with schoolListener. When the dialog reports a non-null school, its
 * id is saved to preferences and a tag dialog opens next. Network-change messages are only logged,
 * and page tracking runs in onResume and onPause.
 */
package com.elrilio.lequ.ui.activity.login;

import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.elrilio.lequ.LeQuApplication;
import com.elrilio.lequ.R;
import com.elrilio.lequ.ui.adapter.GuideViewPagerAdapter;
import com.elrilio.lequ.ui.dialog.DialogSchool;
import com.elrilio.lequ.ui.dialog.DialogTag;
import com.elrilio.lequ2.s2c.bean.output.school.SchoolInfo;
import com.elrilio.library.config.ShareUtil;
import com.elrilio.library.utils.common.NetWorkUtil;
import com.elrilio.library.utils.common.PreferencesUtils;
import com.orhanobut.logger.Logger;
import com.renmedex.uicommon.base.BaseActivity;
import com.renmedex.uicommon.facade.SchoolListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 *  欢迎界面
 */
public class WelcomeActivity extends BaseActivity {
    private static final String TAG = WelcomeActivity.class.getSimpleName();
    private ViewPager vp;
    private GuideViewPagerAdapter adapter;
    /**
     * Page views in swipe order. The list is filled once in initView and handed to the adapter, so
     * its order is the order users see.
     */
    private List<View> views = new ArrayList<View>();

    @Override
    public void setContentView() {
         initStatusBar(R.color.white);
        setContentView(R.layout.activity_welcome);
        LeQuApplication.getInstance().addActivityToLists(this);
    }

    @Override
    public void initView() {
        vp = (ViewPager) findViewById(R.id.vp_guide);
        View view1 = LayoutInflater.from(this).inflate(R.layout.fragment_guid_one, null);
        View view2 = LayoutInflater.from(this).inflate(R.layout.fragment_guid_two, null);
        View view3 = LayoutInflater.from(this).inflate(R.layout.fragment_guid_three, null);
        views.add(view1);
        views.add(view2);
        views.add(view3);
        // Only the third page's button gets a listener, so the dialog chain can start only from
        // the last guide page.
        view3.findViewById(R.id.submitBtn).setOnClickListener(this);

    }

    @Override
    public void initData() {
        adapter = new GuideViewPagerAdapter(views);
        vp.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitBtn:
                 // The dialog reports its choice through schoolListener, and tapping outside it
                 // closes it.
                 DialogSchool dialogSchool=new DialogSchool(this,R.style.dialog,schoolListener);
                 dialogSchool.show();
                 dialogSchool.setCanceledOnTouchOutside(true);
                 break;
        }
    }


    /**
     * Callback from the school dialog. A null school saves nothing and opens no tag dialog.
     */
    private SchoolListener schoolListener =new SchoolListener() {
        @Override
        public void refreshActivity(SchoolInfo schoolBean) {
            if(schoolBean!=null){
                // The school id is written under USER_SCHOOL before the tag dialog is created and
                // shown.
                PreferencesUtils.getInstance().putInt(ShareUtil.USER_SCHOOL,schoolBean.getSchoolId());

                DialogTag dialogTag=new DialogTag(WelcomeActivity.this,R.style.dialog);
                dialogTag.show();
                dialogTag.setCanceledOnTouchOutside(true);
            }
        }
    };


    @Override
    public boolean handleAsynMsg(Message msg) {
        switch (msg.what) {
            case 2000:
                // Message 2000 only logs the network state, with -1 from NetWorkUtil counted as
                // disconnected; false is returned in every case.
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
    }

    @Override
    public void requestErrorMessage(Object object) {
        super.requestErrorMessage(object);
    }

    @Override
    public void requestDataOk(int type, Object evt) {

    }

    protected void onResume() {
        super.onResume();
        // The page name here must match the one ended in onPause for the page time to pair up.
        MobclickAgent.onPageStart("WelcomeActivity"); //统计页面
        MobclickAgent.onResume(this); //统计时长
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WelcomeActivity");
        MobclickAgent.onPause(this);
    }
}
