/*
 * Fetches the next goods page when the shop scroll view reports reaching the bottom, using the
 * token captured when the listener was built.
 */
package com.solletor.honeybee.ui.fragment;

import com.solletor.honeybee.ui.view.BottomScrollView;

class BottomLoadMoreListener implements BottomScrollView.OnLoadMoreListener {
    final ShopFragment fragment;
    final String token;

    BottomLoadMoreListener(ShopFragment fragment, String token) {
        this.fragment = fragment;
        this.token = token;
    }

    @Override
    public void onLoadMore(boolean loadMore) {

        // Loads only when no load is pending, the view asks for more, and hasMore is not "false";
        // e.g. page 1 becomes 2. This listener never resets canLoadMore.
        if (fragment.canLoadMore && loadMore && !"false".equals(fragment.hasMore)) {
            fragment.canLoadMore = false;
            fragment.page++;
            fragment.loadGoods(token, fragment.page, fragment.pageSize);
        }

    }
}
