/*
 * Drives the home screen and its four tab fragments under Robolectric, logging in the demo account
 * before the screen starts. Helpers find a tab by its container id and a view inside that tab,
 * count the shop's goods rows, and fake a drag on the shop scroll view. Some checks read private
 * fields by reflection (page, hasMore, handler, scheduler) to see paging and timer state.
 * Navigation is checked by taking the next started intent from the activity and comparing its
 * component class and extras. Search and the store-picker screen are tested as standalone
 * activities.
 */
package com.solletor.honeybee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solletor.honeybee.ui.activity.AboutUsActivity;
import com.solletor.honeybee.ui.activity.AccountSettingActivity;
import com.solletor.honeybee.ui.activity.ComWebActivity;
import com.solletor.honeybee.ui.activity.GuideActivity;
import com.solletor.honeybee.ui.activity.HomeActivity;
import com.solletor.honeybee.ui.activity.MarkSelectActivity;
import com.solletor.honeybee.ui.activity.MsgListActivity;
import com.solletor.honeybee.ui.activity.MyShareActivity;
import com.solletor.honeybee.ui.activity.SearchActivity;
import com.solletor.honeybee.ui.activity.SuggestActivity;
import com.solletor.honeybee.ui.activity.TakeMAcSetActivity;
import com.solletor.honeybee.response_entity.MessageListEntity;
import com.solletor.honeybee.ui.adapter.ShopBroadcastPagerAdapter;
import com.solletor.honeybee.ui.fragment.ShopFragment;
import com.solletor.honeybee.ui.view.BannerView;
import com.solletor.honeybee.ui.view.VerticalViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

