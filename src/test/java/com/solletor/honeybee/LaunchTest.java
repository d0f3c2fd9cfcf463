/*
 * Runs the launch activity end to end. After its delayed network check it asks the download
 * manager for the html package; the test plays that download back and reads which screen the
 * launch finished into. The stored login decides the result: none leads to the guide, a user with
 * a shop goes home, one without a shop goes to shop creation, and a refused token refresh goes
 * back to the guide. Other tests cover a download that is not a zip and a device with no network.
 */
package com.solletor.honeybee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.solletor.honeybee.app.MyApplication;
import com.solletor.honeybee.ui.activity.CreateShopActivity;
import com.solletor.honeybee.ui.activity.GuideActivity;
import com.solletor.honeybee.ui.activity.HomeActivity;
import com.solletor.honeybee.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Launch: network check, update check, html resources, then the login state decides the next screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTestBase {

    private MainActivity startUntilHtmlDownload() {
        // setup runs the activity through create, start and resume; the method returns once a
        // download request exists.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the network check runs after a second; then the update and html checks ask for html.zip
        waitFor(() -> shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE))
                .getRequestCount() > 0);
        return main;
    }

    private String launch() throws Exception {
        MainActivity main = startUntilHtmlDownload();
        // The queued html download is played back before waiting for the launch screen to finish.
        playDownloads(0);
        waitFor(main::isFinishing);
        // The screen started just before finishing is the result.
        return nextStarted(main).getComponent().getClassName();
    }

    @Test
    public void freshInstallUnzipsTheHtmlResourceAndOpensTheGuide() throws Exception {
        assertEquals(GuideActivity.class.getName(), launch());
        // The unpacked package reports version 1, and market.html sits in the directory given by
        // the resource URL with its first seven characters dropped.
        assertEquals("1", MyApplication.getInstance().getHtmlResources().getHtmlVersion());
        assertTrue(new File(MyApplication.getInstance().getHtmlResources().getUrl(153).substring(7), "market.html").exists());
    }

    @Test
    public void storedTokenIsRefreshedAndAUserWithAShopGoesHome() throws Exception {
        logInDemo();
        String before = MyApplication.getInstance().getUserDao().getToken(DEMO_PHONE);
        assertEquals(HomeActivity.class.getName(), launch());
        String after = MyApplication.getInstance().getUserDao().getToken(DEMO_PHONE);
        // Launch replaces the stored token, so it must differ afterwards.
        assertTrue(!after.equals(before));
    }

    @Test
    public void aUserWithoutAShopIsAskedToCreateOne() throws Exception {
        // A newly registered user has no shop yet.
        logIn(registerUser("13900000001", "secret1"), "secret1");
        assertEquals(CreateShopActivity.class.getName(), launch());
    }

    @Test
    public void aRefusedTokenRefreshGoesBackToTheGuide() throws Exception {
        logInDemo();
        // logging in elsewhere gives a new token and the stored one stops working
        call(api().login(DEMO_PHONE, DEMO_PASSWORD, "1"));
        assertEquals(GuideActivity.class.getName(), launch());
    }

    @Test
    public void aDownloadThatFailsToUnzipStillOpensExactlyOneScreen() throws Exception {
        logInDemo();
        MainActivity main = startUntilHtmlDownload();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Overwrites the download's destination with text that is not a zip, then announces
        // download 0 as complete.
        Files.write(new File(shadowOf(shadowOf(downloads).getRequest(0)).getDestination().getPath()).toPath(),
                "not a zip".getBytes(StandardCharsets.UTF_8));
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        waitFor(main::isFinishing);
        // The pause leaves room for a duplicate reply; exactly one start, home, must follow, with
        // none after it.
        Thread.sleep(300); // room for a second reply to arrive
        waitFor(() -> true);
        assertEquals(HomeActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertNull(nextStarted(main));
    }

    @Test
    public void withoutNetworkTheDialogOffersSettingsOrExit() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button opens system settings, and the negative one finishes the launch
        // screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertEquals(Settings.ACTION_SETTINGS, nextStarted(main).getAction());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> true);
        assertTrue(main.isFinishing());
    }
}
