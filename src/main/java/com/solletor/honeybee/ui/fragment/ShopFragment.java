/*
 * Builds the shop home screen: a banner, shortcut buttons, the withdrawable balance and a paged
 * goods list inside a scroll view that reports reaching the bottom. The view is inflated once, and
 * setupViews then fires five requests: shop info, balance, banners, first goods page and notices.
 * Each request is sent through the shared request sender with its own listener object built around
 * this fragment. Pull-to-refresh repeats all five with the page reset to 1, and
 * BottomLoadMoreListener fetches later pages. A ShopActionReceiver registered on the host activity
 * updates the title, intro, image and balance until onDestroy unregisters it.
 */
package com.solletor.honeybee.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solletor.util.ListViewUtils;
import com.solletor.util.UrlUtils;
import com.solletor.honeybee.R;
import com.solletor.honeybee.response_entity.MessageListEntity;
import com.solletor.honeybee.response_entity.ShopBinnerListEntity;
import com.solletor.honeybee.response_entity.ShopGoodsListEntity;
import com.solletor.honeybee.ui.adapter.GoodsListAdapter;
import com.solletor.honeybee.ui.activity.HomeActivity;
import com.solletor.honeybee.ui.activity.MoneyActivity;
import com.solletor.honeybee.ui.activity.MsgListActivity;
import com.solletor.honeybee.ui.activity.ShopManagerActivity;
import com.solletor.honeybee.ui.b.BannerClickListener;
import com.solletor.honeybee.ui.b.MessageClickListener;
import com.solletor.honeybee.ui.b.ShareListener;
import com.solletor.honeybee.ui.view.BannerView;
import com.solletor.honeybee.ui.view.BottomScrollView;
import com.solletor.honeybee.ui.view.CusSwipeRefreshLayout;
import com.solletor.honeybee.ui.view.MyListView;
import com.solletor.honeybee.ui.view.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 类说明：我的店铺
 */


public class ShopFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, Toolbar.OnMenuItemClickListener, View.OnClickListener, AdapterView.OnItemClickListener, BannerClickListener, ShareListener, MessageClickListener {
    /**
     * Package-private, like several fields below, so ShopActionReceiver and BottomLoadMoreListener
     * in this package can read and write them directly.
     */
    Toolbar toolbar;
    private View rootView;
    CusSwipeRefreshLayout refreshLayout;
    private LinearLayout addGoodsLayout;
    private TextView goodsManagerText, customerManagerText, shopManagerText, statisticsText;
    TextView takeMoneyText;
    /**
     * Handed to the adapter; onRefresh clears it before requesting page 1, and onItemClick indexes
     * it by row position.
     */
    List<ShopGoodsListEntity.GoodsList.GoodItem> goodsList;
    private MyListView listView;
    GoodsListAdapter goodsAdapter;
    /**
     * Kept as a string; more pages load unless it equals "false", so null still allows loading.
     */
    String hasMore;
    private BottomScrollView scrollView;
    /**
     * Created empty in setupViews before the banner request; onBannerClick indexes it by the
     * tapped position.
     */
    List<ShopBinnerListEntity.BinnerItem> bannerList;
    VerticalViewPager broadcastPager;
    LinearLayout broadcastLayout;
    /**
     * Set in setupViews from getActivity(); the host must be a HomeActivity or the cast throws.
     */
    HomeActivity homeActivity;
    /**
     * Filled from ShopActionReceiver broadcasts and read when the share menu item is tapped.
     */
    String shopName, shopIntro, shopImage;
    BannerView bannerView;
    List<MessageListEntity.Data.Message> messageList;
    private LinearLayout takeMoneyLayout;


    /**
     * Goods paging starts at page 1 with ten items per page; BottomLoadMoreListener increments
     * page before each further load.
     */
    int page = 1, pageSize = 10;
    /**
     * Guards against overlapping page loads; BottomLoadMoreListener sets it false when it starts
     * one.
     */
    boolean canLoadMore = true;
    /**
     * Registered on the host activity in registerActionReceiver and unregistered in onDestroy.
     */
    private BroadcastReceiver actionReceiver = new ShopActionReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and setup run once, so the five initial requests are not repeated when the
        // view is rebuilt.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_shop, container, false);