/** Home and its four tabs (shop, market, orders, more), search, give us a mark. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestBase {

    /**
     * Set by openHome or directly by a test; every helper below reads tabs from it, so it must be
     * assigned before tab or view is called.
     */
    private HomeActivity home;

    /**
     * Logs in first so the home screen starts with a session and its first loads have a user to
     * ask for.
     */
    private void openHome() {
        logInDemo();
        home = start(HomeActivity.class);
    }

    /**
     * Returns the fragment hosted in that container, or null if none is attached there.
     */
    private Fragment tab(int fragmentId) {
        return home.getSupportFragmentManager().findFragmentById(fragmentId);
    }

    /**
     * Looks the view up inside the fragment's own root, so ids shared between tabs, such as
     * toolbar or webview, resolve to that tab's copy; this throws if the fragment has no view yet.
     */
    private <T extends View> T view(int fragmentId, int viewId) {
        return tab(fragmentId).getView().findViewById(viewId);
    }

    /**
     * Counts the adapter's items rather than visible rows, so it reflects all loaded pages.
     */
    private int goodsRows() {
        return this.<ListView>view(R.id.fragement_index, R.id.lv_shop_goods_list).getAdapter().getCount();
    }

    /** The user drags the shop tab up past its bottom. */
    private void scrollShopToBottom() {
        View scroll = view(R.id.fragement_index, R.id.sv_shop);
        // Down time and event time share one clock reading; the gesture is replayed without real
        // delays.
        long t = SystemClock.uptimeMillis();
        // Each pair is an action and a y sent at x 100: down at 400, move to 300, a jump to -5000
        // far past the content, and release there. The large negative y is what carries the scroll
        // beyond the bottom.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 300},
                {MotionEvent.ACTION_MOVE, -5000}, {MotionEvent.ACTION_UP, -5000}};
        for (int[] m : moves) {
            scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, m[0], 100, m[1], 0));
        }
    }

    /**
     * Reads a field declared on the owner's own class, not an inherited one, lifting access
     * checks. Primitive fields come back boxed, so an int field compares equal to a boxed literal
     * in assertEquals.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * Class name of the explicit component; an intent with no component would throw here.
     */
    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void tabGroupSwitchesTheVisibleFragment() {
        openHome();
        // Each pair is a tab button and the container whose fragment should then be the only
        // visible one. The shop tab comes last, so switching back to the first tab is covered too.
        int[][] tabs = {{R.id.home_tab_market, R.id.fragement_goods}, {R.id.home_tab_order, R.id.fragement_order},
                {R.id.home_tab_more, R.id.fragement_more}, {R.id.home_tab_shop, R.id.fragement_index}};
        assertTrue(tab(R.id.fragement_index).isVisible());
        for (int[] t : tabs) {
            click(home, t[0]);
            // The condition holds at once; the call only lets work posted by the click settle
            // before visibility is read.
            waitFor(() -> true);
            for (int id : new int[]{R.id.fragement_index, R.id.fragement_goods, R.id.fragement_order, R.id.fragement_more}) {
                // Exactly one fragment is visible: the one paired with the clicked tab.
                assertEquals(id == t[1], tab(id).isVisible());
            }
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        openHome();
        home.onBackPressed();
        // The first back press only warns and keeps the activity open; the second one right after
        // finishes it.
        assertEquals(app.getString(R.string.press_again_to_exit), latestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void shopTabShowsTheShopFromTheServer() {
        openHome();
        Toolbar toolbar = view(R.id.fragement_index, R.id.toolbar);
        TextView money = view(R.id.fragement_index, R.id.tv_can_take_money);
        ViewPager notices = view(R.id.fragement_index, R.id.vvp_broadcast);
        // Waits for every part of the shop reply at once: the title, ten goods rows, the money
        // text, the notices adapter and the banner pager.
        waitFor(() -> "Demo Shop".equals(String.valueOf(toolbar.getTitle())) && goodsRows() == 10
                && money.length() > 0 && notices.getAdapter() != null && view(R.id.fragement_index, R.id.viewPager) != null);
        assertEquals("¥120.00", money.getText().toString());
        assertEquals(2, this.<ViewPager>view(R.id.fragement_index, R.id.viewPager).getAdapter().getCount());

        ListView goods = view(R.id.fragement_index, R.id.lv_shop_goods_list);
        // Builds row 2's view straight from the adapter and clicks its share button; the third
        // goods item is expected to carry id g3.
        goods.getAdapter().getView(2, null, goods).findViewById(R.id.btn_share_goods).performClick();
        Intent share = nextStarted(home);
        assertEquals(MyShareActivity.class.getName(), target(share));
        assertEquals("g3", share.getStringExtra("share_goods_id"));

        assertEquals(View.VISIBLE, this.<View>view(R.id.fragement_index, R.id.ll_broadcast_layout).getVisibility());
        assertEquals(2, notices.getAdapter().getCount());
        // For this adapter, instantiateItem returns the page view itself, so it can be cast and
        // clicked.
        TextView first = (TextView) notices.getAdapter().instantiateItem(notices, 0);
        assertEquals("Welcome to your shop", first.getText().toString());
        first.performClick();
        assertEquals(MsgListActivity.class.getName(), target(nextStarted(home)));
    }

    /** Plays the notices' scroll timer that many times; the page shown after each tick. */
    private static List<Integer> tick(VerticalViewPager notices, int times) {
        // Reads the pager's private handler; sending message 0 plays one scroll step without
        // waiting for the real timer.
        Handler timer = ReflectionHelpers.getField(notices, "handler");
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < times; i++) {
            timer.sendEmptyMessage(0);
            waitFor(() -> true);
            shown.add(notices.getCurrentItem());
        }
        return shown;
    }

    @Test
    public void theNoticesStepThroughEveryOneAndWrapToTheFirst() {
        openHome();
        VerticalViewPager notices = view(R.id.fragement_index, R.id.vvp_broadcast);
        waitFor(() -> notices.getAdapter() != null);
        // With the server's two notices, three ticks give 1, 0, 1: each tick moves one page, and a
        // step past the last page wraps to 0.
        assertEquals(Arrays.asList(1, 0, 1), tick(notices, 3));
        // Gson parses leniently here, so the unquoted keys and values yield four messages titled a
        // to d.
        List<MessageListEntity.Data.Message> four = new Gson().fromJson(
                "{data:{list:[{title:a},{title:b},{title:c},{title:d}]}}", MessageListEntity.class).getData().getList();
        notices.setAdapter(new ShopBroadcastPagerAdapter(home, four, (ShopFragment) tab(R.id.fragement_index)));
        // Four notices starting at page 0 give 1, 2, 3, then 0 after the last, then 1 again.
        assertEquals(Arrays.asList(1, 2, 3, 0, 1), tick(notices, 5));
    }

    @Test
    public void aPullReplacesTheSlideshowAndClosingHomeStopsTheShopTabsTimers() {
        logInDemo();
        // Built through a controller rather than start, so the test can later drive pause, stop
        // and destroy itself.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        BannerView banners = view(R.id.fragement_index, R.id.home_binnerView);
        View notices = view(R.id.fragement_index, R.id.vvp_broadcast);
        waitFor(() -> banners.getChildCount() > 0);
        // Kept so the wait below can tell when the refresh has put a new pager in place of this
        // one.
        View first = banners.findViewById(R.id.viewPager);
        ((ShopFragment) tab(R.id.fragement_index)).onRefresh();
        // Stops on either a new pager or extra children, so a refresh that appends instead of
        // replacing fails the count check below rather than hanging.
        waitFor(() -> banners.getChildCount() > 2 || banners.findViewById(R.id.viewPager) != first);
        // Two children after the refresh means the old slideshow was removed, not kept next to the
        // new one.
        assertEquals(2, banners.getChildCount());
        assertEquals(2, ((ViewPager) banners.findViewById(R.id.viewPager)).getAdapter().getCount());

        controller.pause().stop().destroy();
        // Both timed views keep a private scheduler, and after destroy each must be shut down.
        for (View timed : new View[]{banners, notices}) {
            assertTrue(ReflectionHelpers.<ExecutorService>getField(timed, "scheduler").isShutdown());
        }
    }

    @Test
    public void bottomLoadsOnePageAtATimeUntilTheLastAndPullStartsAgain() throws Exception {
        openHome();
        ShopFragment shop = (ShopFragment) tab(R.id.fragement_index);
        waitFor(() -> goodsRows() == 10);
        scrollShopToBottom();
        // A second drag before page 2 arrives must not request page 3, so page stays 2.
        scrollShopToBottom(); // while page 2 is pending
        assertEquals(2, field(shop, "page"));
        waitFor(() -> goodsRows() == 15);
        // hasMore holds text, so it is compared with the string false.
        assertEquals("false", field(shop, "hasMore"));
        // At the last page, another drag asks for nothing: the page and the row count stay
        // unchanged.
        scrollShopToBottom();
        waitFor(() -> true);
        assertEquals(2, field(shop, "page"));
        assertEquals(15, goodsRows());

        // A refresh goes back to a first page of ten rows, and the bottom then loads page 2 again.
        shop.onRefresh(); // pull to refresh
        waitFor(() -> goodsRows() == 10);
        scrollShopToBottom();
        waitFor(() -> goodsRows() == 15);
    }

    @Test
    public void shopMenuSharesAndPreviewsAndBroadcastsUpdateTheTab() {
        openHome();
        Toolbar toolbar = view(R.id.fragement_index, R.id.toolbar);
        waitFor(() -> "Demo Shop".equals(String.valueOf(toolbar.getTitle())));
        // performIdentifierAction runs the item as if it were tapped, without opening the menu.
        toolbar.getMenu().performIdentifierAction(R.id.menu_item_share, 0);
        Intent share = nextStarted(home);
        assertEquals(MyShareActivity.class.getName(), target(share));
        assertEquals("Demo Shop", share.getStringExtra("share_title"));
        toolbar.getMenu().performIdentifierAction(R.id.menu_item_preview, 0);
        Intent preview = nextStarted(home);
        assertEquals(ComWebActivity.class.getName(), target(preview));
        // The preview page's template ends with the shop's pid as its query.
        assertTrue(preview.getStringExtra("template").endsWith("?pid=p10001"));

        // While the shop tab is alive, broadcasts with these action names update it; this one
        // renames the toolbar.
        app.sendBroadcast(new Intent("action_set_title").putExtra("intent_shop_name", "Honey House"));
        waitFor(() -> "Honey House".equals(String.valueOf(toolbar.getTitle())));
        TextView money = view(R.id.fragement_index, R.id.tv_can_take_money);
        waitFor(() -> money.length() > 0);
        // The money text is cleared first, so the wait below passes only after the refresh
        // broadcast fills it again.
        money.setText("");
        app.sendBroadcast(new Intent("action_refresh_can_take_money"));
        waitFor(() -> "¥120.00".equals(money.getText().toString()));
    }

    @Test
    public void moreTabShowsThePhoneAndEachRowOpensItsScreen() {
        openHome();
        assertEquals(DEMO_PHONE, this.<TextView>view(R.id.fragement_more, R.id.tv_phone).getText().toString());
        // Each pair is a row of the more tab and the activity that a click on it should start.
        Object[][] rows = {{R.id.rl_take_money, TakeMAcSetActivity.class}, {R.id.rl_suggestion, SuggestActivity.class},
                {R.id.rl_message, MsgListActivity.class}, {R.id.rl_about_us, AboutUsActivity.class},
                {R.id.rl_give_us_mark, MarkSelectActivity.class}, {R.id.rl_use_help, ComWebActivity.class},
                {R.id.rl_invitation, MyShareActivity.class}};
        for (Object[] row : rows) {
            view(R.id.fragement_more, (Integer) row[0]).performClick();
            assertEquals(((Class<?>) row[1]).getName(), target(nextStarted(home)));
        }
        // account settings is opened for a result: 64 (logged out) goes back to the guide
        view(R.id.fragement_more, R.id.rl_account_setting).performClick();
        // Account settings is started for a result, so it is read from the for-result queue rather
        // than through nextStarted.
        Intent settings = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(AccountSettingActivity.class.getName(), target(settings));
        shadowOf(home).receiveResult(settings, 64, null);
        assertTrue(home.isFinishing());
        assertEquals(GuideActivity.class.getName(), target(nextStarted(home)));
    }

    @Test
    public void webTabsLoadTheirPagesAndReloadWhenAsked() {
        openHome();
        WebView market = view(R.id.fragement_goods, R.id.webview);
        WebView orders = view(R.id.fragement_order, R.id.webview);
        assertTrue(shadowOf(market).getLastLoadedUrl().endsWith("market.html"));
        assertTrue(shadowOf(orders).getLastLoadedUrl().endsWith("order.html"));
        // The page is swapped for a blank one, so the wait can see the refresh broadcast load
        // order.html again.
        orders.loadUrl("about:blank");
        app.sendBroadcast(new Intent("action_refresh_order_page"));
        waitFor(() -> shadowOf(orders).getLastLoadedUrl().endsWith("order.html"));

        // a web page closed with result 32 refreshes the visible web tab only
        click(home, R.id.home_tab_market);
        waitFor(() -> true);
        // Both web tabs are blanked, so the checks below can tell which one the result reloaded.
        market.loadUrl("about:blank");
        orders.loadUrl("about:blank");
        // The market tab's search item opens the search screen.
        this.<Toolbar>view(R.id.fragement_goods, R.id.toolbar).getMenu().performIdentifierAction(R.id.menu_item_search, 0);
        assertEquals(SearchActivity.class.getName(), target(nextStarted(home)));
        // The goods-manager link on the shop tab starts a page whose result is then delivered back
        // to home.
        view(R.id.fragement_index, R.id.tv_goods_manager).performClick();
        shadowOf(home).receiveResult(nextStarted(home), 32, null);
        waitFor(() -> true);
        assertTrue(shadowOf(market).getLastLoadedUrl().endsWith("market.html"));
        assertEquals("about:blank", shadowOf(orders).getLastLoadedUrl());
    }

    @Test
    public void searchFiltersTheHistoryAndOpensTheSearchPage() {
        logInDemo();
        SearchActivity search = start(SearchActivity.class);
        Toolbar toolbar = search.findViewById(R.id.toolbar);
        // The toolbar menu is filled after the activity starts, so the item is awaited.
        waitFor(() -> toolbar.getMenu().findItem(R.id.menu_item_search) != null);
        MenuItem item = toolbar.getMenu().findItem(R.id.menu_item_search);
        SearchView box = (SearchView) item.getActionView();
        ListView history = search.findViewById(R.id.lv_search_history);
        for (String word : new String[]{"honey", "tea"}) {
            // Submitting starts the search page with the word as its keyword parameter, and the
            // word is kept in the history listed below.
            box.setQuery(word, true);
            Intent page = nextStarted(search);
            assertEquals("search.html", page.getStringExtra("template"));
            assertEquals("keyword=" + word, page.getStringExtra("param"));
        }
        // An empty query lists the whole history, both words; the prefix hon narrows it to honey.
        box.setQuery("", false);
        waitFor(() -> history.getCount() == 2);
        box.setQuery("hon", false);
        waitFor(() -> history.getCount() == 1);
        assertEquals("honey", history.getItemAtPosition(0));
        // Collapsing the search box closes the screen.
        item.collapseActionView();
        assertTrue(search.isFinishing());
    }

    @Test
    public void markSelectListsTheStoresThatOpenTheAppsPage() {
        // With no app able to open the store page, the empty message is shown.
        assertEquals(View.VISIBLE, start(MarkSelectActivity.class).findViewById(R.id.tv_no_market).getVisibility());

        Intent details = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.example.store";
        store.activityInfo.name = "com.example.store.Details";
        store.nonLocalizedLabel = "Example Store";
        // Registers one activity that resolves the store details intent, so the next start lists
        // it by its label.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(details, store);
        MarkSelectActivity mark = start(MarkSelectActivity.class);
        ListView list = mark.findViewById(R.id.lv_market);
        assertEquals("Example Store", list.getItemAtPosition(0).toString());
        // Clicking the row opens the same details URI, aimed at that store's activity.
        list.performItemClick(null, 0, 0);
        Intent opened = nextStarted(mark);
        assertEquals("market://details?id=" + app.getPackageName(), opened.getDataString());
        assertEquals("com.example.store.Details", target(opened));
    }
}
