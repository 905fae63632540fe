package com.obtezo.appstore.lite.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.databinding.ZyMineLayoutBinding;
import com.obtezo.appstore.lite.main.MainActivity;
import com.obtezo.appstore.lite.setting.SettingVBActivity;
import com.obtezo.appstore.lite.usercenter.MarketManageFragment;
import com.obtezo.appstore.lite.wishlist.WishListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import account.LoginManager;
import app.util.AppUtils2;
import appstore.server.StoreServer;
import testsupport.AppRun;

/** Job 43: sign-in from the Me tab with a phone number and the SMS code the store sends; sign-out and unregister. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    private static final String PHONE = "13812345678";
    private StoreServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
    }

    @After
    public void tearDown() {
        server.stop();
        LoginManager.INSTANCE.localLogout();
    }

    /** The launcher, the store's config (101139, which turns the login entry on), then the Me tab. */
    public static MarketManageFragment openMeTab(MainActivity main) {
        main.queryConfiguration();
        AppRun.waitFor(() -> main.getSharedPreferences("sp_name_app_config", Context.MODE_PRIVATE)
                .getInt("SP_LOGIN_SWITCH", 1) == 0, Duration.ofSeconds(10));
        main.getBinding().layoutBottomTab3.getRoot().performClick();
        AppRun.idle(100);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MarketManageFragment) {
                f.onResume();
                return (MarketManageFragment) f;
            }
        }
        throw new AssertionError("no Me tab");
    }

    /** Taps the Me tab's login entry and signs in with the code that the store stand-in sent. */
    public static void signIn(StoreServer server, MainActivity main, MarketManageFragment me, String phone) {
        ((ZyMineLayoutBinding) me.getBinding()).viewLogin.performClick();
        AppRun.idle(100);
        LoginDialog dialog = (LoginDialog) main.getSupportFragmentManager().findFragmentByTag("LoginDialog");
        assertNotNull("login dialog", dialog);
        dialog.getBinding().etPhone.setText(phone);
        dialog.getBinding().cbUserAgreement.setChecked(true);
        dialog.getBinding().tvSendCaptcha.performClick();
        assertTrue("code sent", AppRun.waitFor(() -> server.captchaFor(phone) != null, Duration.ofSeconds(10)));
        dialog.getBinding().etCaptcha.setText(server.captchaFor(phone));
        dialog.getBinding().btnLogin.performClick();
        assertTrue("signed in", AppRun.waitFor(LoginManager.INSTANCE::checkLogin, Duration.ofSeconds(10)));
        AppRun.idle(100);
    }

    /** Where the app keeps the sign-in (the account preferences of AppUtils2's account manager). */
    private static SharedPreferences accountPrefs() {
        return (SharedPreferences) AppUtils2.INSTANCE.getAccountManager().target;
    }

    private static SettingVBActivity openSettings(MainActivity main, MarketManageFragment me) {
        ((ZyMineLayoutBinding) me.getBinding()).rlSetting.performClick();
        AppRun.idle(100);
        Intent started = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SettingVBActivity.class, started).setup().get();
    }

    private static void tapDialogButton(FragmentActivity activity, int buttonId) {
        AppRun.idle(100);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(buttonId) != null) {
                f.getView().findViewById(buttonId).performClick();
            }
        }
        AppRun.idle(100);
    }

    @Test
    public void job43_signInWithPhoneAndSmsCode() {
        MainActivity main = AppRun.startAgreed().get();
        MarketManageFragment me = openMeTab(main);
        signIn(server, main, me, PHONE);

        assertEquals(PHONE, LoginManager.INSTANCE.getLoginInfo().getPhone());
        String stored = accountPrefs().getString("sp_account", null);
        assertNotNull("token kept", stored);
        assertEquals("138****5678", ((ZyMineLayoutBinding) me.getBinding()).textViewTitle.getText().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("LoginDialog") == null
                || !main.getSupportFragmentManager().findFragmentByTag("LoginDialog").isAdded());
    }

    @Test
    public void signOutFromSettings() {
        MainActivity main = AppRun.startAgreed().get();
        MarketManageFragment me = openMeTab(main);
        signIn(server, main, me, PHONE);
        SettingVBActivity settings = openSettings(main, me);

        settings.getBinding().logoutTextView.performClick();
        tapDialogButton(settings, R.id.tv_right_button);
        assertTrue("signed out", AppRun.waitFor(() -> !LoginManager.INSTANCE.checkLogin(), Duration.ofSeconds(10)));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void unregisterWithTheCodeSentToTheSignedInPhone() {
        MainActivity main = AppRun.startAgreed().get();
        MarketManageFragment me = openMeTab(main);
        signIn(server, main, me, "13900001111");
        SettingVBActivity settings = openSettings(main, me);

        settings.getBinding().unregisterTextView.performClick();
        AppRun.idle(100);
        UnregisterDialog dialog = (UnregisterDialog) settings.getSupportFragmentManager().findFragmentByTag("UnregisterDialog");
        dialog.getBinding().tvSendCaptcha.performClick();
        assertTrue("code sent", AppRun.waitFor(() -> server.captchaFor("13900001111") != null, Duration.ofSeconds(10)));
        dialog.getBinding().etCaptcha.setText(server.captchaFor("13900001111"));
        dialog.getBinding().doubleOptionButtons.tvRightButton.performClick();
        assertTrue("unregistered", AppRun.waitFor(() -> !LoginManager.INSTANCE.checkLogin(), Duration.ofSeconds(10)));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void anExpiredSignInIsClearedWhenTheStoreAnswers1101() throws Exception {
        MainActivity main = AppRun.startAgreed().get();
        MarketManageFragment me = openMeTab(main);
        signIn(server, main, me, PHONE);
        // the store forgets the sign-in (a new stand-in knows no token)
        server.stop();
        server = AppRun.server();

        WishListActivity list = Robolectric.buildActivity(WishListActivity.class).setup().get();
        assertTrue("signed out", AppRun.waitFor(() -> !LoginManager.INSTANCE.checkLogin(), Duration.ofSeconds(10)));
        assertEquals(MainActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertFalse(accountPrefs().contains("sp_account"));
    }
}
