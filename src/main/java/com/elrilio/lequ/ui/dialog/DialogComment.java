/*
 * Yes/no prompt that shows a caller-supplied text and reports the user's answer as a boolean
 * through a BooleanListener. The constructor stores the text, initView finds the label and wires
 * both buttons to this dialog, and initData writes the text into the label. onClick calls
 * refreshActivity(false) for cancel or refreshActivity(true) for confirm, then dismisses.
 */
package com.elrilio.lequ.ui.dialog;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.elrilio.lequ.R;
import com.renmedex.uicommon.base.BaseDialog;
import com.renmedex.uicommon.facade.BooleanListener;

public class DialogComment extends BaseDialog {

    // 写评论
    private static final String TAG = DialogComment.class.getSimpleName();

    private BooleanListener listener;


    private String hint;
    private TextView hintTxt;


    public DialogComment(Context context, String title, BooleanListener listener, int theme) {
        super(context, theme);
        this.context = context;
        this.hint = title;
        this.listener = listener;
    }


    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.dialog_hint);
    }

    @Override
    public void initView() {

        // Kept as a field because initData writes into it; initData therefore depends on initView
        // having run first, or setText would hit a null field.
        hintTxt = (TextView) findViewById(R.id.hintTxt);

        this.findViewById(R.id.cancelBtn).setOnClickListener(this);
        this.findViewById(R.id.confirmBtn).setOnClickListener(this);
    }

    @Override
    public void initData() {

        hintTxt.setText(hint);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 取消
            case R.id.cancelBtn:
                // The listener must be non-null, since it is called unconditionally; it learns the
                // answer before the dialog closes.
                listener.refreshActivity(false);
                this.dismiss();
                break;
            // 确定
            case R.id.confirmBtn:
                listener.refreshActivity(true);
                this.dismiss();
                break;

        }
    }

    @Override
    public void requestDataOk(int type, Object evt) {

    }

}
