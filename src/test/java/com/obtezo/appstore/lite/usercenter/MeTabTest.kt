/*
 * Checks the manage entries of the Me tab: it launches the home screen with consent given,
 * switches to Me, taps each entry by its label and reads the next activity the home screen
 * started. Entries that open the app's own screens are matched by component class name; Permission
 * manage is matched by the system settings action, since it leads outside the app. The local store
 * server is stopped in finally, so a failing assertion still shuts it down.
 */
package com.obtezo.appstore.lite.usercenter

import android.provider.Settings
import com.obtezo.appstore.lite.calraNia.CalraNiaActivity
import com.obtezo.appstore.lite.main.HomeRun
import com.obtezo.appstore.lite.setting.AboutDroiTongActivity
import com.obtezo.appstore.lite.setting.AppManageActivity
import com.obtezo.appstore.lite.setting.SettingVBActivity
import com.obtezo.appstore.lite.setting.WebViewCommonActivity
import com.obtezo.appstore.lite.soldelin.SoldeLinActivity
import com.obtezo.appstore.lite.uninstall.AppUninstallActivity
import com.obtezo.appstore.lite.updateManage.UpdateManageActivity
import com.obtezo.appstore.lite.virusscan.VirusScanActivity
import com.obtezo.appstore.transfer.ui.FileListActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppRun

/** The "Me" tab: each manage entry on screen opens its screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MeTabTest {
    @Test
    fun eachEntryOpensItsScreen() {
        val server = AppRun.server()
        try {
            val activity = HomeRun.launchAgreed()
            val screen = activity.window.decorView
            HomeRun.tap(screen, "Me")
            AppRun.idle(500)
            // Pairs of entry label and the class it must start, checked in list order against the
            // same screen.
            val entries = listOf(
                "Update" to UpdateManageActivity::class.java.name,
                "Install" to CalraNiaActivity::class.java.name,
                "Uninstall" to AppUninstallActivity::class.java.name,
                "Clean trash" to SoldeLinActivity::class.java.name,
                "Virus scan" to VirusScanActivity::class.java.name,
                "File transfer" to FileListActivity::class.java.name,
                "App manage" to AppManageActivity::class.java.name,
                "Setting" to SettingVBActivity::class.java.name,
                "Feedback" to WebViewCommonActivity::class.java.name,
                "About" to AboutDroiTongActivity::class.java.name,
            )
            for ((entry, screenClass) in entries) {
                HomeRun.tap(screen, entry)
                // getNextStartedActivity takes the intent off Robolectric's queue, so each check
                // sees the intent of its own tap; the label is the assertion message, and a tap
                // that started nothing yields null through the safe calls and fails naming the
                // entry.
                assertEquals(entry, screenClass, shadowOf(activity).nextStartedActivity?.component?.className)
            }
            HomeRun.tap(screen, "Permission manage")
            // This entry is an action intent for the app-details settings page, with no component
            // to compare.
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        } finally {
            server.stop()
        }
    }
}
