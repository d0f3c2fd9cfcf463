/*
 * Robolectric tests for the share screen, which fills a share either from the server's share data
 * for a goods or order, or from extras passed in. It then shows a popup of platform buttons. The
 * social-service stub keeps an outbox of what each platform was given, and the stub server lists
 * recorded goods shares. Tests compare the outbox entry with server data, check the recording
 * request, and cover an unknown goods, cancelling the popup and the WeChat success broadcast.
 */
package com.solletor.honeybee;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import com.solletor.honeybee.app.MyApplication;
import com.solletor.honeybee.ui.activity.MyShareActivity;
import com.solletor.stubs.ApiServer;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

/** The share screen: fills the share from the server or the extras, posts it, records goods shares. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends AppTestBase {

    /**
     * Starts the share screen with one string extra, which is enough to choose a goods or an order
     * share.
     */
    private MyShareActivity share(String key, String value) {
        return start(MyShareActivity.class, new Intent(app, MyShareActivity.class).putExtra(key, value));
    }

    /** Waits for the share popup, picks the button, and returns what the platform took (null for cancel). */
    private SocializeEntity pick(int button) {
        // The popup only appears once the share data is loaded, so the test waits for it to show
        // before clicking.
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        // Counting the outbox first means the entry at that index belongs to this click. A button
        // that posts nothing, such as cancel, leaves the size unchanged and gives null.
        int sent = UMSocialService.getOutbox().size();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(button).performClick();
        return UMSocialService.getOutbox().size() > sent ? UMSocialService.getOutbox().get(sent) : null;
    }

    private static JSONObject shareData(String goodsId) throws Exception {
        String token = MyApplication.getInstance().getUserDao().getToken(DEMO_PHONE);
        // Asks the server for the same share data the screen fetches, using the demo user's stored
        // token, to get the expected values.
        return call(api().getShareArch(token, goodsId)).getJSONObject("data");
    }

    @Test
    public void aGoodsShareTakesTheServersShareDataPostsItAndIsRecorded() throws Exception {
        logInDemo();
        JSONObject data = shareData("g1");
        share("share_goods_id", "g1");
        SocializeEntity post = pick(R.id.btn_share_wechat);
        assertEquals(SHARE_MEDIA.WEIXIN, post.platform);
        assertEquals(data.getString("content"), post.getShareMsg());
        assertEquals(data.getString("image_url"), post.image);
        assertEquals(data.getString("goods_url"), post.targetUrl);
        assertEquals(app.getString(R.string.share_succeed), latestToast());
        waitFor(() -> !server.shares().isEmpty());
        Map<String, Object> kept = server.shares().get(0);
        // Joins the four recorded fields into one string so a single assert shows any mismatch.
        // The channel is stored as the platform's name, "WEIXIN".
        assertEquals("g1|" + data.getString("title") + "|" + data.getString("goods_url") + "|WEIXIN",
                kept.get("goods_id") + "|" + kept.get("title") + "|" + kept.get("url") + "|" + kept.get("channel"));
    }

    @Test
    public void anOrderShareTellsTheFirstGoodsAndTheTotal() throws Exception {
        logInDemo();
        JSONObject g1 = shareData("g1");
        share("share_order_id", "o1");
        SocializeEntity post = pick(R.id.btn_share_qq);
        // An order share's message is the first goods' title, then the total-money label, then the
        // order total "45.80". Its image is that goods' image.
        assertEquals(g1.getString("title") + app.getString(R.string.total_money_rmb) + "45.80", post.getShareMsg());
        assertEquals(g1.getString("image_url"), post.image);
        // The target is the order-query page with the order id in the query.
        assertEquals("https://m.store.example/site/order-query.html?order_id=o1", post.targetUrl);
    }

    @Test
    public void givenContentIsSharedAsIsAndDismissingThePopupClosesTheScreen() {
        // All content comes from extras, so this test needs no login or server data.
        MyShareActivity screen = start(MyShareActivity.class, new Intent(app, MyShareActivity.class)
                .putExtra("share_picUrl", "http://img.example/1.jpg").putExtra("share_title", "Honey")
                .putExtra("share_content", "Fresh honey").putExtra("share_price", "9.90")
                .putExtra("share_targetUrl", "http://shop.example/1"));
        SocializeEntity post = pick(R.id.btn_share_sina);
        assertEquals("Fresh honey|http://img.example/1.jpg|http://shop.example/1",
                post.getShareMsg() + "|" + post.image + "|" + post.targetUrl);
        // Cancel posts nothing. Idling the looper a second lets the popup's dismissal run before
        // the screen finishes.
        pick(R.id.btn_share_cancel);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(screen::isFinishing);
    }

    @Test
    public void anUnknownGoodsShowsTheServersMessageAndCloses() {
        logInDemo();
        MyShareActivity screen = share("share_goods_id", "g99");
        // An unknown goods id makes the server refuse. The screen shows its message and closes
        // without offering a share.
        waitFor(screen::isFinishing);
        assertEquals("goods not exist", latestToast());
    }

    @Test
    public void theWeChatShareSuccessBroadcastRecordsTheShare() throws Exception {
        logInDemo();
        share("share_goods_id", "g2");
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        // The broadcast alone records the share for the loaded goods, without any button being
        // clicked in the popup.
        app.sendBroadcast(new Intent("action_wx_share_success"));
        waitFor(() -> !server.shares().isEmpty());
        assertEquals("g2", server.shares().get(0).get("goods_id"));
    }
}
