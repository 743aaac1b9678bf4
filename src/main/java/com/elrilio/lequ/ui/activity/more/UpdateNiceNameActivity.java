/*
 * Lets the user edit their stored nickname and send it to the user service. initData fills the
 * field from preferences, and it reads views that initView finds, so it must run after initView.
 * The text watcher keeps an "n/10" counter, shows the clear icon while there is text, and cuts
 * input past ten characters. The save button sends the name only when it is non-empty and differs
 * from the stored one. A successful reply with request code 1018 writes the name back to
 * preferences and closes the screen.
 */
package com.elrilio.lequ.ui.activity.more;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrilio.lequ.LeQuApplication;
import com.elrilio.lequ.R;
import com.elrilio.lequ.common.utils.ImageUtil;
import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.facade.UsersServiceProvider;
import com.elrilio.lequ2.s2c.facade.impl.ServiceFactory;
import com.elrilio.library.config.ShareUtil;
import com.elrilio.library.utils.common.NetWorkUtil;
import com.elrilio.library.utils.common.PreferencesUtils;
import com.orhanobut.logger.Logger;
import com.renmedex.uicommon.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class UpdateNiceNameActivity extends BaseActivity {
    private final static String TAG = UpdateNiceNameActivity.class.getSimpleName();

    private TextView titleName, niceNameNumTxt;
    private Button titleMore;
    private EditText niceEdt;
    private ImageView deleteImgView;

    /**
     * Built in initData with this activity passed in, so onClick relies on initData having run
     * first.
     */
    private UsersServiceProvider usersServiceProvider;

    @Override
    public void setContentView() {
        swipeBackLayout(true);
        initStatusBar(R.color.red);
        setContentView(R.layout.activity_update_nicename);
        LeQuApplication.getInstance().addActivityToLists(this);
    }

    @Override
    public void initView() {
        titleName = (TextView) findViewById(R.id.titleName);
        niceNameNumTxt = (TextView) findViewById(R.id.niceNameNumTxt);
        titleMore = (Button) findViewById(R.id.titleMore2);
        niceEdt = (EditText) findViewById(R.id.niceEdt);
        deleteImgView = (ImageView) findViewById(R.id.deleteImgView);

        // titleMore2 is the submit button here (see onClick), and the spare titleMore1 slot is
        // hidden.
        titleMore.setOnClickListener(this);
        titleMore.setVisibility(View.VISIBLE);
        findViewById(R.id.titleMore1).setVisibility(View.GONE);

// 设置监听
        findViewById(R.id.titleBack).setOnClickListener(this);
        deleteImgView.setOnClickListener(this);
        // textWatcher is a field set at declaration, so it already exists when initView runs
        // during the screen's setup.
        niceEdt.addTextChangedListener(textWatcher);
    }

    @Override
    public void initData() {
        titleName.setText("昵称");
        usersServiceProvider = ServiceFactory.createUserServiceProvider(this);

        // With no nickname stored, the default "" leaves the field empty and the counter at
        // "0/10".
        String niceName = PreferencesUtils.getInstance().getString(ShareUtil.USER_NICENAME, "");
        // setText also runs the watcher added in initView, so the counter and clear icon already
        // follow the loaded text.
        niceEdt.setText(niceName);
        // Puts the cursor after the last character, e.g. "abc" gives selection 3.
        niceEdt.setSelection(niceName.length());
        // Counter is the current length over the fixed limit, e.g. "abc" shows "3/10".
        niceNameNumTxt.setText(niceName.length() + "/10");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBack:
                finish();
                break;
            case R.id.deleteImgView:
                // setText("") also runs afterTextChanged, which resets the counter to "0/10".
                niceEdt.setText("");
                deleteImgView.setVisibility(View.GONE);
                break;
            case R.id.titleMore2:
                String niceName = niceEdt.getEditableText().toString();
                // Nothing is sent when the field is empty or equals the stored nickname, so
                // pressing save without an edit does nothing.
                if (null != niceName && !niceName.equals("") && !niceName.equals(PreferencesUtils.getInstance().getString(ShareUtil.USER_NICENAME, ""))) {
                    // The user id comes from preferences and falls back to 0 when none is stored.
                    usersServiceProvider.updateUserNiceName(PreferencesUtils.getInstance().getInt(ShareUtil.USER_ID, 0), niceName);
                }
                break;
        }
    }

    @Override
    public void requestDataOk(int requestCode, Object responseObject) {
        // Only replies with code 1018 are handled here; any other code is ignored.
        if (requestCode == 1018) {
            BaseResult baseResult = (BaseResult) responseObject;
            // Type 0 counts as success; any other non-null result is only logged and the screen
            // stays open.
            if (null != baseResult && baseResult.getType() == 0) {
                // cameraUri is static state in ImageUtil shared with other screens, and a success
                // here clears it.
                ImageUtil.cameraUri = null;
                // The saved name is read from the field when the reply arrives rather than kept
                // from onClick.
                String niceName = niceEdt.getEditableText().toString();
                if (!niceName.equals("")) {
                    PreferencesUtils.getInstance().putString(ShareUtil.USER_NICENAME, niceName);
                }
                Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
                finish();
            } else if (null != baseResult) {
                Logger.i(TAG, baseResult.getErrorMessage());
            }
        }
    }

    @Override
    public boolean handleAsynMsg(Message msg) {
        switch (msg.what) {
            case 2000:
                // A network state of -1 takes the disconnected log line, and any other value takes
                // the connected one.
                if (NetWorkUtil.getNetworkState(this) == -1) {
                    Logger.i(TAG, "----------------------------------------------->网络连接断开！");
                } else {
                    Logger.i(TAG, "----------------------------------------------->网络连接成功！");
                }
                break;
        }
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void requestDataError(int requestCode, String errorMessage) {
        super.requestDataError(requestCode, errorMessage);
    }

    @Override
    public void requestErrorMessage(Object message) {
        super.requestErrorMessage(message);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        // temp keeps the sequence passed to beforeTextChanged so that afterTextChanged can check
        // its length.
        private CharSequence temp;
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            // number is the text length after the edit, and the trim below uses it to count the
            // surplus characters.
            int number = s.length();
            niceNameNumTxt.setText(number + "/10");
            // The cursor range is captured before any trimming, because the deletion and the
            // restored cursor are both measured from it.
            selectionStart = niceEdt.getSelectionStart();
            selectionEnd = niceEdt.getSelectionEnd();
            // Any text shows the clear icon, and an empty field hides it.
            if (temp.length() >= 1) {
                deleteImgView.setVisibility(View.VISIBLE);
                // Over the 10-character limit: drop the characters just typed
                if (temp.length() > 10) {
                    // Removes the characters over the limit just before the cursor. Typing an 11th
                    // character at the end gives selection 11, delete(10, 11), then the cursor
                    // moves to 10; pasting 10 characters after 2 gives delete(10, 12).
                    s.delete(selectionStart - (number - 10), selectionEnd);
                    // The cursor goes where the removed characters began, e.g. selection 11 with
                    // length 11 gives 10.
                    int tempSelection = selectionStart - (number - 10);
                    // setText does not keep the cursor where it was, so the saved position is put
                    // back on the next line.
                    niceEdt.setText(s);
                    niceEdt.setSelection(tempSelection);
                }
            } else {
                deleteImgView.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计时长代码——分析页面activity
        MobclickAgent.onPageStart("UpdateNiceNameActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UpdateNiceNameActivity");
        MobclickAgent.onPause(this);
    }
}
