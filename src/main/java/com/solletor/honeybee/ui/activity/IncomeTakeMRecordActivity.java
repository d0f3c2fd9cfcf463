/*
 * Lists withdrawal records page by page in the inherited listView. Paging starts at page 1 with 10
 * items and this activity as the callback, and page 1 is fetched right away. Each request is built
 * by buildTakeMoneyRecords from the token and page numbers, with no type, and answered to
 * TakeMRecordListener given this activity.
 */
package com.solletor.honeybee.ui.activity;

import android.os.Bundle;

import com.solletor.honeybee.R;
import com.solletor.honeybee.response_entity.TakeMRecordlListEntity;
import com.solletor.honeybee.ui.adapter.TakeMRecordAdapter;
import com.solletor.honeybee.ui.b.LoadPageListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 提现记录
 */
public class IncomeTakeMRecordActivity extends BaseListActivity implements
		LoadPageListener {
	/**
	 * Same list the adapter holds; replacing it would leave the adapter on the old one.
	 */
	List<TakeMRecordlListEntity.TakeMRecordList.Item> items;
	TakeMRecordAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		setTitle(R.string.take_money_record);
		configureLoadMore(1, 10, this);
		items = new ArrayList<TakeMRecordlListEntity.TakeMRecordList.Item>();
		adapter = new TakeMRecordAdapter(this, items);
		listView.setAdapter(adapter);
		onLoadPage(1, 10);
	}

	@Override
	public void onLoadPage(int currentPage, int pageSize) {
		requestTakeMoneyRecords(getToken(), currentPage, pageSize);
	}

	private void requestTakeMoneyRecords(String token, int currentPage,
			int pageSize) {
		showProgressDialog();
		TakeMRecordListener listener = new TakeMRecordListener(this);
		// Page number and size are sent as decimal strings; for example, page 2 of 10 becomes "2"
		// and "10".
		JSONObject jsonObject = apiService.buildTakeMoneyRecords(token, String.valueOf(currentPage),
				String.valueOf(pageSize));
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
