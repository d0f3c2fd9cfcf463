/*
 * Base screen for paged lists with a toolbar, an amount header that stays hidden until showHeader
 * runs, and a list inside a bottom-scroll container. Subclasses call configureLoadMore to set the
 * start page, page size and page callback. Their response handlers then call setHasNext and
 * setCanLoadMore after each page, and the LoadMoreListener bound to the scroll view reads these
 * package fields to decide when to ask for the next page.
 */
package com.solletor.honeybee.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solletor.honeybee.R;
import com.solletor.honeybee.ui.b.LoadPageListener;
import com.solletor.honeybee.ui.view.BottomScrollView;
import com.solletor.honeybee.ui.view.MyListView;

/**
 * 列表页面的基类
 * 
 */
public class BaseListActivity extends WebBridgeActivity {

	/** 底部滚动的scrollview */
	private BottomScrollView bottomScrollView;
	/** 每页展示的条数 */
	int pageSize = 10;
	/** 第几页 */
	int pageIndex = 1;
	/** 用于“是否还有下页”标识 */
	boolean hasNext;
	/** 是否可以加载更多 */
	boolean canLoadMore = true;

	/** 加载更多事件 */
	LoadPageListener loadMoreListener;
	/** 金额区域 */
	private RelativeLayout moneyLayout;
	/** 展示金额的view */
	private TextView moneyContentView;
	/** 显示标题的view */
	private TextView moneyTitleView;
	/** 列表 */
	protected MyListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up its views, and bindListeners needs the
		// bottomScrollView found there, so this order matters.
		setContentView(R.layout.activity_base_list);
		initViews();
		bindListeners();
	}

	private void initViews() {
		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		moneyLayout = (RelativeLayout) findViewById(R.id.rl_money_layout);
		listView = (MyListView) findViewById(R.id.lv_base);
		bottomScrollView = (BottomScrollView) findViewById(R.id.sv_base);
		moneyContentView = (TextView) findViewById(R.id.tv_money_content);
		moneyTitleView = (TextView) findViewById(R.id.tv_money_title);
	}

	private void bindListeners() {
		// 绑定“加载更多”监听器
		bottomScrollView.setOnClickLoadMoreListener(new LoadMoreListener(this));
	}

	/**
	 * 设置列表页面的标题
	 * 
	 * @param toolbarTitle
	 */
	protected void setToolbarTitle(String toolbarTitle) {
		getSupportActionBar().setTitle(toolbarTitle);
	}

	/**
	 * 配置“加载更多”功能
	 * 
	 * @param pageIndex
	 *            第几页
	 * @param pageSize
	 *            每页条数
	 * @param loadMoreListener
	 *            加载更多事件处理
	 */
	protected void configureLoadMore(int pageIndex, int pageSize,
			LoadPageListener loadMoreListener) {
		// Until this is called, loadMoreListener stays null while pageIndex 1 and pageSize 10
		// remain the defaults.
		this.pageSize = pageSize;
		this.pageIndex = pageIndex;
		this.loadMoreListener = loadMoreListener;
	}

	protected void setHasNext(String hasNext) {
		// Only the exact string "true" sets hasNext; null, "TRUE" or "1" give false, which makes
		// LoadMoreListener stop requesting pages.
		if ("true".equals(hasNext)) {
			this.hasNext = true;
		} else {
			this.hasNext = false;
		}
	}

	protected void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
	}

	/**
	 * 显示金额区域的标题和金额
	 */
	protected void showHeader(String title, String content) {
		moneyLayout.setVisibility(View.VISIBLE);

		moneyTitleView.setText(title);
		// The rmb string resource is prefixed directly to content with no separator.
		moneyContentView.setText(getString(R.string.rmb)+content);
	}

}
