package com.obtezo.appstore.lite.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obtezo.appstore.lite.corelib.base.api.AppSource;
import com.obtezo.appstore.lite.download.service.DownloadInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import app.download4.DownloadBean;
import app.download4.DownloadDbAccess;
import appstore.server.StoreServer;
import testsupport.AppRun;
import testsupport.AppServices;
import testsupport.DetailDownload;

/** The app's own HTTP downloads. */
@RunWith(RobolectricTestRunner.class)
public class OwnDownloadJobTest {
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
    public void detailPageDownloadButtonFetchesTheApkAndInstallsIt() {
        DetailDownload.download(DetailDownload.open("com.example.notes"), true);

        assertTrue(DetailDownload.waitInstalled("com.example.notes", Duration.ofSeconds(20)));
        DownloadBean record = DownloadDbAccess.getDownloadByTaskId("com.example.notes_12");
        assertEquals(Integer.valueOf(6), record.state);
        long size = new File("stubs/appstore/server/data/apks/notes.apk").length();
        assertEquals(size, (long) record.totalSize);
        // fetched in segments: byte ranges besides the whole file that the probe asks for
        long segments = server.received(-4).stream().filter(o -> o.get("path").getAsString().endsWith("/notes.apk")
                && !o.get("range").getAsString().equals("bytes 0-" + (size - 1) + "/" + size)).count();
        assertTrue("ranges served: " + server.received(-4), segments > 1);
    }

    @Test
    public void runtimeServiceAddEventForAMissingFileEndsFailed() {
        DownloadInfoBean bean = new DownloadInfoBean("com.example.gone_1", AppSource.DEVELOP, "Gone", "", "com.example.gone", 1L,
                "", "http://127.0.0.1:" + server.port() + "/res/apks/gone.apk", 100L, "{}", null, null, "9", "", null, null, null);
        DetailDownload.startInService(bean);

        assertTrue(AppRun.waitFor(() -> {
            AppServices.deliverStarts();
            DownloadBean b = DownloadDbAccess.getDownloadByTaskId("com.example.gone_1");
            return b != null && b.state != null && b.state == 4;
        }, Duration.ofSeconds(20)));
        assertFalse(DetailDownload.installed("com.example.gone"));
    }
}
