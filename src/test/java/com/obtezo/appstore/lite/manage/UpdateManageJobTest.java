/*
 * Exercises Update management with two installed apps, of which only one has a newer version on
 * the StoreServer, so the list should show exactly that app. One test taps Update all and polls
 * the new version's download task until its status reaches 6 or more. The other ignores the update
 * and then resumes it, watching the row's buttons switch. The launcher is set up first so that
 * badge counts land in ManageHost.Badges for the first test to read.
 */
package com.obtezo.appstore.lite.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.obtezo.appstore.lite.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import app.download.util.DownloadHelper;
import app.download3.DownloadTask;
import appstore.server.StoreServer;
import testsupport.AppRun;

/** Update management, from the "Me" tab's update entry. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManageJobTest {
    private StoreServer server;

    @Before
    public void setUp() throws Exception {
        ManageHost.device();
        ManageHost.honorLauncher();
        // notes 5 has an update to 12 on the store; weather is at the store's version
        ManageHost.install("com.example.notes", "Notes Plus", 5, null);
        ManageHost.install("com.example.weather", "Weather Now", 40, null);
        server = AppRun.server();
    }

    @After
    public void tearDown() {
        server.stop();
        ManageHost.end();
    }

    /**
     * Counts only visible name views inside the list, so hidden rows are left out.
     */
    private static List<View> names(Activity a) {
        return ManageHost.visible(a.findViewById(R.id.rv), R.id.tv_name);
    }

    @Test
    public void updateAllDownloadsTheUpdateTheServerOffers() {
        Activity screen = ManageHost.start(ManageHost.openFromMe("Update")).get();
        assertTrue(AppRun.waitFor(() -> names(screen).size() == 1, Duration.ofSeconds(10)));
        assertEquals("Notes Plus", ((TextView) names(screen).get(0)).getText().toString());
        // the launcher's badge shows the one update
        assertEquals(Integer.valueOf(1), ManageHost.Badges.counts.get(ManageHost.Badges.counts.size() - 1));

        // the update downloads in full (statuses from 6 on: downloaded, then the install's)
        ManageHost.tapText(screen.getWindow().getDecorView(), "Update all (2.50KB)");
        assertTrue(AppRun.waitFor(() -> {
            // The task key joins the package name and the new version code with an underscore, so
            // notes at version 12 gives com.example.notes_12.
            DownloadTask task = DownloadHelper.getDownloadEventInfo("com.example.notes_12");
            return task != null && task.status >= 6;
        }, Duration.ofSeconds(15)));
    }

    @Test
    public void anIgnoredUpdateLeavesTheListUntilItIsResumed() {
        Activity screen = ManageHost.start(ManageHost.openFromMe("Update")).get();
        assertTrue(AppRun.waitFor(() -> names(screen).size() == 1, Duration.ofSeconds(10)));

        // the row's arrow opens the ignore button
        ManageHost.tap(ManageHost.visible(screen.findViewById(R.id.rv), R.id.iv_arrow).get(0));
        ManageHost.tapText(screen.getWindow().getDecorView(), "Ignore");
        assertTrue(AppRun.waitFor(() -> ManageHost.visible(screen.findViewById(R.id.rv), R.id.tv_resume).size() == 1,
                Duration.ofSeconds(5)));
        // While the update is ignored, the row offers no download button.
        assertTrue(ManageHost.visible(screen.findViewById(R.id.rv), R.id.btn_download).isEmpty());

        ManageHost.tapText(screen.getWindow().getDecorView(), "Resume");
        // Both conditions are polled together, so the check passes only once the row has fully
        // switched back.
        assertTrue(AppRun.waitFor(() -> ManageHost.visible(screen.findViewById(R.id.rv), R.id.tv_resume).isEmpty()
                && ManageHost.visible(screen.findViewById(R.id.rv), R.id.btn_download).size() == 1, Duration.ofSeconds(5)));
    }
}
