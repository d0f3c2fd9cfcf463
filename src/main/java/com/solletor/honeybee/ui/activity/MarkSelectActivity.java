/*
 * Lists installed apps that can handle a market details link for this app's own package and opens
 * the one the user taps. onCreate queries the PackageManager with the intent from marketIntent,
 * keeps the ResolveInfo results in markets and shows their labels in the same order, so a list
 * position indexes markets directly. onItemClick rebuilds that intent and pins it to the chosen
 * app's activity.
 */
package com.solletor.honeybee.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solletor.honeybee.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 给我们评分：列出手机上能打开本应用详情页的应用市场
 */
public class MarkSelectActivity extends WebBridgeActivity implements AdapterView.OnItemClickListener {
    /**
     * Set once in onCreate; list positions match indexes here because the labels are added in the
     * same loop order.
     */
    private List<ResolveInfo> markets;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_select);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.give_us_a_mark);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        PackageManager pm = getPackageManager();
        markets = pm.queryIntentActivities(marketIntent(), 0);
        List<CharSequence> names = new ArrayList<CharSequence>();
        for (ResolveInfo market : markets) {
            names.add(market.loadLabel(pm));
        }

        ListView marketListView = (ListView) findViewById(R.id.lv_market);
        // With no matching market the adapter is empty and tv_no_market is shown instead of the
        // list.
        marketListView.setEmptyView(findViewById(R.id.tv_no_market));
        marketListView.setAdapter(new ArrayAdapter<CharSequence>(this,
                android.R.layout.simple_list_item_1, names));
        marketListView.setOnItemClickListener(this);
    }

    private Intent marketIntent() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityInfo market = markets.get(position).activityInfo;
        // setClassName makes the intent explicit, so it goes straight to the tapped app rather
        // than to a chooser.
        startActivity(marketIntent().setClassName(market.packageName, market.name));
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
