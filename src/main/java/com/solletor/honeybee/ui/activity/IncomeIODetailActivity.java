/*
 * Lists income and expense records page by page in the inherited listView. Paging is configured
 * for page 1 with 10 items and this activity as the page callback, and page 1 is requested at
 * once. Each onLoadPage sends buildIODetail with type 0 through requestManager, with
 * IncomeIODetailListener given this activity.
 */
package com.solletor.honeybee.ui.activity;

import android.os.Bundle;

import com.solletor.honeybee.R;
import com.solletor.honeybee.response_entity.IODetailListEntity;
import com.solletor.honeybee.ui.adapter.IncomeDetailAdapter;
import com.solletor.honeybee.ui.b.LoadPageListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 收支明细
 */
public class IncomeIODetailActivity extends BaseListActivity implements
		LoadPageListener {
	/**
	 * Package-private list backing the adapter. The adapter holds this instance, so it must be
	 * changed in place rather than replaced.
	 */
	List<IODetailListEntity.IODetailList.Item> items;
	IncomeDetailAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		setTitle(R.string.in_out_money_record);
		configureLoadMore(1, 10, this);
		items = new ArrayList<IODetailListEntity.IODetailList.Item>();
		adapter = new IncomeDetailAdapter(this, items);
		listView.setAdapter(adapter);
		// onLoadPage is called directly for page 1 with the same size of 10 given to
		// configureLoadMore.
		onLoadPage(1, 10);
	}

	@Override
	public void onLoadPage(int currentPage, int pageSize) {
		requestIODetail(getToken(), "0", currentPage, pageSize);
	}

	private void requestIODetail(String token, String type, int currentPage,
			int pageSize) {
		showProgressDialog();
		IncomeIODetailListener listener = new IncomeIODetailListener(this);
		JSONObject jsonObject = apiService.buildIODetail(token, type,
				String.valueOf(currentPage), String.valueOf(pageSize));
		requestManager.send(jsonObject, listener, defaultErrorListener);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
