/*
 * Loads one page of IncomeListEntity results into IncomeTotalActivity: after logging and parsing,
 * the progress dialog is closed whatever the errcode, so a failed page also stops the spinner
 * before its toast.
 */
package com.solletor.honeybee.ui.activity;

import com.android.volley.Response;
import com.solletor.honeybee.response_entity.IncomeListEntity;
import com.solletor.honeybee.ui.c.Logger;

import java.util.List;

import org.json.JSONObject;

class IncomeTotalListener implements Response.Listener<JSONObject> {

	final IncomeTotalActivity activity;

	IncomeTotalListener(IncomeTotalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		String responseString = response.toString();
		Logger.log(responseString);

		IncomeListEntity entity = activity.gsonParser.fromJson(
				responseString, IncomeListEntity.class);

		activity.exitProgressDialog();

		if (entity.getErrcode() == 0) {
			// isnext arrives as text; only "true" keeps further pages loadable, and
			// setCanLoadMore(true) releases the lock LoadMoreListener took before this request.
			activity.setHasNext(entity.getData().getIsnext());
			activity.setCanLoadMore(true);
			List<IncomeListEntity.IncomeList.Item> items = entity.getData().getList();
			if (items != null) {
				activity.items.addAll(items);
				activity.adapter.notifyDataSetChanged();
			}
		} else {
			activity.showToast(entity.getErrmsg());
		}
	}

}
