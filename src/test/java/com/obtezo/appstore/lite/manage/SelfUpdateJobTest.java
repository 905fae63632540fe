/*
 * Runs the About screen's manual update check against a local StoreServer under Robolectric, then
 * follows the resulting offer screen through a download or an install. Each test gets a fresh
 * device and server in setUp, and tearDown stops both. checkFromAbout is the shared path: it waits
 * out the automatic checks, taps the entry, and captures the started SelfUpdateActivity intent,
 * which the tests either inspect or launch. The forced-update test rewrites the server's data set,
 * so it must stop the default server and start its replacement before that path runs.
 */
package com.obtezo.appstore.lite.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.selfupdate.activity.SelfUpdateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;

import app.selfupdate.SelfUpdateManager;
import appstore.server.StoreServer;
import testsupport.AppRun;
import testsupport.AppServices;

/** About's manual update check and the store's own update. */
@RunWith(RobolectricTestRunner.class)
public class SelfUpdateJobTest {
    private StoreServer server;

    @Before
    public void setUp() throws Exception {
        ManageHost.device();
        server = AppRun.server();
    }

    @After
    public void tearDown() {
        // This stops whichever server the field holds at the end, which is the forced-update one
        // when theForcedUpdateIsDownloaded has swapped it in.
        server.stop();
        ManageHost.end();
    }

    /** About's "check for update": the screen offering the store's newer version (103001). */
    private static Intent checkFromAbout() {
        Activity about = ManageHost.start(ManageHost.openFromMe("About")).get();
        // the launcher's and About's own start-up checks are over before the user's
        AppRun.waitFor(() -> !SelfUpdateManager.isCheckingSelfUpdate(), Duration.ofSeconds(5));
        AppRun.idle(500);
        // Clearing the queue drops any activities started by the automatic checks, so the polling
        // below only sees what the tap starts.
        Shadows.shadowOf(about).clearNextStartedActivities();
        ManageHost.tapText(about.getWindow().getDecorView(), "Check for updates");
        // A one-element array lets the lambda keep the match, because lambdas capture only
        // effectively final locals; each poll consumes one queued intent, so the match has to be
        // kept once found.
        Intent[] offer = new Intent[1];
        assertTrue(AppRun.waitFor(() -> {
            Intent next = Shadows.shadowOf(about).getNextStartedActivity();
            // Any other started activity is taken off the queue and discarded, and only an intent
            // naming SelfUpdateActivity is kept.
            if (next != null && SelfUpdateActivity.class.getName().equals(next.getComponent().getClassName())) offer[0] = next;
            return offer[0] != null;
        }, Duration.ofSeconds(5)));
        // The update dot on About's row must be shown once a newer version has been found.
        assertEquals(View.VISIBLE, about.findViewById(R.id.zy_setting_self_update_dot).getVisibility());
        return offer[0];
    }

    @Test
    public void aboutsCheckOffersTheNewerVersion() {
        Intent offer = checkFromAbout();
        assertEquals("1.0.6.460", offer.getStringExtra("versionName"));
        assertEquals(460L, offer.getLongExtra("versionCode", 0));
        // the data set's update is optional
        assertEquals(2, offer.getIntExtra("selfUpdatetType", 0));
    }

    @Test
    public void theForcedUpdateIsDownloaded() throws Exception {
        // The default server from setUp is stopped before the replacement starts, and tearDown
        // later stops the replacement.
        server.stop();
        server = serverOfferingAForcedUpdate();
        Activity offer = ManageHost.start(checkFromAbout()).get();
        // a forced update offers only leaving the app or the update
        ManageHost.text(offer.getWindow().getDecorView(), "Exit", 0);
        ManageHost.tapText(offer.getWindow().getDecorView(), "Download and install");
        AppRun.idle(100);
        // The download screen is started by the offer screen, so its intent is taken from the
        // offer's started activities and launched explicitly.
        Activity downloading = ManageHost.start(ManageHost.nextStarted(offer)).get();
        ProgressBar progress = downloading.findViewById(R.id.zy_updateing_progress);
        // The test passes when progress reaches 100 within ten seconds; nothing is installed here.
        assertTrue(AppRun.waitFor(() -> progress.getProgress() == 100, Duration.ofSeconds(10)));
    }

    /** The store's own update, an optional one (policy 2): the offer downloads the new version and installs it. */
    @Test
    public void theOptionalUpdateIsDownloadedAndInstalled() throws Exception {
        AppServices.install();
        Intent intent = checkFromAbout();
        assertEquals(2, intent.getIntExtra("selfUpdatetType", 0));
        Activity offer = ManageHost.start(intent).get();
        ArrayList<View> update = new ArrayList<>();
        // The button is found by its string resource rather than by literal text, and the first
        // match is clicked below.
        offer.getWindow().getDecorView().findViewsWithText(update, offer.getString(R.string.zy_download_and_install), View.FIND_VIEWS_WITH_TEXT);
        // The app starts at version code 450, so reading 460 later shows that the install replaced
        // it.
        assertEquals(450, installedVersion());
        update.get(0).performClick();
        assertTrue(AppRun.waitFor(() -> {
            // Each poll delivers the pending service starts and idles, because the download and
            // the install move forward through service starts the test has to deliver itself.
            AppServices.deliverStarts();
            AppRun.idle(200);
            return installedVersion() == 460;
        }, Duration.ofSeconds(20)));
    }

    /** The stand-in with its data set, whose update of the store is forced instead of optional. */
    private static StoreServer serverOfferingAForcedUpdate() throws Exception {
        // Only the entry whose apk is selfupdate.apk has its policy turned from 2 to 1. If the
        // data set's text is spaced differently, the replace matches nothing and the update stays
        // optional.
        return AppRun.server(json -> json.replace("\"policy\": 2, \"apk\": \"selfupdate.apk\"", "\"policy\": 1, \"apk\": \"selfupdate.apk\""));
    }

    /**
     * Reads the app's own version code from the package manager. It returns -1 if the package is
     * not found, which never equals 450 or 460, so the assertions fail.
     */
    private static long installedVersion() {
        try {
            return ManageHost.app().getPackageManager().getPackageInfo(ManageHost.app().getPackageName(), 0).getLongVersionCode();
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
