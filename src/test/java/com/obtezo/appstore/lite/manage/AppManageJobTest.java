/*
 * Checks the app-management list opened from the "Me" tab. setUp prepares the device through
 * ManageHost and installs two apps: one whose installer is the store's own package and one from
 * another store. It gives storage stats only to the store's app, then starts the server. The test
 * expects only the store's app to be listed, with its size, and expects a tap on the row to start
 * the system's app-details screen for that package. tearDown stops the server before ManageHost
 * ends the device.
 */
package com.obtezo.appstore.lite.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Intent;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.obtezo.appstore.lite.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowStorageStatsManager;

import java.time.Duration;

import appstore.server.StoreServer;
import testsupport.AppRun;

/** App management, from the "Me" tab's app-management entry. */
@RunWith(RobolectricTestRunner.class)
public class AppManageJobTest {
    private StoreServer server;

    @Before
    public void setUp() throws Exception {
        // The device comes first, so the installs and the server find the network and storage
        // already set up.
        ManageHost.device();
        // the store installed the puzzle (3 MB of app, 1 MB of data); the weather app came from elsewhere
        ManageHost.install("com.example.puzzle", "Block Puzzle", 7, ManageHost.app().getPackageName());
        ManageHost.install("com.example.weather", "Weather Now", 40, "com.other.store");
        ShadowStorageStatsManager stats = Shadows.shadowOf(ManageHost.app().getSystemService(StorageStatsManager.class));
        stats.addStorageStats(StorageManager.UUID_DEFAULT, "com.example.puzzle", Process.myUserHandle(),
                stats(3L << 20, 1L << 20));
        server = AppRun.server();
    }

    @After
    public void tearDown() {
        server.stop();
        ManageHost.end();
    }

    /**
     * Fills only the code and data byte counts; every other field keeps its default.
     */
    private static StorageStats stats(long appBytes, long dataBytes) {
        StorageStats s = new StorageStats();
        s.codeBytes = appBytes;
        s.dataBytes = dataBytes;
        return s;
    }

    @Test
    public void theStoresAppsAreListedWithSizesAndOpenTheirInfoPage() {
        Activity screen = ManageHost.start(ManageHost.openFromMe("App manage")).get();
        View list = screen.findViewById(R.id.rv);
        // Exactly one row: the app from the other store must not be listed.
        assertTrue(AppRun.waitFor(() -> ManageHost.visible(list, R.id.zy_app_name).size() == 1, Duration.ofSeconds(5)));
        assertEquals("Block Puzzle", ((TextView) ManageHost.visible(list, R.id.zy_app_name).get(0)).getText().toString());
        assertEquals("4.00MB", ((TextView) ManageHost.visible(list, R.id.tv_size).get(0)).getText().toString());

        ManageHost.tapText(list, "Block Puzzle");
        // Skips the store's own self-update screen, which the launcher may have started first.
        Intent info = ManageHost.nextStarted(screen);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        // Standard app-details data: "package:" followed by the package name.
        assertEquals("package:com.example.puzzle", info.getDataString());
    }
}
