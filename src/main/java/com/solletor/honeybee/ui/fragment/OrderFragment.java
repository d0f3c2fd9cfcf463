/*
 * Shows the orders page, page url 2 from the HTML resource manager, in a web view with
 * pull-to-refresh, inflated once and reused when the fragment builds its view again. During first
 * setup it registers an OrderRefreshReceiver on the host activity for the
 * "action_refresh_order_page" broadcast. That receiver calls onRefresh, so a broadcast from
 * elsewhere reloads the page just as a swipe does. The receiver is unregistered in onDestroy.
 */
package com.solletor.honeybee.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solletor.honeybee.R;
import com.solletor.honeybee.ui.c.Logger;
import com.solletor.honeybee.ui.view.CusSwipeRefreshLayout;
import com.solletor.honeybee.ui.view.CusWebView;

/**
 * 类说明：首页订单
 */

public class OrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private CusWebView webView;
    private CusSwipeRefreshLayout refreshLayout;
    private View rootView;
    private String url;
    private Toolbar toolbar;
    /**
     * Created with the fragment itself so a broadcast can call back into onRefresh.
     */
    private BroadcastReceiver refreshReceiver = new OrderRefreshReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup, including receiver registration, runs only on the first call, so the receiver is
        // registered once per fragment.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_order, container, false);

            url = urlHelper.getPageUrl(2);
            bindViews();
            setupViews();
        }

        // Detaches the cached view from any earlier parent, since a View may have only one parent.
        ViewGroup viewGroup = (ViewGroup) this.rootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(this.rootView);
        }
        return this.rootView;
    }


    private void bindViews() {
        webView = (CusWebView) this.rootView.findViewById(R.id.webview);
        refreshLayout = (CusSwipeRefreshLayout) this.rootView.findViewById(R.id.swipe_container);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        refreshLayout.setOnRefreshListener(this);
    }


    private void setupViews() {

        toolbar.setTitle(R.string.orders);
        webView.load(getActivity(), url, refreshLayout);
        registerRefreshReceiver();
    }


    private void registerRefreshReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_refresh_order_page");
        // Registered on the activity rather than the view, so it keeps receiving while the view is
        // rebuilt, until onDestroy.
        getActivity().registerReceiver(refreshReceiver, intentFilter);
    }

    @Override
    public void onRefresh() {
        Logger.log("refresh order fragment");
        webView.loadUrl(url);
        // The spinner stops as soon as the reload begins, not when the page finishes.
        refreshLayout.setRefreshing(false);
    }


    @Override
    public void onDestroy() {
        // Unregistered on the same activity it was registered on, before the superclass teardown.
        getActivity().unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }
}
