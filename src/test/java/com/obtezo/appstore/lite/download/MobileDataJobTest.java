/*
 * Runs downloads while the device is on mobile data. In the first test the user ticks "Don't ask
 * again" and picks "Wait for Wi-Fi", and a second app must then be held with no prompt. In the
 * second test a held download must finish once the active network turns into connected Wi-Fi and
 * CONNECTIVITY_ACTION is broadcast after the main activity is destroyed. The main controller from
 * setUp is kept in a field so the second test can end its lifecycle.
 */
package com.obtezo.appstore.lite.download;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obtezo.appstore.lite.appdetail.AppDetailActivity;
import com.obtezo.appstore.lite.corelib.common.dialog.NonWifiDownloadDialog;
import com.obtezo.appstore.lite.manage.ManageHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import appstore.server.StoreServer;
import testsupport.AppRun;
import testsupport.AppServices;
import testsupport.DetailDownload;

/** The mobile-data decision, and the held download goes on when Wi-Fi comes (MarketReceiver). */
@RunWith(RobolectricTestRunner.class)
public class MobileDataJobTest {
    private StoreServer server;

    /**
     * Kept from setUp so heldDownloadGoesOnWhenWifiComes can take the activity through pause, stop
     * and destroy.
     */
    private org.robolectric.android.controller.ActivityController<?> main;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        DetailDownload.device();
        main = AppRun.startAgreed();
    }

    @After
    public void tearDown() {
        AppServices.stop();
        server.stop();
    }

    @Test
    public void waitForWlanHoldsTheDownloadOnMobileData() {
        AppDetailActivity puzzle = DetailDownload.open("com.example.puzzle");
        DetailDownload.tapButton(puzzle, "Install");
        NonWifiDownloadDialog prompt = DetailDownload.prompt(puzzle);
        // The checkbox is ticked before the choice is made, so the choice is stored as the
        // standing answer.
        ManageHost.tapText(prompt.requireView(), "Don't ask again");
        ManageHost.tapText(prompt.requireView(), "Wait for Wi-Fi");
        // the choice is kept: the next download on mobile data waits without asking
        AppDetailActivity notes = DetailDownload.open("com.example.notes");
        DetailDownload.tapButton(notes, "Install");
        // A null prompt means the second install showed no mobile-data dialog.
        assertNull(DetailDownload.prompt(notes));
        // The condition always returns false, so this is a fixed three seconds of delivering
        // service starts, and the result is ignored on purpose.
        AppRun.waitFor(() -> {
            AppServices.deliverStarts();
            return false;
        }, Duration.ofSeconds(3));
        // Neither app may be installed after that time, because both downloads are held.
        assertFalse(DetailDownload.installed("com.example.puzzle"));
        assertFalse(DetailDownload.installed("com.example.notes"));
    }

    @Test
    public void heldDownloadGoesOnWhenWifiComes() {
        DetailDownload.download(DetailDownload.open("com.example.weather"), false);
        AppRun.waitFor(() -> {
            AppServices.deliverStarts();
            return false;
        }, Duration.ofSeconds(2));
        assertFalse(DetailDownload.installed("com.example.weather"));
        // With the activity destroyed, only the app's receivers can resume the download.
        main.pause().stop().destroy();

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is switched to connected Wi-Fi before the broadcast, because a
        // receiver reading the network on arrival must see Wi-Fi.
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        // The 20-second wait covers the fetch and the install that follow the resumed download.
        assertTrue(DetailDownload.waitInstalled("com.example.weather", Duration.ofSeconds(20)));
    }
}
