/*
 * Drives the app's start-up under Robolectric: a first run goes from splash to welcome screen,
 * while a run with the first-run flag set reaches a main screen whose pager holds four pages. A
 * splash that is left or reopened starts the next screen only once. Start-up makes the image and
 * APK folders when storage is mounted, and the service can be created and destroyed. Each test
 * makes its own Phone, which off() closes afterwards.
 */
package com.elrilio.lequ.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import android.support.v4.view.ViewPager;

import com.elrilio.lequ.Phone;
import com.elrilio.lequ.R;
import com.elrilio.lequ.common.service.MyService;
import com.elrilio.lequ.ui.activity.home.MainFragmentActivity;
import com.elrilio.lequ.ui.activity.login.SplashActivity;
import com.elrilio.lequ.ui.activity.login.WelcomeActivity;
import com.elrilio.library.config.FileConstants;
import com.elrilio.library.config.ShareUtil;
import com.elrilio.library.mechanic.manager.LeQuManager;
import com.elrilio.library.utils.common.PreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

// A1: 启动页 3 秒后，首次进入引导页，否则进入主界面
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Assigned first in every test because off() closes it after each one.
     */
    private Phone phone;

    @After
    public void off() {
        phone.close();
    }

    @Test
    public void firstRunGoesFromSplashToWelcome() throws Exception {
        phone = new Phone();
        assertTrue(phone.launch() instanceof SplashActivity);
        assertTrue(phone.next() instanceof WelcomeActivity);
    }

    @Test
    public void laterRunGoesFromSplashToMainWithFourTabs() throws Exception {
        phone = new Phone();
        // Setting this flag to true before launch is what sends the splash to the main screen
        // instead of the welcome screen.
        PreferencesUtils.getInstance().putBoolean(ShareUtil.IS_FIRIST, true);
        phone.launch();
        MainFragmentActivity main = phone.next();
        // The four adapter pages of the main pager are the four tabs.
        assertEquals(4, ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    // 用户在 3 秒内按返回键离开，或离开后又回来：下一屏只打开一次
    @Test
    public void splashLeftOrReopenedOpensTheNextScreenOnce() throws Exception {
        phone = new Phone();
        // setup() takes this splash through create, start and resume; the back press and full
        // teardown act out leaving within the 3 seconds.
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        // A second splash is stopped and restarted to cover coming back to it.
        ActivityController<SplashActivity> reopened = Robolectric.buildActivity(SplashActivity.class).setup();
        reopened.pause().stop().restart().resume();
        // Waits past the 3-second delay for both splashes, then idle() lets the pending work run.
        Thread.sleep(4000);
        phone.idle();
        // Across both splashes exactly one activity start is recorded: the first read finds it and
        // the second finds none.
        assertNotNull(shadowOf(phone.app).getNextStartedActivity());
        assertNull(shadowOf(phone.app).getNextStartedActivity());
    }

    // 有 SD 卡时，启动时建好应用的文件夹
    @Test
    public void startCreatesTheAppFolders() throws Exception {
        phone = new Phone();
        // The storage state is set before init because the folders are only expected when an SD
        // card is mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LeQuManager.init(phone.app);
        assertTrue(new File(FileConstants.IMAGE_DIR).isDirectory());
        assertTrue(new File(FileConstants.APK_DIR).isDirectory());
    }

    // 服务停止时注销它注册的网络广播
    @Test
    public void serviceStopsCleanly() throws Exception {
        phone = new Phone();
        // There is no assertion here; the test passes if creating and destroying the service
        // throws nothing.
        Robolectric.buildService(MyService.class).create().destroy();
    }
}
