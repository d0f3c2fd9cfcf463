/*
 * Builds the share data for an order in MyShareActivity from the order detail reply, taking the
 * picture and name from the first goods entry and then calling initShare; a failed reply toasts
 * errmsg and finishes the activity.
 */
package com.solletor.honeybee.ui.activity;

import com.android.volley.Response;
import com.solletor.honeybee.R;
import com.solletor.honeybee.response_entity.OrderDetailEntity;
import com.solletor.honeybee.ui.c.Logger;
import com.solletor.util.UrlUtils;

import org.json.JSONObject;

class OrderDetailResponseListener implements Response.Listener<JSONObject> {

    final MyShareActivity activity;
    /**
     * Order id, used only as the order_id query on the share target URL.
     */
    final String orderId;

    OrderDetailResponseListener(final MyShareActivity activity, final String id) {
        this.activity = activity;
        this.orderId = id;
    }

    @Override
    public void onResponse(final JSONObject response) {
        Logger.log(response.toString());
        final OrderDetailEntity shareResponse = activity.gsonParser
                .fromJson(response.toString(), OrderDetailEntity.class);
        if (shareResponse.getErrcode() == 0) {
            final String totalAmount = shareResponse.getData().getPayment();
            activity.picUrl = shareResponse.getData().getGoods_list()
                    .get(0).getImage_url();
            activity.shareTitle = activity.getString(R.string.check_order);
            String goodsName = shareResponse.getData().getGoods_list()
                    .get(0).getGoods_name();
            // Goods names longer than 30 characters are cut to their first 30, so a 45-character
            // name keeps characters 0 to 29.
            if (goodsName.length() > 30) {
                goodsName = goodsName.substring(0, 30);
            }
            Logger.log(goodsName);
            // The share text is the trimmed name, then the total_money_rmb string, then the
            // payment value, which is also kept as sharePrice.
            activity.shareContent = goodsName
                    + activity.getString(R.string.total_money_rmb) + totalAmount;
            activity.sharePrice = totalAmount;
            activity.targetUrl = UrlUtils.appendQuery(
                    "https://m.store.example/site/order-query.html", "order_id=" + orderId);
            activity.initShare();
        } else {
            activity.showToast(shareResponse.getErrmsg());
            activity.finish();
        }
        // Runs in both branches, including after finish on failure.
        activity.exitProgressDialog();
    }

}
