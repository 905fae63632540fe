/*
 * Checks what the app does at launch before and after the user accepts its terms. Each test sets
 * the authorize state first, because that state decides what the launch shows: the welcome consent
 * dialog when the state is 0, or only the agreement check when it is 1. The launch itself goes
 * through HomeRun. Results are read back from the "sp_name_app_config" preferences, from the
 * registered receivers and from whether the activity is finishing. Every test gets its own
 * StoreServer from setUp, and tearDown stops it.
 */
package com.obtezo.appstore.lite.main

import android.Manifest
import androidx.fragment.app.DialogFragment
import app.startup.AppInitializer
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.manage.ManageHost
import config.AuthorizationChecker
import coroutine.CoroutineScopeUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import appstore.server.StoreServer
import testsupport.AppRun

/** First-launch consent and the agreement-update notice, message code 104106. */
@RunWith(RobolectricTestRunner::class)
class ConsentTest {
    /**
     * Set fresh by setUp for each test and stopped in tearDown, so no server is left running into
     * the next test.
     */
    private lateinit var server: StoreServer
    /**
     * A getter, not a stored value, so the preferences are looked up again on every read.
     */
    private val prefs get() = PrefsHelper.getInstance("sp_name_app_config")

    @Before
    fun setUp() {
        server = AppRun.server()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun agreeSavesStateAndTimeInitialisesAndLoadsTheMainPage() {
        // Not yet agreed, so the launch must show the welcome dialog that this test taps.
        AuthorizationChecker.setAuthorizeState(0)
        // a store allowed to install apps offers automatic updates on mobile data too
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INSTALL_PACKAGES)
        // Taken before the launch, so the agree time saved during the tap can only be equal to
        // this value or later.
        val before = System.currentTimeMillis()
        val activity = HomeRun.launch().get()
        // The `!!` makes the test fail right here if the welcome dialog was never shown.
        val welcome = activity.supportFragmentManager.findFragmentByTag("WelcomeDialog")!!.requireView()
        ManageHost.tapText(welcome, "Also update apps automatically on mobile data")
        assertTrue(HomeRun.tapDialog(activity, "WelcomeDialog", "Agree"))

        // Ticking the box while the install permission is held must switch the update mode to any
        // network.
        assertEquals(CoroutineScopeUtil.UPDATE_MODE_ANY_NETWORK, CoroutineScopeUtil.getUpdateMode(activity))
        assertEquals(1, prefs.preferences.getInt("app_authorize_state", 0))
        assertTrue(prefs.preferences.getLong("last_agree_time", 0) >= before)
        // The download receiver counts as registered only after agreeing, so finding it shows that
        // initialisation ran.
        val receivers = shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers.map { it.broadcastReceiver }
        assertTrue(receivers.contains(AppInitializer.downloadReceiver))
        assertTrue(HomeRun.home(activity).isVisible)
    }

    @Test
    fun disagreeClosesTheApp() {
        AuthorizationChecker.setAuthorizeState(0)
        val activity = HomeRun.launch().get()
        assertTrue(HomeRun.tapDialog(activity, "WelcomeDialog", "Disagree"))

        // Disagreeing must finish the activity and leave the state unauthorized.
        assertTrue(activity.isFinishing)
        assertFalse(AuthorizationChecker.isAuthorized())
    }

    @Test
    fun changedAgreementShowsTheNoticeAndAgreeKeepsTheNewCodes() {
        AuthorizationChecker.setAuthorizeState(1)
        // Stored codes are 2 and 5, and the check's current protocol code is 3 (asserted below),
        // so the stored protocol code is out of date and the notice must appear.
        prefs.putLong("last_protocol_update_vercode", 2L, true)
        prefs.putLong("last_privacy_update_vercode", 5L, true)
        val activity = HomeRun.launch().get()
        val tag = "userAgreementUpdateDialog"
        // The notice shows up after the launch's check answers, so this polls for it (up to 15 s).
        assertTrue(HomeRun.waitFor { activity.supportFragmentManager.findFragmentByTag(tag) != null })
        // An extra idle so the dialog's view is built before its text is looked up.
        AppRun.idle(100)
        val dialog = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
        // text() throws AssertionError when the text is missing, so this line is itself an
        // assertion.
        ManageHost.text(dialog.requireView(), "User Agreement updated", 0)

        assertTrue(HomeRun.tapDialog(activity, tag, "Agree"))
        // Agreeing replaces the stale 2 with the current 3.
        assertEquals(3L, prefs.preferences.getLong("last_protocol_update_vercode", -1))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun firstAgreementCheckStoresTheCodesWithoutNotice() {
        AuthorizationChecker.setAuthorizeState(1)
        // With both codes removed the launch behaves like a first check, which stores the current
        // codes (3 and 5) and shows no notice.
        prefs.sp.edit().remove("last_protocol_update_vercode").remove("last_privacy_update_vercode").commit()
        val activity = HomeRun.launch().get()
        // The codes are written after the check answers, so this waits for the privacy code before
        // reading the protocol code.
        assertTrue(HomeRun.waitFor { prefs.preferences.getLong("last_privacy_update_vercode", -1) == 5L })

        assertEquals(3L, prefs.preferences.getLong("last_protocol_update_vercode", -1))
        assertNull(activity.supportFragmentManager.findFragmentByTag("userAgreementUpdateDialog"))
    }
}
