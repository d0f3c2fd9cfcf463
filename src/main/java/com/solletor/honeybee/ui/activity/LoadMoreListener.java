/*
 * Decides, on each bottom-scroll event from BaseListActivity's scroll view, whether to request the
 * next page.
 */
package com.solletor.honeybee.ui.activity;

import com.solletor.honeybee.ui.view.BottomScrollView;

class LoadMoreListener implements BottomScrollView.OnLoadMoreListener {
	final BaseListActivity activity;
	LoadMoreListener(BaseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore(boolean loadMore) {
		if (activity.canLoadMore) {
			// 可以加载更多数据
			if (loadMore && activity.hasNext) {
				// 正在加载更多，并且有下页
				activity.canLoadMore = false;
				// canLoadMore is cleared first so repeated scroll events cannot request again
				// until a response handler reopens it; for example pageIndex 1 becomes 2 before
				// onLoadPage(2, pageSize) runs.
				activity.loadMoreListener.onLoadPage(++activity.pageIndex, activity.pageSize);
			}
		}
	}

}
