/*
 * Screen for typing an event's text content and handing it back to the screen that started it.
 * Pressing the finish button returns the text under the "bean" extra with RESULT_OK, while the
 * back button closes without a result. The screen registers itself in the application's activity
 * map so it can be closed with the others. Umeng page tracking is started in onResume and ended in
 * onPause under the same page name.
 */
package com.elrilio.lequ.ui.activity.add;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elrilio.lequ.LeQuApplication;
import com.elrilio.lequ.R;
import com.elrilio.library.utils.common.NetWorkUtil;
import com.orhanobut.logger.Logger;
import com.renmedex.uicommon.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class AddEditTextContentActivity extends BaseActivity{
    private static final String TAG = AddEditTextContentActivity.class.getSimpleName();

    private TextView titleName;
    private Button finishBtn;
    private EditText eventContentEdt;


    @Override
    public void setContentView() {
        swipeBackLayout(true);
        initStatusBar(R.color.red);
        setContentView(R.layout.activity_add_event_text);
        // Registering here lets LeQuApplication.finishActivityLists close this screen; another
        // instance of this class would replace this entry.
        LeQuApplication.getInstance().addActivityToLists(this);
    }

    @Override
    public void initView() {
        titleName = (TextView) findViewById(R.id.titleName);
        // The title bar's second action button serves as the finish button, and the first action
        // button is hidden.
        finishBtn = (Button) findViewById(R.id.titleMore2);
        findViewById(R.id.titleMore1).setVisibility(View.GONE);
        eventContentEdt = (EditText) findViewById(R.id.eventContentEdt);

        finishBtn.setVisibility(View.VISIBLE);
        // This activity is the click listener for both buttons; onClick dispatches on the view id.
        finishBtn.setOnClickListener(this);
        findViewById(R.id.titleBack).setOnClickListener(this);
    }


    @Override
    public void initData() {
      titleName.setText("事件内容");

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBack:       //返回
                // No setResult call is made here, so the caller receives the default
                // RESULT_CANCELED.
                this.finish();
                break;
            case R.id.titleMore2:         //完成

                // Empty input is still returned, as an empty string.
                String eventDetail = eventContentEdt.getEditableText().toString(); // 获取输入内容
                Intent intent = new Intent();
                // The caller reads the text back under the key "bean".
                intent.putExtra("bean", eventDetail);
                this.setResult(RESULT_OK, intent);
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleAsynMsg(Message msg) {
        switch (msg.what) {
            // 网络状态变化
            case 2000:
                // The state is queried fresh instead of taken from msg.arg1; -1 is treated as
                // disconnected and any other value as connected.
                int netWorkState = NetWorkUtil.getNetworkState(this);
                if (netWorkState == -1) {
                    Logger.i(TAG, "----------------------------------------------->网络连接断开！");
                } else {
                    Logger.i(TAG, "----------------------------------------------->网络连接成功！");
                }
                break;
            default:
                break;
        }
        // Returns false in every case, including after handling 2000.
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {

        return false;
    }

    @Override
    public void requestDataError(int type, String errors) {
        super.requestDataError(type, errors);
    }

    @Override
    public void requestErrorMessage(Object msg) {
        super.requestErrorMessage(msg);
    }

    @Override
    public void requestDataOk(int type, Object o) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so Umeng pairs the start
        // and end.
        MobclickAgent.onPageStart("AddEditTextContentActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AddEditTextContentActivity");
        MobclickAgent.onPause(this);
    }
}
