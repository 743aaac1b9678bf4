/*
 * Checks that ClauseActivity closes only for a rightward swipe that starts at the left edge and
 * travels past a third of the width. The three swipes run in order on one activity, so each
 * rejected swipe must leave it open.
 */
package com.elrilio.library.abs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.elrilio.lequ.ui.activity.more.ClauseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// swipeBackLayout(true)：只有从左边缘开始、向右滑过三分之一屏宽才关闭界面
@RunWith(RobolectricTestRunner.class)
public class SwipeBackTest {

    /**
     * Sends only a down at fromX and an up at toX 100 ms later, both at y 200, with no move events
     * between them.
     */
    private static void swipe(Activity activity, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    @Test
    public void swipeFromTheLeftEdgeClosesTheScreen() {
        Activity clause = Robolectric.buildActivity(ClauseActivity.class).setup().get();
        int width = clause.getWindow().getDecorView().getWidth();
        swipe(clause, width / 2f, width);
        assertFalse(clause.isFinishing());
        // Going from x 1 to a quarter of the width stays under the third: on a 1080-pixel screen
        // the line is 360, and this swipe stops at 270 while the next reaches 540.
        swipe(clause, 1, width / 4f);
        assertFalse(clause.isFinishing());
        swipe(clause, 1, width / 2f);
        assertTrue(clause.isFinishing());
    }
}
