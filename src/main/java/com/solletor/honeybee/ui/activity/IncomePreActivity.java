/*
 * Shows pre-income records page by page, with a header holding the amount passed in the
 * intent_key_money extra. Paging is configured for page 1 with 10 items, and page 1 is requested
 * at once. Each page is sent via getIncomeList with type 1 and IncomePreListener given this
 * activity.
 */
package com.solletor.honeybee.ui.activity;

import android.os.Bundle;

import com.solletor.honeybee.R;
import com.solletor.honeybee.response_entity.IncomeListEntity;
import com.solletor.honeybee.ui.adapter.IncomeListAdapter;
import com.solletor.honeybee.ui.b.LoadPageListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 预收入明细
 */
public class IncomePreActivity extends BaseListActivity implements
		LoadPageListener {
	/**
	 * Backs the adapter by reference; keep changing this same list so the adapter sees the items.
	 */
	List<IncomeListEntity.IncomeList.Item> items;
	IncomeListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String yuMoney = getIntent().getStringExtra(
				"intent_key_money");
		initViews();
		// The header is shown after the list setup, labelled with the same yu_money string as the
		// title; a missing extra passes null as the amount.
		showHeader(getString(R.string.yu_money), yuMoney);
	}

	private void initViews() {
		setTitle(R.string.yu_money);
		configureLoadMore(1, 10, this);
		items = new ArrayList<IncomeListEntity.IncomeList.Item>();
		adapter = new IncomeListAdapter(this, items);
		listView.setAdapter(adapter);
		onLoadPage(1, 10);
	}

	@Override
	public void onLoadPage(int currentPage, int pageSize) {
		// Type 1 here, whereas IncomeIODetailActivity sends 0 to a different builder.
		requestIncomeList(getToken(), "1", currentPage, pageSize);
	}

	private void requestIncomeList(String token, String type, int currentPage,
			int pageSize) {
		showProgressDialog();
		IncomePreListener listener = new IncomePreListener(this);
		JSONObject jsonObject = apiService.getIncomeList(token, type,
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
