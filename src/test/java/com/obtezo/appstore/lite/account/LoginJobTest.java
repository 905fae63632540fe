/*
 * Robolectric journeys through the Me tab against a local store server: sign in with a phone and
 * the SMS code the server recorded, sign out from settings, unregister with a code, and lose the
 * sign-in when a new server no longer knows the token. Each test gets its own server in setUp, and
 * tearDown stops it and clears the local login. The public static helpers must run in order,
 * because signIn needs the login entry that openMeTab's configuration fetch turns on.
 */
package com.obtezo.appstore.lite.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obtezo.appstore.lite.databinding.ZyMineLayoutBinding;
import com.obtezo.appstore.lite.main.MainActivity;
import com.obtezo.appstore.lite.manage.ManageHost;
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

/** Sign-in from the Me tab with a phone number and the SMS code the store sends; sign-out and unregister. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    /**
     * The phone most tests use; the Me tab title is expected to show it masked, as 138****5678.
     */
    private static final String PHONE = "13812345678";
    /**
     * Not final, because the expiry test replaces the server mid-test and tearDown must stop
     * whichever server is current.
     */
    private StoreServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
    }

    @After
    public void tearDown() {
        server.stop();
        // LoginManager is a singleton, so without this its login would outlast the test that made
        // it.
        LoginManager.INSTANCE.localLogout();
    }

    /** The launcher, the store's config (101139, which turns the login entry on), then the Me tab. */
    public static MarketManageFragment openMeTab(MainActivity main) {
        // Fetches the app configuration; waitFor polls until SP_LOGIN_SWITCH is stored as 0 (1
        // counts as the default when the key is missing), so the test goes on only after the
        // server has answered.
        main.queryConfiguration();
        AppRun.waitFor(() -> main.getSharedPreferences("sp_name_app_config", Context.MODE_PRIVATE)
                .getInt("SP_LOGIN_SWITCH", 1) == 0, Duration.ofSeconds(10));
        // Tapping Me only switches the tab; onResume is then called on the found fragment
        // directly, so its resume work has run before the caller reads its view.
        ManageHost.tapText(main.getWindow().getDecorView(), "Me");
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MarketManageFragment) {
                f.onResume();
                return (MarketManageFragment) f;
            }
        }
        // Reached when, after the tap, no attached fragment is a MarketManageFragment.
        throw new AssertionError("no Me tab");
    }

    /** Taps the Me tab's login entry and signs in with the code that the store stand-in sent. */
    public static void signIn(StoreServer server, MainActivity main, MarketManageFragment me, String phone) {
        ManageHost.tapText(me.requireView(), "Sign in");
        // The dialog is added asynchronously, so the tag is polled before the fragment is fetched
        // and cast.
        AppRun.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("LoginDialog") != null, Duration.ofSeconds(10));
        LoginDialog dialog = (LoginDialog) main.getSupportFragmentManager().findFragmentByTag("LoginDialog");
        assertNotNull("login dialog", dialog);
        View form = dialog.requireView();
        ManageHost.text(form, "Enter your phone number", 0).setText(phone);
        // the tick box beside the agreement
        View agreement = ManageHost.text(form, "I have read and agree to the User Agreement and the Privacy Policy", 0);
        // Found by position: the tick box is the first child of the row that holds the agreement
        // text; the next assertion fails fast if the layout puts something else there.
        ManageHost.tap(((ViewGroup) agreement.getParent()).getChildAt(0));
        assertTrue(dialog.getBinding().cbUserAgreement.isChecked());
        ManageHost.tapText(form, "Send code");
        // The server keeps the code it generated for each phone, so the test reads the code back
        // from it.
        assertTrue("code sent", AppRun.waitFor(() -> server.captchaFor(phone) != null, Duration.ofSeconds(10)));
        ManageHost.text(form, "Enter the verification code", 0).setText(server.captchaFor(phone));
        ManageHost.tapText(form, "Sign in");
        // Polls checkLogin until it is true; the short idle afterwards lets pending main-thread
        // work run before the caller makes its assertions.
        assertTrue("signed in", AppRun.waitFor(LoginManager.INSTANCE::checkLogin, Duration.ofSeconds(10)));
        AppRun.idle(100);
    }

    /** Where the app keeps the sign-in (the account preferences of AppUtils2's account manager). */
    private static SharedPreferences accountPrefs() {
        // The account manager's target is cast to SharedPreferences; the tests read sp_account
        // from it to see whether a token is stored.
        return (SharedPreferences) AppUtils2.INSTANCE.getAccountManager().target;
    }

    private static SettingVBActivity openSettings(MainActivity main, MarketManageFragment me) {
        ManageHost.tapText(me.requireView(), "Setting");
        // Under Robolectric the Setting tap only records an intent; the settings activity is built
        // from that same intent.
        Intent started = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SettingVBActivity.class, started).setup().get();
    }

    private static void tapDialogButton(FragmentActivity activity, String button) {
        // Idles first so a dialog shown by the previous tap is attached, then taps the button in
        // the first DialogFragment that has a view; if there is none, it taps nothing.
        AppRun.idle(100);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null) {
                ManageHost.tapText(f.requireView(), button);
                AppRun.idle(100);
                return;
            }
        }
    }

    @Test
    public void signInWithPhoneAndSmsCode() {
        MainActivity main = AppRun.startAgreed().get();
        MarketManageFragment me = openMeTab(main);
        signIn(server, main, me, PHONE);

        // Checks three places: LoginManager's login info, the token in the account preferences,
        // and the masked Me tab title.
        assertEquals(PHONE, LoginManager.INSTANCE.getLoginInfo().getPhone());
        String stored = accountPrefs().getString("sp_account", null);
        assertNotNull("token kept", stored);
        assertEquals("138****5678", ((ZyMineLayoutBinding) me.getBinding()).textViewTitle.getText().toString());
        // Either the login dialog was removed or it is no longer added; both mean it closed after
        // sign-in.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("LoginDialog") == null
                || !main.getSupportFragmentManager().findFragmentByTag("LoginDialog").isAdded());
    }

    @Test
    public void signOutFromSettings() {
        MainActivity main = AppRun.startAgreed().get();
        MarketManageFragment me = openMeTab(main);
        signIn(server, main, me, PHONE);
        SettingVBActivity settings = openSettings(main, me);

        ManageHost.tapText(settings.getWindow().getDecorView(), "Log out");
        // The log-out tap opens a confirmation; OK there starts the sign-out polled for below,
        // after which settings should be finishing.
        tapDialogButton(settings, "OK");
        assertTrue("signed out", AppRun.waitFor(() -> !LoginManager.INSTANCE.checkLogin(), Duration.ofSeconds(10)));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void unregisterWithTheCodeSentToTheSignedInPhone() {
        MainActivity main = AppRun.startAgreed().get();
        MarketManageFragment me = openMeTab(main);
        signIn(server, main, me, "13900001111");
        SettingVBActivity settings = openSettings(main, me);

        ManageHost.tapText(settings.getWindow().getDecorView(), "Unregister");
        // The dialog is looked up right after the tap with no wait, so the tap must add it
        // synchronously.
        View form = settings.getSupportFragmentManager().findFragmentByTag("UnregisterDialog").requireView();
        ManageHost.tapText(form, "Send code");
        assertTrue("code sent", AppRun.waitFor(() -> server.captchaFor("13900001111") != null, Duration.ofSeconds(10)));
        ManageHost.text(form, "Enter the verification code", 0).setText(server.captchaFor("13900001111"));
        ManageHost.tapText(form, "OK");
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
        // Reassigned so that tearDown stops the new server, not the one already stopped.
        server = AppRun.server();

        // Opening the wish list is the step that reaches the new server; the test then expects a
        // sign-out, a MainActivity start from the wish list, and no sp_account left.
        WishListActivity list = Robolectric.buildActivity(WishListActivity.class).setup().get();
        assertTrue("signed out", AppRun.waitFor(() -> !LoginManager.INSTANCE.checkLogin(), Duration.ofSeconds(10)));
        assertEquals(MainActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertFalse(accountPrefs().contains("sp_account"));
    }
}
