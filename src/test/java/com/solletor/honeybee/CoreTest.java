/*
 * Checks that a failed request on the money screen ends in a toast. A stopped stub server gives
 * the server-failure text, and a device with no active network gives the no-network text instead.
 */
package com.solletor.honeybee;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.solletor.honeybee.ui.activity.MoneyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The parts every screen runs through: a failed server call reaches the default error listener. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest extends AppTestBase {

    @Test
    public void aFailedCallToastsServerFailureOrNoNetwork() {
        logInDemo();
        // The server is stopped before the screen starts, so its first request fails.
        server.stop();
        start(MoneyActivity.class);
        waitFor(() -> app.getString(R.string.server_request_fail).equals(latestToast()));

        // Clearing the active network info makes the device look offline, so the second start
        // should report no connection rather than a server failure.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start(MoneyActivity.class);
        waitFor(() -> app.getString(R.string.no_network_connect).equals(latestToast()));
        assertEquals(app.getString(R.string.no_network_connect), latestToast());
    }
}
