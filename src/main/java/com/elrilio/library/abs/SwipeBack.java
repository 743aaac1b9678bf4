/*
 * Receives every touch dispatched to AbsActivity and AbsFragmentActivity and decides whether that
 * touch ends a swipe that should finish the activity.
 */
package com.elrilio.library.abs;

import android.app.Activity;
import android.view.MotionEvent;

/**
 * 滑动返回：开启后，从屏幕左边缘向右滑过三分之一屏宽即关闭界面
 */
class SwipeBack {
    boolean enabled;
    private float downX = -1;

    /** 返回 true 表示这次触摸关闭了界面 */
    boolean onTouch(Activity activity, MotionEvent ev) {
        if (!enabled) {
            return false;
        }
        int width = activity.getWindow().getDecorView().getWidth();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // With a 1080-pixel-wide window, a down at x=50 is kept because it is below 108; a
            // down at x=200 resets downX to -1.
            downX = ev.getX() < width / 10f ? ev.getX() : -1;
        } else if (ev.getAction() == MotionEvent.ACTION_UP && downX >= 0 && ev.getX() - downX > width / 3f) {
            activity.finish();
            return true;
        }
        return false;
    }
}
