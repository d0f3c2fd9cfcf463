/*
 * Handles one page of the shop's goods list. On errcode 0 the page's items are appended to the
 * fragment's goods list, the adapter is refreshed and the isnext flag is stored in hasMore. Every
 * reply then sets canLoadMore and stops the refresh spinner.
 */
package com.solletor.honeybee.ui.fragment;

import com.android.volley.Response;
import com.solletor.honeybee.response_entity.ShopGoodsListEntity;
import com.solletor.honeybee.ui.c.Logger;

import java.util.List;

import org.json.JSONObject;

class GoodsListListener implements Response.Listener<JSONObject> {

    final ShopFragment fragment;

    GoodsListListener(ShopFragment shopFragment) {
        this.fragment = shopFragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.log(response.toString());
        ShopGoodsListEntity entity = fragment.gsonParser.fromJson(response.toString(), ShopGoodsListEntity.class);
        if (entity.getErrcode() == 0) {
            List<ShopGoodsListEntity.GoodsList.GoodItem> list = entity.getData().getList();
            fragment.goodsList.addAll(list);
            if (fragment.goodsList != null) {
                fragment.goodsAdapter.notifyDataSetChanged();
                fragment.hasMore = entity.getData().getIsnext();
            }
        } else if (fragment.page > 1) {
            fragment.page--; // the failed page is asked for again on the next scroll
        }
        fragment.canLoadMore = true;
        fragment.refreshLayout.setRefreshing(false);
    }
}
