/*
 * Handles each TakeMRecordlListEntity page for IncomeTakeMRecordActivity: the reply is logged and
 * parsed, the progress dialog closed, and on errcode 0 the page's items are added to the
 * activity's list and its adapter refreshed; otherwise errmsg is shown as a toast.
 */
package com.solletor.honeybee.ui.activity;

import com.android.volley.Response;
import com.solletor.honeybee.response_entity.TakeMRecordlListEntity;
import com.solletor.honeybee.ui.c.Logger;

import java.util.List;

import org.json.JSONObject;

class TakeMRecordListener implements Response.Listener<JSONObject> {

	final IncomeTakeMRecordActivity activity;

	TakeMRecordListener(IncomeTakeMRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		String responseString = response.toString();
		Logger.log(responseString);

		TakeMRecordlListEntity entity = activity.gsonParser.fromJson(
				responseString, TakeMRecordlListEntity.class);

		activity.exitProgressDialog();

		if (entity.getErrcode() == 0) {
			activity.setHasNext(entity.getData().getIsnext());
			// Unlocking here lets the next bottom scroll request page pageIndex + 1, provided
			// hasNext was just set true.
			activity.setCanLoadMore(true);
			List<TakeMRecordlListEntity.TakeMRecordList.Item> items = entity.getData().getList();
			if (items != null) {
				activity.items.addAll(items);
				activity.adapter.notifyDataSetChanged();
			}
		} else {
			activity.showToast(entity.getErrmsg());
		}
	}

}
