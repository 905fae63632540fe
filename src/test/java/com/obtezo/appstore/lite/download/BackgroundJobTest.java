/*
 * Installs notes at version code 10 in the shadow package manager, then takes the consented app
 * all the way to destroy, so that only its registered receivers react afterwards. The test repeats
 * screen-off broadcasts until the update table holds notes and checks that weather, which is not
 * installed, stays out. It then removes notes from the package manager and broadcasts
 * ACTION_PACKAGE_REMOVED, after which the row must disappear within ten seconds.
 */
package com.obtezo.appstore.lite.download;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

import app.update.db.AppUpdateDbHolder;
import appstore.server.StoreServer;
import testsupport.AppRun;
import testsupport.AppServices;
import testsupport.DetailDownload;

/** The background update check (screen off, event 106, 101134), and a removed package leaves the update list. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobTest {
    private StoreServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        DetailDownload.device();
        // This installed entry, version 10 and "1.0", is what the update check sees for notes.
        PackageInfo old = new PackageInfo();
        old.packageName = "com.example.notes";
        old.setLongVersionCode(10);
        old.versionName = "1.0";
        // applicationInfo carries the same package name as the PackageInfo, so the shadow
        // registers a complete entry.
        old.applicationInfo = new ApplicationInfo();
        old.applicationInfo.packageName = old.packageName;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(old);
        // the user agrees and leaves the app; its receivers stay registered
        AppRun.startAgreed().pause().stop().destroy();
    }

    @After
    public void tearDown() {
        AppServices.stop();
        server.stop();
    }

    private static boolean inUpdateTable(String pkg) {
        // Scans every row by package name and returns false when the table is empty.
        return AppUpdateDbHolder.INSTANCE.getAll().stream().anyMatch(u -> pkg.equals(u.getPackageName()));
    }

    /** The screen goes off until a check runs: one that comes while the start's check still loads is skipped. */
    private static boolean screenOffFillsUpdateTable() {
        // Returns false if no round within 15 seconds finds the row, so the caller's assertTrue
        // fails instead of hanging.
        return AppRun.waitFor(() -> {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            AppServices.deliverStarts();
            return inUpdateTable("com.example.notes");
        }, Duration.ofSeconds(15));
    }

    @Test
    public void screenOffFillsTheUpdateTableAndARemovedPackageLeavesIt() {
        assertTrue(screenOffFillsUpdateTable());
        // weather was never installed, so the check must not add it.
        assertFalse(inUpdateTable("com.example.weather"));

        // The package is removed before the broadcast, so the handler already sees it gone when it
        // runs.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.example.notes");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", "com.example.notes", null)));
        assertTrue(AppRun.waitFor(() -> !inUpdateTable("com.example.notes"), Duration.ofSeconds(10)));
    }
}
