/*
 * Shows the market page, page url 1 from the HTML resource manager, in a web view wrapped by a
 * pull-to-refresh layout, with a toolbar menu whose search item opens SearchActivity. The root
 * view is inflated and set up once and then reused each time the fragment builds its view again.
 * Pull-to-refresh reloads the same url.
 */
package com.solletor.honeybee.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.solletor.honeybee.R;
import com.solletor.honeybee.ui.activity.SearchActivity;
import com.solletor.honeybee.ui.c.Logger;
import com.solletor.honeybee.ui.view.CusSwipeRefreshLayout;
import com.solletor.honeybee.ui.view.CusWebView;

/**
 * 类说明：首页市场
 */

public class MarketFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, Toolbar.OnMenuItemClickListener {

    private CusWebView webView;
    private CusSwipeRefreshLayout refreshLayout;
    private View rootView;
    private String url;
    private Toolbar toolbar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, url lookup and view setup happen only on the first call; later calls return
        // the cached view, so the page is not loaded again.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_market, container, false);

            url = urlHelper.getPageUrl(1);
            bindViews();
            setupViews();
        }

        // The cached view may still be attached to its old container, and a View can have only one
        // parent, so it is detached first; re-adding it while attached throws
        // IllegalStateException.
        ViewGroup viewGroup = (ViewGroup) this.rootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(this.rootView);
        }
        return this.rootView;
    }


    private void bindViews() {

        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        webView = (CusWebView) this.rootView.findViewById(R.id.webview);
        refreshLayout = (CusSwipeRefreshLayout) this.rootView.findViewById(R.id.swipe_container);
        refreshLayout.setOnRefreshListener(this);
    }

    private void setupViews() {

        toolbar.setTitle(R.string.market_select_goods);
        // The web view receives the refresh layout together with the activity and the url.
        webView.load(getActivity(), url, refreshLayout);
        toolbar.inflateMenu(R.menu.market_menu);
        toolbar.setOnMenuItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        Logger.log("refresh market fragment");
        webView.loadUrl(url);
        // The spinner is cleared as soon as the reload starts, not when the page finishes.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == R.id.menu_item_search) {
            startActivity(new Intent(getActivity(), SearchActivity.class));
        }
        // Returning false leaves the menu event unconsumed even after search was opened.
        return false;
    }

}
