/*
 * Shows an accumulated-income screen: a header with the amount the caller passed in, and a paged
 * list of income items loaded from the server. onCreate reads the amount extra, sets up the list
 * and adapter, then requests page 1 with size 10. This activity is registered with
 * configureLoadMore as the page listener, so onLoadPage is the single entry point for each page
 * request. Each request shows a progress dialog and sends a type "2" income-list request whose
 * reply goes to IncomeTotalListener.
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
 * 累计收益
 */
public class IncomeTotalActivity extends BaseListActivity implements LoadPageListener {

    List<IncomeListEntity.IncomeList.Item> items;
    IncomeListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MoneyActivity puts this extra under the same key, from its totalAmount field; the value
        // is read before initViews but shown in the header only after the list is set up.
        String totalAmount = getIntent().getStringExtra("intent_key_money");
        initViews();

        showHeader(getString(R.string.total_money), totalAmount);
    }

    private void initViews() {
        setTitle(R.string.total_money);
        configureLoadMore(1, 10, this);

        items = new ArrayList<>();
        adapter = new IncomeListAdapter(this, items);
        listView.setAdapter(adapter);

        // The first page is requested here directly, using the same start page and size given to
        // configureLoadMore, so change both values together.
        onLoadPage(1, 10);
    }

    @Override
    public void onLoadPage(int currentPage, int pageSize) {
        // The type argument is fixed at "2" for this screen, and the page number and size are sent
        // as strings.
        requestIncomeList(getToken(), "2", currentPage, pageSize);
    }

    private void requestIncomeList(String token, String type, int currentPage, int pageSize) {
        showProgressDialog();
        IncomeTotalListener listener = new IncomeTotalListener(this);
        JSONObject json = apiService.getIncomeList(token, type, String.valueOf(currentPage), String.valueOf(pageSize));
        requestManager.send(json, listener, defaultErrorListener);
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