            bindViews(this.rootView);
            setupViews();
        }

        // The cached view may still be attached to an earlier container; a View can have one
        // parent only, so it is detached before being returned.
        ViewGroup viewGroup = (ViewGroup) this.rootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(this.rootView);
        }
        return this.rootView;
    }

    private void bindViews(View rootView) {
        takeMoneyText = (TextView) rootView.findViewById(R.id.tv_can_take_money);
        addGoodsLayout = (LinearLayout) rootView.findViewById(R.id.ll_add_goods);
        goodsManagerText = (TextView) rootView.findViewById(R.id.tv_goods_manager);
        customerManagerText = (TextView) rootView.findViewById(R.id.tv_customer_manager);
        shopManagerText = (TextView) rootView.findViewById(R.id.tv_shop_manager);
        statisticsText = (TextView) rootView.findViewById(R.id.tv_statistics_manager);
        bannerView = (BannerView) rootView.findViewById(R.id.home_binnerView);
        listView = (MyListView) rootView.findViewById(R.id.lv_shop_goods_list);
        refreshLayout = (CusSwipeRefreshLayout) rootView.findViewById(R.id.rf_shop);
        broadcastPager = (VerticalViewPager) rootView.findViewById(R.id.vvp_broadcast);
        broadcastLayout = (LinearLayout) rootView.findViewById(R.id.ll_broadcast_layout);
        takeMoneyLayout = (LinearLayout) rootView.findViewById(R.id.ll_take_money);
        scrollView = (BottomScrollView) rootView.findViewById(R.id.sv_shop);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);

        // Every shortcut shares this fragment as listener, and onClick tells them apart by id.
        addGoodsLayout.setOnClickListener(this);
        goodsManagerText.setOnClickListener(this);
        customerManagerText.setOnClickListener(this);
        shopManagerText.setOnClickListener(this);
        statisticsText.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        takeMoneyLayout.setOnClickListener(this);
    }


    @Override
    public void onRefresh() {
        // A fresh token is read from the host on every refresh.
        String token = homeActivity.getToken();
        loadBalance(token);
        loadBanners(token);
        goodsList.clear();
        // The list is emptied first so the reload starts from page 1; the assignment also resets
        // page, so a later load-more asks for page 2.
        loadGoods(token, page = 1, pageSize);
        loadNotices(token);
        loadShopInfo(token);
    }


    private void setupViews() {

        toolbar.inflateMenu(R.menu.shop_menu);
        toolbar.setOnMenuItemClickListener(this);
        // Assigned before the token is read and before any request or click can use the host.
        homeActivity = (HomeActivity) getActivity();
        String token = homeActivity.getToken();
        refreshLayout.setOnRefreshListener(this);
        // Created before loadBanners below so the list exists by the time a banner tap reads it.
        bannerList = new ArrayList<>();

        // Height is fixed before content arrives so the banner takes its final size up front.
        setBannerHeight(getActivity(), bannerView);
        loadShopInfo(homeActivity.getToken());
        registerActionReceiver();

        goodsList = new ArrayList<>();
        // The adapter is given goodsList and this fragment as its third argument.
        goodsAdapter = new GoodsListAdapter(getActivity(), goodsList, this);
        listView.setAdapter(goodsAdapter);

        // Every scroll-triggered page load uses the token captured here; only onRefresh reads a
        // new one.
        scrollView.setOnClickLoadMoreListener(new BottomLoadMoreListener(this, token));
        loadBalance(token);
        loadBanners(token);
        // Requests page 1 with pageSize 10.
        loadGoods(token, page, pageSize);
        loadNotices(token);
    }

    private void registerActionReceiver() {
        // One filter covers the four actions ShopActionReceiver handles.
        IntentFilter refreshIntent = new IntentFilter();
        refreshIntent.addAction("action_set_title");
        refreshIntent.addAction("action_set_introduce");
        refreshIntent.addAction("action_set_img");
        refreshIntent.addAction("action_refresh_can_take_money");
        getActivity().registerReceiver(actionReceiver, refreshIntent);
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.ll_take_money) {
            startActivity(new Intent(getActivity(), MoneyActivity.class));

        } else if (id == R.id.ll_add_goods) {
            // Switches the host to its market tab instead of opening a new screen.
            homeActivity.selectTab(HomeActivity.TAB_MARKET);

        } else if (id == R.id.tv_goods_manager) {

            // Goods management opens page url 5 and customer management page url 6, both from the
            // shared HTML resource manager.
            homeActivity.openWebPage(getString(R.string.goods_manager), this.urlHelper.getPageUrl(5));

        } else if (id == R.id.tv_customer_manager) {

            homeActivity.openWebPage(getString(R.string.customer_manager), this.urlHelper.getPageUrl(6));

        } else if (id == R.id.tv_shop_manager) {

            homeActivity.startActivity(new Intent(getActivity(), ShopManagerActivity.class));

        } else if (id == R.id.tv_statistics_manager) {

            // The statistics shortcut only shows a please-wait toast.
            homeActivity.showToastRes(R.string.please_waitting);

        }

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.menu_item_share) {
            // An empty image string is replaced by a default image address before sharing.
            if ("".equals(shopImage)) {
                shopImage = "https://test-m.store.example/themes/basic/images/default-head@233.png";
            }
            // Share arguments: image, shop name, intro, a single space, then the shop page
            // address.
            homeActivity.shareContent(shopImage, shopName, shopIntro, " ", "https://m.store.example/site/index.html");
        }

        if (id == R.id.menu_item_preview) {
            // The shop id is looked up by the saved phone number and appended as a query
            // parameter, e.g. id 42 gives pid=42.
            String shop_ID = userTokenStore.getPid(homeActivity.getSavedPhone());
            String shopUrl = "https://m.store.example/site/index.html";
            String s = UrlUtils.appendQuery(shopUrl, "pid=" + shop_ID);
            homeActivity.openWebPage(getString(R.string.preview), s);
        }

        // Returning false leaves the menu event unconsumed.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Limits handling to the goods list, the only list wired to this listener in bindViews.
        if (parent.getId() == R.id.lv_shop_goods_list) {
            String goods_id = goodsList.get(position).getGoods_id();
            // Opens the goods-detail template with goods_id as its parameter, e.g. id 17 gives
            // "goods_id=17".
            homeActivity.openCommonActivity("", "goods-detail.html", "goods_id=" + goods_id, "1", "1");
        }
    }

    public void loadShopInfo(String token) {
        // Each load follows one pattern: build a JSON request from the API client, then send it
        // with a new listener holding this fragment and the shared error listener.
        JSONObject req = this.apiService.getShopInfo(token);
        this.requestManager.send(req, new ShopDetailListener(this), defaultErrorListener);
    }

    void loadBalance(String token) {
        JSONObject req = this.apiService.getBalance(token);
        this.requestManager.send(req, new IncomeListener(this), defaultErrorListener);
    }

    private void loadBanners(String token) {
        JSONObject req = this.apiService.getPosterList(token, "direct_shop_index", "0");
        this.requestManager.send(req, new BannerListListener(this), defaultErrorListener);
    }

    /**
     * 设置banner的高度为屏幕宽度的三分之一
     */
    public static void setBannerHeight(Activity activity, BannerView bannerView) {
        // Height is a third of the screen width, truncated to int; e.g. 1080 px wide gives 360,
        // and 1000 gives 333.
        int screenWidth = ListViewUtils.getScreenWidth(activity);
        int height = (int) (screenWidth / 3f);
        ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
        layoutParams.height = height;
        bannerView.setLayoutParams(layoutParams);

    }

    /**
     * 获取goods列表
     */

    void loadGoods(String token, int page, int pageSize) {

        // Page and size are sent as strings, e.g. page 2 of size 10 sends "2" and "10"; the other
        // arguments are fixed.
        JSONObject req = apiService.getShopGoodsList(
                token,
                "0",
                "1",
                String.valueOf(page),
                String.valueOf(pageSize),
                ""
        );

        requestManager.send(req, new GoodsListListener(this), defaultErrorListener);

    }

    /**
     * 获取消息列表
     */
    private void loadNotices(String token) {

        JSONObject req = this.apiService.getMessageList(token, "1");
        this.requestManager.send(req, new MessageListListener(this), defaultErrorListener);
    }


    @Override
    public void onShare(String url) {
        homeActivity.share(url);
    }

    @Override
    public void onBannerClick(int position) {
        // Both the title and the link come from the banner at the tapped position.
        String poster_name = bannerList.get(position).getPoster_name();
        String link_url = bannerList.get(position).getLink_url();
        homeActivity.openWebPage(poster_name, link_url);
    }

    @Override
    public void onMessageClick(int position) {
        // The position is ignored; any message tap opens the full message list.
        startActivity(new Intent(getActivity(), MsgListActivity.class));
    }

    @Override
    public void onDestroy() {
        // Unregistered on the activity it was registered on, before the superclass call.
        getActivity().unregisterReceiver(actionReceiver);
        super.onDestroy();
    }
}
