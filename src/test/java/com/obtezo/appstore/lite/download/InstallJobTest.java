package com.obtezo.appstore.lite.download;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obtezo.appstore.lite.corelib.base.api.AppSource;
import com.obtezo.appstore.lite.download.service.DownloadInfoBean;
import com.obtezo.appstore.lite.manage.ManageHost;
import com.obtezo.appstore.lite.pms.CalraNiaService;
import com.obtezo.appstore.lite.pms.PrivacyPolicyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.eventlog.EventDispatch;
import appstore.server.StoreServer;
import testsupport.AppRun;
import testsupport.AppServices;
import testsupport.DetailDownload;

/** CalraNiaService.requestInstall from another app, and the consent before it when the user hasn't agreed. */
@RunWith(RobolectricTestRunner.class)
public class InstallJobTest {
    private StoreServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        DetailDownload.device();
    }

    @After
    public void tearDown() {
        AppServices.stop();
        server.stop();
    }

    private File apk() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "incoming/puzzle.apk");
        f.getParentFile().mkdirs();
        Files.copy(new File("stubs/appstore/server/data/apks/puzzle.apk").toPath(), f.toPath());
        return f;
    }

    /** Another app binds the install service and calls requestInstall(path) (IInstallManager code 1). */
    private int requestInstall(String path) throws Exception {
        CalraNiaService service = Robolectric.buildService(CalraNiaService.class).create().get();
        IBinder binder = service.onBind(new Intent());
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.huawei.android.content.pm.IInstallManager");
        data.writeString(path);
        binder.transact(1, data, reply, 0);
        reply.readException();
        return reply.readInt();
    }

    @Test
    public void requestInstallHandsTheApkToTheSystemInstaller() throws Exception {
        AppRun.startAgreed();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertEquals(0, requestInstall(apk().getPath()));
        Intent view = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.android.package-archive", view.getType());
    }

    @Test
    public void requestInstallBeforeConsentAsksForItFirst() throws Exception {
        config.AuthorizationChecker.INSTANCE.setAuthorizeState(0);
        Robolectric.buildActivity(com.obtezo.appstore.lite.main.MainActivity.class).setup();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        String path = apk().getPath();
        assertEquals(0, requestInstall(path));
        Intent consent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(new ComponentName(RuntimeEnvironment.getApplication(), PrivacyPolicyActivity.class), consent.getComponent());
        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class, consent).setup().get();
        AppRun.idle(100);
        ManageHost.tapText(page.getWindow().getDecorView(), "Agree");
        AppRun.idle(1000);
        Intent view = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(page.isFinishing());
    }

    /** The install precheck's rule: only an APK signed with the certificate the store names passes. */
    @Test
    public void precheckRefusesAnApkNotSignedAsTheStoreSays() throws Exception {
        File apk = apk();
        String storeSha = "9dc7b63de9812d9a54b2e6f6f2bc936fd8cace29eff799e9ff653fddaf096a7a";
        assertTrue(install.UpdateUtil.INSTANCE.isApkSha256Valid(apk, storeSha));
        assertFalse(install.UpdateUtil.INSTANCE.isApkSha256Valid(apk, storeSha.replace('9', '8')));
        File altered = new File(apk.getParentFile(), "altered.apk");
        try (java.util.zip.ZipFile in = new java.util.zip.ZipFile(apk);
             java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(altered))) {
            for (java.util.zip.ZipEntry e : java.util.Collections.list(in.entries())) {
                out.putNextEntry(new java.util.zip.ZipEntry(e.getName()));
                byte[] bytes = in.getInputStream(e).readAllBytes();
                if (e.getName().equals("AndroidManifest.xml")) bytes[bytes.length - 1] ^= 1;
                out.write(bytes);
            }
        }
        assertFalse(install.UpdateUtil.INSTANCE.isApkSha256Valid(altered, storeSha));
    }

    /** Starts the app with its event log in this test's files folder (the log writer outlives a test in this JVM). */
    private static void startWithEventLog() {
        AppRun.startAgreed();
        EventDispatch.flushPendingLogs();
        AppRun.waitFor(() -> false, Duration.ofMillis(500));
    }

    /** The app's "appInstall" event for pkg with that result, as its event batches bring it to the report host. */
    private JsonObject installEvent(String pkg, int result) {
        JsonObject[] found = new JsonObject[1];
        // a batch goes out when its log file is closed: a flush, then a wait, until the event is sent
        for (int i = 0; i < 30 && found[0] == null; i++) {
            AppServices.deliverStarts();
            EventDispatch.flushPendingLogs();
            AppRun.waitFor(() -> {
                for (JsonObject body : server.received(102001)) {
                    if (!body.has("active")) continue;
                    for (JsonElement e : body.getAsJsonArray("active")) {
                        JsonObject o = e.getAsJsonObject();
                        if ("appInstall".equals(o.get("event").getAsString()) && pkg.equals(o.get("pkgName").getAsString())
                                && o.get("result").getAsInt() == result) found[0] = o;
                    }
                }
                return found[0] != null;
            }, Duration.ofSeconds(1));
        }
        if (found[0] == null) throw new AssertionError("no appInstall event for " + pkg);
        return found[0];
    }

    /** The install success report counts its install time from when the app began installing. */
    @Test
    public void installSuccessReportsTheTimeSinceTheInstallBegan() {
        startWithEventLog();
        long before = System.currentTimeMillis();
        DetailDownload.download(DetailDownload.open("com.example.notes"), true);
        assertTrue(DetailDownload.waitInstalled("com.example.notes", Duration.ofSeconds(20)));
        long cost = installEvent("com.example.notes", 1).get("installCoastTime").getAsLong();
        assertTrue("installCoastTime " + cost, cost >= 0 && cost <= System.currentTimeMillis() - before);
    }

    /** The install failure report (a developer download without the certificate hash the precheck wants) counts its install time from when the app began installing. */
    @Test
    public void installFailureReportsTheTimeSinceTheInstallBegan() {
        startWithEventLog();
        long before = System.currentTimeMillis();
        DownloadInfoBean bean = new DownloadInfoBean(
                "com.example.puzzle_7", AppSource.DEVELOP, "Block Puzzle", "", "com.example.puzzle", 7L,
                "", "http://127.0.0.1:" + server.port() + "/res/apks/puzzle.apk",
                new File("stubs/appstore/server/data/apks/puzzle.apk").length(), "{}", null, null, "9", "", null, null, null);
        DetailDownload.startInService(bean);
        long cost = installEvent("com.example.puzzle", 0).get("installCoastTime").getAsLong();
        assertTrue("installCoastTime " + cost, cost >= 0 && cost <= System.currentTimeMillis() - before);
    }

    private static void assertEquals(Object a, Object b) {
        org.junit.Assert.assertEquals(a, b);
    }
}
