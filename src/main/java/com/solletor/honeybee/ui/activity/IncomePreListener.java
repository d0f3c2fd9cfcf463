/*
 * Receives a page of IncomeListEntity data for IncomePreActivity, closes the progress dialog, and
 * on errcode 0 adds the items to the activity's list; other codes show errmsg in a toast.
 */
package com.solletor.honeybee.ui.activity;

import com.android.volley.Response;
import com.solletor.honeybee.response_entity.IncomeListEntity;
import com.solletor.honeybee.ui.c.Logger;

import java.util.List;

import org.json.JSONObject;

class IncomePreListener implements Response.Listener<JSONObject> {

	final IncomePreActivity activity;

	IncomePreListener(IncomePreActivity activity) {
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
			activity.setHasNext(entity.getData().getIsnext());
			activity.setCanLoadMore(true);
			List<IncomeListEntity.IncomeList.Item> items = entity.getData().getList();
			// Items are appended, not replaced, so rows build up across pages; a null list leaves
			// the rows as they are while the paging flags above are still updated.
			if (items != null) {
				activity.items.addAll(items);
				activity.adapter.notifyDataSetChanged();
			}
		} else {
			activity.showToast(entity.getErrmsg());
		}
	}
}
