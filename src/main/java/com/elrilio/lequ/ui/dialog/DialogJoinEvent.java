/*
 * Form dialog for joining an event: the user enters a name, a phone number and a reason. On
 * confirm the three strings are checked and passed to a JoinEventListener. Validation runs field
 * by field in a fixed order and stops at the first empty one with a toast, leaving the dialog open
 * so the entry can be fixed. Only a fully filled form reaches the listener and closes the dialog;
 * cancel closes it without calling the listener.
 */
package com.elrilio.lequ.ui.dialog;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.elrilio.lequ.R;
import com.renmedex.uicommon.base.BaseDialog;
import com.renmedex.uicommon.facade.JoinEventListener;

public class DialogJoinEvent extends BaseDialog {
    private static final String TAG = DialogJoinEvent.class.getSimpleName();

    private JoinEventListener listener;


    // 姓名
    private EditText userNameEdt;
    // 电话
    private EditText userTelEdt;
    // 备注
    private EditText remarksEdt;

    public DialogJoinEvent(Context context, int theme, JoinEventListener listener) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.dialog_join_event);
    }

    @Override
    public void initView() {
        userNameEdt = (EditText) findViewById(R.id.userNameEdt);
        userTelEdt = (EditText) findViewById(R.id.userTelEdt);
        remarksEdt = (EditText) findViewById(R.id.remarksEdt);


        this.findViewById(R.id.okBtn).setOnClickListener(this);
        this.findViewById(R.id.canelBtn).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 取消
            case R.id.canelBtn:

                // Cancel dismisses without notifying the listener, so the caller gets no callback
                // for an abandoned form.
                this.dismiss();
                break;
            // 确定按钮
            case R.id.okBtn:

                // 姓名
                String userName = userNameEdt.getEditableText().toString();
                // 电话
                String userTel = userTelEdt.getEditableText().toString();
                // 备注
                String remarks = remarksEdt.getEditableText().toString();

                // Each check compares only against an exact empty string, so any other text,
                // spaces included, is accepted. The order name, phone, remarks decides which toast
                // appears: with all three blank, only the name message shows.
                if (userName == null || userName.equals("")) {
                    Toast.makeText(context, "姓名不能为空！", Toast.LENGTH_SHORT).show();
                    // return instead of break keeps the dialog open and skips the callback, so the
                    // user can correct the field.
                    return;
                }

                if (userTel == null || userTel.equals("")) {
                    Toast.makeText(context, "联系方式不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (remarks == null || remarks.equals("")) {
                    Toast.makeText(context, "加入理由不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Reached only when all three fields are non-empty; the raw text goes to the
                // listener untrimmed, and the dialog closes only after this call.
                listener.refreshActivity(userName,userTel,remarks);

                this.dismiss();
                break;
        }
    }


    @Override
    public void requestDataOk(int type, Object evt) {

    }
}
