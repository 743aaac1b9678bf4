/*
 * Choice dialog for picking an image source, per the button comments: photo, album, gallery or
 * cancel. It inflates its layout and registers itself as the click listener for all four buttons.
 * Any of them simply closes the dialog. Message handling and data callbacks are empty, so the only
 * state kept is the context passed in.
 */
package com.elrilio.lequ.ui.dialog;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.elrilio.lequ.R;
import com.renmedex.uicommon.base.BaseDialog;

public class ChooseMenuDialog extends BaseDialog {
    private Context context;

    public ChooseMenuDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.dialog_choose_menu);
    }

    @Override
    public void initView() {
        // The dialog itself listens to every button, so onClick has to tell them apart by view id.
        this.findViewById(R.id.photoGraphBtn).setOnClickListener(this);
        this.findViewById(R.id.albumBtn).setOnClickListener(this);
        this.findViewById(R.id.galleryBtn).setOnClickListener(this);
        this.findViewById(R.id.cancelBtn).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        // Every branch, the three choices and cancel alike, only dismisses the dialog, and nothing
        // is passed back to a caller; an id matching no case reaches default and leaves the dialog
        // open.
        switch (v.getId()) {
            // 拍照
            case R.id.photoGraphBtn:

                this.dismiss();
                break;
            // 图库
            case R.id.albumBtn:

                this.dismiss();
                break;
            // 相册
            case R.id.galleryBtn:

                this.dismiss();
                break;
            // 取消
            case R.id.cancelBtn:
                this.dismiss();
                break;
            default:
                break;
        }
    }


    @Override
    public void requestDataOk(int type, Object evt) {

    }
}
