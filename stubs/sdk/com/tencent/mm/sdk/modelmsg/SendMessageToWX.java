// Stand-in for the WeChat SDK's SendMessageToWX: only its answer type, which the app casts to.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendMessageToWX {

    public static class Resp extends BaseResp {
    }
}
