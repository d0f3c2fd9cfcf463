/*
 * Covers the message list and its detail page, the suggestion form, about us, and a test screen
 * whose button wipes web view storage. Each test starts the activity and acts through its views.
 * It then checks the toast, the next started intent, the web view's loaded data through its
 * shadow, or what the stub server recorded.
 */
package com.solletor.honeybee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solletor.honeybee.app.MyApplication;
import com.solletor.honeybee.ui.activity.AboutUsActivity;
import com.solletor.honeybee.ui.activity.MsgDetailActivity;
import com.solletor.honeybee.ui.activity.MsgListActivity;
import com.solletor.honeybee.ui.activity.SuggestActivity;
import com.solletor.honeybee.ui.activity.TestActivity;
import com.solletor.honeybee.ui.view.CusWebView;
import com.solletor.stubs.ApiServer;
import com.solletor.util.AppInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

/** Messages, suggestion, about us and the test screen. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest extends AppTestBase {

    @Test
    public void messageListShowsTheServersMessagesAndATapShowsTheMessageHtml() {
        logInDemo();
        MsgListActivity list = start(MsgListActivity.class);
        ListView listView = list.findViewById(R.id.lv_msg_list);
        // The list is filled by a server reply, so its three rows are awaited.
        waitFor(() -> listView.getAdapter().getCount() == 3);
        TextView title = listView.getAdapter().getView(1, null, listView).findViewById(R.id.tv_item_title);
        assertEquals("Spring sale starts", title.getText().toString());

        // Position and id 1 pick the second message, the one whose title is checked above.
        listView.performItemClick(null, 1, 1);
        Intent open = nextStarted(list);
        assertEquals(MsgDetailActivity.class.getName(), open.getComponent().getClassName());
        // The detail screen is started with the intent the list produced, so it gets the same
        // extras.
        MsgDetailActivity detail = start(MsgDetailActivity.class, open);
        ShadowWebView web = shadowOf((CusWebView) detail.findViewById(R.id.webview));
        waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        // The message body reaches the web view as data with a base URL, not as a URL to load.
        assertEquals("<p>All honey <b>10% off</b> this week.</p>", web.getLastLoadDataWithBaseURL().data);
        assertEquals("text/html", web.getLastLoadDataWithBaseURL().mimeType);

        // pulling down asks the server again and shows the fresh reply
        ShadowWebView.LoadDataWithBaseURL first = web.getLastLoadDataWithBaseURL();
        detail.onRefresh();
        // The earlier load is compared by reference, so the wait ends only when a new load
        // arrives; the same body is expected again.
        waitFor(() -> web.getLastLoadDataWithBaseURL() != first);
        assertEquals(first.data, web.getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void suggestionIsStoredByTheServerAndTheScreenClosesWithItsMessage() {
        logInDemo();
        SuggestActivity suggest = start(SuggestActivity.class);
        type(suggest, R.id.et_suggest_content, "More tea, please");
        click(suggest, R.id.btn_submit);
        // The screen finishes only after the server's reply, so the finish is awaited.
        waitFor(suggest::isFinishing);
        assertEquals("thanks for your suggestion", latestToast());
        // The server must hold exactly the one typed suggestion.
        assertEquals(java.util.Collections.singletonList("More tea, please"), server.suggestions());
    }

    @Test
    public void suggestionUnderFiveCharactersIsRefused() {
        logInDemo();
        SuggestActivity suggest = start(SuggestActivity.class);
        // Four characters, below the five needed.
        type(suggest, R.id.et_suggest_content, "tea!");
        click(suggest, R.id.btn_submit);
        // The refusal comes before any request, so its toast is there right after the click.
        assertEquals(app.getString(R.string.suggest_length_less_than_10), latestToast());
        // Pending work is let run, so a late finish or request would show up in the checks below.
        waitFor(() -> true);
        assertFalse(suggest.isFinishing());
        assertTrue(server.suggestions().isEmpty());
    }

    @Test
    public void aboutUsShowsTheVersionADoubleTapShowsHtmlVersionsAndTheNumberIsCopied() {
        AboutUsActivity about = start(AboutUsActivity.class);
        String version = AppInfoUtil.getVersionName(app);
        // The version must be non-empty, or the text check below could pass on a blank.
        assertFalse(version.isEmpty());
        assertEquals(app.getString(R.string.version_info, version),
                ((TextView) about.findViewById(R.id.tv_version_info)).getText().toString());

        // One tap shows nothing; the second tap shows both html resource versions, joined by a
        // newline.
        click(about, R.id.iv_bee);
        assertNull(latestToast());
        click(about, R.id.iv_bee);
        assertEquals("assetsResVersion:" + MyApplication.getInstance().getHtmlResources().getAssetsResVersion()
                + "\nsdCardResVersion:" + MyApplication.getInstance().getHtmlResources().getSdCardResVersion(),
                latestToast());

        // Tapping the number copies a string resource to the clipboard and confirms it with a
        // toast.
        click(about, R.id.tv_server_num);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(app.getString(R.string.fxkmall), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.share_has_copy_to_clipboard), latestToast());
    }

    @Test
    public void testScreenButtonClearsTheWebViewDatabasesAndCacheFolder() throws Exception {
        // A nested file makes sure the folder must be removed together with its contents.
        File cache = new File(app.getCacheDir(), "webviewCacheChromium");
        assertTrue(new File(cache, "sub").mkdirs());
        assertTrue(new File(cache, "sub/page.bin").createNewFile());
        // Creating and closing the database leaves its file on disk for the button to delete.
        app.openOrCreateDatabase("webview.db", Context.MODE_PRIVATE, null).close();
        File db = app.getDatabasePath("webview.db");
        assertTrue(db.exists());

        TestActivity test = start(TestActivity.class);
        click(test, R.id.btn_test);
        assertFalse(cache.exists());
        assertFalse(db.exists());
    }
}
