/*
 * Runs the virus-scan screen against a local store server and an installed app flagged through
 * CommonDataProvider. Each test opens VirusScanActivity from the main screen, taps Scan and waits
 * either on the view model's uninstall list or on the requests the server received, looked up by
 * request number. Whether the report prompt appears rests on the virusAppIsShow value in the
 * sp_name_app_config preferences, which two tests set before scanning. The uninstall test plays
 * out the system's part by hand: it removes the package from the shadow package manager and sends
 * the removal broadcast itself.
 */
package com.obtezo.appstore.lite.virusscan;

import static java.time.Duration.ofSeconds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.huawei.appmarket.commondata.CommonDataProvider;
import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.setting.AutoReportAppSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import appstore.server.StoreServer;
import testsupport.AppRun;
import testsupport.OnScreen;
import testsupport.ScanRun;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class VirusScanJobTest {
    private static final String RACER = "com.example.racer";
    private StoreServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        ScanRun.freshProcess();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** "Me" > security scan > scan: AppGallery flags an app, it is listed, reported and uninstalled. */
    @Test
    public void scanFromMeListsReportsAndUninstallsTheFlaggedApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installFlaggedRacerAndGallery();
        // The store is a system app here: it may uninstall apps itself.
        shadowOf(app).grantPermissions("android.permission.DELETE_PACKAGES");
        // Earlier the user answered the report prompt "report, don't ask again".
        app.getSharedPreferences("sp_name_app_config", 0).edit().putBoolean("virusAppIsShow", true).commit();

        VirusScanActivity scan = ScanRun.open(AppRun.startAgreed(), R.id.zy_tv_virus_scan_title, VirusScanActivity.class).get();
        OnScreen.tap(scan, "Scan");
        // Waiting on the view model rather than the screen, for up to 15 seconds; exactly one app
        // is expected, the only one flagged.
        assertTrue(AppRun.waitFor(() -> scan.getViewModel().getUninstallList().size() == 1, ofSeconds(15)));
        assertEquals("Kart Racer", scan.getViewModel().getUninstallList().get(0).appName);
        assertNotNull(OnScreen.control(scan.getWindow().getDecorView(), "Uninstall"));

        // The app is reported: the server asks for it (101122), gets its APK and its record (101123).
        assertTrue(AppRun.waitFor(() -> !server.received(101123).isEmpty(), ofSeconds(20)));
        JsonObject report = server.received(101123).get(0);
        assertEquals(RACER, report.get("packageName").getAsString());
        // The report carries the same 3 that installFlaggedRacerAndGallery flagged the racer with.
        assertEquals(3, report.get("apkType").getAsInt());
        // The record the server keeps under -2 holds the upload's path and size: the path must be
        // the report's apkUrl under a fixed prefix, and the size the racer file's 16 bytes, the
        // UTF-8 length of its text.
        JsonObject upload = server.received(-2).get(0);
        assertEquals("/stand-in-bucket/" + report.get("apkUrl").getAsString(), upload.get("path").getAsString());
        assertEquals(new File(app.getFilesDir(), "racer.apk").length(), upload.get("size").getAsLong());

        // Tick the group (the box beside its title) and uninstall: the system uninstaller is asked for the app.
        OnScreen.control(scan.getWindow().getDecorView(), "Malicious behaviour").findViewById(R.id.cb_check).performClick();
        // The first tap asks and the second confirms in the dialog; only then is the uninstall
        // intent started.
        OnScreen.tap(scan, "Uninstall");
        OnScreen.tapInDialog(scan, "Uninstall");
        AppRun.idle(500);
        // ACTION_DELETE with a package: URI asks the system uninstaller; Robolectric only records
        // it, so the removal is done by hand below.
        Intent delete = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:" + RACER, delete.getDataString());

        // The uninstaller removes it; the screen drops it and shows the scan as clean.
        shadowOf(app.getPackageManager()).deletePackage(RACER);
        // The package is removed from the shadow package manager first, so the app finds it gone
        // when the PACKAGE_REMOVED broadcast arrives.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + RACER)));
        AppRun.idle(500);
        // With its only group gone the list is empty and the Scan button is back.
        assertTrue(scan.getViewModel().getGroupItems().isEmpty());
        assertNotNull(OnScreen.control(scan.getWindow().getDecorView(), "Scan"));
    }

    /** Without a saved answer the report prompt asks first; "cancel" uploads nothing and is saved. */
    @Test
    public void reportPromptCancelUploadsNothing() throws Exception {
        installFlaggedRacerAndGallery();
        VirusScanActivity scan = ScanRun.open(AppRun.startAgreed(), R.id.zy_tv_virus_scan_title, VirusScanActivity.class).get();
        OnScreen.tap(scan, "Scan");
        // With no saved answer the report step stops at VirusAppUpdateTipsDialog; the wait is on
        // that fragment tag.
        assertTrue(AppRun.waitFor(() -> scan.getSupportFragmentManager().findFragmentByTag("VirusAppUpdateTipsDialog") != null, ofSeconds(15)));
        OnScreen.tapInDialog(scan, "Cancel");
        // A condition that never holds makes this a fixed two-second wait, in which any upload
        // started after Cancel would reach the server.
        AppRun.waitFor(() -> false, ofSeconds(2));
        // The 101122 query is made before the prompt, so exactly one is expected; after Cancel
        // neither 101145 nor 101123 follows.
        assertEquals(1, server.received(101122).size());
        assertTrue(server.received(101145).isEmpty() && server.received(101123).isEmpty());
        // The read defaults to true, so only a saved false passes.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("sp_name_app_config", 0).getBoolean("virusAppIsUpdate", true));
    }

    /** Reports switched off in their settings screen (the scan screen's menu): AppGallery is told, the server asked nothing. */
    @Test
    public void reportSwitchedOffAsksTheServerNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installFlaggedRacerAndGallery();
        VirusScanActivity scan = ScanRun.open(AppRun.startAgreed(), R.id.zy_tv_virus_scan_title, VirusScanActivity.class).get();
        // The title bar's menu icon (BaseTitleVBActivity draws no title bar under its default style).
        scan.onIconMenuClick(scan.findViewById(android.R.id.content));
        Intent settings = shadowOf(app).getNextStartedActivity();
        ActivityController<AutoReportAppSettingActivity> switches =
                Robolectric.buildActivity(AutoReportAppSettingActivity.class, settings).setup();
        // The report switch uses the id cb_auto_clean in this screen too; it starts ticked and one
        // click turns it off.
        CheckBox report = switches.get().findViewById(R.id.cb_auto_clean);
        assertTrue(report.isChecked());
        report.performClick();
        switches.pause().stop().destroy();
        Uri store = Uri.parse("content://com.obtezo.appstore.lite.provider");
        // The switch is read back through the app's content provider with the getReportVirusState
        // call; 1 is the value expected once it is off.
        assertEquals(1, app.getContentResolver().call(store, "getReportVirusState", null, new Bundle()).getInt("reportVirusState"));

        OnScreen.tap(scan, "Scan");
        assertTrue(AppRun.waitFor(() -> scan.getViewModel().getUninstallList().size() == 1, ofSeconds(15)));
        // The scan still finds the app; the extra second gives any report request time to arrive
        // before the server is checked for none.
        AppRun.waitFor(() -> false, ofSeconds(1));
        assertTrue(server.received(101122).isEmpty());
    }

    /** A flagged app whose package file is gone doesn't stop the report of the others. */
    @Test
    public void aFlaggedAppWithoutItsFileLeavesTheOthersReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CommonDataProvider gallery = installFlaggedRacerAndGallery();
        // gone.apk is never written, so this app's package path points at no file.
        ScanRun.install("com.example.gone", "Gone", new File(app.getFilesDir(), "gone.apk").getPath(), null);
        // Flagged like the racer, so the report run meets the missing file as well as the racer's.
        gallery.flag("com.example.gone", 3);
        app.getSharedPreferences("sp_name_app_config", 0).edit().putBoolean("virusAppIsShow", true).commit();

        VirusScanActivity scan = ScanRun.open(AppRun.startAgreed(), R.id.zy_tv_virus_scan_title, VirusScanActivity.class).get();
        OnScreen.tap(scan, "Scan");
        assertTrue(AppRun.waitFor(() -> !server.received(101123).isEmpty(), ofSeconds(20)));
        // The first report received is the racer's, so the missing file did not stop the run.
        assertEquals(RACER, server.received(101123).get(0).get("packageName").getAsString());
    }

    /**
     * Flags the racer with 3 on a provider built under CommonDataProvider.AUTHORITY, so queries
     * through that authority reach this instance; returning it lets a test flag more packages.
     */
    private static CommonDataProvider installFlaggedRacerAndGallery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getFilesDir(), "racer.apk");
        Files.write(apk.toPath(), "Kart Racer 2.1.0".getBytes(StandardCharsets.UTF_8));
        ScanRun.install(RACER, "Kart Racer", apk.getPath(), null);
        Bundle gallerySupport = new Bundle();
        gallerySupport.putInt("appgallery_support_function", 127);
        ScanRun.install("com.huawei.appmarket", "AppGallery", null, gallerySupport);
        CommonDataProvider gallery = Robolectric.buildContentProvider(CommonDataProvider.class)
                .create(CommonDataProvider.AUTHORITY).get();
        gallery.flag(RACER, 3);
        return gallery;
    }
}
