/*
 * Runs MarketApplication.onCreate twice in one process. With privacy_protocol_status 2, it must
 * install CrashReporter as the default handler but stay unauthorized and register no download
 * receiver. After the value becomes 1, a second onCreate must authorize and register exactly one
 * receiver.
 */
package com.obtezo.appstore.lite.app

import android.provider.Settings
import app.startup.AppInitializer
import com.obtezo.appstore.lite.corelib.utils.CrashReporter
import config.AuthorizationChecker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Application start: the crash handler is in, and the consent gate lets the
 * initialisation (receivers, downloads, restore, update checks) run only when the user agreed.
 */
@RunWith(RobolectricTestRunner::class)
class MarketApplicationTest {
    private val app get() = RuntimeEnvironment.getApplication() as MarketApplication
    /**
     * Counts the registered receivers that are, by identity, the exact instance AppInitializer
     * keeps.
     */
    private fun downloadReceivers() = shadowOf(app).registeredReceivers.count { it.broadcastReceiver === AppInitializer.downloadReceiver }

    @Test
    fun startInitialisesOnlyWithConsent() {
        Settings.Global.putString(app.contentResolver, "privacy_protocol_status", "2")
        // Cleared first so the count cannot match a receiver kept from an earlier start.
        AppInitializer.downloadReceiver = null
        app.onCreate()
        assertFalse(AuthorizationChecker.isAuthorized())
        assertEquals(0, downloadReceivers())
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is CrashReporter)

        Settings.Global.putString(app.contentResolver, "privacy_protocol_status", "1")
        app.onCreate()
        assertTrue(AuthorizationChecker.isAuthorized())
        assertEquals(1, downloadReceivers())
    }
}
