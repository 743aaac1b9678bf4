/*
 * Confirmation dialog whose WeChat button starts a WeChat authorization request, but only if the
 * WeChat app is installed. Before the request, the constructor's type decides which marker string
 * is stored under LOGIN_ACTIVITY. The dialog then shows a wait popup, sends the request and
 * dismisses itself; without the app it shows a toast and stays open.
 */
package com.elrilio.lequ.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.elrilio.lequ.LeQuApplication;
import com.elrilio.lequ.R;
import com.elrilio.library.config.ShareUtil;
import com.elrilio.library.utils.common.PreferencesUtils;
import com.elrilio.library.view.progressbar.WaitView;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.renmedex.uicommon.base.BaseDialog;

/**
 * 微信登录的确认框
 */
public class DialogWeChatLogin extends BaseDialog {

    private static final String TAG = DialogWeChatLogin.class.getSimpleName();

    private Context context;

    /**
     * Values 1, 2 and 3 store "add", "more" and "find" under LOGIN_ACTIVITY; any other value
     * leaves the stored value unchanged.
     */
    private int type;

    /**
     * 构造函数
     * 
     * @param context
     * @param type
     * @param theme
     */
    public DialogWeChatLogin(Context context, int type, int theme) {
        super(context, theme);
        this.context = context;
        this.type = type;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.dialog_wechat_login);
    }

    @Override
    public void initView() {
        findViewById(R.id.wechatLayout).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wechatLayout:{
                // Without the app installed, only the toast is shown and the dialog is not
                // dismissed.
                if (!LeQuApplication.getInstance().api.isWXAppInstalled()) {
                    Toast.makeText(context, "请下载最新版的微信客户端！", Toast.LENGTH_SHORT).show();
                }else {
                    if(type == 1){
                        PreferencesUtils.getInstance().putString(ShareUtil.LOGIN_ACTIVITY, "add");
                    }else if(type == 2){
                        PreferencesUtils.getInstance().putString(ShareUtil.LOGIN_ACTIVITY, "more");
                    }else if(type == 3){
                        PreferencesUtils.getInstance().putString(ShareUtil.LOGIN_ACTIVITY, "find");
                    }
                    // The cast requires the dialog to be built with an Activity context; any other
                    // Context throws ClassCastException here.
                    WaitView.showWaitPop((Activity) context);
                    final SendAuth.Req req = new SendAuth.Req();
                    // snsapi_userinfo asks for access to the user's profile. The WeChat SDK
                    // returns state unchanged in its response, so the reply can be matched to this
                    // request.
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk";
                    LeQuApplication.getInstance().api.sendReq(req);
                    dismiss();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void requestDataOk(int state, Object object) { }

    @Override
    public boolean handleMessage(Message msg) { return false; }

}
