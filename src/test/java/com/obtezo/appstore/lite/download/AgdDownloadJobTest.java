/*
 * Opens the detail page of an app that is served through AppGallery, starts its download, and
 * polls AppGalleryService until that package's task reports STATUS_STARTED. setUp starts the store
 * server, prepares the device and starts the app with consent given. tearDown stops the app's
 * services and the server, in that order, for each test.
 */
package com.obtezo.appstore.lite.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.appgallery.coreservice.internal.service.AppGalleryService;
import com.huawei.appmarket.service.externalservice.distribution.download.request.QueryTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.response.QueryTaskResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import appstore.server.StoreServer;
import testsupport.AppRun;
import testsupport.AppServices;
import testsupport.DetailDownload;

/** An AppGallery app's download goes through the AGD service (the AppGallery stand-in). */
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

    /** The tasks AppGallery (its stand-in) keeps, by package, with their state. */
    private static int appGalleryStatus(String pkg) {
        // Returns the first matching task's status, or -1 when the task list has no entry for the
        // package.
        QueryTaskResponse tasks = (QueryTaskResponse) AppGalleryService.getInstance().handle(new QueryTaskIPCRequest()).getResponse();
        for (QueryTaskResponse.TaskInfo t : tasks.getTaskList()) {
            if (pkg.equals(t.getPackageName())) return t.getStatus();
        }
        return -1;
    }

    @Test
    public void agdAppDownloadIsStartedInAppGallery() {
        DetailDownload.download(DetailDownload.open("com.example.photonotes"), true);
        // Service starts are delivered on every round, so starts requested after the tap still run
        // within the 15-second wait.
        assertTrue(AppRun.waitFor(() -> {
            AppServices.deliverStarts();
            return appGalleryStatus("com.example.photonotes") == AppGalleryService.STATUS_STARTED;
        }, Duration.ofSeconds(15)));
        // The other package has no task, which shows that only the tapped app was handed to
        // AppGallery.
        assertEquals(-1, appGalleryStatus("com.example.notes"));
    }
}
