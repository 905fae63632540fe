package com.obtezo.appstore.lite.usercenter

import android.provider.Settings
import android.view.View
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppRun

/** The "Me" tab (job 10): each manage entry on screen opens its screen. */
@RunWith(RobolectricTestRunner::class)
class MeTabTest {
    @Test
    fun eachEntryOpensItsScreen() {
        val server = AppRun.server()
        try {
            val activity = HomeRun.launchAgreed()
            activity.binding.layoutBottomTab3.root.performClick()
            AppRun.idle(500)
            val me = (activity.fragmentList[2] as MarketManageFragment).binding
            val entries: List<Pair<View, String>> = listOf(
                me.llUpdateManage to UpdateManageActivity::class.java.name,
                me.zyTvInstallTitle to CalraNiaActivity::class.java.name,
                me.zyTvUnInstallTitle to AppUninstallActivity::class.java.name,
                me.zyTvSoldeLinTitle to SoldeLinActivity::class.java.name,
                me.zyTvVirusScanTitle to VirusScanActivity::class.java.name,
                me.zyTvFileTransferTitle to FileListActivity::class.java.name,
                me.rlAppManage to AppManageActivity::class.java.name,
                me.rlSetting to SettingVBActivity::class.java.name,
                me.rlFeedback to WebViewCommonActivity::class.java.name,
                me.rlAbout to AboutDroiTongActivity::class.java.name,
            )
            for ((entry, screen) in entries) {
                assertTrue(screen, entry.isShown)
                entry.performClick()
                AppRun.idle(100)
                assertEquals(screen, shadowOf(activity).nextStartedActivity?.component?.className)
            }
            me.rlPermissionManage.performClick()
            AppRun.idle(100)
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        } finally {
            server.stop()
        }
    }
}
