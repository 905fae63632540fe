package com.obtezo.appstore.lite.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper;
import com.obtezo.appstore.lite.network.obsclient.ObsClientFactory;
import com.obtezo.appstore.lite.account.LoginJobTest;
import com.obtezo.appstore.lite.manage.ManageHost;
import com.obtezo.appstore.lite.setting.AppManageActivity;
import com.obtezo.appstore.lite.databinding.ZyMineLayoutBinding;
import com.obtezo.appstore.lite.databinding.ZyViewFeedbackTableBinding;
import com.obtezo.appstore.lite.main.MainActivity;
import com.obtezo.appstore.lite.setting.AboutDroiTongActivity;
import com.obtezo.appstore.lite.setting.WebViewCommonActivity;
import com.obtezo.appstore.lite.usercenter.MarketManageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import app.logmanage.LogFileHolder;
import app.startup.AppInitializer;
import appstore.server.StoreServer;
import rgm.os.ZalbelioService;
import testsupport.AppRun;
import testsupport.OnScreen;

/** Feedback from the help page: tags, text, a screenshot, the app's logs and the optional system log package. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FeedbackJobTest.SystemServices.class, qualifiers = "w411dp-h891dp")
public class FeedbackJobTest {
    /** The device's service registry, with the system's log-capture service on it. */
    @Implements(className = "android.os.ServiceManager", isInAndroidSdk = false)
    public static class SystemServices extends ShadowServiceManager {
        static IBinder logCapture;

        @Implementation
        protected static IBinder checkService(String name) {
            return "zalbelio".equals(name) ? logCapture : ShadowServiceManager.checkService(name);
        }
    }

    private StoreServer server;
    private MainActivity main;
    private MarketManageFragment me;

    @Before
    public void setUp() throws Exception {
        SystemServices.logCapture = new ZalbelioService();
        server = AppRun.server();
        main = AppRun.startAgreed().get();
        me = LoginJobTest.openMeTab(main);
    }

    @After
    public void tearDown() {
        server.stop();
        // the next test is a new install: its own preferences, its own upload client (no
        // connection to this test's stand-in), and its first switch-on looks the capture service up
        PrefsHelper.cache.clear();
        ObsClientFactory.INSTANCE.onDestory();
        LogFileHolder.cachedInstance = null;
    }

    /** About: six taps on the logo show the log capture switch; the first switch-on finds the service. */
    private void switchLogCaptureOn() {
        ((ZyMineLayoutBinding) me.getBinding()).rlAbout.performClick();
        AppRun.idle(100);
        AboutDroiTongActivity about = Robolectric.buildActivity(AboutDroiTongActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 6; i++) about.getBinding().zyAboutAppLogo.performClick();
        about.getBinding().zySettingOtherItem.operationLogSwitch.setChecked(true);
        assertFalse("retry once the service is found", about.getBinding().zySettingOtherItem.operationLogSwitch.isChecked());
        about.getBinding().zySettingOtherItem.operationLogSwitch.setChecked(true);
        assertTrue(about.getBinding().zySettingOtherItem.operationLogSwitch.isChecked());
    }

    /** Me, help and customer service, then the help page's feedback link. */
    private FeedbackEditActivity openFeedback() {
        ((ZyMineLayoutBinding) me.getBinding()).rlFeedback.performClick();
        AppRun.idle(100);
        WebViewCommonActivity help = Robolectric.buildActivity(WebViewCommonActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        WebView web = help.getBinding().webView;
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link("droiplus://create_feedback"));
        Intent started = shadowOf(help).getNextStartedActivity();
        assertEquals(FeedbackEditActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(FeedbackEditActivity.class, started).setup().get();
    }

    private static WebResourceRequest link(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    private JsonObject submitted(FeedbackEditActivity screen) {
        OnScreen.tap(screen, "Submit");
        assertTrue("feedback sent", AppRun.waitFor(() -> server.received(101144).size() == 1, Duration.ofSeconds(30)));
        assertTrue(AppRun.waitFor(screen::isFinishing, Duration.ofSeconds(5)));
        return server.received(101144).get(0);
    }

    @Test
    public void feedbackWithTagTextAndScreenshot() throws Exception {
        FeedbackEditActivity screen = openFeedback();
        OnScreen.tap(screen, "Update");
        OnScreen.type(screen, "Describe the problem", "The update list stays empty");
        OnScreen.type(screen, "Phone number or email (optional)", "me@example.com");

        // the device's shared storage, with all-files access held
        ShadowEnvironment.addExternalDir("sdcard");
        // the strip's add tile, a picture without words
        screen.getBinding().feedbackView.feedbackScreenshot.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        Uri shot = Uri.parse("content://gallery/picture/12");
        byte[] png = Files.readAllBytes(new File("stubs/appstore/server/data/icons/notes.png").toPath());
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(shot, () -> new ByteArrayInputStream(png));
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(shot));
        assertTrue("screenshot uploaded", AppRun.waitFor(() -> screen.getBinding().layoutBottomButton.tvBottom.isEnabled(), Duration.ofSeconds(10)));

        JsonObject sent = submitted(screen);
        assertEquals("102", sent.get("type").getAsString());
        assertEquals("The update list stays empty", sent.get("content").getAsString());
        assertEquals("me@example.com", sent.get("contact").getAsString());
        assertTrue(sent.get("reportIds").getAsJsonArray().get(0).getAsString().contains("/res/uploads/"));
        // the app's own logs went to the OBS endpoint first, under the name the feedback gives
        String logs = sent.get("extra").getAsString();
        assertTrue(server.received(-2).stream().anyMatch(o -> o.get("path").getAsString().endsWith(logs)));
    }

    @Test
    public void systemLogPackageGoesToObsAndWithTheFeedback() {
        switchLogCaptureOn();

        FeedbackEditActivity screen = openFeedback();
        ZyViewFeedbackTableBinding table = screen.getBinding().feedbackView;
        OnScreen.tap(screen, "Operation log");
        OnScreen.tap(screen, "Report log");
        // on mobile data the user is asked first
        OnScreen.tapInDialog(screen, "OK");
        assertTrue("log package uploaded", AppRun.waitFor(() -> screen.getUploadType() == FeedbackEditActivity.TYPE_REPORT_LOG_SUCCESS
                && screen.localLogFileUploadType == FeedbackEditActivity.TYPE_REPORT_LOG_SUCCESS, Duration.ofSeconds(30)));
        assertEquals(View.VISIBLE, table.llReportLogResult.getVisibility());
        // the app the log is about, picked from the store's installed apps
        ManageHost.install("com.example.puzzle", "Block Puzzle", 7, screen.getPackageName());
        OnScreen.tap(screen, "Choose an app");
        ShadowActivity.IntentForResult pickApp = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1002, pickApp.requestCode);
        Activity picker = Robolectric.buildActivity(AppManageActivity.class, pickApp.intent).setup().get();
        assertTrue(AppRun.waitFor(() -> OnScreen.control(picker.getWindow().getDecorView(), "Block Puzzle") != null, Duration.ofSeconds(5)));
        OnScreen.tap(picker, "Block Puzzle");
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(pickApp.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Block Puzzle", table.tvSelectedAppName.getText().toString());
        OnScreen.type(screen, "Describe the problem", "Install failed twice");
        OnScreen.type(screen, "Phone number or email (optional)", "13800000000");

        JsonObject sent = submitted(screen);
        assertEquals("301", sent.get("type").getAsString());
        String logPackage = sent.get("taskInfo").getAsString();
        assertTrue(logPackage.endsWith(".zip"));
        assertTrue(server.received(-2).stream().anyMatch(o -> o.get("path").getAsString().endsWith(logPackage)));
        assertFalse(sent.get("extra").getAsString().isEmpty());
    }

    @Test
    public void aLogPackageMissingWhenPackedFailsThePack() {
        // the capture service reports a package that is not in its folder
        IBinder capture = SystemServices.logCapture;
        SystemServices.logCapture = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                if (code != 4016) return capture.transact(code, data, reply, flags);
                data.enforceInterface(ZalbelioService.DESCRIPTOR);
                data.readInt();
                data.readString();
                Parcel done = Parcel.obtain();
                done.writeInterfaceToken("rgm.os.ICaptureLogCallback");
                done.writeString(System.getProperty("java.io.tmpdir") + File.separator);
                done.writeString("diagnosis_missing.zip");
                done.writeInt(0);
                data.readStrongBinder().transact(2, done, Parcel.obtain(), 0);
                reply.writeNoException();
                reply.writeInt(0);
                return true;
            }
        };
        switchLogCaptureOn();
        FeedbackEditActivity screen = openFeedback();
        OnScreen.tap(screen, "Operation log");
        OnScreen.tap(screen, "Report log");
        OnScreen.tapInDialog(screen, "OK");
        assertTrue("the pack failed", AppRun.waitFor(() -> screen.getUploadType() == FeedbackEditActivity.TYPE_PACKRTING_LOG_FAILED, Duration.ofSeconds(10)));
    }

    @Test
    public void logCaptureLeftOnIsStillOnAtTheNextStart() {
        PrefsHelper prefs = PrefsHelper.getInstance("sp_name_app_config");
        prefs.putBoolean("showOperationLogCheck", true, true);
        prefs.putBoolean("operationLogSwitch", true, true);
        prefs.putLong("key_open_log_time", System.currentTimeMillis() + 3600_000L, true);
        // the next start, in a new process (flags at their defaults); the background config load
        // (PrefsHelper.getInstance is synchronized on the class) waits until the start has run
        AppInitializer.operationLogPending = false;
        AppInitializer.operationLogSwitch = false;
        synchronized (PrefsHelper.class) {
            AppInitializer.INSTANCE.initialize(RuntimeEnvironment.getApplication());
        }
        assertTrue(AppRun.waitFor(() -> AppInitializer.operationLogSwitch, Duration.ofSeconds(5)));
        ((ZyMineLayoutBinding) me.getBinding()).rlAbout.performClick();
        AppRun.idle(100);
        AboutDroiTongActivity about = Robolectric.buildActivity(AboutDroiTongActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, about.getBinding().zySettingOtherItem.contentLayout.getVisibility());
        assertTrue(about.getBinding().zySettingOtherItem.operationLogSwitch.isChecked());
    }
}
