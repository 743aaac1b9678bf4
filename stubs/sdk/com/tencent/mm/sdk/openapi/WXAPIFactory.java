// Stand-in for the WeChat SDK's WXAPIFactory: the API acts as the phone's WeChat app. The signed-in
// account and its answer come from system properties wechat.account (unionid) and wechat.answer
// (ok / cancel / denied), read at sendReq time.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.UUID;

public class WXAPIFactory {
    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String CODE = "_wxapi_sendauth_resp_token";
    private static final String STATE = "_wxapi_sendauth_resp_state";

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                // Always true here, unlike the WeChat SDK, which reports whether WeChat is
                // installed.
                return true;
            }

            // 用户在微信里同意（或取消、拒绝）后，微信带着结果打开 <包名>.wxapi.WXEntryActivity
            @Override
            public boolean sendReq(BaseReq req) {
                // Unlike the WeChat SDK, this never opens WeChat; it starts WXEntryActivity with
                // an answer taken from system properties.
                String answer = System.getProperty("wechat.answer", "ok");
                int errCode = "cancel".equals(answer) ? BaseResp.ErrCode.ERR_USER_CANCEL
                        : "denied".equals(answer) ? BaseResp.ErrCode.ERR_AUTH_DENIED : BaseResp.ErrCode.ERR_OK;
                String pkg = context.getPackageName();
                Intent intent = new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(ERR_CODE, errCode)
                        .putExtra(STATE, ((SendAuth.Req) req).state);
                if (errCode == BaseResp.ErrCode.ERR_OK) {
                    // 授权码：帐号的 unionid 加一次性随机串，微信网页接口凭它找回帐号
                    intent.putExtra(CODE, System.getProperty("wechat.account") + "."
                            + UUID.randomUUID().toString().replace("-", ""));
                }
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra(ERR_CODE)) {
                    return false;
                }
                // Always a SendAuth.Resp here, while the SDK builds the response type of the
                // answered request.
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra(ERR_CODE, 0);
                resp.code = intent.getStringExtra(CODE);
                resp.state = intent.getStringExtra(STATE);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
