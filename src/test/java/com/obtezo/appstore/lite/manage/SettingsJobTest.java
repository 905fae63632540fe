/*
 * Opens Settings from the Me tab and checks three things: where each row leads, that the
 * mobile-data choice is stored and shown back, and that withdrawing consent revokes authorisation,
 * reports to the server and finishes the screens. tap() is the common step: it clicks the nth view
 * with a label, idles, and returns the intent the screen started. assertPage then matches that
 * intent against the common web page and its URL. Every test starts from ManageHost.device() and a
 * fresh StoreServer, and tearDown stops both.
 */
package com.obtezo.appstore.lite.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.obtezo.appstore.lite.setting.SettingVBActivity;
import com.obtezo.appstore.lite.setting.dialog.WithDrawingPrivacyConsentDialog;
import com.obtezo.appstore.lite.usercenter.MarketManageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.install.flow.FlowInstallFlag;
import app.startup.AppInitializer;
import appstore.server.StoreServer;
import config.AuthorizationChecker;
import testsupport.AppRun;

/** Settings (each entry), the mobile-data choice and withdrawing the consent, from the "Me" tab's settings entry. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
    /**
     * assertPage requires each protocol page's URL to begin with this prefix, immediately followed
     * by pkgType.
     */
    private static final String PROTOCOL = "http://127.0.0.1:38631/user/protocol?";
    private StoreServer server;

    @Before
    public void setUp() throws Exception {
        ManageHost.device();
        server = AppRun.server();
    }

    @After
    public void tearDown() {
        server.stop();
        ManageHost.end();
    }

    /** Taps the nth row on the screen with this label (the store's, the download tool's, the service tool's). */
    private static Intent tap(AppCompatActivity screen, String label, int nth) {
        // The one-second idle lets the click's work finish before nextStarted reads the intent the
        // screen started.
        ManageHost.tap(ManageHost.text(screen.getWindow().getDecorView(), label, nth));
        AppRun.idle(1000);
        return ManageHost.nextStarted(screen);
    }

    private static Intent tap(AppCompatActivity screen, String label) {
        return tap(screen, label, 0);
    }

    /**
     * Only the two ends of the URL are checked: the prefix with pkgType at the front and
     * protocolType at the end. For example, pkgType "2" with protocolType 1 accepts a URL that
     * begins "...protocol?pkgType=2" and ends "&protocolType=1", whatever lies between.
     */
    private static void assertPage(Intent page, String pkgType, int protocolType) {
        assertEquals("com.obtezo.appstore.lite.setting.WebViewCommonActivity", page.getComponent().getClassName());
        String url = page.getStringExtra("URL");
        // The URL itself is the assertion message, so a failure shows what was actually loaded.
        assertTrue(url, url.startsWith(PROTOCOL + "pkgType=" + pkgType) && url.endsWith("&protocolType=" + protocolType));
    }

    @Test
    public void eachEntryOpensItsPage() {
        AppCompatActivity screen = (AppCompatActivity) ManageHost.start(ManageHost.openFromMe("Setting")).get();
        // the store's own documents (package type 2), the download tool's (1) and the service tool's (3) on the store's host
        assertPage(tap(screen, "Privacy Policy", 0), "2", 1);
        assertPage(tap(screen, "User Agreement", 0), "2", 2);
        assertPage(tap(screen, "Third-party SDKs"), "2", 3);
        assertPage(tap(screen, "Personal information collected", 0), "2", 4);
        assertPage(tap(screen, "Information shared with third parties"), "2", 5);
        assertPage(tap(screen, "Privacy Policy", 1), "1", 1);
        assertPage(tap(screen, "User Agreement", 1), "1", 2);
        assertPage(tap(screen, "Personal information collected", 1), "1", 4);
        assertPage(tap(screen, "Privacy Policy", 2), "3", 1);
        assertPage(tap(screen, "User Agreement", 2), "3", 2);
        assertPage(tap(screen, "Personal information collected", 2), "3", 4);
        // The two Licences rows start the same kind of screen, told apart by the type extra, 1 for
        // the first and 2 for the second.
        assertEquals(1, tap(screen, "Licences", 0).getIntExtra("type", 0));
        assertEquals(2, tap(screen, "Licences", 1).getIntExtra("type", 0));
        assertEquals("com.obtezo.appstore.lite.setting.MobileInstallSettingActivity",
                tap(screen, "Downloads over mobile data").getComponent().getClassName());
        assertEquals("com.obtezo.appstore.lite.setting.AutoCleanSettingActivity",
                tap(screen, "Auto clean").getComponent().getClassName());
        // These rows hand off to system settings by action, so only the action is compared, not a
        // component.
        assertEquals("android.settings.LICENSE", tap(screen, "Open source licences").getAction());
        assertEquals("android.settings.WEBVIEW_LICENSE", tap(screen, "WebView licences").getAction());
        assertEquals("com.android.settings.Settings$MirrorToolInformationActivity",
                tap(screen, "Tool settings").getComponent().getClassName());
    }

    @Test
    public void theMobileDataChoiceIsKeptAndShownInSettings() {
        ActivityController<SettingVBActivity> settings = ManageHost.start(ManageHost.openFromMe("Setting"));
        // The settings controller is kept rather than just its activity, so it can be paused and
        // resumed later.
        AppCompatActivity choice = (AppCompatActivity) ManageHost.start(tap(settings.get(), "Downloads over mobile data")).get();
        ManageHost.tapText(choice.getWindow().getDecorView(), "On");
        // Tapping On sets the shared AppInitializer.installFlowState straight away, and the test
        // reads it with no restart in between.
        assertEquals(FlowInstallFlag.FLOW_INSTALL_ON, AppInitializer.installFlowState);
        // back on the settings screen, its row shows the choice
        settings.pause().resume();
        ManageHost.text(settings.get().getWindow().getDecorView(), "On", 0);
    }

    @Test
    public void withdrawingTheConsentReportsItAndClosesTheApp() {
        // The Me fragment is kept so that its own activity can also be checked as finishing.
        MarketManageFragment me = ManageHost.openMe();
        AppCompatActivity screen = (AppCompatActivity) ManageHost.start(ManageHost.tap(me, "Setting")).get();
        // (no view of the app shows the dialog; it is shown here as its missing entry would)
        new WithDrawingPrivacyConsentDialog().showByTag(screen, "WithDrawingPrivacyConsentDialog");
        // The idle lets the fragment transaction complete, so findFragmentByTag below finds the
        // dialog.
        AppRun.idle(500);
        ManageHost.tapText(screen.getSupportFragmentManager().findFragmentByTag("WithDrawingPrivacyConsentDialog")
                .requireView(), "Withdraw and exit");

        // Authorisation is revoked asynchronously, so it is polled for up to five seconds.
        assertTrue(AppRun.waitFor(() -> !AuthorizationChecker.INSTANCE.isAuthorized(), Duration.ofSeconds(5)));
        assertTrue(screen.isFinishing());
        assertTrue(me.requireActivity().isFinishing());
        // The server may record several bodies, so the flag is ORed across all of them, and a
        // single body with privacyOperation and operationType 2 is enough.
        boolean reported = false;
        for (JsonObject body : server.received(102001)) {
            String text = body.toString();
            reported |= text.contains("privacyOperation") && text.contains("\"operationType\":2");
        }
        assertTrue(reported);
    }
}
