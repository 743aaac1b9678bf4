/*
 * Hosts the app's four main tabs as fragments in a pager. Clicks on the bottom bar call
 * setCurrentItem, and page changes call showCurrTab to recolour the bar. The more tab and the
 * centre add button both check the IS_LOGIN preference and open DialogWeChatLogin when it is
 * false. At start, a logged-in user's JPush registration id is sent through LoginServiceProvider,
 * and the reply arrives in requestDataOk. A second back press within two seconds ends the process.
 */
package com.elrilio.lequ.ui.activity.home;

import android.content.Intent;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.elrilio.lequ.LeQuApplication;
import com.elrilio.lequ.R;
import com.elrilio.lequ.ui.activity.add.AddEventActivity;
import com.elrilio.lequ.ui.adapter.SGViewPager;
import com.elrilio.lequ.ui.dialog.DialogWeChatLogin;
import com.elrilio.lequ.ui.fragment.FindFragment;
import com.elrilio.lequ.ui.fragment.HomeFragment;
import com.elrilio.lequ.ui.fragment.MoreFragment;
import com.elrilio.lequ.ui.fragment.NoticeFragment;
import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.facade.LoginServiceProvider;
import com.elrilio.lequ2.s2c.facade.impl.ServiceFactory;
import com.elrilio.library.config.ShareUtil;
import com.elrilio.library.utils.common.NetWorkUtil;
import com.elrilio.library.utils.common.PreferencesUtils;
import com.orhanobut.logger.Logger;
import com.renmedex.uicommon.base.BaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MainFragmentActivity extends BaseFragmentActivity {

    public static final String TAG = MainFragmentActivity.class.getSimpleName();

    private ImageView homePageImg, findPageImg, noticePageImg, minePageImg;
    private TextView homePageTxt, findPageTxt, noticePageTxt, myPageTxt;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows it.
     */
    private long exitTime = 0;
    private FragmentManager fragmentManager;
    public SGViewPager viewPager;

    /**
     * The order fixes the tab indexes: 0 HomeFragment, 1 FindFragment, 2 NoticeFragment, 3
     * MoreFragment. These match the MyOnClickListener indexes in initView and the cases in
     * showCurrTab.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();
    private LoginServiceProvider loginServiceProvider;

    @Override
    public void setContentView() {
        swipeBackLayout(false);
        initStatusBar(R.color.red);
        setContentView(R.layout.activity_main);
        LeQuApplication.getInstance().addActivityToLists(this);
    }

    @Override
    public void initView() {
        homePageImg = (ImageView) findViewById(R.id.homePageImg);
        findPageImg = (ImageView) findViewById(R.id.findPageImg);
        noticePageImg = (ImageView) findViewById(R.id.noticePageImg);
        minePageImg = (ImageView) findViewById(R.id.minePageImg);
        homePageTxt = (TextView) findViewById(R.id.homePageTxt);
        findPageTxt = (TextView) findViewById(R.id.findPageTxt);
        noticePageTxt = (TextView) findViewById(R.id.noticePageTxt);
        myPageTxt = (TextView) findViewById(R.id.minePageTxt);
        viewPager = (SGViewPager) findViewById(R.id.viewPager);

        // Each tab area carries its page index. rel_add instead goes to this activity's onClick,
        // the one view wired to it here, so onClick treats any click as the add button without
        // checking the view id.
        findViewById(R.id.rel_home).setOnClickListener(new MyOnClickListener(0));
        findViewById(R.id.rel_find).setOnClickListener(new MyOnClickListener(1));
        findViewById(R.id.rel_add).setOnClickListener(this);
        findViewById(R.id.rel_notice).setOnClickListener(new MyOnClickListener(2));
        findViewById(R.id.rel_mine).setOnClickListener(new MyOnClickListener(3));
    }

    @Override
    public void initData() {

        fragmentManager = getSupportFragmentManager();

        fragments.add(new HomeFragment());
        fragments.add(new FindFragment());
        fragments.add(new NoticeFragment());
        fragments.add(new MoreFragment());

        // With four pages and an offscreen limit of 4, every page stays inside the retained
        // window, so the fragments keep their views once created.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        viewPager.setAdapter(new MyPagerAdapter());
        viewPager.setSlipping(false);

        // Created before the login check below, which needs it for registerDevice.
        loginServiceProvider = ServiceFactory.createLoginServiceProvider(this);

        //注册设备到极光
        if(PreferencesUtils.getInstance().getBoolean(ShareUtil.IS_LOGIN, false)) {
            String jPushId = JPushInterface.getRegistrationID(this);
            Logger.i(TAG, "jPushId:" + jPushId);
            // A missing USER_ID is sent as -1.
            loginServiceProvider.registerDevice(PreferencesUtils.getInstance().getInt(ShareUtil.USER_ID, -1), jPushId);
        }
    }

    /**
     * Opens AddEventActivity for a logged-in user. Otherwise it shows the login dialog with 1 as
     * its second argument (the more tab passes 2), and the dialog closes on an outside touch.
     */
    @Override
    public void onClick(View  view) {
        if(PreferencesUtils.getInstance().getBoolean(ShareUtil.IS_LOGIN, false)) {
            Intent intent = new Intent(this, AddEventActivity.class);
            startActivity(intent);
        } else {
            DialogWeChatLogin dialog = new DialogWeChatLogin(this, 1, R.style.dialog);
            dialog.show();
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * Moves the pager to a fixed tab index. Index 3, the more tab, is held behind the login dialog
     * while IS_LOGIN is false.
     */
    private class MyOnClickListener implements View.OnClickListener{

        private int index = 0;

        public MyOnClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            if(index == 3 && !PreferencesUtils.getInstance().getBoolean(ShareUtil.IS_LOGIN, false)) {
                DialogWeChatLogin dialog = new DialogWeChatLogin(MainFragmentActivity.this, 2, R.style.dialog);
                dialog.show();
                dialog.setCanceledOnTouchOutside(true);
            } else {
                viewPager.setCurrentItem(index);
            }
        }
    }

    /**
     * Only onPageSelected is used, so the bar follows the page whether it changed through a tab
     * click or through onResume.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            showCurrTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If a login was started from the "more" tab and the user is now logged in, the flag is
        // cleared once and the more tab is shown.
        if(PreferencesUtils.getInstance().getString(ShareUtil.LOGIN_ACTIVITY, "").equals("more") && PreferencesUtils.getInstance().getBoolean(ShareUtil.IS_LOGIN, false)) {
            PreferencesUtils.getInstance().putString(ShareUtil.LOGIN_ACTIVITY, "");
            showCurrTab(3);
            // showCurrTab is called directly because setCurrentItem fires onPageSelected only when
            // the page actually changes. If the pager is already on 3, the bar would otherwise
            // stay as it was.
            viewPager.setCurrentItem(3);
        }
        MobclickAgent.onResume(this);
    }

    /**
     * Uses each fragment's root view as the page key, which is what isViewFromObject compares
     * against.
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Only detaches the page view. The fragment stays added to fragmentManager, so
         * instantiateItem can reattach the same view later.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(fragments.get(position).getView());
        }

        /**
         * A fragment not yet added is committed without a container, and
         * executePendingTransactions runs that commit at once so the fragment has created its view
         * before getView is read. The view is then attached to the pager by hand, and only when it
         * has no parent, because adding a view that already has a parent throws.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = fragments.get(position);
            if (!fragment.isAdded()) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(fragment, fragment.getClass().getSimpleName());
                ft.commit();

                fragmentManager.executePendingTransactions();
            }

            if (fragment.getView().getParent() == null) {
                container.addView(fragment.getView());
            }
            return fragment.getView();
        }

    }

    /**
     * Resets all four icons and labels to the normal look, then marks the one at currentTag with
     * the pressed icon and red text. An index outside 0–3 leaves every tab unmarked.
     */
    private void showCurrTab(int currentTag){
        homePageImg.setImageDrawable(getResources().getDrawable(R.mipmap.tab_home_nm));
        findPageImg.setImageDrawable(getResources().getDrawable(R.mipmap.tab_find_nm));
        noticePageImg.setImageDrawable(getResources().getDrawable(R.mipmap.tab_notice_nm));
        minePageImg.setImageDrawable(getResources().getDrawable(R.mipmap.tab_more_nm));

        homePageTxt.setTextColor(getResources().getColor(R.color.text_color_deep));
        findPageTxt.setTextColor(getResources().getColor(R.color.text_color_deep));
        noticePageTxt.setTextColor(getResources().getColor(R.color.text_color_deep));
        myPageTxt.setTextColor(getResources().getColor(R.color.text_color_deep));

        if(currentTag == 0) {
            homePageImg.setImageDrawable(getResources().getDrawable(R.mipmap.tab_home_pressed));
            homePageTxt.setTextColor(getResources().getColor(R.color.red));
        } else if(currentTag == 1) {
            findPageImg.setImageDrawable(getResources().getDrawable(R.mipmap.tab_find_pressed));
            findPageTxt.setTextColor(getResources().getColor(R.color.red));
        } else if(currentTag == 2) {
            noticePageImg.setImageDrawable(getResources().getDrawable(R.mipmap.tab_notice_pressed));
            noticePageTxt.setTextColor(getResources().getColor(R.color.red));
        } else if(currentTag == 3) {
            minePageImg.setImageDrawable(getResources().getDrawable(R.mipmap.tab_more_pressed));
            myPageTxt.setTextColor(getResources().getColor(R.color.red));
        }
    }

    /**
     * Example: a first press at 10000 ms shows the toast and stores 10000. A press at 11500 ms
     * (1500 later) finishes and calls System.exit(0), while one at 12500 ms (2500 later) shows the
     * toast again. Returning true keeps the base class from handling the back key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void requestDataOk(int type, Object evt) {

        // 1006: 极光注册设备的返回
        if (type == 1006) {
            BaseResult baseResult = (BaseResult) evt;
            // A null result is ignored. Type 0 counts as success; any other type logs the server's
            // error message.
            if(baseResult != null && baseResult.getType() == 0) {
                Logger.i(TAG, "极光注册设备成功！");
            } else if (baseResult != null) {
                Logger.i(TAG, baseResult.getErrorMessage());
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public boolean handleAsynMsg(Message msg) {
        switch (msg.what) {
            // Message 2000 only logs the network state: -1 is logged as disconnected, any other
            // value as connected.
            case 2000:
                if(NetWorkUtil.getNetworkState(this) == -1) {
                    Logger.i(TAG, "----------------------------------------------->网络连接断开！");
                } else {
                    Logger.i(TAG, "----------------------------------------------->网络连接成功！");
                }
                break;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume for Umeng session timing.
        MobclickAgent.onPause(this);
    }
}
