/*
 * Covers first-run and account flows. These include onboarding choices saved to preferences and
 * the local tag table, and the school dialog's add row. They also include logging in from the mine
 * tab through the stubbed phone.weChat answer, first-login registration, push device registration,
 * cancelled sign-in and logout. Each test builds a new Phone in on() and closes it in off().
 * Results are checked both in app preferences and in the stub LeQuServer's state.
 */
package com.elrilio.lequ.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elrilio.lequ.Phone;
import com.elrilio.lequ.R;
import com.elrilio.lequ.ui.activity.home.ApplySchoolActivity;
import com.elrilio.lequ.ui.activity.home.MainFragmentActivity;
import com.elrilio.lequ.ui.activity.login.SplashActivity;
import com.elrilio.lequ.ui.activity.more.SettingActivity;
import com.elrilio.lequ2.s2c.db.SQLiteTagUtils;
import com.elrilio.lequ2.s2c.facade.impl.ServiceFactory;
import com.elrilio.library.config.ShareUtil;
import com.elrilio.library.utils.common.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import cn.jpush.android.api.JPushInterface;
import stub.lequ.LeQuServer;

// A2–A7: 引导页、选学校、选标签，微信登录、首次登录注册、推送设备注册、注销
@RunWith(RobolectricTestRunner.class)
public class OnboardingLoginTest {
    private Phone phone;

    @Before
    public void on() throws Exception {
        phone = new Phone();
    }

    @After
    public void off() {
        phone.close();
    }

    /**
     * Reads preferences through the shared instance, so values that the app wrote are visible
     * here.
     */
    private static PreferencesUtils prefs() {
        return PreferencesUtils.getInstance();
    }

    @Test
    public void onboardingStoresSchoolAndTagsThenOpensMain() throws Exception {
        assertTrue(phone.onboard() != null);
        assertTrue(prefs().getBoolean(ShareUtil.IS_FIRIST, false));
        // The -1 default on the school read makes an absent value fail the check instead of
        // passing it.
        assertEquals(2, prefs().getInt(ShareUtil.USER_SCHOOL, -1));
        assertEquals(2, SQLiteTagUtils.GetInstance().queryUserTags(phone.app).size());
    }

    // 推荐标签到达前点选，或服务器只推荐了 5 个标签：空位置点了没有反应，选中的标签照常保存
    @Test
    public void tagSlotsWithoutATagIgnoreTaps() throws Exception {
        // Keeps only tags 1 to 5 on the server, so one of the dialog's slots stays empty; here
        // that is the right top slot.
        phone.server.tags.keySet().retainAll(Arrays.asList(1, 2, 3, 4, 5));
        shadowOf((ListView) phone.schoolDialog().findViewById(R.id.schoolListView)).performItemClick(1);
        final Dialog tags = ShadowDialog.getLatestDialog();
        // This tap comes before the recommended tags arrive. The final count of 1 shows that it
        // selected nothing.
        tags.findViewById(R.id.leftTopLayout).performClick();
        // A non-empty middle bottom slot shows that the tags have arrived.
        phone.waitFor(() -> ((TextView) tags.findViewById(R.id.midButtomTxt)).length() > 0);
        assertEquals(0, ((TextView) tags.findViewById(R.id.rightTopTxt)).length());
        // The tap on the empty slot is ignored; the left middle tap that follows is the one tag
        // saved.
        tags.findViewById(R.id.rightTopLayout).performClick();
        tags.findViewById(R.id.leftMidLayout).performClick();
        tags.findViewById(R.id.okBtn).performClick();
        phone.next();
        assertEquals(1, SQLiteTagUtils.GetInstance().queryUserTags(phone.app).size());
    }

