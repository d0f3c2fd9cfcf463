/*
 * Receives SDK callbacks and turns them into app broadcasts. An auth reply becomes either a code
 * or a cancel, and a share reply with a zero error becomes a success. The activity then finishes
 * after each reply.
 */
package com.solletor.honeybee.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信回调：把授权和分享结果转成应用内广播
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updating the stored intent keeps getIntent current when this activity receives a new
        // callback while it is already running.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            // Only a zero error code carries a usable code. Any other auth outcome is broadcast as
            // a cancel.
            if (resp.errCode == 0) {
                sendBroadcast(new Intent("action_wx_code")
                        .putExtra("intent_wx_code", ((SendAuth.Resp) resp).code));
            } else {
                sendBroadcast(new Intent("action_wx_login_cancel"));
            }
        } else if (resp.getType() == 2 && resp.errCode == 0) {
            sendBroadcast(new Intent("action_wx_share_success"));
        }
        // Runs after every reply, so the activity never stays on screen.
        finish();
    }
}
