/*
 * Calls the store's content provider as another app would, through ContentResolver.call with a
 * method name and a Bundle. Before consent the call returns null. After AppRun.startAgreed and a
 * scanned install of a sample APK, the test goes through the risk sync, the pre-install APK check
 * and the install notice. It ends with the report and version queries, reading the keys of each
 * answer. setUp starts the server and calls ScanRun.freshProcess before any provider call is made.
 */
package com.obtezo.appstore.lite.contentprovider;

import static java.time.Duration.ofSeconds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import appstore.server.StoreServer;
import com.obtezo.appstore.lite.download.service.RuntimeService;
import testsupport.AppRun;
import testsupport.ScanRun;

@RunWith(RobolectricTestRunner.class)
public class MarketContentProviderJobTest {
    /**
     * The provider's authority; every call below goes through this Uri.
     */
    private static final Uri STORE = Uri.parse("content://com.obtezo.appstore.lite.provider");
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

    /** Another app calls the store's provider; it answers nothing before consent, then each method. */
    @Test
    public void answersEachMethodOnlyAfterConsent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        Bundle extras = new Bundle();
        // The same extras serve twice: before consent, where null is expected, and again later as
        // the install notice.
        extras.putInt("type", 2);
        assertNull(resolver.call(STORE, "notifyOpt", null, extras));

        AppRun.startAgreed();
        File apk = new File(app.getFilesDir(), "weather.apk");
        // Files.copy without REPLACE_EXISTING throws if weather.apk already exists in the files
        // dir.
        Files.copy(new File("stubs/appstore/server/data/apks/weather.apk").toPath(), apk.toPath());
        ScanRun.install("com.example.weather", "Weather Now", apk.getPath(), null);

        // AppGallery hands over its risk check: the installed app of it is kept.
        Bundle sync = new Bundle();
        // The second entry names a package that is not installed, and the call must still answer
        // 0.
        sync.putString("riskInfos", "[{\"pkgName\":\"com.example.weather\",\"riskType\":2},{\"pkgName\":\"com.example.gone\",\"riskType\":1}]");
        assertEquals(0, resolver.call(STORE, "syncRiskAppInfos", null, sync).getInt("result_code"));

        // An APK file to check before it is installed: the scanner reads it, no verdict.
        Bundle check = new Bundle();
        check.putString("filePath", apk.getPath());
        check.putLong("timeOutMillis", 5000);
        Bundle verdict = resolver.call(STORE, "checkUninstalledApk", null, check);
        assertEquals(0, verdict.getInt("result_code"));
        assertEquals(-1, verdict.getInt("virus_type"));

        // An app was installed elsewhere: the store has its runtime service check for updates.
        assertEquals(0, resolver.call(STORE, "notifyOpt", null, extras).getInt("result_code"));
        // The check never holds, so this waits the full second, giving the store time to start its
        // service for the notice.
        AppRun.waitFor(() -> false, ofSeconds(1));
        String updateFrom = null;
        // Drains every recorded service start; getNextStartedService returns null once none are
        // left, which ends the loop, and only a RuntimeService start with the update extra counts.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (RuntimeService.class.getName().equals(started.getComponent().getClassName())
                    && "app_update_req_from_ams".equals(started.getStringExtra("extraEventReqAppUpdateFrom"))) {
                updateFrom = started.getStringExtra("extraEventReqAppUpdateFrom");
            }
        }
        assertEquals("app_update_req_from_ams", updateFrom);

        assertEquals(0, resolver.call(STORE, "getReportVirusState", null, new Bundle()).getInt("reportVirusState"));
        // Only the key's presence is checked, not its value.
        assertTrue(resolver.call(STORE, "getHarmonyVersion", null, new Bundle()).containsKey("harmonyVersion"));
    }
}
