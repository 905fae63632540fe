package com.obtezo.appstore.lite.download;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import com.obtezo.appstore.lite.appdetail.AppDetailActivity;
import com.obtezo.appstore.lite.appdetail.bean.CommonDetailBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.download4.DownloadBean;
import app.download4.DownloadDbAccess;
import appstore.server.StoreServer;
import testsupport.AppRun;
import testsupport.AppServices;

@RunWith(RobolectricTestRunner.class)
public class OwnDownloadJobTest {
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
    public void downloadButtonOnDetailPageFetchesApk() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState("mounted");
        org.robolectric.shadows.ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 100_000, 100_000, 100_000);
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "device_provisioned", 1);
        AppServices.install();
        AppRun.startAgreed();
        AppServices.deliverStarts();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AppDetailActivity.commonStart(RuntimeEnvironment.getApplication(), new CommonDetailBean("{\"pkg\":\"com.example.notes\",\"scene\":\"homehot\"}", "com.example.notes"));
        Intent detail = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<AppDetailActivity> c = Robolectric.buildActivity(AppDetailActivity.class, detail).setup();
        AppDetailActivity a = c.get();
        assertTrue(AppRun.waitFor(() -> a.getBinding().layoutBottomButton.btnDownload.hasOnClickListeners(), Duration.ofSeconds(10)));
        a.getBinding().layoutBottomButton.btnDownload.performClick();
        AppRun.idle(100);
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            System.out.println("FRAGMENT " + f);
            if (f instanceof com.obtezo.appstore.lite.corelib.common.dialog.NonWifiDownloadDialog) {
                ((com.obtezo.appstore.lite.corelib.common.dialog.NonWifiDownloadDialog) f).getBinding().doubleButtons.tvRightButton.performClick();
            }
        }
        AppRun.idle(100);
        boolean done = AppRun.waitFor(() -> {
            AppServices.deliverStarts();
            try {
                RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo("com.example.notes", 0);
                return true;
            } catch (Exception e) {
                return false;
            }
        }, Duration.ofSeconds(20));
        DownloadBean b = DownloadDbAccess.getDownloadByTaskId("com.example.notes_12");
        System.out.println("DB: " + b);
        assertTrue(done);
    }
}
