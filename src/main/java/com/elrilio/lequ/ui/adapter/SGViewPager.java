/*
 * Stops page swiping by refusing touch input. While the flag is off, both touch callbacks return
 * false without reaching ViewPager's own handling, so the pager never claims or processes a drag.
 */
package com.elrilio.lequ.ui.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * <p>SGViewPager为自定义的一款ViewPager,增加了是否可以左右滑动的设置setSlipping(boolean isSlipping)</p>
 * <p>当isSlipping为true时表示允许左右滑动,false表示禁止左右滑动</p>
 */
public class SGViewPager extends ViewPager {
    /** 是否允许左右滑动，默认禁止 **/
    private boolean isSlipping = false;
    public SGViewPager(Context context) {
        super(context);
    }
    public SGViewPager(Context context,AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false leaves the event with the child views instead of claiming it for a
        // swipe.
        if(isSlipping) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reporting the event as unhandled means the pager builds no drag state while sliding is
        // off.
        if(isSlipping) {
            return super.onTouchEvent(event);
        }
        return false;
    }
    /**
     * Takes effect from the next touch event the pager receives.
     */
    public void setSlipping(boolean isSlipping) {
        this.isSlipping = isSlipping;
    }
}
