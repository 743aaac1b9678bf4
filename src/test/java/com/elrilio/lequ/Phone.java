package com.elrilio.lequ;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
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

    public Phone() throws Exception {
        server = LeQuServer.start(0);
        wechat = WeChatServer.start(0);
        System.setProperty("lequ.server", server.url());
    }

    /** Taps the launcher icon: the activity the manifest names for MAIN / LAUNCHER. */
    public Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        return open(intent.setClassName(info.activityInfo.packageName, info.activityInfo.name), -1);
    }

    /** Lets the main looper and the app's threads run until the condition holds (at most 10 s). */
    public void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(20)) {
            idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
        }
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        settle();
    }

    /** Waits for the activity the app starts next, and brings it up as the phone would. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T next() throws Exception {
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivityForResult()) != null);
        return (T) open(started[0].intent, started[0].requestCode);
    }

    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private Activity open(Intent intent, int requestCode) {
        try {
            if (!stack.isEmpty() && !top().isFinishing()) stack.get(stack.size() - 1).pause().stop();
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            stack.add(Robolectric.buildActivity(type, intent).setup());
            requestCodes.add(requestCode);
            return top();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Closes finished activities, hands their results back to the caller, and resumes the new top. */
    private void settle() {
        boolean closed = false;
        while (!stack.isEmpty() && top().isFinishing()) {
            ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
            int requestCode = requestCodes.remove(requestCodes.size() - 1);
            ShadowActivity shadow = shadowOf(done.get());
            (closed ? done : done.pause().stop()).destroy();
            if (!stack.isEmpty() && requestCode >= 0)
                shadowOf(top()).receiveResult(done.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
            closed = true;
        }
        if (closed && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
    }

    public void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Saves the screen as target/screens/NAME.png and prints where. */
    public void shot(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }

    /** Turns the phone off: every open activity ends, the servers stop. */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--)
            (i == stack.size() - 1 ? stack.get(i).pause().stop() : stack.get(i)).destroy();
        server.stop();
        wechat.stop();
    }
}
