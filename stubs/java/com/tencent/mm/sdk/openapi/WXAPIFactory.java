// Stand-in for the WeChat SDK's WXAPIFactory. There is no WeChat app: it counts as not installed
// unless a test calls setWeChatInstalled(true); sendReq only records the request (getLastRequest()).
// handleIntent reads an answer a test puts in the intent: extras "wx_resp_type" (1 sign-in, 2 share,
// 5 pay), "wx_resp_errcode" (int) and "wx_resp_code" (String, the sign-in auth code).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {

    private static volatile boolean weChatInstalled;
    private static volatile BaseReq lastRequest;

    public static void setWeChatInstalled(boolean installed) {
        weChatInstalled = installed;
    }

    public static BaseReq getLastRequest() {
        return lastRequest;
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return weChatInstalled;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                lastRequest = req;
                return weChatInstalled;
            }

            @Override
            public boolean isWXAppInstalled() {
                return weChatInstalled;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return weChatInstalled;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra("wx_resp_type")) {
                    return false;
                }
                int type = intent.getIntExtra("wx_resp_type", 0);
                BaseResp resp;
                if (type == 1) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra("wx_resp_code");
                    resp = auth;
                } else {
                    resp = new BaseResp(type);
                }
                resp.errCode = intent.getIntExtra("wx_resp_errcode", 0);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
