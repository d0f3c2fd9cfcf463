/*
 * Connects SearchActivity's SearchView to its keyword search and to filtering of the history list.
 */
package com.solletor.honeybee.ui.activity;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;

class SearchQueryListener implements SearchView.OnQueryTextListener {

    final SearchActivity activity;

    SearchQueryListener(final SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(final String query) {
        activity.searchKeyword(query);
        // Returning false keeps the SearchView's default submit handling after searchKeyword has
        // run.
        return false;
    }

    @Override
    public boolean onQueryTextChange(final String newText) {
        // Empty text removes the history filter but leaves historyScrollView's visibility as it
        // was.
        if (TextUtils.isEmpty(newText)) {
            activity.historyListView.clearTextFilter();
        } else {
            activity.historyListView.setFilterText(newText);
            activity.historyScrollView.setVisibility(View.VISIBLE);
        }
        return true;
    }
}
