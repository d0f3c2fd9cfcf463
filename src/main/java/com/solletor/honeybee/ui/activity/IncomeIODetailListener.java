/*
 * Turns each page reply for IncomeIODetailActivity into list rows: the JSON is logged, parsed into
 * IODetailListEntity and the progress dialog closed before the errcode is checked; a non-zero code
 * only shows the server's errmsg.
 */
package com.solletor.honeybee.ui.activity;

import com.android.volley.Response;
import com.solletor.honeybee.response_entity.IODetailListEntity;
import com.solletor.honeybee.ui.c.Logger;

import java.util.List;

import org.json.JSONObject;

class IncomeIODetailListener implements Response.Listener<JSONObject> {

	final IncomeIODetailActivity activity;

	IncomeIODetailListener(IncomeIODetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		String responseString = response.toString();
		Logger.log(responseString);

		IODetailListEntity entity = activity.gsonParser.fromJson(
				responseString, IODetailListEntity.class);

		activity.exitProgressDialog();

		if (entity.getErrcode() == 0) {
			activity.setHasNext(entity.getData().getIsnext());
			// Reopens the load-more lock that LoadMoreListener closed before requesting this page;
			// this happens even when the page's list is null.
			activity.setCanLoadMore(true);
			List<IODetailListEntity.IODetailList.Item> items = entity.getData().getList();
			if (items != null) {
				activity.items.addAll(items);
				activity.adapter.notifyDataSetChanged();
			}
		} else {
			activity.showToast(entity.getErrmsg());
		}
	}

}
