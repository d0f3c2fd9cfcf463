/*
 * Handles the reply to a shop-settings update started by WebBridgeActivity.updateShopInfo. On
 * success, the resultCode given at construction picks the follow-up: 0 reloads shop info, 96 and
 * 80 broadcast and return the new introduction or shop name, 128 returns a bare result, and 112
 * opens HomeActivity. The last four finish the activity and return early. Every other path ends in
 * a toast of the server's errmsg.
 */
package com.solletor.honeybee.ui.activity;

import android.content.Intent;

import com.android.volley.Response;
import com.solletor.honeybee.response_entity.BaseEntity;
import com.solletor.honeybee.ui.c.Logger;

import org.json.JSONObject;

class ShopSetListener implements Response.Listener<JSONObject> {
    private final WebBridgeActivity activity;
    private final int resultCode;
    private final String introduce;
    private final String shopName;

    /**
     * intro and title are kept only to be echoed back in the success intents for codes 96 and 80.
     */
    ShopSetListener(WebBridgeActivity activity, int resultCode, String intro, String title) {
        this.activity = activity;
        this.resultCode = resultCode;
        this.introduce = intro;
        this.shopName = title;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.log(response.toString());
        activity.exitProgressDialog();
        BaseEntity baseEntity = activity.gsonParser.fromJson(response.toString(), BaseEntity.class);
        Intent it = null;
        if (baseEntity.getErrcode() == 0) {
            if (resultCode == 0) {
                // There is no return here, so after the reload starts the errmsg toast below still
                // runs.
                activity.fetchShopInfo(activity.getToken());
            } else if (resultCode == 96) {
                it = new Intent("action_set_introduce");
                it.putExtra("intent_shop_introduce", introduce);
                activity.sendBroadcast(it);

                // The same intent is both broadcast and set as the activity result, so broadcast
                // listeners and the caller that started this activity both get the new value.
                activity.setResult(resultCode, it);
                activity.finish();
                return;
            } else if (resultCode == 80) {
                it = new Intent("action_set_title");
                it.putExtra("intent_shop_name", shopName);
                activity.sendBroadcast(it);

                activity.setResult(resultCode, it);
                activity.finish();
                return;
            } else if (resultCode == 128) {
                activity.setResult(128);
                activity.finish();
                return;
            } else if (resultCode == 112) {
                activity.startActivity(new Intent(activity, HomeActivity.class));
                activity.finish();
                return;
            }
        }
        // Reached on a non-zero errcode, on resultCode 0, and on a success whose resultCode
        // matches none of the branches.
        activity.showToast(baseEntity.getErrmsg());
    }
}
