/*
 * Converts dp values to pixels using the screen density.
 */
package com.elrilio.library.utils.sys;

import android.content.Context;

public class UnitUtil {

    // dp 转 px
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds the result: 10dp at density 1.5 gives 15.
        return (int) (dpValue * scale + 0.5f);
    }
}
