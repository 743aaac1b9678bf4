/*
 * Shows one app-wide modal spinner dialog held in a static field. Showing a new spinner first
 * dismisses the old one. The dialog has no title and a transparent background, and touches outside
 * it do not close it.
 */
package com.elrilio.library.view.progressbar;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 全局的“加载中”模态弹窗，同一时间只有一个
 */
public class WaitView {

    private static Dialog dialog;

    public static void showWaitPop(Activity activity) {
        // Removes any earlier dialog so that at most one exists.
        dismiss();
        dialog = new Dialog(activity);
        dialog.setOwnerActivity(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static void dismiss() {
        // 所属界面已在关闭时，弹窗随界面的窗口一起销毁
        if (isShowing() && !dialog.getOwnerActivity().isFinishing()) {
            dialog.dismiss();
        }
        // Cleared in every case, so isShowing returns false afterwards.
        dialog = null;
    }
}
