package com.elrilio.lequ;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elrilio.lequ.ui.activity.home.MainFragmentActivity;
import com.elrilio.lequ.wxapi.WXEntryActivity;
import com.elrilio.lequ2.s2c.facade.impl.ServiceFactory;
import com.elrilio.library.config.ShareUtil;
import com.elrilio.library.utils.common.PreferencesUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stub.lequ.LeQuServer;
import stub.wechat.WeChatServer;

/** The phone that tests and the start command use: the stand-in servers, the launcher, the activity stack and taps. */
public class Phone {
    public final LeQuServer server;
    public final WeChatServer wechat;
    public final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private int pictures;

    public Phone() throws Exception {
        // Port 0 takes any free port; server.url() carries the one chosen.
        server = LeQuServer.start(0);
        wechat = WeChatServer.start(0);
        // The app sends its requests to whatever this property holds when they are made.
        System.setProperty("lequ.server", server.url());
    }

    /** Taps the launcher icon: the activity the manifest names for MAIN / LAUNCHER. */
    public Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        // -1 marks an activity not started for a result, so settle() hands nothing back for it.
        return open(intent.setClassName(info.activityInfo.packageName, info.activityInfo.name), -1);
    }

    /** Opens the app past the first run: Splash, then Main. */
    public MainFragmentActivity main() throws Exception {
        // With IS_FIRIST set, the launch skips the guide and goes to Main.
        PreferencesUtils.getInstance().putBoolean(ShareUtil.IS_FIRIST, true);
        launch();
        return next();
    }

    /** A user registered through the app's own facade (as WXEntryActivity does) and signed in as the app stores it. */
    public int signIn(String niceName, int weChatSex, int schoolId) throws Exception {
        final String token = "wx-" + niceName;
        // Registration runs on the app's threads; the server knowing the token is the sign that it
        // has finished.
        ServiceFactory.createLoginServiceProvider(app).registerByOther(token, 1, "", niceName, schoolId, weChatSex, new ArrayList<Integer>());
        waitFor(() -> server.user(token) != null);
        signInAs(server.user(token).id);
        return server.user(token).id;
    }

    /** The account signed in on the phone's WeChat app, answering sign-in requests with ANSWER (ok / cancel / denied). */
    public void weChat(String unionid, String nickname, int sex, String answer) {
        wechat.addAccount(unionid, "open-" + unionid, nickname, sex);
        System.setProperty("wechat.account", unionid);
        System.setProperty("wechat.answer", answer);
    }

    public void signInAs(int userId) {
        PreferencesUtils.getInstance().putInt(ShareUtil.USER_ID, userId);
        PreferencesUtils.getInstance().putBoolean(ShareUtil.IS_LOGIN, true);
    }

    /** Lets the main looper and the app's threads run until the condition holds (at most 20 s). */
    public void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms and runs the looper each time, so work that app threads post reaches
        // the main thread.
        for (long end = System.currentTimeMillis() + 20000; ; Thread.sleep(20)) {
            idle();
            if (condition.call()) return;
            // Checked after the condition, so a condition that holds at the deadline still passes.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
        }
    }

    /** Does ACT while the LeQu server can't be reached, then points the app at it again. */
    public <T> T offline(Callable<T> act) throws Exception {
        String server = System.getProperty("lequ.server");
        // Nothing is expected to listen on port 1, so requests made during ACT fail.
        System.setProperty("lequ.server", "http://127.0.0.1:1");
        try {
            return act.call();
        } finally {
            // Restored even when ACT throws, so later steps reach the server again.
            System.setProperty("lequ.server", server);
        }
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        // Settling after the looper runs hands back the results of activities that finished while
        // it ran.
        settle();
    }

    /** Waits for the activity the app starts next, and brings it up as the phone would. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T next() throws Exception {
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // The array carries the match out of the lambda, which can only capture effectively final
        // variables.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivityForResult()) != null);
        return (T) open(started[0].intent, started[0].requestCode);
    }

    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private Activity open(Intent intent, int requestCode) {
        try {
            // The old top is paused and stopped as the new one covers it, unless it is already
            // finishing; settle() destroys that one.
            if (!stack.isEmpty() && !top().isFinishing()) stack.get(stack.size() - 1).pause().stop();
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, resume and visible.
            stack.add(Robolectric.buildActivity(type, intent).setup());
            // requestCodes stays parallel to stack: entry i is the code that started stack entry
            // i.
            requestCodes.add(requestCode);
            return top();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Closes finished activities, hands their results back to the caller, and resumes the new top. */
    private void settle() {
        boolean closed = false;
        // Pops from the top down, so a chain of finishing activities closes in one pass.
        while (!stack.isEmpty() && top().isFinishing()) {
            ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
            int requestCode = requestCodes.remove(requestCodes.size() - 1);
            ShadowActivity shadow = shadowOf(done.get());
            (closed ? done : done.pause().stop()).destroy();
            if (!stack.isEmpty() && requestCode >= 0)
                shadowOf(top()).receiveResult(done.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
            closed = true;
        }
        // Only the activity left on top comes back, through restart and resume.
        if (closed && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
    }

    /**
     * The host's camera, crop or gallery app answers the intent the app started for a result: it writes a picture
     * where the intent asks (EXTRA_OUTPUT), else hands back a picked picture file. Returns that intent.
     */
    public Intent answerWithPicture() throws Exception {
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivityForResult()) != null);
        Uri out = started[0].intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Picked files are numbered pick1.jpg, pick2.jpg and so on in the cache dir, so each
        // answer is a new file.
        File file = out != null ? new File(out.getPath()) : new File(app.getCacheDir(), "pick" + ++pictures + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
        // The colour shifts with the pick count, so each picked picture differs from the one
        // before.
        bitmap.eraseColor(0xff336699 + pictures);
        try (FileOutputStream o = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        shadowOf(top()).receiveResult(started[0].intent, Activity.RESULT_OK,
                out != null ? new Intent() : new Intent().setData(Uri.fromFile(file)));
        idle();
        return started[0].intent;
    }

    public void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** When set (the start command), each step saves the screen as target/screens/NN-NAME.png and prints where. */
    public boolean shots;
    private int shotCount;

    public void shot(String name) throws Exception {
        if (!shots) return;
        // One simulated second lets delayed posts and animations finish before the capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog has its own window, so that window is captured instead of the activity
        // behind it.
        View view = (dialog != null && dialog.isShowing() ? dialog.getWindow() : top().getWindow()).getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The two-digit counter keeps files in step order, e.g. 03-welcome-2.png after splash and
        // welcome-1.
        File file = new File(String.format("target/screens/%02d-%s.png", ++shotCount, name));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }

    /** A first run: Splash → guide pages → submit → DialogSchool, its list loaded from the server. */
    public Dialog schoolDialog() throws Exception {
        launch();
        shot("splash");
        Activity welcome = next();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.vp_guide);
        // Three guide pages; setCurrentItem pages without a swipe.
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page);
            idle();
            shot("welcome-" + (page + 1));
        }
        tap(welcome, R.id.submitBtn);
        // The newest dialog is taken to be the school dialog that submitBtn opened.
        final Dialog dialog = ShadowDialog.getLatestDialog();
        // Done only once every school the server holds is listed.
        waitFor(() -> ((ListView) dialog.findViewById(R.id.schoolListView)).getCount() == server.schools.size());
        shot("school");
        return dialog;
    }

    /** Onboarding: picks the second school and the tags in the first and last slot, confirms, and lands on Main. */
    public MainFragmentActivity onboard() throws Exception {
        // Position 1 is the second school.
        shadowOf((ListView) schoolDialog().findViewById(R.id.schoolListView)).performItemClick(1);
        final Dialog tags = ShadowDialog.getLatestDialog();
        // The tag slots are ready once the last one has text.
        waitFor(() -> ((TextView) tags.findViewById(R.id.rightButtomTxt)).length() > 0);
        tags.findViewById(R.id.leftTopLayout).performClick();
        tags.findViewById(R.id.rightButtomLayout).performClick();
        idle();
        shot("tags");
        tags.findViewById(R.id.okBtn).performClick();
        MainFragmentActivity main = next();
        shot("main");
        return main;
    }

    /** Mine tab → DialogWeChatLogin → the phone's WeChat → WXEntryActivity, until it finishes. */
    public void logInFromMine(MainFragmentActivity main) throws Exception {
        tap(main, R.id.rel_mine);
        shot("login");
        ShadowDialog.getLatestDialog().findViewById(R.id.wechatLayout).performClick();
        final WXEntryActivity entry = next();
        // WXEntryActivity finishes by itself once the WeChat answer has been handled.
        waitFor(entry::isFinishing);
        shot("after-login");
    }

    /** Turns the phone off: every open activity ends, the servers stop. */
    public void close() {
        // Goes top-down: only the top is still resumed, so only it needs pause and stop before
        // destroy.
        for (int i = stack.size() - 1; i >= 0; i--)
            (i == stack.size() - 1 ? stack.get(i).pause().stop() : stack.get(i)).destroy();
        server.stop();
        wechat.stop();
    }
}
