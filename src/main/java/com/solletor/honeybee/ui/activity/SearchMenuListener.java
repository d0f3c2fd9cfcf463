/*
 * Ties SearchActivity's lifetime to its search action view: expanding is allowed, and collapsing
 * finishes the activity.
 */
package com.solletor.honeybee.ui.activity;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;

class SearchMenuListener implements MenuItemCompat.OnActionExpandListener {

    final SearchActivity activity;

    SearchMenuListener(final SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemActionExpand(final MenuItem item) {
        // Returning true, here and in the collapse callback, lets the action view go ahead and
        // expand or collapse.
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(final MenuItem item) {
        activity.finish();
        return true;
    }
}
