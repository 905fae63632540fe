package com.obtezo.appstore.lite.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.appgallery.coreservice.internal.service.installhiapp.GuideInstallAppGallery;

import com.obtezo.appstore.lite.corelib.utils.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.core.AppHelper;
import app.eventlog.EventDispatch;
import app.report.ReportUtils;
import app.storage.StoragePaths;
import appstore.server.StoreServer;
import testsupport.AppRun;

/** The config fetch, event reporting and the install guide's GRS lookup, against the store stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {
    /**
     * Started in setUp and stopped in tearDown, so every test gets an empty record of received
     * requests.
     */
    private StoreServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void configFetchedAfterConsentIsStoredAndApplied() {
        // The config fetch starts only after consent, so the app is started in the agreed state
        // first.
        AppRun.startAgreed();
        // Polls for up to 20 seconds, because the fetch runs asynchronously and only then fills
        // StoragePaths.entries.
        assertTrue(AppRun.waitFor(() -> StoragePaths.entries != null
                && StoragePaths.entries.contains("com.example.hidden"), Duration.ofSeconds(20)));
        // The raw config is also kept in the "sp_name_app_config" preferences; an empty default
        // makes the contains check fail, rather than throw, when nothing was stored.
        String stored = PrefsHelper.getInstance("sp_name_app_config").preferences
                .getString("market_config_info", "");
        // The stored text is passed as the assertion message, so a failure shows what was saved.
        assertTrue(stored, stored.contains("com.example.weather"));
    }

    @Test
    public void reportedEventReachesTheReportHost() {
        AppRun.startAgreed();
        boolean sent = false;
        // A batch goes out when its log file is closed; an event, then a flush, until one is sent.
        for (int i = 0; i < 30 && !sent; i++) {
            ReportUtils.INSTANCE.reportCustomEvent(1, "networkJobsTestEvent", "com.example.notes");
            // A condition that is never true turns waitFor into a plain 500 ms pause, which gives
            // the event time to be written before the flush.
            AppRun.waitFor(() -> false, Duration.ofMillis(500));
            EventDispatch.flushPendingLogs();
            sent = AppRun.waitFor(() -> server.received(102001).stream()
                    .anyMatch(body -> body.toString().contains("networkJobsTestEvent")), Duration.ofSeconds(1));
        }
        assertTrue(sent);
    }

    @Test
    public void installGuideLooksUpTheAgdServiceRoute() {
        // the AppGallery SDK's guide screen (its stand-in) asks the app for the AGD SDK's routes
        GuideInstallAppGallery guide = Robolectric.buildActivity(GuideInstallAppGallery.class).get();
        // Only the ROOT entry of the returned route map is checked, against a fixed value.
        assertEquals("http://127.0.0.1:38631", AppHelper.getGrsUrls(guide).get("ROOT"));
    }
}
