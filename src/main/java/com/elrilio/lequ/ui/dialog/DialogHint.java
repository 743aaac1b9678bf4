/*
 * Two-button prompt that displays a message and hands the choice back as a boolean. The
 * constructor keeps the message and listener, and initView finds the label and wires cancel and
 * confirm to this dialog. initData copies the message into the label. onClick maps cancel to false
 * and confirm to true, calls the listener, then dismisses.
 */
package com.elrilio.lequ.ui.dialog;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.elrilio.lequ.R;
import com.renmedex.uicommon.base.BaseDialog;
import com.renmedex.uicommon.facade.BooleanListener;

public class DialogHint extends BaseDialog {
    private static final String TAG = DialogHint.class.getSimpleName();
    private String hint;
    private TextView hintTxt;
    private BooleanListener listener;

    public DialogHint(Context context, String title, BooleanListener listener, int theme) {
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

        hintTxt = (TextView) findViewById(R.id.hintTxt);

        this.findViewById(R.id.cancelBtn).setOnClickListener(this);
        this.findViewById(R.id.confirmBtn).setOnClickListener(this);
    }

    @Override
    public void initData() {

        // This needs hintTxt from initView, so initView must have run before initData.
        hintTxt.setText(hint);

    }

    @Override
    public void onClick(View v) {
        // Ids other than the two buttons match no case and do nothing; for the two buttons the
        // listener, which must not be null, is told the answer before dismiss.
        switch (v.getId()) {
            // 取消
            case R.id.cancelBtn:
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
