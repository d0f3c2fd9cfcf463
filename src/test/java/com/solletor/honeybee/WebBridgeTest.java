/*
 * Drives ComWebActivity under Robolectric and checks what it does for its pages: the URL it loads
 * and reloads, link handling, upload results, back handling, the result codes it closes with, and
 * paying an order with Alipay or WeChat. Each page is started from pageIntent, whose extras are
 * all Strings. The page is then inspected through its WebView's shadow, which records the last
 * loaded URL and the last evaluated JavaScript. runInPage runs the page's real scripts in Rhino
 * against a js_invoke object that reaches only @JavascriptInterface methods, through callBridge.
 * Payment results arrive later, so those tests poll with waitFor for a toast or a new WeChat
 * request.
 */
package com.solletor.honeybee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.PayTask;
import com.solletor.honeybee.app.MyApplication;
import com.solletor.honeybee.ui.activity.ComWebActivity;
import com.solletor.honeybee.ui.activity.GuideActivity;
import com.solletor.honeybee.ui.activity.HomeActivity;
import com.solletor.honeybee.ui.activity.MyShareActivity;
import com.solletor.honeybee.ui.activity.UploadPicActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Web pages, the JavaScript bridge they call (js_invoke) and paying an order from a page. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest extends AppTestBase {

    /**
     * Every flag is passed as "0"/"1" text. Passing "1" as hideBar (the show_actionbar extra)
     * hides the toolbar, as the http case below expects, and is_back "1" sends back presses to the
     * page.
     */
    private Intent pageIntent(String template, String param, String hideBar, String isBack) {
        return new Intent(app, ComWebActivity.class).putExtra("title", "Orders").putExtra("template", template)
                .putExtra("param", param).putExtra("show_actionbar", hideBar).putExtra("is_back", isBack);
    }

    /**
     * A plain order.html page with an empty param and the toolbar shown; only is_back varies
     * between callers.
     */
    private ComWebActivity page(String isBack) {
        return start(ComWebActivity.class, pageIntent("order.html", "", "0", isBack));
    }

    /**
     * The shadow records loads and evaluated scripts instead of running them, and these records
     * are what the assertions read back.
     */
    private static ShadowWebView web(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.webview));
    }

    /** A stand-in page's scripts, or the click handler of its button with that label. */
    private static String pageSource(String template, String buttonLabel) throws Exception {
        // The path is relative, so it resolves against the working directory, which must contain
        // stubs/html.
        String html = new String(Files.readAllBytes(Paths.get("stubs/html", template)), StandardCharsets.UTF_8);
        // With no label, each inline script body is collected; because of [^<]*, a body that
        // contains '<' is skipped entirely. With a label, the onclick value of each element whose
        // text starts with that label is taken. The label is used as regex syntax, so characters
        // such as '(' or '.' in it act as pattern operators.
        Matcher m = Pattern.compile(buttonLabel == null ? "<script>([^<]*)</script>"
                : "onclick=\"([^\"]*)\">" + buttonLabel + "<").matcher(html);
        StringBuilder found = new StringBuilder();
        while (m.find()) {
            // The ";\n" after each piece keeps concatenated pieces as separate statements.
            found.append(m.group(1)).append(";\n");
        }
        return found.toString();
    }

    /** Runs script in the page's scope as its WebView would: js_invoke has only the @JavascriptInterface methods. */
    private static void runInPage(ComWebActivity page, String script) {
        // Read before entering Rhino; its query part becomes location.search for the page scripts.
        String url = web(page).getLastLoadedUrl();
        org.mozilla.javascript.Context js = org.mozilla.javascript.Context.enter();
        try {
            // Level -1 runs scripts in Rhino's interpreter, so no classes are generated for them.
            js.setOptimizationLevel(-1);
            Scriptable scope = js.initStandardObjects();
            Scriptable bridge = js.newObject(scope);
            // getMethods includes inherited public methods. Overloads share one name, so the
            // property is set once per overload with the same effect; the overload is picked per
            // call in callBridge.
            for (Method m : page.getClass().getMethods()) {
                if (m.isAnnotationPresent(JavascriptInterface.class)) {
                    ScriptableObject.putProperty(bridge, m.getName(), new BaseFunction() {
                        @Override
                        public Object call(org.mozilla.javascript.Context cx, Scriptable s, Scriptable self, Object[] args) {
                            // Only the name is passed on, so a call with two arguments can reach
                            // the two-parameter overload even if m had one parameter.
                            return callBridge(page, m.getName(), args);
                        }
                    });
                }
            }
            ScriptableObject.putProperty(scope, "js_invoke", bridge);
            // location.search keeps the question mark, e.g. "?a=1", or is "" when the URL has no
            // query. JSONObject.quote makes it a valid string literal whatever the URL holds.
            // "page" and 1 only label Rhino's error messages.
            js.evaluateString(scope, "var location={search:" + JSONObject.quote(url.contains("?")
                    ? url.substring(url.indexOf('?')) : "") + "};\n" + script, "page", 1, null);
        } finally {
            // Pairs with enter on this thread even when the script throws.
            org.mozilla.javascript.Context.exit();
        }
    }

    /**
     * Picks the first annotated method with this name and as many parameters as arguments. For
     * example, closeThisActivity("x", "true") from script reaches the two-parameter overload.
     */
    private static Object callBridge(ComWebActivity page, String name, Object[] args) {
        for (Method m : page.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length
                    && m.isAnnotationPresent(JavascriptInterface.class)) {
                Object[] strings = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    // Every argument becomes a JavaScript string, so 7 arrives as "7" and
                    // undefined as "undefined". A bridge method taking anything but Strings would
                    // make invoke throw.
                    strings[i] = org.mozilla.javascript.Context.toString(args[i]);
                }
                try {
                    return m.invoke(page, strings);
                } catch (ReflectiveOperationException e) {
                    // This also wraps an exception thrown inside the bridge method
                    // (InvocationTargetException), so the test fails with its cause.
                    throw new AssertionError(e);
                }
            }
        }
        // Reached for an unknown or unannotated name or a wrong argument count, so such a call
        // fails the test instead of passing silently.
        throw new AssertionError("js_invoke." + name + " takes no " + args.length + " arguments");
    }

    @Test
    public void aPageNameLoadsFromTheHtmlResourceAndAnHttpTemplateAsGiven() {
        ComWebActivity named = start(ComWebActivity.class, pageIntent("order.html", "a=1", "0", "0"));
        // A bare page name is appended to what getHtmlResources().getUrl(153) returns, followed by
        // "?" and the param, ending in order.html?a=1.
        assertEquals(MyApplication.getInstance().getHtmlResources().getUrl(153) + "order.html?a=1",
                web(named).getLastLoadedUrl());
        assertEquals("Orders", named.getSupportActionBar().getTitle());
        // An http template is loaded as given, still with "?b=2" appended, and show_actionbar "1"
        // leaves the toolbar GONE.
        ComWebActivity http = start(ComWebActivity.class, pageIntent("http://shop.example/p.html", "b=2", "1", "0"));
        assertEquals("http://shop.example/p.html?b=2", web(http).getLastLoadedUrl());
        assertEquals(View.GONE, http.findViewById(R.id.toolbar).getVisibility());
    }

    @Test
    public void pullToRefreshResult32AndThePagesOwnCallReloadThePage() {
        ComWebActivity page = page("0");
        String url = web(page).getLastLoadedUrl();
        WebView view = page.findViewById(R.id.webview);
        // Loading about:blank before each trigger makes each assertion prove that a reload
        // happened, rather than finding the first URL left over.
        view.loadUrl("about:blank");
        page.onRefresh();
        assertEquals(url, web(page).getLastLoadedUrl());
        view.loadUrl("about:blank");
        page.openCommonActivity("Goods", "goods-detail.html", "goods_id=g1");
        // Result code 32 from the page opened by openCommonActivity reloads the page, like
        // onRefresh and js_invoke.refreshPage.
        shadowOf(page).receiveResult(nextStarted(page), 32, null);
        assertEquals(url, web(page).getLastLoadedUrl());
        view.loadUrl("about:blank");
        runInPage(page, "js_invoke.refreshPage()");
        assertEquals(url, web(page).getLastLoadedUrl());
    }

    @Test
    public void aLinkLoadsInThePageAndATelLinkNoAppTakesLeavesThePageOpen() {
        ComWebActivity page = page("0");
        WebView view = page.findViewById(R.id.webview);
        WebViewClient links = web(page).getWebViewClient();
        // A web link is loaded into the same WebView, so it becomes the last loaded URL.
        links.shouldOverrideUrlLoading(view, "http://shop.example/next.html");
        assertEquals("http://shop.example/next.html", web(page).getLastLoadedUrl());
        // With checkActivities(true), Robolectric throws ActivityNotFoundException when no
        // activity resolves an intent. The tel: case therefore checks that the page survives
        // having no dialer.
        shadowOf(app).checkActivities(true);
        // True means the app, not the WebView, handles the tel: URL.
        assertTrue(links.shouldOverrideUrlLoading(view, "tel:10086"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void theUploadedImageGoesToThePageAndResult145RunsItsCallback() {
        ComWebActivity page = page("0");
        page.uploadImageFile("", "");
        Intent upload = nextStarted(page);
        assertEquals(UploadPicActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("come_from_order", upload.getStringExtra("intent_come_from"));
        // Result 144 carries the uploaded image path and file id. They reach the page as an
        // uploadImage call, with the slashes of the path escaped as \/.
        shadowOf(page).receiveResult(upload, 144,
                new Intent().putExtra("intent_img_path", "http://h/img/7").putExtra("intent_file_id", "7"));
        assertEquals("javascript:uploadImage({file_id:\"7\",img_path:\"http:\\/\\/h\\/img\\/7\"})",
                web(page).getLastEvaluatedJavascript());
        // Result 145 with no data only calls bridge.callback(). The typeof guard makes a page
        // without a bridge object ignore it.
        shadowOf(page).receiveResult(upload, 145, null);
        assertEquals("javascript:typeof(bridge)=='object'&&bridge.callback()", web(page).getLastEvaluatedJavascript());
    }

    @Test
    public void backOnAPageWithIsBackAsksThePageInsteadOfClosing() throws Exception {
        ComWebActivity page = page("1");
        page.onBackPressed();
        // With is_back "1", back is routed to the page's bridge.backbutton() and the activity
        // stays open.
        assertEquals("javascript:typeof(bridge)=='object'&&bridge.backbutton()", web(page).getLastEvaluatedJavascript());
        assertFalse(page.isFinishing());
        ComWebActivity goods = start(ComWebActivity.class, pageIntent("goods-detail.html", "goods_id=g1", "1", "1"));
        goods.onBackPressed();
        // substring(11) drops the 11-character "javascript:" prefix. The same guarded call then
        // runs in Rhino after the page's scripts have defined bridge, and goods-detail.html is
        // expected to close the activity through js_invoke.
        runInPage(goods, pageSource("goods-detail.html", null) + web(goods).getLastEvaluatedJavascript().substring(11));
        assertTrue(goods.isFinishing());
        // With is_back "0", back finishes the activity directly.
        ComWebActivity plain = page("0");
        plain.onBackPressed();
        assertTrue(plain.isFinishing());
    }

    @Test
    public void theBridgeGivesAWorkingTokenShowsToastsAndOpensPages() throws Exception {
        logInDemo();
        ComWebActivity page = page("0");
        // errcode 0 from getShopInfo shows that the token handed to pages is accepted by the API
        // server.
        assertEquals(0, call(api().getShopInfo(page.getToken())).getInt("errcode"));
        page.showToast("saved");
        assertEquals("saved", latestToast());
        // The five-argument overload passes show_actionbar and is_back on to the next page; the
        // three-argument call above passes neither.
        page.openCommonActivity("Goods", "goods-detail.html", "goods_id=g1", "1", "1");
        Intent next = nextStarted(page);
        assertEquals(ComWebActivity.class.getName(), next.getComponent().getClassName());
        // The five extras are joined with | so one assertion shows them all on failure.
        assertEquals("Goods|goods-detail.html|goods_id=g1|1|1", next.getStringExtra("title") + "|"
                + next.getStringExtra("template") + "|" + next.getStringExtra("param") + "|"
                + next.getStringExtra("show_actionbar") + "|" + next.getStringExtra("is_back"));
    }

    /** The result code the page closed with, or -1 when it stayed open. */
    private int closeWith(Consumer<ComWebActivity> close) {
        // Each call starts a fresh page, so one close cannot affect the next.
        ComWebActivity page = page("0");
        close.accept(page);
        // getResultCode stays RESULT_CANCELED (0) unless the activity set another code, so 0 means
        // "closed without 32" and -1 means "stayed open".
        return page.isFinishing() ? shadowOf(page).getResultCode() : -1;
    }

    @Test
    public void closeThisActivityHandsResult32OnlyWhenThePageSaysTrue() {
        // With no argument, or a single argument other than "true", the page closes with
        // RESULT_CANCELED. With two arguments the second decides, and "false" keeps the page open.
        assertEquals(Activity.RESULT_CANCELED, closeWith(ComWebActivity::closeThisActivity));
        assertEquals(32, closeWith(p -> p.closeThisActivity("true")));
        assertEquals(Activity.RESULT_CANCELED, closeWith(p -> p.closeThisActivity("false")));
        assertEquals(32, closeWith(p -> p.closeThisActivity("x", "true")));
        assertEquals(-1, closeWith(p -> p.closeThisActivity("x", "false")));
    }

    @Test
    public void overtimeLogoutForgetsTheUserAndGoesBackToTheGuideFromHome() {
        logInDemo();
        HomeActivity home = start(HomeActivity.class);
        home.overtimeLogout();
        assertTrue(TextUtils.isEmpty(MyApplication.getInstance().getUserDao().getToken(DEMO_PHONE)));
        assertEquals(GuideActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
        logInDemo();
        // logInDemo runs again because overtimeLogout on home cleared the token. On a web page the
        // call closes the activity with result 64.
        assertEquals(64, closeWith(ComWebActivity::overtimeLogout));
    }

    @Test
    public void theBridgeRefreshesTheOrdersTabAndOpensTheShareScreen() {
        ComWebActivity page = page("0");
        page.refreshMyOrderRelate();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the last broadcast is checked, since earlier broadcasts may also be listed.
        assertEquals("action_refresh_order_page", sent.get(sent.size() - 1).getAction());
        page.share("g1");
        Intent share = nextStarted(page);
        assertEquals(MyShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("g1", share.getStringExtra("share_goods_id"));
        page.shareOrder("o1");
        // shareOrder uses share_order_id rather than the share_goods_id extra used by share.
        assertEquals("o1", nextStarted(page).getStringExtra("share_order_id"));
    }

    @Test
    public void anUnpaidAlipayOrderShowsPayFailAndBackOnScreenTheOrderDetailOpens() {
        logInDemo();
        // Built with a controller rather than start, so the test can pause and resume the activity
        // below.
        ActivityController<ComWebActivity> controller =
                Robolectric.buildActivity(ComWebActivity.class, pageIntent("order.html", "", "0", "0")).setup();
        ComWebActivity page = controller.get();
        // With no status set, PayTask answers 6001, which the page shows as pay_fail. The answer
        // comes back later, hence waitFor.
        page.goPay("alipay_app", "o1");
        waitFor(() -> app.getString(R.string.pay_fail).equals(latestToast()));
        // The order detail page opens only after the screen comes back from pause and resume. It
        // carries order_id=o1, and the paying page then finishes.
        controller.pause().resume();
        Intent detail = nextStarted(page);
        assertEquals("order-detail.html", detail.getStringExtra("template"));
        assertEquals("order_id=o1", detail.getStringExtra("param"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void alipayPaidAndPendingStatusesShowTheirToasts() {
        logInDemo();
        ComWebActivity page = page("0");
        try {
            // resultStatus is static and shared by every test, so the finally block restores the
            // default 6001.
            PayTask.setResultStatus("9000");
            page.goPay("alipay_app", "o1");
            waitFor(() -> app.getString(R.string.pay_success).equals(latestToast()));
            // 8000 gives the pay_result_title toast instead of pay_success.
            PayTask.setResultStatus("8000");
            page.goPay("alipay_app", "o2");
            waitFor(() -> app.getString(R.string.pay_result_title).equals(latestToast()));
        } finally {
            PayTask.setResultStatus("6001");
        }
    }

    @Test
    public void wechatPayHandsTheServersPrepayIdToWeChat() {
        logInDemo();
        ComWebActivity page = page("0");
        // Compared by identity, so any new request object ends the wait.
        BaseReq before = WXAPIFactory.getLastRequest();
        page.goPay("wxpay_app", "o2");
        waitFor(() -> WXAPIFactory.getLastRequest() != before);
        PayReq req = (PayReq) WXAPIFactory.getLastRequest();
        assertEquals("wxstubapp", req.appId);
        // The prepay id is "wx", digits, then the order id, e.g. wx123o2. The message argument
        // shows the actual value on failure.
        assertTrue(req.prepayId, req.prepayId.matches("wx\\d+o2"));
    }

    @Test
    public void theOrderPagesWeChatButtonPaysTheOrder() throws Exception {
        logInDemo();
        ComWebActivity page = start(ComWebActivity.class, pageIntent("order-detail.html", "order_id=o2", "0", "0"));
        BaseReq before = WXAPIFactory.getLastRequest();
        // The page's own scripts run first, so the button's onclick code finds the functions it
        // calls.
        runInPage(page, pageSource("order-detail.html", null) + pageSource("order-detail.html", "Pay with WeChat"));
        waitFor(() -> WXAPIFactory.getLastRequest() != before);
        // The order id o2 comes from the page's param and reaches the WeChat request.
        assertTrue(((PayReq) WXAPIFactory.getLastRequest()).prepayId.endsWith("o2"));
    }

    @Test
    public void payingAnUnknownOrderShowsTheServersMessage() {
        logInDemo();
        ComWebActivity page = page("0");
        page.goPay("alipay_app", "o9");
        // The server has no payment for o9, and its "order not exist" message becomes the toast
        // for both pay methods.
        waitFor(() -> "order not exist".equals(latestToast()));
        // An empty toast comes in between, so the second wait needs a new toast rather than the
        // first one.
        page.showToast("");
        page.goPay("wxpay_app", "o9");
        waitFor(() -> "order not exist".equals(latestToast()));
    }
}
