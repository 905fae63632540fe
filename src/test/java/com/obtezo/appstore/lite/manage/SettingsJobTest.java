package com.obtezo.appstore.lite.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.setting.dialog.WithDrawingPrivacyConsentDialog;
import com.obtezo.appstore.lite.usercenter.MarketManageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

import appstore.server.StoreServer;
import config.AuthorizationChecker;
import testsupport.AppRun;

/** Jobs 44 (settings, each entry) and 4 (withdrawing the consent), from the "Me" tab's settings entry. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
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

    private static Intent tap(AppCompatActivity screen, int rowId) {
        screen.findViewById(rowId).performClick();
        AppRun.idle(1000);
        return ManageHost.nextStarted(screen);
    }

    private static void assertPage(Intent page, String pkgType, int protocolType) {
        assertEquals("com.obtezo.appstore.lite.setting.WebViewCommonActivity", page.getComponent().getClassName());
        String url = page.getStringExtra("URL");
        assertTrue(url, url.startsWith(PROTOCOL + "pkgType=" + pkgType) && url.endsWith("&protocolType=" + protocolType));
    }

    @Test
    public void eachEntryOpensItsPage() {
        AppCompatActivity screen = (AppCompatActivity) ManageHost.start(ManageHost.openFromMe(R.id.rl_setting)).get();
        // the store's own documents (package type 2) and the helper app's (1) on the store's host
        assertPage(tap(screen, R.id.rl_apk_privacy_policy), "2", 1);
        assertPage(tap(screen, R.id.rl_apk_user_protocol), "2", 2);
        assertPage(tap(screen, R.id.rl_third_sdk_list), "2", 3);
        assertPage(tap(screen, R.id.rl_personal_info_list), "2", 4);
        assertPage(tap(screen, R.id.rl_third_share_info_list), "2", 5);
        assertPage(tap(screen, R.id.rl_hap_privacy_policy), "1", 1);
        assertPage(tap(screen, R.id.rl_hap_user_protocol), "1", 2);
        assertPage(tap(screen, R.id.rl_hap_personal_info_list), "1", 4);
        assertPage(tap(screen, R.id.rl_tool_privacy_policy), "3", 1);
        assertPage(tap(screen, R.id.rl_tool_user_protocol), "3", 2);
        assertPage(tap(screen, R.id.rl_tool_personal_info_list), "3", 4);
        assertEquals(1, tap(screen, R.id.rl_apk_qualification).getIntExtra("type", 0));
        assertEquals(2, tap(screen, R.id.rl_hap_qualification).getIntExtra("type", 0));
        assertEquals("com.obtezo.appstore.lite.setting.MobileInstallSettingActivity",
                tap(screen, R.id.zy_setting_flow_install_container).getComponent().getClassName());
        assertEquals("com.obtezo.appstore.lite.setting.AutoCleanSettingActivity",
                tap(screen, R.id.ll_auto_clean).getComponent().getClassName());
        assertEquals("android.settings.LICENSE", tap(screen, R.id.rl_open_code_license).getAction());
        assertEquals("android.settings.WEBVIEW_LICENSE", tap(screen, R.id.rl_webView_license).getAction());
        assertEquals("com.android.settings.Settings$MirrorToolInformationActivity",
                tap(screen, R.id.rl_tool_setting).getComponent().getClassName());
    }

    @Test
    public void withdrawingTheConsentReportsItAndClosesTheApp() {
        MarketManageFragment me = ManageHost.openMe();
        AppCompatActivity screen = (AppCompatActivity) ManageHost.start(ManageHost.tap(me, R.id.rl_setting)).get();
        // (no first-commit view shows the dialog; it is shown here as its missing entry would)
        new WithDrawingPrivacyConsentDialog().showByTag(screen, "WithDrawingPrivacyConsentDialog");
        AppRun.idle(500);
        screen.getSupportFragmentManager().findFragmentByTag("WithDrawingPrivacyConsentDialog")
                .requireView().findViewById(R.id.tv_withdrawing_exit).performClick();

        assertTrue(AppRun.waitFor(() -> !AuthorizationChecker.INSTANCE.isAuthorized(), Duration.ofSeconds(5)));
        assertTrue(screen.isFinishing());
        assertTrue(me.requireActivity().isFinishing());
        boolean reported = false;
        for (JsonObject body : server.received(102001)) {
            String text = body.toString();
            reported |= text.contains("privacyOperation") && text.contains("\"operationType\":2");
        }
        assertTrue(reported);
    }
}
