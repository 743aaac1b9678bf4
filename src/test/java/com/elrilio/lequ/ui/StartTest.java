package com.elrilio.lequ.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.elrilio.lequ.Phone;
import com.elrilio.lequ.R;
import com.elrilio.lequ.ui.activity.home.MainFragmentActivity;
import com.elrilio.lequ.ui.activity.login.SplashActivity;
import com.elrilio.lequ.ui.activity.login.WelcomeActivity;
import com.elrilio.library.config.ShareUtil;
import com.elrilio.library.utils.common.PreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// A1: 启动页 3 秒后，首次进入引导页，否则进入主界面
@RunWith(RobolectricTestRunner.class)
public class StartTest {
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
        PreferencesUtils.getInstance().putBoolean(ShareUtil.IS_FIRIST, true);
        phone.launch();
        MainFragmentActivity main = phone.next();
        assertEquals(4, ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());
    }
}
