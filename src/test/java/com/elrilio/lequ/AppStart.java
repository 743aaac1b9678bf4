package com.elrilio.lequ;

import android.widget.TextView;

import com.elrilio.lequ.ui.activity.home.MainFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the stand-in servers, then the app from the launcher on a first run, walked through
 * onboarding and a WeChat sign-in of a new user, each screen saved under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Phone phone = new Phone();
        // Saves a screenshot at each step under target/screens.
        phone.shots = true;
        // This WeChat account answers ok with sex 2, so signing in registers a new user named 新同学.
        phone.weChat("new-student", "新同学", 2, "ok");
        MainFragmentActivity main = phone.onboard();
        phone.logInFromMine(main);
        phone.logInFromMine(main);
        phone.tap(main, R.id.rel_mine);
        // Waits until the nickname from the server reaches the Mine tab before the last shot.
        phone.waitFor(() -> "新同学".equals(((TextView) main.findViewById(R.id.userNiceNameTxt)).getText().toString()));
        phone.shot("mine");
        // Ends every open activity and stops both servers.
        phone.close();
    }
}
