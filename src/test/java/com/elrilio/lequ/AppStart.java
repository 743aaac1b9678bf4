package com.elrilio.lequ;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The start command (README): starts the app from the launcher and saves each screen it reaches under target/screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Phone phone = new Phone();
        android.app.Activity splash = phone.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        phone.shot(splash, "1-splash");
        phone.shot(phone.next(), "2-welcome");
        phone.close();
    }
}
