/*
 * Keeps a most-recent-first search history across launches and opens a search page for a chosen
 * keyword. onCreate reads the history from preferences as a JSON array string and shows it in a
 * list that stays hidden while empty. A tapped history row goes to searchKeyword, which is
 * package-private so other classes in the package can call it; it moves the keyword to the front,
 * saves the list and opens the page.
 */
package com.solletor.honeybee.ui.activity;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solletor.util.PreferenceUtil;
import com.solletor.honeybee.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索商品，保存搜索历史
 */
public class SearchActivity extends WebBridgeActivity implements AdapterView.OnItemClickListener {
    ListView historyListView;
    View historyScrollView;

    /** 搜索历史，最近的在前，以一个 JSON 字符串存放 */
    private List<String> history = new ArrayList<String>();
    private ArrayAdapter<String> historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.search);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        historyScrollView = findViewById(R.id.sv_search_history);
        historyListView = (ListView) findViewById(R.id.lv_search_history);

        String saved = PreferenceUtil.get(this, "search_history", null);
        if (saved != null && saved.length() > 0) {
            // Parsed as a String array and copied into history, since the list from Arrays.asList
            // is fixed-size and the later remove and add would fail on it.
            history.addAll(Arrays.asList(gsonParser.fromJson(saved, String[].class)));
        }
        // The adapter gets its own copy, so history and the adapter hold separate lists that
        // searchKeyword must update in step.
        historyAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                new ArrayList<String>(history));
        historyListView.setAdapter(historyAdapter);
        historyListView.setTextFilterEnabled(true);
        historyListView.setOnItemClickListener(this);
        historyScrollView.setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_item_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        MenuItemCompat.setOnActionExpandListener(searchItem, new SearchMenuListener(this));
        // Expanding at once opens the search field as soon as the menu is built.
        searchItem.expandActionView();
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        searchKeyword((String) parent.getItemAtPosition(position));
    }

    void searchKeyword(String keyword) {
        // Remove then insert at 0 keeps each keyword once: with history [b, a], searching a gives
        // [a, b].
        history.remove(keyword);
        history.add(0, keyword);
        // The whole list is written back as JSON on each search.
        PreferenceUtil.putString(this, "search_history", gsonParser.toJson(history));
        historyAdapter.remove(keyword);
        historyAdapter.insert(keyword, 0);
        historyScrollView.setVisibility(View.VISIBLE);

        // Opens search.html with keyword=<keyword> as its query string; the two 0 arguments are
        // passed as they are.
        openCommonActivity(getString(R.string.search), "search.html", "keyword=" + keyword, "0", "0");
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
