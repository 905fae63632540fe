package com.obtezo.appstore.lite.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obtezo.appstore.lite.corelib.base.api.AppSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.download.manage.DownloadEventManager;
import app.download3.DownloadTask;
import appstore.server.StoreServer;
import testsupport.AppRun;
import testsupport.AppServices;
import testsupport.DetailDownload;

/** Job 22: an AppGallery app's download goes through the AGD service (the AppGallery stand-in). */
@RunWith(RobolectricTestRunner.class)
public class AgdDownloadJobTest {
    private StoreServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        DetailDownload.device();
        AppRun.startAgreed();
    }

    @After
    public void tearDown() {
        AppServices.stop();
        server.stop();
    }

    @Test
    public void agdAppDownloadIsStartedInAppGallery() {
        DetailDownload.download(DetailDownload.open("com.example.photonotes"), true);
        assertTrue(AppRun.waitFor(() -> {
            AppServices.deliverStarts();
            DownloadTask t = DownloadEventManager.getInstance().getEventInfoByPackage("com.example.photonotes");
            return t != null && t.status > 0;
        }, Duration.ofSeconds(10)));
        DownloadTask task = DownloadEventManager.getInstance().getEventInfoByPackage("com.example.photonotes");
        System.out.println("AGD task status " + task.status);
        assertEquals(AppSource.AGD, task.source);
    }
}