    @Test
    public void addSchoolRowOpensTheApplicationPage() throws Exception {
        phone.schoolDialog().findViewById(R.id.addSchoolLayout).performClick();
        // The application page is a web view, and the test checks the address it loaded last.
        ApplySchoolActivity apply = phone.next();
        assertEquals("http://app.example/index.php/AppShow/Feedback/addSchool",
                shadowOf((android.webkit.WebView) apply.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void knownAccountLogsInAndRegistersTheDevice() throws Exception {
        // registerByOther creates the server account first, so the login below finds a known user
        // instead of registering one.
        phone.weChat("union-a", "阿明", 1, "ok");
        ServiceFactory.createLoginServiceProvider(phone.app).registerByOther("union-a", 1, "", "阿明", 1, 1, new ArrayList<Integer>());
        phone.waitFor(() -> phone.server.user("union-a") != null);
        // After login the pager stays on item 3, the tab holding the mine page from which login
        // started.
        MainFragmentActivity main = phone.main();
        phone.logInFromMine(main);
        assertTrue(prefs().getBoolean(ShareUtil.IS_LOGIN, false));
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(phone.server.user("union-a").id, prefs().getInt(ShareUtil.USER_ID, -1));
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        // The push registration id reaches the server some time after login. The wait ends once
        // the id reported by JPushInterface is stored for this user.
        phone.waitFor(() -> JPushInterface.getRegistrationID(phone.app).equals(phone.server.user("union-a").jpushId));
    }

    @Test
    public void firstLoginRegistersWithTheOnboardingChoicesThenLogsIn() throws Exception {
        phone.weChat("union-b", "小美", 2, "ok");
        // No account exists for union-b, so the login after onboarding registers one from the stub
        // profile and the onboarding choices.
        MainFragmentActivity main = phone.onboard();
        phone.logInFromMine(main);
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
        LeQuServer.User user = phone.server.user("union-b");
        assertEquals("小美", user.niceName);
        // The stub was given sex 2, and the value stored on the server is 0.
        assertEquals(0, user.sex);
        assertEquals(2, user.schoolId);
        assertEquals(SQLiteTagUtils.GetInstance().queryUserTags(phone.app), user.tags);
        // The regex keeps the digits before ".jpg" in the avatar URL; for example,
        // ".../images/4.jpg" gives 4. That number must be a key of the uploaded images.
        assertTrue(phone.server.images.containsKey(Integer.parseInt(user.avatarUrl.replaceAll(".*/(\\d+)\\.jpg", "$1"))));
        // The second login finds the account just registered and logs in instead of registering
        // again.
        phone.logInFromMine(main);
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs().getBoolean(ShareUtil.IS_LOGIN, false));
    }

    @Test
    public void cancelledWeChatSignInLogsNobodyIn() throws Exception {
        // With "cancel" the stub reports a cancelled sign-in.
        phone.weChat("union-c", "阿强", 1, "cancel");
        MainFragmentActivity main = phone.main();
        phone.logInFromMine(main);
        assertEquals("微信分享取消！", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getBoolean(ShareUtil.IS_LOGIN, false));
        // The pager stays on item 0, since login never completed.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
    }

    // 没有头像的微信用户（headimgurl 为空）也能注册；NATIVE：真机上 decodeStream(null) 返回 null
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void firstLoginWithoutAHeadImageRegisters() throws Exception {
        phone.weChat("union-e", "无头像", 1, "ok");
        // Leaves the stub user with no head image address.
        phone.wechat.removeHeadImage("union-e");
        phone.logInFromMine(phone.main());
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("无头像", phone.server.user("union-e").niceName);
    }

    @Test
    public void logoutClearsTheLoginAndRestartsAtSplash() throws Exception {
        phone.signIn("阿亮", 1, 1);
        MainFragmentActivity main = phone.main();
        phone.tap(main, R.id.rel_mine);
        // Fragment 3 holds the mine page, and its view is read after the tap has shown it.
        final View mine = main.getSupportFragmentManager().getFragments().get(3).getView();
        // Waiting for the nickname shows that the page has loaded before settings is opened.
        phone.waitFor(() -> "阿亮".equals(((TextView) mine.findViewById(R.id.userNiceNameTxt)).getText().toString()));
        mine.findViewById(R.id.titleMore1).performClick();
        SettingActivity settings = phone.next();
        phone.tap(settings, R.id.loaginOutLayout);
        // Confirms the logout in the dialog that the settings entry opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        assertTrue(phone.next() instanceof SplashActivity);
        assertFalse(prefs().getBoolean(ShareUtil.IS_LOGIN, false));
        assertEquals(-1, prefs().getInt(ShareUtil.USER_ID, -1));
    }
}
